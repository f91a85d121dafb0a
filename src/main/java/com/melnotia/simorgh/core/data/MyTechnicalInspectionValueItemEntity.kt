/*
 * Holds one technical inspection record as an immutable value: vehicle plaque parts, driver,
 * company, loader, city, sabaf sending state and several status fields. Most dates appear twice,
 * as a plain string and as a matching field suffixed Persian, and all dates stay strings with no
 * parsing here.
 */
package com.melnotia.simorgh.core.data

import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus

/**
 * Only id, isEligibleToSend, statusCode and technicalInspectionStatus have no default, so every
 * construction must supply them. Every other field defaults to null. As a data class, equals,
 * hashCode and copy use all these constructor properties.
 */
data class MyTechnicalInspectionValueItemEntity(
    val technicalManagerCertificateExpirationDate: String? = null,
    val technicalManagerCertificateExpirationDatePersian: String? = null,
    val trackingCode: String? = null,
    val companyCityName: String? = null,
    val loaderName: String? = null,
    val companyName: String? = null,
    val cityId: String? = null,
    val loaderActivityTypeName: String? = null,
    val vehicleSmartCardNumber: String? = null,
    val id: String,
    val sabafStatusCode: Int? = null,
    val driverInspectionExpirationDateTime: String? = null,
    val driverInspectionExpirationDateTimePersian: String? = null,
    val vehiclePlaqueSerial: String? = null,
    val vehicleFullPlaque: String? = null,
    val isEligibleToSend: Boolean,
    val vehiclePlaqueThree: String? = null,
    val sentToSabafDateTime: String? = null,
    val sentToSabafDateTimePersian: String? = null,
    val sabafStatusName: String? = null,
    val hasDriverInspection: Boolean? = null,
    val status: String? = null,
    val statusCode: Int,
    val sabafStatus: String? = null,
    val cityName: String? = null,
    val statusName: String? = null,
    val vehicleId: String? = null,
    val vehiclePlaqueOne: String? = null,
    val vehiclePlaqueNo: String? = null,
    val driverFullName: String? = null,
    val vehiclePlaqueTwo: String? = null,
    val inspectionNumber: String? = null,
    val createdTime: String? = null,
    val createdTimePersian: String? = null,
    val isDangerousGoods: Boolean? = null,
    val technicalInspectionStatus: TechnicalInspectionStatus,
    val isAllowedQuickAnswer: Boolean? = null
)
