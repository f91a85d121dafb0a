/*
 * Reacts to a profile update result by switching a shared progress flag and, on success, posting a
 * message through RxBus.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import android.content.Context
import androidx.compose.runtime.MutableState
import com.hwangjr.rxbus.RxBus
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseProfileUpdate
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.technical.feature.R

internal class UserProfileUpdateResultHandler(
    private val context: Context,
    private var visibleProgress: MutableState<Boolean>
) {
    suspend operator fun invoke(result: ApiResult<ResponseProfileUpdate>) {
        when (result) {
            is ApiResult.Error -> {
                // Each state flips the flag instead of setting it. A Loading followed by Error or
                // Success brings it back: false, then true, then false.
                visibleProgress.value = !visibleProgress.value
            }
            // None leaves the progress flag untouched.
            ApiResult.None -> {

            }
            is ApiResult.Success -> {
                visibleProgress.value = !visibleProgress.value
                context.apply {
                    // Posts the localized save-done text under the "RxBus_SHOW_SUCCESS" tag for
                    // any subscriber registered to that tag.
                    RxBus.get().post(
                        "RxBus_SHOW_SUCCESS",
                        resources.getString(R.string.profile_edit_save_done)
                    )
                }
            }
            ApiResult.Loading -> {
                visibleProgress.value = !visibleProgress.value
            }
        }
    }
}
