/*
 * Builds the payment service lazily on the first access to instance, with lenient Gson and a base
 * URL that the garuda.pay.url system property can override.
 */
package com.example.garudaking.Api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

// Token sent as user_token to the payment gateway
val API_KEY = "YOUR_API_KEY"

 object PaymentRetrofitBuilder {
    var gson: Gson = GsonBuilder()
        .setLenient()
        .create()
    val Base_url = System.getProperty("garuda.pay.url", "https://pay0.shop/api/")
    val instance : PaymentInterface by lazy {
        val retrofit = RetrofitBuilder.build(Base_url, gson)
        retrofit.create(PaymentInterface::class.java)
    }
}
