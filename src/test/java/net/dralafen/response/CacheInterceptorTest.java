/*
 * Checks that HomeApi's cached banner call fails before anything is cached. A live getBanners call
 * then fills the disk cache, and the cached call is answered from disk after the backend stub is
 * stopped. The stub's request log shows the cached call made no request.
 */
package net.dralafen.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.DiskCacheProvider;
import app.http.NetworkClient;
import app.network.api.HomeApi;
import backend.stub.BackendStub;
import com.seldanix.network.core.interceptor.yycache.YYCacheException;
import com.soltalio.yflink.network.model.home.BannerListData;

/** A live reply marked Save-To-Cache is kept on disk; the From-Cache call is then answered without the network. */
@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {
    @Test
    public void cachedCallIsServedFromDiskAfterTheBackendIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskCacheProvider.instance = null; // the disk cache lives in this test's cache directory
        NetworkClient client = NetworkClient.fromSettings(context, NetworkClient.loadSettings(context));
        BackendStub backend = new BackendStub(0).start();
        HomeApi home = client.create(backend.url(), 0, HomeApi.class);
        // onErrorReturn turns the error into an emitted value, so blockingFirst returns the
        // YYCacheException for inspection instead of throwing it.
        Object before = home.getCachedBanners().map(r -> (Object) r).onErrorReturn(e -> e).blockingFirst();
        assertTrue("nothing cached yet: " + before, before instanceof YYCacheException);

        BannerListData live = home.getBanners().blockingFirst().getData();
        backend.stop();
        // The log size taken after the live call; the equality at the end proves the cached call
        // added no request.
        int seen = backend.requestLog.size();

        BannerListData cached = home.getCachedBanners().blockingFirst().getData();
        // Compares the first banner's title, so the live reply must hold at least one banner.
        assertEquals(live.getBanners().get(0).getTitle(), cached.getBanners().get(0).getTitle());
        assertEquals(seen, backend.requestLog.size());
    }
}
