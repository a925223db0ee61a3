/*
 * Implements a process-wide publish/subscribe bus over a serialized PublishSubject, plus a
 * per-class store of the latest sticky event. Posting pushes events to current observers.
 * Observing a class merges live events with the stored sticky event of exactly that class, if one
 * exists. Access to the sticky map is guarded by synchronizing on the map itself.
 */
package app.rx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Provide a Pub/Sub approach for event communications.
 * <p>
 * <p>The sticky events act like {@code BehaviorSubject}, allowing
 * the subscribers receiving the latest event.
 */
public class StickyEventBus {

    public Subject<Object> bus;
    final public Map<Class<?>, Object> stickyEvents;

    public StickyEventBus() {
        // Serialize the subject unless it already is.
        Subject<Object> subject = PublishSubject.create();
        // Serializing lets onNext be called from several threads without breaking the subject's
        // ordering rules.
        bus = subject.toSerialized();
        stickyEvents = new ConcurrentHashMap<Class<?>, Object>();
    }

    public Subject<Object> getBus() {
        return bus;
    }

    public static volatile StickyEventBus instance;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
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


    /**
     * Replaces any earlier sticky event of the same runtime class. The event is stored even with
     * no observers, though only live observers receive it now.
     */
    public void postSticky(final Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        if (bus.hasObservers()) {
            bus.onNext(event);
        }
    }

    public void post(final Object event) {
        // With no observers the event is dropped, not queued.
        if (bus.hasObservers()) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> observe(Class<T> clazz) {
        synchronized (stickyEvents) {
            Observable<T> busOn = bus.ofType(clazz);

            // The sticky event is read when observe is called, not at subscription, and only for
            // the exact class, while ofType also passes subclasses.
            final Object ev = stickyEvents.get(clazz);
            if (null != ev) {
                // Emit the stored sticky event to each subscriber, combined with the live bus.
                ObservableOnSubscribe<T> source = emitter -> {
                    T value = clazz.cast(ev);
                    if (value == null) {
                        emitter.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else if (!emitter.isDisposed()) {
                        emitter.onNext(value);
                    }
                };
                // Each subscriber gets the live stream merged with a one-shot emission of the
                // stored sticky value.
                return Observable.merge(busOn, Observable.create(source));
            } else {
                return busOn;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T removeSticky(Class<T> clazz) {
        synchronized (stickyEvents) {
            // Returns the removed event, or null if none was stored for that exact class.
            return clazz.cast(stickyEvents.remove(clazz));
        }
    }
}
