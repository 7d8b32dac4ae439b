package com.example.garudaking.Api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Token sent as user_token to the payment gateway
val API_KEY = "YOUR_API_KEY"

 object PaymentRetrofitBuilder {
    /**
     * Lenient, so replies that strict Gson rejects can still parse.
     */
    var gson: Gson = GsonBuilder()
        .setLenient()
        .create()
    val Base_url = System.getProperty("garuda.pay.url", "https://pay0.shop/api/")
    /**
     * Built once, on first use, then shared.
     */
    val instance : PaymentInterface by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(Base_url)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
        retrofit.create(PaymentInterface::class.java)
    }
}
