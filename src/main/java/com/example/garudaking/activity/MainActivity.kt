/*
 * Builds the home screen and starts two requests without waiting on either: a version check that
 * may open the update screen, and the game list that fills a ListView. Each callback touches only
 * its own views, so the answers may arrive in either order. Buttons open the money and info
 * screens, the two add-money ones only after a positive whole amount is entered.
 */
package com.example.garudaking.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.garudaking.Api.ApiCall
import com.example.garudaking.Api.appcheckcall
import com.example.garudaking.Api.playgame
import com.example.garudaking.R
import com.example.garudaking.model.Game

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val apiCall = ApiCall()
        // Any version other than this app's asks for the update.
        apiCall.appcheck(object : appcheckcall {
            override fun onSucess(version: String) {
                if (version != packageManager.getPackageInfo(packageName, 0).versionName) {
                    open(Appversioncheck::class.java)
                }
            }
            override fun onFailure(failure: String) = Toast(failure)
        })
        val games = findViewById<ListView>(R.id.games)
        apiCall.playgame(object : playgame {
            override fun onSucess(list: List<Game>) {
                // Each row shows the name and time window; a click's row index picks the same
                // entry from list.
                games.adapter = ArrayAdapter(this@MainActivity, android.R.layout.simple_list_item_1,
                    list.map { "${it.name}  ${it.time_from} - ${it.time_to}" })
                // GameActivity gets the game's id, time_from and time_to as string extras.
                games.setOnItemClickListener { _, _, i, _ ->
                    startActivity(Intent(this@MainActivity, GameActivity::class.java).putExtra("id", list[i].id)
                        .putExtra("time_from", list[i].time_from).putExtra("time_to", list[i].time_to))
                }
            }
            override fun onFailure(failure: String) = Toast(failure)
        })
        val amount = findViewById<EditText>(R.id.amount)
        mapOf(R.id.add_upi to AddmoneyActivity3::class.java, R.id.add_payu to PayuActivity::class.java).forEach { (id, screen) ->
            findViewById<Button>(id).setOnClickListener {
                // toIntOrNull rejects text and decimals, so "" and "50.5" both toast; a valid
                // amount goes on as an Int extra named amt.
                val amt = amount.text.toString().toIntOrNull()
                if (amt == null || amt <= 0) Toast("Enter the amount")
                else startActivity(Intent(this, screen).putExtra("amt", amt))
            }
        }
        // These three screens open with no extras.
        mapOf(R.id.withdraw to WithdrawActivuty::class.java, R.id.share_earn to ShareandEarn::class.java,
            R.id.terms to Termsandcond::class.java).forEach { (id, screen) ->
            findViewById<Button>(id).setOnClickListener { open(screen) }
        }
    }

    private fun open(screen: Class<*>) = startActivity(Intent(this, screen))

    private fun Toast(massage: String) = Toast.makeText(this, massage, Toast.LENGTH_SHORT).show()
}
