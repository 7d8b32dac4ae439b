/*
 * Answer of login and register: res, plus the matching users in data.
 */
package com.example.garudaking.model

data class loginresponse(val res: String, val data: List<DataX>)
