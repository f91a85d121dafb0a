package com.melnotia.simorgh.core.network.postModel

/**
 * confirmToken is the token VerifyPhoneNumber returned for this phone number.
 */
data class PostVerifyOTPCode(
    val phoneNumber: String,
    val confirmToken: String,
    val otpCode: String
)
