@file:JvmName("MapUserProfileKt")

package com.melnotia.simorgh.core.network.mapModel

import com.melnotia.simorgh.core.network.responseModel.profile.ResponseUserProfile
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils

/**
 * Inside with, unqualified names on the right-hand side read this response's properties.
 */
fun ResponseUserProfile.asEntity(): MapUserProfile{
    val userProfile = this
    return with(userProfile){
        // Login, password-change and server times go through serverDateTimeToJalali; date of birth
        // and certificate expiry go through dateOnlyFormat instead. A null dateOfBirth or expiry
        // date leaves its converted field null.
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
