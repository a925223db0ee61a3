package account.passcode.service;

import app.account.profile.UserProfile;

import com.google.common.base.Optional;

import io.reactivex.functions.BiFunction;

/**
 * Combines a UserProfile with the second emitted value and emits the profile.
 */
public final class ProfileBinder implements BiFunction {
    public static final ProfileBinder INSTANCE = new ProfileBinder();

    private ProfileBinder() { }

    /**
     * The second value must be an Optional or the cast throws; only the first value, the profile, is
     * emitted.
     */
    @Override
    public Object apply(Object model, Object body) {
        UserProfile profile = (UserProfile) model;
        AccountRequests.keepUserProfile(profile,
                (Optional) body);
        return profile;
    }
}
