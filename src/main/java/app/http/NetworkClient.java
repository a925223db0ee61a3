package app.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import app.http.converter.RawBodyConverterFactory;
import app.interceptor.DateFormatter;
import app.network.client.AppDependencies;
import app.network.client.ApplicationContextHolder;
import app.network.config.ClientModule;
import app.network.config.CookieManagerModule;
import app.network.config.DaggerNetworkComponent;
import app.network.config.NetworkComponent;
import app.network.config.NetworkModule;
import net.alveto.progress.ProgressInterceptor;
import net.alveto.progress.ProgressListener;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The settings of the HTTP stack and the one factory of its Retrofit services. The flags are the switches of the
 * settings file: forbidEncrypt turns body encryption off, enableSignature turns request signing on,
 * acceptPlainSuccess lets plaintext success replies through, disableDiskCache turns the disk cache off,
 * enableLogging logs JSON bodies.
 */
public class NetworkClient {

    /** Looks at each JSON reply (the session codes the app reacts to). */
    public interface Certificate {
        void check(Request request, JsonObject json, String code);
    }

    public HttpConfig config;
    public Certificate certificate = (request, json, code) -> { };
    public boolean acceptPlainSuccess;
    public boolean enableSignature;
    public boolean disableDiskCache;
    public boolean enableLogging;
    public boolean forbidEncrypt;
    public Dns dns;
    public Context appContext;
    public File cacheDirectory;

    private NetworkComponent component;

    /** Where the settings are: an asset of the app, read by the backend stand-in as well. */
    public static final String SETTINGS_ASSET = "network/http.properties";

    /**
     * A client from the settings file: bodyIvHex / bodyKeyHex (the cipher's IV and static key), dynamicIvSeed,
     * device (X-device), userAgent (User-Agent), signKeyHex and signSessionHeader (the signing key and the request
     * header whose value joins it), product, versionName, versionCode, and the switches forbidEncrypt,
     * enableSignature, acceptPlainSuccess, disableDiskCache, enableLogging.
     */
    public static NetworkClient fromSettings(Context context, Properties p) {
        AppInfo appInfo = new AppInfo(p.getProperty("product", ""), p.getProperty("versionName", ""),
                Integer.parseInt(p.getProperty("versionCode", "1")), Locale.getDefault());
        HttpConfig config = new HttpConfig(p.getProperty("bodyIvHex"), p.getProperty("bodyKeyHex"),
                p.getProperty("dynamicIvSeed"), p.getProperty("device", ""), p.getProperty("userAgent"),
                p.getProperty("signSessionHeader", ""), p.getProperty("signKeyHex", ""), appInfo);
        NetworkClient client = new NetworkClient(context.getApplicationContext(), config);
        client.forbidEncrypt = Boolean.parseBoolean(p.getProperty("forbidEncrypt", "false"));
        client.enableSignature = Boolean.parseBoolean(p.getProperty("enableSignature", "true"));
        client.acceptPlainSuccess = Boolean.parseBoolean(p.getProperty("acceptPlainSuccess", "false"));
        client.disableDiskCache = Boolean.parseBoolean(p.getProperty("disableDiskCache", "false"));
        client.enableLogging = Boolean.parseBoolean(p.getProperty("enableLogging", "false"));
        return client;
    }

    /** The settings asset of the app (SETTINGS_ASSET). */
    public static Properties loadSettings(Context context) throws IOException {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            p.load(in);
        }
        return p;
    }

    public NetworkClient(Context appContext, HttpConfig config) {
        this.appContext = appContext;
        this.config = config;
        this.cacheDirectory = appContext.getCacheDir();
    }

    /** The clients of the four chains (DateFormatter.getInterceptors 0-3), built once through the Dagger wiring. */
    public synchronized NetworkComponent getComponent() {
        if (component == null) {
            component = new DaggerNetworkComponent(new AppDependencies(this),
                    new CookieManagerModule(new ApplicationContextHolder(appContext), new NetworkModule()),
                    new ClientModule());
        }
        return component;
    }

    public OkHttpClient getClient(int type) {
        NetworkComponent c = getComponent();
        switch (type) {
            case 1:
                return c.getClientWithInterceptor1();
            case 2:
                return c.getClientWithInterceptor2();
            case 3:
                return c.getClientWithInterceptor3();
            default:
                return c.getClientWithInterceptor0();
        }
    }

    /**
     * A Retrofit on baseUrl over the client of chain type. With a progress listener it is a download/upload
     * service instead: the raw-content chain (DateFormatter.getInterceptors(this, -1)) plus progress reports.
     */
    public Retrofit createRetrofit(String baseUrl, int type, ProgressListener listener) {
        OkHttpClient client;
        if (listener == null) {
            client = getClient(type);
        } else {
            OkHttpClient.Builder builder = getComponent().getClient().newBuilder();
            builder.interceptors().add(new ProgressInterceptor(listener));
            List<okhttp3.Interceptor> chain = DateFormatter.getInterceptors(this, -1);
            builder.interceptors().addAll(chain);
            client = builder.build();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new RawBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(String baseUrl, int type, Class<T> service) {
        return createRetrofit(baseUrl, type, null).create(service);
    }
}
