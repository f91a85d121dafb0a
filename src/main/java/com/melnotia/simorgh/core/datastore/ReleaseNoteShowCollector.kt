/*
 * Forwards only the release-note-shown flag from each preferences snapshot, so downstream gets one
 * Boolean per stored update even when the flag is unchanged.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

class ReleaseNoteShowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        collector.emit(
            value.appReleaseNoteShow
        )
    }
}
