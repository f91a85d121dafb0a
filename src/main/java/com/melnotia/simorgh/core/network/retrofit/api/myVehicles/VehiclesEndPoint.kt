/*
 * Holds the relative paths for vehicle requests: a constant for the create-or-update POST and
 * functions building GET URLs.
 */
package com.melnotia.simorgh.core.network.retrofit.api.myVehicles

object VehiclesEndPoint {

  /*Post*/
  const val API_POST_CREATE_OR_UPDATE_VEHICLE = "aggregator/api/Vehicle/CreateOrUpdate"

  /*Get*/
  fun getODataMyVehicles(id: String? = null): String =
      "Inspection/odata/MyVehicleDto?\$select=id,smartCardNumber,isActive,activityType,plaqueNo,plaqueOne,plaqueTwo,plaqueThree,plaqueSerial,lastUsedVehicleLoaderName&\$count=true"
  /**
   * With no argument, the default VehicleLoaderActivityType enum name is used.
   */
  fun getOdataEnum(enumName: String = "VehicleLoaderActivityType"): String =
      "Inspection/api/Common/GetEnumInfo?enumName=$enumName"
}
