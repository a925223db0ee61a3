/*
 * Runs the launch screen. It drops a duplicate launcher start, fetches new user agreements and
 * splash ads in parallel, shows the ad with a seconds countdown, then moves on. State is shared
 * through SplashViewModel LiveData: splashAd drives the image, and splashResult and adList are
 * read when deciding what comes next. disposables holds only the countdown, so skipping or tapping
 * the ad can cancel it. Exits funnel into checkAgreement and then jumpToNext, which finishes this
 * activity. A launch before the guide is finished skips the network requests.
 */
package com.soltalio.yflink.controller

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.upgrade.SplashImage
import app.account.session.AccountSessionManager
import app.account.session.ServiceProviders
import app.activityresult.ActivityResultHelper
import app.network.response.EmptyResponseException
import app.splash.AgreementListMapper
import app.splash.logSplashAdsFailure
import app.splash.logSplashAdsStart
import app.splash.logSplashAdsSuccess
import app.splash.toSplashAdSource
import app.util.DateFormatter
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import app.splash.viewmodel.SplashViewModel
import app.network.config.ArrayListBuilder
import com.soltalio.yflink.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_splash.*
import app.logging.Log2
import app.base.BaseActivity
import app.locale.LocaleUtils2

class SplashActivity : BaseActivity() {

