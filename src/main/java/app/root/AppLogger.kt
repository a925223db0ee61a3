/*
 * Shared Logger2 tagged AppSecure with a LogcatPrinter handler; @JvmField var lets Java read or
 * replace it directly.
 */
package app.root

import app.logging.LogcatPrinter
import app.logging.Logger2
import app.logging.PrintLogHandler

object AppLogger {

    @JvmField
    var logger: Logger2 = Logger2().apply {
        tag("AppSecure", 0)
        plant(PrintLogHandler(0, true, true, LogcatPrinter()))
    }

}
