package app.util;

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
}
