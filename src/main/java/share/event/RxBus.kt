package share.event

import java.util.concurrent.ConcurrentHashMap
import t.a.a0.b_2
import t.a.a0.c_2
import t.a.i_2

class RxBus private constructor() {
    private val subject: c_2<Any>
    private val stickyEventMap: MutableMap<Class<*>, Any>

    init {
        // 包装为串行化的subject, 保证多线程发送安全
        var created: c_2<Any> = t.a.a0.a<Any>()
        if (created !is b_2<*>) {
            created = b_2(created)
        }
        subject = created
        stickyEventMap = ConcurrentHashMap()
    }

    fun post(event: Any) {
        // When this check is false, the event is dropped and not forwarded.
        if (!subject.a())
            return
        subject.a(event)
    }

    fun <T> observe(eventType: Class<T>): i_2<T> = subject.a(eventType)

    companion object {
        @Volatile
        private var instance: RxBus? = null
        // @Volatile publishes the instance. The second null check inside the lock stops two racing
        // threads from each creating one.
        fun getInstance() = instance ?: synchronized(RxBus::class.java) {
            instance ?: RxBus().also { instance = it }
        }


    }
}
