/*
 * Renders the body of a dialog that asks for a serving size as a number, kept as text in a
 * remembered string state. On entry the text field takes focus, and its display is shaped by
 * ServingSizeVisualTransformation using the unit label read from the settings store. The save
 * button is enabled only for a positive number and hands the state and all three callbacks to
 * LabelSelectAction. The dismiss text calls onDismiss alone.
 */
package app.ui.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import types.LabelSelectAction
import app.ui.checkbox.StyledTextButton
import app.network.DataStoreProvider
import app.input.TextStateUpdater
import app.ui.noRippleClickable
import com.talvarex.dev.caffeinme.R
import java.math.BigDecimal

class AddServingSizeDialogContent(
    private val onValueChange: (String) -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Starts empty and survives recompositions, but returns to empty whenever the dialog
        // leaves and re-enters composition; an empty value keeps save disabled.
        val state = remember { mutableStateOf("") }
        val requester = remember { FocusRequester() }
        
        // Keyed on onDismiss, so the effect runs once when the content enters composition and
        // again only if a different onDismiss instance is passed. It runs after the composition
        // that attaches requester to the text field, so requestFocus has a target.
        LaunchedEffect(onDismiss) {
            requester.requestFocus()
        }
        
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.base_advanced_serving_size_dialog_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            
            // Read during composition, so the label is fetched again on every recomposition of
            // this column, which includes each keystroke because state.value is read here.
            val dataStore = DataStoreProvider.settings()
            val lastServingSize = dataStore.unitLabel()
            
            // Edits go through TextStateUpdater with the same state, and the number keyboard is
            // only a hint, so any text can still reach state and is judged by the enable check
            // below.
            OutlinedTextField(
                value = state.value,
                onValueChange = TextStateUpdater(state, 10),
                singleLine = false,
                textStyle = androidx.compose.ui.text.TextStyle(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.focusRequester(requester),
                visualTransformation = ServingSizeVisualTransformation(lastServingSize, 0),
                shape = RoundedCornerShape(10.dp)
            )
            
            // For example, "12.5" enables save, while "", "0", "-2" and "abc" all leave it
            // disabled.
            val submitButtonText = stringResource(R.string.save)
            // Saving needs a number greater than zero; unparsable input counts as zero
            val isButtonEnabled = (state.value.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO
            
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The enabled flag is recomputed from the current text on each recomposition. The
                // click action is given the MutableState itself rather than a copy of the text, so
                // it sees whatever the field holds at click time.
                StyledTextButton(
                    onClick = LabelSelectAction(state, onValueChange, onSubmit, onDismiss, 2),
                    text = submitButtonText,
                    enabled = isButtonEnabled
                )
                
                // Dismissing bypasses onValueChange and onSubmit entirely and shows no ripple
                // feedback.
                Text(
                    text = stringResource(R.string.dismiss),
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable { onDismiss() },
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
