package app.localization;

/**
 * Supplies the display text for enum values.
 */
public interface EnumDisplayProvider<E extends Enum<?>> {
    /**
     * Receives the enum value and its default name, and returns the text to display.
     */
    String getAdaptedDisplay(E enumType, String defaultName);
    String getName();
}
