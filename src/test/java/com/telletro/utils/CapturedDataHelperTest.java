package com.telletro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * I13: a captured image is packed as the IDVS server reads it: 64 hex characters of SHA-256, then
 * IV, RSA-wrapped AES key and the AES/CBC cipher of image + 200-byte metadata + its length. The
 * test holds the private key of the stand-in server key that the app's asset rsapublickey.der
 * carries, and unpacks the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapturedDataHelperTest {

    @Test
    public void packageDecryptsToTheImageAndItsMetadata() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] image = "front side of the card".getBytes(StandardCharsets.US_ASCII);

        byte[] packed = CapturedDataHelper.packWithSha256Header(app.getAssets(), image, "91234567", "CARD_FRONT", false, null);

        byte[] body = Arrays.copyOfRange(packed, 64, packed.length);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(body)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), new String(packed, 0, 64, StandardCharsets.US_ASCII));

        PrivateKey key;
        try (InputStream in = getClass().getResourceAsStream("/ekyc/idvs-standin-key.pk8")) {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] aesKey = rsa.doFinal(Arrays.copyOfRange(body, 16, 272));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(Arrays.copyOfRange(body, 0, 16)));
        byte[] plain = aes.doFinal(Arrays.copyOfRange(body, 272, body.length));

        assertArrayEquals(image, Arrays.copyOfRange(plain, 0, image.length));
        String metadata = new String(plain, image.length, 200, StandardCharsets.US_ASCII);
        assertTrue(metadata, metadata.startsWith("IDVS-METADATA;;;CARD_FRONT;;;ANDROID;;;"));
        assertTrue(metadata, metadata.contains(";;;91234567;;;" + IntegrateHKIDApi.getSdkVersion() + ";;;"));
        assertEquals(0, plain[plain.length - 2]);
        assertEquals(200, plain[plain.length - 1] & 0xff);
    }
}
