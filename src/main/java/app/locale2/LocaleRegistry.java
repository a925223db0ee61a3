/*
 * Holds one instance of each locale class in a static list built during class initialization.
 */
package app.locale2;

import java.util.ArrayList;

public final class LocaleRegistry {
	public static final ArrayList locales = new ArrayList();
	
	static {
	    locales.add(new EnglishLocale());
        locales.add(new SimplifiedChineseLocale());
		locales.add(new ZhHantLocale());
	}
}
