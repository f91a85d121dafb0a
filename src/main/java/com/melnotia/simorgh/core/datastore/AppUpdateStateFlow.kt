/*
 * Exposes the update state as a cold flow: each collect subscribes to the wrapped preferences flow
 * through a new AppUpdateStateCollector, so no state is shared between collectors.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppUpdateStateFlow(private val flow: Flow<UserPreferences>) : Flow<AppUpdateState> {
    override suspend fun collect(collector: FlowCollector<AppUpdateState>) {
        flow.collect(
            AppUpdateStateCollector(collector)
        )
    }
}
