package app.singleton

/** Posted on the sticky event bus when the user switches the region (HK / Macao) in settings. */
object ConfigChangeEvent
