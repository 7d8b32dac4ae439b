/*
 * Runs the two add-money screens under Robolectric against the local test server and checks the
 * balance they leave. The UPI path marks its order through hook, replays the payment page's return
 * link into the WebView client and waits for OrderStatusWorker; the PayU path lets the pays flag
 * choose the checkout's outcome and waits for PayuMoneyWorker.
 */
package com.example.garudaking

import android.content.Intent
import android.webkit.WebView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.FAILED
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.example.garudaking.activity.AddmoneyActivity3
import com.example.garudaking.activity.PayuActivity
import com.example.garudaking.misc.OrderStatusWorker
import com.example.garudaking.misc.PayuMoneyWorker
import com.example.garudaking.payugateway.HashGenerationUtils
import com.payu.checkoutpro.PayUCheckoutPro
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Both ways of adding money, from the screen to the wallet at the stand-in. */
class AddMoneyTest : AppTest() {
    /** Plays the host's part: on a device the manifest's InitializationProvider starts WorkManager once a run. */
    @Before
    fun startWorkManager() {
        // Nulls every static WorkManagerImpl field by reflection, so initialize below does not
        // throw over an instance left from an earlier test.
        WorkManagerImpl::class.java.declaredFields.filter { it.type == WorkManagerImpl::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    @After
    fun unpaid() {
        // Resets the flag so a paying test cannot make the next checkout succeed.
        PayUCheckoutPro.pays = false
    }

    private fun work(worker: Class<*>): WorkInfo {
        lateinit var info: WorkInfo
        // Jobs are found by a tag equal to the worker's class name; only a finished state,
        // succeeded, failed or cancelled, ends the wait.
        until { WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().firstOrNull()?.also { info = it }?.state?.isFinished == true }
        return info
    }

    /** The gateway marks the order; then the payment page leads to the app's link, as it would on a device. */
    private fun payByUpi(state: String): WorkInfo {
        val screen = open(AddmoneyActivity3::class.java, Intent().putExtra("amt", 50))
        val webView = screen.findViewById<WebView>(R.id.webview)
        until { shadowOf(webView).lastLoadedUrl != null }
        // The order id is the last path segment of the payment page the screen loaded.
        val order = shadowOf(webView).lastLoadedUrl.substringAfterLast("/")
        hook("pay?order_id=$order&state=$state")
        // Robolectric does not follow links, so the client is called by hand; the screen must
        // finish on this link before the worker is awaited.
        shadowOf(webView).webViewClient.onPageStarted(webView, "garuda://com/add_money?amt=50&order_id=$order", null)
        assertTrue(screen.isFinishing)
        return work(OrderStatusWorker::class.java)
    }

    @Test
    fun aPaidUpiOrderCreditsTheWallet() {
        val user = newUser()
        val info = payByUpi("Successfully")
        // State and the RESULT output are compared as one pair, so a mismatch shows both.
        assertEquals(SUCCEEDED to "Money added", info.state to info.outputData.getString("RESULT"))
        assertEquals("50", balance(user))
    }

    @Test
    fun aFailedUpiOrderCreditsNothing() {
        val user = newUser()
        val info = payByUpi("Failed")
        assertEquals(FAILED to "Transaction Failed", info.state to info.outputData.getString("RESULT"))
        assertEquals("0", balance(user))
    }

    @Test
    fun aRefusedUpiOrderToastsAndCloses() {
        newUser()
        // Without an amount the gateway refuses the order.
        val screen = open(AddmoneyActivity3::class.java)
        until { screen.isFinishing }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnpaidPayuCheckoutToastsAndCloses() {
        val user = newUser()
        val screen = open(PayuActivity::class.java, Intent().putExtra("amt", 70))
        assertTrue(screen.isFinishing)
        val toast = ShadowToast.getTextOfLatestToast()
        // The hash must be 128 lower-case hex digits, the length of a 64-byte SHA-512 digest.
        assertTrue(toast, toast.startsWith("status=failure") && Regex("hash=[0-9a-f]{128}") in toast)
        // An unpaid checkout must not queue any PayuMoneyWorker job at all.
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(app).getWorkInfosByTag(PayuMoneyWorker::class.java.name).get())
        assertEquals("0", balance(user))
    }

    @Test
    fun aPaidPayuCheckoutCreditsTheWallet() {
        val user = newUser()
        PayUCheckoutPro.pays = true
        open(PayuActivity::class.java, Intent().putExtra("amt", 70))
        assertEquals(SUCCEEDED, work(PayuMoneyWorker::class.java).state)
        assertEquals("70", balance(user))
    }

    @Test
    fun theHashIsTheSha512OfTheStringAndSalt() {
        // The input is hashData then salt, so this digest is of the string abcsalt.
        assertEquals("52ec0a549dec545743badc4847acd115fa81f4e6918d8a613b9a605f068b750aaa41b6589f647548304f679aaec31018b6bcad5368932d6b6135a8e392ca0464",
            HashGenerationUtils.generateHashFromSDK("abc", "salt"))
    }
}
