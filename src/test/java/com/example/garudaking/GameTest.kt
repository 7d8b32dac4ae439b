/*
 * Drives GameActivity under Robolectric through each of its betting tabs and checks two things:
 * the Toast shown on submit, and the bets the server then holds for a fresh user. play does the
 * shared work of switching tab, filling fields and submitting, then waits for a Toast before
 * reading the server's bets. The last test calls the two helpers, CrossingFragment.pairs and
 * Nototnofragment.range, directly.
 */
package com.example.garudaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import com.example.garudaking.Fragment.CrossingFragment
import com.example.garudaking.Fragment.Nototnofragment
import com.example.garudaking.activity.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each tab of GameActivity, opened as home opens it, sends its bets to the server. */
class GameTest : AppTest() {
    /** Fills the tab and submits it; gives the Toast and the bets that the server has. */
    private fun play(tab: Int, vararg fields: Pair<Int, String>, fill: (View) -> Unit = {}): Pair<String, List<Pair<String, String>>> {
        val user = newUser(1000)
        val game = open(GameActivity::class.java,
            Intent().putExtra("id", "2").putExtra("time_from", "17:00").putExtra("time_to", "19:00"))
        game.findViewById<View>(tab).performClick()
        // Idling runs whatever the tab click posted to the main looper, so the tab's fields exist
        // before their ids are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        fields.forEach { (id, text) -> game.findViewById<EditText>(id).setText(text) }
        fill(game.window.decorView)
        // Cleared so that the wait below ends on this submit's Toast, not on one left from an
        // earlier step.
        ShadowToast.reset()
        game.findViewById<View>(R.id.submit).performClick()
        until { ShadowToast.getTextOfLatestToast() != null }
        // Bets are read for game id "2", the id given in the intent, as number-amount pairs in the
        // order betsToday lists them.
        return ShadowToast.getTextOfLatestToast() to betsToday(user, "2").map { it.number to it.amount }
    }

    @Test
    fun jantriBetsAnAmountOnEachNumberFilled() {
        val placed = play(R.id.jantri) {
            val grid = it.findViewById<GridLayout>(R.id.grid)
            (grid.getChildAt(6) as EditText).setText("10")
            (grid.getChildAt(99) as EditText).setText("5")
        }
        assertEquals("Bet placed on 2 numbers" to listOf("7" to "10", "100" to "5"), placed)
    }

    @Test
    fun crossingBetsOnEveryPairOfTheDigits() {
        // Digits 1 and 2 crossed with themselves give 2 × 2 = 4 numbers, each at amount 5.
        val placed = play(R.id.crossing, R.id.digits to "12", R.id.amount to "5")
        assertEquals("Bet placed on 4 numbers" to listOf("11", "12", "21", "22").map { it to "5" }, placed)
    }

    @Test
    fun noToNoBetsOnEveryNumberBetween() {
        // First 3 and last 1 still bet on 1, 2 and 3, so the two ends are put in order before the
        // range is taken.
        val placed = play(R.id.notono, R.id.first to "3", R.id.last to "1", R.id.amount to "2")
        assertEquals("Bet placed on 3 numbers" to listOf("1", "2", "3").map { it to "2" }, placed)
    }

    @Test
    fun aTabWithNoBetIsRefused() {
        // Each case is refused with no bet stored: jantri with no cell filled, crossing with no
        // amount, and no-to-no with no last number.
        assertEquals("Enter a bet" to emptyList<Any>(), play(R.id.jantri))
        assertEquals("Enter a bet" to emptyList<Any>(), play(R.id.crossing, R.id.digits to "12"))
        assertEquals("Enter a bet" to emptyList<Any>(), play(R.id.notono, R.id.first to "3", R.id.amount to "2"))
    }

    @Test
    fun crossingPairsAndNoToNoRange() {
        // The space is skipped and the repeated 1 adds no pair, so "1 31" gives the same four
        // numbers as the digits 1 and 3.
        assertEquals(listOf("11", "13", "31", "33"), CrossingFragment.pairs("1 31"))
        assertEquals(emptyList<String>(), CrossingFragment.pairs(""))
        assertEquals(7..9, Nototnofragment.range(9, 7))
        assertEquals(4..4, Nototnofragment.range(4, 4))
    }
}
