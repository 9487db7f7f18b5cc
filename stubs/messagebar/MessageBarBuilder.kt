/*
 * Stand-in for the message-bar library the app shows its messages and notices with (not identified,
 * not served). It builds a plain bar at the top of the activity: the icon and the text on a rounded
 * background with a stroke, removed by a tap when dismissible. Only the members the app sets.
 */
package messagebar

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MessageBarBuilder(private val activity: Activity) {
    var message: String = ""
    var strokeWidth = 0
    var backgroundColor = 0
    var textColor = 0
    var iconTint = 0
    var iconRes = 0
    /** A dimension resource id. */
    var iconSize = 0
    var padding = 0
    var textSize = 14f
    var dismissible = false
    var showIcon = true

    fun show() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val bar = LinearLayout(activity)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(padding, padding, padding, padding)
        bar.background = GradientDrawable().apply {
            setColor(backgroundColor)
            setStroke(strokeWidth, iconTint)
            cornerRadius = padding.toFloat()
        }
        if (showIcon && iconRes != 0) {
            val size = activity.resources.getDimensionPixelSize(iconSize)
            val icon = ImageView(activity)
            icon.setImageResource(iconRes)
            icon.setColorFilter(iconTint)
            bar.addView(icon, LinearLayout.LayoutParams(size, size).apply { marginEnd = padding })
        }
        val text = TextView(activity)
        text.text = message
        text.setTextColor(textColor)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        bar.addView(text)
        if (dismissible) bar.setOnClickListener { content.removeView(bar) }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
        params.setMargins(padding, padding, padding, 0)
        content.addView(bar, params)
    }
}
