/*
 * Sign-up request body with the phone, national code, birth date and names, all strings.
 */
package com.melnotia.simorgh.core.network.postModel

data class PostSignUpUser(
    val phoneNumber: String,
    val nationalCode: String,
    val dateOfBirth: String,
    val firstName: String,
    val lastName: String
)
