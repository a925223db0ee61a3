/*
 * Two-method contract for storing and fetching string values by string key.
 */
package app.biometric.listener;

public interface KeyValueStore {
    void write(String key, String value);
    String read(String key);
}
