/*
 * Runs one add-money payment. It makes a random 14-digit order id and sends it to
 * ApiCall.create_order with the stored user's mobile and the "amt" extra. On success it loads the
 * returned payment_url in a JavaScript-enabled WebView. When a page load starts on a URL with the
 * app's own scheme, it queues an OrderStatusWorker with the same amount and order id, then closes.
 * A false status or a failed call shows a toast and closes.
 */
package com.example.garudaking.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import com.example.garudaking.misc.OrderStatusWorker
import com.example.kingmahadev.model.order_model
import java.security.SecureRandom
import kotlin.math.pow
import kotlin.random.asKotlinRandom

class AddmoneyActivity3 : AppCompatActivity() {
    private lateinit var webview: WebView
    private lateinit var progreebar: ProgressBar
    val APICALL_PAYMENT = "APICALL_PAYMENT"
    var loaded_url = ""
    /**
     * Set from the "amt" extra in onCreate, which gives 0 when the extra is missing, so it is
     * never null once the page starts.
     */
    var amt: Int? = 0

    /**
     * The range is 10^13 (10000000000000) to 10^14-1 (99999999999999), inclusive, so every id has
     * exactly 14 digits; both bounds are exact as doubles before the Long conversion.
     */
    fun generateOrderId(): String {
        val min = 10.0.pow(13).toLong()
        val max = 10.0.pow(14).toLong() - 1
        return (min..max).random(SecureRandom().asKotlinRandom()).toString()
    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if none does.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }


    @SuppressLint("SetJavaScriptEnabled", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addmoney3)
        webview = findViewById(R.id.webview)
        progreebar = findViewById(R.id.progressbar)
        // The !! throws if no user is stored, so the screen assumes a logged-in user.
        val user = CommonSharedPref(this).getuser()!!
        // Made once per onCreate; the same id goes to create_order and later to the worker, so the
        // status check asks about this order.
        val orderid = generateOrderId()
        Log.d("ORDER_ID", orderid)
        amt = intent.getIntExtra("amt", 0)
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url != null) {
                    loaded_url = url
                }
                Log.d("URL", "$url")
                // The app's own scheme marks the end of the payment page; check the order in the background
                if (url != null && url.contains("garuda://")) {
                    startWorker(amt.toString(), orderid)
                    finish()
                }
            }

            // Returning false keeps every navigation, redirects included, inside this WebView, so
            // each one passes through onPageStarted above.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        }


        // Hidden again only when a payment URL arrives; on the error paths the activity closes
        // instead.
        progreebar.visibility = View.VISIBLE
        val apiCall = ApiCall()
        apiCall.create_order(user.pMobile,
            "$amt",
            orderid,
            "remark2",
            "Scan Qr to process Payment",
            object : ApiCall.order_model_response {
                override fun onSiuccess(status_model: order_model) {
                    if (status_model.status) {
                        webview.loadUrl(status_model.result.payment_url)
                        progreebar.visibility = View.GONE
                        Log.d(APICALL_PAYMENT, status_model.message)
                    } else {
                        Toast.makeText(this@AddmoneyActivity3, "Something went wrong", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                override fun onFailure(failure: String) {
                    Log.d("FAILURE", failure)
                    Toast.makeText(this@AddmoneyActivity3, "Something went wrong", Toast.LENGTH_SHORT).show()
                    finish()
                }
            })

    }


    /**
     * The keys "AMT" and "ORDER_ID" must match what OrderStatusWorker reads. The amount travels as
     * text, for example 500 becomes "500". WorkManager runs the request after this activity has
     * finished.
     */
    private fun startWorker(amt: String, orderId: String) {
        val workRequest = OneTimeWorkRequestBuilder<OrderStatusWorker>()
            .setInputData(
                workDataOf("AMT" to amt, "ORDER_ID" to orderId)
            )
            .build()
        val workManager = WorkManager.getInstance(this)
        workManager.enqueue(workRequest)
    }


}
