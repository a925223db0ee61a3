package account.passcode.service;

import account.login.model.LoginFlowState;

import k.g.b.a.i_2;

import t.a.w.b_2;

/**
 * Combines a LoginFlowState with the second emitted value and emits the state.
 */
public final class ModelBinder implements b_2 {
    public static final ModelBinder INSTANCE = new ModelBinder();

    private ModelBinder() { }

    /**
     * The second value must be an i_2 or the cast throws; only the first value, the state, is
     * emitted.
     */
    @Override
    public Object a(Object model, Object body) {
        LoginFlowState state = (LoginFlowState) model;
        AccountRequests.applyAgreements(state,
                (i_2) body);
        return state;
    }
}
