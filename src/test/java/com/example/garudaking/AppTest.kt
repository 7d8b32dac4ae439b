package com.example.garudaking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.addmoney
import com.example.garudaking.Api.loginresponse
import com.example.garudaking.Api.playgamemodel
import com.example.garudaking.Api.walletamt
import com.example.garudaking.misc.CommonSharedPref
import com.example.garudaking.model.DataX
import com.example.garudaking.model.GameData
import com.google.gson.JsonObject
import com.google.gson.Gson
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.time.LocalDate
import com.example.garudaking.model.loginresponse as LoginAnswer

/** The stand-in server (stubs/server.py), started once a run, with the app's three clients pointed at it. */
val standIn: String = System.getProperty("garuda.api.url") ?: run {
    val port = ServerSocket(0).use { it.localPort }
    val server = ProcessBuilder("python3", "stubs/server.py", "$port").redirectErrorStream(true)
        .redirectOutput(File("target/stand-in.log")).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
    for (i in 1..100) if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break else Thread.sleep(100)
    "http://127.0.0.1:$port/".also { url -> listOf("api", "otp", "pay").forEach { System.setProperty("garuda.$it.url", url) } }
}

/** A test's own call to the stand-in: reads an OTP, pays an order, changes its data. */
fun hook(path: String): JsonObject = Gson().fromJson(URL(standIn + "test/" + path).readText(), JsonObject::class.java)

/** Runs the main looper, where the app's callbacks arrive, until done() or ten seconds. */
fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** What ApiCall hands a listener of type L: the name of the method that it calls, and the value. */
inline fun <reified L> answer(call: (L) -> Unit): Pair<String, Any?> {
    var got: Pair<String, Any?>? = null
    call(Proxy.newProxyInstance(L::class.java.classLoader, arrayOf(L::class.java)) { _, m, a -> got = m.name to a!![0]; null } as L)
    until { got != null }
    return got!!
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    init {
        check(standIn.isNotEmpty())
    }

    val app = RuntimeEnvironment.getApplication()

    fun <T : Activity> open(screen: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(screen, intent).setup().get()
    val api = ApiCall()

    /** Signs a new user up through ApiCall with the OTP that the stand-in made, saved as signed in. */
    fun newUser(money: Int = 0, ref: String = ""): DataX {
        val mobile = "9" + System.nanoTime().toString().takeLast(9)
        val sid = answer<ApiCall.otpresponse> { api.sendotp(mobile, it) }.second as String
        answer<ApiCall.otpresponse> { api.checkotp(sid, hook("otp?mobile=$mobile")["otp"].asString, it) }
        val user = (answer<loginresponse> { api.Register(ref, "Test", mobile, sid, it) }.second as LoginAnswer).data[0]
        CommonSharedPref(app).saveuser(user)
        if (money > 0) answer<addmoney> { api.addmoney(hashMapOf("p_id" to user.pId, "amount" to "$money", "transaction_id" to mobile), it) }
        return user
    }

    fun balance(user: DataX) = answer<walletamt> { api.walletcheck(user.pId, it) }.second

    @Suppress("UNCHECKED_CAST")
    fun betsToday(user: DataX, game: String) =
        answer<playgamemodel> { api.playgamehistory(user.pId, LocalDate.now().toString(), game, it) }.second as List<GameData>
}
