/*
 * Outcome of a checkout: success with order ID, or failure message.
 */
package com.example.garudaking.payugateway

sealed class PaymentStatus {
    data class Success(val message: String, val orderID: String) : PaymentStatus()
    data class Failure(val message: String) : PaymentStatus()
}
