package app.crypto.stream

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.io.InputStream

fun readBytes(stream: InputStream): ByteArray {
    return stream.use {
        it.readBytes()
    }
}

/**
 * [Uri]指示的资源必须以file:///android_asset/开头，或者能被[Context.getContentResolver]处理。
 */
fun openUriStream(context: Context, uri: Uri): InputStream {
    return with(uri.toString()) {
        if (startsWith("file:///android_asset/")) {
            // 22 = "file:///android_asset/".length
            return context.assets.open(substring(22))
        }
        // A null stream from the resolver becomes a FileNotFoundException, so callers never
        // receive null.
        return context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("Unable to create stream")
    }
}
