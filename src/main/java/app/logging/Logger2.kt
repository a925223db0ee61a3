/*
 * Sends log calls to the registered LogPrinter instances, formatting each message at most once and
 * only when some printer accepts it. plant and clearPrinters edit the list under its lock and
 * publish an array snapshot, which logMessage iterates. Every level method ends in logMessage. It
 * runs synchronized on the logger, takes the tag and stack depth from one-shot thread-local
 * overrides or from the shared defaults, resolves Provider2 arguments, and captures caller frames
 * when the depth is nonzero.
 */
package app.logging

import android.util.Log
import kotlin.math.min

class Logger2 {
    private val printers = ArrayList<LogPrinter>()
    private var printersArray = emptyArray<LogPrinter>()
    /**
     * One-shot overrides for each thread: logMessage reads and clears them, so each one applies
     * only to the next call on that thread.
     */
    private val explicitTag = ThreadLocal<String>()
    private val explicitMethodCount = ThreadLocal<Int>()

    private var tag = "Logs"
    /**
     * Stack frames attached to each entry: 0 attaches none, a negative value attaches all caller
     * frames, and a positive value caps the count.
     */
    private var methodCount = 0

    fun plant(vararg printers: LogPrinter): Logger2 {
        synchronized(this.printers) {
            this.printers.addAll(printers.asList())
            // A fresh array is built each time, so a loop already holding the old snapshot is
            // unaffected.
            printersArray = this.printers.toTypedArray()
        }
        return this
    }

    fun info(message: String, vararg args: Any?) {
        logMessage(Log.INFO, null, message, args)
    }

    fun verbose(message: String, vararg args: Any?) {
        logMessage(Log.VERBOSE, null, message, args)
    }

    fun clearPrinters(): Logger2 {
        synchronized(printers) {
            printers.clear()
            printersArray = emptyArray()
        }
        return this
    }

    /**
     * Changes this instance's defaults for every thread and returns the same object, not a copy.
     */
    fun withTag(tag: String, methodCount: Int): Logger2 {
        this.tag = tag
        this.methodCount = methodCount
        return this
    }

    /**
     * Same as withTag.
     */
    fun tag(tag: String, methodCount: Int): Logger2 = withTag(tag, methodCount)

    fun log(message: String, vararg args: Any?) {
        logMessage(1, null, message, args)
    }

    fun log(priority: Int, throwable: Throwable?, message: String?, vararg args: Any?) {
        logMessage(priority, throwable, message, args)
    }

    fun debug(message: String, vararg args: Any?) {
        logMessage(Log.DEBUG, null, message, args)
    }

    fun warn(message: String, vararg args: Any?) {
        logMessage(Log.WARN, null, message, args)
    }

    fun error(message: String, vararg args: Any?) {
        logMessage(Log.ERROR, null, message, args)
    }

    fun error(throwable: Throwable) {
        logMessage(Log.ERROR, throwable, null, null)
    }

    fun logThrowable(throwable: Throwable) {
        logMessage(Log.ERROR, throwable, null, null)
    }

    @Synchronized
    fun logMessage(
        priority: Int,
        throwable: Throwable?,
        message: String?,
        args: Array<out Any?>?
    ) {
        // Read, then cleared, so an override never carries into a later call; null falls back to
        // the instance default.
        val tag = explicitTag.get()?.also { explicitTag.set(null) } ?: this.tag

        val methodCount = explicitMethodCount.get()?.also { explicitMethodCount.set(null) } ?: this.methodCount

        var formattedMessage : String? = null
        var stackTrace : Array<StackTraceElement?>? = null
        var messageFormatted = false
        // Printers that reject the priority and tag cost nothing; formatting and stack capture
        // happen at the first printer that accepts, and the results are reused.
        for (printer in printersArray) {
            if (!printer.isLoggable(priority, tag)) continue

            if (!messageFormatted) {
                var boxedArgs: Array<out Any?>? = args
                if (!args.isNullOrEmpty()) {
                    // Providers are resolved lazily; the arguments are copied only once one is found
                    var copy: Array<Any?>? = null
                    // Example: for args [a, p, b] with p a Provider2, the copy is made at i=1
                    // holding a, then receives p.get() and b; the caller's array stays unchanged.
                    for (i in args.indices) {
                        var value = args[i]
                        if (value is Provider2<*>) {
                            value = value.get()
                            if (copy == null) {
                                copy = arrayOfNulls(args.size)
                                args.copyInto(copy, 0, 0, i)
                            }
                        }
                        if (copy != null) {
                            copy[i] = value
                        }
                    }
                    boxedArgs = copy ?: args
                }
                // Formats only when arguments are present, so a message with a percent sign and no
                // args passes through literally.
                formattedMessage = if (message != null && !boxedArgs.isNullOrEmpty()) {
                    String.format(message, *boxedArgs)
                } else {
                    message
                }
                messageFormatted = true
            }

            if (methodCount != 0 && stackTrace == null) {
                stackTrace = getCallerStackTrace(methodCount)
            }

            printer.log(priority, tag, stackTrace, formattedMessage, throwable)


        }
    }


    fun getCallerStackTrace(methodCount : Int): Array<StackTraceElement?> {
        val fullTrace = Throwable().stackTrace
        // Frames 0 to 2 are this method, logMessage and logMessage's caller; from index 3 on,
        // frames of Log2 or its companion are also skipped.
        var i = 3
        val n = fullTrace.size
        while (i < n) {
            val name = fullTrace[i].className
            if (name != Log2::class.java.name && name != Log2.Companion::class.java.name) {
                break
            }
            i++
        }
        val traceStart = if (i < n) i else fullTrace.size
        // With 10 frames and traceStart 5, methodCount 3 takes frames 5 to 7, 8 takes 5 frames,
        // and -1 takes all 5; if every frame is skipped, the result is empty.
        val take = if (methodCount < 0) {
            fullTrace.size - traceStart
        } else {
            min(fullTrace.size - traceStart, methodCount)
        }
        val elements = arrayOfNulls<StackTraceElement>(take)
        fullTrace.copyInto(elements, 0, traceStart, traceStart + take)
        return elements
    }
}
