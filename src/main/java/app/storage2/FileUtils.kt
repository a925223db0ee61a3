/*
 * File helpers: an existence check that accepts null, and a cache-directory getter that throws
 * IOException when the directory cannot be ensured.
 */
package app.storage2

import android.content.Context

import app.util.AppUtils

import java.io.File
import java.io.IOException

object FileUtils {

    /**
     * 判断文件是否存在
     */
    fun fileExists(filePath: String?): Boolean {
        // A null path returns false, as does a path with nothing at it.
        filePath?.let {
            val file = File(it)
            if (file.exists()) {
                return true
            }
        }
        return false
    }

    /**
     * 获取缓存目录，目录创建失败时抛出IOException
     */
    fun getCacheDir(context: Context): File {
        val cacheDir = AppUtils.cacheDir(context)
        if (AppUtils.ensureDir(cacheDir)) {
            return cacheDir
        } else {
            throw IOException("Create parent directory error")
        }
    }
}
