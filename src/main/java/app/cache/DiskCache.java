package app.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.codec.HexUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import app.http.JsonConfig;

/**
 * Local disk cache for raw byte data, keyed by the MD5 hash of the cache key
 */
public class DiskCache {
    /**
     * Stays null when the directory can't be created or opening throws; isClosed() treats null as
     * closed, so put() then returns false.
     */
    public DiskLruCache diskLruCache;

    public DiskCache(File cacheDir, int versionCode) {
        DiskLruCache cache = null;

        try {
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                // The size argument is 10 * 1024 * 1024 = 10,485,760 bytes.
                cache = DiskLruCache.open(cacheDir, versionCode, 1, 10 * 1024 * 1024);
            }
        } catch (IOException e) {
            // The failure is only printed, and the field is still assigned null, so the cache
            // stays unusable for the object's lifetime.
            e.printStackTrace();
        }

        diskLruCache = cache;
    }

    /**
     * Compute MD5 hash of the input key
     *
     * @param key Original cache key
     * @return Hex string representation of the MD5 hash
     */
    public final String hashKey(String key) {
        byte[] hashBytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII keys hash according to
            // it.
            digest.update(key.getBytes());
            hashBytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        // A 16-byte MD5 digest becomes 32 lowercase hex characters.
        return HexUtil.encodeHex(hashBytes);
    }

    /**
     * Store data in the local disk cache
     *
     * @param key Cache key identifier
     * @param data Raw byte data to store
     * @return false if disk cache unavailable, true otherwise (also when the write fails)
     */
    public boolean put(String key, byte[] data) {
        if (isClosed()) return false;

        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;

        try {
            String hashedKey = hashKey(key);
            // A null result skips the write, and put() still returns true.
            editor = diskLruCache.edit(hashedKey);

            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                outputStream.write(data);
                editor.commit();
            }
        } catch (IOException e) {
            JsonConfig.serializer.logError(e);
            // On failure, editor.abort() runs before the stream is closed; its own IOException is only
            // logged.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ex) {
                    JsonConfig.serializer.logError(ex);
                }
            }
        } finally {
            // Runs on every path, and also covers a null stream when no editor was obtained.
            closeQuietly(outputStream);
        }
        return true;
    }

    public final boolean isClosed() {
        return diskLruCache == null || diskLruCache.isClosed();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                JsonConfig.serializer.logError(e);
            }
        }
    }
}
