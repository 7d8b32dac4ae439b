/*
 * Holds an order ID paired with its payment URL as one immutable value.
 */
package com.example.garudaking.model

data class Result(
    val orderId: String,
    val payment_url: String
)
