/*
 * Sends one kind of activity result to its handler, chosen by the index fixed at construction.
 * Index 0 handles a sign-in Intent, 1 starts a billing purchase, 2 opens the Play Store
 * subscriptions page, and 3 saves a custom serving size. Index 4 and every other index pass an
 * ActivityResult's data to driveBackupViewModel as a sign-in or an authorization event. Each
 * branch casts value to its own type, so a value of the wrong type throws ClassCastException. The
 * two suspend collectors pass the activity to MainStateCollector and ViewModelEventCollector.
 */
package com.talvarex.dev.caffeinme

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.talvarex.dev.caffeinme.domain.logs.ServingSize
import app.network.DataStoreProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logcat.logcat

class MainActivityCallback(val activity: MainActivity, val index: Int) : (Any?) -> Unit {

    /** Shows a notice, and may ask for a store review, for each state the home view model reports. */
    suspend fun mainActivityStateCollector() = MainStateCollector(activity).collect()

    /** Shows the log sheet's messages. */
    suspend fun viewModelEventCollector() = ViewModelEventCollector(activity).collect()

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val intent = value as Intent
                // The empty handler swallows any uncaught exception from handleSignInResult, so a
                // failed sign-in does not crash the app.
                activity.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                    activity.handleSignInResult(intent)
                }
            }

            1 -> {
                // A null request is ignored and no purchase flow starts.
                val request = value as BillingFlowParams?
                if (request != null) {
                    activity.billingClientLifecycle.launchPurchaseFlow(activity, request)
                }
            }

            2 -> {
                val productId = value as String?
                val url: String
                activity.logcat { "Viewing subscriptions on the Google Play Store" }

                // Without a product id the general subscriptions page opens. With one, for example
                // id p1 in package x, the URL ends in product=p1&package=x.
                url = if (productId == null) {
                    "https://play.google.com/store/account/subscriptions"
                } else {
                    String.format(
                        "https://play.google.com/store/account/subscriptions?product=%s&package=%s",
                        productId,
                        activity.packageName
                    )
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            }

            3 -> {
                val input = value as String
                val viewModel = activity.caffeineLogViewModel()
                // Only a positive size is saved; any result of zero or less is dropped with no
                // feedback.
                val sizeInMl: Int = DataStoreProvider.parseServingSize(input)
                if (sizeInMl > 0) {
                    val servingSize = ServingSize(sizeInMl, true)
                    // The write runs on the IO dispatcher in the view model's scope, so it is not
                    // tied to this callback.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.updateServingSize(servingSize)
                    }
                }
            }

            4 -> {
                val result = value as ActivityResult
                val viewModel = activity.driveBackupViewModel()
                val data = result.data
                // A result with no data sends no event.
                if (data != null) {
                    viewModel.onEvent(SignInResultReceived(data))
                }
            }

            else -> {
                // Reached by any index other than 0 to 4, negative ones included.
                val result = value as ActivityResult
                val viewModel = activity.driveBackupViewModel()
                val data = result.data
                if (data != null) {
                    viewModel.onEvent(AuthorizationResultReceived(data))
                }
            }
        }
    }
}
