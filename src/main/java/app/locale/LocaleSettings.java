/*
 * Declares a public interface with no members; LocaleUtils2 holds one in a static field.
 */
package app.locale;

public interface LocaleSettings {
}
