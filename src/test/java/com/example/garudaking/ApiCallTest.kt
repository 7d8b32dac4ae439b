/*
 * Exercises each ApiCall method against the local test server through answer, which passes a proxy
 * as the listener and returns which listener method ran and its value. Checks compare that pair,
 * or cast the value when its fields matter, hence the unchecked-cast suppression.
 */
package com.example.garudaking

import com.example.garudaking.Api.*
import com.example.garudaking.model.Game
import com.example.garudaking.model.GameData
import com.example.garudaking.model.GameResult
import com.example.garudaking.model.WalletHistory
import com.example.kingmahadev.model.order_model
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import com.example.garudaking.model.loginresponse as LoginAnswer

@Suppress("UNCHECKED_CAST")
class ApiCallTest : AppTest() {
    @Test
    fun signInCalls() {
        val user = newUser()
        // A registered mobile logs in with data holding exactly that user; an unknown one gets res
        // "Not registered" as a success, not a failure.
        assertEquals(listOf(user), (answer<loginresponse> { api.Login(user.pMobile, it) }.second as LoginAnswer).data)
        assertEquals("Not registered", (answer<loginresponse> { api.Login("1", it) }.second as LoginAnswer).res)
        // A wrong OTP reaches onFailure with the service's Details text through the Status check.
        assertEquals("onFailure" to "OTP Mismatch", answer<ApiCall.otpresponse> { api.checkotp("none", "1", it) })
        // Registering with a session that was never verified is refused in res, again through
        // onSucess.
        val again = answer<loginresponse> { api.Register("", "Test", user.pMobile, "none", it) }.second as LoginAnswer
        assertEquals("OTP not verified", again.res)
    }

    @Test
    fun appInfoCalls() {
        assertEquals("onSucess" to "1.0", answer<appcheckcall> { api.appcheck(it) })
        assertEquals("onSucess" to "+910000000000", answer<whatsappRes> { api.whatasapp(it) })
        assertEquals("onSucess" to "upi", answer<changesyscall> { api.changesys(it) })
        assertEquals("onSucess" to "garuda@upi", answer<upipay> { api.getupi(it) })
        assertEquals("onSucess" to "https://video.example/how-to-play", answer<youtubeurl> { api.youtube(it) })
        assertTrue((answer<messagemodelcall> { api.message(it) }.second as String).startsWith("Bets close"))
    }

    @Test
    fun resultCalls() {
        val latest = answer<latestR> { api.latestResult(it) }.second as List<GameResult>
        // latest_result must equal the first entry of home_result, so it holds at most one result.
        assertEquals(latest, (answer<homeResult> { api.homeres(it) }.second as List<GameResult>).take(1))
        assertEquals(listOf(GameResult("Morning", "2026-11-30", "27")), answer<R_RESULT> { api.r_result("2026", "11", it) }.second)
    }

    @Test
    fun gameCalls() {
        // newUser(100) deposits 100 through addmoney before anything is bet.
        val user = newUser(100)
        val game = (answer<playgame> { api.playgame(it) }.second as List<Game>)[1]
        val bet = GameData(user.pId, game.id, "42", "30")
        assertEquals("onSucess" to "Bet placed on 1 numbers", answer<gamemessaage_callback> { api.gameplay(hashMapOf("data" to listOf(bet)), it) })
        assertEquals(listOf(bet), betsToday(user, game.id))
        // 71 is one over the 70 left after the bet of 30, so gameplay must refuse it.
        val tooMuch = listOf(bet.copy(amount = "71"))
        assertEquals("onFailure" to "Insufficient Balance", answer<gamemessaage_callback> { api.gameplay(hashMapOf("data" to tooMuch), it) })
    }

    @Test
    fun walletCalls() {
        val user = newUser(100)
        val withdrawal = hashMapOf("p_id" to user.pId, "amount" to "40", "acc_no" to "12")
        // Withdrawing 40 of 100 leaves 60, which the plain and the withdrawal balance checks both
        // report.
        assertEquals("onSucess" to "Withdrawal requested", answer<message> { api.withdraw_api(withdrawal, it) })
        assertEquals("60", balance(user))
        assertEquals("onSucess" to "60", answer<walletamt> { api.walletcheck_withdrawal(user.pId, it) })
        val history = answer<wallet_History_callback> { api.walllet_history_api(user.pId, it) }.second as List<WalletHistory>
        // History holds the deposit and the withdrawal in that order, the withdrawal as a negative
        // amount.
        assertEquals(listOf("100", "-40"), history.map { it.amount })
        withdrawal["amount"] = "61"
        assertEquals("onFailure" to "Insufficient Balance", answer<message> { api.withdraw_api(withdrawal, it) })
        // The transaction id is the mobile that newUser already deposited with, so the server
        // refuses a second credit.
        val again = hashMapOf("p_id" to user.pId, "amount" to "5", "transaction_id" to user.pMobile)
        assertEquals("onFailure" to "Already added", answer<addmoney> { api.addmoney(again, it) })
        // 5% of what the users that it referred have bet
        val referred = newUser(200, ref = user.pId)
        answer<gamemessaage_callback> { api.gameplay(hashMapOf("data" to listOf(GameData(referred.pId, "1", "7", "200"))), it) }
        // The referred user's bet of 200 at 5% gives the commission of 10.
        assertEquals("onSucess" to "10", answer<comission_calback> { api.commision(user.pId, it) })
    }

    @Test
    fun gatewayCalls() {
        val id = System.nanoTime().toString()
        val order = answer<ApiCall.order_model_response> { api.create_order("9", "25", id, "a", "b", it) }.second as order_model
        assertTrue(order.result.payment_url.endsWith(id))
        assertEquals("onFailure", answer<ApiCall.order_model_response> { api.create_order("9", "25", id, "a", "b", it) }.first)
        fun status() = answer<ApiCall.order_status_response> { api.order_status(id, it) }.second.toString()
        assertTrue(status().startsWith("status_model(message=Transaction Pending"))
        // Marks the order paid on the server, after which the status message turns from Pending to
        // Successfully.
        hook("pay?order_id=$id&state=Successfully")
        assertTrue(status().startsWith("status_model(message=Transaction Successfully"))
        assertEquals("onFailure" to "Order not found", answer<ApiCall.order_status_response> { api.order_status("none", it) })
    }

    @Test
    fun aRequestWithoutAnAnswerEndsInOnFailure() {
        // A month of "May" gets HTTP 400 with no body, so ApiCallback reports the status code and
        // message.
        val (how, why) = answer<R_RESULT> { api.r_result("2026", "May", it) }
        assertEquals("onFailure", how)
        assertTrue(why.toString(), why.toString().startsWith("400 "))
        // Calls onFailure directly, checking that the text is the exception's toString.
        val down = answer<messagemodelcall> { MessageCallback(it).onFailure(RetrofitInstance.instance.message(), IOException("down")) }
        assertEquals("onFailure" to "java.io.IOException: down", down)
    }
}
