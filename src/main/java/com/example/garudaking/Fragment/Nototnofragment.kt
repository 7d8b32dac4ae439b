/*
 * Turns a first number, a last number and an amount into one bet on each number between them, ends
 * included.
 */
package com.example.garudaking.Fragment

import android.view.View
import android.widget.EditText
import com.example.garudaking.R

/** One amount on every number from the first to the last, in either order. */
class Nototnofragment : BetFragment(R.layout.fragment_nototno) {
    override fun bets(view: View): List<Pair<String, String>> {
        val (first, last, amount) = listOf(R.id.first, R.id.last, R.id.amount)
            .map { view.findViewById<EditText>(it).text.toString() }
        if (amount.isEmpty()) return emptyList()
        return range(first.toIntOrNull() ?: return emptyList(), last.toIntOrNull() ?: return emptyList())
            .map { "$it" to amount }
    }

    companion object {
        /**
         * Orders the ends so the range is never empty: range(5, 3) and range(3, 5) both give 3, 4,
         * 5.
         */
        fun range(first: Int, last: Int) = if (first <= last) first..last else last..first
    }
}
