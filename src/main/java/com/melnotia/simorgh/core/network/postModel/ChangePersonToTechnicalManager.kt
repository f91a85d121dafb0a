/*
 * Request body that carries only a date of birth, as a string.
 */
package com.melnotia.simorgh.core.network.postModel

data class ChangePersonToTechnicalManager(
    val dateOfBirth: String
)