    /**
     * Holds only the ad countdown. tv_skip and the ad tap clear it, so the countdown's completion
     * cannot call checkAgreement a second time.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created on first use through ViewModelProvider, so it is the activity-scoped instance kept
     * across configuration changes.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 判断Activity的Task是否正常
        if (!isTaskRoot &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            intent.action != null &&
            intent.action == Intent.ACTION_MAIN) {
            // Reached when a launcher MAIN intent arrives but this activity is not the root of its
            // task, meaning the app's task already exists. Finishing returns to that task instead
            // of stacking a second splash.
            Log2.v("activity stack error, application finish")
            finish()
            return
        }

        // 观测开屏广告
        viewModel.splashAd.observe(this, Observer { splashAd ->
            showAdvertisement(splashAd)
        })

        // Clearing first stops the countdown from also completing and navigating again.
        tv_skip.setOnClickListener {
            disposables.clear()
            checkAgreement()
        }

        iv_adv_image.setOnClickListener {
            // A tap does something only when the current ad has a non-empty redirectUrl.
            val redirectUrl = viewModel.splashAd.value?.redirectUrl
            if (!redirectUrl.isNullOrEmpty()) {
                // Language parameters from LocaleUtils2 are appended to the ad URL before it is
                // handed to the web page.
                val webUrl = DateFormatter.appendQueryParams(redirectUrl, LocaleUtils2.getLanguageParams())
                disposables.clear()
                val mainPostcard = ARouter.getInstance().build("/soltalio/MainActivity")
                val webPostcard = ARouter.getInstance().build("/middleware/JockeyActivity")
                webPostcard.withString("web.url", webUrl)
                LogisticsCenter.completion(mainPostcard)
                LogisticsCenter.completion(webPostcard)
                val webIntent = Intent(this, webPostcard.destination)
                webIntent.putExtras(webPostcard.extras)
                // Both activities start as one stack with the web page on top, so backing out of
                // it lands on MainActivity. The web page's extras, including web.url, are copied
                // from its postcard.
                startActivities(arrayOf(Intent(this, mainPostcard.destination), webIntent))
                finish()
            }
        }

        // 读取广告
        val errorBlock: () -> Unit = { checkAgreement() }
        // A false skip_guide_page means the guide is unfinished. No agreements or ads are
        // requested, and checkAgreement runs after 500 ms.
        val disposable = if (!ArrayListBuilder.getPreference("skip_guide_page", false)) {
            Log2.v("skip splash, show guide page")
            Single.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ -> errorBlock() }
        } else {
            // Takes the first agreement emission or error and gives up after 3 s. onErrorReturn
            // turns any failure into SplashViewModel.emptyAdList, so this source always yields a
            // value.
            val checkUserAgreement = AccountSessionManager.getInstance().observeNewAgreements().firstOrError()
                .timeout(3, TimeUnit.SECONDS)
                .map(AgreementListMapper)
                .onErrorReturn { SplashViewModel.emptyAdList(it) }
            // Null data becomes EmptyResponseException. The doOn logging sits before timeout, so a
            // 3 s timeout goes to fallbackResult without passing through logSplashAdsFailure.
            val appLaunchRequest = ServiceProviders.appLaunchProvider.getSplashAds()
                .map { it.data ?: throw EmptyResponseException() }
                .subscribeOn(Schedulers.io())
                .flatMap { it.toSplashAdSource() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { logSplashAdsStart(it) }
                .doOnSuccess { logSplashAdsSuccess(it) }
                .doOnError { logSplashAdsFailure(it) }
                .timeout(3, TimeUnit.SECONDS)
                .flatMap { SplashViewModel.toSplashResult(it) }
                .onErrorReturn { SplashViewModel.fallbackResult(it) }
            // merge subscribes to both sources at once and hands each result to onSplashResult on
            // the main thread as it finishes, so the callback runs once per source, in completion
            // order.
            Single.merge(checkUserAgreement, appLaunchRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { SplashViewModel.onSplashResult(viewModel, errorBlock, it) }
        }
        addDisposableUntilDestroy(disposable)
    }

    private fun showAdvertisement(image: SplashImage?) {
        // A null ad shows nothing; this includes the null that onLoadFailed sets.
        image ?: return
        // submit() loads with no view target, so the image is placed by hand in onResourceReady.
        // Both callbacks return true, so Glide treats them as handled.
        Glide.with(this).load(image.imageUrl).listener(object: RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                runOnUiThread {
                    Log2.e("load ad image failed")
                    // Before any splashResult exists, a failure only clears splashAd, which the
                    // observer ignores. After one exists, checkAgreement runs 500 ms later.
                    if (viewModel.splashResult.value == null) {
                        viewModel.splashAd.value = null
                    } else {
                        iv_adv_image.postDelayed({
                            checkAgreement()
                        }, 500)
                    }
                }
                return true
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                runOnUiThread {
                    iv_adv_image.setImageDrawable(resource)
                    // Switches vf_container to its child at index 1.
                    vf_container.displayedChild = 1

                    // displayOrder is used as the countdown length in seconds.
                    val displayOrder = image.displayOrder
                    disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                        .takeWhile {
                            // Ticks 0, 1, 2 and so on arrive each second starting immediately.
                            // With displayOrder 3 the label reads 3, 2, 1; tick 3 ends takeWhile,
                            // the label reads 0, and checkAgreement runs about 3 s after the image
                            // appears. A displayOrder of 0 or less completes on the first tick.
                            it < displayOrder
                        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                            tv_skip.text = getString(R.string.resources_text_jump_interval, displayOrder - it.toInt())
                        },{

                        },{
                            tv_skip.text = getString(R.string.resources_text_jump_interval, 0)
                            checkAgreement()
                        }))
                    // The whole composite is passed to addDisposableUntilDestroy each time an
                    // image becomes ready.
                    addDisposableUntilDestroy(disposables)
                }
                return true
            }
        }).submit()
    }

    private fun checkAgreement() {
        // 有用户协议时先显示协议页
        if (viewModel.adList.value.isNullOrEmpty().not()) {
            // The agreement list is copied into an ArrayList for withParcelableArrayList, and
            // custom enter and exit animations are attached through the options.
            val postcard = ARouter.getInstance().build("/account/TCAgreementActivity").apply {
                withParcelableArrayList("user_agreement_model", ArrayList(viewModel.adList.value!!))
                withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(this@SplashActivity, R.anim.resources_anim_slide_in_bottom, R.anim.resources_anim_none_action))
            }
            LogisticsCenter.completion(postcard)
            // Whatever the agreement page returns, the splash moves on.
            ActivityResultHelper.launchSupport(this, Intent(this, postcard.destination).putExtras(postcard.extras), postcard.optionsBundle)
                .launch({ jumpToNext() }, { jumpToNext() }, { _, _ -> jumpToNext() })
        } else {
            // A null or empty adList skips the agreement page.
            jumpToNext()
        }
    }

    /**
     * 跳轉
     */
    private fun jumpToNext() {
        // GuideActivity's flag picks the target. Either way this activity finishes, so back never
        // returns to the splash.
        if (ArrayListBuilder.getPreference("skip_guide_page", false)) {
            // 已跳过引导页时直接进入主页
            val postcard = ARouter.getInstance().build("/soltalio/MainActivity")
            LogisticsCenter.completion(postcard)
            startActivity(Intent(this, postcard.destination))
        } else {
            val postcard = ARouter.getInstance().build("/soltalio/GuideActivity")
            LogisticsCenter.completion(postcard)
            startActivity(Intent(this, postcard.destination))
        }
        finish()
    }
}
