/*
 * Loads the country and region lists and passes each result to the view model, cached list first
 * and remote list second. Each request runs on the io scheduler and is observed on the main
 * thread. Both go through CommonResponseTransformer and log start, success and failure, with a
 * flag that tells cached from remote. A failed cache read becomes an empty optional, so the remote
 * fetch still runs after it. A remote failure goes to onLoadFailed. The caller owns the returned
 * Disposable and must dispose it.
 */
package account.countries.action

import account.passcode.service.CountryCodeLogs
import android.content.Context
import app.account.login.CountryRegionViewModel
import app.account.session.ServiceProviders
import app.region.RegionItem
import app.network.response.CommonResponseTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.soltalio.yflink.module.account.controller.countries.CountryAndRegionActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class LoadCountriesAction(private val activity: CountryAndRegionActivity) : ((Context, RegionItem) -> Unit, (Throwable) -> Unit) -> Disposable {
    override fun invoke(clickAction: (Context, RegionItem) -> Unit, errorBlock: (Throwable) -> Unit): Disposable {
        // Read once, so both emissions reach the same view model instance even if the activity's
        // property changes later.
        val viewModel = activity.viewModel
        // Combines the cached (fromCache = true) and the remote (fromCache = false) country lists
        return Single.concat(
            ServiceProviders.appProvider.fetchCachedCountryRegions().compose(CommonResponseTransformer())
                    .doOnSuccess { CountryCodeLogs.logCountryCodesSuccess(true, it) }
                    .doOnError { CountryCodeLogs.logCountryCodesFailure(true, it) }
                    .doOnSubscribe { CountryCodeLogs.logCountryCodesStart(true, it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(CountryRegionViewModel::toPrimaryOptional)
                .onErrorReturn(CountryRegionViewModel::emptyOptional),
            ServiceProviders.appProvider.fetchCountryRegions().compose(CommonResponseTransformer())
                    .doOnSuccess { CountryCodeLogs.logCountryCodesSuccess(false, it) }
                    .doOnError { CountryCodeLogs.logCountryCodesFailure(false, it) }
                    .doOnSubscribe { CountryCodeLogs.logCountryCodesStart(false, it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(CountryRegionViewModel::toSecondaryOptional)
        )
                .subscribe({
                    // Runs once per emission, so up to twice: the cached result, then the remote
                    // one, because concat subscribes to the remote source only after the cached
                    // one completes.
                    CountryRegionViewModel.onOptionalSelected(viewModel, clickAction, it)
                }, {
                    // Only the remote source can reach here, since the cached one turns errors
                    // into a value; by then any cached result has already been delivered.
                    CountryRegionViewModel.onLoadFailed(viewModel, errorBlock, it)
                })
    }
}
