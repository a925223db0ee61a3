/*
 * Answers a request from the disk cache when it carries the from-cache header, and otherwise sends
 * it down the chain. For requests marked with the save-to-cache header, successful bodies are
 * wrapped so their bytes are stored as the caller reads them. Entries are CachedResponse parcels
 * keyed by the full URL string: CacheBody hands its source to CacheWritingSource, which writes
 * entries, and parseEntry turns stored bytes back into a checked CachedResponse. The cache path
 * returns without calling proceed, so later interceptors and the network are not reached for it.
 */
package net.dralafen.response;

import android.os.Parcel;

import com.seldanix.network.core.interceptor.yycache.YYCacheException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSource;
import okio.Okio;

import app.cache.DiskCache;
import app.cache.DiskCacheProvider;
import com.jakewharton.disklrucache.DiskLruCache;
import app.http.ErrorHandler;
import app.http.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheInterceptor implements Interceptor {
    /**
     * Supplies the disableDiskCache flag and is passed to DiskCacheProvider.getInstance for both
     * reads and writes; CacheBody reaches it through cacheInterceptor.
     */
    public NetworkClient client;

    public CacheInterceptor(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Throws ClassCastException if the chain is any other Chain implementation.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        String url = request.url().toString();

        // Only the header's presence matters, not its value, and it is left on the request copied
        // into the rebuilt response.
        String fromCache = request.headers().get("YY-Android-Internal-Request-From-Cache");
        if (fromCache != null) {
            // With disableDiskCache set, the disk cache is bypassed entirely: cache reads throw here
            // and writes are skipped further down.
            if (client.disableDiskCache) {
                throw new YYCacheException("Network disk cache disable");
            }

            // Read the stored entry for this url from the disk LRU cache
            DiskCache diskCache = DiskCacheProvider.getInstance(client);
            byte[] stored = null;
            // A closed cache leaves stored null, which ends in the empty-cache exception below.
            if (!diskCache.isClosed()) {
                InputStream stream = null;
                try {
                    if (!diskCache.isClosed()) {
                        String key = diskCache.hashKey(url);
                        DiskLruCache.Snapshot snapshot;
                        try {
                            // A lookup failure is printed and treated as a miss rather than
                            // propagated.
                            snapshot = diskCache.diskLruCache.get(key);
                        } catch (IOException e) {
                            e.printStackTrace();
                            snapshot = null;
                        }
                        // Value index 0 holds the whole marshalled entry.
                        stream = snapshot != null ? snapshot.getInputStream(0) : null;
                    }
                    if (stream != null) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = stream.read(buffer, 0, 8192)) != -1) {
                            output.write(buffer, 0, read);
                        }
                        stored = output.toByteArray();
                    }
                } catch (IOException e) {
                    ErrorHandler.instance.handle(e);
                } finally {
                    DiskCache.closeQuietly(stream);
                }
            }
            // A zero-length entry counts as a miss. This is also what an unparsable entry is
            // overwritten with below, so after one parse failure later reads throw here instead of
            // parsing again.
            if (stored == null || stored.length <= 0) {
                throw new YYCacheException("Disk cache empty, url: " + url);
            }

            CachedResponse entry;
            try {
                entry = parseEntry(stored);
            } catch (YYCacheException e) {
                // Replaces the bad entry with zero bytes before rethrowing the parse error.
                DiskCache instance = DiskCacheProvider.getInstance(this.client);
                byte[] bytes = new byte[0];
                instance.put(url, bytes);
                throw e;
            }

            // The stored array holds alternating names and values, the layout Headers.of expects.
            Headers headers = Headers.of(entry.headers);
            String contentTypeHeader = headers.get("Content-Type");
            // Without a Content-Type header the rebuilt body has a null media type.
            MediaType contentType = contentTypeHeader != null ? MediaType.parse(contentTypeHeader) : null;
            // Keeps the stored receivedResponseAtMillis rather than the current time;
            // ExpiresValidator measures a cached response's age from it.
            return new Response.Builder()
                    .request(realChain.request())
                    .protocol(entry.protocol)
                    .code(entry.code)
                    .message(entry.message)
                    .headers(headers)
                    .body(ResponseBody.create(contentType, entry.body))
                    .sentRequestAtMillis(entry.sentRequestMillis)
                    .receivedResponseAtMillis(entry.receivedResponseMillis)
                    .build();
        }

        boolean saveToCache = false;
        String saveToCacheHeader = request.headers().get("YY-Android-Internal-Response-Save-To-Cache");
        if (saveToCacheHeader != null) {
            saveToCache = true;
        }

        // The marker is removed so neither later interceptors nor the server see it.
        if (saveToCache) {
            Request.Builder builder = request.newBuilder();
            builder.removeHeader("YY-Android-Internal-Response-Save-To-Cache");
            request = builder.build();
        }

        Response response = realChain.proceed(request);

        // Only successful responses with a body are wrapped, and only while the disk cache is
        // enabled. Nothing is written until the caller reads the body.
        if (!client.disableDiskCache && saveToCache && response.body() != null && response.isSuccessful()) {
            Response.Builder b = response.newBuilder();
            b.body(new CacheBody(url, response));
            response = b.build();
        }

        return response;
    }

    /**
     * Unmarshals the bytes into a pooled Parcel and builds the entry. Any exception from the
     * CREATOR is wrapped in a YYCacheException with the cause attached as suppressed, and the
     * parcel is recycled either way. The entry is then rejected if protocol, message or body is
     * null or code is negative. For example, an entry written with a null protocol stores -1,
     * reads back as null, and fails the first check; headers are not checked.
     */
    public final CachedResponse parseEntry(byte[] bytes) throws YYCacheException {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so without rewinding the reads
        // would start past it.
        parcel.setDataPosition(0);
        CachedResponse entry;
        try {
            entry = CachedResponse.CREATOR.createFromParcel(parcel);
        } catch (Exception e) {
            YYCacheException exception = new YYCacheException("Create from parcel error");
            exception.addSuppressed(e);
            throw exception;
        } finally {
            parcel.recycle();
        }

        if (entry.protocol == null) {
            throw new YYCacheException("protocol == null");
        }
        if (entry.code < 0) {
            throw new YYCacheException("code < 0: " + entry.code);
        }
        if (entry.message == null) {
            throw new YYCacheException("message == null");
        }
        if (entry.body == null) {
            throw new YYCacheException("content == null");
        }
        return entry;
    }

    /**
     * Passes length and type through from the network body. The source is created lazily once, so
     * repeated source() calls share one CacheWritingSource and one copy buffer.
     */
    public class CacheBody extends ResponseBody {
        public final String key;

        public final ResponseBody cachedBody;
        public final Response response;
        public final CacheInterceptor cacheInterceptor;

        public BufferedSource bufferedSource;

        public CacheBody(String key, Response response) {
            this.key = key;
            // The original network response, kept so CacheWritingSource stores its status, headers
            // and timings.
            this.response = response;
            this.cachedBody = response.body();
            this.cacheInterceptor = CacheInterceptor.this;
        }

        @Override
        public long contentLength() {
            return cachedBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return cachedBody.contentType();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new CacheWritingSource(this, cachedBody.source()));
            }
            return bufferedSource;
        }
    }
}
