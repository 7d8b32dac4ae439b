package com.example.garudaking.payugateway

import java.security.MessageDigest

object HashGenerationUtils {
    /** The SHA-512 of the checkout's hash string followed by the salt, in lower-case hex. */
    fun generateHashFromSDK(hashData: String, salt: String): String? =
        MessageDigest.getInstance("SHA-512").digest((hashData + salt).toByteArray())
            .joinToString("") { "%02x".format(it) }
}
