// Stand-in for the PayU checkout SDK, which is not served. It takes no payment: it asks the app
// for the payment hash, then answers that the payment failed, unless a test has set pays.
package com.payu.checkoutpro

import android.app.Activity
import com.payu.base.models.PayUPaymentParams
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener

object PayUCheckoutPro {
    /** Set only by a test's own call. */
    var pays = false

    fun open(activity: Activity, params: PayUPaymentParams, listener: PayUCheckoutProListener) {
        val hashString = with(params) { "$key|$transactionId|$amount|$productInfo|$firstName|$email|||||||||||" }
        listener.generateHash(hashMapOf("hashString" to hashString, "hashName" to "payment_hash"),
            object : PayUHashGenerationListener {
                override fun onHashGenerated(map: HashMap<String, String>) {
                    val status = if (pays) "success" else "failure"
                    val response = hashMapOf<String, Any>(
                        "payuResponse" to "status=$status&txnid=${params.transactionId}&amount=${params.amount}&hash=${map["payment_hash"]}")
                    if (pays) listener.onPaymentSuccess(response) else listener.onPaymentFailure(response)
                }
            })
    }
}
