/*
 * Glance receiver whose getter returns a new CaffeineIntakeTodayWidget on each access. Unlike the
 * drinks receiver, it is not a Hilt entry point.
 */
package com.talvarex.dev.caffeinme.widget.small

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.widget.caffeine.CaffeineIntakeTodayWidget

class CaffeineIntakeTodayReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget
        get() = CaffeineIntakeTodayWidget()
}
