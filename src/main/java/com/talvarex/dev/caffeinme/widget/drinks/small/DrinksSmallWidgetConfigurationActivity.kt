/*
 * Configuration screen for the small drinks widget. It forwards purchase and subscription-update
 * results from SubscriptionsViewModel to the shared billing callbacks, runs a state collector on
 * the lifecycle scope and sets Compose content from TabsContentLambda. Both observers are bound to
 * this activity's lifecycle.
 */
package com.talvarex.dev.caffeinme.widget.drinks.small

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.BaseActivity
import app.main.WidgetConfigBillingCallbacks
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import app.ui.tabs.TabsContentLambda
import com.talvarex.dev.caffeinme.widget.WidgetConfigActivity
import dagger.hilt.android.AndroidEntryPoint
import widget.drinks.small.ActivityStateCollector
import kotlinx.coroutines.launch
import widgets.WidgetViewModel

/**
 * Hilt entry point, so the view models obtained through viewModels() can be supplied by Hilt.
 */
@AndroidEntryPoint
class DrinksSmallWidgetConfigurationActivity : WidgetConfigActivity() {

    private val viewModel: RenewableStateViewModel by viewModels()
    private val configViewModel: SubscriptionsViewModel by viewModels()
    private val preferencesViewModel: WidgetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result leaves through return@observe, so clearing it in onDestroy triggers no
        // callback. billingClientLifecycle must be non-null when a result arrives, or the !!
        // throws.
        configViewModel.billingFlowResult.observe(this) {
            WidgetConfigBillingCallbacks.onSubscriptionPurchase(
                scope = lifecycleScope,
                billingLifecycle = billingClientLifecycle!!,
                purchaseResult = it ?: return@observe,
                viewModel = configViewModel,
                activity = this@DrinksSmallWidgetConfigurationActivity,
            )
        }

        // Same pattern for subscription changes: nulls are skipped and a non-null
        // billingClientLifecycle is required.
        configViewModel.subscriptionUpdateResult.observe(this) {
            WidgetConfigBillingCallbacks.onSubscriptionUpdate(
                scope = lifecycleScope,
                billingLifecycle = billingClientLifecycle!!,
                purchaseResult = it ?: return@observe,
                viewModel = configViewModel,
                activity = this@DrinksSmallWidgetConfigurationActivity,
            )
        }
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            ActivityStateCollector(this@DrinksSmallWidgetConfigurationActivity, viewModel, preferencesViewModel)()
        }
        setContent {
            TabsContentLambda(this@DrinksSmallWidgetConfigurationActivity, 4)()
        }
    }

    override fun onDestroy() {
        // Replaces the stored purchase result with null, which the observer skips.
        // subscriptionUpdateResult is not cleared here.
        configViewModel.billingFlowResult.postValue(null)
        super.onDestroy()
    }
}
