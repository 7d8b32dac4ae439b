/*
 * Carries a status code and its message from one order-status check.
 */
package com.example.garudaking.misc

data class ApiResponse(val isSuccessful: String, val data: String)
