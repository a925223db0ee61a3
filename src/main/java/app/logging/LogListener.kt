package app.logging

/**
 * A listener that receives log output.
 */
interface LogListener {
    /**
     * Called with a log entry.
     *
     * @param priority The priority of the log.
     * @param tag The tag of the log.
     * @param message The logged message.
     */
    fun log(priority:Int, tag: String?, message: String?)
}
