/*
 * Asks the platform LocationManager, taken from the given context, whether its GPS provider is
 * currently enabled.
 */
package com.melnotia.simorgh.core.utils.location

import android.content.Context
import android.location.LocationManager

fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}
