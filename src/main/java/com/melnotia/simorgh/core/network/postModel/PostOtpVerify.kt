/*
 * Request body holding only the phone number for OTP verification.
 */
package com.melnotia.simorgh.core.network.postModel

data class PostOtpVerify(
    val phoneNumber: String
)
