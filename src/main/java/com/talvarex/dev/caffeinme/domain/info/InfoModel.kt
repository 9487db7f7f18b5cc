/*
 * Holds one info entry's id, title, description, image reference and an optional timestamp that
 * defaults to null.
 */
package com.talvarex.dev.caffeinme.domain.info

data class InfoModel(
    val id: String,
    val title: String,
    val description: String,
    val image: String,
    val timestamp: Long? = null
)
