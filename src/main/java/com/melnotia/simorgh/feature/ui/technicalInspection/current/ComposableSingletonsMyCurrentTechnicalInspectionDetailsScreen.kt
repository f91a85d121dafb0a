/*
 * Holds ready-made composable lambdas as vals of one object, so each lambda is built once and the
 * same instance is handed to every caller. Some are small building blocks: a loading placeholder,
 * a bordered list icon, and the dangerous-goods label, which the tooltip lambda reuses as its
 * content. Others render TechnicalInspectionDetails with fixed inputs, either an ApiResult.Success
 * holding a sample entity or ApiResult.Loading, always with no-op callbacks. The expand button
 * lambda shows ExpandButtonView in both DetailVisible states, and inProgressDetailsList wraps
 * inProgressDetailsItem in a LazyColumn.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.data.enums.TechnicalInspectionStatus
import com.melnotia.simorgh.core.designSystem.FontsIranSansFaNumFamily
import com.melnotia.simorgh.core.designSystem.component.labelW400MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.LoadingStateList
import com.melnotia.simorgh.technical.core.R
import com.melnotia.simorgh.technical.feature.R as FeatureR

// Shared composable content of the current technical inspection details screen and its previews
object ComposableSingletonsMyCurrentTechnicalInspectionDetailsScreen {
  /**
   * The AnimatedVisibilityScope receiver means this lambda must be invoked inside such a scope,
   * for example as AnimatedVisibility content, though the body never uses the scope. The column
   * fills the width and centers the placeholder horizontally at the top.
   */
  internal val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ){
      // Only the vertical size is set here. How 12.dp is applied is decided inside
      // LoadingStateList.
      LoadingStateList(
        vertical = 12.dp
      )
    }
  }

  /**
   * With no content description, accessibility services skip this icon. Because border comes
   * before padding, the 1 dp circular outline wraps the whole icon and the 8 dp padding sits
   * between that outline and the painter.
   */
  internal val listShowIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(
        id = R.drawable.ic_list_show
      ),
      contentDescription = null,
      modifier = Modifier
        .border(
          BorderStroke(1f.dp, color = MaterialTheme.colorScheme.outlineVariant),
          CircleShape
        )
        .padding(8f.dp),
      tint = MaterialTheme.colorScheme.onBackground
    )
  }

  /**
   * The text comes from the feature module's resources (FeatureR), not the core R used for the
   * icon. It is drawn in the secondary color with the FontsIranSansFaNumFamily font.
   */
  internal val dangerousGoodsLabel: @Composable () -> Unit = {
    labelW400MelnoTia(
      text = stringResource(
        id = FeatureR
          .string.my_current_technical_inspection_list_is_dangerous_goods,
      ),
      color = MaterialTheme.colorScheme.secondary,
      fontFamily = FontsIranSansFaNumFamily,
    )
  }

  /**
   * PlainTooltip is experimental in Material 3, so this opt-in is required. The TooltipScope
   * receiver lets this lambda be passed as the tooltip of a tooltip box. The body text is the
   * dangerous-goods label from dangerousGoodsLabel.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  internal val dangerousGoodsTooltip: @Composable TooltipScope.() -> Unit = {
    PlainTooltip(
      shape = RoundedCornerShape(8f.dp),
      containerColor = MaterialTheme.colorScheme.outline,
      content = ComposableSingletonsMyCurrentTechnicalInspectionDetailsScreen.dangerousGoodsLabel
    )
  }

  /**
   * Wrapping the entity in ApiResult.Success gives TechnicalInspectionDetails its data-ready
   * state. The status SendInProgress is the only field that differs from readyToSendDetails. Both
   * callbacks are empty, so taps on this rendering do nothing.
   */
  internal val sendInProgressDetails: @Composable () -> Unit = {
    TechnicalInspectionDetails(
      myCurrentInspection = ApiResult
        .Success(
          data = MyTechnicalInspectionValueItemEntity(
            inspectionFormDate = "1405/05/05",
            inspectionFormTime = null,
            ownerType = "شهرستان جهرم",
            brandType = "اطاقدار4 چرخ",
            inspectionOwnerName = "کامیونداران جهرم",
            inspectionNumber = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            usageName = "باری",
            ownerCode = "4127715",
            inspectionId = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            inspectionType = 1,
            description = "",
            certificateNumber = "27",
            isDangerousGoods = false,
            qualityOfTheInspection = "166",
            resultDescription = "",
            resultName = "تعیین نشده",
            isSent = false,
            currentStatus = "Inspecting",
            currentStep = 1,
            result = "NotDetermined",
            cityTherminal = "شهرستان جهرم",
            statusName = "در انتظار بررسی",
            inspectionGUID = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            mainPelak = "82",
            ownerPelakListStr = "8211166",
            fridge = "ع",
            certificateSerialNumber = "123456",
            showInfo = true,
            status = TechnicalInspectionStatus.SendInProgress,
          )
        ),
      onClickNavController = {},
      expandedProcess = {},
    )
  }

  /**
   * This is the ReadyToSend counterpart of sendInProgressDetails. Any field change should be made
   * in both samples.
   */
  internal val readyToSendDetails: @Composable () -> Unit = {
    TechnicalInspectionDetails(
      myCurrentInspection = ApiResult
        .Success(
          data = MyTechnicalInspectionValueItemEntity(
            inspectionFormDate = "1405/05/05",
            inspectionFormTime = null,
            ownerType = "شهرستان جهرم",
            brandType = "اطاقدار4 چرخ",
            inspectionOwnerName = "کامیونداران جهرم",
            inspectionNumber = "a1e9f1fe - defb - 3 a10 -e053 - 0100007",
            usageName = "باری",
            ownerCode = "4127715",
            inspectionId = "5e9 eaff5 -447 c -478 a -bdef - b4ff7475960f",
            inspectionType = 1,
            description = "",
            certificateNumber = "27",
            isDangerousGoods = false,
            qualityOfTheInspection = "166",
            resultDescription = "",
            resultName = "تعیین نشده",
            isSent = false,
            currentStatus = "Inspecting",
            currentStep = 1,
            result = "NotDetermined",
            cityTherminal = "شهرستان جهرم",
            statusName = "در انتظار بررسی",
            inspectionGUID = "92 c0f19 -5e ce -4 a60 -b047 - 8f6 da8aa162b,",
            mainPelak = "82",
            ownerPelakListStr = "8211166",
            fridge = "ع",
            certificateSerialNumber = "123456",
            showInfo = true,
            status = TechnicalInspectionStatus.ReadyToSend,
          )
        ),
      onClickNavController = {},
      expandedProcess = {},
    )
  }

  /**
   * This passes ApiResult.Loading with no entity, so TechnicalInspectionDetails renders its
   * before-data state. The callbacks are again no-ops.
   */
  internal val loadingDetails: @Composable () -> Unit = {
    TechnicalInspectionDetails(
      myCurrentInspection = ApiResult.Loading,
      onClickNavController = {},
      expandedProcess = {},
    )
  }

  /**
   * Stacks both ExpandButtonView states in one column, aligned to the start edge, so they can be
   * compared directly.
   */
  internal val expandButtonStates: @Composable () -> Unit = {
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The collapsed state is drawn first.
      ExpandButtonView(
        onClickExpand = {},
        detailVisible = DetailVisible.Hidden,
      )
      // The 16 dp gap keeps the two buttons from touching.
      Spacer(modifier = Modifier.height(16f.dp))
      // The expanded state is drawn second. Clicking it does nothing because onClickExpand is
      // empty.
      ExpandButtonView(
        onClickExpand = {},
        detailVisible = DetailVisible.Expanded,
      )
    }
  }

  /**
   * The LazyItemScope receiver lets this lambda be passed directly as item content in
   * inProgressDetailsList.
   */
  internal val inProgressDetailsItem: @Composable LazyItemScope.() -> Unit = {
    TechnicalInspectionDetailsInProgressPreview()
  }

  /**
   * Since fillMaxSize comes before padding, the list takes all available space and its content is
   * inset 8 dp on every side.
   */
  internal val inProgressDetailsList: @Composable () -> Unit = {
    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .padding(8f.dp),
    ) {
      // The list holds a single item. inProgressDetailsItem already has the LazyItemScope content
      // type that item expects, so it is passed by reference rather than wrapped in a new lambda.
      item(content = inProgressDetailsItem)
    }
  }

}
