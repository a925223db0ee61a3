/*
 * Checks responses to requests carrying the from-cache header against validators named in the
 * request's validator header. The header values are joined into one comma list of name=param
 * items. Each name found in the static registry runs in turn, receiving the response returned by
 * the one before. A validator rejects a response by throwing IOException. JsonCode is added with
 * the value true when it is not named, so by default a cached response must carry a body code of
 * "0".
 */
package net.dralafen.response;

import android.util.Pair;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import app.util.DateFormatter;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ValidatorInterceptor implements Interceptor {
    /**
     * Registry shared by all instances, keyed by the names used in the header; names missing from
     * it are skipped.
     */
    public static Map<String, Validator> VALIDATORS = new ConcurrentHashMap<>();

    static {
        VALIDATORS.put("JsonCode", new JsonCodeValidator());
        VALIDATORS.put("Expires", new ExpiresValidator());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        // Proceeds first, so validation applies to whatever the rest of the chain returns.
        Response response = realChain.proceed(request);

        if (request.headers().get("YY-Android-Internal-Request-From-Cache") != null) {

            // Several header values are joined with commas, so two headers "JsonCode=false" and
            // "Expires=60" give the same list as one header "JsonCode=false, Expires=60".
            Iterable<String> values = request.headers().values("YY-Android-Internal-Validator");
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = values.iterator();
            if (iterator.hasNext()) {
                builder.append(iterator.next());
            }
            while (iterator.hasNext()) {
                builder.append(",");
                builder.append(iterator.next());
            }

            String[] params = builder.toString().split(",");

            Map<String, String> validators = new LinkedHashMap<>();
            for (String param : params) {
                String keyValue = param.trim();
                if (keyValue.isEmpty())
                    continue;
                // With limit 2, "Expires=60" gives key Expires and param "60", "a=b=c" gives param
                // "b=c", and a bare "Expires" gives a null param. "=5" has an empty key and is
                // dropped. For a repeated name the later param wins but keeps the first position.
                String[] keyValueOfArray = keyValue.split("=", 2);
                String key = keyValueOfArray.length == 0 ? "" : keyValueOfArray[0];
                String value = keyValueOfArray.length > 1 ? keyValueOfArray[1] : null;
                if (!key.isEmpty()) {
                    validators.put(key, value);
                }
            }

            // Only an explicit JsonCode entry, such as JsonCode=false, turns the body check off.
            if (!validators.keySet().contains("JsonCode")) {
                validators.put("JsonCode", String.valueOf(true));
            }

            // Runs in insertion order; a default JsonCode is appended, so it runs last.
            for (Map.Entry<String, String> entry : validators.entrySet()) {
                Validator validator = VALIDATORS.get(entry.getKey());
                if (validator != null) {
                    response = validator.validate(entry.getValue(), request, response);
                }
            }
        }

        return response;
    }

    /**
     * Runs only when the param is exactly "true". bytes() consumes the body, so the response is
     * rebuilt with a new body over the same bytes. The code taken from the pair's second element
     * must equal "0"; null or any other value throws.
     */
    public static class JsonCodeValidator implements Validator {

        @Override
        public Response validate(String param, Request request, Response response) throws IOException {
            if (!"true".equals(param)) {
                return response;
            }
            if (!DateFormatter.hasBody(request, response)) {
                return response;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            byte[] bytes = body.bytes();
            Pair<?, ?> pair = DateFormatter.parse(bytes);
            String code = (String) pair.second;
            boolean isZero = code != null && code.equals("0");
            if (!isZero) {
                throw new IOException("JsonCodeValidator: code is not zero");
            }

            Response.Builder builder = response.newBuilder();
            builder.body(ResponseBody.create(body.contentType(), bytes));

            return builder.build();
        }
    }

    /**
     * The param is a maximum age in seconds. For example, with "60" and a response received 100000
     * ms ago, 100000 > 60000, so it throws. The response is closed before each throw.
     */
    public static class ExpiresValidator implements Validator {

        @Override
        public Response validate(String param, Request request, Response response) throws IOException {
            if (param == null) {
                response.close();
                throw new IOException("ExpiresValidator: param is null");
            }

            long expires;
            try {
                expires = Long.parseLong(param);
            } catch (NumberFormatException e) {
                response.close();
                throw new IOException("ExpiresValidator: param is not a long value", e);
            }

            long receivedResponseAtMillis = response.receivedResponseAtMillis();
            long duration = System.currentTimeMillis() - receivedResponseAtMillis;
            // A duration exactly equal to the limit still passes.
            boolean isExpired = duration > expires * 1000;
            if (isExpired) {
                response.close();
                throw new IOException("ExpiresValidator: response is expired: duration=" + duration + "ms");
            }

            return response;
        }
    }

    /**
     * Returns the response to pass on, or throws IOException to reject it.
     */
    public interface Validator {

        Response validate(String param, Request request, Response response) throws IOException;
    }
}
