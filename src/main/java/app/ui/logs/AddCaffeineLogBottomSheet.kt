/*
 * Builds the bottom-sheet form for logging a caffeine intake. It has fields for a drink name, a
 * serving size with preset chips, the caffeine amount, optional notes and a date and time, plus a
 * checkbox offered only for user-defined drinks. AddCaffeineLogBottomSheet only wraps
 * AddCaffeineLogView in BetterModalBottomSheet. The view never changes log itself: it keeps only
 * UI-local state (notes text with its cursor, the checkbox, the dialog flag, scroll positions) and
 * sends every edit out through a callback. Date and time live in caller-owned picker states, and
 * combineDateAndTime folds them into epoch millis both for the reported timestamp and for the
 * displayed date. The enabled flag gates the notes field, the unit shortcuts and the checkbox;
 * while it is false, taps on those controls call launchBillingFlow.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.logs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.BetterModalBottomSheet
import app.locale.LocaleFormats
import app.network.DataStoreProvider
import app.settings.VolumeUnit
import app.ui.checkbox.CustomTextField
import app.ui.checkbox.StyledTextButton
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.scrollWith
import app.ui.noRippleClickable as simpleClickable
import app.ui.surface as surfaceBackground
import app.util.GeneralUtils
import com.talvarex.dev.caffeinme.R
import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

/**
 * Hosts the form in BetterModalBottomSheet and forwards every argument unchanged to
 * AddCaffeineLogView, passing caffeineLog as log; dismissing the sheet calls onDismiss.
 */
@Composable
internal fun AddCaffeineLogBottomSheet(
    caffeineLog: CaffeineLog,
    servingSizeInput: String,
    servingSize: Int,
    timePickerState: TimePickerState,
    datePickerState: DatePickerState,
    enabled: Boolean,
    servingSizes: List<ServingSize>,

    onDismiss: () -> Unit,
    showTimePicker: () -> Unit,
    showDatePicker: () -> Unit,
    launchBillingFlow: () -> Unit,
    onSizeChanged: (String) -> Unit,
    onIncrementSizeClick: () -> Unit,
    onDecrementClick: () -> Unit,

    onCaffeineIntakeChanged: (String) -> Unit,
    onDrinkNameChanged: (String) -> Unit,
    onTimestampChanged: (Long) -> Unit,
    onAdditionalInfoChanged: (String) -> Unit,
    onAddClick: (Boolean) -> Unit,

    onAddServingSize: (String) -> Unit,
    onDeleteServingSize: (ServingSize) -> Unit,

    servingSizeTooSmall: Boolean
) {
    BetterModalBottomSheet(
        onDismiss = onDismiss
    ) {
        AddCaffeineLogView(
            servingSizeInput = servingSizeInput,
            servingSize = servingSize,
            log = caffeineLog,
            enabled = enabled,
            datePickerState = datePickerState,
            timePickerState = timePickerState,
            servingSizes = servingSizes,

            showTimePicker = showTimePicker,
            showDatePicker = showDatePicker,
            launchBillingFlow = launchBillingFlow,
            onSizeChanged = onSizeChanged,
            onIncrementSizeClick = onIncrementSizeClick,
            onDecrementClick = onDecrementClick,

            onCaffeineIntakeChanged = onCaffeineIntakeChanged,
            onDrinkNameChanged = onDrinkNameChanged,
            onTimestampChanged = onTimestampChanged,
            onAdditionalInfoChanged = onAdditionalInfoChanged,
            onAddClick = onAddClick,

            onAddServingSize = onAddServingSize,
            onDeleteServingSize = onDeleteServingSize,
            servingSizeTooSmall = servingSizeTooSmall
        )
    }
}

/**
 * Reads log, servingSizeInput and servingSize and reports each edit through a callback rather than
 * changing them, so the caller must pass updated values back for the form to change.
 * servingSizeInput is the text of the size field, while the Int servingSize is what the caffeine
 * amount field displays.
 */
