/*
 * Class initialization fills one shared list with EnglishMessages, ZhHansStrings and
 * TraditionalChineseStrings instances, in that order.
 */
package app.localization;

import java.util.ArrayList;

public final class LocaleRegistry {
    public static final ArrayList<EnumDisplayProvider> providers = new ArrayList<>();

    static {
        providers.add(new EnglishMessages());
        providers.add(new ZhHansStrings());
        providers.add(new TraditionalChineseStrings());
    }
}
