/*
 * Locale helpers built around one shared static code. updateLocale records a code, points
 * LocalizedManager at a language tag and rewrites the app's Resources configuration in place.
 * updateResources instead returns a derived context on API 26 and up, and touches neither the
 * stored code nor LocalizedManager.
 */
package com.telletro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.telletro.locale.LocalizedManager;

import java.util.Locale;

public class LocaleUtils {
    /**
     * The code is stored as given, so its case may vary; getCurrentLocale uppercases it on read.
     */
    public static String mCurrentLocale = "EN";

    public LocaleUtils() {
        // Creating an instance resets the shared code to EN.
        mCurrentLocale = "EN";
    }

    public static String getCurrentLocale() {
        return mCurrentLocale.toUpperCase();
    }

    /**
     * Stores the argument ("EN" for a null or empty one), then maps it case-insensitively: "EN",
     * "TC" and "SC" pick English, Traditional and Simplified Chinese. Unknown codes fall back to
     * English.
     */
    public static void updateLocale(Context context, String locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if(TextUtils.isEmpty(locale)){
            locale = "EN";
        }
        LocaleUtils.mCurrentLocale = locale;

        Locale targetLocal = null;
        switch(locale.toUpperCase()){
            case "EN":
                targetLocal=Locale.ENGLISH;
                LocalizedManager.setLanguage("en");
                break;
            case "TC":
                targetLocal=Locale.TAIWAN;
                LocalizedManager.setLanguage("zh-Hant");
                break;
            case "SC":
                targetLocal=Locale.CHINA;
                LocalizedManager.setLanguage("zh-Hans");
                break;
            default:
                targetLocal=Locale.ENGLISH;
                LocalizedManager.setLanguage("en");

        }


        // The change applies to this Resources object itself rather than producing a new context.
        configuration.setLocale(targetLocal);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    public static Context updateResources(Context context, final String bestMatchLanguage) {
        // Below API 26 the context comes back unchanged.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            Locale locale;

            // Matching is case-sensitive to the exact lower- or upper-case pair, so "Tc" falls to
            // English; a null argument makes the String switch throw NullPointerException.
            switch(bestMatchLanguage){
                case "en":
                case "EN":
                    locale=Locale.ENGLISH;
                    break;
                case "tc":
                case "TC":
                    locale=Locale.TAIWAN;
                    break;
                case "sc":
                case "SC":
                    locale=Locale.CHINA;
                    break;
                default:
                    locale=Locale.ENGLISH;

            }

            Locale localeToSwitchTo = locale;
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(localeToSwitchTo);
            // Layout direction follows the locale, and all three choices are left-to-right.
            configuration.setLayoutDirection(localeToSwitchTo);
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

}
