package app.activityresult

/**
 * Holds an observer so it can be stored in pendingCallbacks under its request code.
 */
class ObserverHolder<T>(val activityResultObserver: ActivityResultObserver<T>)
