package com.example.garudaking.Api

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    /** The system property garuda.api.url points the app at another backend. */
    val Base_url: String = System.getProperty("garuda.api.url", "https://api.example/")

    val apiService: ApiService by lazy { build(Base_url).create(ApiService::class.java) }

    /** Callbacks reach the main thread, as Retrofit delivers them on a device. */
    fun build(url: String, gson: Gson = Gson()): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}
