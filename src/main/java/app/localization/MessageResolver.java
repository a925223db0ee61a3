package app.localization;

/**
 * Text of a {@link PromptId} in the current capture language, from the providers of
 * {@link LocaleRegistry} ("en", "zh-Hans", "zh-Hant"). A key the current language lacks falls
 * back to English, and a key no provider has gives the key's own name.
 */
public final class MessageResolver {

    private static String language = "en";

    private MessageResolver() {
    }

    /**
     * Selects the provider for the capture language: "EN", "SC" and "TC" (any case) pick "en",
     * "zh-Hans" and "zh-Hant"; a provider name is taken as it is; an unknown name keeps English.
     */
    public static void setLanguage(String language) {
        String name = language == null ? "en" : language;
        switch (name.toUpperCase()) {
            case "EN":
                name = "en";
                break;
            case "SC":
                name = "zh-Hans";
                break;
            case "TC":
                name = "zh-Hant";
                break;
            default:
                break;
        }
        MessageResolver.language = name;
    }

    public static String getLanguage() {
        return language;
    }

    @SuppressWarnings("unchecked")
    public static String resolve(PromptId key) {
        String text = null;
        EnumDisplayProvider<PromptId> english = null;
        for (EnumDisplayProvider<?> provider : LocaleRegistry.providers) {
            EnumDisplayProvider<PromptId> p = (EnumDisplayProvider<PromptId>) provider;
            if ("en".equals(p.getName())) {
                english = p;
            }
            if (language.equals(p.getName())) {
                text = p.getAdaptedDisplay(key, null);
            }
        }
        if (text == null && english != null) {
            text = english.getAdaptedDisplay(key, null);
        }
        return text == null ? key.name() : text;
    }

    /** {@link #resolve} under the name some callers use. */
    public static String getString(PromptId key) {
        return resolve(key);
    }

    /** {@link #resolve} under the name some callers use. */
    public static String getMessage(PromptId key) {
        return resolve(key);
    }
}
