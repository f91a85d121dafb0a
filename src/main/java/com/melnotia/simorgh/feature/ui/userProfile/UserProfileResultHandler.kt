/*
 * Copies a fetched user profile into the edit view model's form fields.
 */
package com.melnotia.simorgh.feature.ui.userProfile

import com.melnotia.simorgh.core.network.mapModel.asEntity
import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.utils.extentionFunctions.nullCheck

/** fill current data in all states
 *  */
internal class UserProfileResultHandler(
    private val viewModel: UserProfileEditViewModel
) {
    /**
     * Only Success changes the view model. Loading, Error and other results leave the fields as
     * they were.
     */
    suspend operator fun invoke(result: ApiResult<ResponseUserProfile>) {
        when (result) {
            is ApiResult.Success -> {
                // The response is mapped to a model first, so every field below is read from that
                // one object.
                val uiModel = result.data.asEntity()
                viewModel.onPhoneNumberEntered(nullCheck(uiModel.phoneNumber))
                viewModel.onLastNameEntered(nullCheck(uiModel.lastName))
                // A missing Jalali birth date sends all three parts as null with isNull = true. A
                // present one sends its day, month and year.
                if (uiModel.dateOfBirthJalali != null) {
                    // The date is split on slashes as year/month/day, so "1402/05/17" gives year
                    // "1402", month "05" and day "17". If there are fewer parts, getOrNull gives
                    // null for the missing ones instead of throwing.
                    viewModel.onDateOfBirthEntered(
                        day =
                        uiModel.dateOfBirthJalali?.jalaliFullDate?.split("/")?.getOrNull(2),
                        month =
                        uiModel.dateOfBirthJalali?.jalaliFullDate?.split("/")?.getOrNull(1),
                        year =
                        uiModel.dateOfBirthJalali?.jalaliFullDate?.split("/")?.getOrNull(0)
                    )
                } else {
                    viewModel.onDateOfBirthEntered(
                        day = null,
                        month = null,
                        year = null,
                        isNull = true
                    )
                }
                // The server-format birth date is stored as it is, next to the Jalali parts, and
                // is assigned even when it is null.
                viewModel.selectedDateOfBirth = uiModel.dateOfBirthServer
                // The first name is set last, after the birth date fields, and goes through
                // nullCheck like the other text fields.
                viewModel.onFirstNameEntered(nullCheck(uiModel.firstName))
            }
            else -> {}
        }
    }
}
