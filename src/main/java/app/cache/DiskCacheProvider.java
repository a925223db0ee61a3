/*
 * Lazily creates one shared DiskCache, using double-checked locking on the volatile instance
 * field.
 */
package app.cache;

import java.io.File;

import app.http.NetworkClient;

public class DiskCacheProvider {
    public static volatile DiskCache instance;

    public static DiskCache getInstance(NetworkClient client) {
        if (instance == null) {
            synchronized (DiskCacheProvider.class) {
                if (instance == null) {
                    int versionCode = client.config.getAppInfo().versionCode;
                    // Later calls ignore their client argument, so the first caller's cache
                    // directory and version code fix the instance.
                    instance = new DiskCache(new File(client.cacheDirectory, "yy_local_cache"), versionCode);
                }
            }
        }
        return instance;
    }
}
