/*
 * Runs in the background and, when Wi-Fi is on and either film parts are waiting to download or no
 * Wi-Fi is connected, matches strong nearby networks against server records in the local database
 * and joins the best-ranked one. doWork calls ScanWifi. ScanWifi decrypts each matching record's
 * message into JSON, keeps the records marked auto_connect "1", keys them by priority and passes
 * the smallest key to createAPConfiguration. On Android 10 and later that hands off to
 * CacheHelper. Earlier versions build a WifiConfiguration, and connectionCheck then swaps the
 * device onto it.
 */
package com.seldedor.poptv.WorkManagerClass

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.PopTvServer
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import java.util.TreeMap
import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.PoptvDecryptor

class WifiConnectionConfiguration(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    /**
     * Always reports success, because ScanWifi catches every exception itself, so WorkManager
     * never retries this work because a scan or connection failed.
     */
    override fun doWork(): Result {
        ScanWifi()
        return Result.success()
    }

    fun ScanWifi() {

        try {

            val mWifiManager = POPTVApplication.appContext!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val list = ControlDBHelper.getFilmPartNeedToDownloadList(POPTVApplication.appContext!!)
            val isConnected = NetworkState.isWifiConnected(false)
            // True when at least one film part is waiting to download, or when Wi-Fi is not
            // connected; a null list counts as empty. For example, if Wi-Fi is connected and the
            // list is empty, the result is false and the worker does nothing.
            val isAllowToConnect = (list != null && list.size > 0) || !isConnected
            Log.d(App_Log, "isAllowToConnect$isAllowToConnect")
            Log.d(App_Log, "isInBackground" + POPTVApplication.isInBackground)
            Log.d(App_Log, "isConnected$isConnected")

            if (mWifiManager.isWifiEnabled && isAllowToConnect) {

                // Reads the results of the last scan the system made; no new scan is started here.
                var scanResults = mWifiManager.scanResults
                var spotsServerItem1: PopTvServer?
                var jsonMessage: JSONObject
                var scanResult: ScanResult
                var level: Int
                var ssid: String
                var listOfMatchingSpotsItem: List<PopTvServer>?
                val jsonHashMapSorted = HashMap<String, JSONObject>()
                val scanResultsHashMap = HashMap<String, ScanResult>()

                for (result in scanResults) {
                    scanResult = result
                    // Maps RSSI onto five buckets, 0 to 4, so level > 3 admits only networks in
                    // the strongest bucket.
                    level = WifiManager.calculateSignalLevel(scanResult.level, 5)
                    ssid = scanResult.SSID
                    // Removes every double-quote character so the SSID compares equal to the plain
                    // name stored in the database.
                    ssid = ssid.replace("\"", "").replace("\"", "")

                    if (level > 3) {
                        listOfMatchingSpotsItem = ControlDBHelper.getList_PopsSpotsServer(POPTVApplication.appContext!!, ssid)

                        if (listOfMatchingSpotsItem != null && listOfMatchingSpotsItem.size > 0) {

                            spotsServerItem1 = listOfMatchingSpotsItem[0]

                            // If the device is already on one of these hotspots, the whole scan
                            // stops and nothing is connected, even when other candidates were
                            // collected earlier in the loop.
                            if (!TextUtils.isEmpty(NetworkState.ssid) && NetworkState.ssid.equals(ssid, ignoreCase = true)) {
                                jsonHashMapSorted.clear()
                                return
                            } else {
                                if (spotsServerItem1.message != null && !TextUtils.isEmpty(spotsServerItem1.message)) {
                                    // The stored token is Base64-decoded and decrypted into a key,
                                    // which then decrypts the record's message; the result must
                                    // parse as JSON. A parse failure reaches the outer catch and
                                    // ends the scan for every remaining network.
                                    jsonMessage = JSONObject(DecryptedValue.decryptString(PoptvDecryptor().decrypt_data(POPTVApplication.appContext!!, GlobalMethod.POPTV_ALIASE_API, Base64.decode(POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(POPTVApplication.appContext!!).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)), spotsServerItem1.message))

                                    if (jsonMessage.has("auto_connect") && jsonMessage.getString("auto_connect").equals("1", ignoreCase = true)) {

                                        // Ensures that connectionCheck's getString("message")
                                        // cannot throw. An empty value makes
                                        // notifyTheHotspotConnection fall back to the default
                                        // server_found text.
                                        if (!jsonMessage.has("message")) {
                                            jsonMessage.put("message", "")
                                        }

                                        // getString throws if "priority" is missing, which aborts
                                        // the entire scan through the outer catch.
                                        jsonHashMapSorted[jsonMessage.getString("priority")] = jsonMessage
                                        scanResultsHashMap[jsonMessage.getString("priority")] = scanResult

                                    }
                                }
                            }
                        }
                    }//,level matching end
                }//,loop end

                GlobalMethod.write(jsonHashMapSorted.size.toString() + " =1=> " + jsonHashMapSorted.keys)

                if (jsonHashMapSorted.size > 0) {

                    var index = 0
                    // TreeMap orders the priority strings lexicographically, not numerically. For
                    // example, "10" sorts before "2", so a record with priority "10" is the one
                    // that gets connected.
                    for (jsonMap in TreeMap(jsonHashMapSorted).entries) {

                        val key = jsonMap.key
                        val jsonValue = jsonMap.value

                        GlobalMethod.write("$key =2=> " + jsonValue.optString("ssid"))

                        // only the first entry in key order gets connected
                        if (index == 0) {
                            createAPConfiguration(jsonValue, scanResultsHashMap[key], mWifiManager)
                        }
                        index++
                    }

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        @JvmField
        var WIFI_WORKMANAGER = "WifiConnectionConfiguration"
        /**
         * Built once, when the companion object is initialised, so the date in the tag is fixed
         * for the life of the process.
         */
        var App_Log: String = "POPTV_" + GlobalMethod.getDate()

        @Synchronized
        fun createAPConfiguration(json: JSONObject, sr: ScanResult?, wifiManager: WifiManager) {

            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and later, connecting goes through the network-suggestion path
                    // instead. connectionCheck is not called on that path, so no notification
                    // broadcast is sent from here.
                    CacheHelper.addRemoveWifiSuggestionList(wifiManager, sr, true, json)
                } else {

                    val wifiConfiguration = WifiConfiguration()

                    // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double
                    // quotes; for example, ssid Cafe becomes "Cafe" with the quotes included.
                    val SSID = String.format("\"%s\"", json.getString("ssid"))
                    val PASS = String.format("\"%s\"", json.getString("ssidpassword"))

                    wifiConfiguration.SSID = SSID

                    wifiConfiguration.preSharedKey = PASS

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        wifiConfiguration.providerFriendlyName = Build.DEVICE + "(" + UserPreferences.getUserLogin(POPTVApplication.appContext!!) + ")"
                    }
                    wifiConfiguration.status = WifiConfiguration.Status.ENABLED

                    // Ciphers and key management are set only on API 26 and later. Below that, the
                    // configuration carries just the SSID and the pre-shared key.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        if (sr != null) {

                            val resultCapabilities = sr.capabilities

                            // Any capability string that contains "[WPA2-PSK-CCMP]" or "RSN-PSK"
                            // takes this branch and allows TKIP and CCMP with RSN. Every other
                            // network, and a missing scan result, gets WPA_PSK key management
                            // only.
                            if (resultCapabilities.contains("[WPA2-PSK-CCMP][ESS]") || resultCapabilities.contains("RSN-PSK") || resultCapabilities.contains("[WPA2-PSK-CCMP]") || resultCapabilities.contains("[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]")) {

                                //(group pair)configuration for route to get connected
                                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)

                                //network key management for route to get connected
                                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)

                                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)

                                //pairwise keys protocol for route to get connected
                                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN)

                            } else {
                                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                            }

                        } else {
                            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                        }

                    }

                    // Without ACCESS_FINE_LOCATION nothing is added or connected, and the method
                    // returns silently.
                    if (ActivityCompat.checkSelfPermission(POPTVApplication.appContext!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // rank the new network above every configured one
                        val networkList = wifiManager.configuredNetworks

                        if (networkList != null) {

                            for (item in networkList) {

                                // Priority starts at 0 and ends one above the largest existing
                                // priority, whatever the list order. For example, with existing
                                // priorities 7 and 3 the steps are 0→8 and then 8 stays; with 3
                                // and 7 they are 0→4→8.
                                if (wifiConfiguration.priority <= item.priority) {
                                    wifiConfiguration.priority = item.priority + 1
                                }
                            }
                        }

                        connectionCheck(wifiConfiguration, json, wifiManager)

                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }

        /**
         * Strips any run of leading and trailing double quotes but leaves quotes inside the
         * string; for example, ""Cafe" becomes Cafe. An empty string is returned unchanged.
         */
        fun trimQuotes(str: String): String {
            if (!TextUtils.isEmpty(str)) {
                val pattern1: Pattern = Pattern.compile("^\"*")
                val matcher1: Matcher = pattern1.matcher(str)
                val result1 = matcher1.replaceAll("")
                val pattern2: Pattern = Pattern.compile("\"*$")
                val matcher2: Matcher = pattern2.matcher(result1)
                return matcher2.replaceAll("")
            }
            return str
        }

        fun notifyTheHotspotConnection(message: String) {

            if (!TextUtils.isEmpty(message) && message.length > 0) {
                // Both branches send the same broadcast; the only difference is whether the
                // message comes from the hotspot record or from the server_found string resource.
                val intent = Intent("com.poptv.updateitems")
                intent.putExtra("action", "notification")
                intent.putExtra("message", message)
                POPTVApplication.appContext!!.sendBroadcast(intent)
            } else {
                val intent = Intent("com.poptv.updateitems")
                intent.putExtra("action", "notification")
                intent.putExtra("message", POPTVApplication.appContext!!.applicationContext.resources.getString(R.string.server_found))
                POPTVApplication.appContext!!.sendBroadcast(intent)
            }

        }

        @Synchronized
        fun connectionCheck(wifiConfig: WifiConfiguration, json: JSONObject, wifiManager: WifiManager) {

            try {

                var netId = -1
                var netIdCurrent = -1

                // Forces Wi-Fi on before the network list is read or changed.
                wifiManager.isWifiEnabled = true

                var ssid = json.getString("ssid")
                val message = json.getString("message")

                // Sent before any connection attempt, so the user is notified even if addNetwork
                // later fails.
                notifyTheHotspotConnection(message)

                val wifiConfigList = wifiManager.configuredNetworks


                val info = wifiManager.connectionInfo
                // networkId is -1 when the device is not associated with a configured network; in
                // that case there is nothing to disable now or restore later.
                netIdCurrent = info.networkId
                if (netIdCurrent != -1) {
                    wifiManager.disableNetwork(netIdCurrent)
                }

                if (wifiConfigList != null) {
                    for (i in wifiConfigList) {

                        val SSID = trimQuotes(i.SSID)

                        // Both SSIDs are compared without quotes and case-insensitively, because
                        // stored configurations keep the SSID quoted.
                        if (SSID.equals(trimQuotes(ssid), ignoreCase = true)) {
                            netId = i.networkId
                            if (netId != -1) {
                                // An existing configuration with the same SSID is removed and
                                // netId is reset to -1, so the fresh configuration with the new
                                // password and priority is always added below. Because of the
                                // break, only the first match is removed.
                                wifiManager.removeNetwork(netId)
                                netId = -1
                            }
                            break
                        }
                    }
                }
                GlobalMethod.write("NET_ID:netId_2 $netId")
                if (netId == -1) {
                    // If addNetwork fails it returns -1; the previous network is then enabled
                    // again and nothing else is changed.
                    netId = wifiManager.addNetwork(wifiConfig)
                    GlobalMethod.write("NET_ID:netId $netId")
                }
                if (netId == -1) {
                    if (netIdCurrent != -1) {
                        // Passing false re-enables the previous network without disabling any
                        // others, which restores the state from before this call.
                        wifiManager.enableNetwork(netIdCurrent, false)
                        wifiManager.reconnect()
                    }
                    return
                }

                if (netIdCurrent != -1) {
                    wifiManager.disconnect()
                }
                // Passing true disables every other configured network, which makes the device
                // associate with this one. saveConfiguration then keeps the change across
                // restarts.
                wifiManager.enableNetwork(netId, true)
                wifiManager.saveConfiguration()
                wifiManager.reconnect()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

    }

}
