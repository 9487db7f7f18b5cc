/*
 * Draws a text button whose label depends on mode: 0 uses composableLambda6, 1 uses
 * composableLambda7, and any other value uses composableLambda8.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun PickerButtonLabel(onClick: () -> Unit, mode: Int) {
    // Each branch wires the same onClick, so only the label differs.
    when(mode) {
        0 -> {
            TextButton(onClick = onClick) {
                composableLambda6()
            }
        }
        1 -> {
            TextButton(onClick = onClick) {
                composableLambda7()
            }
        }
        else -> {
            TextButton(onClick = onClick) {
                composableLambda8()
            }
        }
    }


}
