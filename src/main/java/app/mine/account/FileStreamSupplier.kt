package app.mine.account

import java.io.FileInputStream

/**
 * Class: FileStreamSupplier
 * Description: File stream supplier
 */
class FileStreamSupplier(private val path: String) : () -> FileInputStream {

    override fun invoke(): FileInputStream {
        // Each call opens a new stream that the caller must close. A missing file throws
        // FileNotFoundException.
        return FileInputStream(path)
    }
}
