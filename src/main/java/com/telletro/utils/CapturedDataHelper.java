/*
 * Turns captured bytes into an encrypted package for submission. Both public entry points build a
 * device metadata record with buildMetadata, padded to 200 ASCII bytes by padTo200, and append it
 * to the data. They then pass the result to hybridEncrypt, which wraps a fresh AES key with an RSA
 * public key read from an asset certificate. packWithSha256Header also adds a length trailer and a
 * SHA-256 hex header. All methods are static and share no state, and failures surface as
 * SystemErrorException.
 */
package com.telletro.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CapturedDataHelper {
    /**
     * The plaintext is data followed directly by the 200 metadata bytes, with no length trailer
     * and no hash header; the metadata carries no identifier or NFC hash.
     */
    public static byte[] encryptWithMetadata(AssetManager am, byte[] data, String phoneNo, boolean toBase64) throws SystemErrorException {
        // 把 meta data 轉換成 200 長的 byte array
        byte[] metaData = padTo200(buildMetadata(null, phoneNo, null)).getBytes(StandardCharsets.US_ASCII);

        // Hybrid encrypt data + metadata
        byte[] dataToEncryptWithMetadata = ByteBuffer
                .wrap(new byte[data.length + metaData.length])
                .put(data)
                .put(metaData)
                .array();
        // The result is laid out as IV, wrapped key, then ciphertext; see hybridEncrypt.
        byte[] encryptedDataWithMetadata = hybridEncrypt(am, dataToEncryptWithMetadata, "rsapublickey.der");

        // NO_WRAP keeps the Base64 output on one line with no line breaks.
        return toBase64 ? Base64.encode(encryptedDataWithMetadata, Base64.NO_WRAP) : encryptedDataWithMetadata;
    }

    /**
     * Output is 64 ASCII hex characters of the SHA-256 of the encrypted package, followed by the
     * package itself, optionally Base64 encoded.
     */
    public static byte[] packWithSha256Header(AssetManager am, byte[] data, String phoneNo, String identifier, boolean toBase64, String nfcDataHash) throws SystemErrorException {
        // 把 meta data 轉換成 200 長的 byte array
        byte[] metaData = padTo200(buildMetadata(identifier, phoneNo, nfcDataHash)).getBytes(StandardCharsets.US_ASCII);
        // The metadata is always 200 bytes, so the cast keeps 200, stored as the signed byte value
        // 0xC8.
        byte metaDataLength = (byte) metaData.length;
        // Big-endian two-byte length: since 200 is not above 0xFF, the high byte is 0, giving
        // {0x00, 0xC8}.
        byte[] twoBytesMetaDataLength = {
                metaData.length > 0xFF ? (byte) (metaData.length >> 8) : 0,
                metaDataLength
        };

        // Hybrid encrypt data + metadata + metadata length
        byte[] dataToEncryptWithMetadata = ByteBuffer
                .wrap(new byte[data.length + metaData.length + twoBytesMetaDataLength.length])
                .put(data)
                .put(metaData)
                .put(twoBytesMetaDataLength)
                .array();
        // The length trailer is encrypted together with the data, so the last two plaintext bytes
        // give the metadata length after decryption.
        byte[] encryptedPackage = hybridEncrypt(am, dataToEncryptWithMetadata, "rsapublickey.der");

        // 計算 SHA256 of encrypted data + metadata
        byte[] shaBytes;
        // The hash covers the encrypted package, not the plaintext.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA256");
            byte[] sha256 = md.digest(encryptedPackage);
            byte[] bytesShaHex = new byte[64];

            // convert sha256 bytes to hex string
            StringBuffer hexString = new StringBuffer();

            // Each digest byte becomes two lowercase hex characters, so 32 bytes give 64
            // characters; for example 0x0A yields "a", which is padded to "0a".
            for (int i = 0; i < sha256.length; i++) {
                String hex = Integer.toHexString(0xff & sha256[i]);
                if (hex.length() == 1)
                    hexString.append('0');
                hexString.append(hex);
            }
            // Copies exactly 64 ASCII bytes, the full hex string, into the fixed-size header.
            System.arraycopy(hexString.toString().getBytes(StandardCharsets.US_ASCII), 0, bytesShaHex, 0, bytesShaHex.length);

            shaBytes = bytesShaHex;
        } catch (NoSuchAlgorithmException e) {
            // An unavailable digest algorithm is reported as a file-generation error rather than
            // an encryption error.
            throw new SystemErrorException(Error.GENERATE_SUBMITTED_FILE_ERROR);
        }

        // pack to bytes
        if (toBase64) {
            // The non-Base64 branch below builds the same bytes; only the final encoding differs.
            byte[] packedEncryptedPackage = ByteBuffer
                    .wrap(new byte[shaBytes.length + encryptedPackage.length])
                    .put(shaBytes)
                    .put(encryptedPackage)
                    .array();
            return Base64.encode(packedEncryptedPackage, Base64.NO_WRAP);
        } else {
            return ByteBuffer
                    .wrap(new byte[shaBytes.length + encryptedPackage.length])
                    .put(shaBytes)
                    .put(encryptedPackage)
                    .array();
        }
    }

    /**
     * Left-justifies and pads with spaces to width 200, and the precision cuts longer input to its
     * first 200 characters; "abc" becomes "abc" plus 197 spaces, and null becomes "null" padded.
     */
    public static String padTo200(String in) {
        return String.format("%-200.200s", in);
    }

    /**
     * Fields are joined by ";;;" and each field is followed by one, including the last.
     */
    public static String buildMetadata(String identifier, String phoneNumber, String nfcDataHash) {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        StringBuffer meta = new StringBuffer();
        // A fixed tag opens every record.
        meta.append("IDVS-METADATA");
        meta.append(";;;");
        // The identifier field is present only when non-empty, so field positions after it shift
        // by one.
        if (!TextUtils.isEmpty(identifier)) {
            meta.append(identifier);
            meta.append(";;;");
        }
        meta.append("ANDROID");
        meta.append(";;;"); // OS
        meta.append(manufacturer);
        meta.append(";;;");
        meta.append(model);
        meta.append(";;;");
        meta.append(sdkVersion);
        meta.append(";;;");
        // A missing or empty phone number is written as nine zeros, so this field is never blank.
        meta.append(TextUtils.isEmpty(phoneNumber) ? "000000000" : phoneNumber);
        meta.append(";;;");
        meta.append(IntegrateHKIDApi.getSdkVersion());
        meta.append(";;;");
        // Like the identifier, the NFC hash is appended only when non-empty.
        if (!TextUtils.isEmpty(nfcDataHash)) {
            meta.append(nfcDataHash);
            meta.append(";;;");
        }
        // Returns a string that is already padded; callers pad it again, which leaves a
        // 200-character string unchanged.
        return padTo200(meta.toString());
    }

    /**
     * The RSA key comes from an X.509 certificate in the app assets rather than from a raw key
     * file.
     */
    public static byte[] hybridEncrypt(AssetManager am, byte[] data, String fileName) throws SystemErrorException {
        //--- Read RSA public key certificate ---
        PublicKey pk;
        try {
            try (InputStream inputStream = am.open(fileName)) {
                X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
                pk = certificate.getPublicKey();
            }
        } catch (IOException e) {
            // A missing or unreadable asset maps to RSA_KEY_NOT_FOUND, while a certificate that
            // fails to parse maps to ENCRYPTION_ERROR.
            throw new SystemErrorException(Error.RSA_KEY_NOT_FOUND);
        } catch (CertificateException e) {
            throw new SystemErrorException(Error.ENCRYPTION_ERROR);
        }

        //--- 產生隨機AES key ---
        byte[] aesKey;
        try {
            SecureRandom random = new SecureRandom();
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // A new 128-bit AES key is made on every call, so each package has its own key.
            kgen.init(128, random);
            SecretKey key = kgen.generateKey();
            aesKey = key.getEncoded();
        } catch (Exception e) {
            throw new SystemErrorException(Error.ENCRYPTION_ERROR);
        }

        //--- RSA encrypt ---
        byte[] encodedBase64;
        try {
            // Tries the "BC" provider first and falls back to the default provider with the same
            // transformation.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            encodedBase64 = cipher.doFinal(aesKey);
        } catch (Exception ex) {
            // Only a failure of this second attempt is reported, as ENCRYPTION_ERROR.
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pk);
                encodedBase64 = cipher.doFinal(aesKey);
            } catch (Exception e) {
                e.printStackTrace();
                throw new SystemErrorException(Error.ENCRYPTION_ERROR);
            }
        }

        //--- AES encrypt ---
        byte[] encodedData;
        byte[] iv;
        try {
            // The key is given no IV, so the cipher creates a random one, which is read back
            // below; the same BC-then-default fallback applies.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            encodedData = cipher.doFinal(data);
            iv = cipher.getIV();
        } catch (Exception ex) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
                encodedData = cipher.doFinal(data);
                iv = cipher.getIV();
            } catch (Exception e) {
                e.printStackTrace();
                throw new SystemErrorException(Error.ENCRYPTION_ERROR);
            }
        }

        // [IV(16),ENCRYPTED_KEY(256),ENCODED_DATA]
        byte[] resultData = new byte[encodedData.length + 272];
        // Offsets: the IV fills bytes 0 to 15, the RSA output fills 16 to 271, and the ciphertext
        // starts at 272, which is 16 + 256.
        System.arraycopy(iv, 0, resultData, 0, 16);
        // Exactly 256 bytes are copied from the RSA output, which matches the output size of a
        // 2048-bit key.
        System.arraycopy(encodedBase64, 0, resultData, 16, 256);
        System.arraycopy(encodedData, 0, resultData, 272, encodedData.length);
        return resultData;
    }
}
