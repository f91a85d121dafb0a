/*
 * Version info from the server; latestVersion and minimumVersion are plain strings, so comparing
 * them is up to the caller.
 */
package com.melnotia.simorgh.core.network.responseModel.general

import com.squareup.moshi.Json

data class ResponseApplicationVersions(
    @Json(name = "latestVersion") val latestVersion: String? = null,
    @Json(name = "minimumVersion") val minimumVersion: String? = null,
    @Json(name = "downloadUrl") val downloadUrl: String? = null
)
