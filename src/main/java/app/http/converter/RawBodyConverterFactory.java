/*
 * Gives Retrofit a request-body converter only for parameters of type File. For any other type it
 * returns null, leaving them to the next factory, such as Gson in NetworkClient. The media type is
 * read from the method's @Headers entries, and the file is sent as the body unchanged.
 */
package app.http.converter;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Sends a File @Body as the raw request body, typed by the method's
 * "YY-Android-Internal-Request-Raw-Content-Type" header (the upload endpoints are not multipart).
 */
public final class RawBodyConverterFactory extends Converter.Factory {
    private static final String RAW_TYPE = "YY-Android-Internal-Request-Raw-Content-Type";

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != File.class) {
            return null;
        }
        // Used when no matching header is found. If several entries match, the last one wins.
        String contentType = "application/octet-stream";
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    int colon = header.indexOf(':');
                    // The name before the colon is trimmed and compared case-insensitively. An
                    // entry of this name with value image/png gives image/png.
                    if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase(RAW_TYPE)) {
                        contentType = header.substring(colon + 1).trim();
                    }
                }
            }
        }
        // MediaType.parse returns null for a malformed value, and the body is then created without
        // a media type.
        MediaType mediaType = MediaType.parse(contentType);
        return (Converter<File, RequestBody>) file -> RequestBody.create(mediaType, file);
    }
}
