/*
 * Fills a grid with one numeric field for each number 1 to 100 and turns every filled field into a
 * bet, reading its number back from the field's hint.
 */
package com.example.garudaking.Fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import com.example.garudaking.R

/** An amount against any of the numbers 1 to 100. */
class JantriFragemt : BetFragment(R.layout.fragment_jantri) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val grid = view.findViewById<GridLayout>(R.id.grid)
        for (number in 1..100) {
            grid.addView(EditText(requireContext()).apply {
                hint = "$number"
                inputType = InputType.TYPE_CLASS_NUMBER
            })
        }
    }

    override fun bets(view: View): List<Pair<String, String>> {
        val grid = view.findViewById<GridLayout>(R.id.grid)
        // Each grid child must be an EditText for this cast; children come back in the order
        // added, so bets run from 1 up to 100.
        return (0 until grid.childCount).map { grid.getChildAt(it) as EditText }
            .filter { it.text.isNotEmpty() }.map { it.hint.toString() to it.text.toString() }
    }
}
