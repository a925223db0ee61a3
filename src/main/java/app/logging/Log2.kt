package app.logging

import android.util.Log

class Log2 {

    companion object {

        /**
         * A single Logger2 shared by every Log2 call, created on first use.
         */
        @get:JvmName("logger")
        val logger: Logger2 by lazy {
            Logger2()
        }

        /**
         * The companion itself, as Java callers read it through a static field.
         */
        @JvmField
        val companion: Companion = this

        @JvmStatic
        fun getLogger(): Logger2 {
            return logger
        }

        /**
         * Logs a verbose message.
         *
         * ```
         * Log2.v("Hello %s", "World");
         * ```
         *
         * @param message The message you would like logged.
         * @param args Arguments referenced by format specifiers in the message.
         */
        @JvmStatic
        fun v(message: String, vararg args: Any?) {
            logger.verbose(message, *args)
        }

        @JvmStatic
        fun debug(message: String, vararg args: Any?) {
            // Priority 3 has no Logger2 wrapper, so logMessage is called directly.
            logger.logMessage(Log.DEBUG, null, message, args.clone())
        }

        /**
         * Logs an information message.
         *
         * ```
         * Log2.i("Hello %s", "World");
         * ```
         *
         * @param message The message you would like logged.
         * @param args Arguments referenced by format specifiers in the message.
         */
        @JvmStatic
        fun i(message: String, vararg args: Any?) {
            logger.info(message, *args)
        }

        @JvmStatic
        fun i(e: Throwable, message: String, vararg args: Any?) {
            // Same priority as info, but the throwable is passed to every accepting printer.
            logger.logMessage(Log.INFO, e, message, args.clone())
        }

        @JvmStatic
        fun log(message: String, vararg args: Any?) {
            // Logger2.log uses priority 1, below verbose.
            logger.log(message, *args)
        }

        /**
         * Logs a throwable.
         *
         * ```
         * Log2.throwable(e); // Sample exception
         * ```
         */
        @JvmStatic
        fun throwable(throwable: Throwable) {
            // Priority 6 with no message, so nothing is formatted.
            logger.logThrowable(throwable)
        }

        @JvmStatic
        fun logThrowable(throwable: Throwable) {
            logger.logThrowable(throwable)
        }

        @JvmStatic
        fun verbose(message: String, vararg args: Any?) {
            logger.verbose(message, *args)
        }

        @JvmStatic
        fun logVerbose(message: String, vararg args: Any?) {
            logger.verbose(message, *args)
        }

        @JvmStatic
        fun info(message: String, vararg args: Any?) {
            logger.info(message, *args)
        }

        @JvmStatic
        fun logInfo(message: String, vararg args: Any?) {
            logger.info(message, *args)
        }

        @JvmStatic
        fun d(message: String, vararg args: Any?) {
            logger.logMessage(Log.DEBUG, null, message, args.clone())
        }

        @JvmStatic
        fun warn(message: String, vararg args: Any?) {
            logger.warn(message, *args)
        }

        @JvmStatic
        fun error(message: String, vararg args: Any?) {
            logger.error(message, *args)
        }

        @JvmStatic
        fun error(throwable: Throwable, message: String, vararg args: Any?) {
            logger.logMessage(Log.ERROR, throwable, message, args.clone())
        }

        @JvmStatic
        fun e(message: String, vararg args: Any?) {
            logger.error(message, *args)
        }
    }

}
