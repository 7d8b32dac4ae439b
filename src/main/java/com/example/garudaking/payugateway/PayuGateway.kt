/*
 * Starts a PayU Checkout Pro payment from an Activity and reports the outcome through one
 * callback. paymentSetup builds production payment parameters from the user's mobile number and
 * the amount string, then opens the checkout with an anonymous listener. The SDK calls that
 * listener later. Success, failure, cancellation and errors each become a PaymentStatus passed to
 * pay_response, while generateHash answers the SDK's hash requests by signing the supplied hash
 * string with the salt.
 */
package com.example.garudaking.payugateway

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.example.garudaking.model.DataX
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener

class PayuGateway {


    private val surl ="https://payu.herokuapp.com/success"
    private val furl="https://payu.herokuapp.com/failure"

    fun paymentSetup(context: Activity,
                     user: DataX,
                     Amt:String,
                     pay_response: (PaymentStatus) -> Unit) {
        var additionalParamsMap=HashMap<String,String>()
        additionalParamsMap.put("udf1", "udf1");
        additionalParamsMap.put("udf2", "udf2");
        additionalParamsMap.put("udf3", "udf3");
        additionalParamsMap.put("udf4", "udf4");
        additionalParamsMap.put("udf5", "udf5");
        additionalParamsMap.put("SodexoSourceId", "srcid123");
        // The transaction ID is the current time in milliseconds as text, so a reading of
        // 1234567890123 ms gives "1234567890123"; the same ID is handed back as the order ID on
        // success.
        var payUPaymentParams= PayUPaymentParams.Builder()
            .setAmount(Amt)
            .setIsProduction(true)
            .setKey("YOUR_PAYU_KEY") //Assign Production Key
            .setProductInfo("MONEY")
            .setPhone(user.pMobile)
            .setTransactionId(System.currentTimeMillis().toString()) // TXNID
            .setFirstName(user.pMobile)
            .setEmail(user.pMobile+"@open.com")
            .setSurl(surl)
            .setFurl(furl).build()
        PayUCheckoutPro.open(context, payUPaymentParams, object : PayUCheckoutProListener {
            override fun onPaymentSuccess(response: Any) {
                // The cast throws ClassCastException if the SDK passes anything other than a
                // HashMap, and a missing payuResponse entry becomes the text "null" through
                // toString.
                response as HashMap<String, Any>
                val payUResponse = response["payuResponse"]
                pay_response(PaymentStatus.Success(payUResponse.toString(),payUPaymentParams.transactionId!!))
                Log.d("PayU Response","$payUResponse")
            }
            override fun onPaymentFailure(response: Any) {
                response as HashMap<String, Any>
                val payUResponse = response["payuResponse"]
                pay_response(PaymentStatus.Failure(payUResponse.toString()))
                Log.d("PayU Response","$payUResponse")
            }
            // Cancellation is reported as a failure whether or not the transaction had started;
            // the flag only reaches the log.
            override fun onPaymentCancel(isTxnInitiated: Boolean) {
                Log.d("PayU Response","CANCELED$isTxnInitiated")
                pay_response(PaymentStatus.Failure("PAYMENT CANCELLED"))
            }

            override fun onError(errorResponse: ErrorResponse) {
                // The error text is logged only when present, but the caller always gets the same
                // fixed failure message.
                if(errorResponse.errorMessage != null && errorResponse.errorMessage!!.isNotEmpty())
                {
                    Log.d("PayU Response","${errorResponse.errorMessage}")
                }
                pay_response(PaymentStatus.Failure("ERROR TO ADD MONEY"))
            }

            override fun setWebViewProperties(webView: WebView?, bank: Any?) {
                //For setting webview properties, if any.
            }

            override fun generateHash(
                valueMap: HashMap<String, String>,
                hashGenerationListener: PayUHashGenerationListener
            ) {
                // The SDK gets a reply only when both keys are present and the computed hash is
                // non-empty; otherwise onHashGenerated is not called for this request. The reply
                // maps the requested hash name to its hash.
                if (valueMap.containsKey("hashString") &&
                    valueMap.containsKey("hashName")
                ) {
                    val hashData = valueMap["hashString"]
                    val hashName = valueMap["hashName"]
                    val hash = HashGenerationUtils.generateHashFromSDK(
                            hashData.toString(),
                            "YOUR_PAYU_SALT"
                    )
                    if (!TextUtils.isEmpty(hash)) {
                        val dataMap = HashMap<String, String>()
                        dataMap[hashName!!] = hash!!
                        hashGenerationListener.onHashGenerated(dataMap)
                    }
                }
            }
        })


    }
}
