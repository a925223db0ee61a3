package scan.barcode

import android.graphics.Bitmap
import com.google.zxing.LuminanceSource

/**
 * LuminanceSource backed by the pixels of an Android bitmap; each pixel keeps its lowest byte.
 */
class BitmapLuminanceSource(image: Bitmap) : LuminanceSource(image.width, image.height) {

  private val matrix: ByteArray

  init {
    val rgbIntValues = IntArray(image.width * image.height)
    matrix = ByteArray(image.width * image.height)
    // The stride equals width, so pixel (x, y) lands at index y * width + x.
    image.getPixels(rgbIntValues, 0, width, 0, 0, width, height)

    for (i in rgbIntValues.indices) {
      // toByte keeps the lowest 8 bits, the blue channel of an ARGB pixel.
      matrix[i] = rgbIntValues[i].toByte()
    }

  }

  override fun getMatrix(): ByteArray {
    return matrix
  }

  override fun getRow(y: Int, row: ByteArray): ByteArray {
    // Row y starts at y * width; with width 640, row 2 copies from offset 1280. row must hold at
    // least width bytes.
    System.arraycopy(matrix, y * width, row, 0, width)
    return row
  }
}
