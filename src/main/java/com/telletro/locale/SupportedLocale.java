package com.telletro.locale;

/**
 * Accessible client locale interface.
 *
 * @param <E> Application defined string key reference.
 */
public interface SupportedLocale<E extends Enum<?>> {
    /**
     * @return Current locale name.
     */
    String getName();

    /**
     * @param key   Application defined string key enumeration.
     * @param value Fixed translation.
     */
    void updateLocaleContent(E key, String value);

    /**
     * Returns the display text adapted for the given key.
     *
     * @param key  Application defined string key enumeration.
     * @param text Translation used.
     * @return The adapted display text.
     */
    String getAdaptedDisplay(E key, String text);

}
