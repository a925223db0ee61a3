/*
 * Chooses the app language from a stored preference, or failing that from the system
 * configuration, and narrows it to one of three locales: simplified Chinese, traditional Chinese
 * or English. The choice is cached in a static field and pushed into the application resources,
 * the JVM default locale and wrapped contexts. It is also exposed as short names, tags and a
 * "lang" query map. getCurrentLocale fills the cache lazily, and wrapContext refreshes it.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.ArrayMap;

import app.logging.Log2;
import app.crash.App;

import java.util.Locale;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

import app.init.BaseApplication;

@SuppressWarnings("deprecation")
public class LocaleUtils2 {

    /**
     * Returns a context whose configuration carries the saved locale. As side effects it updates
     * the application resources and the JVM default locale when they are out of date.
     */
    static public Context wrapContext(final Context context) {
        final Locale contextLocale = app.android.LocaleUtils2.currentLocale(context);
        final Locale desiredLocale = getSavedLocale();

        // This compares the context's own locale, but applyLocale changes the resources of
        // App.instance, not of the given context.
        if (!contextLocale.equals(desiredLocale)) {
            LocaleUtils2.applyLocale(desiredLocale);
        }

        final Locale current = currentLocale;
        // This is a reference comparison. Every getSavedLocale return comes from the three static
        // Locale fields, or from the map built from them.
        if (current != desiredLocale) {
            Log2.Companion.verbose("Language change: cached=%s desired=%s", current, desiredLocale);
            Locale.setDefault(desiredLocale);
            currentLocale = desiredLocale;
        }

        // The configuration is copied so the context's existing resources stay unchanged; only the
        // new context sees the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(desiredLocale);
        return context.createConfigurationContext(config);
    }

    /**
     * Lazily caches getSavedLocale on first use. Later preference changes show up here only after
     * wrapContext updates the cache.
     */
    public static Locale getCurrentLocale() {
        if (currentLocale == null) {
            currentLocale = getSavedLocale();
        }
        return currentLocale;
    }

    static public Locale currentLocale;

    static public LocaleSettings settings;

    static public ImmutableMap<String, Locale> languageMap;
    static {
        final ImmutableMap.Builder<String, Locale> builder = new ImmutableMap.Builder<>();
        builder.put("simplified", app.android.LocaleUtils2.ZH_HANS_CN);
        builder.put("traditional", app.android.LocaleUtils2.ZH_HANT_HK);
        builder.put("english", app.android.LocaleUtils2.ENGLISH);
        languageMap = builder.build();
    }

    @SuppressWarnings("ConstantConditions")
    static public Locale getSavedLocale()
    {
        // The default "system" matches no map key, so it falls through to the system
        // configuration.
        String userLanguage = BaseApplication.getPlainPrefs().getString("customLanguage", "system");
        if (languageMap.containsKey(userLanguage)) {
            return languageMap.get(userLanguage);
        }
        final String forcedSysTag = app.android.LocaleUtils2.toLocaleKey(
                app.android.LocaleUtils2.localeFromConfiguration(Resources.getSystem().getConfiguration()));

        // Script subtags win before the region switch. For example, "zh-Hant-TW" returns
        // ZH_HANT_HK here.
        if (forcedSysTag.contains("zh-Hans")) {
            return app.android.LocaleUtils2.ZH_HANS_CN;
        }

        if (forcedSysTag.contains("zh-Hant")) {
            return app.android.LocaleUtils2.ZH_HANT_HK;
        }

        String langParam;
        // Plain region tags map by exact match. "zh-TW" gives "tc" and then ZH_HANT_HK, while
        // "fr-FR" or a bare "zh" gives "en" and then ENGLISH.
        switch (forcedSysTag) {
            case "zh-CN":
            case "zh-SG":
                langParam = "sc";
                break;
            case "zh-HK":
            case "zh-MO":
            case "zh-TW":
                langParam = "tc";
                break;
            default:
                langParam = "en";
        }
        if ("en".equals(langParam)) {
            return app.android.LocaleUtils2.ENGLISH;
        } else if ("sc".equals(langParam)) {
            return app.android.LocaleUtils2.ZH_HANS_CN;
        } else if ("tc".equals(langParam)) {
            return app.android.LocaleUtils2.ZH_HANT_HK;
        } else {
            return app.android.LocaleUtils2.ENGLISH;
        }
    }

    /**
     * Returns the short name of the active language.
     *
     * @return "sc", "tc" or "en"
     */
    static public String getLanguageShortName()
    {
        // Uses the cached locale, not the stored preference, so the result matches what
        // wrapContext last applied.
        final Locale activeLocale = getCurrentLocale();

        if (activeLocale.equals(app.android.LocaleUtils2.ZH_HANS_CN))
            return "sc";
        if (activeLocale.equals(app.android.LocaleUtils2.ZH_HANT_HK))
            return "tc";
        return "en";
    }

    @SuppressWarnings("deprecation")
    static public String getLocaleTag() {
        Locale current = LocaleUtils2.getCurrentLocale();

        if (current.equals(app.android.LocaleUtils2.ZH_HANS_CN)) {
            return "zh-CN";
        }
        if (current.equals(app.android.LocaleUtils2.ZH_HANT_HK)) {
            return "zh-HK";
        }
        // Do not use en-CN, en-HK style.
        return "en-US";
    }

    static public Map<String, String> getLanguageParams() {
        // A new map with the single "lang" entry is built on each call.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("lang", LocaleUtils2.getLocaleTag());
        return params;
    }

    @SuppressWarnings("deprecation")
    static public void applyLocale(Locale locale) {
        Configuration config = new Configuration(App.instance.getResources().getConfiguration());
        // Each application of a locale also resets the font scale to 1.0, overriding the user's
        // system text size in these resources.
        config.fontScale = 1.0f;
        config.setLocale(locale);
        App.instance.getResources().updateConfiguration(config, App.instance.getResources().getDisplayMetrics());
    }

    // The names some callers use, each joined to the member above it stands for.

    /** {@link #getSavedLocale}. */
    public static Locale resolveLocale() {
        return getSavedLocale();
    }

    /** {@link #getLanguageShortName}: "sc", "tc" or "en", as web links take it. */
    public static String getWebLinkUrlLanguageTag() {
        return getLanguageShortName();
    }

    /** {@link #getLocaleTag}: "zh-CN", "zh-HK" or "en-US". */
    public static String getExternalLanguageTag() {
        return getLocaleTag();
    }

    /** {@link #getLanguageParams}: the "lang" query parameter. */
    public static Map<String, String> getExternalLanguageTagQuery() {
        return getLanguageParams();
    }
}
