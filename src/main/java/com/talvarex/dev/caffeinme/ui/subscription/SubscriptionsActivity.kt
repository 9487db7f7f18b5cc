package com.talvarex.dev.caffeinme.ui.subscription

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.talvarex.dev.caffeinme.ActivityComponentImpl
import kotlinx.coroutines.launch
import app.main.MainActivity2
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import app.subscription2.SubscriptionsActivityCollector
import app.ui.tabs.TabsContentLambda

class SubscriptionsActivity : MainActivity2() {
  private var initialized = false

  init {
    // Dependencies are injected once a context becomes available
    addOnContextAvailableListener { inject() }
  }

  private val viewModel : RenewableStateViewModel by viewModels<RenewableStateViewModel>()
  private val uiStateViewModel : SubscriptionsViewModel by viewModels<SubscriptionsViewModel>()

  override fun onDestroy() {
    // The ViewModel outlives this activity, so clearing the result stops the last billing response
    // from being replayed to the next instance's observer.
    uiStateViewModel.billingFlowResult.postValue(null)
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)

    // Null results are ignored, and so are any response codes other than the three handled below.
    uiStateViewModel.billingFlowResult.observe(
      this@SubscriptionsActivity, Observer<BillingResult?> { result ->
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

    uiStateViewModel.subscriptionUpdateResult.observe(
      this, Observer<Unit> {
              Toast.makeText(
                  this, "BillingResponce >>> Trigered Subscription Billing Flow",
                  Toast.LENGTH_SHORT).show()
          })

    // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
    lifecycleScope.launch { SubscriptionsActivityCollector(this@SubscriptionsActivity) }

    setContent { TabsContentLambda(this@SubscriptionsActivity) }
  }

  override fun inject() {
    // The flag makes injection run at most once, even if the context-available listener fires
    // again.
    if (!initialized) {
      initialized = true
      // Throws ClassCastException unless the generated component is an ActivityComponentImpl.
      val appComponent = (generatedComponent() as ActivityComponentImpl).appComponent
      billingClientLifecycle = appComponent.createActivityComponentBuilder()
      dataStore = appComponent.dataStoreProvider.get()
    }
  }
}
