package common.util;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Helpers of the interceptors: which replies carry the JSON envelope, its code, and the dynamic body key. */
public final class DateFormatter {
    private DateFormatter() {}

    /** A reply is the JSON envelope unless the call asked for raw content; its type is JSON or encrypted JSON. */
    public static boolean isJsonResponse(Request request, Response response) {
        if (request.header("YY-Android-Internal-Response-Raw-Content-Type") != null) {
            return false;
        }
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        if (type == null) {
            return false;
        }
        String s = type.toString();
        return s.startsWith("application/json") || s.startsWith("text/encrypted");
    }

    /** The envelope as a JSON object and its "code" as a string (null when either is missing). */
    public static Pair<JsonObject, String> parseJsonAndCode(byte[] bytes) {
        JsonObject json = null;
        String code = null;
        try {
            JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (element.isJsonObject()) {
                json = element.getAsJsonObject();
                JsonElement c = json.get("code");
                if (c != null && !c.isJsonNull()) {
                    code = c.getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no object, no code
        }
        return new Pair<>(json, code);
    }

    /** 16 bytes: MD5 of seed followed by the request's X-requestid. */
    public static byte[] createKey(Request request, String seed) {
        String requestId = request.header("X-requestid");
        String text = (seed == null ? "" : seed) + (requestId == null ? "" : requestId);
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes c (if any); a failure is added to prior as suppressed. Returns prior, or the close
     * failure when there was no prior one, or null.
     */
    public static Throwable closeSafely(AutoCloseable c, Throwable prior) {
        if (c == null) {
            return prior;
        }
        try {
            c.close();
        } catch (Throwable t) {
            if (prior == null) {
                return t;
            }
            prior.addSuppressed(t);
        }
        return prior;
    }

    /** Puts the link (labelled with its title) on the clipboard. */
    public static void copyLink(android.content.Context context, String title, String url) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, url));
        }
    }
}
