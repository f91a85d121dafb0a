/*
 * Shows a modal bottom sheet where the user picks a dark-theme setting. DarkModeBottomSheetDialog
 * gets a DarkModeViewModel from Hilt, collects its settings state and passes that state, a sheet
 * state and callbacks to DarkModeDialog. DarkModeDialog shows a loading text until the state is
 * Success, then renders SettingsPanel. Each of its three radio rows sends its DarkThemeConfig to
 * updateDarkThemeConfig. No selection is kept locally: the checked row comes only from the
 * collected settings, so a tap shows up once the view model emits new state.
 */
package com.melnotia.simorgh.feature.ui.userProfile.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melnotia.simorgh.core.data.enums.SettingsUiState
import com.melnotia.simorgh.core.data.enums.UserEditableSettings
import com.melnotia.simorgh.core.designSystem.SimorghTheme
import com.melnotia.simorgh.core.designSystem.component.labelW700MelnoTia
import com.melnotia.simorgh.core.model.prefrences.DarkThemeConfig
import com.melnotia.simorgh.technical.feature.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DarkModeBottomSheetDialog(
    viewModel : DarkModeViewModel = hiltViewModel(),
    onDismissDialog : () -> Unit
){
    // Collection pauses while the lifecycle is below STARTED, so the sheet only recomposes with
    // state gathered while it is visible.
    val state by viewModel.settingsUiState.collectAsStateWithLifecycle()
    // Remembered here so the sheet's expand and hide state survives recomposition. DarkModeDialog
    // receives it as a parameter instead of creating its own.
    val sheetState = rememberModalBottomSheetState()
    DarkModeDialog(
        settingsUiState = state,
        onDismissDialog =onDismissDialog ,
        onChangeDarkThemeConfig =viewModel::updateDarkThemeConfig ,
        state =sheetState
    )
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DarkModeDialog(
    settingsUiState : SettingsUiState,
    onDismissDialog : () -> Unit,
    onChangeDarkThemeConfig :(DarkThemeConfig) -> Unit,
    state :SheetState
){
    // onDismissRequest fires when the user taps the scrim or swipes the sheet down. The sheet
    // stays in composition until the caller stops emitting this dialog in response.
    ModalBottomSheet(
        onDismissRequest = onDismissDialog,
        sheetState =state,
        containerColor = MaterialTheme.colorScheme.background
    ){
        Column(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
           // The title text comes from the core module's resources, while the other strings come
           // from this feature module's R.
           labelW700MelnoTia(text=stringResource(id = com.melnotia.simorgh.technical.core.R.string.dialog_dark_mode_description), fontSize = 16.sp, lineHeight = 24.sp)
            Spacer(modifier = Modifier.height(9.dp))
            // Loading shows only a placeholder line. Only Success carries the settings that the
            // radio rows need.
            when (settingsUiState) {
                SettingsUiState.Loading -> {
                    Text(
                        text =stringResource(R.string.setting_loading),
                        modifier = Modifier.padding(vertical = 16.dp)
                    )
                }
                is SettingsUiState.Success -> {
                    SettingsPanel(
                        settings =settingsUiState.settings,
                        onChangeDarkThemeConfig =onChangeDarkThemeConfig
                    )
                }
            }
            Spacer(modifier = Modifier.height(9.dp))
        }

    }
}

@Composable
private fun SettingsPanel(
    settings : UserEditableSettings,
    onChangeDarkThemeConfig :(DarkThemeConfig) -> Unit
){
    // selectableGroup marks these rows as one single-choice group for accessibility services.
    Column(modifier = Modifier.selectableGroup()) {
        // Each row is checked only when its config equals the stored one. For example, if the
        // stored value is DARK, only the third row is checked. Tapping the first row sends
        // FOLLOW_SYSTEM, and the check moves after the new state arrives.
        SettingsDialogThemeChooserRow(
            text = stringResource(R.string.setting_dark_follow_system),
            selected = settings.darkThemeConfig == DarkThemeConfig.FOLLOW_SYSTEM,

            ) {onChangeDarkThemeConfig(DarkThemeConfig.FOLLOW_SYSTEM) }
        SettingsDialogThemeChooserRow(
            text = stringResource(R.string.setting_dark_light),
            selected = settings.darkThemeConfig == DarkThemeConfig.LIGHT,

            ) { onChangeDarkThemeConfig(DarkThemeConfig.LIGHT) }
        SettingsDialogThemeChooserRow(
            text = stringResource(R.string.setting_dark_dark),
            selected = settings.darkThemeConfig == DarkThemeConfig.DARK,

            ) { onChangeDarkThemeConfig(DarkThemeConfig.DARK) }
    }
}

@Composable
fun SettingsDialogThemeChooserRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {


    // The whole row is the click target, so tapping either the text or the indicator calls onClick
    // once. Role.RadioButton gives the row radio semantics.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Radio Indicator
        RadioButton(
            selected = selected,
            onClick = null // handled by row
        )
        // Fixed gap between the indicator and its label, so labels line up in every row.
        Spacer(modifier = Modifier.width(8.dp))

        // Text Label
        Text(
            text = text,
        )
    }
}

/**
 * PreviewLightDark renders this function in both light and dark configurations. Only the theme
 * wrapper is composed.
 */
@PreviewLightDark
@Composable
fun DarkModePreviewLight() {
    SimorghTheme{

    }
}
