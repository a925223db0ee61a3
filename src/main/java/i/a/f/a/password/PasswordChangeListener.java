package i.a.f.a.password;

/**
 * Callbacks from PasswordEditText. For the same text, onPasswordChanged always comes before
 * onPasswordComplete.
 */
public interface PasswordChangeListener {

    /**
     * Called whenever the password text changes
     *
     * @param inputPassword  The current password text
     */
    void onPasswordChanged(String inputPassword);

    /**
     * Called when the password reaches its full length
     *
     * @param inputPassword  The current password text
     */
    void onPasswordComplete(String inputPassword);
}
