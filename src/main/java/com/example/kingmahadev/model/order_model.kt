/*
 * Immutable data class grouping a message, a status flag and a Result value.
 */
package com.example.kingmahadev.model

import com.example.garudaking.model.Result

data class order_model(
    val message: String,
    val result: Result,
    val status: Boolean
)
