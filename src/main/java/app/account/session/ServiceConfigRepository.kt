package app.account.session

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.locale.JsonUtil
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.service.catalog.ServiceGroup
import app.service.catalog.ServiceGroupList
import app.service.catalog.ServiceItem
import app.util.DateFormatter
import com.soltalio.yflink.network.model.account.ServiceConfigData
import router.interceptor.Router

/**
 * 服务配置缓存与跳转处理。
 * 负责组装“我的”页服务分组模型，并处理服务项跳转逻辑。
 * 1. 按 sid 分组服务列表，丢弃没有服务项的分组
 * 2. 以 "USER_MINE_CONFIG" 开头的键缓存服务数据
 * 3. 根据不同 routerType 进行页面跳转
 */
class ServiceConfigRepository {
    /**
     * 缓存 key 由 "USER_MINE_CONFIG" 前缀与当前账号及绑定信息拼接。
     */
    val cacheKey: String
        get() {
            // The key is rebuilt from the session on each access. With no bind, bindType and
            // clientType become -1 and the id parts print as "null". There is no separator after
            // the prefix. Example: account A1 with no bind gives
            // USER_MINE_CONFIGA1_-1_-1_null_null.
            val accountId = AccountSessionManager.getSession().getSelectedAccount()
            val bind = AccountSessionManager.getSession().getCurrentBindRequest()
            val bindType = bind?.bindType ?: -1
            val clientType = bind?.clientType ?: -1
            val businessClientId = bind?.businessClientId
            val bizAccountId: String? = bind?.accountId
            return "USER_MINE_CONFIG" + accountId + "_" + bindType + "_" + clientType + "_" + businessClientId + "_" + bizAccountId
        }

    // 将服务配置转换为分组列表（不写缓存）
    fun mapServicesWithCache(data: ServiceConfigData): ServiceGroupList {
        return toServiceGroups(data)
    }

    // 先写入缓存，再转换为分组列表
    fun fetchAndCacheServices(data: ServiceConfigData): ServiceGroupList {
        // The key is read at call time, so the data is stored under whichever account and bind are
        // selected then. What is stored is the whole response, not the grouped model.
        ArrayListBuilder.putString(cacheKey, JsonUtil.toJson(data))
        return toServiceGroups(data)
    }

    private fun toServiceGroups(data: ServiceConfigData): ServiceGroupList {
        // A null service list gives an empty group list rather than an error.
        val services = data.services ?: return ServiceGroupList(emptyList())
        val groups = services.map { item ->
            val items = item?.functions?.mapNotNull { f ->
                f?.let {
                    // Null function entries are dropped. Missing fields default to 0 or an empty
                    // string, so ServiceItem never receives a null.
                    ServiceItem(
                        it.fid ?: 0,
                        it.icon ?: "",
                        it.opentype ?: "",
                        it.url ?: "",
                        it.method ?: "",
                        it.cnname ?: "",
                        it.hkname ?: "",
                        it.enname ?: "",
                        onClick = { context, routerUrl, method, routerType ->
                            ServiceRouteHandler.openServiceTarget(context, routerUrl, method, routerType)
                        }
                    )
                }
            } ?: emptyList()
            // A null group entry still becomes a group with id 0 and empty titles; the filter
            // below then removes it because its item list is empty. Surviving groups keep their
            // input order.
            ServiceGroup(item?.sid ?: 0, item?.cntitle ?: "", item?.hktitle ?: "", item?.entitle ?: "", items)
        }.filter { it.serviceList.isNotEmpty() }
        return ServiceGroupList(groups)
    }

