package app.storage2

/**
 * A file the app downloads and opens: where it comes from, where it is kept on this device and,
 * for an encrypted file, the AES key and IV that open it.
 */
class FileAccess @JvmOverloads constructor(
    val fileUrl: String,
    val filePath: String,
    val isEncrypted: Boolean,
    val iv: ByteArray? = null,
    val key: ByteArray? = null
)
