package com.soltalio.yflink;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals("YFLink", c.getString(R.string.app_name));
    }
}
