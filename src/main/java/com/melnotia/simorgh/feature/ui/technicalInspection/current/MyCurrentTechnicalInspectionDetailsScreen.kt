/*
 * Shows one technical inspection's details and its checklist, fed by two request states on a Hilt
 * view model. The inspection id starts as the navigation argument and is kept in saveable state.
 * The select-inspection bottom sheet can replace that id, and the change makes the effect fetch
 * both the inspection and its checklist again. Three remembered booleans open three bottom sheets:
 * pick an inspection, confirm sending to Sabaf, and quick answer. Below the top bar come a retry
 * panel, a loading indicator, a two-column detail grid and the checklist card; the previews render
 * parts of the layout in fixed states.
 */
package com.melnotia.simorgh.feature.ui.technicalInspection.current

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement.SpaceEvenly
import androidx.compose.foundation.layout.Arrangement.Top
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment.Companion.BottomCenter
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melnotia.simorgh.core.data.MyTechnicalInspectionValueItemEntity
import com.melnotia.simorgh.core.data.enums.TopAppBarActions
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.network.retrofit.ApiResult
import com.melnotia.simorgh.core.ui.MelnoTiaElevatedButton
import com.melnotia.simorgh.core.ui.RetryRequestScreen
import com.melnotia.simorgh.core.ui.component.ApplicationTopAppBar
import com.melnotia.simorgh.feature.ui.technicalInspection.current.dialogs.QuickAnswerBottomSheetDialog
import com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SelectMyCurrentTechnicalInspectionBottomSheetScreen
import com.melnotia.simorgh.feature.ui.technicalInspection.dialogs.SendToSabafConfirmScreenBottomSheetDialog
import com.melnotia.simorgh.technical.core.R
import androidx.compose.material3.Surface
import androidx.compose.ui.tooling.preview.Preview
import com.melnotia.simorgh.core.data.enums.DetailVisible
import com.melnotia.simorgh.core.designSystem.SimorghTheme

/**
 * Entry composable for the details route. Navigation arrives as callbacks, so this function never
 * touches a navigation controller itself.
 * navigateToMyCurrentTechnicalInspectionCheckListItemScreen takes two strings and a boolean; the
 * quick answer sheet calls it with the current id, an empty string and false.
 */
