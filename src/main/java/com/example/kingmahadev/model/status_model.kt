/*
 * Same shape as order_model, but its result field is a ResultX instead.
 */
package com.example.kingmahadev.model

import com.example.garudaking.model.ResultX

data class status_model(
    val message: String,
    val result: ResultX,
    val status: Boolean
)
