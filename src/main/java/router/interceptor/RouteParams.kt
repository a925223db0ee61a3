package router.interceptor

import android.content.Intent

/**
 * 三方页面跳转信息
 * intents: 路由跳转
 * needLogin: 是否需要登录
 * needBusPassword: 是否需要业务密码
 */
class RouteParams(
        val needLogin: Boolean = false,
        val needBusPassword: Boolean = false,
        vararg val intents: Intent
)
