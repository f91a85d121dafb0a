/*
 * Builds three preview samples of ArchivedTechnicalInspectionItem, one each for FailedToSend,
 * SentSuccessfully and SendInProgress. Each sample is a composable lambda stored in a private val,
 * and a getter hands that lambda out. The entity is built inside the lambda body, so a new one is
 * made every time the lambda runs, while the lambda object itself is made once. The three entities
 * share every field except verificationStatus, extraItemCount, trafficStatus and status. Each
 * sample passes an empty onDeleteSentItemClick, so tapping delete in a preview has no effect.
 */
package com.melnotia.simorgh.feature.ui.component

import androidx.compose.runtime.Composable
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus

/**
 * Each sample is held in a val on this object, so it is built once and the same lambda instance is
 * returned on every call.
 */
internal object ComposableSingletons {

    // Sample archived items, one for each send status.
    internal object ArchivedTechnicalInspectionItemKt {

        /**
         * The three samples match except for verificationStatus, trafficStatus, extraItemCount and
         * status. verificationStatus is the name of the status enum entry it sits beside, so
         * change the two together.
         */
        private val failedToSendSample: @Composable () -> Unit = {
            val mockTechnicalInspectionValueItemEntity = MyTechnicalInspectionValueItemEntity(
                primaryKey = "1405/05/05",
                carBack = null,
                registrationCity = "شهرستان جهرم",
                carKarbariNo = "کامیونداران جهرم",
                cerePostalCode = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
                carTipTitle = "باری",
                carCerebNo = "4127715",
                carDarsadStatus = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
                driverId = 1,
                carPlaque = "",
                carTipCode = "27",
                carMain = false,
                carGozarCode = "166",
                driverNationalNo = "",
                reading = "تعیین نشده",
                verificationStatus = "FailedToSend",
                extraItemCount = 5,
                carOutCharge = "NotDetermined",
                trafficStatus = "خطا در ارسال",
                channel = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
                cerePostalCodeFinalTail = "82",
                carFinalNo = "8211166",
                educationType = "ع",
                status = TechnicalInspectionStatus.FailedToSend
            )
            ArchivedTechnicalInspectionItem(
                item = mockTechnicalInspectionValueItemEntity,
                onDeleteSentItemClick = {}
            )
        }

        /**
         * Sample for the sent-successfully state.
         */
        private val sentSuccessfullySample: @Composable () -> Unit = {
            val mockTechnicalInspectionValueItemEntity = MyTechnicalInspectionValueItemEntity(
                primaryKey = "1405/05/05",
                carBack = null,
                registrationCity = "شهرستان جهرم",
                carKarbariNo = "کامیونداران جهرم",
                cerePostalCode = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
                carTipTitle = "باری",
                carCerebNo = "4127715",
                carDarsadStatus = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
                driverId = 1,
                carPlaque = "",
                carTipCode = "27",
                carMain = false,
                carGozarCode = "166",
                driverNationalNo = "",
                reading = "تعیین نشده",
                verificationStatus = "SentSuccessfully",
                extraItemCount = 4,
                carOutCharge = "NotDetermined",
                trafficStatus = "ارسال شده",
                channel = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
                cerePostalCodeFinalTail = "82",
                carFinalNo = "8211166",
                educationType = "ع",
                status = TechnicalInspectionStatus.SentSuccessfully
            )
            ArchivedTechnicalInspectionItem(
                item = mockTechnicalInspectionValueItemEntity,
                onDeleteSentItemClick = {}
            )
        }

        /**
         * Sample for the send-in-progress state.
         */
        private val sendInProgressSample: @Composable () -> Unit = {
            val mockTechnicalInspectionValueItemEntity = MyTechnicalInspectionValueItemEntity(
                primaryKey = "1405/05/05",
                carBack = null,
                registrationCity = "شهرستان جهرم",
                carKarbariNo = "کامیونداران جهرم",
                cerePostalCode = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
                carTipTitle = "باری",
                carCerebNo = "4127715",
                carDarsadStatus = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
                driverId = 1,
                carPlaque = "",
                carTipCode = "27",
                carMain = false,
                carGozarCode = "166",
                driverNationalNo = "",
                reading = "تعیین نشده",
                verificationStatus = "SendInProgress",
                extraItemCount = 3,
                carOutCharge = "NotDetermined",
                trafficStatus = "در حال ارسال",
                channel = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
                cerePostalCodeFinalTail = "82",
                carFinalNo = "8211166",
                educationType = "ع",
                status = TechnicalInspectionStatus.SendInProgress
            )
            ArchivedTechnicalInspectionItem(
                item = mockTechnicalInspectionValueItemEntity,
                onDeleteSentItemClick = {}
            )
        }

        /**
         * Returns the stored val rather than building a new lambda, so every call gives back the
         * identical object. This is the FailedToSend sample, with extraItemCount 5 and
         * verificationStatus "FailedToSend", which matches its status entry's name.
         */
        internal fun getFailedToSendSample() = failedToSendSample

        /**
         * Same pattern for the SentSuccessfully sample, with extraItemCount 4; its
         * verificationStatus string "SentSuccessfully" must stay equal to the name of its status
         * entry.
         */
        internal fun getSentSuccessfullySample() = sentSuccessfullySample
        /**
         * Same pattern for the SendInProgress sample, with extraItemCount 3. Its
         * verificationStatus "SendInProgress" pairs with TechnicalInspectionStatus.SendInProgress
         * in the same way as the other two samples.
         */
        internal fun getSendInProgressSample() = sendInProgressSample
    }
}
