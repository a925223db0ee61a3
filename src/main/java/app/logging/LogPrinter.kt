/*
 * Output contract: Logger2 calls isLoggable for each priority and tag, then log to print.
 */
package app.logging

interface LogPrinter {
    fun log(
        priority: Int,
        tag: String?,
        stackTrace: Array<StackTraceElement?>?,
        message: String?,
        throwable: Throwable?
    )

    fun isLoggable(
        priority: Int,
        tag: String?
    ) : Boolean
}
