package com.belnorex.securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The master key of the app's encrypted storage: an AES key in the Android Keystore under
 * masterKeyAlias, or, where the Keystore cannot be used, a "compat" AES key kept in the prefs file
 * prefsName. Keys are wrapped (AES/GCM) with the master key.
 */
public final class AppKeyStore {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String COMPAT_KEY_ENTRY = "compat_master_key";
    private static final int GCM_TAG_BITS = 128;
    private static final int IV_LENGTH = 12;

    public static Context context;
    public static String masterKeyAlias;
    public static String prefsName;
    public static boolean debug;

    private AppKeyStore() {
    }

    /**
     * The AES master key kept in the prefs file prefsName, made on first use.
     */
    public static synchronized SecretKey getCompatMasterKey() {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String stored = prefs.getString(COMPAT_KEY_ENTRY, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(COMPAT_KEY_ENTRY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return new SecretKeySpec(key, "AES");
    }

    /**
     * The AES key under alias in the Android Keystore, made there on first use.
     */
    public static synchronized SecretKey getKeyStoreMasterKey(String alias) throws GeneralSecurityException, IOException {
        if (Build.VERSION.SDK_INT < 23) {
            throw new KeyStoreUnavailableException("Android Keystore AES keys need API 23", null);
        }
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(alias, null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                // encrypt takes the caller's IV (the key alias entry name must come out the same)
                .setRandomizedEncryptionRequired(false)
                .build());
        return generator.generateKey();
    }

    /**
     * AES/GCM of data with the given IV.
     */
    public static byte[] encrypt(SecretKey key, byte[] data, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
        return cipher.doFinal(data);
    }

    /**
     * The key's bytes encrypted with the master key under a random IV: Base64 of IV + ciphertext.
     */
    public static String wrapKey(SecretKey masterKey, SecretKey key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = encrypt(masterKey, key.getEncoded(), iv);
        ByteBuffer out = ByteBuffer.allocate(iv.length + sealed.length);
        out.put(iv).put(sealed);
        return Base64.encodeToString(out.array(), Base64.NO_WRAP);
    }

    /**
     * Reverses wrapKey.
     */
    public static SecretKey unwrapKey(SecretKey masterKey, String wrapped, String algorithm) throws GeneralSecurityException {
        byte[] all;
        try {
            all = Base64.decode(wrapped, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("wrapped key is not Base64", e);
        }
        if (all.length <= IV_LENGTH) {
            throw new GeneralSecurityException("wrapped key too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, masterKey, new GCMParameterSpec(GCM_TAG_BITS, all, 0, IV_LENGTH));
        byte[] key = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new SecretKeySpec(key, algorithm);
    }

    /**
     * The key store cannot give or keep a key.
     */
    public static class KeyStoreUnavailableException extends RuntimeException {
        public KeyStoreUnavailableException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
