/*
 * Sets up process-wide services when the application starts and exposes two lazily opened
 * preference stores. In the main process, onCreate installs the crash handler and router,
 * registers the plain and secure preference components in Utils and configures AppKeyStore. It
 * then opens both stores at once, plants a logcat printer and a file printer, and wires the
 * network providers. getPlainPrefs and getSecurePrefs read those registrations, so they work only
 * after onCreate has run in the main process. getSecurePrefs finds or creates the AES key for the
 * encrypted store, wrapped by a master key, and caches the opened store in a static field.
 */
package app.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnorex.securestorage.AppKeyStore;

import app.crash.App;
import app.crash.CrashHandler;
import app.debugpanel.DebugPanel;
import app.crypto.CryptoUtils;
import app.locale.LocaleUtils2;
import app.logging.FilePrinter;
import app.logging.Log2;
import app.logging.LogFile;
import app.logging.LogPrinter;
import app.logging.LogcatPrinter;
import app.logging.Logger2;
import app.logging.PrintLogHandler;
import app.http.NetworkClient;
import app.account.session.NetworkConfig;
import app.network.client.ApplicationContextHolder;
import app.network.client.AppDependencies;
import app.network.client.OkHttpClientProvider;
import app.network.client.CacheProvider;
import app.network.client.ClientCopyProvider;
import app.network.client.InterceptorOneClientProvider;
import app.network.client.InterceptorZeroClientProvider;
import app.network.client.InterceptorTwoClientProvider;
import app.network.client.InterceptorThreeClientProvider;
import app.network.client.CookieJarProvider;
import app.network.config.CookieManagerModule;
import app.network.config.CookieManagerProvider;
import app.network.config.DaggerNetworkComponent;
import app.network.config.Utils;
import app.secureprefs.SecurePreferences;
import app.storage.PlainPrefsComponent;
import app.storage.PlainPrefsHolder;
import app.storage.SecurePrefsComponent;
import app.storage.SecurePrefsHolder;

import dagger.internal.DoubleCheck;

import app.util.AppUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Provider;

public abstract class BaseApplication extends App {
    /**
     * Set in onCreate and null before it, so getAppContext throws NullPointerException if it is
     * called earlier.
     */
    public static BaseApplication instance2;

    public static Context getAppContext() {
        return instance2.getApplicationContext();
    }

    /**
     * Reads the holder through Utils.plainComponent, which onCreate sets. The opened store is
     * cached in the static PlainPrefsHolder.prefs, so later calls return that same instance.
     */
    public static SharedPreferences getPlainPrefs() {
        PlainPrefsHolder holder = ((PlainPrefsComponent) Utils.plainComponent).plainHolder;
        if (holder == null) {
            throw new NullPointerException();
        }
        if (PlainPrefsHolder.prefs == null) {
            PlainPrefsHolder.prefs = holder.context.getSharedPreferences("soltalio_plain_prefs", Context.MODE_PRIVATE);
        }
        SharedPreferences prefs = PlainPrefsHolder.prefs;
        Utils.checkNotNull(prefs);
        return prefs;
    }

