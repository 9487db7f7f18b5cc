/*
 * Turns default-network callbacks into a cold Flow: each collector registers its own callback, and
 * awaitClose unregisters it when collection stops.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether a network is up, as a flow: the current state first, then each change. */
class NetworkMonitor(private val connectivityManager: ConnectivityManager) {
    val events: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(false) }
        }
        // Sent before registering; registration may then report the current network again, so a
        // repeated true is possible.
        trySend(connectivityManager.activeNetwork != null)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
