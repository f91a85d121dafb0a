/*
 * Converts a server user profile into a model for display, turning server date strings into Jalali
 * formatted times through PersianDateUtils. MapUserProfile holds the result, and the asEntity
 * extension builds it field by field from ResponseUserProfile.
 */
package com.melnotia.simorgh.core.network.mapModel

import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.utils.persianDate.JalaliFormattedTime
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils

/**
 * userPersonName is the only field without a default, so it must be given. dateOfBirthServer keeps
 * the raw server string next to its Jalali form in dateOfBirthJalali.
 */
data class MapUserProfile(
    val lastLoginTime: JalaliFormattedTime? = null,
    val previousSuccessfulLoginTime: JalaliFormattedTime? = null,
    val userPersonName: String,
    val phoneNumber: String? = null,
    val changePasswordDateTime: JalaliFormattedTime? = null,
    val serverCurrentDateTime: JalaliFormattedTime? = null,
    val technicalManagerCertificateExpirationDate: JalaliFormattedTime? = null,
    val hasValidDisclaimer: Boolean? = null,
    val id: String? = null,
    val userPersonIsDriver: Boolean? = null,
    val userName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val dateOfBirthServer: String? = null,
    val dateOfBirthJalali: JalaliFormattedTime? = null,
    val isActive: Boolean? = null,
    val email: String? = null
)

/**
 * Login, password-change and server times go through serverDateTimeToJalali, while birth date and
 * certificate expiry go through dateOnlyFormat. Other fields are copied unchanged. lastLoginTime,
 * dateOfBirth and the certificate expiry are converted only when non-null and otherwise stay null.
 */
fun ResponseUserProfile.asEntity(): MapUserProfile{
    return with(this){
        MapUserProfile(
            lastLoginTime = lastLoginTime?.let { PersianDateUtils.serverDateTimeToJalali(lastLoginTime) },
            previousSuccessfulLoginTime = previousSuccessfulLoginTime.let{ PersianDateUtils.serverDateTimeToJalali(previousSuccessfulLoginTime) },
            userPersonName = userPersonName,
            phoneNumber = phoneNumber,
            changePasswordDateTime = changePasswordDateTime.let{ PersianDateUtils.serverDateTimeToJalali(changePasswordDateTime) },
            serverCurrentDateTime = serverCurrentDateTime.let{ PersianDateUtils.serverDateTimeToJalali(serverCurrentDateTime) },
            hasValidDisclaimer = hasValidDisclaimer,
            id = id,
            userPersonIsDriver = userPersonIsDriver,
            userName = userName,
            firstName = firstName,
            lastName = lastName,
            dateOfBirthServer = dateOfBirth,
            dateOfBirthJalali =  dateOfBirth?.let{ PersianDateUtils.dateOnlyFormat(dateOfBirth) },
            isActive = isActive,
            email = email,
            technicalManagerCertificateExpirationDate = technicalManagerCertificateExpirationDate?.let{PersianDateUtils.dateOnlyFormat(technicalManagerCertificateExpirationDate)}
        )
    }
}
