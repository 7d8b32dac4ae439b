/*
 * Polls a payment order's status in the background and, once the order is confirmed, records the
 * amount through an add-money call. doWork reads the order id and amount from the input data and
 * builds the add-money request from the stored user and the current time. It then checks the
 * status up to ten times, thirty seconds apart. callApi and addMoney turn callback-based ApiCall
 * requests into suspending calls on the IO dispatcher. Every outcome that doWork reports with
 * output data uses the RESULT key.
 */
package com.example.garudaking.misc

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.addmoney
import com.example.kingmahadev.model.status_model

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.HashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class OrderStatusWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * A missing ORDER_ID or AMT, or no stored user, ends the work as a failure with no output
     * data, before any network call is made.
     */
    override suspend fun doWork(): Result {
        // Retrieve input data
        val orderId = inputData.getString("ORDER_ID") ?: return Result.failure()
        val amt = inputData.getString("AMT") ?: return Result.failure()

        // Fetch user data
        val userdata = CommonSharedPref(applicationContext).getuser() ?: return Result.failure()
        // The date and time are taken once, so the request carries the moment polling began; a
        // pass on the third attempt is still sent with a time about a minute old.
        val currentDateTime = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        val formattedDate = currentDateTime.format(dateFormatter)
        val formattedTime = currentDateTime.format(timeFormatter)


        val map = hashMapOf<String, String>(
            "date" to formattedDate,
            "time" to formattedTime,
            "name" to userdata.pFName,
            "p_id" to userdata.pId,
            "mobile" to userdata.pMobile,
            "amount" to amt,
            "transaction_id" to orderId
        )

        Log.d("DeepLinkHandler", "Order ID: $orderId & Amt: $amt")

        // Any status other than tr_pass or tr_failed, including a failed request, falls through to
        // the delay. Ten attempts with a 30000 ms wait after each take about five minutes before
        // the Timeout result.
        repeat(10) {
            // API call to check the status
            val result = callApi(orderId)
            when {
                // If addMoney throws, the result is AddMoneyFailure; otherwise the server's
                // message becomes RESULT.
                result.isSuccessful == "tr_pass" -> {
                    try {
                        // API call to add money
                        val string = addMoney(map)
                        return Result.success(workDataOf("RESULT" to string))
                    } catch (e: Exception) {
                        Log.e("DeepLinkHandler", "Error in addMoney: ${e.message}")
                        return Result.failure(workDataOf("RESULT" to "AddMoneyFailure"))
                    }
                }

                // A definite failure stops polling at once and passes on the server's message.
                result.isSuccessful == "tr_failed" -> {
                    return Result.failure(workDataOf("RESULT" to result.data))
                }
            }
            // Retry after a delay
            delay(30000)
        }

        // Timeout case
        return Result.failure(workDataOf("RESULT" to "Timeout"))
    }

    private suspend fun callApi(orderId: String): ApiResponse {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                ApiCall().order_status(
                    orderId,
                    object : ApiCall.order_status_response {
                        override fun onSiuccess(statusModel: status_model) {
                            Log.d(
                                "DeepLinkHandler",
                                "Response for $orderId: ${statusModel.message}"
                            )
                            // Only these two exact texts stop polling; any other message maps to
                            // failed, and doWork retries.
                            val result = when (statusModel.message) {
                                "Transaction Successfully" -> ApiResponse(
                                    "tr_pass",
                                    statusModel.message
                                )

                                "Transaction Failed" -> ApiResponse("tr_failed", statusModel.message)
                                else -> ApiResponse("failed", statusModel.message)
                            }
                            continuation.resume(result)
                        }

                        override fun onFailure(failure: String) {
                            Log.e("DeepLinkHandler", "API call failed: $failure")
                            // A transport failure resumes without throwing, so doWork retries it
                            // like an unknown status.
                            continuation.resume(ApiResponse("failed", failure))
                        }
                    }
                )
            }
        }
    }

    /**
     * Unlike callApi, this throws on failure, and doWork relies on that to tell failure from
     * success.
     */
    private suspend fun addMoney(map: HashMap<String, String>): String {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                ApiCall().addmoney(
                    map,
                    object : addmoney {
                        override fun onSuccess(message: String) {
                            Log.d("DeepLinkHandler", message)
                            continuation.resume(message)

                        }

                        override fun onFailure(fail: String) {
                            Log.d("DeepLinkHandler", fail)
                            continuation.resumeWithException(Exception(fail))
                        }
                    }
                )
            }
        }
    }
}
