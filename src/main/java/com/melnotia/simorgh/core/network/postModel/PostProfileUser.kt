/*
 * Request body holding the phone number, birth date and both names, all as strings.
 */
package com.melnotia.simorgh.core.network.postModel

data class PostProfileUser(
    val phoneNumber: String,
    val dateOfBirth: String,
    val firstName: String,
    val lastName: String
)
