package app.singleton

/** Posted on the sticky event bus when the user switches the app language in settings. */
object LanguageChangedEvent
