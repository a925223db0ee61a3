package app.network.config;

import app.storage.PlainStorageApi;
import app.storage.SecureStorageApi;

import dagger.internal.Preconditions;

/**
 * The app's storage and cookie components, built in BaseApplication.onCreate, and the Dagger checks
 * used while building them.
 */
public final class Utils {

    public static PlainStorageApi plainComponent;
    public static SecureStorageApi secureComponent;
    public static CookieManagerProvider cookieProvider;

    private Utils() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
