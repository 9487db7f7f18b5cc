/*
 * A graphics-layer block that sets only translationY to the pixel offset fixed when it is
 * constructed.
 */
package ui.info

import androidx.compose.ui.graphics.GraphicsLayerScope

private class TranslationLambda(private val translationPx: Float) : (GraphicsLayerScope) -> Unit {

    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.translationY = translationPx
    }
}
