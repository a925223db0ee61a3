/*
 * Shows a list of countries and regions under sticky headers with an alphabet side bar, and
 * returns the region the user picks to the calling screen. onCreate builds the toolbar, the list
 * and the loading, empty and failed views, observes the view model's country list, then starts a
 * load through performRequest. performRequest hands the action two callbacks: one puts the picked
 * region into the result as a CountryRegionModel extra with RESULT_OK and finishes, the other
 * switches to the failed view and may show a toast. The retry button in the failed view runs the
 * same load again.
 */
package com.soltalio.yflink.module.account.controller.countries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.login.CountryRegionViewModel
import app.divider.AppToast
import app.divider.StickyHeaderDecoration
import app.divider.TextMenuItem
import app.divider.TitleMenuItem
import app.network.response.ApiException
import app.region.CountryRegionModel
import app.region.RegionItem
import app.resources.drawable3.StringResourceIds
import app.ui.empty.EmptyStateViews
import app.ui.toolbar.ToolbarActivity
import account.countries.action.CountrySideBarListener
import account.countries.action.LoadCountriesAction
import account.countries.adapter.CountryRegionAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.module.account.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.account_activity_country_region.*

@Route(path = "/account/CountryAndRegionActivity")
class CountryAndRegionActivity : ToolbarActivity() {
    // Created on first access and scoped to this activity by ViewModelProvider.
    val viewModel: CountryRegionViewModel by lazy {
        ViewModelProvider(this).get(CountryRegionViewModel::class.java)
    }

    // These lateinit fields are assigned in onCreate, and reading them earlier throws
    // UninitializedPropertyAccessException.
    lateinit var layoutManager: LinearLayoutManager
    lateinit var crAdapter: MultiTypeAdapter
    private lateinit var titleItemDecoration: StickyHeaderDecoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_country_region)

        //init title
        custom_toolbar.apply {
            addMenuItem(TitleMenuItem(this@CountryAndRegionActivity)).tvTitle.apply {
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                text = getString(R.string.resources_text_country_or_region)
                setTextColor(ContextCompat.getColor(this@CountryAndRegionActivity, R.color.resources_color_33))
            }

            addMenuItem(TextMenuItem(this@CountryAndRegionActivity, 0)).apply {
                textSize = 14f
                text = getString(R.string.resources_text_cancel)
                setTextColor(ContextCompat.getColor(this@CountryAndRegionActivity, R.color.resources_color_052f6d))
                setOnClickListener(::onCancelClicked)
            }
        }


        // Only RegionItem is registered, so every item handed to this adapter must be a
        // RegionItem.
        crAdapter = MultiTypeAdapter().also {
            it.register(RegionItem::class, CountryRegionAdapter())
        }
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        rcv_countries_regions.layoutManager = layoutManager

        // The decoration draws headers from the titles list, which is filled in onRegionsLoaded.
        titleItemDecoration = StickyHeaderDecoration(this)
        rcv_countries_regions.addItemDecoration(titleItemDecoration)
        rcv_countries_regions.adapter = crAdapter

        fle_region_status.loadingView = EmptyStateViews.createLoadingView(this)
        fle_region_status.emptyView = EmptyStateViews.createEmptyView(this)
        fle_region_status.failedView = EmptyStateViews.createFailedView(this)
        // Retry calls loadCountries, so it follows the same path as the first load.
        fle_region_status.bindReloadButton(R.id.btn_retry) {
            loadCountries()
        }

        //handle the list
        wsb_alphabets.setOnTouchTextChangedListener(CountrySideBarListener(this))

        //Handle the result
        viewModel.countryListLiveData.observe(this, ::onRegionsLoaded)
        performRequest(LoadCountriesAction(this))
    }


    // A null pair does nothing, so the loading view stays. An empty country list shows the empty
    // view and leaves the adapter untouched.
    private fun onRegionsLoaded(pair: Pair<List<RegionItem>, List<String>>?) {
        pair?.let { resultPair ->
            val countries = resultPair.first
            val alphabets = resultPair.second
            if (countries.isEmpty()) {
                fle_region_status.showEmpty()
            } else {
                crAdapter.items = countries
                // There is one title per row, in the same order, so with three regions titles[2]
                // is the header text for row 2.
                titleItemDecoration.titles = countries.map { it.pinyin }

                // The whole list is replaced, so the adapter redraws every row.
                crAdapter.notifyDataSetChanged()

                wsb_alphabets.setTextList(alphabets)
                // The loading view is removed only when there are regions to show.
                fle_region_status.removeLoadingView()
            }
        }
    }

    // The activity finishes without setResult, so the caller gets the default RESULT_CANCELED.
    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun loadCountries() {
        performRequest(LoadCountriesAction(this))
    }

    // The performer takes the pick and error callbacks and returns a Disposable for the work it
    // starts.
    private fun performRequest(
        performer: ((Context, RegionItem) -> Unit, (Throwable) -> Unit) -> Disposable
    ) {
        // The Context argument is ignored. The region's fields are copied into a
        // CountryRegionModel under the key "country_region".
        val showCountry: (Context, RegionItem) -> Unit = { _, region ->
            setResult(Activity.RESULT_OK, Intent().apply {
                with(region) {
                    putExtra(
                        "country_region",
                        CountryRegionModel(
                            name,
                            tel,
                            abbreviation2,
                            abbreviation3,
                            enName,
                            hchName,
                            schName
                        )
                    )
                }
            })
            finish()
        }

        // The label f lets return@f leave the lambda early for errors that are not ApiException.
        val reportError: (Throwable) -> Unit = f@ { throwable ->
            fle_region_status.scheduleShowFailed()
            fun Context.showToast(){
                AppToast.makeNeutral(this, getString(StringResourceIds.resources_text_network_exception_and_retry)).show()
            }

            if (throwable !is ApiException) {
                showToast()
                return@f
            }

            // Failed view is already scheduled above, so codes in the silent groups, such as 1891,
            // still end on the failed view, just without a toast. A null code or any unlisted code
            // shows the toast.
            when (throwable.code) {
                null -> showToast()

                // These error codes show no toast
                200009, 200010, 200016, 200026, 1891, 1876 -> Unit

                200414, 1895, 200415 -> Unit

                else -> showToast()
            }
        }

        fle_region_status.showLoading()
        // The returned Disposable is passed to addDisposableUntilDestroy along with the started
        // request.
        performer(showCountry, reportError).also { addDisposableUntilDestroy(it) }
    }
}
