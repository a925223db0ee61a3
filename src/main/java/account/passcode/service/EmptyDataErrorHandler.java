/*
 * Turns an upstream failure into a normal emission: BusPasswordService receives the error with the
 * captured data, and the same data instance is emitted.
 */
package account.passcode.service;

import com.soltalio.yflink.network.model.EmptyData;

import io.reactivex.functions.Function;

/**
 * Maps an error to the captured EmptyData.
 */
public final class EmptyDataErrorHandler implements Function {
    private final EmptyData data;

    public EmptyDataErrorHandler(EmptyData data) {
        this.data = data;
    }

    @Override
    public Object apply(Object raw) {
        // The input must be a Throwable or the cast throws.
        BusPasswordService.passThroughEmptyDataOnError(
                data, (Throwable) raw);
        return data;
    }
}
