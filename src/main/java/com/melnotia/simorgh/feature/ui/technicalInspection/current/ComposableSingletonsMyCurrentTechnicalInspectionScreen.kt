/*
 * Holds ready-made composable lambdas for the current technical inspection screen: a loading
 * placeholder and a sample rendering of the screen. Both are stored as object properties, so each
 * lambda is built once, when the object is first used, and the same instance is handed to every
 * caller. The sample passes ApiResult.Success values straight in, so the screen's loading and
 * error branches are never reached from it. The loading lambda needs an AnimatedVisibilityScope
 * receiver, so it can only be run where such a scope is in effect.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.SortEnum
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.network.responseModel.general.ResponseEnumInfoItem
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList

/**
 * Members are plain vals rather than functions, so callers get the same lambda instance every time
 * instead of a fresh lambda on each call.
 */
internal object ComposableSingletonsMyCurrentTechnicalInspectionScreen {
    /**
     * The AnimatedVisibilityScope receiver limits where this can be called, such as inside
     * AnimatedVisibility content, though the body never uses the scope itself.
     */
    internal val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Because the Column fills the full width and centres its children horizontally, the
            // loading list sits in the middle of the available width rather than against the start
            // edge.
            LoadingStateList()
        }
    }
    /**
     * Renders the screen with fixed data: three enum entries, ascending sort, the chip filter
     * entries 1, 2, 3 and 4 (only the first equals FilterStatusEnum.SELECT's ordinal, so only the
     * first chip shows selected) and a single inspection item already in the Inspecting state. All
     * seven callbacks are empty, so taps and sort changes do nothing here.
     */
    internal val myCurrentTechnicalInspection: @Composable () -> Unit = {
        MyCurrentTechnicalInspection(
            ApiResult.Success(
                listOf(
                    ResponseEnumInfoItem(1, "تعیین نشده", "NotDetermined"),
                    ResponseEnumInfoItem(2, "تایید اولیه", "InitialApproval"),
                    ResponseEnumInfoItem(3, "رد اولیه", "InitialRejection")
                )
            ),
            SortEnum.Ascending,
            mutableListOf(1, 2, 3, 4),
            ApiResult.Success(
                listOf(
                    MyTechnicalInspectionValueItemEntity(
                        "1405/05/05",
                        null,
                        null,
                        "شهرستان جهرم",
                        null,
                        "کامیونداران جهرم",
                        "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
                        "باری",
                        "4127715",
                        "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
                        1,
                        "",
                        null,
                        "27",
                        null,
                        false,
                        "166",
                        "",
                        null,
                        "تعیین نشده",
                        false,
                        "Inspecting",
                        1,
                        "NotDetermined",
                        "شهرستان جهرم",
                        "در انتظار بررسی",
                        "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
                        "82",
                        "8211166",
                        null,
                        "ع",
                        null,
                        null,
                        null,
                        true,
                        TechnicalInspectionStatus.Inspecting,
                    )
                )
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}
