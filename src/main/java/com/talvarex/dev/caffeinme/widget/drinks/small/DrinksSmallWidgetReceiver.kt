/*
 * Glance receiver for the small drinks widget. Its glanceAppWidget getter builds a new
 * DrinksSmallWidget on every access, and Hilt can inject the receiver.
 */
package com.talvarex.dev.caffeinme.widget.drinks.small

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import dagger.hilt.android.AndroidEntryPoint
import widget.drinks.small.DrinksSmallWidget

@AndroidEntryPoint
class DrinksSmallWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = DrinksSmallWidget()
}
