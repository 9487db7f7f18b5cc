/*
 * Renders the backup_and_sync string as a medium-weight 16 sp label in the onBackground colour at
 * 50% alpha, as a RowScope extension for button rows.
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
fun RowScope.TextButtonMediumLabel() {
    Text(
        text = stringResource(R.string.backup_and_sync),
        color = MaterialTheme.colorScheme.onBackground.copy(.5f),
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp
    )
}
