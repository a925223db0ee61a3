/*
 * Reports a rising progress value to a weakly held listener every intervalMillis on the Handler's
 * thread. It stops when the listener has been garbage-collected or stop() is called. startTime
 * must be set before the runnable is first posted.
 */
package app.storage2

import android.os.Handler

import java.lang.ref.WeakReference

class ProgressTicker(listener: (Float) -> Unit) {
    val handler = Handler()
    var startTime = 0L
    var intervalMillis = 250
    var maxProgress = 0.8f // 最多推进到80%
    var listenerRef: WeakReference<(Float) -> Unit>? = WeakReference(listener)

    val tickRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val elapsed = (now - startTime).toInt()
            // Progress approaches maxProgress but never reaches it; with 0.8, 1000 ms gives
            // 0.8*1000/2000 = 0.4 and 3000 ms gives 0.8*3000/4000 = 0.6.
            val progress = (maxProgress * elapsed / (elapsed + 1000))
            listenerRef!!.get()?.invoke(progress)
                ?: run {
                    stop() // 如果监听对象被回收，停止定时器
                    return
                }
            handler.postDelayed(this, intervalMillis.toLong())
        }
    }

    fun stop() {
        handler.removeCallbacks(tickRunnable)
    }
}
