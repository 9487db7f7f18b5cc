/*
 * Chooses the status text below the backup controls. When signed in, a successful status shows
 * backup_sent in the secondary color, and any other status shows retry_send in the error color.
 * When signed out, the status is ignored. The AnimatedContentScope receiver limits callers to
 * AnimatedContent content but is not used here.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talvarex.dev.caffeinme.ui.backup.Status

/**
 * Status message when signed in, otherwise the sign-in hint.
 */
@Composable
fun AnimatedContentScope.StatusTextContent(status: Status, isSignedIn: Boolean) {
    if (isSignedIn) {
        // Text and color both follow status.isSuccess, so a status that is neither successful nor
        // signed out still reads as a retry.
        Text(
                text = if(status.isSuccess) stringResource(R.string.backup_sent) else stringResource(
                    id = R.string.retry_send
                ),
                modifier = Modifier.fillMaxWidth(),
                color = if(status.isSuccess) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
        )
    } else {
        // The signed-out hint uses SemiBold, while the signed-in text uses Medium.
        Text(
                text = stringResource(R.string.bottom_text_sign_in),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
        )
    }
}
