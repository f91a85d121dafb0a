/*
 * Forwards the stored release-note version code from each preferences snapshot as an Int, without
 * filtering repeats or checking the value's range.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

class ReleaseNoteVersionCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        collector.emit(
            value.appReleaseNoteVersionCode
        )
    }
}
