package account.passcode.service;

import app.auth.session.PasswordState;

import io.reactivex.functions.Function;

/**
 * Passes the emitted PasswordState to the service and emits it unchanged.
 */
public final class ResultValidator implements Function {
    public static final ResultValidator INSTANCE = new ResultValidator();

    private ResultValidator() { }

    @Override
    public Object apply(Object result) {
        // A value that is not a PasswordState throws here; otherwise the same instance is
        // re-emitted.
        PasswordState state = (PasswordState) result;
        BusPasswordService.ensurePasswordValid(state);
        return state;
    }
}
