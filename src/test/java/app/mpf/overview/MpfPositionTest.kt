package app.mpf.overview

import app.account.detail.AccountSummary
import app.account.detail.FundItemList
import android.os.Looper
import app.account.session.AccountSessionManager
import app.dorrato.detail.GTestSupport.await
import com.soltalio.yflink.module.account.controller.SignedInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G18: the MPF position rows (balance and fund shares) built from the server's overview. */
@RunWith(RobolectricTestRunner::class)
class MpfPositionTest {

    @Test
    fun positionShowsTheBalanceAndTheFundShares() {
        val signedIn = SignedInBackend()
        val session = AccountSessionManager.getInstance()
        val accounts = session.getAccounts()
        try {
            // the user switches to the bound MPF account
            shadowOf(Looper.getMainLooper()).idle()
            session.setCurrentAccount(accounts.first { it.bindType == 1 })
            val vm = MpfOverviewViewModel()
            var error: Throwable? = null
            MpfOverviewViewModel.fetchOverview(vm, RuntimeEnvironment.getApplication(), "", { error = it })
            assertTrue(await { vm.mpfOverviewLiveData.value != null || error != null })
            val rows = vm.mpfOverviewLiveData.value!!
            assertEquals("HKD120000.00", rows.filterIsInstance<AccountSummary>().single().accountBalanceValue)
            val fund = rows.filterIsInstance<FundItemList>().single().fundItemContentList.single()
            assertEquals("Growth fund", fund.fundFullName)
            assertEquals("100%", fund.proportionOrigin)
        } finally {
            session.setCurrentAccount(accounts.first())
            signedIn.stop()
        }
    }
}
