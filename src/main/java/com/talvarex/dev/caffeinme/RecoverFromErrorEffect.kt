/*
 * DriveAuthEffect carrying an Intent, whose toString embeds the intent's own text.
 */
package com.talvarex.dev.caffeinme

import android.content.Intent

internal data class RecoverFromErrorEffect(val intent: Intent) : DriveAuthEffect() {
    override fun toString(): String = "RecoverFromError(intent=$intent)"
}
