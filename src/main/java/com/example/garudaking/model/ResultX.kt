/*
 * Holds one transaction's amount, date, order ID, status and UTR, all as strings.
 */
package com.example.garudaking.model

data class ResultX(
    val amount: String,
    val date: String,
    val orderId: String,
    val txnStatus: String,
    val utr: String
)
