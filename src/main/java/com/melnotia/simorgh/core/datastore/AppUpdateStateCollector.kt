/*
 * Turns each stored preferences snapshot into the app's update-state model and passes it to a
 * downstream collector, one output for each input.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

class AppUpdateStateCollector(
    private val collector: FlowCollector<AppUpdateState>
) : FlowCollector<UserPreferences> {
    /**
     * Emits exactly once per snapshot and suspends until the downstream collector returns, so
     * backpressure and cancellation reach the preferences flow directly.
     */
    override suspend fun emit(value: UserPreferences) {
        collector.emit(
            // Unset or unknown states fall back to IsUpdate
            when (value.appUpdateState) {
                AppUpdateStateProto.APP_UPDATE_STATE_IS_UPDATE -> AppUpdateState.IsUpdate
                AppUpdateStateProto.APP_UPDATE_STATE_NOT_UPDATE -> AppUpdateState.NotUpdate
                AppUpdateStateProto.APP_UPDATE_STATE_FORCE_UPDATE -> AppUpdateState.ForceUpdate
                else -> AppUpdateState.IsUpdate
            }
        )
    }
}
