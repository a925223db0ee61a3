/*
 * Exercises MainActivity's tab switching and its home feed under Robolectric. Every test starts
 * the activity through route(tab), which builds the ARouter postcard with "tab_index" and copies
 * its extras into a plain intent, as a routed launch would. The feed tests run a BackendStub on
 * port 18480 and repeatedly idle the main looper until the expected views appear. Each stops its
 * stub in finally, so the port is free for the next test. shows lays a view tree out before
 * searching it for text.
 */
package com.soltalio.yflink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.R;
import com.soltalio.yflink.module.account.controller.SignedInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The main screen opened by its route with "tab_index": it shows that tab, and a later route to it
 * (or a tap on a tab) switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Clears both preference stores so that every test starts like a new install, whatever
        // earlier tests in the process stored.
        StartTestSupport.freshInstall();
    }

    /**
     * completion resolves the destination class, and putExtras copies "tab_index" from the
     * postcard's bundle; for example, route(3) yields an intent for MainActivity that carries
     * tab_index 3.
     */
    private static Intent route(int tab) {
        Postcard postcard = ARouter.getInstance().build("/soltalio/MainActivity").withInt("tab_index", tab);
        LogisticsCenter.completion(postcard);
        return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
    }

    @Test
    public void tabIndexPicksTheShownTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, route(3)).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_main_container);
        assertEquals(4, pager.getAdapter().getCount());
        // tab_index maps straight to the pager page: 3 is the last of the four pages, and its
        // label, "mine", is marked selected.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.tv_main_tab_mine)).isSelected());

        // newIntent delivers a second routed intent to the activity that is already running; tab 1
        // moves the pager and selects the product label.
        controller.newIntent(route(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.tv_main_tab_product)).isSelected());

        // A tap on the home label moves the pager to page 0 without any intent.
        main.findViewById(R.id.tv_main_tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /** A first start has no cached home page: the home tab fetches it from the server and shows it; "more" leads on. */
    @Test
    public void homeTabShowsTheServersFeedOnAFirstStart() throws Exception {
        backend.stub.BackendStub backend = new backend.stub.BackendStub(18480).start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, route(0)).setup().get();
            RecyclerView feed = main.findViewById(R.id.rv_home_tab);
            // Polls for up to 5 seconds. tv_more_product is found only once a view with that id
            // exists in the tree, so each round scrolls to the last feed item to make the recycler
            // bind rows further down.
            long end = System.currentTimeMillis() + 5000;
            while (main.findViewById(R.id.tv_more_product) == null && System.currentTimeMillis() < end) {
                if (feed.getAdapter().getItemCount() > 0) feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
                // Idling runs queued callbacks and layout, and the sleep gives the network reply
                // time to arrive between rounds.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The request log holds each request as method and path, so this shows the banners
            // were fetched from the server.
            assertTrue(backend.requestLog.contains("GET /v1/mma/connect/banners"));
            assertTrue(feed.getAdapter().getItemCount() > 0);

            // a category's "more" turns the main screen to the product tab, on that category's page (Savings)
            ViewPager categories = main.findViewById(R.id.svp_product_content);
            // The product tab's category pager fills later than the feed, so the click waits until
            // both categories are there.
            assertTrue(app.home.AppTestSupport.INSTANCE.await(() -> categories.getAdapter().getCount() == 2));
            main.findViewById(R.id.tv_more_product).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main_container)).getCurrentItem());
            // The "more" that was clicked belongs to the Savings category, so the product pager
            // must land on the page with that title.
            assertEquals("Savings", categories.getAdapter().getPageTitle(categories.getCurrentItem()).toString());
        } finally {
            backend.stop();
        }
    }

    /** With no banners on the server the home tab still shows its feed (the empty banner area draws nothing). */
    @Test
    public void homeTabWithoutBannersShowsItsFeed() throws Exception {
        // dataWith serves an empty banner list for this run in place of the usual banners file;
        // the properties file is the app's network settings from its assets.
        backend.stub.BackendStub backend = new backend.stub.BackendStub(18480,
                SignedInBackend.dataWith("home/banners.json", "{\"banners\": []}"),
                Paths.get("src/main/assets/network/http.properties")).start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, route(0)).setup().get();
            RecyclerView feed = main.findViewById(R.id.rv_home_tab);
            // Waiting for laid-out children, not only an adapter count, shows that rows actually
            // came up even with no banners.
            assertTrue(app.home.AppTestSupport.INSTANCE.await(() -> feed.getChildCount() > 0));
            View root = main.getWindow().getDecorView();
            app.home.AppTestSupport.INSTANCE.layOut(root);
            // Drawing the whole window into a bitmap runs every view's draw code, so any exception
            // thrown while drawing the empty banner area fails the test.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            assertTrue(backend.requestLog.contains("GET /v1/mma/connect/banners"));
        } finally {
            backend.stop();
        }
    }

    /** Back on the home tab after the server changed its banners, the banner shows the new ones. */
    @Test
    public void homeTabShowsTheNewBannersWhenTheUserComesBack() throws Exception {
        backend.stub.BackendStub first = new backend.stub.BackendStub(18480).start();
        backend.stub.BackendStub second = null;
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, route(0)).setup();
            RecyclerView feed = controller.get().findViewById(R.id.rv_home_tab);
            // The first stub serves the stock banners, whose text includes "Welcome".
            assertTrue(app.home.AppTestSupport.INSTANCE.await(() -> shows(feed, "Welcome")));
            // Pausing before the servers are swapped means that the later resume, not the first
            // load, brings the new banners.
            controller.pause();
            first.stop();
            // Set to null so that the finally block does not stop this stub a second time.
            first = null;
            // The stock banners file is served again with one word changed, so the banner text is
            // the only thing that differs between the two servers.
            String banners = new String(Files.readAllBytes(Paths.get("stubs/server/data/home/banners.json")));
            // The same port 18480 is used, so the app's unchanged server setting now reaches the
            // second stub.
            second = new backend.stub.BackendStub(18480, SignedInBackend.dataWith("home/banners.json",
                    banners.replace("Welcome", "Spring offer")), Paths.get("src/main/assets/network/http.properties")).start();
            controller.resume();
            // "Spring offer" can only appear if the banners were fetched again after the resume.
            assertTrue(app.home.AppTestSupport.INSTANCE.await(() -> shows(feed, "Spring offer")));
        } finally {
            if (first != null) first.stop();
            if (second != null) second.stop();
        }
    }

    /**
     * The tree is laid out first so that its views have sizes before viewWithText searches it for
     * the text.
     */
    private static boolean shows(View view, String text) {
        app.home.AppTestSupport.INSTANCE.layOut(view);
        return app.home.AppTestSupport.INSTANCE.viewWithText(view, text) != null;
    }
}