@Composable
fun MyCurrentTechnicalInspectionDetailsScreen(
    //inject view model
    viewModel: MyCurrentTechnicalInspectionDetailsViewModel = hiltViewModel(),
    //back stack
    navigateUp: () -> Unit,
    //navigate to support screen button
    navigateToSupportScreen: () -> Unit,
    //receive id of tech ins from previous screen
    technicalInspectionId: String,
    //navigate to log out dialog button
    navigateToLogOutDialogScreen: () -> Unit,
    //navigate to current technical inspection screen button
    navigateToCurrentTechnicalInspectionScreen: () -> Unit,
    //navigate to check list items screen
    navigateToMyCurrentTechnicalInspectionCheckListItemScreen: (String, String, Boolean) -> Unit
) {


    // rememberSaveable keeps the selected id across configuration changes. Its initializer runs
    // only on the first composition, so a later, different technicalInspectionId argument does not
    // replace it; only the selection sheet's onTechnicalInspectionId callback does.
    var currentTechnicalInspectionId by rememberSaveable {
        mutableStateOf(technicalInspectionId)
    }

    //send a request to get technical inspection view data and check list data
    LaunchedEffect(key1 = currentTechnicalInspectionId){
        // The effect runs on first composition and again whenever currentTechnicalInspectionId
        // changes, and each change cancels the previous effect coroutine. Both requests use the
        // same id, so the detail grid and the checklist always describe the same inspection.
        viewModel.getMyTechnicalInspection(currentTechnicalInspectionId)
        viewModel.getMyTechnicalInspectionChecklist(currentTechnicalInspectionId)
    }



    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value further down makes the screen recompose on every new ApiResult.
    val technicalInspectionState = viewModel.technicalInspectionState.collectAsStateWithLifecycle()
    val technicalInspectionChecklistState = viewModel.technicalInspectionChecklistState.collectAsStateWithLifecycle()


    // ----------------------- BOTTOM SHEET STUFFS -----------------------


    //turn on/off the select current technical inspection dialog
    val (showMyCurrentTechnicalInspectionDialog, onShowMyCurrentTechnicalInspectionDialog) = remember{
        // Plain remember, not rememberSaveable, so this sheet starts closed again after the
        // activity is recreated. The destructured pair is the current value and its setter.
        mutableStateOf(false)
    }

    //dialog of selecting the current technical inspection
    SelectMyCurrentTechnicalInspectionBottomSheetScreen(
        showMyCurrentTechnicalInspectionDialog = showMyCurrentTechnicalInspectionDialog,
        technicalInspectionId = currentTechnicalInspectionId,
        dismiss = {
            onShowMyCurrentTechnicalInspectionDialog(false)
        },
        navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
        onTechnicalInspectionId = {currentTechnicalInspectionId = it}
    )



    val (showMyTechnicalInspectionSendToSabafDialog, onShowMyTechnicalInspectionSendToSabafDialog) = remember {
        // Visibility flag for the send-to-Sabaf confirmation sheet. It is set to true only by the
        // send button in the checklist card.
        mutableStateOf(false)
    }


    // The sheet is composed on every pass and shows itself according to showSendSabafIdDialog. It
    // receives the current id, so it follows any selection made in the other sheet. On confirm it
    // first closes itself and then leaves through navigateToCurrentTechnicalInspectionScreen.
    SendToSabafConfirmScreenBottomSheetDialog(
        id = currentTechnicalInspectionId,
        confirm = {
            onShowMyTechnicalInspectionSendToSabafDialog(false)
            //navigate to previous screen
            navigateToCurrentTechnicalInspectionScreen()
        },
        dismiss = {
            onShowMyTechnicalInspectionSendToSabafDialog(false)
        },
        navigateToLogOutDialogScreen = navigateToLogOutDialogScreen,
        showSendSabafIdDialog = showMyTechnicalInspectionSendToSabafDialog,
    )

    //turn on/off the quick answer dialog
    val (showQuickAnswerDialog, onShowQuickAnswerDialog) = remember{
        // Visibility flag for the quick answer sheet. It is set to true only by the
        // enableShowQuickAnswerDialog callback passed to TechnicalInspectionDetails.
        mutableStateOf(false)
    }


    // Unlike the other two sheets, this one is added to composition only while its flag is true,
    // so any state it remembers is dropped each time it closes. Its navigate callback closes the
    // sheet before it opens the checklist item screen, and it reads its item ids from
    // viewModel.checkListItemsId.
    if(showQuickAnswerDialog){
        //check list item dialog of selecting items
        QuickAnswerBottomSheetDialog(
            navigateToMyCurrentTechnicalInspectionCheckListItemScreen = {
                onShowQuickAnswerDialog(false)
                navigateToMyCurrentTechnicalInspectionCheckListItemScreen(currentTechnicalInspectionId,"",false)
            },
            dismiss = {
                onShowQuickAnswerDialog(false)
            },
            checkItemsId = viewModel.checkListItemsId
        )
    }


    // ----------------------- SCREEN STARTS HERE -----------------------

    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(horizontal = 24.dp),
        verticalArrangement = Top,
        horizontalAlignment = Start
    ){

        //top section
        ApplicationTopAppBar(
            title = stringResource(id = R.string.title_my_current_technical_inspection_details),
            showNavigateUp = true,
            hasSupport = true
        ){ operation ->
            when(operation){
                is TopAppBarActions.NavigateUp -> navigateToCurrentTechnicalInspectionScreen()

                is TopAppBarActions.GoToSupport -> navigateToSupportScreen()

                else -> {}
            }
        }


        // A fixed 24dp gap separates the top bar from the status panels.
        Spacer(modifier = Modifier.height(24.dp))


        //------------------------ the error and loading handlers -----------------------------------
        val cantRequest =
            technicalInspectionState.value is ApiResult.Error ||
            technicalInspectionChecklistState.value is ApiResult.Error

        // cantRequest is true when either request failed. Retry fires both requests again, not
        // only the failed one. The error and loading panels are independent: if the inspection
        // request is Error while the checklist is still Loading, both panels show at once.
        AnimatedVisibility(cantRequest) {
            RetryRequestScreen(
                onConfirmLogOut = navigateToLogOutDialogScreen,
                onRetry = {
                    viewModel.getMyTechnicalInspection(currentTechnicalInspectionId)
                    viewModel.getMyTechnicalInspectionChecklist(currentTechnicalInspectionId)
                }
            )
        }

        // The indicator stays visible while either request is Loading. It hides only when both
        // have left that state, whether as Success or Error.
        AnimatedVisibility(
            technicalInspectionState.value is ApiResult.Loading ||
            technicalInspectionChecklistState.value is ApiResult.Loading) {
            // This is the only progress cue on the screen. The detail grid and the checklist card
            // draw nothing until their own state is Success.
            LoadingIndicator()
        }

        // ----------------------- TECHNICAL INSPECTION DETAILS -----------------------


        TechnicalInspectionDetails(
            state = technicalInspectionState.value,
            enableShowMyCurrentTechnicalInspectionDialog = {
                onShowMyCurrentTechnicalInspectionDialog(true)
            },
            enableShowQuickAnswerDialog = {
                onShowQuickAnswerDialog(true)
            }
        )

        // A fixed 27dp gap sits between the detail grid and the checklist card.
        Spacer(modifier = Modifier.height(27.dp))

        // ----------------------- CHECK LISTS SECTION -----------------------

        Box (contentAlignment = TopStart){
            // Only ApiResult.Success draws the card. Loading and Error fall into the no-op branch,
            // because the panels above already cover those states.
            when(val result = technicalInspectionChecklistState.value){
                is ApiResult.Success -> {

                    // The list of checklist entries from the Success result. Each entry must carry
                    // parent.id, because that field is the lazy list key below.
                    val checkListItems = result.data

                    // The card is aligned to TopCenter, fills the width and keeps 8dp of padding
                    // at the bottom. Both the empty message and the list sit inside it.
                    Card (
                        modifier = Modifier
                            .align(TopCenter)
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        shape = RoundedCornerShape(32.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh
                        )
                    )
                    {
                        // This inner Box lets the send button use align(BottomCenter), so it
                        // overlays the bottom edge of the list instead of being placed after it.
                        Box(contentAlignment = TopStart) {
                            when{
                                // An empty checklist shows only an icon and a message. The send
                                // button lives in the else branch, so an empty list hides the
                                // button even when the inspection is eligible to send.
                                checkListItems.isEmpty() -> {
                                    Column(
                                        horizontalAlignment = CenterHorizontally
                                    ) {

                                        // The icon is decorative and has a null
                                        // contentDescription, so screen readers announce only the
                                        // message below it.
                                        Icon(
                                            modifier = Modifier
                                                .size(48.dp),
                                            painter = painterResource(R.drawable.outline_check_24),
                                            contentDescription = null,
                                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                                        )

                                        Spacer(modifier = Modifier.height(8.dp))

                                        // This string comes from the feature module's R, not the
                                        // core R imported at the top of the file.
                                        labelW700MelnoTia(
                                            text = stringResource(com.melnotia.simorgh.technical.feature.R.string.my_current_technical_inspection_check_list_is_empty),
                                            fontSize = 18.sp,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            textAlign = TextAlign.Center,
                                        )
                                    }
                                }

                                else -> {

                                    // The list fills the card, with 14dp horizontal and 12dp
                                    // vertical padding, on a surface-coloured background with
                                    // rounded corners.
                                    LazyColumn(
                                        modifier = Modifier
                                            .padding(horizontal = 14.dp, vertical = 12.dp)
                                            .fillMaxSize()
                                            .background(
                                                MaterialTheme.colorScheme.surface,
                                                RoundedCornerShape(32.dp)
                                            ),
                                    ) {
                                        // The key is item.parent.id, so the ids must be unique:
                                        // LazyColumn throws at runtime if two items share a key.
                                        // Stable keys also let each row keep its state when the
                                        // list order changes. Each row receives its index, the
                                        // item, the whole list, the navigation callback and the
                                        // current inspection id.
                                        itemsIndexed(
                                            items = checkListItems,
                                            key = { _, item ->
                                                item.parent.id
                                            }) { index, item ->
                                            ChecklistItem(index,item,checkListItems,navigateToMyCurrentTechnicalInspectionCheckListItemScreen,currentTechnicalInspectionId)
                                        }

                                    }

                                    // The send button needs three things together: the checklist
                                    // is Success and not empty, the inspection state is Success,
                                    // and data.isEligibleToSend is true. For example, a Success
                                    // checklist with three items and an inspection still Loading
                                    // shows no button yet.
                                    when(val technicalInspectionResult = technicalInspectionState.value){
                                        is ApiResult.Success -> {
                                            if (technicalInspectionResult.data.isEligibleToSend){
                                                // The button is full width, aligned to the bottom
                                                // centre and padded by 8dp, with 12sp text and a
                                                // check-circle icon.
                                                MelnoTiaElevatedButton(
                                                    text = stringResource(R.string.button_send_to_sabaf),
                                                    icon = R.drawable.ic_outline_check_circle_24,
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .align(BottomCenter)
                                                        .padding(8.dp),

                                                    fontSize = 12.sp
                                                ) {
                                                    // The button only opens the confirmation sheet. The
                                                    // sheet receives the current id and handles the
                                                    // confirm step.
                                                    onShowMyTechnicalInspectionSendToSabafDialog(true)
                                                }
                                            }
                                        }
                                        else -> { /*no op*/ }
                                    }
                                }
                            }
                        }
                    }

                }
                else -> {
                    /*no op*/
                }
            }

        }





    }

}

