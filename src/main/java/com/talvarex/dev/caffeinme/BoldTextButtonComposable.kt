/*
 * Draws the primary_label string as bold 16sp text in the theme's secondary color, inside a Row.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object BoldTextButtonComposable {
    @Composable
    fun RowScope.Instance() {
        Text(stringResource(id = R.string.primary_label), color = MaterialTheme.colorScheme.secondary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
