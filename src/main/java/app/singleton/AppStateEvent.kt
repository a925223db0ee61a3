package app.singleton

/**
 * Posted on the StickyEventBus when the app comes to the foreground (true) or goes to the
 * background (false).
 */
class AppStateEvent(val isForeground: Boolean)
