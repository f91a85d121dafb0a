/*
 * Passes vehicle requests straight to the injected network helper: two reads by URL and one
 * create-or-update post. Each call suspends and returns whatever the helper returns, with no
 * caching or mapping.
 */
package com.melnotia.simorgh.core.network.repository

import com.melnotia.simorgh.core.network.postModel.vehicle.PostCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.retrofit.api.myVehicles.NetworkMyVehiclesHelper

import javax.inject.Inject

class MyVehiclesRepository @Inject constructor(
    private val myVehiclesHelper: NetworkMyVehiclesHelper
) {
    /**
     * Callers supply the whole URL; nothing is added to it here.
     */
    suspend fun getMyVehicles(url: String) =
        myVehiclesHelper.getMyVehicles(url)

    suspend fun getVehicleLoaderActivityType(url: String) =
        myVehiclesHelper.getVehicleLoaderActivityType(url)

    suspend fun postCreateOrUpdateVehicle(model: PostCreateOrUpdateVehicle) =
        myVehiclesHelper.postCreateOrUpdateVehicle(model)
}
