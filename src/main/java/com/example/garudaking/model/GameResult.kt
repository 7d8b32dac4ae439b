/*
 * One game's result on a date, from the result endpoints.
 */
package com.example.garudaking.model

data class GameResult(val name: String, val date: String, val result: String)
