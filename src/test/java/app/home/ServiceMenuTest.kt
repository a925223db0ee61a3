/*
 * Builds the plate for 1 with ServiceList.createPlate and checks its service items: exactly four,
 * the first labelled with the my-policy text, and the third sharing the text of the item
 * MenuItem.Factory makes for 115.
 */
package app.home

import app.home.menu.MenuItem
import app.home.menu.ServiceList
import app.mine.payment.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine page's fixed service menus. */
@RunWith(RobolectricTestRunner::class)
class ServiceMenuTest {
    @Test
    fun policyPlateListsItsFourServices() {
        val plate = ServiceList.createPlate(1).serviceItems
        assertEquals(4, plate.size)
        assertEquals(ResourceIds.resources_text_my_policy, plate[0].textRes)
        // Index 2 is the third item, and it is compared by text resource only, not by instance.
        assertEquals(MenuItem.Factory.create(115).textRes, plate[2].textRes)
    }
}
