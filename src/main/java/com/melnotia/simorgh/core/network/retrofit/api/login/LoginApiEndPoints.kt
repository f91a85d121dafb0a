/*
 * Collects the relative paths for phone, OTP and username login, sign-up, token refresh and the
 * person-to-technical-manager change, which NetworkLoginAPI reads in its annotations.
 */
package com.melnotia.simorgh.core.network.retrofit.api.login

object LoginApiEndPoints {
    const val API_VERIFY_PHONE_NUMBER = "identity/api/OAuth/VerifyPhoneNumber"
    const val API_SIGN_UP_USER = "aggregator/api/TechnicalManager/Signup"
    const val API_VERIFY_OTP_CODE = "identity/api/oauth/LoginBySms"
    const val API_CHANGE_PERSON_TO_TECHNICAL_MANGER =
        "aggregator/api/person/ChangeMyPersonToTechnicalManager"
    const val API_LOGIN_BY_USER_NAME = "identity/api/OAuth/Login"
    const val API_REFRESH_TOKEN = "identity/api/OAuth/RefreshToken"

}
