/*
 * Wraps the preferences flow as a Boolean flow; each collect call starts its own upstream
 * collection through a new ReleaseNoteShowCollector, so nothing is shared between collectors.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleaseNoteShowFlow(
    private val flow: Flow<UserPreferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            ReleaseNoteShowCollector(collector)
        )
    }
}
