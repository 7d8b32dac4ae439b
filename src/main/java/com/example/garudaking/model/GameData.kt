package com.example.garudaking.model

/** One bet: the user, the game, the number and the amount. */
data class GameData(val pId: String, val gId: String, val number: String, val amount: String)
