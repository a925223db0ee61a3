/*
 * Reports a PasswordState result to BusPasswordService alongside the captured reset command, then
 * emits the command instead of the state.
 */
package account.passcode.service;

import app.auth.session.PasswordState;

import com.soltalio.yflink.network.model.account.BusPasswordResetData;

import io.reactivex.functions.Function;

/**
 * Maps an emitted PasswordState to the captured BusPasswordResetData.
 */
public final class PasswordResetResultHandler implements Function {
    private final BusPasswordResetData cmd;

    public PasswordResetResultHandler(BusPasswordResetData cmd) {
        this.cmd = cmd;
    }

    @Override
    public Object apply(Object result) {
        // The input must be a PasswordState or the cast throws; the state is not passed downstream
        // after this call.
        BusPasswordService.passThroughResetData(
                cmd, (PasswordState) result);
        return cmd;
    }
}
