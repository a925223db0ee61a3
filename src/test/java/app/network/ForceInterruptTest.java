package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.NetworkClient;
import app.network.interceptor.ForceInterruptInterceptor;
import backend.stub.BackendStub;
import com.seldanix.network.core.interceptor.ForceInterruptException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** interruptAll() (the app calls it on a session-expired code) aborts every call in flight unless it opted out. */
@RunWith(RobolectricTestRunner.class)
public class ForceInterruptTest {
    @Test
    public void callsInFlightAbortUnlessTheyOptOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetworkClient networkClient = NetworkClient.fromSettings(context, NetworkClient.loadSettings(context));
        BackendStub backend = new BackendStub(0).start();
        try {
            // the session code arrives while the call is on the wire
            OkHttpClient client = networkClient.getClient(0).newBuilder()
                    .addNetworkInterceptor(chain -> {
                        ForceInterruptInterceptor.interruptAll();
                        return chain.proceed(chain.request());
                    }).build();
            Request banners = new Request.Builder().url(backend.url() + "/v1/mma/connect/banners").build();
            try {
                client.newCall(banners).execute();
                throw new AssertionError("the call must be aborted");
            } catch (ForceInterruptException expected) {
                // aborted
            }
            Request optOut = banners.newBuilder().header("YY-Android-Internal-Force-Interrupt-Enable", "false").build();
            try (Response response = client.newCall(optOut).execute()) {
                assertEquals(200, response.code());
                assertTrue(response.body().string().contains("\"code\":0"));
            }
        } finally {
            backend.stop();
        }
    }
}
