/*
 * Forwards body bytes to the caller while copying them into memory. When the stream ends or the
 * count reaches the declared content length, it builds a CachedResponse from the original response
 * plus the copied bytes and puts it into the disk cache under the CacheBody key. Only bytes the
 * caller actually reads are copied, so a caller that stops early stores nothing.
 */
package net.dralafen.response;

import android.os.Parcel;

import okhttp3.Headers;
import okhttp3.Response;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import app.cache.DiskCache;
import app.cache.DiskCacheProvider;

import net.dralafen.response.CacheInterceptor.CacheBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CacheWritingSource extends ForwardingSource {

    public final CacheBody cacheBody;
    /**
     * Holds every byte passed to a sink so far; its contents become the entry body.
     */
    public ByteArrayOutputStream cacheBuffer;
    /**
     * Staging buffer: upstream fills it, then it is drained so the same bytes reach both the sink
     * and cacheBuffer.
     */
    public Buffer sourceBuffer;

    /**
     * Running total compared with the declared content length.
     */
    public long bytesWritten = 0L;

    public CacheWritingSource(CacheBody cacheBody, Source source) {
        super(source);
        this.cacheBuffer = new ByteArrayOutputStream();
        this.sourceBuffer = new Buffer();
        this.cacheBody = cacheBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sourceBuffer, byteCount);
        bytesWritten += (read != -1 ? read : 0);
        if (read != -1) {
            // Example: a read of 8192 bytes copies 8192 bytes to the sink and to cacheBuffer, and
            // bytesWritten grows by 8192.
            byte[] buffer = new byte[(int) read];
            sourceBuffer.read(buffer, 0, (int) read);
            sink.write(buffer);
            cacheBuffer.write(buffer);
        }
        // Store the response once the body is exhausted or fully read
        if (read == -1 || bytesWritten == cacheBody.cachedBody.contentLength()) {
            // This can run several times for one body, for example once the length is reached and
            // again at end of stream. Each time, the entry is overwritten with all bytes read so far. An
            // unknown length (-1) never matches bytesWritten.
            Parcel parcel = Parcel.obtain();
            Response response = cacheBody.response;

            CachedResponse entry = new CachedResponse();
            entry.protocol = response.protocol();
            entry.code = response.code();
            entry.message = response.message();
            Headers headers = response.headers();
            // Flattens the headers into name, value pairs: two headers give four elements, n0, v0,
            // n1, v1, which CacheInterceptor reads back with Headers.of.
            String[] hs = new String[headers.size() * 2];
            for (int i = 0; i < headers.size(); i++) {
                int j = i * 2;
                hs[j] = headers.name(i);
                hs[j + 1] = headers.value(i);
            }
            String[] strings = new String[hs.length];
            System.arraycopy(hs, 0, strings, 0, strings.length);
            entry.headers = strings;
            entry.sentRequestMillis = response.sentRequestAtMillis();
            entry.receivedResponseMillis = response.receivedResponseAtMillis();
            byte[] bytes = cacheBuffer.toByteArray();
            byte[] body = new byte[bytes.length];
            System.arraycopy(bytes, 0, body, 0, body.length);
            entry.body = body;

            // Field order is fixed by CachedResponse and must match its Parcel constructor.
            entry.writeToParcel(parcel, 0);
            DiskCache instance = DiskCacheProvider.getInstance(this.cacheBody.cacheInterceptor.client);
            // Raw bytes that parseEntry later feeds to Parcel.unmarshall.
            byte[] marshall = parcel.marshall();
            instance.put(this.cacheBody.key, marshall);
            parcel.recycle();
        }
        // Returns the upstream count unchanged, including -1 at end of stream.
        return read;
    }
}
