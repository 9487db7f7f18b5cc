/*
 * A DriveEvent carrying one Intent, compared and printed by that field.
 */
package com.talvarex.dev.caffeinme

import android.content.Intent

data class OnAuthorize(val intent: Intent) : DriveEvent()
