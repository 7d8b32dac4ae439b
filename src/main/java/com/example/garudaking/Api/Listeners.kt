/*
 * Declares the listener interfaces that the callbacks call. Most narrow ApiListener to one answer
 * type, so a screen implements only what one call returns; walletamt and addmoney stand alone with
 * their own method names.
 */
package com.example.garudaking.Api

import com.example.garudaking.model.Game
import com.example.garudaking.model.GameData
import com.example.garudaking.model.GameResult
import com.example.garudaking.model.WalletHistory

/** What most calls hand their listener: the answer, or the failure text. */
interface ApiListener<T> {
    fun onSucess(value: T)
    /**
     * The text may be an HTTP status line, an exception's toString or, for ResCallback users, the
     * server's own message.
     */
    fun onFailure(failure: String)
}

interface loginresponse : ApiListener<com.example.garudaking.model.loginresponse>
interface appcheckcall : ApiListener<String>
interface whatsappRes : ApiListener<String>
interface latestR : ApiListener<List<GameResult>>
interface homeResult : ApiListener<List<GameResult>>
interface R_RESULT : ApiListener<List<GameResult>>
interface changesyscall : ApiListener<String>
interface playgame : ApiListener<List<Game>>
interface upipay : ApiListener<String>
interface message : ApiListener<String>
interface wallet_History_callback : ApiListener<List<WalletHistory>>
interface playgamemodel : ApiListener<List<GameData>>
interface gamemessaage_callback : ApiListener<String>
interface comission_calback : ApiListener<String>
interface youtubeurl : ApiListener<String>
interface messagemodelcall : ApiListener<String>

/** Hears only of a balance; a refusal or a failure tells it nothing. */
interface walletamt {
    /**
     * money is the server's message as text, e.g. "60" after a 100 deposit and a 40 withdrawal in
     * ApiCallTest.
     */
    fun onSucess(money: String)
}

interface addmoney {
    fun onSuccess(message: String)
    fun onFailure(fail: String)
}
