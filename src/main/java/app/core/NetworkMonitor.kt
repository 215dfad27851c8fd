package app.core

import androidx.databinding.ObservableInt

/**
 * The network type NetReceiver last saw: -1 none, else ConnectivityManager.TYPE_MOBILE or
 * TYPE_WIFI. It is also the network bar's view model; -1 until the first connectivity broadcast,
 * -2 once MainActivity exits.
 */
class NetworkMonitor : ObservableInt(-1) {
    fun setType(type: Int) = set(type)

    fun getState(): Int = get()
}
