/*
 * Reacts to connectivity broadcasts by reading the active network from ConnectivityManager, then
 * updating the app's network monitor type and the activity's network bar. When a mobile or wifi
 * connection comes up, it also runs the activity's pending action. Broadcasts with any other
 * action are only logged.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.util.Logger
import com.obsalor.anzj.app.MainActivity
import com.obsalor.anzj.app.NurseApp

/**
 * The held activity supplies the system service, the application and the network bar.
 */
class NetReceiver(var activity: MainActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        Logger.companion.logError("NetReceiver", "listener [net] --- net changed --- ")

        // A null action gives false here, because Kotlin's equals on a nullable String accepts a
        // null receiver.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            val cm =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netWorkInfo = cm.activeNetworkInfo
            val app = (activity.application as NurseApp)
            if (netWorkInfo != null && netWorkInfo.isConnected) { // 网络有连接

                val type = netWorkInfo.type
                activity.showNetworkBar(false)
                onNetworkChanged()
                // Connection types other than mobile and wifi leave the stored type unchanged and
                // skip pendingAction.
                when (type) {
                    ConnectivityManager.TYPE_MOBILE -> {
                        Logger.companion.logError("NetReceiver", "listener [net] --- mobile connected --- ")
                        app.networkMonitor.setType(ConnectivityManager.TYPE_MOBILE)
                        activity.pendingAction?.invoke()
                    }
                    ConnectivityManager.TYPE_WIFI -> {
                        Logger.companion.logError("NetReceiver", "listener [net] --- wifi connected --- ")
                        app.networkMonitor.setType(ConnectivityManager.TYPE_WIFI)
                        activity.pendingAction?.invoke()

                    }
                }
            } else {
                Logger.companion.logError("NetReceiver", "listener [net] --- no network --- ")
                // -1 marks no network. Unlike the connected branch, onNetworkChanged runs here
                // before the bar is shown.
                app.networkMonitor.setType(-1)
                onNetworkChanged()
                activity.showNetworkBar(true)
            }
        }
    }

    // Called on every connectivity change
    fun onNetworkChanged() {
    }
}
