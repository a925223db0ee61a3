package app.share.init

import android.content.Context

/**
 * Each implementation reads only its own keys from the shared params map.
 */
interface Initializer {
    /**
     * 回调初始化
     *
     * @param context 上下文
     * @param params  初始化参数
     * @throws InitializationException 初始化参数异常
     */
    fun initialize(context: Context, params: HashMap<String, Any>)
}
