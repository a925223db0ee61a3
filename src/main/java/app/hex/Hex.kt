/*
 * Converts between hex strings and byte arrays. Decoding accepts both letter cases and encoding
 * always writes lowercase.
 */
package app.hex

object Hex {
    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    fun digitValue(c: Char): Int {
        return when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Invalid char:$c")
        }
    }

    fun hexToBytes(hex: String): ByteArray {
        // Odd lengths are rejected, and an empty string gives an empty array.
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Invalid hex string:$hex")
        }
        val bytes = ByteArray(hex.length / 2)
        for (i in hex.indices step 2) {
            // The high digit is shifted into the upper nibble, so "7F" becomes (7 shl 4) or 15 =
            // 127.
            bytes[i / 2] = ((digitValue(hex[i]) shl 4) or digitValue(hex[i + 1])).toByte()
        }
        return bytes
    }

    fun bytesToHex(bytes: ByteArray): String {
        val chars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking turns negative bytes into 0..255, so -1 becomes 255 and encodes as "ff".
            val v = bytes[i].toInt() and 0xFF
            chars[i * 2] = HEX_DIGITS[v ushr 4]
            chars[i * 2 + 1] = HEX_DIGITS[v and 0xF]
        }
        return String(chars)
    }
}
