/*
 * Connects the device to a scanned Wi-Fi network, given its SSID and password, through the
 * platform WifiManager. connectToNetwork looks up the one scan result with that SSID and gets its
 * security type from the capabilities string via getCipherType. It then builds a fresh
 * WifiConfiguration with createWifiConfig and adds and enables it. createWifiConfig deletes any
 * saved configuration with the same quoted SSID before connectToNetwork adds the new one, so that
 * order of calls matters.
 */
package app.util

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log

import app.core.ex_context

object WifiUtils {
    enum class WifiCipherType {
        WIFI_CIPHER_WEP, WIFI_CIPHER_WPA, WIFI_CIPHER_NO_PASS// 无密码
    }

    /**
     * Resolved once, from ex_context(), when the object is first used, and shared by
     * connectToNetwork and createWifiConfig.
     */
    val wifiManager = ex_context().getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun connectToNetwork(ssid: String, pwd: String): Int {
        //遍历扫描到的结果
        val scanResult = wifiManager.scanResults.singleOrNull { it.SSID == ssid } ?: return -1
        var netid = -1
        //是否已经配置过这个网络
        val existing = wifiManager.configuredNetworks.singleOrNull {
            // Saved SSIDs are stored wrapped in double quotes, so the quotes are stripped before
            // comparing with the raw name.
            it.SSID.replace("\"", "") == ssid
        }
        // existing only chooses which message is logged; the steps below run the same way in both
        // cases.
        if (existing != null) {
            Log.e("WifiUtils", "configuredNetworks ")
        } else {
            Log.e("WifiUtils", "createWifiConfig")
        }
        // A saved entry is replaced too (createWifiConfig removes it), so the given password is used.
        val config =
            createWifiConfig(
                scanResult.SSID,
                pwd,
                getCipherType(scanResult.capabilities)
            )
        // addNetwork returns -1 when the system rejects the configuration; the id is returned only
        // if enableNetwork, asked here to connect, reports success.
        netid = wifiManager.addNetwork(config)
        val connected = wifiManager.enableNetwork(netid, true)
        Log.e("WifiUtils", "连接 ${scanResult.SSID} $connected , networkId = $netid...")
        if (connected) {
            return netid
        }
        return -1
    }


    private fun createWifiConfig(
        ssid: String,
        password: String,
        type: WifiCipherType
    ): WifiConfiguration {
        //初始化WifiConfiguration
        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        //指定对应的SSID
        config.SSID = "\"$ssid\""
        // This lookup compares against the quoted form, and removal happens only when exactly one
        // saved entry matches; saveConfiguration then persists the removal.
        val tempConfig = wifiManager.configuredNetworks.singleOrNull() { it.SSID == "\"$ssid\"" }
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId)
            wifiManager.saveConfiguration()
        }
        if (type == WifiCipherType.WIFI_CIPHER_NO_PASS) { //WIFICIPHER_NOPASS
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else if (type == WifiCipherType.WIFI_CIPHER_WEP) {  //WIFICIPHER_WEP
            config.hiddenSSID = true
            // The password goes into WEP key slot 0, quoted as an ASCII key, and wepTxKeyIndex 0
            // below selects that slot; open and shared authentication are both allowed.
            config.wepKeys[0] = "\"" + password + "\""
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepTxKeyIndex = 0
        } else if (type == WifiCipherType.WIFI_CIPHER_WPA) {
            //WIFICIPHER_WPA
            config.preSharedKey = "\"" + password + "\""
            config.hiddenSSID = true
            // Together with the quoted pre-shared key, WPA_PSK key management with both TKIP and
            // CCMP ciphers lets this configuration accept access points that use either cipher.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
            config.status = WifiConfiguration.Status.ENABLED
        }
        return config
    }

    private fun getCipherType(capabilities: String): WifiCipherType {
        // Checks run in order, so WEP wins over PSK: "[WPA2-PSK-CCMP][ESS]" contains PSK and maps
        // to WIFI_CIPHER_WPA, while "[ESS]" falls through to WIFI_CIPHER_NO_PASS.
        return if (capabilities.contains("WEP")) {
            WifiCipherType.WIFI_CIPHER_WEP
        } else if (capabilities.contains("PSK")) {
            WifiCipherType.WIFI_CIPHER_WPA
        } else if (capabilities.contains("WPS")) {
            WifiCipherType.WIFI_CIPHER_NO_PASS
        } else {
            WifiCipherType.WIFI_CIPHER_NO_PASS
        }
    }


}
