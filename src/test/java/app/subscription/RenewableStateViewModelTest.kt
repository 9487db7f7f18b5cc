/*
 * Checks the paid state that RenewableStateViewModel derives from the purchases reported to the
 * application's repository. No purchase gives NONE. One renewing plan gives that plan's state, and
 * both plans together give NONE again. Every test settles on the expected state before asserting,
 * and stopViewModel ends the view model's coroutines afterwards.
 */
package app.subscription

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paid state from the purchases Play reports, through the application's repository. */
@RunWith(RobolectricTestRunner::class)
class RenewableStateViewModelTest {
    private val repository = appRepository()
    private val viewModel = RenewableStateViewModel(repository)

    @After
    fun stopViewModel() = stop(viewModel)

    @Test
    fun unpaidWhenNoPurchaseIsStored() {
        // UNKNOWN is the value before the repository has answered, so the test waits until it
        // changes.
        settle { viewModel.renewableState.value != RenewableState.UNKNOWN }
        assertEquals(RenewableState.NONE, viewModel.renewableState.value)
        assertFalse(viewModel.basicRenewable.value)
    }

    @Test
    fun exactlyOneRenewingPlanSetsItsState() {
        repository.playReports("basic_subscription")
        settle { viewModel.renewableState.value == RenewableState.BASIC_RENEWABLE }
        // With basic alone, purchaseStatusFlow is true and purchaseFlow is false.
        assertTrue(repository.purchaseStatusFlow.value)
        assertFalse(repository.purchaseFlow.value)
        assertTrue(viewModel.basicRenewable.value)

        repository.playReports("premium_subscription")
        settle { viewModel.renewableState.value == RenewableState.PREMIUM_RENEWABLE }
        // Premium alone turns purchaseStatusFlow and basicRenewable off again.
        assertFalse(repository.purchaseStatusFlow.value)
        assertFalse(viewModel.basicRenewable.value)

        repository.playReports("basic_subscription", "premium_subscription")
        // With two renewing plans there is no single one, so the state falls back to NONE.
        settle { viewModel.renewableState.value == RenewableState.NONE }
        assertFalse(viewModel.basicRenewable.value)
    }
}
