/*
 * Records one logged drink with its serving size and caffeine intake, and keeps an EMPTY
 * placeholder log.
 */
package com.talvarex.dev.caffeinme.domain.logs

import com.talvarex.dev.caffeinme.domain.drink.Drink

data class CaffeineLog(
    val logId: Long,
    val timestamp: Long,
    var lastUpdatedTimestamp: Long = timestamp,
    val size: Int,
    val caffeineIntake: Int,
    val additionalInfo: String? = null,
    val drink: Drink
) {
    companion object {
        const val MIN_SERVING_SIZE = 10
        @JvmField
        val EMPTY = CaffeineLog(
            logId = System.currentTimeMillis(),
            timestamp = System.currentTimeMillis(),
            size = 0,
            caffeineIntake = 0,
            drink = Drink.EMPTY
        )
    }
}
