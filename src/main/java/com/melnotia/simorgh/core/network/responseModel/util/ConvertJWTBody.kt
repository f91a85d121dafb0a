/*
 * Turns an already-decoded JWT payload JSON string into a JWTAccessToken with the injected Moshi,
 * and returns null instead of throwing when the text cannot be read.
 */
package com.melnotia.simorgh.core.network.responseModel.util

import com.melnotia.simorgh.core.network.responseModel.JWTAccessToken
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class ConvertJWTBody @Inject constructor(private val moshi: Moshi) {

    fun getJwtBodyModel(jwtBody: String): JWTAccessToken? {
        return try {
            moshiConverterJwtBody(jwtBody = jwtBody)
        } catch (ex: Exception) {
            Timber.e("ConvertJWTBody", ex.message.toString())
            null
        }
    }

    @Throws(IOException::class)
    private fun moshiConverterJwtBody(jwtBody: String): JWTAccessToken {
        Timber.d("accessToken $jwtBody")
        val adapterModel = moshi.adapter(JWTAccessToken::class.java)
        // A literal JSON null makes fromJson return null, so the !! throws. That exception is
        // caught by getJwtBodyModel, as malformed JSON is, and becomes a null result.
        val jwtModel: JWTAccessToken = adapterModel.fromJson(jwtBody)!!
        Timber.d("jwtModel $jwtModel")
        return jwtModel
    }
}
