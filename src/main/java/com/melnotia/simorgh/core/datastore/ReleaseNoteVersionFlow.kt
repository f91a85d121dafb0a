/*
 * Turns the preferences flow into a flow of release-note version codes; collection is cold and per
 * collector, with each call wrapping the downstream in a new ReleaseNoteVersionCollector.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleaseNoteVersionFlow(
    private val flow: Flow<UserPreferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            ReleaseNoteVersionCollector(collector)
        )
    }
}
