/*
 * Holds the relative request paths, some with a fixed query string, that NetworkGlobalAPI puts in
 * its Retrofit annotations. It also holds plain names that are sent as query values rather than
 * used as paths.
 */
package com.melnotia.simorgh.core.network.retrofit.api.general

object GlobalAPIEndPoint {
    const val LATEST_DISCLAIMER = "identity/api/disclaimer/latest"
    const val SIGN_DISCLAIMER = "identity/api/disclaimer/sign"
    const val LATEST_DISCLAIMER_DOWNLOAD = "identity/api/disclaimer/report/latest"
    /**
     * The setting name is fixed inside the query string, so the GET that uses this path takes no
     * parameter.
     */
    const val OTP_EXPIRE_TIME = "Identity/api/Setting/Public?names=SmsVerificationTokenExpireTime"
    const val ENUM_TICKET_TYPE = "TicketType"
    const val ENUM_TICKET_STATUS = "TicketStatus"
    const val ENUM_IMAGE_FRAME_TYPE = "ImageFrameType"
    const val FAQ = "communication/api/FAQ/All?id=683eeb089c5b606aeb415f65"
    const val APPLICATION_LATEST_VERSION = "identity/api/APK/Versions/1"
    const val INSPECTION_GENERAL_SETTING = "Inspection/api/setting/general"
    const val SETTING_NAME_File_Max_Allowed_Size_In_Bytes = "TechnicalInspectionFileMaxAllowedSizeInBytes"
    const val ENUM_TECHNICAL_INSPECTION_STATUS = "TechnicalInspectionStatus"
    const val GET_ENUM_INFO = "Inspection/api/Common/GetEnumInfo"
}
