/*
 * Declares the Retrofit service calls for vehicles, each a suspend function whose result comes
 * back wrapped in ApiResult.
 */
package com.melnotia.simorgh.core.network.retrofit.api.myVehicles

import com.melnotia.simorgh.core.network.postModel.vehicle.PostCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseCreateOrUpdateVehicle
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseMyVehicles
import com.melnotia.simorgh.core.network.responseModel.myVehicles.ResponseVehicleLoaderActivityTypeItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.network.retrofit.api.myVehicles.VehiclesEndPoint.API_POST_CREATE_OR_UPDATE_VEHICLE
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface NetworkMyVehiclesAPI {

  /**
   * With a bare GET and a Url parameter, the caller supplies the whole relative path and query
   * each call.
   */
  @GET
  suspend fun getMyVehicles(@Url url: String): ApiResult<ResponseMyVehicles>

  @GET
  suspend fun getVehicleLoaderActivityType(@Url url: String):
      ApiResult<List<ResponseVehicleLoaderActivityTypeItem>>

  /**
   * Unlike the two GETs, this POST has a fixed path, and the model is serialized as the request
   * body.
   */
  @POST(API_POST_CREATE_OR_UPDATE_VEHICLE)
  suspend fun postCreateOrUpdateVehicle(@Body model: PostCreateOrUpdateVehicle):
      ApiResult<ResponseCreateOrUpdateVehicle>
}
