package com.example.garudaking.model

/** Status is "Success" or "Error"; Details holds the session id, or the error. */
data class sentotp(val Status: String, val Details: String)
