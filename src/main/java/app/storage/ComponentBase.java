/*
 * Empty class, the type of SecurePrefsComponent's second constructor argument.
 */
package app.storage;

public class ComponentBase {
}
