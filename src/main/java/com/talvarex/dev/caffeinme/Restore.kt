/*
 * Stateless DriveEvent singleton with no fields; its toString gives its name.
 */
package com.talvarex.dev.caffeinme

data object Restore : DriveEvent()
