package com.soltalio.yflink.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soltalio.yflink.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen opened by its route with "tab_index": it shows that tab, and a later route to it
 * (or a tap on a tab) switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StartTestSupport.freshInstall();
    }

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
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.tv_main_tab_mine)).isSelected());

        controller.newIntent(route(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) main.findViewById(R.id.tv_main_tab_product)).isSelected());

        main.findViewById(R.id.tv_main_tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
