package net.alveto.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body whose source counts bytes as they are read and reports each read to the
 * listener, with length and type taken from the wrapped body. The counting source is created on
 * the first source() call and cached, so all reads share one counter. Completion is signalled
 * once: when the known length is reached, at end of stream for an unknown length, or on close for
 * an empty body that was never read.
 */
public class ProgressResponseBody extends ResponseBody {

    /**
     * Reads the body's contentLength on every read, so the total reported can change if the
     * wrapped body's length does.
     */
    public static class ProgressSource extends ForwardingSource {

        public long totalBytesRead = 0L;
        public boolean completed = false;
        public final ProgressListener listener;
        public final ResponseBody responseBody;

        public ProgressSource(Source delegate, ProgressListener listener, ResponseBody responseBody) {
            super(delegate);
            this.listener = listener;
            this.responseBody = responseBody;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            long read = delegate().read(sink, byteCount);
            // Reads after completion, such as the final -1 at end of stream, pass through without
            // another callback.
            if (completed) {
                return read;
            }
            // read = -1 表明读取到EOF（文件末尾），代表数据已读取完成。
            // read >= 0 为本次读取的字节数。
            //totalBytesRead 已读取的数据总大小。
            totalBytesRead += read != -1 ? read : 0;
            // contentLength 小于 0 表示总大小未知
            long total = responseBody.contentLength();
            if (total >= 0L) {
                // 已知总大小则判断下载完成,
                completed = (totalBytesRead == total);
            } else {
                // 未知大小已经EOF读取完成，则判断下载完成，
                completed = (read == -1);
            }
            listener.onReadProgress(totalBytesRead, total, completed);
            return read;
        }

        @Override
        public void close() throws IOException {
            delegate().close();
            // A zero-length body that is closed without ever being read still gets one completion
            // callback with a total of 0.
            if (!completed && totalBytesRead == 0 && responseBody.contentLength() == 0) {
                completed = true;
                listener.onReadProgress(totalBytesRead, 0, completed);
            }
        }

    }

    public final ResponseBody delegate;
    public final ProgressListener listener;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.delegate = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one ProgressSource, so repeated source() calls do not restart the count or
        // wrap the delegate twice.
        if (bufferedSource == null) {
            // 包装原始 source，读取时统计进度
            ProgressSource progressSource = new ProgressSource(delegate.source(), listener, delegate);
            bufferedSource = Okio.buffer(progressSource);
        }
        return bufferedSource;
    }

}
