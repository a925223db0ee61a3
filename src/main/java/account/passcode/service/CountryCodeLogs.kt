/*
 * Writes one log line per stage of a country-code fetch, each tagged with whether it came from
 * cache: verbose for the start and for success, warning for failure.
 */
package account.passcode.service

import app.logging.Log2
import com.soltalio.yflink.network.model.country.CountryRegionData
import io.reactivex.disposables.Disposable

object CountryCodeLogs {

    fun logCountryCodesStart(fromCache: Boolean, disposable: Disposable) {
        Log2.verbose("fromCache = $fromCache, start to get country codes")
    }

    fun logCountryCodesSuccess(fromCache: Boolean, data: CountryRegionData) {
        Log2.verbose("fromCache = $fromCache, get country codes success")
    }

    fun logCountryCodesFailure(fromCache: Boolean, error: Throwable) {
        // A failure is logged at warn level with the error's string form, so the error appears in
        // the warning line without a stack trace.
        Log2.warn("fromCache = $fromCache, get country codes failed, error = $error")
    }
}
