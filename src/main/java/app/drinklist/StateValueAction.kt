package app.drinklist

import androidx.compose.runtime.MutableState

// Passes the current value of the state to the callback
fun StateValueAction(
    state: MutableState<Boolean>,
    onValue: (Boolean) -> Unit
): () -> Unit = {
    onValue(state.value)
}
