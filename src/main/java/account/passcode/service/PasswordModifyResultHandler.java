/*
 * Reports a PasswordState result to BusPasswordService alongside the captured modify command, then
 * emits the command instead of the state.
 */
package account.passcode.service;

import app.auth.session.PasswordState;

import com.soltalio.yflink.network.model.account.BusPasswordModifyData;

import io.reactivex.functions.Function;

/**
 * Maps an emitted PasswordState to the captured BusPasswordModifyData.
 */
public final class PasswordModifyResultHandler implements Function {
    private final BusPasswordModifyData cmd;

    public PasswordModifyResultHandler(BusPasswordModifyData cmd) {
        this.cmd = cmd;
    }

    @Override
    public Object apply(Object result) {
        // The input must be a PasswordState or the cast throws; the state is not passed downstream
        // after this call.
        BusPasswordService.passThroughModifyData(
                cmd, (PasswordState) result);
        return cmd;
    }
}