    // 处理服务项点击：根据 routerType 分发跳转目标
    private object ServiceRouteHandler {
        /**
         * Unknown router types are only logged, and the method argument is used only by type "3".
         */
        fun openServiceTarget(
            context: Context,
            routerUrl: String,
            method: String,
            routerType: String
        ) {
            // 只有 Activity 才发起跳转
            val activity = context as? Activity ?: return
            // 根据 routerType 分发跳转
            when (routerType) {
                "1" -> {
                    // Type "1" hands the URL to Router unchanged.
                    Router.route(activity, 0, routerUrl, null)
                }
                // H5 页面跳转
                "2" -> {
                    // Uri.parse does not validate. For an opaque URI such as a mailto link the
                    // path is null, and that case logs an error and builds a URL with an empty
                    // custom path.
                    val serviceUrl = routerUrl.let { Uri.parse(it) }
                    // 获取h5路由路径信息
                    val h5Path = serviceUrl.path
                    val serviceUrlObj = if (h5Path == null) {
                        Log2.error("serviceConfig router url parse failed,router url: $routerUrl")
                        H5PathRepository.instance.buildCustomUrl("", null)
                    }
                    // 获取h5路由查询参数
                    else {
                        // Example: ".../pay/index?a=1&b=2" gives path /pay/index and the map {a=1,
                        // b=2}. For a repeated name, getQueryParameter keeps only the first value.
                        val h5QueryMap = mutableMapOf<String, String>()
                        serviceUrl.queryParameterNames.forEach { pName ->
                            serviceUrl.getQueryParameter(pName)?.let {
                                h5QueryMap[pName] = it
                            }
                        }
                        H5PathRepository.instance.buildCustomUrl(h5Path, h5QueryMap)
                    }
                    // Type "2" opens the built H5 URL in the in-app browser.
                    Router.route(activity, 0, serviceUrlObj, null, loadH5Url = true, jumpInnerBrowser = true)
                }
                "3" -> {
                    // 构造跳转参数
                    val jumpParam =
                        mapOf(
                            "method" to method, // 跳转方法名
                            "url" to routerUrl, // 跳转url
                            "need_intercept" to true, // 是否需要拦截url
                        )
                    val jumpUrl = DateFormatter.composeUrlWithQuery("cnp://mmaWeb", "", jumpParam)
                    // 路由跳转
                    Router.route(activity, 0, jumpUrl, null)
                }
                // 外部跳转
                "4" -> {
                    try {
                        // A failure to open the link is logged and swallowed, so a bad URL does
                        // not crash the click handler.
                        DateFormatter.openLink(context, routerUrl)
                    } catch (e: Exception) {
                        Log2.error("open link failed, error = $e")
                    }
                }
                // H5 页面跳转，不使用内部浏览器
                "5" -> {
                    // Parsing here matches type "2"; the only difference is jumpInnerBrowser =
                    // false when routing.
                    val serviceUrl = routerUrl.let { Uri.parse(it) }
                    // 获取h5路由路径信息
                    val h5Path = serviceUrl.path
                    val serviceUrlObj =
                        if (h5Path == null) {
                            Log2.error("serviceConfig router url parse failed,router url: $routerUrl")
                            H5PathRepository.instance.buildCustomUrl("", null)
                        } else {
                            // 获取h5路由查询参数
                            val h5QueryMap = mutableMapOf<String, String>()
                            serviceUrl.queryParameterNames.forEach { pName ->
                                serviceUrl.getQueryParameter(pName)?.let {
                                    h5QueryMap[pName] = it
                                }
                            }
                            H5PathRepository.instance.buildCustomUrl(h5Path, h5QueryMap)
                        }
                    Router.route(
                        activity,
                        0,
                        serviceUrlObj,
                        null,
                        loadH5Url = true,
                        jumpInnerBrowser = false,
                    )
                }
                else -> {
                    Log2.error("unknow service config openType, openType = $routerType")
                }
            }
        }
    }

    companion object {
        /**
         * The JVM getter is renamed to avoid a clash with getInstance().
         */
        @get:JvmName("instanceRef")
        private val instance: ServiceConfigRepository by lazy(RepositoryFactory)

        /**
         * RepositoryFactory creates the instance on the first call, and lazy's synchronized
         * default makes every caller share that one instance.
         */
        fun getInstance(): ServiceConfigRepository {
            return instance
        }
    }

    private object RepositoryFactory : () -> ServiceConfigRepository {
        override fun invoke(): ServiceConfigRepository = ServiceConfigRepository()
    }
}
