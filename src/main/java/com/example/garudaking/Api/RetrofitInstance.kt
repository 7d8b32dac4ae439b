/*
 * Declares the OTP and message endpoints and builds their client lazily through
 * RetrofitBuilder.build, so callbacks also reach the main thread but the base URL is this
 * service's own.
 */
package com.example.garudaking.Api

import com.example.garudaking.model.messagemodel
import com.example.garudaking.model.sentotp
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The OTP and message service. */
interface OtpService {
    @GET("otp/send")
    fun senotp(@Query("mobile") mobile: String): Call<sentotp>

    /**
     * session_id is the Details returned by a successful send.
     */
    @GET("otp/verify")
    fun verifyOtp(@Query("otp") otp: String, @Query("session_id") sessionId: String): Call<sentotp>

    @GET("message")
    fun message(): Call<messagemodel>
}

object RetrofitInstance {
    /** The system property garuda.otp.url points the app at another service. */
    val Base_url: String = System.getProperty("garuda.otp.url", "https://otp.example/")

    val instance: OtpService by lazy { RetrofitBuilder.build(Base_url).create(OtpService::class.java) }
}
