/*
 * Wraps a change callback so that new values reach it only if enabled was true when the wrapper
 * was built.
 */
package app.ui.checkbox

private class EnabledBooleanListener(
    private val enabled: Boolean,
    private val onChange: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(next: Boolean) {
        if (enabled)
            onChange.invoke(next)
    }
}
