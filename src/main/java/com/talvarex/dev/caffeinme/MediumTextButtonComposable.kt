/*
 * Draws the label_secondary string at 16sp and medium weight in the theme's onBackground color at
 * half opacity, inside a Row.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object MediumTextButtonComposable {
    @Composable
    fun RowScope.Instance() {
        // copy(alpha = 0.5F) keeps the onBackground hue and sets its opacity to 50%, so this label
        // reads as muted.
        Text(stringResource(id = R.string.label_secondary), color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5F), fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
