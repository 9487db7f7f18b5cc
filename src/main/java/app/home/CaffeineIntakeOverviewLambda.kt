/*
 * Draws a tappable rounded card explaining the caffeine level, as an object of the composable
 * function type taking an AnimatedVisibilityScope, which it never reads. Taps reach onClick
 * through a CallbackAction, and the card stacks a text with one string resource highlighted inside
 * another, then a styledText description.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.callbacks.CallbackAction
import app.ui.noRippleClickable
import app.ui.surface
import app.ui.checkbox.styledText
import com.talvarex.dev.caffeinme.R

class CaffeineIntakeOverviewLambda(
    private val onClick: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on onClick, so the action is rebuilt only when a different callback arrives and
        // otherwise survives recomposition.
        val clickAction = remember(onClick) { CallbackAction(onClick, 13) }
        // The first padding spaces the card from its surroundings, the surface draws the rounded
        // background, and the second padding keeps the text off that edge.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .fillMaxWidth()
                .surface(
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.background
                )
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .noRippleClickable(clickAction),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            val caffeineLevelText = stringResource(R.string.caffeine_level_explanation)
            val highlightedPart = stringResource(R.string.the_worlds_most_consumed_drug)
            // Only the first occurrence of the highlighted phrase is styled, and the end is
            // exclusive: a phrase starting at index 20 that is 10 characters long gives a span
            // from 20 until 30.
            val startIndex = caffeineLevelText.indexOf(highlightedPart)
            val endIndex = startIndex + highlightedPart.length
            val annotatedString = buildAnnotatedString {
                append(caffeineLevelText)
                // This span's tertiary color and Black weight take precedence over the Text's
                // onBackground color and W500 weight, for that range only.
                addStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.tertiary,
                        fontWeight = FontWeight.Black
                    ),
                    start = startIndex,
                    end = endIndex
                )
            }
            // The line height works out to 12 × 1.35 = 16.2sp.
            Text(
                text = annotatedString,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 12.sp * 1.35f,
            )
            styledText(
                text = stringResource(R.string.caffeine_log_description),
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
            )
        }
    }

}
