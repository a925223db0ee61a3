package app.route.dispatch

import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import app.logging.Log2
import router.interceptor.RouteParams
import app.route.handler.MapRouteHandler
import app.route.handler.RouteHandler
import app.route.impl.AllServiceRouteHandler
import app.route.impl.ClaimRecordRouteHandler
import app.route.impl.DorraToDetailRouteHandler
import app.route.impl.DorraToRouteHandler
import app.route.impl.EbClaimsEnquiryRouteHandler
import app.route.impl.EbMedicalQueryRouteHandler
import app.route.impl.InsuranceLectureRouteHandler
import app.route.impl.InvestmentInstructionRouteHandler
import app.route.impl.MainPageRouteHandler
import app.route.impl.WebDispatchRouteHandler
import app.route.impl.MyConsultantRouteHandler
import app.route.impl.MyPolicyRouteHandler
import app.route.impl.PaySuccessRouteHandler
import app.route.impl.PolicyApplyRouteHandler
import app.route.impl.PolicyChangeRecordRouteHandler
import app.route.impl.ProductSearchRouteHandler
import app.route.impl.SettingRouteHandler
import app.route.impl.WebRouteHandler
import app.route.impl.PdfRouteHandler
import java.net.URLEncoder

/**
 * 路由收发器
 *
 * 负责分析[routePath]是否合法，合法则返回一个[RouteParams]，路由表[routes]中无路由对应的[RouteParams]会被过滤掉。
 */
class Router : RouteHandler<String> {

    /** 路由表 */
    @JvmField
    val routes: MutableMap<String, MapRouteHandler> = mutableMapOf()

    /**
     * RouteTransform matches these keys case-insensitively; assigning the same key again replaces
     * the earlier handler.
     */
    init {
        routes["mainPage"] = MainPageRouteHandler()
        routes["web"] = WebRouteHandler()
        routes["openPDF"] = PdfRouteHandler()
        routes["dorrato"] = DorraToRouteHandler()
        routes["consultantservicedetail"] = DorraToDetailRouteHandler()

        routes["policyApply"] = PolicyApplyRouteHandler()
        routes["myPolicy"] = MyPolicyRouteHandler()
        routes["myConsultor"] = MyConsultantRouteHandler()
        routes["myConsultor"] = MyConsultantRouteHandler()
        routes["setting"] = SettingRouteHandler()

        routes["allServices"] = AllServiceRouteHandler()
        routes["mmaWeb"] = WebDispatchRouteHandler()
        routes["policyChangeRecordService"] = PolicyChangeRecordRouteHandler()
        routes["paymentSuccess"] = PaySuccessRouteHandler()
        routes["productSearch"] = ProductSearchRouteHandler()
        routes["insuranceLecture"] = InsuranceLectureRouteHandler()
        routes["claimRecords"] = ClaimRecordRouteHandler()
        routes["investInstruction"] = InvestmentInstructionRouteHandler()
        routes["medicalQuery"] = EbMedicalQueryRouteHandler()
        routes["claimsEnquiry"] = EbClaimsEnquiryRouteHandler()
    }

    override fun resolve(context: Context, routePath: String): RouteParams? {
        var routeParams: RouteParams? = null
        val path = if (URLUtil.isNetworkUrl(routePath)) {
            "cnp://web?url=${URLEncoder.encode(routePath, "UTF-8")}"
        } else {
            routePath
        }
        if (path.startsWith("cnp://", ignoreCase = true)) {
            // 整个过程大体上可以抽象为：[segments].toList().map(::parse).map(transform).mapNotNull(::response).toList()
            // 映射
            // 转换
            // 过滤
            // 归档
            val segments = path.substringAfter("cnp://")
                .split("/")
                .asSequence()
                .map(UriParseFunction)
                .mapIndexed(RouteTransform(this, context))
                .filterNotNull()
                .asIterable()

            val allIntents: MutableList<Intent> = mutableListOf()
            var needLogin = false
            var needBusPassword = false
            segments.forEach {
                val intents = it.intents
                // A segment whose RouteParams has null intents adds neither intents nor flags.
                if (intents != null) {
                    allIntents += intents

                    if (it.needLogin) {
                        needLogin = true
                    }
                    if (it.needBusPassword) {
                        needBusPassword = true
                    }
                }
            }
            // With no resolvable segment this still returns a RouteParams with both flags false
            // and no intents, never null.
            routeParams = RouteParams(needLogin, needBusPassword, *allIntents.toTypedArray())
        } else {
            // 异常协议
            Log2.info("path parse failed, illegal scheme protocol, only support scheme protocol cnp://, path = $path")
            // Unsupported schemes get a RouteParams built from the constructor defaults rather
            // than null.
            routeParams = RouteParams()
        }

        return routeParams
    }
}
