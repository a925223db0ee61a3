/*
 * Helpers that read the primary locale from a context's or the system's configuration across API
 * levels and turn a locale into a dash-joined key; the Chinese constants carry script tags only on
 * API 24 and above.
 */
package app.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils2 {
    public static final Locale ZH_HANS_CN = Build.VERSION.SDK_INT >= 24 ? Locale.forLanguageTag("zh-Hans-CN") : Locale.SIMPLIFIED_CHINESE;
    public static final Locale ZH_HANT_HK = Build.VERSION.SDK_INT >= 24 ? Locale.forLanguageTag("zh-Hant-HK") : new Locale("zh", "HK");
    public static final Locale ENGLISH = Locale.ENGLISH;

    public static Locale currentLocale(Context context) {
        return localeFromConfiguration(context.getResources().getConfiguration());
    }

    public static Locale systemLocale() {
        return localeFromConfiguration(Resources.getSystem().getConfiguration());
    }

    public static Locale localeFromConfiguration(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // preferred one.
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    public static String toLocaleKey(Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            String script = locale.getScript();
            // The script is only included when present, so zh-Hans-CN gives "zh-Hans-CN" while
            // Locale.ENGLISH, whose country is empty, gives "en-".
            if (TextUtils.isEmpty(script))
                return locale.getLanguage() + "-" + locale.getCountry();
            else
                return locale.getLanguage() + "-" + locale.getScript() + "-" + locale.getCountry();
        } else {
            // Below API 24 the script is not read, so ZH_HANS_CN, which is then
            // Locale.SIMPLIFIED_CHINESE, keys as "zh-CN".
            return locale.getLanguage() + "-" + locale.getCountry();
        }
    }
}
