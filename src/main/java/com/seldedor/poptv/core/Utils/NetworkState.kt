/*
 * Holds process-wide network status in one object and offers checks that query the Android Wi-Fi
 * and connectivity services. Of the stored fields, this object's own methods write only ssid and
 * macAddress: isWifiConnected fills them from the live Wi-Fi info or resets them when no Wi-Fi
 * link is found. The derived properties only combine stored flags, so they are as current as the
 * last value assigned to them.
 */
package com.seldedor.poptv.core.Utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.network.UserPreferences

import kotlin.properties.Delegates

object NetworkState {

    /**
     * Each observable delegate here logs the new value on every assignment, even when it equals
     * the old one.
     */
    var isNetworkConnected by Delegates.observable(false){
        d, oldValue, newValue ->  Log.i("NetworkMonitor", "isConnected: $newValue")
    }
    var isCellular by Delegates.observable(false){
        d, oldValue, newValue ->  Log.i("NetworkMonitor", "isCellular: $newValue")
    }
    var isWifi by Delegates.observable(false){
        d, oldValue, newValue ->  Log.i("NetworkMonitor", "isWifi: $newValue")
    }
    /**
     * Both bandwidth fields start at -1 until a value is assigned.
     */
    var linkUpBandwidth by Delegates.observable(-1){
        d, oldValue, newValue ->  Log.i("NetworkMonitor", "linkUpBandwidth: $newValue")
    }
    var macAddress by Delegates.observable("Offline") {
        d, oldValue, newValue -> Log.i("NetworkMonitor", "macAddress: $newValue")
    }
    var ssid by Delegates.observable("Offline") {
        d, oldValue, newValue -> Log.i("NetworkMonitor", "ssid: $newValue")
    }
    var linkDnBandwidth by Delegates.observable(-1) {
        d, oldValue, newValue -> Log.i("NetworkMonitor", "linkDnBandwidth: $newValue")
    }
    /**
     * True only when the mobile-download preference is on and the stored flags show a cellular
     * connection without Wi-Fi; the !! on appContext throws if it is null.
     */
    val isDownloadsActiveInMobileData:Boolean get(){
        return UserPreferences.getIsDownloadMobile(POPTVApplication.appContext!!) && isNetworkConnected && isCellular && !isWifi
    }
    val isCellularDataActivated:Boolean get(){
        return isNetworkConnected && isCellular && !isWifi
    }
    /**
     * below method is to check if wifi connection is available
     */
    @Synchronized
    fun isWifiConnected( isDBCHECK: Boolean?): Boolean {
        val context = POPTVApplication.appContext!!
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val cm = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected:Boolean = false

        if (wifiManager.isWifiEnabled) {
            val wifiInfo = wifiManager.connectionInfo
            isConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                ?.isConnectedOrConnecting == true

         if(wifiInfo.supplicantState == SupplicantState.COMPLETED  || SupplicantState.isValidState(wifiInfo.supplicantState)) {
             Log.d("NetworkMonitor_wifi:1 "+wifiInfo.networkId, "isConnected, $isConnected , bssid: "+ wifiInfo.bssid+"_SAVED: , "+ssid+"_ LIVE: "+wifiInfo.ssid)
             // Keeps the previous ssid and macAddress when the live BSSID is null or the SSID
             // contains "unknown".
             if(wifiInfo.bssid != null && !wifiInfo.ssid.contains("unknown")) {
                     ssid = wifiInfo.ssid
                     macAddress = wifiInfo.bssid
             }
            }
            // A network id other than -1 with a non-empty SSID counts as connected even if the
            // NetworkInfo check returned false; the update runs only when isDBCHECK is true, so
            // null acts like false.
            if(wifiInfo.networkId != -1 && !TextUtils.isEmpty(wifiInfo.ssid)){
                Log.d("isDBCHECK", ""+isDBCHECK)
                if(isDBCHECK == true)
                ValidateConnectionUtils.updateConnectedSSID()
                isConnected = true
            }
        }
        // Clears the saved values so a dropped link does not keep reporting the old network.
        if(!isConnected) {
            ssid = "Offline"
            macAddress = "00:00:00:00:00:00"
        }
        return isConnected
    }

    @Synchronized
    fun isNetworkAvailable(ctx: Context?): Boolean {
        var context = ctx
        // fall back to the application context when no context is given
        if (context == null) context = POPTVApplication.appContext!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (null != activeNetwork) {
            // Only Wi-Fi or mobile networks count; any other type, or no active network, gives
            // false.
            return activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        }
        return false
    }

    /** Outcome of a contact sync, as UserInfoViewModel.contctStatus reports it. */
    sealed class SyncStatus
    class Failed(val error: String) : SyncStatus()
    class TrueParse(val data: String) : SyncStatus()
}
