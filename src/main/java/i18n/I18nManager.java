package i18n;

import com.telletro.locale.SupportedLocale;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message tables of several languages for one key enum: the locales by name, the current one, and
 * lookups that fall back to the first registered locale, then to the key's name.
 */
public final class I18nManager<E extends Enum<E>> {

    public final Map<String, SupportedLocale<E>> locales = new LinkedHashMap<>();

    public SupportedLocale<E> currentLocale;

    private Class<E> keyType;

    @SuppressWarnings("unchecked")
    public I18nManager(List<?> supportedLocales) {
        for (Object locale : supportedLocales) {
            registerLocale((SupportedLocale<E>) locale);
        }
        currentLocale = defaultLocale();
    }

    private SupportedLocale<E> defaultLocale() {
        return locales.isEmpty() ? null : locales.values().iterator().next();
    }

    public void registerLocale(SupportedLocale<E> locale) {
        locales.put(locale.getName(), locale);
        if (currentLocale != null && currentLocale.getName().equals(locale.getName())) {
            currentLocale = locale;
        }
    }

    /** The locale registered under name (case ignored), or the first one. */
    public SupportedLocale<E> findLocale(String name) {
        if (name != null) {
            for (Map.Entry<String, SupportedLocale<E>> entry : locales.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue();
                }
            }
        }
        return defaultLocale();
    }

    public void changeLanguage(String name) {
        currentLocale = findLocale(name);
    }

    public String translate(E key, SupportedLocale<E> locale) {
        if (keyType == null && key != null) {
            keyType = key.getDeclaringClass();
        }
        String text = locale == null ? null : locale.getAdaptedDisplay(key, null);
        if (text == null) {
            SupportedLocale<E> fallback = defaultLocale();
            text = fallback == null ? null : fallback.getAdaptedDisplay(key, null);
        }
        return text != null ? text : String.valueOf(key);
    }

    /** The keys (of the key enum seen so far) that the locale named name has no text for. */
    public Collection<String> getMissingMessages(String name) {
        List<String> missing = new ArrayList<>();
        SupportedLocale<E> locale = locales.get(name);
        if (locale == null || keyType == null) {
            return missing;
        }
        for (E key : keyType.getEnumConstants()) {
            if (locale.getAdaptedDisplay(key, null) == null) {
                missing.add(name + ":" + key.name());
            }
        }
        return missing;
    }
}
