/*
 * Starts a payment through PayuGateway for the amount in the "amt" extra on behalf of the stored
 * user, then reacts to the status the gateway reports back. A failure shows the message and closes
 * the screen. A success shows the message, queues a background job carrying the amount and order
 * id, and then closes.
 */
package com.example.garudaking.activity

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import com.example.garudaking.misc.PayuMoneyWorker
import com.example.garudaking.payugateway.PaymentStatus
import com.example.garudaking.payugateway.PayuGateway

class PayuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payu)
        val csp = CommonSharedPref(this)
        val user =  csp.getuser()
        // A missing extra gives 0, and that amount is still passed to the gateway as "0".
        val amt =  intent.getIntExtra("amt",0)
        Log.d("AMT",amt.toString())
        val paymentcheck = PayuGateway()
        // The stored user must be present here, because the !! assertion throws otherwise. A
        // status that is neither Failure nor Success leaves the activity open.
        paymentcheck.paymentSetup(this,user!!,amt.toString()){
            if (it is PaymentStatus.Failure) {
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                finish()
            }else if (it is PaymentStatus.Success){
                Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                val oid_or_txid = it.orderID
                // The job is queued before finish(), so the follow-up work does not depend on this
                // screen staying alive.
                startWorker(amt.toString(),oid_or_txid)
                finish()
            }
        }
    }
    /**
     * Both values travel as strings under the "AMT" and "ORDER_ID" keys, and WorkManager runs the
     * request even after this activity has finished.
     */
    private fun startWorker(amt: String, orderID: String) {
        val data = workDataOf(
            "AMT" to amt,
            "ORDER_ID" to orderID
        )
        val worker = OneTimeWorkRequest.Builder(PayuMoneyWorker::class.java).setInputData(data).build()
        WorkManager.getInstance(this).enqueue(worker)
    }
}
