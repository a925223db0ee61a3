/*
 * Measures and clears app cache directories. getCacheSize adds the recursive sizes of the external
 * and internal cache directories. It then scales the byte total up through B, K, M, G and T, and
 * returns the first unit whose value is below 1024 and whose rank is at least the requested
 * suffix.
 */
package app.android

import android.content.Context
import android.util.ArrayMap
import android.util.Log
import app.util.AppUtils
import java.io.File
import java.math.BigDecimal

object CacheUtils {

    class CacheSize(val size: Double, val formatLevel: String)

    fun clearExternalCache(context: Context): Boolean {
        val cacheDir = context.externalCacheDir
        /**
         * A null external cache directory counts as success.
         */
        return cacheDir?.let { AppUtils.deleteRecursively(it) } ?: true
    }

    fun getFolderSize(file: File): Long {
        var size = 0L
        if (file.isFile) {
            Log.d("getFolderSize", file.name)
            size = file.length();
        } else {
            // A directory that cannot be listed contributes 0 bytes.
            val children = file.listFiles() ?: return 0
            for (child in children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    fun getCacheSize(context: Context, suffix: String): CacheSize {
        var cacheSize = 0L
        context.externalCacheDir?.let {
            cacheSize += getFolderSize(it)
        }
        context.cacheDir.let {
            cacheSize += getFolderSize(it)
        }
        // Integer division drops the fraction of a kilobyte before the value becomes a Double. For
        // example, 3,000,000 bytes gives K = 2929, M ≈ 2.86 and G < 1, so suffix "K" returns 2.9
        // "M".
        val K = (cacheSize / 1024).toDouble()
        // Bytes are returned only when the suffix is exactly "B". For example, 500 bytes with
        // suffix "K" falls through to 0.0 "K".
        if (K < 1.0 && suffix == "B") {
            return CacheSize(cacheSize.toDouble(), "B")
        }
        val M = K / 1024.toDouble()
        if (M < 1.0 && compareUnits("K", suffix) >= 0) {
            return CacheSize(
                BigDecimal(K.toString()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble(),
                "K"
            )
        }
        val G = M / 1024.toDouble()
        if (G < 1.0 && compareUnits("M", suffix) >= 0) {
            return CacheSize(
                BigDecimal(M.toString()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble(), "M"
            )
        }

        val T = G / 1024.toDouble()
        if (T < 1.0 && compareUnits("G", suffix) >= 0) {
            return CacheSize(
                BigDecimal(G.toString()).setScale(
                    1, BigDecimal.ROUND_HALF_UP
                ).toDouble(), "G"
            )
        }
        // T is the last unit, so any larger size is returned in T.
        return CacheSize(
            BigDecimal.valueOf(T).setScale(
                1, BigDecimal.ROUND_HALF_UP
            ).toDouble(), "T"
        )

    }

    /**
     * Returns the rank difference between two units. An unknown unit throws, so an invalid suffix
     * fails at the first compareUnits call.
     */
    private fun compareUnits(first: String, second: String): Int {
        val map = ArrayMap<String, Int>()
        map["B"] = 0
        map["K"] = 1
        map["M"] = 2
        map["G"] = 3
        map["T"] = 4
        val firstRank = map[first]
        val secondRank = map[second]
        if (firstRank == null || secondRank == null) {
            throw NullPointerException("can not find this suffix unit,please check")
        } else {
            return firstRank - secondRank
        }
    }

}
