/*
 * A request body that delegates its length, type and bytes to a wrapped body. On the first writeTo
 * it sends the bytes through a ProgressSink that reports each write to the listener, and it sends
 * a final completion callback if the sink did not signal one. Later writeTo calls go straight to
 * the delegate and report nothing.
 */
package net.alveto.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public final RequestBody delegate;
    public final ProgressListener listener;

    /**
     * Only the first writeTo is counted, so a body written more than once reports progress only
     * once.
     */
    public boolean firstWrite = true;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (firstWrite) {
            firstWrite = false;
            // This may be negative when the delegate's length is unknown, in which case the sink
            // never marks completion itself.
            long contentLength = contentLength();
            ProgressSink forwardingSink = new ProgressSink(sink, contentLength, listener);
            BufferedSink bufferedSink = Okio.buffer(forwardingSink);
            delegate.writeTo(bufferedSink);
            // 手动刷出缓冲区，确保数据全部写入后再判断是否完成
            bufferedSink.flush();
            // 写入过程中未标记完成（如总大小未知），补发完成回调
            if (!forwardingSink.completed) {
                // With an unknown length, reading 300 bytes ends here with onWriteProgress(300,
                // -1, true).
                listener.onWriteProgress(forwardingSink.bytesWritten, contentLength, true);
            }
        } else {
            delegate.writeTo(sink);
        }
    }

    /**
     * Forwards writes and counts them; each write is passed on before it is counted, so a failing
     * delegate write reports nothing.
     */
    public static class ProgressSink extends ForwardingSink {

        public long bytesWritten = 0L;
        public boolean completed = false;
        public final long totalBytes;
        public final ProgressListener listener;

        public ProgressSink(Sink delegate, long totalBytes, ProgressListener listener) {
            super(delegate);
            this.totalBytes = totalBytes;
            this.listener = listener;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (byteCount < 0L) {
                throw new IllegalArgumentException("byteCount < 0: " + byteCount);
            }
            delegate().write(source, byteCount);
            // Once the total is reached, further bytes still pass through but are not reported.
            if (completed) {
                return;
            }
            bytesWritten += byteCount;
            // 已知数据写入总大小。
            if (totalBytes >= 0L) {
                //写入完成
                completed = (bytesWritten == totalBytes);
                listener.onWriteProgress(bytesWritten, totalBytes, completed);
            } else {
                listener.onWriteProgress(bytesWritten, totalBytes, false);
            }
        }

    }

}
