/*
 * Singleton DriveAuthEffect for a generic error, whose toString gives "GenericError".
 */
package com.talvarex.dev.caffeinme

internal data object GenericErrorEffect : DriveAuthEffect() {
    override fun toString(): String = "GenericError"
}
