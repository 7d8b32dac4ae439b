/*
 * Records a money top-up with the backend as a background WorkManager job. It reads the order ID
 * and amount from the job's input data and the user from shared preferences. It then stamps the
 * current date and time and sends everything through ApiCall. addMoney turns the callback-style
 * API into a suspending call, so doWork can await it and report the outcome under the "RESULT"
 * output key.
 */
package com.example.garudaking.misc

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.example.garudaking.Api.ApiCall
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class PayuMoneyWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // If ORDER_ID, AMT or the stored user is missing, the job ends with a failure before any
        // request is sent.
        val orderId = inputData.getString("ORDER_ID") ?: return Result.failure()
        val amt = inputData.getString("AMT") ?: return Result.failure()
        val user = CommonSharedPref(applicationContext).getuser() ?: return Result.failure()

        // Formatting date and time from one now() call keeps both fields on the same instant, even
        // across midnight.
        val currentDateTime = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

        val currentDate = currentDateTime.format(dateFormatter)
        val currentTime = currentDateTime.format(timeFormatter)

        val map = hashMapOf(
            "date" to currentDate,
            "time" to currentTime,
            "name" to user.pFName,
            "p_id" to user.pId,
            "mobile" to user.pMobile,
            "amount" to amt,
            "transaction_id" to orderId
        )

        // Result here is WorkManager's worker Result, not the model class of the same name. Any
        // exception from addMoney becomes a failure whose output is AddMoneyFailure.
        return try {
            val result = addMoney(map)
            Result.success(workDataOf("RESULT" to result))
        } catch (e: Exception) {
            Log.e("DeepLinkHandler", "Error in addMoney: ${e.message}")
            Result.failure(workDataOf("RESULT" to "AddMoneyFailure"))
        }
    }

    private suspend fun addMoney(map: HashMap<String, String>): String {
        return withContext(Dispatchers.IO) {
            // onSuccess resumes with the server message. onFailure resumes with an Exception
            // carrying the failure text, which doWork's catch then handles.
            suspendCancellableCoroutine { continuation ->
                ApiCall().addmoney(map, object : com.example.garudaking.Api.addmoney {
                    override fun onSuccess(message: String) {
                        Log.d("DeepLinkHandler", message)
                        continuation.resume(message)
                    }

                    override fun onFailure(fail: String) {
                        Log.d("DeepLinkHandler", fail)
                        continuation.resumeWithException(Exception(fail))
                    }
                })
            }
        }
    }
}
