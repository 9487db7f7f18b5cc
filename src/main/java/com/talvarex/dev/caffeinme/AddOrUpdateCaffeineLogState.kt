/*
 * Bottom-sheet state that carries one CaffeineLog with value semantics: two instances are equal
 * and hash alike exactly when their logs are equal, and toString prints the log.
 */
package com.talvarex.dev.caffeinme

import com.talvarex.dev.caffeinme.domain.logs.CaffeineLog

class AddOrUpdateCaffeineLogState(val caffeineLog: CaffeineLog) : BottomSheetState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOrUpdateCaffeineLogState) return false
        if (caffeineLog != other.caffeineLog) return false
        return true
    }

    override fun hashCode(): Int {
        return caffeineLog.hashCode()
    }

    override fun toString(): String {
        return "AddOrUpdateCaffeineLog(caffeineLog=$caffeineLog)"
    }
}
