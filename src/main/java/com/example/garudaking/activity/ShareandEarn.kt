/*
 * Builds a referral message from a string resource, the stored user's pId used as the referral
 * code, and a fixed download link. The share button hands that text to the system share chooser.
 */
package com.example.garudaking.activity

import android.content.Intent
import android.os.Bundle
import com.example.garudaking.R
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.misc.CommonSharedPref
import com.google.android.material.button.MaterialButton

class ShareandEarn : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shareand_earn)
        val share = findViewById<MaterialButton>(R.id.share)
        val csp = CommonSharedPref(this)
        // A stored user is required here, and its pId is shown to recipients as the referral code.
        val user = csp.getuser()!!.pId
        val url = "https://app-download.example/"
        // The text is assembled once in onCreate, so every tap shares the same message.
        val message = getString(R.string.refernessage)+"Use Referal code $user Application ko Download is Link se kare $url Add money and play Game."
        share.setOnClickListener {
            shareTextOnWhatsApp(message)
        }
    }
    /**
     * Uses a generic ACTION_SEND with plain text, so any app that accepts text can be picked, not
     * just one messenger.
     */
    private fun shareTextOnWhatsApp(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        // A null title makes the chooser show the system's default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
