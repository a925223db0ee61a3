/*
 * Enum with a single constant, INSTANCE, the usual Java singleton form.
 */
package app.config;

public enum SingletonHolder {
    INSTANCE;
}
