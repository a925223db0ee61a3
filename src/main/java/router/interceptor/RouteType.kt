package router.interceptor

import androidx.annotation.IntDef

/**
 * The kinds of data [Router.route] takes; 0 is a cnp:// path or web URL string.
 */
@IntDef(0)
@Retention(AnnotationRetention.SOURCE)
annotation class RouteType
