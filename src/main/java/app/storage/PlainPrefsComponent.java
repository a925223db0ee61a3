/*
 * Plain-storage component holding the PlainPrefsHolder that getPlainPrefs reaches through
 * Utils.plainComponent.
 */
package app.storage;

public final class PlainPrefsComponent implements PlainStorageApi {
    public final PlainPrefsHolder plainHolder;

    public PlainPrefsComponent(PlainPrefsHolder plainPrefsHolder, StorageOptions storageOptions) {
        this.plainHolder = plainPrefsHolder;
    }
}
