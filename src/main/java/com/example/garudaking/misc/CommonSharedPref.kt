/*
 * Stores the signed-in user as one Gson JSON string in private preferences; no stored entry reads
 * as null, meaning signed out.
 */
package com.example.garudaking.misc

import android.content.Context
import com.example.garudaking.model.DataX
import com.google.gson.Gson

/** Keeps the signed-in user. */
class CommonSharedPref(context: Context) {
    private val pref = context.getSharedPreferences("garudaking", Context.MODE_PRIVATE)

    fun getuser(): DataX? = pref.getString("user", null)?.let { Gson().fromJson(it, DataX::class.java) }

    fun saveuser(user: DataX) = pref.edit().putString("user", Gson().toJson(user)).apply()
}
