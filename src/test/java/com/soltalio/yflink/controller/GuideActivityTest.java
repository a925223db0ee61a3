/*
 * Drives the guide screen under Robolectric from a clean start. The test resolves the guide's
 * ARouter path to its activity class and launches it with an intent for that class. It then pages
 * to the last of the three pages and taps the start button. StartTestSupport.freshInstall clears
 * both preference stores first, so "skip_guide_page" starts false and its change to true can only
 * come from the tap. The intent the guide starts, its finishing state and the flag together show
 * that the guide hands over to MainActivity.
 */
package com.soltalio.yflink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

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

import app.network.config.ArrayListBuilder;

/**
 * The guide, opened by its route: the user pages through it and taps the start button, which opens
 * the main screen and records that the guide is done.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        // Both preference holders are static for the whole process, so without this reset a flag
        // left true by an earlier test would fail the first assertFalse.
        StartTestSupport.freshInstall();
    }

    @Test
    public void startButtonOpensMainAndSkipsGuideNextTime() throws Exception {
        Postcard route = ARouter.getInstance().build("/soltalio/GuideActivity");
        // completion looks the path up in ARouter's route table and fills the postcard's
        // destination; before it runs, getDestination has nothing to compare.
        LogisticsCenter.completion(route);
        assertEquals(GuideActivity.class, route.getDestination());
        // The activity is launched by the resolved destination, so a route that points at a
        // different class fails above rather than being bypassed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();

        ViewPager pager = guide.findViewById(R.id.vp_guide_container);
        assertEquals(3, pager.getAdapter().getCount());
        LinearLayout dots = guide.findViewById(R.id.ll_indicator);
        // One indicator view per page: three pages give three dots.
        assertEquals(3, dots.getChildCount());
        // Index 2 is the last of the three pages, since page indices start at 0.
        pager.setCurrentItem(2);
        // Idling runs any work the page change queued on the main looper, so the indicator widths
        // are read after it.
        shadowOf(Looper.getMainLooper()).idle();
        // the shown page's indicator is the long one
        assertTrue(dots.getChildAt(2).getLayoutParams().width > dots.getChildAt(0).getLayoutParams().width);

        // Checking false before the tap shows that the true read at the end was caused by the tap,
        // not by leftover state.
        assertFalse(ArrayListBuilder.getPreference("skip_guide_page", false));
        View start = guide.findViewById(R.id.rtv_goto_main);
        start.performClick();

        Intent next = SignedInBackend.awaitStartedActivity(guide);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(ArrayListBuilder.getPreference("skip_guide_page", false));
    }
}
