/*
 * Process-wide event bus built on an RxJava subject: post pushes an event to the current
 * observers, and observe returns that stream filtered to one event type.
 */
package share.event

import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class RxBus private constructor() {
    private val subject: Subject<Any>
    private val stickyEventMap: MutableMap<Class<*>, Any>

    init {
        // 包装为串行化的subject, 保证多线程发送安全
        subject = PublishSubject.create<Any>().toSerialized()
        stickyEventMap = ConcurrentHashMap()
    }

    fun post(event: Any) {
        // Events posted while nothing is observing are dropped, not buffered, so subscribers must
        // observe before anything is posted.
        if (!subject.hasObservers())
            return
        subject.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    companion object {
        @Volatile
        private var instance: RxBus? = null
        // Double-checked locking on the volatile field ensures at most one instance is created.
        fun getInstance() = instance ?: synchronized(RxBus::class.java) {
            instance ?: RxBus().also { instance = it }
        }


    }
}
