/*
 * Groups ZXing barcode formats into sets for product, one-dimensional, QR and Data Matrix
 * decoding.
 */
package scan.barcode

import com.google.zxing.BarcodeFormat
import java.util.Vector

internal object BarcodeFormats {

    val PRODUCT_FORMATS: Vector<BarcodeFormat> = Vector(4)

    init {
        // Product
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A)
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E)
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13)
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8)
    }

    /**
     * Initializers and init blocks run in textual order, so PRODUCT_FORMATS already holds its four
     * formats here. The capacity is 4 + 4 = 8, matching the four industrial formats added below.
     */
    val ONE_D_FORMATS: Vector<BarcodeFormat> = Vector(PRODUCT_FORMATS.size + 4)

    init {
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS)
        // Industrial
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39)
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93)
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128)
        ONE_D_FORMATS.add(BarcodeFormat.ITF)
    }

    val QR_FORMATS: Vector<BarcodeFormat> = Vector(1)

    init {
        // qrcode
        QR_FORMATS.add(BarcodeFormat.QR_CODE)
    }

    val DATA_MATRIX_FORMATS: Vector<BarcodeFormat> = Vector(1)

    init {
        // data matrix
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX)
    }
}
