/*
 * Builds the settings tab as a scrolling column of rows and owns the bed-time dialog. Every
 * setting is read from a SettingsViewModel flow with collectAsState, so a stored change redraws
 * its row, and the view model is passed to the controls that change it. SettingRow puts a control
 * at a row's end, while ActionRow makes the whole row tappable; both wrap SettingsListItemView.
 * Dialog visibility is remembered locally, and BedTimeDialog writes through the view model's
 * DataStore before closing itself.
 */
package app.settings

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.noRippleClickable
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.TimePickerContent
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

/**
 * The settings tab. [subscription] is the active subscription, null while there is none: the page
 * then offers the upgrade, else the subscription's page on Google Play. [dialogVisible] opens the
 * theme picker with the page. The backup row signs in while no [account] is signed in (no email),
 * and leads to the backup settings page once one is.
 */
@Suppress("LongParameterList", "UnusedParameter")
@Composable
fun SettingsPage(
    paddingValues: PaddingValues,
    settingsViewModel: SettingsViewModel,
    navController: NavHostController,
    subscription: Any?,
    dialogVisible: Boolean,
    onOpenSubscriptions: () -> Unit,
    onOpenSubscriptionsOnGooglePlay: () -> Unit,
    onSignIn: () -> Unit,
    account: BackupAccountInfo?,
    onNavigateToBackupSettings: () -> Unit,
    lastBackupTime: String?,
) {
    // Tied to this composition: work launched in it is cancelled when the page leaves the
    // composition. Only the theme control receives it.
    val scope = rememberCoroutineScope()
    // dialogVisible only seeds this state on the first composition. Because remember has no key, a
    // later change of the parameter does not reopen or close the theme picker.
    val themeDialogVisible = remember { mutableStateOf(dialogVisible) }
    val bedTimeDialogVisible = remember { mutableStateOf(false) }
    // Collected at page level, outside the dialog, so the row shows a newly stored time as soon as
    // the flow emits it.
    val bedTime = settingsViewModel.bedTimeText.collectAsState()
    // The given paddingValues are applied before verticalScroll and stay put. The horizontal and
    // vertical padding after it belongs to the scrolled content and moves with it.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Null takes the upgrade path, with TertiaryChipLambda's content at the end. Any other
        // value opens Google Play; that row has no end content, so it shows the Clickable arrow.
        if (subscription == null) {
            ActionRow(R.string.settings_item_upgrade, R.drawable.ic_premium, onOpenSubscriptions) {
                TertiaryChipLambda.instance.invoke()
            }
        } else {
            ActionRow(R.string.settings_manage_subscription, R.drawable.ic_premium, onOpenSubscriptionsOnGooglePlay)
        }
        SettingRow(R.string.settings_daily_limit, R.drawable.ic_coffee_bean) {
            CaffeineIntakeRow(settingsViewModel, settingsViewModel.caffeineLimit.collectAsState())
        }
        SettingRow(R.string.settings_half_life, R.drawable.ic_chart_filled) {
            HalfLifeRow(settingsViewModel, settingsViewModel.caffeineHalfLife.collectAsState())
        }
        // Same control as the daily limit, but with 0 and 1 passed where the limit row keeps the
        // defaults.
        SettingRow(R.string.settings_sleep_threshold, R.drawable.ic_notification) {
            CaffeineIntakeRow(settingsViewModel, settingsViewModel.sleepThreshold.collectAsState(), 0, 1)
        }
        // Tapping only sets bedTimeDialogVisible. The dialog is composed after the column, and the
        // end text shows the collected bedTimeText.
        ActionRow(R.string.settings_bed_time, R.drawable.ic_access_time, { bedTimeDialogVisible.value = true }) {
            Text(text = bedTime.value, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        SettingRow(R.string.settings_theme, R.drawable.ic_theme_color) {
            // SettingsDialogContent is a function object, and the trailing () invokes it inside
            // this row's composable content. It receives the theme state, the visibility flag and
            // the page scope.
            SettingsDialogContent(settingsViewModel.theme.collectAsState(), themeDialogVisible, scope, settingsViewModel)()
        }
        SettingRow(R.string.settings_units, R.drawable.ic_compound) {
            VolumeUnitSelector(settingsViewModel, settingsViewModel.unit.collectAsState())()
        }
        SettingRow(R.string.settings_send_usage_data, R.drawable.ic_info) {
            UsageSwitchContent(settingsViewModel, settingsViewModel.sendUsageData.collectAsState())
        }
        // An account that is null or has no email routes to sign-in. The caption is built only
        // when lastBackupTime is known; otherwise the empty subtitle makes the row hide its second
        // line.
        ActionRow(
            R.string.backup_and_sync,
            R.drawable.ic_gdrive,
            if (account?.email == null) onSignIn else onNavigateToBackupSettings,
            lastBackupTime?.let { stringResource(R.string.backup_caption, it) } ?: "",
        )
        SettingRow(R.string.settings_version, R.drawable.ic_settings_item) { VersionTextLambda.instance.invoke() }
    }
    // Composed outside the column, so it does not scroll. When the flag turns false the dialog
    // leaves composition and its picker state is dropped, so the next opening starts again from
    // the stored bed time.
    if (bedTimeDialogVisible.value) {
        BedTimeDialog(settingsViewModel, bedTimeDialogVisible)
    }
}

/** A row that shows one setting at its end and changes it there. */
@Composable
private fun SettingRow(title: Int, icon: Int, content: @Composable () -> Unit) =
    SettingsListItemView(title = stringResource(title), leadingIcon = icon, endIcon = content)

/** A row that opens something when tapped. */
@Composable
private fun ActionRow(
    title: Int,
    icon: Int,
    onClick: () -> Unit,
    subTitle: String = "",
    content: (@Composable () -> Unit)? = null,
) = SettingsListItemView(Modifier.noRippleClickable(onClick), ClickableItemType, stringResource(title), icon, subTitle, endIcon = content)

/** The bed-time picker: OK stores today's date at the chosen time. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BedTimeDialog(viewModel: SettingsViewModel, visible: MutableState<Boolean>) {
    // Read when the dialog first composes. rememberTimePickerState takes the hour and minute only
    // as starting values, so a stored change does not move an open picker.
    val bedTime = viewModel.bedTime.value
    // The picker's clock format follows the device's 12/24-hour system setting.
    val state = rememberTimePickerState(bedTime.hour, bedTime.minute, DateFormat.is24HourFormat(LocalContext.current))
    // Back or a tap outside closes the dialog without writing.
    BasicAlertDialog(onDismissRequest = { visible.value = false }) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background, RoundedCornerShape(20.dp))
                .padding(24.dp)
        ) {
            TimePickerContent(0, state)
            Row(modifier = Modifier.align(Alignment.End)) {
                TextButton(onClick = { visible.value = false }) { MutedButtonTextLambda.instance.invoke(this) }
                // OK joins today's local date with the picked time in the system zone. For
                // example, 22:30 gives the epoch milliseconds of 22:30 today, even if that time
                // has already passed. The edit runs in viewModelScope, so it can complete after
                // this dialog leaves composition, which happens at once.
                TextButton(onClick = {
                    val millis = LocalDate.now().atTime(state.hour, state.minute)
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    viewModel.viewModelScope.launch { viewModel.dataStore.edit(SetBedTimeLambda(millis, null)) }
                    visible.value = false
                }) { BoldButtonTextLambda.instance.invoke(this) }
            }
        }
    }
}
