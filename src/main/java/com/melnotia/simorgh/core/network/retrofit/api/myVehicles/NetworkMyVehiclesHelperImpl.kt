/*
 * Implements the vehicle helper by forwarding each call unchanged to the Retrofit service, adding
 * no error handling, caching or mapping. ApiResult comes back exactly as the service produced it.
 */
package com.melnotia.simorgh.core.network.retrofit.api.myVehicles

import com.melnotia.simorgh.core.network.postModel.vehicle.PostCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseMyVehicles
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseVehicleLoaderActivityTypeItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import javax.inject.Inject

/**
 * The service is supplied through constructor injection, so no instance is created here.
 */
class NetworkMyVehiclesHelperImpl @Inject constructor(val networkMyVehiclesAPI: NetworkMyVehiclesAPI) :
    NetworkMyVehiclesHelper {

  override suspend fun getMyVehicles(url: String): ApiResult<ResponseMyVehicles> =
      networkMyVehiclesAPI.getMyVehicles(url)

  override suspend fun getVehicleLoaderActivityType(url: String):
      ApiResult<List<ResponseVehicleLoaderActivityTypeItem>> =
      networkMyVehiclesAPI.getVehicleLoaderActivityType(url)

  override suspend fun postCreateOrUpdateVehicle(model: PostCreateOrUpdateVehicle):
      ApiResult<ResponseCreateOrUpdateVehicle> =
      networkMyVehiclesAPI.postCreateOrUpdateVehicle(model)
}
