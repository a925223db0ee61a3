/*
 * Lets every in-flight interruptible call be cancelled at once. Each call registers a true flag
 * under a new id before it proceeds, and interruptAll removes flags. A call whose flag is gone
 * when it returns discards its response and throws ForceInterruptException. Calls whose internal
 * enable header is "false" skip this bookkeeping entirely.
 */
package app.network.interceptor;

import com.seldanix.network.core.interceptor.ForceInterruptException;

import app.network.HttpLogger;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ForceInterruptInterceptor implements Interceptor {

    // 每次新的请求增加flag，如果为null直接就拦截了
    public static ConcurrentHashMap<Long, Boolean> interruptFlags = new ConcurrentHashMap<>();
    public static AtomicLong requestIds = new AtomicLong();
    // The call running on this thread: interruptAll() called while it handles its own reply (a session code) spares it.
    private static final ThreadLocal<Long> currentRequestId = new ThreadLocal<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean canInterrupt = false;
        String enableForceInterrupt = request.header("YY-Android-Internal-Force-Interrupt-Enable");
        // Only the exact string "false" opts out; a missing header or any other value leaves the
        // call interruptible.
        if (!"false".equals(enableForceInterrupt)) {
            canInterrupt = true;
        }
        // The marker header is stripped in both branches, before the request goes on.
        request = request.newBuilder().removeHeader("YY-Android-Internal-Force-Interrupt-Enable").build();

        if (!canInterrupt) {
            return chain.proceed(request);
        }

        long id = requestIds.incrementAndGet();
        interruptFlags.put(id, true);
        Response response;
        // Recorded per thread, so if interruptAll runs on this thread while it is still inside
        // proceed, this call's flag is kept.
        currentRequestId.set(id);
        try {
            response = chain.proceed(request);
        } catch (IOException | RuntimeException e) {
            // The flag is dropped so it does not linger, and the failure is rethrown as it is.
            interruptFlags.remove(id);
            throw e;
        } finally {
            currentRequestId.remove();
        }
        Boolean remove = interruptFlags.remove(id);
        // A null result means interruptAll removed the flag while the call was running.
        if (!Objects.equals(true, remove)) {
            response.close();
            HttpLogger.logger.log("ForceInterruptInterceptor interrupted：%s", new Object[]{request.url().toString()});
            throw new ForceInterruptException();
        }
        return response;
    }

    public static void interruptAll() {
        HttpLogger.logger.log("ForceInterruptInterceptor interruptAll", new Object[0]);
        Long current = currentRequestId.get();
        // Only calls already registered are affected; calls that start afterwards get new flags
        // and are not interrupted.
        interruptFlags.keySet().removeIf(id -> !id.equals(current));
    }
}
