package app.rx;

import android.util.Log;

import app.logging.Log2;
import app.logging.Logger2;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;

import io.reactivex.functions.Consumer;

/*
 * Global RxJava error handler.
 * If the exception is due to illegal code, it is passed to {@code UncaughtExceptionHandler}.
 * Otherwise it is ignored or logged.
 */
public class RxErrorHandler implements Consumer<Object> {

    @Override
    public void accept(Object error) {
        // Anything that is not a Throwable fails here with a ClassCastException.
        Throwable throwable = (Throwable) error;
        // 1. Whitelist the safe exceptions which should not lead to crash;
        if (throwable instanceof UndeliverableException) {
            // Unwrapped so the checks below look at the real cause; if there is no cause, none of
            // them match and it is logged at step 4.
            throwable = throwable.getCause();
        }
        if ((throwable instanceof IOException)
                || (throwable instanceof InterruptedException)) {
            // ignored
            return;
        }
        // 2. Illegal operations, send to UncaughtExceptionHandler.
        if ((throwable instanceof NullPointerException)
                || (throwable instanceof IllegalArgumentException)) {
            // Reported like an uncaught crash on the current thread; the return keeps it from also
            // being logged.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        if (throwable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }

        // 3. The subscriber did not implement onError; log the cause.
        if (throwable instanceof OnErrorNotImplementedException) {
            Log2.Companion.log("RxJavaErrorHandler OnErrorNotImplementedException: %s", throwable.getCause());
            return;
        }

        // 4. Other exceptions are not classified; log them with debug priority.
        Logger2 logger = Log2.Companion.logger();
        logger.log(Log.DEBUG, throwable, "RxJavaErrorHandler undeliverable exception received, not sure what to do", new Object[0]);
    }
}
