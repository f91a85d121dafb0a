package com.melnotia.simorgh.core.network.postModel

/** Body of API_USER_PROFILE_PICTURE_UPDATE: the picture as base64, with its data URI prefix. */
data class PostProfilePicture(
    val profilePicture: String
)
