/*
 * Data class wrapping a single nullable url string.
 */
package com.talvarex.dev.caffeinme.data.billing

data class ContentResource(
    val url: String?
) {
    companion object {
        private const val URL_KEY = "url"
    }
}