/**
 * Renders the two-column detail grid only when state is Success. Loading and Error draw nothing
 * here, so callers show their own loading and error views.
 */
@Composable
fun TechnicalInspectionDetails(
    state: ApiResult<MyTechnicalInspectionValueItemEntity>,
    enableShowMyCurrentTechnicalInspectionDialog: () -> Unit,
    enableShowQuickAnswerDialog: () -> Unit,
){
    // A single when branch chooses the layout. Any state other than ApiResult.Success falls
    // through to the no-op branch.
    when(state){
        is ApiResult.Success -> {

            // A shared header style: bold, 14sp, in the primary colour, using the iransans font
            // family. All four TextFactory headers use it.
            val textStyle = TextStyle(
                fontFamily = iransans,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.primary
            )

            // Unwraps the entity once, so the four value labels below read from the same instance.
            val data = state.data
            // Row measures an unweighted child against the width still left, so fillMaxWidth(0.5f)
            // on the first column takes half the row and plain fillMaxWidth on the second takes
            // the rest. On a 360dp row, that gives 180dp each.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = SpaceEvenly
            ){
                // The first column takes half of the row's width and the second the other half.
                Column (
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .wrapContentHeight(),
                    horizontalAlignment = CenterHorizontally,
                    verticalArrangement = Top
                ) {
                    //---------------------- First Column Data ----------------------
                    //----------------------  Task ----------------------
                    TextFactory(
                        text = stringResource(R.string.my_current_technical_inspection_details_task),
                        style = textStyle,
                        modifier = Modifier,
                        gravity = TextAlign.Center,
                    )

                    // The task value comes from myTechnicalInspectionType.get(true). Like the
                    // other three values, it uses 12sp text in the onSurface colour with 2dp
                    // padding.
                    labelW700MelnoTia(
                        text = data.myTechnicalInspectionType.get(true),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 2.dp),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    //----------------------  Status ----------------------
                    TextFactory(
                        text = stringResource(R.string.my_current_technical_inspection_details_status),
                        style = textStyle,
                        gravity = TextAlign.Center,
                        modifier = Modifier.padding(top = 12.dp)
                    )

                    // The status label shows ticketStatus as given, with no mapping or formatting.
                    labelW700MelnoTia(
                        text = data.ticketStatus,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 2.dp),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
                // The second column fills whatever width the first column left.
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = CenterHorizontally,
                    verticalArrangement = Top
                ) {
                    //---------------------- Second Column Data ----------------------
                    //----------------------  Make ----------------------
                    TextFactory(
                        text = stringResource(R.string.my_current_technical_inspection_details_make),
                        style = textStyle,
                        modifier = Modifier,
                        gravity = TextAlign.Center,
                    )
                    // The make label shows data.brand.
                    labelW700MelnoTia(
                        text = data.brand,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 2.dp),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    //----------------------  Model ----------------------
                    TextFactory(
                        text = stringResource(R.string.my_current_technical_inspection_details_model),
                        style = textStyle,
                        gravity = TextAlign.Center,
                        modifier = Modifier.padding(top = 12.dp)
                    )

                    // The model label shows data.machineModel.
                    labelW700MelnoTia(
                        text = data.machineModel,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = 2.dp),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }

        }
        else -> { /*no op*/ }
    }

}

