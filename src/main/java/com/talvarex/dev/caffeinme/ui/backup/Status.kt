package com.talvarex.dev.caffeinme.ui.backup

/**
 * Sealed, so every subclass must be in this package and module.
 */
sealed class Status {
    companion object
}
