/*
 * Handles a chosen language by dismissing the dialog, saving the choice under customLanguage and
 * resolving the new locale. If that locale differs from the configuration's current one, it
 * applies the locale, posts LanguageChangedEvent and finishes the hosting Activity when the
 * Context is one.
 */
package app.account.session

import android.app.Activity
import android.content.Context
import app.init.BaseApplication
import app.locale.LocaleUtils2
import app.logging.Log2
import app.rx.StickyEventBus
import app.singleton.LanguageChangedEvent
import app.ui.dialog.DialogHelper

class ApplyLanguageChange(
    private val dialog: DialogHelper,
    private val context: Context
) : Function2<Context, String, Unit> {

    override fun invoke(clickContext: Context, language: String) {
        dialog.dialog.dismiss()

        // finishes the hosting activity once the locale has been switched
        val changeCallback = {
            (context as? Activity)?.finish()
        }

        BaseApplication.getPlainPrefs().edit().putString("customLanguage", language).apply()
        val currentLocale = app.android.LocaleUtils2.localeFromConfiguration(context.resources.configuration)
        val newLocale = LocaleUtils2.resolveLocale()
        if (LocaleUtils2.currentLocale !== newLocale) {
            LocaleUtils2.currentLocale = newLocale
        }
        // Compares with the locale read before the switch, so choosing the language already shown
        // skips applying, posting and finishing.
        if (currentLocale != newLocale) {
            LocaleUtils2.applyLocale(newLocale)
            StickyEventBus.getInstance().post(LanguageChangedEvent)
            // If finishing throws, the exception is logged instead of rethrown.
            try {
                changeCallback()
            } catch (e: Exception) {
                Log2.error("changeCallback failed, ex=$e")
            }
        }
    }
}
