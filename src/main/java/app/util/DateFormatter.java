package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** URL, reply and file helpers of the network layer. */
public final class DateFormatter {
    private DateFormatter() {}

    /** url with each entry added as a query parameter (an existing one of the same name is replaced). */
    public static String appendQueryParams(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.setQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    /** Whether the reply has a JSON envelope body to look at. */
    public static boolean hasBody(Request request, Response response) {
        ResponseBody body = response.body();
        if (body == null || response.code() == 204) {
            return false;
        }
        MediaType type = body.contentType();
        return type != null && common.util.DateFormatter.isJsonResponse(request, response);
    }

    /** The envelope and its code, see common.util.DateFormatter.parseJsonAndCode. */
    public static Pair<?, ?> parse(byte[] bytes) {
        return common.util.DateFormatter.parseJsonAndCode(bytes);
    }

    /** Makes the parent directory of file; false when it does not exist afterwards. */
    public static boolean ensureParentDir(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /** dp in pixels of this device. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Opens url outside the app (the browser or the app that handles its scheme). */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Same as openLink. */
    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    /** base + path, with query's entries as query parameters (in the map's order). */
    public static String composeUrlWithQuery(String base, String path, Map<?, ?> query) {
        Uri.Builder builder = Uri.parse(base + path).buildUpon();
        if (query != null) {
            for (Map.Entry<?, ?> e : query.entrySet()) {
                builder.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** Debug log line of the eKYC NFC reader: the class name, then the message. */
    public static void log(Class<?> source, String message) {
        android.util.Log.d("TLKLOGGINGMSG", "TELLETRO_DEBUG:" + source.getSimpleName() + ": " + message);
    }

    /** The face image of an NFC chip as a Bitmap; null for a format Android cannot decode (JPEG 2000, WSQ). */
    public static android.graphics.Bitmap decodeImage(Context context, String mimeType, java.io.InputStream inputStream) {
        return android.graphics.BitmapFactory.decodeStream(inputStream);
    }
}
