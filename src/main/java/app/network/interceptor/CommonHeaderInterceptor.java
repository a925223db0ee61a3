/*
 * Fills in common headers on each outgoing request: a random request id, a millisecond timestamp,
 * device, product and version, an anti-spam token and Accept-Language. Each of these is added only
 * when the caller has not already set it. User-Agent is the exception and is overwritten whenever
 * the config provides one. getAcceptedLanguage reduces the current locale to one of three language
 * values.
 */
package app.network.interceptor;

import android.os.Build;
import android.text.TextUtils;

import app.http.AppInfo;
import app.http.HttpConfig;
import app.http.NetworkClient;
import app.locale.LocaleUtils2;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加一些通用的Header
 */
public class CommonHeaderInterceptor implements Interceptor {

    public NetworkClient config;

    public CommonHeaderInterceptor(NetworkClient config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpConfig httpConfig = config.config;
        Request.Builder builder = request.newBuilder();
        // Each header is checked separately, so a value supplied by the caller always wins over
        // the generated one.
        if (request.header("X-requestid") == null) {
            builder.header("X-requestid", UUID.randomUUID().toString());
        }
        if (request.header("X-timestamp") == null) {
            builder.header("X-timestamp", String.valueOf(System.currentTimeMillis()));
        }
        if (request.header("X-device") == null) {
            builder.header("X-device", httpConfig.getDevice());
        }
        if (request.header("X-product") == null) {
            AppInfo appInfo = httpConfig.getAppInfo();
            // For example, productName "demo" and versionName "2.3" give "demo||version=2.3".
            builder.header("X-product", appInfo.productName + "||version=" + appInfo.versionName);
        }
        if (request.header("X-antispams") == null) {
            // A "0:" prefix followed by a fresh UUID, independent of the one used for X-requestid.
            builder.header("X-antispams", ("0:" + UUID.randomUUID().toString()));
        }
        if (request.header("Accept-Language") == null) {
            builder.header("Accept-Language", getAcceptedLanguage(LocaleUtils2.getCurrentLocale()));
        }
        if (httpConfig.getUserAgent() != null) {
            builder.header("User-Agent", httpConfig.getUserAgent());
        }
        request = builder.build();
        return chain.proceed(request);
    }

    //en，繁体中文，简体中文
    // get Android supported Accepted Language
    private String getAcceptedLanguage(Locale locale) {
        String languageTag;
        // Below Android N the script is ignored, and only language-country is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String script = locale.getScript();
            if (TextUtils.isEmpty(script)) {
                // For example, locale zh_TW without a script yields "zh-TW", while the same locale
                // with script Hant yields "zh-Hant-TW".
                languageTag = locale.getLanguage() + "-" + locale.getCountry();
            } else {
                languageTag = locale.getLanguage() + "-" + script + "-" + locale.getCountry();
            }
        } else {
            languageTag = locale.getLanguage() + "-" + locale.getCountry();
        }
        final String language;
        // The script wins over the country: "zh-Hans-HK" becomes zh-hans, even though "zh-HK"
        // alone would map to zh-hant.
        if (languageTag.contains("Hans")) {
            language = "zh-hans";
        } else if (languageTag.contains("Hant")) {
            language = "zh-hant";
        } else {
            switch (languageTag) {
                case "zh-CN":
                case "zh-SG":
                    language = "zh-hans";
                    break;
                case "zh-TW":
                case "zh-HK":
                case "zh-MO":
                    language = "zh-hant";
                    break;
                default:
                    // Every other tag falls back to en, including every non-Chinese language and a
                    // bare "zh-" with an empty country.
                    language = "en";
                    break;
            }
        }
        return language;
    }
}
