package com.example.garudaking.Fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.gamemessaage_callback
import com.example.garudaking.R
import com.example.garudaking.misc.CommonSharedPref
import com.example.garudaking.model.GameData

/** A tab of GameActivity: its submit button sends the tab's bets on the game through ApiCall.gameplay. */
abstract class BetFragment(layout: Int) : Fragment(layout) {
    private var gameid = ""

    /** The open window (from, to) is the server's to keep. */
    fun setgameid(id: String, from: String?, to: String?) {
        gameid = id
    }

    /** The bets entered, each a number and its amount; none when the tab is not filled in. */
    abstract fun bets(view: View): List<Pair<String, String>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.submit).setOnClickListener {
            val context = requireContext()
            val bets = bets(view)
            if (bets.isEmpty()) return@setOnClickListener Toast.makeText(context, "Enter a bet", Toast.LENGTH_SHORT).show()
            val user = CommonSharedPref(context).getuser()!!
            val list = bets.map { GameData(user.pId, gameid, it.first, it.second) }
            ApiCall().gameplay(hashMapOf("data" to list), object : gamemessaage_callback {
                override fun onSucess(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                override fun onFailure(failure: String) = Toast.makeText(context, failure, Toast.LENGTH_SHORT).show()
            })
        }
    }
}
