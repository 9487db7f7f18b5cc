/*
 * Shows a letter header inside StickHeaderContainer and must be called from a lazy-list item.
 */
package app.drinklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.LetterStickyHeader(letter: Char) {
    StickHeaderContainer {
        LetterHeaderText(letter)
    }
}
