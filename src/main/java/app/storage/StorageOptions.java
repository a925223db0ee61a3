/*
 * Empty class, the type of PlainPrefsComponent's second constructor argument, which onCreate
 * passes as null.
 */
package app.storage;

public class StorageOptions {
}
