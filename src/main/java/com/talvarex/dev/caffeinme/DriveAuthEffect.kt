package com.talvarex.dev.caffeinme

/**
 * Sealed, so a when over its subclasses can be exhaustive without an else branch.
 */
sealed class DriveAuthEffect
