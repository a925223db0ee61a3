/*
 * Symmetric cipher helpers. transform runs a whole byte array through a cipher in one call,
 * createCipher returns an initialized cipher for incremental use, and randomBytes draws from one
 * shared SecureRandom. Both cipher builders join algorithm, mode and padding into a transformation
 * string and always pass an IV.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static SecureRandom random = new SecureRandom();

    public static byte[] transform(byte[] iv, byte[] initKey, byte[] source, String algorithm, String cipherMode, String padding, int opmode) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(initKey,algorithm);
            // For example "AES", "CBC" and "PKCS5Padding" give "AES/CBC/PKCS5Padding"; opmode is a
            // Cipher mode such as Cipher.ENCRYPT_MODE.
            Cipher cipher = Cipher.getInstance(algorithm + "/" + cipherMode + "/" + padding);
            cipher.init(opmode, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(source);
        } catch (Throwable th) {
            // Checked crypto exceptions escape unwrapped and undeclared; sneakyThrow always
            // throws, and its return type only lets this line be a throw statement.
            throw sneakyThrow(th);
        }
    }

    public static Cipher createCipher(byte[] iv, byte[] key, String algorithm, String cipherMode, String padding, int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key,algorithm);
        Cipher cipher = Cipher.getInstance(algorithm + "/" + cipherMode + "/" + padding);
        cipher.init(opmode, secretKeySpec, ivParameterSpec);
        return cipher;
    }

    public static byte[] randomBytes(int length) {
        // A negative length throws NegativeArraySizeException; zero gives an empty array.
        byte[] result = new byte[length];
        random.nextBytes(result);
        return result;
    }

    /** Rethrows the given exception unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
