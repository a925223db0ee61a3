/*
 * Holds one network API proxy per service interface. Each proxy is built once in the object's
 * initializer by RxUtils.createProxy, from the shared NetworkConfig.client, an integer argument
 * and a label string, then cast to its interface. Accounts and devices each get two proxies, and
 * the two getters pick between them on every call by whether the account provider reports
 * permission. Other providers are read directly; launchPayment, for example, calls
 * paymentProvider.getPaymentMethods.
 */
package app.account.session

import app.trade.api.EkycApi
import app.network.api.MmaApiService
import app.network.api.CountryCodeApi
import app.network.api.AppConfigApi
import app.network.api.AccountPasswordApi
import app.network.api.DorraToApi
import app.network.api.DeviceApi
import app.network.api.H5ManifestApi
import app.network.api.HomeApi
import app.network.api.UploadApi
import app.network.api.MessageApi
import app.network.api.PaymentApi
import app.network.api.PolicyApi
import app.network.api.TransactionApi
import app.network.api.ProductApi
import app.network.api.SettingApi
import app.util.RxUtils

/**
 * As a Kotlin object, init runs on first access to any member, so NetworkConfig.client is read at
 * that moment.
 */
object ServiceProviders {
    /**
     * Every field is assigned in init, so reads after initialization never hit the lateinit error;
     * being var, other code can still replace them with non-null values.
     */
    lateinit var accountNotLoginProvider: MmaApiService
    lateinit var devicesNotLoginProvider: DeviceApi
    lateinit var accountEncryptProvider: MmaApiService
    lateinit var devicesEncryptProvider: DeviceApi
    lateinit var policyProvider: PolicyApi
    lateinit var consultantProvider: DorraToApi
    lateinit var busPasswordEncryptProvider: AccountPasswordApi
    lateinit var posServiceEncryptProvider: TransactionApi
    lateinit var productProvider: ProductApi
    lateinit var messageProvider: MessageApi
    lateinit var paymentProvider: PaymentApi
    lateinit var appLaunchProvider: AppConfigApi
    lateinit var homeProvider: HomeApi
    lateinit var appProvider: CountryCodeApi
    lateinit var h5Provider: H5ManifestApi
    lateinit var loadProvider: UploadApi
    lateinit var settingProvider: SettingApi
    lateinit var ekycProvider: EkycApi

    init {
        // The integer argument groups the proxies: 3 for the two not-login proxies, 1 for the
        // encrypt, policy, consultant and password proxies, 2 only for posServiceEncryptProvider,
        // and 0 for the rest. A result of another type would throw ClassCastException at the cast,
        // during object initialization.
        accountNotLoginProvider = RxUtils.createProxy(NetworkConfig.client, 3, MmaApiService::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as MmaApiService

        devicesNotLoginProvider = RxUtils.createProxy(NetworkConfig.client, 3, DeviceApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as DeviceApi

        // Same interface as accountNotLoginProvider but built with 1 instead of 3;
        // getAccountProvider chooses between the two.
        accountEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, MmaApiService::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as MmaApiService

        // Pairs with devicesNotLoginProvider in the same way, for getDevicesProvider.
        devicesEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, DeviceApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as DeviceApi

        policyProvider = RxUtils.createProxy(NetworkConfig.client, 1, PolicyApi::class.java, "AppHttpService.INSTANCE.\u2026licyProvider::class.java)") as PolicyApi

        consultantProvider = RxUtils.createProxy(NetworkConfig.client, 1, DorraToApi::class.java, "AppHttpService.INSTANCE.\u2026tantProvider::class.java)") as DorraToApi

        busPasswordEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, AccountPasswordApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as AccountPasswordApi
        posServiceEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 2, TransactionApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as TransactionApi

        // From here on every proxy uses 0 and has a single instance with no permission-based
        // switch.
        productProvider = RxUtils.createProxy(NetworkConfig.client, 0, ProductApi::class.java, "AppHttpService.INSTANCE.\u2026ductProvider::class.java)") as ProductApi

        messageProvider = RxUtils.createProxy(NetworkConfig.client, 0, MessageApi::class.java, "AppHttpService.INSTANCE.\u2026sageProvider::class.java)") as MessageApi

        paymentProvider = RxUtils.createProxy(NetworkConfig.client, 0, PaymentApi::class.java, "AppHttpService.INSTANCE.\u2026mentProvider::class.java)") as PaymentApi

        appLaunchProvider = RxUtils.createProxy(NetworkConfig.client, 0, AppConfigApi::class.java, "AppHttpService.INSTANCE.\u2026unchProvider::class.java)") as AppConfigApi

        homeProvider = RxUtils.createProxy(NetworkConfig.client, 0, HomeApi::class.java, "AppHttpService.INSTANCE.\u2026HomeProvider::class.java)") as HomeApi

        appProvider = RxUtils.createProxy(NetworkConfig.client, 0, CountryCodeApi::class.java, "AppHttpService.INSTANCE.\u2026IAppProvider::class.java)") as CountryCodeApi

        h5Provider = RxUtils.createProxy(NetworkConfig.client, 0, H5ManifestApi::class.java, "AppHttpService.INSTANCE.\u2026(IH5Provider::class.java)") as H5ManifestApi

        loadProvider = RxUtils.createProxy(NetworkConfig.client, 0, UploadApi::class.java, "AppHttpService.INSTANCE.\u2026loadProvider::class.java)") as UploadApi

        settingProvider = RxUtils.createProxy(NetworkConfig.client, 0, SettingApi::class.java, "AppHttpService.INSTANCE.\u2026tingProvider::class.java)") as SettingApi

        ekycProvider = RxUtils.createProxy(NetworkConfig.client, 0, EkycApi::class.java, "AppHttpService.INSTANCE.\u2026EkycProvider::class.java)") as EkycApi
    }

    /**
     * hasPermission is read on each call, so the result follows the current session: with
     * permission it returns accountEncryptProvider, without it accountNotLoginProvider. Callers
     * should not cache the returned proxy across a login change.
     */
    fun getAccountProvider(): MmaApiService = if (AccountSessionManager.getInstance().accountProvider.hasPermission()) accountEncryptProvider else accountNotLoginProvider

    /**
     * Applies the same rule as getAccountProvider to the device proxies.
     */
    fun getDevicesProvider(): DeviceApi = if (AccountSessionManager.getInstance().accountProvider.hasPermission()) devicesEncryptProvider else devicesNotLoginProvider

}
