/*
 * Declares the Retrofit calls made around app launch: the splash page ad, user agreements filtered
 * by a type query, upgrade information and customer web link settings. Each is a GET that emits
 * one CommonResponse through an RxJava Single.
 */
package app.network.api

import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.applaunch.SplashAdsData
import com.soltalio.yflink.network.model.applaunch.UserAgreementsData
import com.soltalio.yflink.network.model.applaunch.WebLinkData
import com.soltalio.yflink.network.model.config.AppUpgradeResponseData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root and drops any path
 * segment in the base URL.
 */
interface AppConfigApi {

    /**
     * 获取启动页面广告
     */
    @GET("/v1/mma/connect/pages/load")
    fun getSplashAds(): Single<CommonResponse<SplashAdsData>>

    /**
     * 获取协议信息
     */
    @GET("/v1/mma/connect/agreements")
    fun getUserAgreements(@Query("type") type: String): Single<CommonResponse<UserAgreementsData>>

    /**
     * 获取应用升级信息
     */
    @GET("/v1/mma/connect/upgrade")
    fun getAppUpgrade(): Single<CommonResponse<AppUpgradeResponseData>>

    /**
     * 客户网站链接配置
     */
    @GET("/v1/mma/connect/weblink")
    fun getWebLink(): Single<CommonResponse<WebLinkData>>
}
