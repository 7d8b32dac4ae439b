/*
 * A game from play_game; MainActivity lists these and opens GameActivity.
 */
package com.example.garudaking.model

data class Game(val id: String, val name: String, val time_from: String, val time_to: String)
