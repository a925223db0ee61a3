package app.account.session

import app.trade.api.EkycApi
import app.network.api.AccountApi
import app.network.api.AppApi
import app.network.api.AppLaunchApi
import app.network.api.BusPasswordApi
import app.network.api.ConsultantApi
import app.network.api.DevicesApi
import app.network.api.H5Api
import app.network.api.HomeApi
import app.network.api.LoadApi
import app.network.api.MessageApi
import app.network.api.PaymentApi
import app.network.api.PolicyApi
import app.network.api.PosServiceApi
import app.network.api.ProductApi
import app.network.api.SettingApi
import app.util.RxUtils

/**
 * Every proxy is built in init on first access to this object, so NetworkConfig.client must be
 * usable before any member is read. If createProxy throws here, the object fails to initialise and
 * every later access fails too.
 */
object ServiceProviders {
    lateinit var accountNotLoginProvider: AccountApi
    lateinit var devicesNotLoginProvider: DevicesApi
    lateinit var accountEncryptProvider: AccountApi
    lateinit var devicesEncryptProvider: DevicesApi
    lateinit var policyProvider: PolicyApi
    lateinit var consultantProvider: ConsultantApi
    lateinit var busPasswordEncryptProvider: BusPasswordApi
    lateinit var posServiceEncryptProvider: PosServiceApi
    lateinit var productProvider: ProductApi
    lateinit var messageProvider: MessageApi
    lateinit var paymentProvider: PaymentApi
    lateinit var appLaunchProvider: AppLaunchApi
    lateinit var homeProvider: HomeApi
    lateinit var appProvider: AppApi
    lateinit var h5Provider: H5Api
    lateinit var loadProvider: LoadApi
    lateinit var settingProvider: SettingApi
    lateinit var ekycProvider: EkycApi

    init {
        // Account and devices each get two proxies that differ only in the second argument (3
        // here, 1 for the encrypt variants). getAccountProvider and getDevicesProvider choose
        // between them.
        accountNotLoginProvider = RxUtils.createProxy(NetworkConfig.client, 3, AccountApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as AccountApi

        devicesNotLoginProvider = RxUtils.createProxy(NetworkConfig.client, 3, DevicesApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as DevicesApi

        accountEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, AccountApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as AccountApi

        devicesEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, DevicesApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as DevicesApi

        policyProvider = RxUtils.createProxy(NetworkConfig.client, 1, PolicyApi::class.java, "AppHttpService.INSTANCE.\u2026licyProvider::class.java)") as PolicyApi

        consultantProvider = RxUtils.createProxy(NetworkConfig.client, 1, ConsultantApi::class.java, "AppHttpService.INSTANCE.\u2026tantProvider::class.java)") as ConsultantApi

        busPasswordEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 1, BusPasswordApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as BusPasswordApi
        // This is the only proxy built with 2; all the ones below use 0.
        posServiceEncryptProvider = RxUtils.createProxy(NetworkConfig.client, 2, PosServiceApi::class.java, "AppHttpService.INSTANCE.\u2026ryptProvider::class.java)") as PosServiceApi

        productProvider = RxUtils.createProxy(NetworkConfig.client, 0, ProductApi::class.java, "AppHttpService.INSTANCE.\u2026ductProvider::class.java)") as ProductApi

        messageProvider = RxUtils.createProxy(NetworkConfig.client, 0, MessageApi::class.java, "AppHttpService.INSTANCE.\u2026sageProvider::class.java)") as MessageApi

        paymentProvider = RxUtils.createProxy(NetworkConfig.client, 0, PaymentApi::class.java, "AppHttpService.INSTANCE.\u2026mentProvider::class.java)") as PaymentApi

        appLaunchProvider = RxUtils.createProxy(NetworkConfig.client, 0, AppLaunchApi::class.java, "AppHttpService.INSTANCE.\u2026unchProvider::class.java)") as AppLaunchApi

        homeProvider = RxUtils.createProxy(NetworkConfig.client, 0, HomeApi::class.java, "AppHttpService.INSTANCE.\u2026HomeProvider::class.java)") as HomeApi

        appProvider = RxUtils.createProxy(NetworkConfig.client, 0, AppApi::class.java, "AppHttpService.INSTANCE.\u2026IAppProvider::class.java)") as AppApi

        h5Provider = RxUtils.createProxy(NetworkConfig.client, 0, H5Api::class.java, "AppHttpService.INSTANCE.\u2026(IH5Provider::class.java)") as H5Api

        loadProvider = RxUtils.createProxy(NetworkConfig.client, 0, LoadApi::class.java, "AppHttpService.INSTANCE.\u2026loadProvider::class.java)") as LoadApi

        settingProvider = RxUtils.createProxy(NetworkConfig.client, 0, SettingApi::class.java, "AppHttpService.INSTANCE.\u2026tingProvider::class.java)") as SettingApi

        ekycProvider = RxUtils.createProxy(NetworkConfig.client, 0, EkycApi::class.java, "AppHttpService.INSTANCE.\u2026EkycProvider::class.java)") as EkycApi
    }

    /**
     * The choice is made on every call from the current permission state. Call this each time
     * rather than keeping the result across login or logout.
     */
    fun getAccountProvider(): AccountApi = if (AppState.getInstance().hasPermission()) accountEncryptProvider else accountNotLoginProvider

    /**
     * Same choice as getAccountProvider, applied to the devices proxies.
     */
    fun getDevicesProvider(): DevicesApi = if (AppState.getInstance().hasPermission()) devicesEncryptProvider else devicesNotLoginProvider

}
