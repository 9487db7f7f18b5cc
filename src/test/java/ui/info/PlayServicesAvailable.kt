/*
 * A Robolectric shadow of GoogleApiAvailability, applied through InfoTabTest's @Config, whose
 * check returns ConnectionResult.SUCCESS for every context.
 */
package ui.info

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Test helper: Robolectric has no Play services, so this shadow reports them present. */
@Implements(GoogleApiAvailability::class)
class PlayServicesAvailable {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
