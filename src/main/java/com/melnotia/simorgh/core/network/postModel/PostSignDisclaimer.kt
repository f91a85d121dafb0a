/*
 * Request body naming, by id, the disclaimer the user signs.
 */
package com.melnotia.simorgh.core.network.postModel

data class PostSignDisclaimer(
    val disclaimerId: String
)
