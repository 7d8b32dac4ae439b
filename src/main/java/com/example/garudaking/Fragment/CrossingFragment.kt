package com.example.garudaking.Fragment

import android.view.View
import android.widget.EditText
import com.example.garudaking.R

/** One amount on every two-digit number made of the digits entered. */
class CrossingFragment : BetFragment(R.layout.fragment_crossing) {
    override fun bets(view: View): List<Pair<String, String>> {
        val amount = view.findViewById<EditText>(R.id.amount).text.toString()
        if (amount.isEmpty()) return emptyList()
        return pairs(view.findViewById<EditText>(R.id.digits).text.toString()).map { it to amount }
    }

    companion object {
        /** Every ordered pair of the distinct digits, a digit with itself too: "12" gives 11, 12, 21, 22. */
        fun pairs(digits: String): List<String> {
            val d = digits.filter { it.isDigit() }.toList().distinct()
            return d.flatMap { a -> d.map { b -> "$a$b" } }
        }
    }
}
