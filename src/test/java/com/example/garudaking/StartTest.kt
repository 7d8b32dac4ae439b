/*
 * Walks through the app's start, home and side screens under Robolectric. Each test types into
 * views and taps them, then reads either the latest Toast or the next Intent started. The helpers
 * type, tap and next wrap this. next waits for an activity start and takes it off the queue, so
 * successive calls return the started Intents one by one, in order. Some tests use hook to read or
 * set server state (the OTP, the reported version). Results are read back through
 * CommonSharedPref, balance and the message API.
 */
package com.example.garudaking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.example.garudaking.Api.messagemodelcall
import com.example.garudaking.activity.*
import com.example.garudaking.misc.CommonSharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start and the screens that home opens, tapped as a user would. */
class StartTest : AppTest() {
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Polls until an activity has been started, then removes it from the shadow's queue, so a
     * second call waits for a later start rather than returning the same one.
     */
    private fun Activity.next(): Intent {
        until { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun signInRegistersANewNumberThenLogsItIn() {
        // A leading 8 plus the clock's last nine digits makes a ten-digit number that is new on
        // each run, so its first sign-in leads to registration.
        val mobile = "8" + System.nanoTime().toString().takeLast(9)
        fun signIn() = open(LoginActivity::class.java).run {
            ShadowToast.reset()
            type(R.id.mobile_number, mobile)
            tap(R.id.send_otp)
            until { toast() == "OTP sent" }
            // The OTP is fetched from the server through hook and typed in, as a user would type
            // the one they received.
            type(R.id.otp, hook("otp?mobile=$mobile")["otp"].asString)
            tap(R.id.verify_otp)
            next()
        }
        // The first sign-in of the new number goes to registration, and the mobile is carried
        // along as an extra.
        val toRegister = signIn()
        assertEquals(mobile, toRegister.getStringExtra("mobile"))
        val register = open(RegisterActivity::class.java, toRegister)
        register.type(R.id.fullName, "Ravi")
        register.tap(R.id.next_number)
        assertEquals(MainActivity::class.java.name, register.next().component!!.className)
        // Registration saves the user through CommonSharedPref, and the saved name and mobile must
        // match what was typed.
        val user = CommonSharedPref(app).getuser()!!
        assertEquals("Ravi" to mobile, user.pFName to user.pMobile)

        // With this preference file cleared, the second sign-in has no saved user to rely on: the
        // now known number goes straight home and the same user is saved again.
        app.getSharedPreferences("garudaking", 0).edit().clear().commit()
        assertEquals(MainActivity::class.java.name, signIn().component!!.className)
        assertEquals(user, CommonSharedPref(app).getuser())
        // A saved user goes home at once.
        assertEquals(MainActivity::class.java.name, open(LoginActivity::class.java).next().component!!.className)
    }

    @Test
    fun emptyFieldsAreRefused() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.send_otp)
        assertEquals("Mobile Number is Empty", toast())
        login.tap(R.id.verify_otp)
        assertEquals("Send the OTP first", toast())
        val register = open(RegisterActivity::class.java, Intent().putExtra("fid", "x").putExtra("mobile", "9"))
        register.tap(R.id.next_number)
        assertEquals("Name is Empty", toast())
        // The name is still empty, yet the Toast is now about the mobile, so the mobile is checked
        // before the name.
        register.type(R.id.mobile_number, "")
        register.tap(R.id.next_number)
        assertEquals("Mobile Number is Empty", toast())
        // Home's add-money button with no amount typed gives a Toast rather than a payment screen.
        open(MainActivity::class.java).tap(R.id.add_upi)
        assertEquals("Enter the amount", toast())
    }

    @Test
    fun homeOpensEachScreen() {
        val home = open(MainActivity::class.java)
        val games = home.findViewById<ListView>(R.id.games)
        // The list fills from the server; position 1 is expected to open game "2" with its start
        // and end times.
        until { games.adapter != null }
        shadowOf(games).performItemClick(1)
        assertEquals(listOf("2", "17:00", "19:00"), home.next().run { listOf("id", "time_from", "time_to").map { getStringExtra(it) } })
        // The amount typed once on home must reach both payment screens as the int extra amt; the
        // other screens are checked only by class.
        home.type(R.id.amount, "50")
        for ((id, screen) in listOf(R.id.add_upi to AddmoneyActivity3::class.java, R.id.add_payu to PayuActivity::class.java,
            R.id.withdraw to WithdrawActivuty::class.java, R.id.share_earn to ShareandEarn::class.java, R.id.terms to Termsandcond::class.java)) {
            home.tap(id)
            val intent = home.next()
            assertEquals(screen.name, intent.component!!.className)
            if (id == R.id.add_upi || id == R.id.add_payu) assertEquals(50, intent.getIntExtra("amt", 0))
        }
    }

    @Test
    fun anotherVersionOpensTheUpdateWhoseDownloadViewsTheRelease() {
        // The server is made to report version 2.0, which sends home to the update screen; finally
        // sets it back to 1.0 so later tests go home as usual.
        hook("data?version=2.0")
        try {
            val update = open(Appversioncheck::class.java, open(MainActivity::class.java).next())
            update.tap(R.id.download)
            val view = update.next()
            assertEquals(Intent.ACTION_VIEW to "https://apps.example/release.apk", view.action to view.dataString)
        } finally {
            hook("data?version=1.0")
        }
    }

    @Test
    fun withdrawIsCheckedAgainstTheBalance() {
        val user = newUser(100)
        val screen = open(WithdrawActivuty::class.java)
        screen.tap(R.id.buttonSubmit)
        assertEquals("Please fill in all fields", toast())
        listOf(R.id.editTextBank, R.id.editTextMobile, R.id.editTextAccNo, R.id.editTextIfsc, R.id.editTextHolderName,
            R.id.editTextUPI).forEach { screen.type(it, "1") }
        screen.type(R.id.editTextAmount, "40")
        // Until the balance has come, every amount is refused.
        until { ShadowToast.reset(); screen.tap(R.id.buttonSubmit); toast() != "Insufficient Balance" }
        // A tap that got past the balance check still waits for the server; the 100 given to
        // newUser less the 40 withdrawn leaves 60.
        until { toast() == "Successfully added" }
        assertTrue(screen.isFinishing)
        assertEquals("60", balance(user))
        // Both amounts are over the 60 left, and the second is also beyond the range of Int, yet
        // it must still end in the same refusal.
        for (amount in listOf("101", "99999999999")) {
            screen.type(R.id.editTextAmount, amount)
            screen.tap(R.id.buttonSubmit)
            assertEquals("Insufficient Balance", toast())
        }
    }

    @Test
    fun shareTextHoldsTheReferralCode() {
        val user = newUser()
        val screen = open(ShareandEarn::class.java)
        screen.tap(R.id.share)
        // The share tap starts a chooser, so the text is read from the Intent held in the
        // chooser's EXTRA_INTENT.
        val text = screen.next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Passing the text as the message makes a failed check print the whole share text.
        assertTrue(text, text.startsWith(screen.getString(R.string.refernessage)) && "code ${user.pId} " in text)
    }

    @Test
    fun termsShowTheServersText() {
        val tc = open(Termsandcond::class.java).findViewById<TextView>(R.id.tc)
        until { tc.text.isNotEmpty() }
        // The screen's text must equal the second value that answer returns for the same message
        // call.
        assertEquals(answer<messagemodelcall> { api.message(it) }.second, tc.text.toString())
    }
}
