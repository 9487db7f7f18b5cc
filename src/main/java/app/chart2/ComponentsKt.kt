/*
 * Wraps chart component constructors in Compose remember blocks, so each component is built once
 * and reused until one of its keyed inputs changes. Compose Color arguments are turned into ARGB
 * ints before they reach the component classes. Several fields those classes take are fixed here
 * to zero insets or a transparent stroke. The shadow helper differs from the rest: it is a plain
 * function and builds a new Shadow on every call.
 */
package app.chart2

import android.graphics.Typeface
import android.text.Layout
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.shadow.DpValue
import app.shadow.Shadow
import app.shadow.ShadowDrawer
import app.types.CacheImportContinuation

/**
 * Insets.Zero is in the key list but never changes, so only a change to rear, front or padding
 * rebuilds the component.
 */
@Composable
fun rememberLayeredComponent(
    rear: ShapeComponent,
    front: ShadowDrawer,
    padding: Insets
) = remember(rear, front, padding, Insets.Zero) {
    HideKeyboardAction(
        rear,
        front,
        padding,
        Insets.Zero
    )
}

@Composable
fun rememberLineComponent(
    color: Color,
    thickness: Float,
    shape: LineShape,
    margins: Insets = Insets.Zero,
    strokeColor: Color = Color.Transparent,
    strokeThickness: Float = 0f,
    strokeShape: CacheImportContinuation? = null,
    shadow: Shadow? = null
) = remember(
    color,
    thickness,
    shape,
    margins,
    strokeColor,
    strokeThickness,
    strokeShape,
    shadow
) {
    // Every parameter is a remember key, so changing any one of them, the shadow included, creates
    // a new LineComponent; strokeShape is passed on as the stroke cap.
    LineComponent(
        color = color.toArgb(),
        thicknessDp = thickness,
        shape = shape,
        margins = margins,
        strokeColor = strokeColor.toArgb(),
        strokeWidthDp = strokeThickness,
        strokeCap = strokeShape,
        shadow = shadow
    )
}

@Composable
fun rememberShapeComponent(
    color: Color = Color.Black,
    shape: Shape,
    strokeShape: ShapeBorder? = null,
    shadow: Shadow? = null,
) = remember(color, shape, strokeShape, shadow) {
    // Margins, stroke colour and stroke width are fixed, so only the strokeShape passed as the
    // brush can change the outline.
    ShapeComponent(
        color = color.toArgb(),
        shape = shape,
        margins = Insets.Zero,
        strokeColor = Color.Transparent.toArgb(),
        strokeWidth = 0f,
        strokeBrush = strokeShape,
        shadow = shadow
    )
}

@Composable
fun rememberTextComponent(
    color: Color = Color.Black,
    typeface: Typeface = Typeface.DEFAULT,
    textSize: TextUnit,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    maxLines: Int = 1,
    ellipsis: TextUtils.TruncateAt = TextUtils.TruncateAt.END,
    margins: Insets = Insets.Zero,
    padding: Insets = Insets.Zero,
    background: ShadowDrawer,
    lineHeight: DpValue = DpValue(0f)
) = remember(
    color,
    typeface,
    textSize,
    alignment,
    maxLines,
    ellipsis,
    margins,
    padding,
    background,
    lineHeight
) {
    // A size of 14.sp gives 14f, and 1.5.em passes its raw 1.5f with no scaling; any other unit,
    // such as TextUnit.Unspecified, falls back to 12f.
    TextComponent(
        color = color.toArgb(),
        typeface = typeface,
        textSizeSp = if (textSize.type == TextUnitType.Sp || textSize.type == TextUnitType.Em) textSize.value else 12f,
        alignment = alignment,
        maxLines = maxLines,
        ellipsizeDp = ellipsis,
        margins = margins,
        padding = padding,
        background = background,
        lineHeightSp = lineHeight
    )
}

/**
 * It is neither composable nor remembered, so calling it during composition returns a fresh Shadow
 * each time.
 */
fun rememberShadowComponent(
    shadowRadius: Float,
    shadowDy: Float,
    shadowDx: Float,
    color: Color?
): Shadow {
    return Shadow(
        radius = shadowRadius,
        dy = shadowDy,
        dx = shadowDx,
        // Falls back to translucent black (0x8A000000)
        color = color?.toArgb() ?: -1979711488
    )
}
