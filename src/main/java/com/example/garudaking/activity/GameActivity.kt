/*
 * Hosts one of three game fragments in a single FrameLayout. It reads the game id and the time
 * window from the "id", "time_from" and "time_to" extras and shows JantriFragemt first. Each
 * button swaps in a fresh fragment of its type, given the same three values. toggleSelectedState
 * flips a button between its two selected colours.
 */
package com.example.garudaking.activity

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Fragment.CrossingFragment
import com.example.garudaking.Fragment.JantriFragemt
import com.example.garudaking.Fragment.Nototnofragment
import com.example.garudaking.R
import com.google.android.material.button.MaterialButton

class GameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        val layout = findViewById<FrameLayout>(R.id.framelayout)
        val jantari = findViewById<MaterialButton>(R.id.jantri)
        val crossing = findViewById<MaterialButton>(R.id.crossing)
        val notono = findViewById<MaterialButton>(R.id.notono)
        val gameid = intent.getStringExtra("id")
        val from = intent.getStringExtra("time_from")
        val to = intent.getStringExtra("time_to")

        val initialFragment = JantriFragemt()
// The !! on each extra throws before anything shows if the caller left out any of the three
// values.
initialFragment.setgameid(gameid!!,from!!,to!!)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // replace is used without addToBackStack, so Back leaves the activity instead of returning
        // to an earlier fragment.
        fragmentTransaction.replace(R.id.framelayout, initialFragment)
        fragmentTransaction.commit()
        jantari.setOnClickListener {
            // A new instance on every tap means anything entered in the fragment being replaced is
            // dropped, even when the same button is tapped again.
            val initialFragment = JantriFragemt()
            initialFragment.setgameid(gameid!!,from,to)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.framelayout, initialFragment)
            fragmentTransaction.commit()
        }
        crossing.setOnClickListener {
            val initialFragment = CrossingFragment()
            initialFragment.setgameid(gameid!!,from,to)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.framelayout, initialFragment)
            fragmentTransaction.commit()
        }
        notono.setOnClickListener {
            val initialFragment = Nototnofragment()
            initialFragment.setgameid(gameid!!,from,to)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.framelayout, initialFragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * The selected flag and the colour change together: teal_201 marks selected and teal_200
     * unselected, so the colour always matches isSelected.
     */
    private fun toggleSelectedState(button: Button) {
        if (button.isSelected) {
            button.isSelected = false
            button.setBackgroundColor(resources.getColor(R.color.teal_200))
        } else {
            button.isSelected = true
            button.setBackgroundColor(resources.getColor(R.color.teal_201))
        }
    }


}
