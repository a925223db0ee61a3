/*
 * Holds one shared Logger2, tagged "BiometricProviders" and printing through a LogcatPrinter
 * handler.
 */
package app.biometric

import app.logging.Logger2
import app.logging.LogcatPrinter
import app.logging.PrintLogHandler

internal object BiometricProviders {
    var registry: Logger2 = Logger2().apply {
        withTag("BiometricProviders", 1)
        plant(PrintLogHandler(0, true, true, LogcatPrinter()))
    }
}
