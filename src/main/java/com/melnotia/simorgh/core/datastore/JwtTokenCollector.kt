/*
 * Copies the access, refresh and expiry fields of each preferences snapshot into a JwtToken and
 * forwards one token per snapshot, without validating or transforming the values.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.JwtToken
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

class JwtTokenCollector(private val collector: FlowCollector<JwtToken>) :
    FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) = collector.emit(
        JwtToken(
            accessToken = value.accessToken,
            refreshToken = value.refreshToken,
            expireToken = value.expireToken,
        )
    )
}
