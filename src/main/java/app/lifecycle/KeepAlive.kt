package app.lifecycle

/**
 * 标记的Activity不会被[ActivityTracker.finishNonKeepAlive]关闭.
 * 请只对Activity使用这个注解
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class KeepAlive
