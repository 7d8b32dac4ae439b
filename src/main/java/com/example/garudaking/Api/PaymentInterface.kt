/*
 * Declares two form-encoded POST endpoints relative to the payment base URL, and both authenticate
 * with a user_token field. create-order returns an order_model and check-order-status returns a
 * status_model.
 */
package com.example.garudaking.Api

import com.example.kingmahadev.model.order_model
import com.example.kingmahadev.model.status_model
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PaymentInterface {
    /**
     * ApiCall passes these fields by position, so reordering the parameters changes which value
     * fills which field.
     */
    @POST("create-order")
    @FormUrlEncoded
    fun create_order(@Field("customer_mobile") customer_mobile:String,
    @Field("user_token") user_token:String,
    @Field("amount") amt:String,
    @Field("order_id") order_id:String,
    @Field("redirect_url") redirect_url:String,
    @Field("remark1") remark1:String,
    @Field("remark2") remark2:String):Call<order_model>

    @POST("check-order-status")
    @FormUrlEncoded
    fun create_order_status(@Field("order_id") order_id:String,
    @Field("user_token") user_token:String):Call<status_model>
}
