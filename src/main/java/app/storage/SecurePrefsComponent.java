/*
 * Secure-storage component holding the SecurePrefsHolder that getSecurePrefs reaches through
 * Utils.secureComponent.
 */
package app.storage;

public final class SecurePrefsComponent implements SecureStorageApi {
    public final SecurePrefsHolder secureHolder;

    public SecurePrefsComponent(SecurePrefsHolder securePrefsHolder, ComponentBase componentBase) {
        this.secureHolder = securePrefsHolder;
    }
}
