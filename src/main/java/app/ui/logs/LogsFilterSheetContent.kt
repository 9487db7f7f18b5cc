/*
 * Lets the user choose one time range from a two-column grid of options, then either apply it or
 * reset to all time. The current choice lives only in local state while the user taps options, and
 * the caller hears about it only when one of the two buttons is pressed. Both buttons call
 * onSelect with the chosen range before calling onConfirm, so the caller receives the value before
 * it is asked to finish.
 */
package app.ui.logs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.horizontalPadding
import app.home.verticalPadding
import app.ui.checkbox.StyledTextButton
import app.ui.checkbox.minButtonHeight
import com.talvarex.dev.caffeinme.R
import app.ui.checkbox.styledText

/**
 * A null initialFilter is shown as TimeRange.AllTime. onSelect receives the range to apply, and
 * onConfirm is called right after it with no arguments.
 */
@Composable
fun LogsFilterSheetContent(
    initialFilter: TimeRange?,
    onSelect: (TimeRange) -> Unit,
    onConfirm: () -> Unit,
) {
    // remember has no keys, so this value is read from initialFilter only once, when the content
    // first enters composition. A later change to initialFilter while it is still shown will not
    // reset the selection. Tapping options changes only this local value.
    var filter by remember { mutableStateOf(initialFilter ?: TimeRange.AllTime) }

    // The header column has weight(1f, fill = false), so it is measured after the button row and
    // gets at most the space that is left. It is not stretched to fill that space. This keeps the
    // action row on screen when the grid is tall.
    Column(
        modifier =
        Modifier
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .fillMaxWidth()
            .padding(bottom = verticalPadding),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            styledText(
                text = stringResource(R.string.filter_by),
                modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            // Filter options
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(verticalPadding),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An option is marked selected when it equals the local filter by ==. If
                // initialFilter is not one of logsFilterOptions, no option shows as selected until
                // the user taps one. Tapping an already selected option sets the same value again.
                items(logsFilterOptions) { filterOption ->
                    FilterCheckboxOption(
                        option = filterOption,
                        isSelected = filter == filterOption,
                        onSelect = {
                            filter = filterOption
                        },
                    )
                }
            }
        }

        // Action Buttons
        Row(
            modifier =
            Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = verticalPadding),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reset applies at once, without a separate tap on Select. The local filter is set
            // first, so onSelect(filter) reads the new value; for example, with Last7Days chosen,
            // onSelect gets AllTime, then onConfirm runs.
            TextButton(
                onClick = {
                    // Reset the filter to the default state.
                    filter = TimeRange.AllTime

                    // and select it.
                    onSelect(filter)

                    // confirm the selection.
                    onConfirm()
                },
                modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .height(minButtonHeight),
                shape = RoundedCornerShape(24.dp),
                colors =
                ButtonDefaults.buttonColors().copy(
                    containerColor = MaterialTheme.colorScheme.surface,
                ),
                elevation =
                ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 1.dp,
                ),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface),
                content = {
                    styledText(
                        text = stringResource(R.string.reset),
                        modifier =
                        Modifier.padding(horizontal = 24.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                },
            )

            // Reports whatever is selected locally, even if it never changed from the starting
            // value. If nothing was tapped and initialFilter was null, onSelect receives AllTime.
            StyledTextButton(
                modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .height(minButtonHeight),
                text = stringResource(R.string.select),
                onClick = {
                    onSelect(filter)
                    onConfirm()
                },
            )
        }
    }
}
