/*
 * Compares facts by title without regard to case, so kind plays no part; titles differing only in
 * case compare as 0.
 */
package app.util

import com.talvarex.dev.caffeinme.domain.info.InfoModel

/** Orders the caffeine facts by title, ignoring case; [kind] is the variant number its caller passes (10). */
class ListSortSpec(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<InfoModel> {
    override fun compare(a: InfoModel, b: InfoModel): Int = a.title.compareTo(b.title, ignoreCase = true)
}
