/*
 * The whatsapp endpoint's answer; only number reaches the listener.
 */
package com.example.garudaking.model

data class whatsapp(val number: String)
