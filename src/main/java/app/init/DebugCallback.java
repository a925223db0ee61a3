/*
 * LocaleSettings implementation whose constructor takes the application but keeps no state.
 */
package app.init;

import app.locale.LocaleSettings;

public class DebugCallback implements LocaleSettings {
    public DebugCallback(BaseApplication application) {
    }
}
