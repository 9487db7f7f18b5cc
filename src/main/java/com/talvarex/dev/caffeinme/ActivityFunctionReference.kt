/*
 * Runs one of several no-argument actions on a bound receiver, chosen by index. The constructor
 * passes every argument except index unchanged to FunctionReferenceImpl, so receiver is the object
 * the reference was bound to. Each branch casts receiver to the type it expects, so a receiver of
 * the wrong type for its index fails with ClassCastException. Any index outside 0 to 14 falls
 * through to a BillingRepository refresh.
 */
package com.talvarex.dev.caffeinme

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.format.NumberFormatting.formatDouble
import app.network.DataStoreProvider
import app.subscription.BillingRepository
import app.subscription.SubscriptionsViewModel
import app.support.Helpers
import app.ui.logs.CaffeineLogViewModel
import com.talvarex.dev.caffeinme.ui.subscription.SubscriptionsActivity
import com.talvarex.dev.caffeinme.widget.drinks.small.DrinksSmallWidgetConfigurationActivity
import com.talvarex.dev.caffeinme.widget.small.CaffeineIntakeTodayWidgetConfigActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.info.InfoViewModel
import ui.info.LoadInfoFlow

class ActivityFunctionReference(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String,
        signature: String,
        flags: Int,
        val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

	// Several bound function references share this class; index selects the target.
	override operator fun invoke() {
		when (index) {
			0 -> {
				val viewModel = receiver as InfoViewModel
				// Loading runs on the IO dispatcher inside viewModelScope, so it is cancelled when
				// the view model is cleared.
				viewModel.viewModelScope.launch(Dispatchers.IO, block = LoadInfoFlow(viewModel, null))
			}

			1 -> with((receiver as MainActivity)) {
				startActivity(Intent(this, SubscriptionsActivity::class.java))
			}

			2 -> {
				val viewModel = receiver as SubscriptionsViewModel
				val purchases = viewModel.purchases
				// Premium is checked first, so a user holding both purchases is reported as
				// premium. With neither purchase, activeSubscription keeps its old value.
				// postValue allows this to run off the main thread.
				if (Helpers.hasPurchase("premium_subscription", purchases.value)) {
					viewModel.activeSubscription.postValue("premium_subscription")
				} else {
					if (Helpers.hasPurchase("basic_subscription", purchases.value)) {
						viewModel.activeSubscription.postValue("basic_subscription")
					}
				}
			}

			3 -> (receiver as MainActivity).mainViewModel.onEvent(PrimaryActionEvent)
			4 -> (receiver as MainActivity).mainViewModel.onEvent(SecondaryActionEvent)

			5 -> with(receiver as CaffeineLogViewModel) {
				smallServingFlow.value = false
				loadingFlow.value = true
			}

			6 -> with(receiver as CaffeineLogViewModel) {
				// Size text that does not parse, such as empty text, counts as 0.0. For example,
				// text 1.5 with a step of 0.5 passes 2.0 to formatDouble.
				val size = (sizeText.value as String).toDoubleOrNull() ?: 0.0
				onSizeChanged(formatDouble((DataStoreProvider.sizeStep() + size).coerceAtLeast(0.0)).toString())
			}

			7 -> with(receiver as CaffeineLogViewModel) {
				val size = (sizeText.value as String).toDoubleOrNull() ?: 0.0
				// coerceAtLeast keeps the size from going negative. For example, text 0.2 with a
				// step of 0.5 gives -0.3, which is clamped to 0.0 before formatting.
				onSizeChanged(formatDouble((size - DataStoreProvider.sizeStep()).coerceAtLeast(0.0)).toString())
			}

			8 -> with((receiver as MainActivity)) {
				startActivity(Intent(this, SubscriptionsActivity::class.java))
			}

			9 -> (receiver as BillingRepository).refresh()
			10 -> (receiver as SubscriptionsActivity).finish()
			11 -> (receiver as BillingRepository).refresh()
			12 -> (receiver as DrinksSmallWidgetConfigurationActivity).finish()
			13 -> (receiver as BillingRepository).refresh()
			14 -> (receiver as CaffeineIntakeTodayWidgetConfigActivity).finish()

			else -> (receiver as BillingRepository).refresh()
		}
	}
}