/**
 * Previews the detail grid in Success with an in-progress value, one day left and empty text
 * fields. Both callbacks are empty lambdas.
 */
@Preview
@Composable
fun TechnicalInspectionDetailsInProgressPreview() {
    // Every preview wraps its content in SimorghTheme and a full-size Surface, so MaterialTheme
    // colours resolve the same way as in the app.
    SimorghTheme {

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.surface
                ) {

                    TechnicalInspectionDetails(
                        ApiResult.Success(
                            MyTechnicalInspectionValueItemEntity(
                                daysLeft = 1,
                                value = TechnicalInspectionStatus.InProgress,
                                technicalInspectionId = "",
                                bodyNumber = "",
                                chassisNumber = "",
                                plate = "",
                                brand = "",
                                model = ""
                            )
                        ),
                        {  },
                        {  }
                    )


                }

            }
}

/**
 * Previews the same Success layout with a ready-to-send value, one day left and empty text fields.
 */
@Preview
@Composable
fun TechnicalInspectionDetailsReadyToSendPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {

            TechnicalInspectionDetails(
                ApiResult.Success(
                    MyTechnicalInspectionValueItemEntity(
                        daysLeft = 1,
                        value = TechnicalInspectionStatus.ReadyToSend,
                        technicalInspectionId = "",
                        bodyNumber = "",
                        chassisNumber = "",
                        plate = "",
                        brand = "",
                        model = ""
                    )
                ),
                {  },
                {  }
            )


        }

    }
}

/**
 * Passing ApiResult.Loading hits the no-op branch of TechnicalInspectionDetails, so this preview
 * shows only the blank surface.
 */
@Preview
@Composable
fun TechnicalInspectionDetailsLoadingPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {
            TechnicalInspectionDetails(
                ApiResult.Loading,
                {  },
                {  }
            )

        }

    }
}

/**
 * Previews ExpandButtonView with the first DetailVisible entry and an empty callback.
 */
@Preview
@Composable
fun ExpandButtonPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {
            ExpandButtonView(
                DetailVisible.entries.first(),
                {  }
            )

        }

    }
}

/**
 * Previews CheckListBottomBar with progress set to 0.5f.
 */
@Preview
@Composable
fun CheckListInProgressPreview() {
    SimorghTheme {

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
        ) {

           CheckListBottomBar(
               progress = 0.5f
           )

        }

    }
}
