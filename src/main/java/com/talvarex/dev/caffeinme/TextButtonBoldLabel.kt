/*
 * Renders the adjust_settings string as a bold 16 sp label in the theme's secondary colour, as a
 * RowScope extension for use inside a button row.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.TextButtonBoldLabel() {
    Text(
        text = stringResource(R.string.adjust_settings),
        color = MaterialTheme.colorScheme.secondary,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    )
}
