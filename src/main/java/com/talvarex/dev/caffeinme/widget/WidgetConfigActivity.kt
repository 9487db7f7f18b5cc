/*
 * Supplies the paywall purchase and finishing steps that widget configuration activities share;
 * purchases go by product id through the activity-scoped SubscriptionsViewModel.
 */
package com.talvarex.dev.caffeinme.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.activity.viewModels
import app.main.BaseActivity
import app.subscription.SubscriptionsViewModel
import com.android.billingclient.api.ProductDetails
import widgets.WidgetViewModel

/**
 * Base of the two widget configuration activities: the screen is the paywall; the widget is added
 * once a renewing subscription is seen.
 */
abstract class WidgetConfigActivity : BaseActivity() {

    /** A plan chosen on the paywall is bought as on the subscriptions screen. */
    fun onPlanSelected(plan: ProductDetails, paywall: ProductDetails?) =
        viewModels<SubscriptionsViewModel>().value.purchase(plan.productId)

    /** With a renewing subscription the widget gets today's numbers and Android gets its id back. */
    suspend fun handleRenewalResult(renewable: Boolean, widgets: WidgetViewModel) {
        if (!renewable) return
        widgets.update()
        // If the launching intent lacks the extra, INVALID_APPWIDGET_ID is what gets sent back.
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // Android adds the widget only when its configuration activity ends with RESULT_OK and the
        // widget id; widgets.update() has already returned by this point.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        finish()
    }
}
