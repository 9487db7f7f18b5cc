/*
 * Pairs a Long time with a Double consumed amount.
 */
package com.talvarex.dev.caffeinme.core.utils

data class CaffeineConsumption(
    val time: Long,
    val amount: Double,
)
