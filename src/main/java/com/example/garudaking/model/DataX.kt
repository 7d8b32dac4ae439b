/*
 * A user as the server returns it; CommonSharedPref saves it whole.
 */
package com.example.garudaking.model

data class DataX(val pId: String, val pFName: String, val pMobile: String)
