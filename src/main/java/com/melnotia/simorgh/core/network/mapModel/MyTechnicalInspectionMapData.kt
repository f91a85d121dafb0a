/*
 * Converts the server's technical inspection list response into the entity types the app stores.
 * The response mapper hands its value list to the list mapper, which maps each item with the
 * single-item mapper. Most fields are copied unchanged. For each of four server date-times, the
 * item mapper adds a Persian display string beside the raw value.
 */
package com.melnotia.simorgh.core.network.mapModel

import com.melnotia.simorgh.core.data.MyTechnicalInspectionEntity
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.MyTechnicalInspectionValueItem
import com.melnotia.simorgh.core.network.responseModel.technicalInspection.ResponseMyTechnicalInspection
import com.melnotia.simorgh.core.utils.persianDate.PersianDateUtils

/**
 * Copies the OData context and count unchanged and converts the value list item by item.
 */
fun ResponseMyTechnicalInspection.asEntity(): MyTechnicalInspectionEntity {
    return MyTechnicalInspectionEntity(
        odataContext,
        odataCount,
        value.asEntityList()
    )
}

/**
 * Generic List types are erased on the JVM, so this explicit JVM name lets another
 * List.asEntityList with a different element type exist beside this one.
 */
@JvmName("MyTechnicalInspectionValueItem")
fun List<MyTechnicalInspectionValueItem>.asEntityList(): List<MyTechnicalInspectionValueItemEntity> {
    // Keeps the order and size of the input, and an empty list gives an empty list.
    return map {
        it.asEntity()
    }
}

fun MyTechnicalInspectionValueItem.asEntity(): MyTechnicalInspectionValueItemEntity {
    // Beyond the one-to-one copies, a null isAllowedQuickAnswer defaults to true, and
    // technicalInspectionStatus is derived from statusCode through
    // TechnicalInspectionStatus.fromStatusCode.
    return MyTechnicalInspectionValueItemEntity(
        technicalManagerCertificateExpirationDate = technicalManagerCertificateExpirationDate,
        technicalManagerCertificateExpirationDatePersian = technicalManagerCertificateExpirationDate?.let {
            // Runs only for a non-null date, so a null date leaves the Persian field null as well;
            // the text is the Jalali full date and time joined by " - ".
            val jalaliDate = PersianDateUtils.serverDateTimeToJalali(it)
            "${jalaliDate.jalaliFullDate} - ${jalaliDate.jalaliTime}"
        },
        trackingCode = trackingCode,
        companyCityName = companyCityName,
        loaderName = loaderName,
        companyName = companyName,
        cityId = cityId,
        loaderActivityTypeName = loaderActivityTypeName,
        vehicleSmartCardNumber = vehicleSmartCardNumber,
        id = id,
        sabafStatusCode = sabafStatusCode,
        driverInspectionExpirationDateTime = driverInspectionExpirationDateTime,
        driverInspectionExpirationDateTimePersian = driverInspectionExpirationDateTime?.let {
            // Same Jalali formatting as the certificate date, applied to the driver inspection
            // expiry.
            val jalaliDate = PersianDateUtils.serverDateTimeToJalali(it)
            "${jalaliDate.jalaliFullDate} - ${jalaliDate.jalaliTime}"
        },
        vehiclePlaqueSerial = vehiclePlaqueSerial,
        vehicleFullPlaque = vehicleFullPlaque,
        isEligibleToSend = isEligibleToSend,
        vehiclePlaqueThree = vehiclePlaqueThree,
        sentToSabafDateTime = sentToSabafDateTime,
        sentToSabafDateTimePersian = sentToSabafDateTime?.let {
            // Same Jalali formatting, applied to the time the item was sent to Sabaf.
            val jalaliDate = PersianDateUtils.serverDateTimeToJalali(it)
            "${jalaliDate.jalaliFullDate} - ${jalaliDate.jalaliTime}"
        },
        sabafStatusName = sabafStatusName,
        hasDriverInspection = hasDriverInspection,
        status = status,
        statusCode = statusCode,
        sabafStatus = sabafStatus,
        cityName = cityName,
        statusName = statusName,
        vehicleId = vehicleId,
        vehiclePlaqueOne = vehiclePlaqueOne,
        vehiclePlaqueTwo = vehiclePlaqueTwo,
        vehiclePlaqueNo = vehiclePlaqueNo,
        driverFullName = driverFullName,
        inspectionNumber = inspectionNumber,
        createdTime = createdTime,
        createdTimePersian = createdTime?.let {
            // Same Jalali formatting, applied to the creation time.
            val jalaliDate = PersianDateUtils.serverDateTimeToJalali(it)
            "${jalaliDate.jalaliFullDate} - ${jalaliDate.jalaliTime}"
        },
        isAllowedQuickAnswer = isAllowedQuickAnswer ?: true,
        isDangerousGoods = isDangerousGoods,
        technicalInspectionStatus = TechnicalInspectionStatus.fromStatusCode(statusCode)
    )
}
