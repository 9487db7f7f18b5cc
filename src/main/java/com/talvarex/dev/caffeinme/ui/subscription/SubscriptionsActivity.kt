/*
 * Shows the subscription screen and turns view-model requests into Play purchase flows. Injection
 * runs through the context-available listener during super.onCreate, so billingClientLifecycle and
 * dataStore are set before onCreate registers its observers. onCreate then observes the
 * billing-flow and update LiveData, starts a collector in the lifecycle scope and sets the Compose
 * content. onDestroy clears the pending flow params.
 */
package com.talvarex.dev.caffeinme.ui.subscription

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.talvarex.dev.caffeinme.ActivityComponentImpl
import com.talvarex.dev.caffeinme.AppComponentImpl
import kotlinx.coroutines.launch
import app.main.BaseActivity
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import app.subscription2.SubscriptionsActivityCollector
import app.ui.tabs.TabsContentLambda

class SubscriptionsActivity : BaseActivity() {
  /**
   * Guards inject so the components are built only once, even if inject is called again.
   */
  private var initialized = false

  init {
    // Dependencies are injected once a context becomes available
    addOnContextAvailableListener { inject() }
  }

  /**
   * Both are lazy delegates; .value resolves the view model on first access, which happens in
   * onCreate or onDestroy.
   */
  internal val viewModel = viewModels<RenewableStateViewModel>()
  internal val uiStateViewModel = viewModels<SubscriptionsViewModel>()

  override fun onDestroy() {
    // Clears the retained value so that a recreated activity observing again does not receive old
    // params and relaunch the flow; the observer skips null params.
    uiStateViewModel.value.billingFlowResult.postValue(null)
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)

    uiStateViewModel.value.billingFlowResult.observe(
      this@SubscriptionsActivity, Observer<BillingFlowParams?> { params ->
              // The flow the view model asks for starts here; the toasts report Play's answer
              val result = params?.let { billingClientLifecycle.launchPurchaseFlow(this@SubscriptionsActivity, it) }
              // A null result means the params were null; response codes other than the three
              // checked show no toast.
              if (result != null) {
                  if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                      Toast.makeText(
                          this@SubscriptionsActivity, "BillingResponce >>> OK",
                          Toast.LENGTH_SHORT).show()
                  } else if (result.responseCode ==
                      BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                      Toast.makeText(
                          this@SubscriptionsActivity,
                          "BillingResponce >>> FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show()
                  } else if (result.responseCode ==
                      BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                      Toast.makeText(
                          this@SubscriptionsActivity, "BillingResponce >>> BILLING_UNAVAILABLE",
                          Toast.LENGTH_SHORT).show()
                  }
              }
          })

    // Every update result, including null, shows the same fixed toast; the value itself is not
    // read.
    uiStateViewModel.value.subscriptionUpdateResult.observe(
      this, Observer<String?> {
              Toast.makeText(
                  this, "BillingResponce >>> Trigered Subscription Billing Flow",
                  Toast.LENGTH_SHORT).show()
          })

    // The coroutine is tied to lifecycleScope and is cancelled when the activity is destroyed.
    lifecycleScope.launch { SubscriptionsActivityCollector(this@SubscriptionsActivity) }

    // TabsContentLambda builds a composable lambda from this activity and 3, which is invoked at
    // once as the screen content.
    setContent { TabsContentLambda(this@SubscriptionsActivity, 3)() }
  }

  override fun inject() {
    if (!initialized) {
      initialized = true
      // The app component is reached through the activity component, and both injected fields are
      // read from it.
      val appComponent = (generatedComponent() as ActivityComponentImpl).appComponent
      billingClientLifecycle = AppComponentImpl.createActivityComponentBuilder(appComponent)
      dataStore = appComponent.dataStoreProvider.get() as DataStore<Preferences>
    }
  }

  /** A renewing subscription closes the paywall. */
  fun handleRenewalResult(renewable: Boolean) {
    if (renewable) finish()
  }
}
