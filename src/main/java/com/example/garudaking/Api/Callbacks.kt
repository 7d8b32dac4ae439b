/*
 * Bridges Retrofit's Callback to the app's listener interfaces. ApiCallback splits an answer into
 * an ok or a fail lambda, ResCallback and SendotpCallback add a check on a status field, and each
 * one-line class binds one listener type by passing its methods as references. Callbacks run on
 * whatever executor the Retrofit instance sets, which RetrofitBuilder makes the main thread.
 */
package com.example.garudaking.Api

import com.example.garudaking.model.Game
import com.example.garudaking.model.GameData
import com.example.garudaking.model.GameResult
import com.example.garudaking.model.WalletHistory
import com.example.garudaking.model.messagemodel
import com.example.garudaking.model.resmodel
import com.example.garudaking.model.sentotp
import com.example.garudaking.model.whatsapp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.example.garudaking.model.loginresponse as LoginAnswer

/**
 * Hands the parsed answer on; without one, the HTTP status, and when the call itself fails, the
 * error's text, as a failure.
 */
open class ApiCallback<T>(private val ok: (T) -> Unit, private val fail: (String) -> Unit) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        // Retrofit leaves body() null for any non-2xx answer and for an empty one, so both end
        // here as text like "400 Bad Request".
        if (body != null) ok(body) else fail("${response.code()} ${response.message()}")
    }

    /**
     * Covers network errors and bodies Gson cannot parse; the text is the throwable's toString,
     * e.g. "java.io.IOException: down".
     */
    override fun onFailure(call: Call<T>, t: Throwable) = fail(t.toString())
}

/** An answer whose res is "success" hands on its message; any other is a failure. */
open class ResCallback(ok: (String) -> Unit, fail: (String) -> Unit) :
    ApiCallback<resmodel>({ if (it.res == "success") ok(it.message) else fail(it.message) }, fail) {
    // Lets a String listener be passed whole: onSucess gets resmodel.message, while onFailure gets
    // a refusal's message and transport text alike.
    constructor(l: ApiListener<String>) : this(l::onSucess, l::onFailure)
}

class LoginCallback(l: loginresponse) : ApiCallback<LoginAnswer>(l::onSucess, l::onFailure)
class RegisterCallback(l: loginresponse) : ApiCallback<LoginAnswer>(l::onSucess, l::onFailure)
class AppcheckCallback(l: appcheckcall) : ResCallback(l)
class WhatasappCallback(l: whatsappRes) : ApiCallback<whatsapp>({ l.onSucess(it.number) }, l::onFailure)
class LatestResultCallback(l: latestR) : ApiCallback<List<GameResult>>(l::onSucess, l::onFailure)
class HomeresCallback(l: homeResult) : ApiCallback<List<GameResult>>(l::onSucess, l::onFailure)
class RResultCallback(l: R_RESULT) : ApiCallback<List<GameResult>>(l::onSucess, l::onFailure)
class ChangesysCallback(l: changesyscall) : ResCallback(l)
class PlaygameCallback(l: playgame) : ApiCallback<List<Game>>(l::onSucess, l::onFailure)
/**
 * walletamt has no failure method, so a refused answer and a transport failure are both dropped
 * and the listener is never called.
 */
class WalletcheckCallback(l: walletamt) : ResCallback(l::onSucess, {})
class WalletcheckWithdrawalCallback(l: walletamt) : ResCallback(l::onSucess, {})
class GetupiCallback(l: upipay) : ResCallback(l)
class AddmoneyCallback(l: addmoney) : ResCallback(l::onSuccess, l::onFailure)
class WithdrawApiCallback(l: message) : ResCallback(l)
class WallletHistoryApiCallback(l: wallet_History_callback) :
    ApiCallback<List<WalletHistory>>(l::onSucess, l::onFailure)
class PlaygamehistoryCallback(l: playgamemodel) : ApiCallback<List<GameData>>(l::onSucess, l::onFailure)
class GameplayCallback(l: gamemessaage_callback) : ResCallback(l)
class CommisionCallback(l: comission_calback) : ResCallback(l)
class YoutubeCallback(l: youtubeurl) : ApiCallback<messagemodel>({ l.onSucess(it.youtube) }, l::onFailure)
class MessageCallback(l: messagemodelcall) : ApiCallback<messagemodel>({ l.onSucess(it.message) }, l::onFailure)

/** The OTP service's answer: "Success" hands on the session id, anything else its details. */
open class SendotpCallback(l: ApiCall.otpresponse) : ApiCallback<sentotp>(
    { if (it.Status == "Success") l.onSiuccess(it.Details) else l.onFailure(it.Details) }, l::onFailure)
/**
 * The verify answer has the same shape as the send one; LoginActivity passes a successful check's
 * Details on as f_id.
 */
class CheckotpCallback(l: ApiCall.otpresponse) : SendotpCallback(l)
