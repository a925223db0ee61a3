package app.mine.account

import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.Callable

/** Opens the cropped avatar file for decoding. */
class BitmapInputCallable(private val path: String) : Callable<InputStream> {
    override fun call(): InputStream = FileInputStream(path)
}
