/*
 * Maps the app's update state onto its proto enum and returns a copy of the preferences holding
 * it.
 */
package com.melnotia.simorgh.core.datastore

import com.melnotia.simorgh.core.model.prefrences.AppUpdateState
import com.melnotia.simorgh.core.protoDatastore.UserPreferences
import com.melnotia.simorgh.core.protoDatastore.copy

/**
 * Sets current update status.
 *
 * @param appUpdateState New state for UpdateState.
 */
internal fun UserPreferences.setAppUpdateStateTransform(
    appUpdateState: AppUpdateState
): UserPreferences = copy {
    // Unlike the theme transform, this when is a statement, so each branch assigns the field
    // itself.
    when (appUpdateState) {
        AppUpdateState.IsUpdate -> this.appUpdateState = AppUpdateStateProto.APP_UPDATE_STATE_IS_UPDATE
        AppUpdateState.NotUpdate -> this.appUpdateState = AppUpdateStateProto.APP_UPDATE_STATE_NOT_UPDATE
        AppUpdateState.ForceUpdate -> this.appUpdateState = AppUpdateStateProto.APP_UPDATE_STATE_FORCE_UPDATE
    }
}
