/*
 * Pairs a serving size with whether the user entered it.
 */
package com.talvarex.dev.caffeinme.domain.logs

data class ServingSize(
    val size: Int = 0,
    val isUserDefined: Boolean = false,
)
