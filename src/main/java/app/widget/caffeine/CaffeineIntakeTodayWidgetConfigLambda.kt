package app.widget.caffeine

import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import widget.drinks.small.DrinksSmallWidgetConfigLambda

/** The intake widget's configuration screen: the same paywall as the drinks widget's. */
internal fun CaffeineIntakeTodayWidgetConfigLambda(activity: CaffeineIntakeTodayWidgetConfigActivity) =
    DrinksSmallWidgetConfigLambda(activity)
