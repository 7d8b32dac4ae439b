/*
 * Declares the main backend's endpoints as Retrofit methods; each returns a Call that sends
 * nothing until it is enqueued or executed. Gson parses the body into the declared type: a
 * resmodel, a list of rows, or loginresponse for sign-in. The classes in Callbacks.kt are typed to
 * these same answers, so a changed return type needs its callback changed too.
 */
package com.example.garudaking.Api

import com.example.garudaking.model.Game
import com.example.garudaking.model.GameData
import com.example.garudaking.model.GameResult
import com.example.garudaking.model.WalletHistory
import com.example.garudaking.model.loginresponse
import com.example.garudaking.model.resmodel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The app's backend. Calls that take values are form-encoded POSTs; gameplay sends its bets as JSON.
 */
interface ApiService {
    /**
     * Sends only the mobile; LoginActivity takes res "success" as a known user and anything else
     * as someone to register.
     */
    @POST("login")
    @FormUrlEncoded
    fun loginUser(@Field("mobile") mobile: String): Call<loginresponse>

    /**
     * f_id takes the session id of a verified OTP and ref_id the referrer's p_id or an empty
     * string; ApiCallTest expects a session that was never verified to be refused in res.
     */
    @POST("register")
    @FormUrlEncoded
    fun registerUser(@Field("ref_id") refId: String, @Field("name") fName: String,
                     @Field("mobile") mobile: String, @Field("f_id") fId: String): Call<loginresponse>

    @GET("appcheck")
    fun appcheck(): Call<resmodel>

    @GET("whatsapp")
    fun whatsapp(): Call<com.example.garudaking.model.whatsapp>

    @GET("latest_result")
    fun latest_result(): Call<List<GameResult>>

    @GET("home_result")
    fun getHomeResult(): Call<List<GameResult>>

    @GET("change_sys")
    fun change_sys(): Call<resmodel>

    @POST("play_game")
    @FormUrlEncoded
    fun playGame(@Field("id") id: String): Call<List<Game>>

    @POST("wallet_check_withdrawal")
    @FormUrlEncoded
    fun wallet_check_withdrawal(@Field("p_id") pid: String): Call<resmodel>

    @POST("wallet_check")
    @FormUrlEncoded
    fun wallet_check(@Field("p_id") pid: String): Call<resmodel>

    @POST("upi")
    @FormUrlEncoded
    fun upi(@Field("id") id: String): Call<resmodel>

    @POST("addmoney")
    @FormUrlEncoded
    fun addmoney(@FieldMap map: HashMap<String, String>): Call<resmodel>

    @POST("r_history")
    @FormUrlEncoded
    fun r_history(@Field("year") year: String, @Field("month") month: String): Call<List<GameResult>>

    @POST("withdraw")
    @FormUrlEncoded
    fun withdraw(@FieldMap map: HashMap<String, String>): Call<resmodel>

    @POST("wallet_history")
    @FormUrlEncoded
    fun walletHistory(@Field("p_id") pid: String): Call<List<WalletHistory>>

    @POST("playgame_history")
    @FormUrlEncoded
    fun playgamehistory(@Field("p_id") pid: String, @Field("date") date: String,
                        @Field("g_id") gid: String): Call<List<GameData>>

    /**
     * Not form-encoded: Gson writes the map as one JSON object, and BetFragment puts its bets
     * under the key data.
     */
    @POST("gameplay")
    fun gameplay(@Body list: HashMap<String, List<GameData>>): Call<resmodel>

    @POST("commission")
    @FormUrlEncoded
    fun commssion(@Field("p_id") userid: String): Call<resmodel>
}
