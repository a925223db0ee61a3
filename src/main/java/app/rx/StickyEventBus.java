package app.rx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import t.a.a0.a;
import t.a.i_2;
import t.a.k_2;

/**
 * Provide a Pub/Sub approach for event communications.
 * <p>
 * <p>The sticky events act like {@code BehaviorSubject}, allowing
 * the subscribers receiving the latest event.
 */
public class StickyEventBus {

    public t.a.a0.c_2<Object> bus;
    /**
     * Holds at most one event per exact runtime class, so a later sticky post of the same class
     * replaces the earlier one.
     */
    final public Map<Class<?>, Object> stickyEvents;

    public StickyEventBus() {
        // Serialize the subject unless it already is.
        t.a.a0.c_2<Object> subject = new a<>();
        bus = !(subject instanceof t.a.a0.b_2) ? new t.a.a0.b_2<>(subject) : subject;
        stickyEvents = new ConcurrentHashMap<Class<?>, Object>();
    }

    public static volatile StickyEventBus instance;

    /**
     * The volatile field makes the fully built instance visible to threads that skip the lock.
     */
    public static StickyEventBus getInstance() {
        if (null == instance) {
            synchronized (StickyEventBus.class) {
                if (null == instance) {
                    instance = new StickyEventBus();
                }
            }
        }
        return instance;
    }


    public void postSticky(final Object event) {
        // This is the same lock used by observe and removeSticky, so a store happens wholly before
        // or after those methods read the map.
        synchronized (stickyEvents) {
            // A null event throws NullPointerException here, before anything is stored or posted.
            stickyEvents.put(event.getClass(), event);
        }
        if (bus.a()) {
            bus.a(event);
        }
    }

    public void post(final Object event) {
        if (bus.a()) {
            bus.a(event);
        }
    }

    public <T> i_2<T> observe(Class<T> clazz) {
        synchronized (stickyEvents) {
            i_2 busOn = bus.a(clazz);

            // Lookup is by the exact class passed in, so an event stored under a subclass is not
            // found.
            final Object ev = stickyEvents.get(clazz);
            if (null != ev) {
                // Emit the stored sticky event to each subscriber, combined with the live bus.
                k_2 source = emitter -> {
                    // Cannot fail, since the event was stored under its own class.
                    Object value = clazz.cast(ev);
                    t.a.x.e.c.b_2.a createEmitter = (t.a.x.e.c.b_2.a) emitter;
                    if (value == null) {
                        createEmitter.a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else if (!createEmitter.b()) {
                        createEmitter.a.a(value);
                    }
                };
                t.a.x.b.b_2.a(source, "source is null");
                return i_2.a(busOn, new t.a.x.e.c.b_2(source));
            } else {
                return busOn;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T removeSticky(Class<T> clazz) {
        synchronized (stickyEvents) {
            // Returns null when nothing is stored for the class.
            return clazz.cast(stickyEvents.remove(clazz));
        }
    }
}
