/*
 * Bottom-sheet state that carries one InfoModel, which is also exposed as facts. Equality and
 * hashing depend on that model alone, so instances with equal models are interchangeable, and
 * toString prints the model.
 */
package com.talvarex.dev.caffeinme

import com.talvarex.dev.caffeinme.domain.info.InfoModel

class CaffeineFactsState(val infoModel: InfoModel) : BottomSheetState() {
    /** The fact, under the sheet host's name for it. */
    val facts get() = infoModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaffeineFactsState) return false
        if (infoModel != other.infoModel) return false
        return true
    }

    override fun hashCode(): Int {
        return infoModel.hashCode()
    }

    override fun toString(): String {
        return "CaffeineFacts(infoModel=$infoModel)"
    }
}
