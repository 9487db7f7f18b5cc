/*
 * Callback that draws a shadow into a DrawContext over the given left, top, right and bottom
 * edges.
 */
package app.shadow;

import drawing.DrawContext;

public interface ShadowDrawer {
   void drawShadow(DrawContext context, float left, float top, float right, float bottom);
}
