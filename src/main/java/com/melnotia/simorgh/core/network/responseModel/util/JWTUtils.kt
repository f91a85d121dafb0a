/*
 * Takes the middle, payload segment of a dot-separated JWT and returns it decoded from URL-safe
 * Base64 as UTF-8 text.
 */
package com.melnotia.simorgh.core.network.responseModel.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import timber.log.Timber

object JWTUtils {

    fun decoded(jwtEncoded: String): String {
        return try {
            // For a token "h.p.s" the split gives three parts and index 1 is the payload. The
            // header and signature segments are ignored, and the signature is not checked.
            val split = jwtEncoded.split(Regex("\\.")).toTypedArray()
            Timber.d("JWT_DECODED Body: %s", getJson(split[1]))
            getJson(split[1])
        } catch (e: UnsupportedEncodingException) {
            Timber.e("JWTUtils Error %s", e.message.toString())
            ""
        }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getJson(strEncoded: String?): String {
        val decodedBytes: ByteArray = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.forName("UTF-8"))
    }
}
