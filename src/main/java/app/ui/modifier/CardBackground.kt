package app.ui.modifier

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.surface

/** The statistics sheet's cards: a [surface] of [color] in [shape]. */
@Composable
fun Modifier.cardBackground(shape: RoundedCornerShape, color: Color = MaterialTheme.colorScheme.surface): Modifier =
    surface(shape = shape, color = color)
