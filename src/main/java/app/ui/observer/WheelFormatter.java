/*
 * Supplies a display string through a single format call.
 */
package app.ui.observer;

public interface WheelFormatter {
    String format();
}
