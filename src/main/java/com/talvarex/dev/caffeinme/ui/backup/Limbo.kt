/*
 * Singleton status that Status.isIdle treats as the idle state.
 */
package com.talvarex.dev.caffeinme.ui.backup

data object Limbo : Status()
