package app.codec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for cryptographic operations
 * @see Cipher Java Cryptography Architecture Documentation
 */
public class CipherUtil {

    /**
     * Performs cryptographic transformation on input data
     *
     * @param iv              Initialization Vector byte array
     * @param keyBytes        Encryption/decryption key bytes
     * @param data            Input data to process
     * @param algorithm       Cipher algorithm (e.g., AES, DES)
     * @param mode            Operation mode (e.g., CBC)
     * @param padding         Padding scheme (e.g., PKCS5Padding)
     * @param transformation  Operation mode (ENCRYPT_MODE or DECRYPT_MODE)
     * @return Transformed byte array
     *
     * @throws NoSuchAlgorithmException           When algorithm is not available
     * @throws InvalidKeyException                When key is invalid
     * @throws InvalidAlgorithmParameterException When parameters are invalid
     * @throws NoSuchPaddingException             When padding scheme is not supported
     * @throws BadPaddingException                When padding doesn't match
     * @throws IllegalBlockSizeException          When block size is invalid
     */
    public static byte[] transform(byte[] iv, byte[] keyBytes, byte[] data, String algorithm, String mode, String padding, int transformation) throws
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        BadPaddingException,
        IllegalBlockSizeException,
        NoSuchPaddingException
    {
        // Every call supplies an IV, so the chosen mode must accept one; a null iv throws here.
        AlgorithmParameterSpec spec = new IvParameterSpec(iv);
        // The key length must suit the algorithm, for example 16, 24 or 32 bytes for AES, or
        // init() throws InvalidKeyException.
        Key key = new SecretKeySpec(keyBytes, algorithm);
        // For example, "AES", "CBC" and "PKCS5Padding" give "AES/CBC/PKCS5Padding".
        Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + padding);
        // transformation must be Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. AES in CBC mode also
        // needs a 16-byte IV.
        cipher.init(transformation, key, spec);
        // A new Cipher is created for each call, so no cipher state is shared between calls.
        return cipher.doFinal(data);
    }
}
