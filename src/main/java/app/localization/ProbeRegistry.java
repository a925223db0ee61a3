/*
 * Holds a static list, filled once at class load with three locale objects in fixed order.
 */
package app.localization;

import java.util.ArrayList;

public final class ProbeRegistry {

    public static final ArrayList probes = new ArrayList();

    static {
        probes.add(new EnglishLocale());
        probes.add(new ChineseLocale());
        probes.add(new ZhHantLocale());
    }
}
