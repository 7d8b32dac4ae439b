/*
 * Registers a new account from a form that is pre-filled with the mobile number passed in. On each
 * tap the fields are checked in order, and the first problem found is shown as a toast. When every
 * check passes, ApiCall.Register sends the referral code, name, mobile and the "fid" extra to the
 * server. A "success" reply stores the first returned user in CommonSharedPref and opens
 * MainActivity. Any other reply or a failure string is shown as a toast.
 */
package com.example.garudaking.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.ApiService
import com.example.garudaking.Api.RetrofitBuilder
import com.example.garudaking.Api.loginresponse
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class RegisterActivity : AppCompatActivity() {

    private lateinit var mobileNumberEditText: TextInputEditText
    private lateinit var fullNameEditText: TextInputEditText
    private lateinit var referralEditText: TextInputEditText
    private lateinit var registerButton: MaterialButton
    private lateinit var apiService: ApiService

    /**
     * Set from the "fid" extra in onCreate, and the click handler requires it to be non-null and
     * non-empty before registering.
     */
    var fid: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initializeViews()
        apiService = RetrofitBuilder.apiService

        fid = intent.getStringExtra("fid")
        val mobile = intent.getStringExtra("mobile")
        // The number comes from the previous screen but stays editable, so what gets sent is the
        // field's current text.
        mobileNumberEditText.setText(mobile)

        registerButton.setOnClickListener {
            // A blank referral field is sent as an empty string rather than being left out.
            val referid =
                if (referralEditText.text.toString().isEmpty()) {
                    ""
                } else {
                    referralEditText.text.toString()
                }

            when {
                mobileNumberEditText.text.toString().isEmpty() -> {
                    Toast("Mobile Number is Empty")
                }

                fullNameEditText.text.toString().isEmpty() -> {
                    Toast("Name is Empty")
                }

                fid!!.isEmpty() -> {
                    Toast("Failed To Register")
                }

                else -> {
                    CheckFirebaseinServer(
                        fid!!,
                        referid,
                        fullNameEditText.text.toString(),
                        mobileNumberEditText.text.toString()
                    )
                }
            }
        }
    }

    /**
     * The outcome arrives only through the loginresponse callback, so storing the user and
     * navigating both happen inside it.
     */
    private fun CheckFirebaseinServer(user_f_id: String,referid: String,name: String,mobile: String){
        val apiCall = ApiCall()
        apiCall.Register(referid,name,mobile,user_f_id,object : loginresponse {
            override fun onSucess(loginRes: com.example.garudaking.model.loginresponse) {
                // Only the exact string "success" counts as success, and only the first entry of
                // data becomes the saved user.
                if (loginRes.res == "success") {
                    val csp = CommonSharedPref(this@RegisterActivity)
                    csp.saveuser(loginRes.data[0])
                    gotomain()
                } else {
                    Toast(loginRes.res)
                }
            }
            override fun onFailure(failure: String) {
                Toast(failure)
            }
        })
        Log.d("referid",user_f_id)
    }
    /**
     * Inside this class, calls to Toast with a single string resolve to this helper, while
     * Toast.makeText still refers to the Android class.
     */
    private fun Toast(massage: String){
        Toast.makeText(this,massage,Toast.LENGTH_SHORT).show()
    }
    /**
     * This activity is not finished here, so pressing back from MainActivity returns to the form.
     */
    private fun gotomain(){
        val intent = Intent(this,MainActivity::class.java)
        startActivity(intent)
    }
    /**
     * Must run after setContentView and before any listener touches these lateinit fields.
     */
    private fun initializeViews() {
        mobileNumberEditText = findViewById(R.id.mobile_number)
        fullNameEditText = findViewById(R.id.fullName)
        referralEditText = findViewById(R.id.referall)
        registerButton = findViewById(R.id.next_number)
    }
}
