/*
 * Runs work on the main looper. The Handler is created lazily using double-checked locking on a
 * volatile field, so concurrent first calls create only one Handler.
 */
package app.android

import android.os.Handler
import android.os.Looper

object MainThread {

    @Volatile
    private var mainHandler: Handler? = null

    fun postOnMain(runnable: Runnable) {
        if (mainHandler == null) {
            synchronized(MainThread::class.java) {
                if (mainHandler == null) {
                    mainHandler = Handler(Looper.getMainLooper())
                }
            }
        }
        mainHandler?.post(runnable)
    }

    /**
     * 时间不确定会不会立刻执行，如果当前已在主线程，则同步执行
     */
    fun runOnMain(runnable: Runnable) {
        // Comparing the main looper's thread with the current thread decides between running
        // inline and posting.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            runnable.run()
        } else {
            postOnMain(runnable)
        }
    }

}
