package com.melnotia.simorgh.feature.ui.technicalInspection.archived

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.model.ArchiveChecklistNode
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.technical.core.R as CoreR
import com.melnotia.simorgh.technical.feature.R as FeatureR

// Loads the archived technical inspection and shows the top bar, the error and loading states,
// the inspection details and the checklist, or an empty notice.
@Composable
fun ArchivedTechnicalInspectionDetailsScreen(
    viewModel: ArchivedTechnicalInspectionDetailsViewModel = hiltViewModel(),
    technicalInspectionId: String,
    navigateToLogOutDialogScreen: () -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateUp: () -> Unit
) {
    // Keyed on technicalInspectionId, so the fetch runs when this screen enters composition and
    // again only when the id changes, not on every recomposition.
    LaunchedEffect(key1 = technicalInspectionId, block = {
        viewModel.getMyTechnicalInspection(technicalInspectionId)
    })
    val technicalInspection = viewModel.technicalInspectionState.collectAsStateWithLifecycle()
    val technicalInspectionChecklist =
        viewModel.technicalInspectionChecklistState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 24.dp)
    ) {
        ApplicationTopAppBar(
            title = stringResource(id = CoreR.string.title_my_current_technical_inspection_details),
            showNavigateUp = true,
            hasSupport = true,
            onTopAppBarAction = {
                when (it) {
                    is TopAppBarActions.NavigateUp -> navigateUp()
                    is TopAppBarActions.GoToSupport -> navigateToSupportScreen()
                    else -> Unit
                }
            }
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The retry view shows when either the inspection or its checklist fails. Retrying repeats
        // the same call as the first load instead of retrying only the failed part.
        AnimatedVisibility(
            visible = technicalInspection.value is ApiResult.Error ||
                    technicalInspectionChecklist.value is ApiResult.Error
        ) {
            RetryRequestScreen(
                onConfirmLogOut = { navigateToLogOutDialogScreen() },
                onRetry = { viewModel.getMyTechnicalInspection(technicalInspectionId) }
            )
        }
        // Loading shows while either request is still pending, so it can appear together with the
        // retry view if one fails while the other is still loading.
        AnimatedVisibility(
            visible = technicalInspection.value is ApiResult.Loading ||
                    technicalInspectionChecklist.value is ApiResult.Loading
        ) { FeatureMelnoTiaLoading() }
        // Always composed, whatever the state is, so this composable has to handle Loading and
        // Error itself.
        MyArchivedTechnicalInspectionDetails(technicalInspection.value)
        Spacer(modifier = Modifier.height(27.dp))
        Box {
            if (technicalInspectionChecklist.value is ApiResult.Success) {
                // `.value` is a property getter, so the `is` check above cannot smart-cast it and
                // an explicit cast is needed.
                val checkList =
                    (technicalInspectionChecklist.value as ApiResult.Success<List<ArchiveChecklistNode>>).data
                Card(
                    shape = RoundedCornerShape(32.dp),
                    colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainerHigh),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                ) {
                    if (checkList.isEmpty()) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(id = CoreR.drawable.outline_check_24),
                                contentDescription = null,
                                modifier = Modifier.size(48.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            labelW700MelnoTia(
                                text = stringResource(id = FeatureR.string.my_current_technical_inspection_check_list_is_empty),
                                fontSize = 18.sp,
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                        // An empty list shows the notice and leaves the Card early, so the
                        // LazyColumn is only built when there is at least one node.
                        return@Card
                    }
                    val checkListSize = rememberSaveable { checkList.size }
                    val checkListModifier = Modifier
                        .padding(
                            horizontal = 14.dp,
                            vertical = 12.dp
                        )
                        .background(
                            MaterialTheme.colorScheme.surface,
                            RoundedCornerShape(32.dp)
                        )
                    LazyColumn(
                        modifier = checkListModifier
                    ) {
                        // Keys come from item.parent.id, so every node in the checklist needs a
                        // distinct parent id: LazyColumn rejects duplicate keys at runtime. Each
                        // row gets the whole list plus its index rather than the single item.
                        itemsIndexed(
                            items = checkList,
                            key = { _, item -> item.parent.id }) { index, item ->
                            ArchivedChecklistNodeItem(
                                checklist = checkList,
                                model = viewModel,
                                index = index,
                            )

                        }
                    }
                }
            }
        }
    }
}
