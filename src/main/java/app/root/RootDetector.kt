/*
 * Scores a device for signs of root by running ten independent checks, each adding at most one to
 * a counter, and reports rooted when two or more hit. The checks use the shared RootBeer instance,
 * the shell commands getprop, mount and which su, and Build.TAGS. An I/O failure or empty output
 * from a command is caught and counts as no hit. Each hit and the final result go to the verbose
 * log through AppLogger.
 */
package app.root

import android.os.Build
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.util.QLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.Scanner

object RootDetector {

    /**
     * lazy builds the RootBeer instance on first use and reuses it afterwards. AppSecure.context is
     * read only then, so it must be set before the first getRootBeer or isRooted call.
     */
    private val rootBeerHolder = lazy { RootBeer(AppSecure.context) }

    /**
     * Mount points that a device that is not rooted keeps read-only.
     */
    private val readOnlyPaths = arrayOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")

    /**
     * Each call returns the same instance built by rootBeerHolder.
     */
    fun getRootBeer(): RootBeer {
        return rootBeerHolder.value
    }

    fun isRooted(): Boolean {
        AppLogger.logger.verbose("AppSecure Detect Rooted")
        // Number of checks that hit so far; each check adds at most one, so it ranges from 0 to
        // 10.
        var suspectCount = 0
        if (getRootBeer().checkForBinary("busybox")) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for this existence of busybox file, suspectCount = $suspectCount")
        }
        if (getRootBeer().detectRootManagementApps()) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for a list of well known root apps, suspectCount = $suspectCount")
        }
        if (getRootBeer().detectPotentiallyDangerousApps()) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for a list of well known apps that require root, suspectCount = $suspectCount")
        }
        if (getRootBeer().checkForBinary("su")) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for this existence of su file, suspectCount = $suspectCount")
        }

        // Property values that indicate a debuggable or insecure build
        val props: MutableMap<String, String> = HashMap()
        props["ro.debuggable"] = "1"
        props["ro.secure"] = "0"


        // Stays null if the command fails, which skips the property scan.
        var lines: Array<String>? = null

        try {
            val propProcess = Runtime.getRuntime().exec("getprop")
            try {
                val inputStream = propProcess.inputStream
                if (inputStream != null) {
                    // The \A delimiter makes next() return the whole output as one token; empty
                    // output throws NoSuchElementException, caught below, leaving lines null.
                    lines = Scanner(inputStream).use { scanner ->
                        scanner.useDelimiter("\\A").next().split("\n")
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    }
                }
            } finally {
                // destroy runs even if reading fails, so the child process is not left running.
                propProcess.destroy()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
        var hasProp = false
        if (lines != null) {
            for (line in lines) {
                for (key in props.keys) {
                    // getprop prints lines like "[ro.debuggable]: [1]", which contains both the
                    // key and "[1]" and so counts; "[ro.secure]: [1]" contains the key but not
                    // "[0]" and does not.
                    if (line.contains(key)) {
                        val value = "[" + props[key] + "]"
                        if (line.contains(value)) {
                            QLog.v("$key = $value detected!")
                            hasProp = true
                        }
                    }
                }
            }
        }
        // Any number of matching properties adds only one to the count.
        if (hasProp) {
            suspectCount += 1
            AppLogger.logger.verbose("Checks for several system properties, suspectCount = $suspectCount")
        }

        var hasBad = false
        var mountLines: Array<String>? = null

        try {
            val mountProcess = Runtime.getRuntime().exec("mount")
            try {
                val inputStream = mountProcess.inputStream
                if (inputStream != null) {
                    mountLines = Scanner(inputStream).use { scanner ->
                        scanner.useDelimiter("\\A").next().split("\n")
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    }
                }
            } finally {
                mountProcess.destroy()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }

        if (mountLines != null) {
            for (line in mountLines) {
                // Fields are split on spaces. Field 1 is taken as the mount point and field 3 as
                // the comma-separated options, or for "device on path type fs (options)" lines,
                // field 2 and field 5 without its brackets. Lines with fewer than four fields are
                // skipped.
                val args = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (args.size < 4) {
                    QLog.e("Error formatting mount line: $line")
                    continue
                }
                // Example: "/dev/block/dm-0 on /system type ext4 (rw,seclabel)" has six fields
                // with "on" second, giving mount point /system and options rw,seclabel;
                // "/dev/block/dm-0 /system ext4 rw,seclabel" gives the same from fields 1 and 3.
                val onFormat = args.size >= 6 && args[1] == "on"
                val mountPoint = if (onFormat) args[2] else args[1]
                val mountOptions = if (onFormat) args[5].removePrefix("(").removeSuffix(")") else args[3]
                for (pathToCheck in readOnlyPaths) {
                    // Paths compare without case and only exact matches count, so /system/app is
                    // not checked.
                    if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                        for (option in mountOptions.split(",".toRegex()).toTypedArray()) {
                            if (option.equals("rw", ignoreCase = true)) {
                                QLog.v("$pathToCheck path is mounted with rw permissions! $line")
                                hasBad = true
                                // break leaves only the option loop; hasBad, once true, stays true
                                // for the rest of the lines.
                                break
                            }
                        }
                    }
                }
            }
        }
        if (hasBad) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for a list of well known only readable path are writable, suspectCount = $suspectCount")
        }

        //Test-keys
        val buildTags = Build.TAGS
        // Build.TAGS may be null, so the null test comes before the substring match.
        if (buildTags != null && buildTags.contains("test-keys")) {
            suspectCount += 1
            AppLogger.logger.verbose("Detect Test-Keys it means signed with a custom key generated by a third-party developer, suspectCount = $suspectCount")
        }
        var process: Process? = null
        var isRooted = false
        try {
            // which prints the path of su when it is on PATH, so any first line of output counts
            // as found; any Throwable, including a missing which, leaves isRooted false.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            isRooted = reader.readLine() != null
        } catch (t: Throwable) {
        } finally {
            // process stays null if exec threw, hence the guard.
            if (process != null) process.destroy()
        }
        if (isRooted) {
            suspectCount += 1
            AppLogger.logger.verbose("Checking for SU Exists, suspectCount = $suspectCount")
        }

        // for native detection
        // RootBeer checks each known su path with its native library, and reports false when
        // that library could not be loaded.
        val nativeDetected = try {
            getRootBeer().checkForRootNative()
        } catch (ignored: UnsatisfiedLinkError) {
            false
        }

        if (nativeDetected) {
            suspectCount += 1
            AppLogger.logger.verbose("Native check su file, suspectCount = $suspectCount")
        }

        // Same checkForBinary lookup used for busybox and su, here for magisk.
        if (getRootBeer().checkForBinary("magisk")) {
            suspectCount += 1
            AppLogger.logger.verbose("Check for this existence of magisk binary, suspectCount = $suspectCount")
        }

        AppLogger.logger.verbose("AppSecure Detect Rooted, suspectCount = $suspectCount, result = ${suspectCount >= 2}")
        // Two hits are needed, so a single check such as test-keys alone reports false; test-keys
        // plus a writable /system gives 2 and true.
        return suspectCount >= 2
    }

}
