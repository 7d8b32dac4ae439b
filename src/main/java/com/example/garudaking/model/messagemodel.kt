/*
 * One answer carrying both the message text and a video link.
 */
package com.example.garudaking.model

data class messagemodel(val message: String, val youtube: String)
