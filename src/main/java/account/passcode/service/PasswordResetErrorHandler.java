/*
 * Turns an upstream failure into a normal emission: BusPasswordService receives the error together
 * with the captured reset command, which is then emitted in the error's place.
 */
package account.passcode.service;

import com.soltalio.yflink.network.model.account.BusPasswordResetData;

import io.reactivex.functions.Function;

/**
 * Maps an error to the captured BusPasswordResetData.
 */
public final class PasswordResetErrorHandler implements Function {
    private final BusPasswordResetData cmd;

    public PasswordResetErrorHandler(BusPasswordResetData cmd) {
        this.cmd = cmd;
    }

    @Override
    public Object apply(Object raw) {
        // The input must be a Throwable or the cast throws.
        BusPasswordService.passThroughResetDataOnError(
                cmd, (Throwable) raw);
        return cmd;
    }
}
