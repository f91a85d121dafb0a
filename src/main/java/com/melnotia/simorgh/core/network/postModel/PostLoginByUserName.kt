/*
 * Request body for logging in with a user name and password.
 */
package com.melnotia.simorgh.core.network.postModel

data class PostLoginByUserName(
    val userName: String,
    val password: String
)
