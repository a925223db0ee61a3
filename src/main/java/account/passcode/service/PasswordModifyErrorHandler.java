/*
 * Turns an upstream failure into a normal emission: BusPasswordService receives the error together
 * with the captured modify command, which is then emitted in the error's place.
 */
package account.passcode.service;

import com.soltalio.yflink.network.model.account.BusPasswordModifyData;

import io.reactivex.functions.Function;

/**
 * Maps an error to the captured BusPasswordModifyData.
 */
public final class PasswordModifyErrorHandler implements Function {
    private final BusPasswordModifyData cmd;

    public PasswordModifyErrorHandler(BusPasswordModifyData cmd) {
        this.cmd = cmd;
    }

    @Override
    public Object apply(Object raw) {
        // The input must be a Throwable or the cast throws.
        BusPasswordService.passThroughModifyDataOnError(
                cmd, (Throwable) raw);
        return cmd;
    }
}
