/*
 * Picks the delete-account dialog's message, colour and font weight from a backup Status. Each
 * choice branches only on ErrorStatus, so every other status gets the warning text in the normal
 * style.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.talvarex.dev.caffeinme.ui.backup.ErrorStatus
import com.talvarex.dev.caffeinme.ui.backup.Status

// The delete-account dialog's message: the warning before deleting, the failure after an error.
val Status.deleteAccountDialogMessageResId: Int
    get() = if (this is ErrorStatus) R.string.delete_account_failed else R.string.delete_account_dialog_message

val Status.deleteAccountDialogMessageColor: Color
    @Composable get() = if (this is ErrorStatus) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface

val Status.deleteAccountDialogFontWeight: FontWeight
    get() = if (this is ErrorStatus) FontWeight.SemiBold else FontWeight.Medium
