package com.example.garudaking.model

/** The backend's plain answer: res is "success" or not; message holds the value asked for, or why not. */
data class resmodel(val res: String, val message: String)
