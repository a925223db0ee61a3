package app.network.config;

import android.content.SharedPreferences;

import app.init.BaseApplication;

/**
 * The app's stored settings: getString/putString (and the typed variants) keep values in the app's secure
 * preferences, getPlainString/putPlainString in its plain preferences (BaseApplication.getSecurePrefs and
 * getPlainPrefs).
 */
public final class ArrayListBuilder {
    private ArrayListBuilder() {}

    private static SharedPreferences secure() {
        return BaseApplication.getSecurePrefs();
    }

    private static SharedPreferences plain() {
        return BaseApplication.getPlainPrefs();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return secure().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        secure().edit().putString(key, value).apply();
    }

    public static String getPlainString(String key) {
        return getPlainString(key, null);
    }

    public static String getPlainString(String key, String defValue) {
        return plain().getString(key, defValue);
    }

    public static void putPlainString(String key, String value) {
        plain().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return secure().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        secure().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return secure().getInt(key, defValue);
    }

    /** Removes every stored setting of both stores. */
    public static void clearAll() {
        secure().edit().clear().apply();
        plain().edit().clear().apply();
    }

    /**
     * Reads a value of the default's type (Boolean, Integer, Long, Float, String).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPreference(String key, T defValue) {
        SharedPreferences prefs = secure();
        Object value;
        if (defValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defValue);
        } else {
            value = prefs.getString(key, (String) defValue);
        }
        return (T) value;
    }

    /**
     * Stores a value by its type (Boolean, Integer, Long, Float, String, Set of String); null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = secure().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof java.util.Set) {
            editor.putStringSet(key, (java.util.Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putPreferenceValue(String key, Object value) {
        put(key, value);
    }

    /** A lazily computed value: the initializer runs on first access. */
    public static <T> kotlin.Lazy<T> createLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    /** A phone number for display with all digits but the last {@code visible} ones masked. */
    public static String formatNumber(String number, int visible) {
        if (number == null) {
            return "";
        }
        StringBuilder masked = new StringBuilder(number.length());
        int keepFrom = number.length() - visible;
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            masked.append(i < keepFrom && Character.isDigit(c) ? '*' : c);
        }
        return masked.toString();
    }

    /** The phone number with all but its last {@code keep} characters shown as '*'. */
    public static String maskPhone(String phone, int keep) {
        if (phone == null) {
            return "";
        }
        int hidden = Math.max(0, phone.length() - keep);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hidden; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(hidden)).toString();
    }

    /** A new mutable list of the given items, in order. */
    @SafeVarargs
    public static <T> java.util.ArrayList<T> arrayListOf(T... items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }
}
