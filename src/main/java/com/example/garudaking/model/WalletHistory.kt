/*
 * One wallet entry; ApiCallTest sees withdrawals as negative amounts.
 */
package com.example.garudaking.model

data class WalletHistory(val date: String, val amount: String, val type: String)
