/*
 * Static front for one shared I18nManager built from LocaleRegistry.locales: callers translate
 * StringKey values in the manager's current locale, in a locale found by name, or in the
 * separately held vo language, and they can switch the current language or register more locales.
 * All state is static, so every caller shares the same language settings.
 */
package com.telletro.locale;

import app.locale2.LocaleRegistry;

import i18n.I18nManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LocalizedManager {

    /**
     * Defaults to "en" and is kept apart from the manager's current locale; only getVoString reads
     * it.
     */
    public static String voLanguage = "en";

    public static I18nManager<StringKey> i18nManager = new I18nManager<StringKey>(LocaleRegistry.locales);

    public static String getString(StringKey key) {
        return i18nManager.translate(key, i18nManager.currentLocale);
    }

    public static void setLanguage(String language) {
        i18nManager.changeLanguage(language);
    }

    public static void setVoLanguage(String voLanguage) {
        LocalizedManager.voLanguage = voLanguage;
    }

    public static String getString(StringKey key, String language) {
        return i18nManager.translate(key, i18nManager.findLocale(language));
    }

    public static String getVoString(StringKey key) {
        return i18nManager.translate(key, i18nManager.findLocale(voLanguage));
    }

    @SuppressWarnings("unused")
    public static Collection<String> getMissingLocaleMessages() {
        ArrayList<String> list = new ArrayList<>();
        // Collect missing messages of every registered locale
        for (String name : i18nManager.locales.keySet()) {
            list.addAll(i18nManager.getMissingMessages(name));
        }
        return list;
    }

    public static void resetAllLocales(List<SupportedLocale<StringKey>> locales) {
        // Registers each given locale in list order; nothing here removes locales that are already
        // registered.
        for (SupportedLocale<StringKey> locale : locales) {
            i18nManager.registerLocale(locale);
        }
    }

}
