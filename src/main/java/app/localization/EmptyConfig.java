/*
 * Holds no state; both constructors do nothing, and the int argument is discarded.
 */
package app.localization;

public final class EmptyConfig {
    public EmptyConfig() {}

    public EmptyConfig(int value) {}
}
