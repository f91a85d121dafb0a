/*
 * Mirrors the three vehicle service calls so callers depend on this abstraction rather than on the
 * Retrofit interface, with the same arguments and ApiResult return types.
 */
package com.melnotia.simorgh.core.network.retrofit.api.myVehicles

import com.melnotia.simorgh.core.network.postModel.vehicle.PostCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseMyVehicles
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseVehicleLoaderActivityTypeItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult

interface NetworkMyVehiclesHelper {
  suspend fun getMyVehicles(url: String): ApiResult<ResponseMyVehicles>

  suspend fun getVehicleLoaderActivityType(url: String):
      ApiResult<List<ResponseVehicleLoaderActivityTypeItem>>

  suspend fun postCreateOrUpdateVehicle(model: PostCreateOrUpdateVehicle):
      ApiResult<ResponseCreateOrUpdateVehicle>
}
