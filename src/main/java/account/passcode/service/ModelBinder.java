package account.passcode.service;

import account.login.model.LoginFlowState;

import com.google.common.base.Optional;

import io.reactivex.functions.BiFunction;

/**
 * Combines a LoginFlowState with the second emitted value and emits the state.
 */
public final class ModelBinder implements BiFunction {
    public static final ModelBinder INSTANCE = new ModelBinder();

    private ModelBinder() { }

    /**
     * The second value must be an Optional or the cast throws; only the first value, the state, is
     * emitted.
     */
    @Override
    public Object apply(Object model, Object body) {
        LoginFlowState state = (LoginFlowState) model;
        AccountRequests.applyAgreements(state,
                (Optional) body);
        return state;
    }
}
