/*
 * Collects withdrawal details and checks the requested amount against the user's balance before
 * sending anything. The balance is fetched asynchronously into a local variable that the submit
 * handler reads. A request goes to withdraw_api only when all seven fields are filled and the
 * amount is within the balance. Success closes the screen, and failure shows the server's text.
 */
package com.example.garudaking.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.message
import com.example.garudaking.Api.walletamt
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import java.time.LocalDate

class WithdrawActivuty : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_activuty)
        val editTextBank = findViewById<EditText>(R.id.editTextBank)
        val editTextMobile = findViewById<EditText>(R.id.editTextMobile)
        val editTextAmount = findViewById<EditText>(R.id.editTextAmount)
        val editTextAccNo = findViewById<EditText>(R.id.editTextAccNo)
        val editTextIfsc = findViewById<EditText>(R.id.editTextIfsc)
        val editTextHolderName = findViewById<EditText>(R.id.editTextHolderName)
        val upiid = findViewById<EditText>(R.id.editTextUPI)
        // Stays at Int.MIN_VALUE until the balance has loaded, so every withdrawal is refused before that
        var wallet = Int.MIN_VALUE
        val csp = CommonSharedPref(this)
        val user =  csp.getuser()
        val apiCall = ApiCall()
        // The balance arrives asynchronously through the walletamt callback. Until onSucess runs,
        // wallet keeps its sentinel value.
        apiCall.walletcheck(user!!.pId,object : walletamt {
            override fun onSucess(money: String) {
              wallet = money.toInt()
            }
        })
        val buttonSubmit = findViewById<Button>(R.id.buttonSubmit)
        buttonSubmit.setOnClickListener {
            val bank = editTextBank.text.toString()
            val mobile = editTextMobile.text.toString()
            val amount = editTextAmount.text.toString()
            val accNo = editTextAccNo.text.toString()
            val ifsc = editTextIfsc.text.toString()
            val holderName = editTextHolderName.text.toString()
            val upi = upiid.text.toString()
            // Bank account details and a UPI id are both required, and a single empty field blocks
            // submission.
            if (bank.isNotEmpty() && mobile.isNotEmpty() && amount.isNotEmpty() &&
                accNo.isNotEmpty() && ifsc.isNotEmpty() && holderName.isNotEmpty()&& upi.isNotEmpty()) {
                // A non-numeric amount becomes Int.MAX_VALUE so it is refused. For example, with a
                // balance of 500, "600" and "abc" are refused, while "500" is allowed because
                // equal amounts pass.
                if ((amount.toIntOrNull() ?: Int.MAX_VALUE) > wallet){
                    Toast.makeText(this, "Insufficient Balance", Toast.LENGTH_SHORT).show()
                }else {
                    // The user is read again at submit time and supplies the p_id and name sent
                    // with the request.
                    val csp = CommonSharedPref(this)
                    val userdata = csp.getuser()
                    // LocalDate.toString() gives the ISO yyyy-MM-dd form for the "date" entry.
                    val date = LocalDate.now()
                    // The amount goes out as the text entered, not as the parsed number.
                    val transactionDetails = hashMapOf(
                        "date" to date.toString(),
                        "p_id" to userdata!!.pId,
                        "name" to userdata.pFName,
                        "bank" to bank,
                        "mobile" to mobile,
                        "amount" to amount,
                        "acc_no" to accNo,
                        "ifsc" to ifsc,
                        "upi_id" to upi,
                        "holder_name" to holderName
                    )
                    val apiCall = ApiCall()
                    apiCall.withdraw_api(transactionDetails, object : message {
                        override fun onSucess(msg: String) {
                            // finish() only schedules closing, so the toast created just after it
                            // still appears.
                            finish()
                            Toast.makeText(
                                this@WithdrawActivuty,
                                "Successfully added",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onFailure(failure: String) {
                            // The form stays open and filled, so the user can retry after reading
                            // the message.
                            Toast.makeText(this@WithdrawActivuty, failure, Toast.LENGTH_SHORT)
                                .show()
                        }

                    })
                }
            } else {
                Toast.makeText(this@WithdrawActivuty, "Please fill in all fields", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
