/*
 * Signs a user in through three server round trips: sending an OTP, verifying it, then logging in
 * or handing over to registration. The session id from the send is held in a field and gates the
 * verify button, and the mobile is kept only once its OTP has gone out. A saved user skips all of
 * this; both routes to MainActivity finish this screen, so back does not return to it.
 */
package com.example.garudaking.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.loginresponse
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** The launcher: a saved user goes home; anyone else signs in with an OTP sent to the mobile. */
class LoginActivity : AppCompatActivity() {
    /**
     * Set only on a successful send, so editing the field afterwards does not change the number
     * that logs in.
     */
    private var mobile = ""
    private var sessionId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView, so a saved user never sees the login layout.
        if (CommonSharedPref(this).getuser() != null) {
            gotomain()
            return
        }
        setContentView(R.layout.activity_login)
        val mobileNumber = findViewById<TextInputEditText>(R.id.mobile_number)
        val otp = findViewById<TextInputEditText>(R.id.otp)
        val apiCall = ApiCall()
        findViewById<MaterialButton>(R.id.send_otp).setOnClickListener {
            val number = mobileNumber.text.toString()
            if (number.isEmpty()) return@setOnClickListener Toast("Mobile Number is Empty")
            apiCall.sendotp(number, object : ApiCall.otpresponse {
                // The parameter shadows the field, hence the qualified assignment below.
                override fun onSiuccess(sessionId: String) {
                    mobile = number
                    this@LoginActivity.sessionId = sessionId
                    Toast("OTP sent")
                }
                override fun onFailure(failure: String) = Toast(failure)
            })
        }
        findViewById<MaterialButton>(R.id.verify_otp).setOnClickListener {
            when {
                sessionId.isEmpty() -> Toast("Send the OTP first")
                otp.text.toString().isEmpty() -> Toast("OTP is Empty")
                else -> apiCall.checkotp(sessionId, otp.text.toString(), object : ApiCall.otpresponse {
                    // Here the value is the Details of the check, which becomes fid for
                    // registration.
                    override fun onSiuccess(sessionId: String) = login(sessionId)
                    override fun onFailure(failure: String) = Toast(failure)
                })
            }
        }
    }

    /** A known user is saved and goes home; a new one registers with the verified session id. */
    private fun login(fid: String) {
        ApiCall().Login(mobile, object : loginresponse {
            override fun onSucess(loginRes: com.example.garudaking.model.loginresponse) {
                if (loginRes.res == "success") {
                    // Relies on a success answer holding at least one user in data.
                    CommonSharedPref(this@LoginActivity).saveuser(loginRes.data[0])
                    gotomain()
                } else {
                    // This screen stays under RegisterActivity, unlike the known-user path.
                    startActivity(Intent(this@LoginActivity, RegisterActivity::class.java)
                        .putExtra("mobile", mobile).putExtra("fid", fid))
                }
            }
            override fun onFailure(failure: String) = Toast(failure)
        })
    }

    private fun gotomain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun Toast(massage: String) = Toast.makeText(this, massage, Toast.LENGTH_SHORT).show()
}
