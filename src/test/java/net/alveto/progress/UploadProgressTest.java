/*
 * Builds a NetworkClient from the app's stored settings and creates a Retrofit UploadApi on a
 * local BackendStub, passing in a ProgressListener. It then uploads a 20,000-byte file.
 * blockingFirst waits for the reply, whose oid must start with "oid-". The listener's last write
 * count must equal the file length, and a finished flag must have been seen.
 */
package net.alveto.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.http.NetworkClient;
import app.network.api.UploadApi;
import backend.stub.BackendStub;
import com.soltalio.yflink.network.model.user.OssData;

/** A picture upload (raw file body) reports its progress and gets back the stored object's id. */
@RunWith(RobolectricTestRunner.class)
public class UploadProgressTest {
    @Test
    public void uploadReportsProgressAndReturnsTheObjectId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetworkClient client = NetworkClient.fromSettings(context, NetworkClient.loadSettings(context));
        BackendStub backend = new BackendStub(0).start();
        try {
            File picture = new File(context.getCacheDir(), "picture.jpg");
            Files.write(picture.toPath(), new byte[20000]);
            // Single-element arrays because the anonymous listener can only capture effectively
            // final locals; writing into an array lets it pass values back to the test.
            final long[] written = {0};
            final boolean[] done = {false};
            ProgressListener listener = new ProgressListener() {
                @Override
                public void onReadProgress(long totalRead, long total, boolean finished) {
                }

                @Override
                public void onWriteProgress(long totalWritten, long total, boolean finished) {
                    // Only the latest total is kept, so the assertion below compares the last
                    // report with 20,000.
                    written[0] = totalWritten;
                    // OR-ing keeps the flag true once any callback reports finished, even if a
                    // later one does not.
                    done[0] |= finished;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            };
            UploadApi upload = client.createRetrofit(backend.url(), 0, listener).create(UploadApi.class);
            // "7" ends up in the request path, as the POST /v1/mma/connect/oss/7 check below
            // shows.
            OssData oss = upload.uploadImage("7", picture).blockingFirst().getData();
            assertTrue(oss.getOid().startsWith("oid-"));
            assertTrue(done[0]);
            assertEquals(picture.length(), written[0]);
            assertTrue(backend.requestLog.contains("POST /v1/mma/connect/oss/7"));
        } finally {
            // In finally so the stub is stopped even when an assertion fails.
            backend.stop();
        }
    }
}
