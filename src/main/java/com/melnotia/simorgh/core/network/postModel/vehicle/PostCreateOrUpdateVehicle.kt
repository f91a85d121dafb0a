package com.melnotia.simorgh.core.network.postModel.vehicle

/**
 * A null id creates the vehicle; otherwise the vehicle with that id is updated.
 */
data class PostCreateOrUpdateVehicle(
    val id: String? = null,
    val smartCardNumber: String? = null,
    val activityType: String? = null,
    val plaqueNo: String? = null,
    val plaqueOne: String? = null,
    val plaqueTwo: String? = null,
    val plaqueThree: String? = null,
    val plaqueSerial: String? = null
)
