/*
 * Pairs a cache key string with string extras that can be written to a Parcel.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

data class CacheKey(val key: String, val extras: Map<String, String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The entry count precedes the pairs, so a reader knows how many key and value strings
        // follow; an empty map writes just zero.
        parcel.writeInt(extras.size)
        extras.forEach {
            parcel.apply {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> = ParcelCreator(8)
    }
}
