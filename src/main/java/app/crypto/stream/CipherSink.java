/*
 * Okio sink that runs everything written to it through a caller-supplied, already initialized
 * cipher and forwards the result to a buffered downstream sink. Each write copies exactly
 * byteCount bytes out of the source, feeds them to cipher.update and writes any output at once.
 * Close runs doFinal, flushes that final output and closes the downstream sink, so the last block
 * only appears after close.
 */
package app.crypto.stream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

import java.io.EOFException;
import java.io.IOException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class CipherSink implements Sink {

    /** The cipher for transforming data prior to writing it to {@code sink}. */
    public Cipher cipher;
    /**
     * Buffered wrapper around the sink given to the constructor; closing this sink closes it too.
     */
    public BufferedSink sink;

    /** Holds cipher output that has not been written to {@code sink} yet. */
    public byte[] pendingOutput;

    /** Reuse this instance to avoid allocating. */
    public byte[] inputBuffer = new byte[0];

    /** When true, further calls to close have no effect. */
    public boolean closed;

    public CipherSink(Sink sink, Cipher cipher) {
        this.sink = Okio.buffer(sink);
        this.cipher = cipher;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            if (byteCount > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("byteCount > Integer.MAX_VALUE: " + byteCount);
            }
            // The buffer only grows: a 100-byte write allocates 100 bytes, and a later 50-byte
            // write reuses that array and passes only its first 50 bytes to the cipher.
            if (this.inputBuffer.length < byteCount) {
                this.inputBuffer = new byte[(int) byteCount];
            }

            byte[] inputBuffer = this.inputBuffer;

            for (int toRead = (int) byteCount,offset = 0; offset < toRead;) {
                int read = source.read(inputBuffer, offset, toRead - offset);

                // Running out of source bytes before byteCount is reached is an error.
                if (read == -1) {
                    throw new EOFException();
                }

                offset += read;
            }
            // update may return null when a block cipher holds the input back until a full block
            // is available.
            this.pendingOutput = this.cipher.update(this.inputBuffer, 0, (int) byteCount);
            if (this.pendingOutput != null) {
                this.sink.write(this.pendingOutput);
                this.pendingOutput = null;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public void close() throws IOException {
        if (this.closed) return;

        Throwable thrown      = null;
        this.closed = true;
        try {
            this.pendingOutput = this.cipher.doFinal();
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            this.pendingOutput = null;
            thrown = new IOException(e);
        }

        try {
            this.flush();
        } catch (Throwable e) {
            // Non-IO failures propagate at once; among IO failures only the first is kept and
            // rethrown after cleanup.
            if (!(e instanceof IOException)) throw sneakyThrow(e);
            if (thrown == null) thrown = e;
        }

        try {
            this.sink.close();
        } catch (Throwable e) {
            if (!(e instanceof IOException)) throw sneakyThrow(e);
            if (thrown == null) thrown = e;
        }

        this.inputBuffer = null;

        if (thrown != null) throw sneakyThrow(thrown);
    }

    @Override
    public void flush() throws IOException {
        // This is only non-null after close's doFinal, because write() clears it after every write.
        if (this.pendingOutput != null) {
            this.sink.write(this.pendingOutput);
            this.pendingOutput = null;
        }
        this.sink.flush();
    }

    /** Rethrows the given exception unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
