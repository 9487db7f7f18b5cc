/*
 * Sealed status type whose isSuccess checks for the SuccessStatus subtype.
 */
package com.talvarex.dev.caffeinme.ui.backup

sealed class Status {
    /** Nothing has run yet. */
    val isIdle: Boolean get() = this is Limbo
    val isSuccess: Boolean get() = this is SuccessStatus

    companion object
}
