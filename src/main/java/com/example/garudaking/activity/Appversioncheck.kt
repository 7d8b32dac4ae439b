/*
 * Shows an update screen whose download button opens a fixed APK address through an ACTION_VIEW
 * intent, so the browser or another handling app does the download.
 */
package com.example.garudaking.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.R
import com.google.android.material.button.MaterialButton

class Appversioncheck : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appversioncheck)
        val download = findViewById<MaterialButton>(R.id.download)
        download.setOnClickListener {
            var url="https://apps.example/release.apk"
            Log.d("url",url)
            val i = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(url))
            startActivity(i)
        }

    }
}
