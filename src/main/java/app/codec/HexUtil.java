package app.codec;

/**
 * Utility class for hexadecimal string/byte array conversions
 */
public class HexUtil {
  public static final char[] hexDigits = "0123456789abcdef".toCharArray();

  /**
   * Decode hexadecimal string to byte array
   * @param hexString Hex string representation (e.g. "1a2b3c")
   * @return Corresponding byte array
   * @throws IllegalArgumentException If input string has an odd length
   */
  public static byte[] decodeHex(String hexString) {
    // Odd lengths are rejected, and a null string throws NullPointerException here.
    if (hexString.length() % 2 != 0) {
      throw new IllegalArgumentException("Invalid hex string:" + hexString);
    }

    byte[] data = new byte[hexString.length() / 2];
    for (int i = 0; i < hexString.length(); i += 2) {
      int high = hexDigitValue(hexString.charAt(i));
      int low = hexDigitValue(hexString.charAt(i + 1));
      // "1a" gives high 1 and low 10, so (1 << 4) | 10 = 0x1A = 26.
      data[i / 2] = (byte) ((high << 4) | low);
    }
    return data;
  }

  /**
   * Convert byte array to hexadecimal representation
   * @param byteArray Input byte data
   * @return Hexadecimal string (lowercase)
   */
  public static String encodeHex(byte[] byteArray) {
    char[] hexChars = new char[byteArray.length * 2];

    for (int i = 0; i < byteArray.length; i++) {
      // Masking keeps the index in 0..255 for negative bytes: -1 becomes 255, which encodes as
      // "ff".
      int byteValue = byteArray[i] & 0xFF;
      hexChars[i * 2] = hexDigits[byteValue >>> 4];
      hexChars[i * 2 + 1] = hexDigits[byteValue & 0x0F];
    }

    return new String(hexChars);
  }

  // Non-hex characters map to 0
  public static int hexDigitValue(int charValue) {
    if (charValue >= '0' && charValue <= '9') {
      return charValue - '0';
    }
    if (charValue >= 'A' && charValue <= 'F') {
      return charValue - 'A' + 10;
    }
    if (charValue >= 'a' && charValue <= 'f') {
      return charValue - 'a' + 10;
    }
    // For example, "0g" decodes to the byte 0 without error.
    return 0;
  }
}
