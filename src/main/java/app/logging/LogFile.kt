/*
 * Appends byte records to numbered log files in one directory. It moves to the next number when a
 * file reaches the size limit and shifts files down once the count limit is passed. Each write
 * holds a per-path in-process lock and then an exclusive lock on a shared lock file, which also
 * serializes writers in other processes. One output stream stays open for the current index and is
 * reopened when the index changes.
 */
package app.logging

import common.util.DateFormatter
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.Files
import java.nio.file.StandardOpenOption
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class LogFile(
    val directory: String,
    private val baseName: String,
    maxSize: Long,
    private val maxCount: Int
) : AutoCloseable {
    val lockPath: String
    private var maxSize: Long
    @Volatile
    private var channel: FileChannel? = null
    @Volatile
    var currentIndex: Int? = null
    @Volatile
    var stream: OutputStream? = null

    /**
     * Accepts names made of the base name plus a positive number without a leading zero; with
     * onlyFiles set, directories are rejected.
     */
    class BaseNameFilter(private val baseName: String, private val onlyFiles: Boolean) : FileFilter {

        override fun accept(file: File): Boolean {
            if (onlyFiles && !file.isFile) {
                return false
            }
            val fileName = file.getName()
            return matchesNumberedName(fileName, baseName)
        }
    }

    init {
        // A non-positive size limit means files never fill up; a non-positive count is rejected.
        this.maxSize = if (maxSize <= 0) Long.MAX_VALUE else maxSize
        if (maxCount <= 0) {
            throw IllegalArgumentException("maxCount should be greater than 0")
        }
        this.lockPath = File(directory, getFileName(".lock", null)).path
    }

    @Throws(IOException::class)
    fun write(content: ByteArray) {
        val lock = getLock(lockPath)
        lock.lock()
        var fileLock: FileLock? = null
        try {
            fileLock = lockFile()
            val listedNames = File(directory).list() ?: throw IOException("Unable to list files: $directory")
            // Both scans return -1 when no numbered file exists, which the index formula below
            // turns into 1.
            val (_, bakLatest) = findIndexRange(listedNames, getFileName(".bak", null))
            val (_, logLatest) = findIndexRange(listedNames, getFileName(".log", null))
            // Writing continues after the newest .log file or after the newest .bak file: with
            // log1, log2 and bak3 present, the index is 4.
            var index = maxOf(1, maxOf(logLatest, bakLatest + 1))
            var file = File(directory, getFileName(".log", index))
            if (file.length() >= maxSize) {
                index += 1
                file = File(directory, getFileName(".log", index))
            }
            // With maxCount 3 and index 4, log1 is deleted, log2 and log3 move down one number,
            // and writing goes to log3.
            if (index > maxCount) {
                // The open stream may point at a file that rotation renames, so it is closed and
                // dropped first.
                DateFormatter.closeSafely(stream, null)?.printStackTrace()
                stream = null
                currentIndex = null
                rotateFiles()
                index = maxCount
                file = File(directory, getFileName(".log", index))
            }
            val localCurrentIndex = currentIndex
            var localStream = stream
            // The cached stream is reused only while the target index stays the same.
            if (localCurrentIndex != index || localStream == null) {
                localStream = if (usesNio) {
                    BufferedOutputStream(
                        Files.newOutputStream(
                            file.toPath(),
                            StandardOpenOption.WRITE, StandardOpenOption.APPEND, StandardOpenOption.CREATE
                        )
                    )
                } else {
                    BufferedOutputStream(FileOutputStream(file, true))
                }
                DateFormatter.closeSafely(stream, null)?.printStackTrace()
                stream = localStream
                currentIndex = index
            }

            localStream.write(content)
            localStream.flush()
        } catch (t: Throwable) {
            val closeError = DateFormatter.closeSafely(fileLock, t)
            lock.unlock()
            throw closeError ?: t
        }
        val closeError = DateFormatter.closeSafely(fileLock, null)
        lock.unlock()
        closeError?.let { throw it }
    }

    @Throws(IOException::class)
    fun lockFile(): FileLock {
        // The channel on the lock file is opened once and reused until it is closed.
        var localChannel = channel
        if (localChannel == null || !localChannel.isOpen) {
            val file = File(lockPath)
            if (!file.exists()) {
                file.parentFile.mkdirs()
            }
            val raf = RandomAccessFile(file, "rw")
            localChannel = raf.channel
            channel = localChannel
        }
        // Blocks until the whole lock file is locked exclusively; the JVM rejects overlapping
        // locks within one process, hence the in-process lock taken first.
        return localChannel!!.lock(0, Long.MAX_VALUE, false)
    }

    private fun rotateFiles() {
        for (extension in arrayOf(".log", ".bak")) {
            var previousFile: File? = null
            // Index 1 is deleted and each later file takes the number just below it, which leaves
            // the top slot free.
            for (i in 1..maxCount) {
                val file = File(directory, getFileName(extension, i))
                if (previousFile == null) {
                    if (file.exists()) {
                        file.delete()
                    }
                } else {
                    if (previousFile.exists()) {
                        previousFile.delete()
                    }
                    if (file.exists()) {
                        file.renameTo(previousFile)
                    }
                }
                previousFile = file
            }
        }
    }

    fun getFileName(extension: String, index: Int?): String {
        return if (index == null) baseName + extension else baseName + extension + index
    }

    /**
     * Returns the smallest and largest numeric suffix among matching names, or -1 for both when
     * none match.
     */
    private fun findIndexRange(files: Array<String>, baseName: String): Pair<Int, Int> {
        var minIndex = Int.MAX_VALUE
        var maxIndex = -1
        files.forEach { name ->
            if (matchesNumberedName(name, baseName)) {
                val idxStr = name.substring(baseName.length)
                val idxVal = idxStr.toInt()
                if (idxVal < minIndex) {
                    minIndex = idxVal
                }
                if (idxVal > maxIndex) {
                    maxIndex = idxVal
                }
            }
        }
        val min = if (maxIndex == -1) -1 else minIndex
        return min to maxIndex
    }

    override fun close() {
        val lock = getLock(lockPath)
        lock.lock()
        val closeErr = DateFormatter.closeSafely(stream, null)
        val channelClose = DateFormatter.closeSafely(channel, closeErr)
        channel = null
        stream = null
        currentIndex = null
        lock.unlock()
        channelClose?.let { throw it }
    }

    companion object {
        /**
         * When java.nio.file.Files cannot be loaded, write falls back to FileOutputStream.
         */
        private val usesNio: Boolean = runCatching {
            Class.forName("java.nio.file.Files")
        }.isSuccess
        private val locks = ConcurrentHashMap<String, Lock>()
        /**
         * Orders by name length first, so name9 sorts before name10; a null file sorts first.
         */
        val comparator = Comparator<File> { a, b -> compareByName(a, b) }
        /**
         * Keeps one ReentrantLock per lock path, shared by all instances in the process; creation
         * is guarded so two threads never get different locks for one path.
         */
        fun getLock(path: String): Lock {
            var lock = locks[path]
            if (lock != null) return lock
            synchronized(locks) {
                lock = locks[path]
                if (lock == null) {
                    lock = ReentrantLock()
                    locks[path] = lock!!
                }
            }
            return lock!!
        }

        private fun compareByName(a: File?, b: File?): Int {
            if (a == null || b == null) {
                return (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
            }
            return if (a.name.length != b.name.length) {
                a.name.length - b.name.length
            } else {
                a.name.compareTo(b.name)
            }
        }

        private fun matchesNumberedName(fileName: String, baseName: String): Boolean {
            if (!fileName.startsWith(baseName)) return false
            val indexStr = fileName.substring(baseName.length)
            if (indexStr.isEmpty()) return false
            for (i in indexStr.indices) {
                val c = indexStr[i]
                // Rejects a leading zero, so base01 and base0 do not match while base10 does.
                if (c < '0' || c > '9' || (i == 0 && c == '0')) {
                    return false
                }
            }
            return true
        }
    }
}
