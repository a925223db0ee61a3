package account.passcode.service;

import app.account.profile.UserProfile;

import k.g.b.a.i_2;

import t.a.w.b_2;

/**
 * Combines a UserProfile with the second emitted value and emits the profile.
 */
public final class ProfileBinder implements b_2 {
    public static final ProfileBinder INSTANCE = new ProfileBinder();

    private ProfileBinder() { }

    /**
     * The second value must be an i_2 or the cast throws; only the first value, the profile, is
     * emitted.
     */
    @Override
    public Object a(Object model, Object body) {
        UserProfile profile = (UserProfile) model;
        AccountRequests.keepUserProfile(profile,
                (i_2) body);
        return profile;
    }
}
