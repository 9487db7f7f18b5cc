/*
 * Shows the label_secondary string in the theme's onBackground color, at the default size and
 * weight, inside a Row.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ButtonLabelComposable {
    @Composable
    fun RowScope.Instance() {
        Text(stringResource(id = R.string.label_secondary), color = MaterialTheme.colorScheme.onBackground)
    }
}
