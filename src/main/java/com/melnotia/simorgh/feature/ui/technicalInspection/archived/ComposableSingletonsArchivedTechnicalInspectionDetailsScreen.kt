package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Shared composable lambdas used by the archived technical inspection details screen and its previews.
 */
internal object `ComposableSingletons$ArchivedTechnicalInspectionDetailsScreenKt` {
    // Loading placeholder shown inside an AnimatedVisibility block
    internal val `lambda$210436298`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The receiver type means this lambda can only be passed as content to an
            // AnimatedVisibility block. The placeholder is centred horizontally by the enclosing
            // Column.
            LoadingStateList()
            // Leaves 12dp below the placeholder, inside the animated content.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    // Success state with sample inspection data
    internal val `lambda$_2131515653`: @Composable () -> Unit = {
        val myTechnicalInspectionValueItemEntity = MyTechnicalInspectionValueItemEntity(
            expiry = "1405/05/05",
            createdDate = null,
            provinceName = "شهرستان جهرم",
            addressLine = "تانکر سوخت 18 چرخ",
            makerInspectorName = "کامیونداران جهرم",
            serialNumber = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            sn4Kay = "باری",
            makerInspectorCode = "4127715",
            id = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            peopleOnBoard = 1,
            odometer = "",
            licensePlateNo = "27",
            allLatestInspectionsApproved = false,
            phoneNumber = "166",
            leaseInsuranceNumber = "",
            issuedTime = "تعیین نشده",
            isInspectionOverDue = false,
            comment = "Inspecting",
            improveRate = 1,
            status = "NotDetermined",
            badgeTitle = "شهرستان جهرم",
            badgeMessage = "در انتظار بررسی",
            lastId = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            inspectionCost = "82",
            bargeId = "8211166",
            trailerYear = "ع",
            checkerCode = "123456",
            isArchived = true,
            inspectionStatus = TechnicalInspectionStatus.Inspecting
        )
        MyArchivedTechnicalInspectionDetails(ApiResult.Success(myTechnicalInspectionValueItemEntity))
    }

    // Loading state
    internal val `lambda$_1252665995`: @Composable () -> Unit = {
        MyArchivedTechnicalInspectionDetails(ApiResult.Loading)
    }

    // Empty content
    internal val `lambda$_1659093290`: @Composable () -> Unit = {
    }

    // Collapsed and expanded expand buttons
    internal val `lambda$1765710102`: @Composable () -> Unit = {
        Column {
            // The collapsed state (false) is drawn first and the expanded state (true) second.
            // Both get no-op click handlers, so neither button can change state.
            ExpandButtonView(false, {})
            // Separates the two buttons by 16dp so each state shows on its own.
            Spacer(modifier = Modifier.height(16.dp))
            ExpandButtonView(true, {})
        }
    }

    /**
     * Typed with a LazyItemScope receiver so it can be passed directly as item(content = ...).
     * Being a val on an object, the same lambda instance is reused wherever it is referenced.
     */
    internal val `lambda$_1890330203`: @Composable LazyItemScope.() -> Unit = {
        TechnicalInspectionDetailsPreview()
    }

    /**
     * This is the second item in the LazyColumn, so the check list preview always renders below
     * the details preview.
     */
    internal val `lambda$_2137072228`: @Composable LazyItemScope.() -> Unit = {
        MyCurrentTechnicalInspectionCheckListPreview()
    }

    // Details preview followed by the check list preview
    internal val `lambda$709273488`: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            content = {
                item(content = `lambda$_1890330203`)
                item(content = `lambda$_2137072228`)
            }
        )
    }
}
