package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import app.account.session.AccountSessionManager;
import app.account.session.AccountTestSupport;
import app.account.session.NetworkConfig;
import app.network.response.ApiException;
import com.seldanix.network.core.interceptor.ForceInterruptException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A reply with a session code ends its own call with its ApiException and the user is told, while every
 * other call in flight is aborted (interruptAll), unless it opted out.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceInterruptTest {
    @Rule
    public final AccountTestSupport.Server server = new AccountTestSupport.Server(true, null);

    /** Sends the request through the client and holds it on the wire until release; the outcome is the status or the exception. */
    private static Object[] holdOnTheWire(OkHttpClient base, Request request, CountDownLatch release) throws InterruptedException {
        CountDownLatch onWire = new CountDownLatch(1);
        OkHttpClient client = base.newBuilder().addNetworkInterceptor(chain -> {
            onWire.countDown();
            Uninterruptibles.awaitUninterruptibly(release);
            return chain.proceed(chain.request());
        }).build();
        Object[] outcome = new Object[1];
        new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                outcome[0] = response.code();
            } catch (Exception e) {
                outcome[0] = e;
            }
        }).start();
        onWire.await();
        return outcome;
    }

    @Test
    public void sessionCodeEndsItsOwnCallWithTheApiExceptionAndAbortsTheOthersInFlight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backend restarts and keeps no sessions, while two other calls of the app are on the wire.
        server.restart(null);
        OkHttpClient client = NetworkConfig.companion.getClient().getClient(0);
        Request banners = new Request.Builder().url(server.getBackend().url() + "/v1/mma/connect/banners").build();
        CountDownLatch release = new CountDownLatch(1);
        Object[] other = holdOnTheWire(client, banners, release);
        Object[] optedOut = holdOnTheWire(client,
                banners.newBuilder().header("YY-Android-Internal-Force-Interrupt-Enable", "false").build(), release);

        // the user's next call is answered with the session code
        Throwable[] error = new Throwable[1];
        AccountSessionManager.getInstance().loadUserInfo().subscribe(profile -> { }, e -> error[0] = e);
        AccountTestSupport.INSTANCE.await(10000, () -> error[0] != null);
        release.countDown();
        AccountTestSupport.INSTANCE.await(10000, () -> other[0] != null && optedOut[0] != null);

        assertTrue(String.valueOf(error[0]), error[0] instanceof ApiException);
        assertEquals(Integer.valueOf(200010), ((ApiException) error[0]).getCode());
        assertTrue(String.valueOf(other[0]), other[0] instanceof ForceInterruptException);
        assertEquals(200, optedOut[0]);
        AccountTestSupport.INSTANCE.awaitDialog(activity.getString(app.account.R.string.resources_text_session_expire)).dismiss();
    }
}
