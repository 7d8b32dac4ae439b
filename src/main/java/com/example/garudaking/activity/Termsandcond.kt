/*
 * Fetches a text through ApiCall.message and shows it in a single TextView. On failure, that same
 * view shows the failure string instead.
 */
package com.example.garudaking.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.messagemodelcall
import com.example.garudaking.R

class Termsandcond : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_termsandcond)
        val tc= findViewById<TextView>(R.id.tc)
        val apiCall = ApiCall()
        apiCall.message(object : messagemodelcall {
            override fun onSucess(msg: String) {
                tc.text = msg
            }
            override fun onFailure(failure: String) {
                // This way the user sees why the content is missing rather than an empty screen.
                tc.text = failure
            }
        })
    }
}
