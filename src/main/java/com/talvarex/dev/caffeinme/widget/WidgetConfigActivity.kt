package com.talvarex.dev.caffeinme.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.activity.viewModels
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.data.AppDataRepository
import app.main.MainActivity2
import app.subscription.BillingRepository
import app.subscription.RenewableStateViewModel
import app.subscription.SubscriptionsViewModel
import com.android.billingclient.api.ProductDetails
import com.talvarex.dev.caffeinme.AppComponentImpl
import com.talvarex.dev.caffeinme.CaffeInMeAppBase
import widgets.WidgetViewModel

/**
 * Base of the two widget configuration activities. Their @AndroidEntryPoint is inert here, so their
 * fields and view models come from the application's component as SubscriptionsActivity takes them.
 * The screen is the paywall; the widget is added once a renewing subscription is seen.
 */
abstract class WidgetConfigActivity : MainActivity2() {

    init {
        // MainActivity2.onCreate reads both fields
        addOnContextAvailableListener {
            billingClientLifecycle = AppComponentImpl.createActivityComponentBuilder(appComponent())
            dataStore = appComponent().dataStoreProvider.get() as DataStore<Preferences>
        }
    }

    private fun appComponent() = (application as CaffeInMeAppBase).generatedComponent() as AppComponentImpl

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { RenewableStateViewModel(appComponent().provider10.get() as BillingRepository) }
            initializer { SubscriptionsViewModel(appComponent().provider10.get() as BillingRepository) }
            initializer { WidgetViewModel(appComponent().provider3.get() as AppDataRepository) }
        }

    /** A plan chosen on the paywall is bought as on the subscriptions screen. */
    fun onPlanSelected(plan: ProductDetails, paywall: ProductDetails?) =
        viewModels<SubscriptionsViewModel>().value.purchase(plan.productId)

    /** With a renewing subscription the widget gets today's numbers and Android gets its id back. */
    suspend fun handleRenewalResult(renewable: Boolean, widgets: WidgetViewModel) {
        if (!renewable) return
        widgets.update()
        val id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        finish()
    }
}