@Composable
fun AddCaffeineLogView(
    modifier: Modifier = Modifier,
    servingSizeInput: String,
    servingSize: Int,
    log: CaffeineLog,
    enabled: Boolean,
    datePickerState: DatePickerState,
    timePickerState: TimePickerState,
    servingSizes: List<ServingSize>,

    showTimePicker: () -> Unit,
    showDatePicker: () -> Unit,
    launchBillingFlow: () -> Unit,
    onSizeChanged: (String) -> Unit,
    onIncrementSizeClick: () -> Unit,
    onDecrementClick: () -> Unit,

    onCaffeineIntakeChanged: (String) -> Unit,
    onDrinkNameChanged: (String) -> Unit,
    onTimestampChanged: (Long) -> Unit,
    onAdditionalInfoChanged: (String) -> Unit,
    onAddClick: (Boolean) -> Unit,

    onAddServingSize: (String) -> Unit,
    onDeleteServingSize: (ServingSize) -> Unit,

    servingSizeTooSmall: Boolean,
) {
    // Used only as a trigger: each unit shortcut flips it, which reruns the cursor effect below,
    // and its value is read nowhere else.
    var isExpanded = remember { mutableStateOf(false) }
    // Keyed on log.additionalInfo, so whenever the caller passes different notes the local value
    // is rebuilt from them; a null note becomes an empty field.
    var additionalInfoTextField = remember(log.additionalInfo) {
        mutableStateOf(TextFieldValue(log.additionalInfo.orEmpty()))
    }

    // Moves the cursor to the end of the notes on first composition and after each flip of
    // isExpanded. This matters after a shortcut inserts text, because TextFieldValue(newText)
    // starts with its selection at zero, which would leave the cursor before the inserted label.
    LaunchedEffect(isExpanded.value) {
        val cursorPosition = additionalInfoTextField.value.text.length
        additionalInfoTextField.value = additionalInfoTextField.value.copy(
            selection = TextRange(cursorPosition)
        )
    }

    // Starts unchecked each time this view enters composition and is not keyed on log, so it keeps
    // its value if the drink changes; its value is what onAddClick receives.
    val checkboxChecked = remember { mutableStateOf(false) }

    // Shared by the outer column and the notes field's scrollWith modifier.
    val scrollState = rememberScrollState()

    // Reruns whenever the picked date, hour or minute changes, and also once when the view first
    // composes, so the caller receives a timestamp even if the user never opens the pickers.
    LaunchedEffect(
        datePickerState.selectedDateMillis,
        timePickerState.hour,
        timePickerState.minute
    ) {
        onTimestampChanged(combineDateAndTime(datePickerState, timePickerState))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            // intercepts taps on empty areas of the sheet
            .simpleClickable {}
            .padding(
                horizontal = horizontalPadding, vertical = verticalPadding
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Read once here and reused by most children; each chip item reads it again inside its
            // own item scope.
            val colorScheme = MaterialTheme.colorScheme

            // body
            CustomTextField(
                value = log.drink.name,
                onValueChange = onDrinkNameChanged,
                modifier = Modifier
                    .fillMaxWidth(0.75f)
                    .height(44.dp),
                trailingIcon = {
                    if (log.drink.name.isNotEmpty()) {
                        // The clear button appears only while the name is non-empty and reports an
                        // empty name; an empty or whitespace-only name also marks the field as an
                        // error and keeps the add button disabled.
                        IconButton(onClick = { onDrinkNameChanged("") }) {
                            Icon(Icons.Default.Clear, contentDescription = null)
                        }
                    }
                },
                innerHeight = 36.dp,
                placeholder = stringResource(2131755132),
                textStyle = TextStyle(
                    color = colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                ),
                isError = log.drink.name.isBlank(),
            )

            Spacer(Modifier.height(12.dp))

            // Serving size section: the typed size field, then the add-size label and the preset
            // chips.
            SectionHeader(stringResource(2131755280))

            Spacer(Modifier.height(12.dp))

            // servingSizeTooSmall is passed as the view's error flag. Inside that view, the flag drives
            // the error styling and the red divider.
            ServingSizeInputView(
                servingSizeInput,
                onSizeChanged,
                onIncrementSizeClick,
                onDecrementClick,
                DataStoreProvider.getUnitOfMeasurement(),
                servingSizeTooSmall
            )

            Spacer(Modifier.height(12.dp))

            // scrollToIndex holds -1 when no scroll is requested. The effect reruns on each change
            // and animates only for an index of zero or more; the animation runs in the remembered
            // scope, so a later key change does not cancel one already in flight.
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            val scrollToIndex = remember { mutableIntStateOf(-1) }

            LaunchedEffect(scrollToIndex.intValue) {
                if (scrollToIndex.intValue >= 0) {
                    coroutineScope.launch {
                        listState.animateScrollToItem(scrollToIndex.intValue)
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Declared inside the Row, so the dialog's open flag starts false each time this
                // part enters composition.
                val showAddServingSize = remember { mutableStateOf(false) }

                // Tapping this label only sets the flag; the dialog itself is composed below while
                // the flag is true.
                Box(
                    modifier = Modifier
                        .simpleClickable { showAddServingSize.value = true }
                        .surfaceBackground(
                            shape = RoundedCornerShape(8.dp),
                            color = colorScheme.surface,
                            elevation = 4.dp
                        )
                        .padding(horizontal = 16.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = stringResource(2131755256),
                        color = colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Black
                    )
                }

                if (showAddServingSize.value) {
                    // Besides onAddServingSize for submit, the dialog receives onSizeChanged as
                    // its value callback, so anything it reports through onValueChange reaches the
                    // same handler as the size field; closing it only clears the flag.
                    AddServingSizeDialog(
                        onSubmit = onAddServingSize,
                        onValueChange = onSizeChanged,
                        onDismiss = { showAddServingSize.value = false }
                    )
                }

                // Uses listState so scrollToIndex can drive it. Each size becomes its own item,
                // without a key, in list order.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    servingSizes.forEach { servingSize ->
                        item {
                            val colorScheme = MaterialTheme.colorScheme
                            // A chip counts as selected when its name equals the size field's text
                            // exactly. Tapping a chip sends its name through onSizeChanged, so it
                            // shows as selected once the caller passes that name back; typing text
                            // identical to a name selects that chip too.
                            val isSelected = servingSize.name == servingSizeInput
                            // Selected chips get a full primary border, the others the same color
                            // at 66% alpha.
                            val border = when (isSelected) {
                                true -> BorderStroke(1.dp, colorScheme.primary)
                                false -> BorderStroke(1.dp, colorScheme.primary.copy(alpha = 0.66f))
                            }
                            // Height is capped at 36dp, and animateContentSize animates the button
                            // when its content size changes.
                            OutlinedButton(
                                onClick = { onSizeChanged(servingSize.name) },
                                modifier = Modifier
                                    .heightIn(max = 36.dp)
                                    .animateContentSize(),
                                shape = RoundedCornerShape(24.dp),
                                border = border,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = colorScheme.onSurface,
                                    contentColor = colorScheme.primary,
                                ),
                            ) {
                                // The delete control sits inside the size button. Tapping it
                                // deletes the size and does not select it.
                                // Only user-defined sizes can be deleted.
                                if (servingSize.isUserDefined) {
                                    // A 16dp button holding a 14dp icon; its click calls
                                    // onDeleteServingSize with this size.
                                    IconButton(
                                        onClick = {
                                            onDeleteServingSize.invoke(servingSize)
                                        },
                                        modifier = Modifier
                                            .size(16.dp)
                                            .animateContentSize(),
                                    ) {
                                        Icon(
                                            Icons.Default.Clear,
                                            modifier = Modifier
                                                .size(14.dp)
                                                .animateContentSize(),
                                            contentDescription = "delete custom serving size",
                                            tint = colorScheme.primary,
                                        )
                                    }
                                }

                                // Fixed 2dp gap between the optional delete icon and the name.
                                Spacer(modifier = Modifier.width(2.dp))

                                Text(
                                    servingSize.name,
                                    style = MaterialTheme.typography.bodyLarge.copy(
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Caffeine amount section: the servingSize argument is displayed as text, with the
            // unit label read from resources.
            SectionHeader(stringResource(2131755065))
            Spacer(Modifier.height(8.dp))
            val caffeineUnit = stringResource(2131755324)
            // Edits whose text equals the current number are dropped, so onCaffeineIntakeChanged
            // only sees changed text, passed as typed for the caller to parse. For example, with
            // servingSize 95 a callback carrying "95" is ignored and "950" is forwarded.
            CustomTextField(
                value = servingSize.toString(),
                onValueChange = {
                    if (it != servingSize.toString()) onCaffeineIntakeChanged(it)
                },
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .fillMaxWidth(0.5f),
                leadingIcon = {},
                trailingIcon = {},
                textStyle = TextStyle(
                    color = colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                ),
                suffix = { caffeineUnit },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
            )

            Spacer(Modifier.height(24.dp))

            // Notes section. The field keeps its own TextFieldValue so that cursor and selection
            // survive typing, and reports only the text.
            SectionHeader(stringResource(2131755041))
            Spacer(Modifier.height(8.dp))
            // When enabled the field is at least 112dp tall, otherwise 56dp; both cases cap at
            // 156dp.
            TextField(
                value = additionalInfoTextField.value,
                onValueChange = { additionalInfoTextField.value = it; onAdditionalInfoChanged(it.text) },
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .heightIn(min = if (enabled) 112.dp else 56.dp, max = 156.dp)
                    .padding(bottom = 1.dp)
                    .surfaceBackground(
                        shape = RoundedCornerShape(8.dp),
                        color = colorScheme.surface,
                        border = BorderStroke(1.dp, colorScheme.background),
                        elevation = 0.5.dp
                    )
                    .scrollWith(scrollState)
                    .simpleClickable {
                        // While disabled, a tap on the field opens the billing flow, and the
                        // placeholder below shows an image instead of text.
                        if (!enabled) launchBillingFlow()
                    },
                enabled = enabled,
                textStyle = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Light,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                placeholder = {
                    if (!enabled) {
                        Image(
                            painter = painterResource(2131165408),
                            contentDescription = null
                        )
                    }
                },
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorScheme.surface,
                    unfocusedContainerColor = colorScheme.surface.copy(alpha = 0.5f),
                    disabledContainerColor = colorScheme.background.copy(alpha = 0.5f),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )

            // The unit shortcuts are composed only when enabled is true.
            if (enabled) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // One button per entry of servingUnitIds, in that order, each showing the
                    // localized string.
                    items(servingUnitIds) { textId ->
                        val text = stringResource(textId)
                        // Appends the label to the end of the current notes with no separator,
                        // replaces the local value with that text, reports it, and flips
                        // isExpanded so that the cursor effect places the cursor after the
                        // inserted label.
                        TextButton(
                            onClick = {
                                val newText = additionalInfoTextField.value.text + text
                                additionalInfoTextField.value = TextFieldValue(newText)
                                onAdditionalInfoChanged(newText)
                                isExpanded.value = !isExpanded.value
                            }
                        ) {
                            Text(text)
                        }
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            // Shows the combined date and time; the pickers themselves are opened by the caller
            // through showDatePicker and showTimePicker.
            DateTimePickerView(
                datePickerState = datePickerState,
                timePickerState = timePickerState,
                showDatePicker = showDatePicker,
                showTimePicker = showTimePicker
            )

            Spacer(Modifier.height(24.dp))

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox row has content only for user-defined drinks; for other drinks the
                // row is empty.
                if (log.drink.isUserDefined) {
                    // When not enabled, toggling leaves checkboxChecked unchanged and opens the
                    // billing flow instead.
                    roundedCornerCheckbox(
                        text = stringResource(2131755268),
                        textColor = colorScheme.onBackground,
                        fontSize = 14.sp,
                        checked = checkboxChecked.value,
                        backgroundColor = colorScheme.surface,
                        onCheckedChange = { checked ->
                            if (enabled) checkboxChecked.value = checked else launchBillingFlow()
                        }
                    )
                    // When not enabled, an image beside the checkbox also opens the billing flow
                    // when tapped, followed by an 8dp gap.
                    if (!enabled) {
                        Image(
                            painter = painterResource(2131165408),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .size(22.dp)
                                .simpleClickable { launchBillingFlow() }
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                }
            }

            Spacer(Modifier.height(12.dp))

            // Requires a non-blank drink name and a parsed size strictly above
            // CaffeineLog.MIN_SERVING_SIZE, so a size equal to the minimum keeps the button
            // disabled. The check is computed here from servingSizeInput and does not read
            // servingSizeTooSmall, so the two conditions are evaluated separately.
            val isAddEnabled = log.drink.name.isNotBlank() &&
                DataStoreProvider.parseServingSize(servingSizeInput) > CaffeineLog.MIN_SERVING_SIZE
            // Passes the checkbox state as the only argument.
            StyledTextButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2131755267),
                enabled = isAddEnabled,
                onClick = { onAddClick(checkboxChecked.value) }
            )

            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Shows the add-size form in a BasicAlertDialog; dismissing it by tapping outside or pressing back
 * calls onDismiss.
 */
@Composable
fun AddServingSizeDialog(
    onSubmit: (String) -> Unit,
    onValueChange: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = { onDismiss() },
        modifier = Modifier,
    ) {
        // AddServingSizeDialogContent takes its callbacks in the order value change, submit,
        // dismiss, which differs from this function's parameter order. Its return value is called
        // at once to emit the dialog content.
        AddServingSizeDialogContent(onValueChange, onSubmit, onDismiss)()
    }
}

/**
 * Renders the date and time side by side in one rounded row; tapping the date text calls
 * showDatePicker, and tapping the time text calls showTimePicker. The date half formats the
 * combined timestamp, while the time half reads hour and minute straight from timePickerState.
 */
@Composable
fun DateTimePickerView(
    datePickerState: DatePickerState,
    timePickerState: TimePickerState,
    showDatePicker: () -> Unit,
    showTimePicker: () -> Unit
) {
    // The context feeds the locale-dependent fragments of the time pattern.
    val localContext = LocalContext.current
    val colorScheme = MaterialTheme.colorScheme
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceBackground(
                shape = RoundedCornerShape(8.dp),
                color = colorScheme.surface,
                border = BorderStroke(1.dp, colorScheme.background.copy(alpha = 0.5f))
            )
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Recomputed on every recomposition, so the shown date follows the picker states without
        // extra state; with no selected date it shows today's local date.
        val timestamp = combineDateAndTime(datePickerState, timePickerState)
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_date_range),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp)
            )
            // The two trailing spaces are literal text in the pattern and pad the date string.
            Text(
                text = GeneralUtils.formatMillis(timestamp, "yyyy.MM.dd  "),
                modifier = Modifier.simpleClickable { showDatePicker() },
                color = colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // With fill set to false, the divider takes at most its share of the row and stays 1dp
        // wide and 16dp tall between the two equally weighted halves.
        VerticalDivider(
            modifier = Modifier
                .weight(1f, fill = false)
                .width(1.dp)
                .height(16.dp)
        )

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_access_time),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp)
            )

            // Only hour and minute are shown. The pattern joins what LocaleFormats.hourPattern and
            // LocaleFormats.amPmPattern return around ":mm", so the displayed format depends
            // wholly on those two results.
            val time = LocalTime.of(timePickerState.hour, timePickerState.minute)
            val formattedTime = time.format(
                DateTimeFormatter.ofPattern(
                    "${
                        LocaleFormats.hourPattern(localContext.applicationContext)
                    }:mm${
                        LocaleFormats.amPmPattern(localContext)
                    }"
                )
            )

            Text(
                text = formattedTime,
                modifier = Modifier
                    .simpleClickable { showTimePicker() },
                color = colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Draws a section title between two 48dp lines, all in the primary color.
 */
@Composable
fun SectionHeader(title: String) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        HorizontalDivider(
            modifier = Modifier.width(48.dp),
            color = MaterialTheme.colorScheme.primary
        )
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        HorizontalDivider(
            modifier = Modifier.width(48.dp),
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Size input with decrement and increment arrows. When isError is true, the field is drawn as an
 * error and a red divider slides in below it.
 */
@Composable
fun ServingSizeInputView(
    userInput: String,
    onValueChange: (String) -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    unitOfMeasurement: VolumeUnit,
    isError: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        val unitOfMeasure = DataStoreProvider.getUnitOfMeasurement().label()
        // Every edit is forwarded as typed, and the down and up arrows call onDecrement and
        // onIncrement; the new value comes back from the caller as userInput.
        CustomTextField(
            value = userInput,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .heightIn(min = 44.dp),
            leadingIcon = {
                IconButton(onClick = onDecrement) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                }
            },
            trailingIcon = {
                IconButton(onClick = onIncrement) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            },
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
            isError = isError,
            suffix = { unitOfMeasure },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
        )

        AnimatedVisibility(
            visible = isError
        ) {
            HorizontalDivider(color = MaterialTheme.colorScheme.error)
        }
    }
}

/**
 * Builds epoch millis from the date picker's day and the time picker's hour and minute, treating
 * the result as local time in the device zone.
 */
fun combineDateAndTime(datePickerState: DatePickerState, timePickerState: TimePickerState): Long {
    // When no date is selected, the current moment is used instead, read in the device zone so
    // that it keeps today's local date. Only the hour and minute are replaced, so in that case the
    // seconds and nanos of the current time stay in the result. A picked date starts at midnight,
    // so its seconds are zero.
    val nowUtcMillis = datePickerState.selectedDateMillis ?: System.currentTimeMillis()
    // A selected date is read in UTC because the Material date picker stores a day as its start in
    // UTC; reading it in a zone west of UTC would give the previous day.
    val nowUtc = Instant.ofEpochMilli(nowUtcMillis).atZone(if (datePickerState.selectedDateMillis == null) ZoneId.systemDefault() else ZoneId.of("UTC"))
    val localDateTime = nowUtc.toLocalDateTime()
    // Only hour and minute are replaced; the date part stays as read above.
    val newDateTime = localDateTime
        .withHour(timePickerState.hour)
        .withMinute(timePickerState.minute)
    // The local date-time is placed in the device zone. For example, a picked day stored as its
    // UTC midnight, with hour 14, minute 30 and a device zone of UTC+2, becomes 14:30 local on
    // that day, which is 12:30 UTC. A local time inside a daylight-saving gap is moved forward by
    // the length of the gap.
    return newDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

/**
 * Resource ids of the labels offered as notes shortcuts, shown left to right in this order.
 */
val servingUnitIds = listOf(
    R.string.ounce_short,
    R.string.shot,
    R.string.milliliter_short,
)