    /**
     * On the first call it picks a master key and finds the wrapped AES key stored under an entry
     * name derived from that master key. It unwraps that key, or makes and saves a new one, then
     * builds SecurePreferences with it. Later calls return the cached SecurePrefsHolder.prefs and
     * skip all key work.
     */
    public static SharedPreferences getSecurePrefs() {
        SecurePrefsHolder holder = ((SecurePrefsComponent) Utils.secureComponent).secureHolder;
        if (holder == null) {
            throw new NullPointerException();
        }
        if (SecurePrefsHolder.prefs == null) {
            Context keyStoreContext = AppKeyStore.context;
            // AppKeyStore.context is set in onCreate. Without it no key can be read, so the
            // IllegalStateException stops the call before any preferences file is touched.
            if (keyStoreContext == null) {
                throw new IllegalStateException("Must call AppKeyStore.init() before any operation");
            }
            SharedPreferences keyStorePrefs = keyStoreContext.getApplicationContext()
                    .getSharedPreferences(AppKeyStore.prefsName, Context.MODE_PRIVATE);
            SecretKey masterKey;
            // The persisted compatible flag fixes the choice of master key across launches: once
            // it is set, the keystore branch is never tried again. For example, a keystore error
            // on the first launch stores the flag, and every later launch comes straight here.
            if (keyStorePrefs.getBoolean("compatible", false)) {
                if (AppKeyStore.debug) {
                    Log.d("AppKeyStore", "get MasterKey compatible flag");
                }
                masterKey = AppKeyStore.getCompatMasterKey();
            } else if (Build.VERSION.SDK_INT < 23) {
                if (AppKeyStore.debug) {
                    Log.d("AppKeyStore", "get MasterKey below Marshmallow");
                }
                keyStorePrefs.edit().putBoolean("compatible", true).apply();
                masterKey = AppKeyStore.getCompatMasterKey();
            } else {
                try {
                    masterKey = AppKeyStore.getKeyStoreMasterKey(AppKeyStore.masterKeyAlias);
                } catch (GeneralSecurityException | IOException e) {
                    Log.w("AppKeyStore",
                            new StringBuilder("get MasterKey in keystore error, fallback to compat: ")
                                    .append(e.toString()).toString());
                    keyStorePrefs.edit().putBoolean("compatible", true).apply();
                    masterKey = AppKeyStore.getCompatMasterKey();
                }
            }
            // Opens the same preferences file as keyStorePrefs above. That file also holds the
            // wrapped secret-key entries.
            SharedPreferences keyPrefs = AppKeyStore.context.getApplicationContext()
                    .getSharedPreferences(AppKeyStore.prefsName, Context.MODE_PRIVATE);
            // The stored key's entry name is the alias encrypted with an IV taken from the device's android_id
            String entryName;
            try {
                // Arrays.copyOf forces the IV to exactly 12 bytes, cutting a longer android_id or
                // zero-padding a shorter one (a device without an android_id gets all zeros). A
                // stored entry is found again only while the master key and android_id stay the same.
                String androidId = Settings.Secure.getString(AppKeyStore.context.getContentResolver(), Settings.Secure.ANDROID_ID);
                entryName = Base64.encodeToString(AppKeyStore.encrypt(masterKey,
                        "common_key_alias".getBytes(StandardCharsets.UTF_8),
                        Arrays.copyOf((androidId == null ? "" : androidId)
                                .getBytes(StandardCharsets.UTF_8), 12)), Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new AppKeyStore.KeyStoreUnavailableException(
                        "Failed to encrypt key alias, so unable to recover secret key from storage", e);
            }
            // Null when no key has been saved under this entry name yet. TextUtils.isEmpty treats
            // null like an empty value, so either case leads to a new key.
            String wrappedKey = keyPrefs.getString(entryName, null);
            SecretKey secretKey;
            // Leaving the block with break means an existing key was unwrapped. Falling through
            // its end means a new key must be made.
            resolveKey:
            {
                if (!TextUtils.isEmpty(wrappedKey)) {
                    try {
                        // If unwrapping fails, for example after the master key has changed,
                        // control falls through and the entry is overwritten with a fresh key.
                        secretKey = AppKeyStore.unwrapKey(masterKey, wrappedKey, "AES");
                        break resolveKey;
                    } catch (GeneralSecurityException e) {
                        Log.w("AppKeyStore", new StringBuilder().append("decrypt key fail, create new key instead: ")
                                .append("common_key_alias").toString());
                    }
                }
                // 32 random bytes give a 256-bit AES key.
                byte[] keyBytes = CryptoUtils.randomBytes(32);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                try {
                    String newWrappedKey = AppKeyStore.wrapKey(masterKey, keySpec);
                    // apply writes asynchronously, and the new key is used at once, before the
                    // write reaches disk. If wrapping fails, nothing is saved and the exception
                    // propagates to the caller.
                    keyPrefs.edit().putString(entryName, newWrappedKey).apply();
                    secretKey = keySpec;
                } catch (GeneralSecurityException e) {
                    throw new AppKeyStore.KeyStoreUnavailableException(
                            "Failed to encrypt the created secret key, so unable to persist it to storage", e);
                }
            }
            // The store uses the holder's context and its own file name, separate from the key
            // store's file, and is cached statically for all later callers.
            SecurePrefsHolder.prefs = new SecurePreferences(holder.context, "soltalio_secure_prefs", secretKey);
        }
        SharedPreferences prefs = SecurePrefsHolder.prefs;
        Utils.checkNotNull(prefs);
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.instance2 = this;
        // Everything below runs only in the main process. In other processes this method only sets
        // instance2.
        if (isMainProcess) {
            DebugPanel.init(getAppContext(), "soltalio_plain_prefs");
            // CrashHandler is created once and reused. Its app and toast flag are set before it
            // becomes the default uncaught-exception handler, so a crash right after installation
            // already sees them.
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler();
            }
            CrashHandler crashHandler = CrashHandler.instance;
            crashHandler.app = this;
            crashHandler.toastOnCrash = false;
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // ARouter.init loads the route tables and the interceptor service once; a second call
            // does nothing.
            ARouter.init(this);
            // The plain component must be registered before getPlainPrefs is called further down
            // in this method.
            PlainPrefsHolder plainPrefsHolder = new PlainPrefsHolder(this);
            Utils.checkBuilderRequirement(plainPrefsHolder, PlainPrefsHolder.class);
            Utils.plainComponent = new PlainPrefsComponent(plainPrefsHolder, null);
            // AppKeyStore's static configuration must be filled in before getSecurePrefs runs,
            // because it throws IllegalStateException while the context is null. The alias and
            // prefs name set here also decide where the master key and the wrapped keys are looked
            // up.
            AppKeyStore.context = getApplicationContext();
            AppKeyStore.masterKeyAlias = "app_key_store_master_key";
            AppKeyStore.prefsName = "app_key_store";
            AppKeyStore.debug = false;
            SecurePrefsHolder securePrefsHolder = new SecurePrefsHolder(this);
            Utils.checkBuilderRequirement(securePrefsHolder, SecurePrefsHolder.class);
            Utils.secureComponent = new SecurePrefsComponent(securePrefsHolder, null);
            // Both stores are opened eagerly, so key lookup or creation happens during startup and
            // any key-store exception surfaces here. The results are cached for every later
            // caller.
            getPlainPrefs();
            getSecurePrefs();
            Logger2 logger = Log2.Companion.getLogger();
            logger.withTag("ExampleApp", 1);
            // Existing printers are cleared first, and then the logcat and file handlers are
            // planted together.
            logger.clearPrinters();
            LogPrinter[] printers = new LogPrinter[2];
            LogcatPrinter logcatPrinter = new LogcatPrinter();
            printers[0] = new PrintLogHandler(Integer.MAX_VALUE, true, true, logcatPrinter);
            // File logs go into a log subdirectory obtained from AppUtils.filesSubDir.
            LogFile logFile = new LogFile(AppUtils.filesSubDir(getAppContext(), "log").getPath(), "soltalioLogs", 1048576L, 5);
            FilePrinter filePrinter = new FilePrinter(logFile);
            printers[1] = new PrintLogHandler(Log.VERBOSE, false, false, filePrinter);
            logger.plant(printers);
            ApplicationContextHolder contextHolder = new ApplicationContextHolder(this);
            Utils.checkBuilderRequirement(contextHolder, ApplicationContextHolder.class);
            // Stored in Utils.cookieProvider and read back below, where a null value stops startup
            // with NullPointerException.
            Utils.cookieProvider = new CookieManagerModule(contextHolder, null);
            NetworkClient networkClient = NetworkConfig.companion.getNetworkClient();
            AppDependencies appDependencies = new AppDependencies(networkClient);
            CookieManagerProvider cookieManagerProvider = Utils.cookieProvider;
            if (cookieManagerProvider == null) {
                throw new NullPointerException();
            }
            Utils.checkBuilderRequirement(appDependencies, AppDependencies.class);
            Utils.checkBuilderRequirement(cookieManagerProvider, CookieManagerProvider.class);
            DaggerNetworkComponent.CookieManagerSupplier cookieManagerSupplier =
                    new DaggerNetworkComponent.CookieManagerSupplier(cookieManagerProvider);
            // DoubleCheck.provider makes each provider create its instance at most once, on the
            // first get, and return that same object afterwards. The cookie jar and cache
            // providers feed the OkHttp client provider. That provider in turn feeds the
            // client-copy provider and the four interceptor client providers, so they all build on
            // one client.
            Provider cookieJarProvider = DoubleCheck.provider(new CookieJarProvider(appDependencies, cookieManagerSupplier));
            Provider cacheProvider = DoubleCheck.provider(new CacheProvider(appDependencies));
            Provider okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(appDependencies, cookieJarProvider, cacheProvider));
            DoubleCheck.provider(new ClientCopyProvider(appDependencies, okHttpClientProvider));
            DoubleCheck.provider(new InterceptorZeroClientProvider(appDependencies, okHttpClientProvider));
            DoubleCheck.provider(new InterceptorOneClientProvider(appDependencies, okHttpClientProvider));
            DoubleCheck.provider(new InterceptorTwoClientProvider(appDependencies, okHttpClientProvider));
            DoubleCheck.provider(new InterceptorThreeClientProvider(appDependencies, okHttpClientProvider));
            LocaleUtils2.settings = new DebugCallback(this);
        }
    }
}
