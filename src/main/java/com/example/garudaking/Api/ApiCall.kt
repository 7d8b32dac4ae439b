/*
 * Wraps asynchronous Retrofit requests to three services: the shared apiService, the payment
 * gateway in PaymentRetrofitBuilder, and the OTP and message service in RetrofitInstance. Each
 * method builds a call, enqueues it, and returns at once, so results reach the caller's listener
 * later. The two payment methods handle responses inline and report through the listener
 * interfaces at the bottom of the class. Every other method hands its listener to a named callback
 * class that does the response handling.
 */
package com.example.garudaking.Api

import com.example.garudaking.model.GameData
import com.example.garudaking.model.messagemodel
import com.example.garudaking.model.sentotp
import com.example.garudaking.model.whatsapp
import com.example.kingmahadev.model.order_model
import com.example.kingmahadev.model.status_model
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class ApiCall {
    /**
     * Only the methods from Login through commision use this service.
     */
    private val apiService = RetrofitBuilder.apiService



    fun create_order(customer_mobile:String,amt:String, order_id:String,remark1:String,remark2:String,callback: order_model_response){
        val call = PaymentRetrofitBuilder.instance.create_order(customer_mobile, API_KEY,amt,order_id,"garuda://com/add_money?amt=$amt&order_id=$order_id",remark1,remark2)
        call.enqueue(object :Callback<order_model>{
            override fun onResponse(
                call: Call<order_model>,
                response: Response<order_model>
            ) {
                // There are three outcomes. An HTTP success whose body status is true goes to
                // onSiuccess with the body. An HTTP success whose status is false goes to
                // onFailure with the body's message. A non-2xx response goes to onFailure with the
                // raw error body text.
                if (response.isSuccessful){
                    if (response.body()!!.status){
                        callback.onSiuccess(response.body()!!)
                    }else{
                        callback.onFailure(response.body()!!.message)
                    }
                }else{
                    callback.onFailure(response.errorBody()!!.string())
                }
            }

            // Transport errors and Gson conversion errors arrive here and are reported as the
            // throwable's string form.
            override fun onFailure(call: Call<order_model>, t: Throwable) {
                callback.onFailure(t.toString())
            }

        })
    }

    /**
     * Uses the same three-way handling as create_order, against the check-order-status endpoint.
     * The order_id passed here is compared with the one given to create_order.
     */
    fun order_status(order_id: String,callback: order_status_response){
        val call = PaymentRetrofitBuilder.instance.create_order_status(order_id,API_KEY)
        call.enqueue(object:Callback<status_model>{
            override fun onResponse(
                call: Call<status_model>,
                response: Response<status_model>
            ) {
                    if (response.isSuccessful){
                        if (response.body()!!.status) {
                            callback.onSiuccess(response.body()!!)
                        }else{
                            callback.onFailure(response.body()!!.message)
                        }
                    }else{
                        callback.onFailure(response.errorBody()!!.string())
                    }
            }

            override fun onFailure(call: Call<status_model>, t: Throwable) {
                callback.onFailure(t.toString())
            }

        })
    }

    /**
     * From here on, methods only enqueue the call; each result is interpreted in the callback
     * class that receives the listener.
     */
    fun Login(phone:String,loginresponse: loginresponse){
        val call = apiService.loginUser(phone)
        call.enqueue(LoginCallback(loginresponse))
    }

    fun appcheck(appcheckcall: appcheckcall) {
        apiService.appcheck().enqueue(AppcheckCallback(appcheckcall))
    }
    fun whatasapp(whatsappRes: whatsappRes) {
        val call = apiService.whatsapp()
        call.enqueue(WhatasappCallback(whatsappRes))

    }

    /**
     * Shares the loginresponse listener type with Login, but wraps it in RegisterCallback.
     */
    fun Register(refId:String,fName:String,mobile:String,fId:String,loginresponse: loginresponse){
        val call = apiService.registerUser(refId, fName, mobile, fId)
        call.enqueue(RegisterCallback(loginresponse))

    }

    fun latestResult(latestR: latestR) {
        apiService.latest_result().enqueue(LatestResultCallback(latestR))
    }

    fun homeres(homeResult: homeResult) {
        apiService.getHomeResult().enqueue(HomeresCallback(homeResult))
    }

    fun changesys(changesyscall: changesyscall) {
        apiService.change_sys().enqueue(ChangesysCallback(changesyscall))
    }

    /**
     * Always requests with the fixed argument "1", as getupi does.
     */
    fun playgame(playgame: playgame) {
        apiService.playGame("1").enqueue(PlaygameCallback(playgame))
    }

    fun walletcheck_withdrawal(pid: String, walletamt: walletamt) {
        apiService.wallet_check_withdrawal(pid).enqueue(WalletcheckWithdrawalCallback(walletamt))
    }

    fun walletcheck(pid: String, walletamt: walletamt) {
        apiService.wallet_check(pid).enqueue(WalletcheckCallback(walletamt))
    }

    fun getupi(upipay: upipay) {
        apiService.upi("1").enqueue(GetupiCallback(upipay))
    }

    /**
     * The map is forwarded unchanged as the request's parameters.
     */
    fun addmoney(map: HashMap<String, String>, addmoney: addmoney) {
        apiService.addmoney(map).enqueue(AddmoneyCallback(addmoney))
    }

    fun r_result(year: String, month: String, R_result: R_RESULT) {
        apiService.r_history(year, month).enqueue(RResultCallback(R_result))
    }

    fun withdraw_api(map:HashMap<String,String>, message: message) {
        apiService.withdraw(map).enqueue(WithdrawApiCallback(message))
    }

    fun walllet_history_api(pid: String, walletHistoryCallback: wallet_History_callback) {
        apiService.walletHistory(pid).enqueue(WallletHistoryApiCallback(walletHistoryCallback))
    }

    fun playgamehistory(pid: String, date: String, gid: String, playGameModel: playgamemodel) {
        apiService.playgamehistory(pid, date, gid).enqueue(PlaygamehistoryCallback(playGameModel))
    }

    fun gameplay(list:HashMap<String,List<GameData>>, gamemessagecall: gamemessaage_callback) {
        apiService.gameplay(list).enqueue(GameplayCallback(gamemessagecall))
    }

    fun commision(userid: String, comissionCalback: comission_calback) {
        apiService.commssion(userid).enqueue(CommisionCallback(comissionCalback))
    }

    /**
     * OTP, youtube and message requests go through RetrofitInstance.instance instead of
     * apiService.
     */
    fun sendotp(Mobile:String,callback: otpresponse){
        val call = RetrofitInstance.instance.senotp(Mobile)
        call.enqueue(SendotpCallback(callback))

    }

    fun checkotp(sesssionId:String, otp:String,callback: otpresponse){
        // Arguments are passed to verifyOtp in the order otp, then session id, which is the
        // reverse of this method's parameters.
        val call = RetrofitInstance.instance.verifyOtp(otp, sesssionId)
        call.enqueue(CheckotpCallback(callback))
    }

    /**
     * Sends the same message() request as message(); only the callback that reads the response
     * differs.
     */
    fun youtube(callback: youtubeurl) {
        val call = RetrofitInstance.instance.message()
        call.enqueue(YoutubeCallback(callback))
    }

    fun message(callback: messagemodelcall) {
        val call = RetrofitInstance.instance.message()
        call.enqueue(MessageCallback(callback))
    }


    /**
     * The listener for both OTP calls, whose success value is a single string.
     */
    interface otpresponse{
        fun onSiuccess(sessionId:String)
        fun onFailure(failure:String)
    }
    /**
     * Listener for create_order; onSiuccess receives the full order_model body.
     */
    interface order_model_response {
        fun onSiuccess(status_model: order_model)
        fun onFailure(failure:String)
    }
    /**
     * Listener for order_status; onSiuccess receives the full status_model body.
     */
    interface order_status_response {
        fun onSiuccess(status_model: status_model)
        fun onFailure(failure:String)
    }
}
