package app.logging

class Log2 {

    companion object {

        /**
         * A single Logger2 shared by every Log2 call, created on first use.
         */
        private val logger: Logger2 by lazy {
            Logger2()
        }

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
        fun v(message: String, vararg args: Any?) {
            logger.verbose(message, *args)
        }

        fun debug(message: String, vararg args: Any?) {
            // Priority 3 has no Logger2 wrapper, so logMessage is called directly.
            logger.logMessage(3, null, message, args.clone())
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
        fun i(message: String, vararg args: Any?) {
            logger.info(message, *args)
        }

        @JvmStatic
        fun i(e: Throwable, message: String, vararg args: Any?) {
            // Same priority as info, but the throwable is passed to every accepting printer.
            logger.logMessage(4, e, message, args.clone())
        }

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
        fun throwable(throwable: Throwable) {
            // Priority 4 with no message, so nothing is formatted.
            logger.logThrowable(throwable)
        }
    }

}
