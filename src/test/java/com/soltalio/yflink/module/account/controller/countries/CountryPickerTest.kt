/*
 * Starts a backend before each test and stops it after. It builds the picker's intent by
 * completing an ARouter postcard by hand, then waits for the list adapter to fill from the
 * backend. The list is laid out at a fixed size so that its rows exist as child views, and the row
 * whose tv_value reads "853" is tapped. The CountryRegionModel in the result intent is then
 * checked.
 */
package com.soltalio.yflink.module.account.controller.countries

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AccountTestSupport
import app.region.CountryRegionModel
import backend.stub.BackendStub
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.soltalio.yflink.module.account.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * D5: the country / region picker, opened by its route, lists the countries the backend gives (frequent ones
 * first); tapping one returns it to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class CountryPickerTest {
    /**
     * This field is set in setUp before each test.
     */
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AccountTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pickingACountryReturnsIt() {
        val postcard = ARouter.getInstance().build("/account/CountryAndRegionActivity")
        // Completing the postcard resolves the route to its activity class, and no extras are
        // added.
        LogisticsCenter.completion(postcard)
        val intent = Intent(RuntimeEnvironment.getApplication(), postcard.destination)
        val screen = Robolectric.buildActivity(CountryAndRegionActivity::class.java, intent).setup().get()

        val list = screen.findViewById<RecyclerView>(R.id.rcv_countries_regions)
        AccountTestSupport.await { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates child views only after measure and layout, and only rows that fit
        // in 1080 by 1920 become children, so the "853" row must be among them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // mapNotNull skips any child with no tv_value view or no text.
        val codes = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_value)?.text?.toString() }
        // The message lists the codes that were found if "853" is missing.
        assertTrue(codes.toString(), codes.contains("853"))

        val macao = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_value)?.text?.toString() == "853" }
        macao.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The picked entry comes back under "country_region" as a serialized CountryRegionModel.
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("country_region") as CountryRegionModel
        assertEquals("853", picked.tel)
        assertEquals("MO", picked.abbreviation2)
    }
}
