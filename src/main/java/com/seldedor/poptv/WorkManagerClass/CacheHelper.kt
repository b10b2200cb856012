/*
 * Fetches the watch list catalog with blocking OkHttp calls and stores each title in the local
 * database, then chains more requests to pull seasons and the first episode pages for those
 * titles. cacheWatchListCategory makes the first call, and initFeaturedInformation saves the items
 * and passes each catalog_info URL to onRequest. onRequest runs the call and gives the body to
 * getResponse, which branches on the request code and may call onRequest again, so one chain
 * recurses until pagination stops. Separately, addRemoveWifiSuggestionList turns a JSON ssid and
 * password into a Wi-Fi network suggestion and reports a successful add through the shared
 * mSnackbar.
 */
package com.seldedor.poptv.WorkManagerClass

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread

import okhttp3.Call

import org.json.JSONObject

object CacheHelper {
    val TAG = "ApiRequestInBgWorker"
    /**
     * Request code that sends a response to the episode pagination branch of getResponse; 5015 and
     * 6137 are passed as bare literals for the other two branches.
     */
    val SET_EPISODE = 4132
    /**
     * Last snackbar built by showWifiSuggestionSnackbar, checked before another one is shown.
     */
    var mSnackbar: Snackbar? = null

    /**
     * Runs entirely on the calling thread, because execute blocks until the response arrives; on
     * Android this must happen off the main thread.
     */
    fun cacheWatchListCategory(context: Context) {
        val prame_params = HashMap<String, String>()
        prame_params.clear()
        prame_params["version"]="" + GlobalMethod.appp_name_version(context)

        var request: Call? = null
        // The mode stored in preferences picks the endpoint: kids mode uses kidscarouselcatalog,
        // and any other mode uses carouselcatalog.
        var is_kids = UserPreferences.getCurrentSelectedMode(context).equals(PoptvModeSelection.kids.name)

        request = NetworkClassHandler.createRequestBody(if(is_kids) "kidscarouselcatalog" else "carouselcatalog", prame_params)

        val response = if (request == null) null else FirebasePerfOkHttpClient.execute(request)
        val resData_ = response?.body!!.string()

        // Any JSON or database exception thrown from here is not caught in this object and goes up
        // to this method's caller.
        initFeaturedInformation(resData_)
    }

    /**
     * Returns without work on a null or empty body; only the "data" array under "mylist" is read,
     * so a response without "mylist" stores nothing.
     */
    private fun initFeaturedInformation(jsonResponse: String?) {

        if (TextUtils.isEmpty(jsonResponse)) {
            return
        } else {


            val rootJsonObject = JSONObject(jsonResponse)
            /**
             * Watch list
             */
            if (rootJsonObject.has("mylist")) {

                val jLoyaltyM = rootJsonObject.getJSONObject("mylist").getJSONArray("data")
                val loyaltyMemberShipscount = jLoyaltyM.length()
                var allJsonObjectList: JSONObject
                for (lm in 0 until loyaltyMemberShipscount) {
                    allJsonObjectList = jLoyaltyM.getJSONObject(lm)


                    val libraryData = ControlDBHelper.createModelClassForHome(allJsonObjectList)

                    // The flag is set before the insert, so a new row is stored already marked as
                    // on the watch list.
                    libraryData!!.addRemoveWatchList = "1"

                    // Already stored: only refresh its watch list flag
                    if (POPTVApplication.dbHelper!!.poptvQueryDao().insert(libraryData) == -1L) {
                        POPTVApplication.dbHelper!!.poptvQueryDao().updateAddWatchList(GlobalMethod.getAPIDate(), libraryData.addRemoveWatchList, libraryData.catalog_publish_id)
                    }

                    // Only items that carry catalog_info start a season fetch; titleID,
                    // catalog_publish_id and season_id must then exist, or getString throws and
                    // the loop stops for all later items.
                    if(allJsonObjectList.has("catalog_info")) {

                        val prame_params = java.util.HashMap<String, String>()

                        prame_params.put("titleID", allJsonObjectList.getString("titleID"))
                        prame_params.put("catalog_publish_id", allJsonObjectList.getString("catalog_publish_id"))
                        prame_params.put("season_id", allJsonObjectList.getString("season_id"))

                        Log.e(TAG, " watch list:"+allJsonObjectList.getString("catalog_info"))

                        // 6137 sends the reply to the seasons branch of getResponse, and that
                        // branch starts the episode requests for each season.
                        onRequest(allJsonObjectList.getString("catalog_info"), prame_params, 6137)

                    }

                }
            }
        }
    }

    /**
     * Synchronized on the object: a chain that recurses through getResponse re-enters the same
     * monitor on its own thread, while other threads wait until the whole chain returns.
     */
    @Synchronized
    fun onRequest(url: String, prame_params: HashMap<String, String>, requestCode: Int) {
        val request = NetworkClassHandler.createRequestBody(url, prame_params)
        val response = if (request == null) null else FirebasePerfOkHttpClient.execute(request)
        val userResponse = response?.body!!.string()

        getResponse(requestCode, userResponse, prame_params)
    }

    /**
     * Every exception in here, including bad JSON, is caught and printed, so a failed page ends
     * that branch of the chain quietly.
     */
    @Synchronized
    fun getResponse(requestCode: Int, serverResponse: String?, prame_params: HashMap<String, String>) {
        try {
            if (!TextUtils.isEmpty(serverResponse)) {

                val HTML_Error = "<!DOCTYPE"
                val status_error = "\"status\": \"error\""
                // A body containing the exact text "status": "error" (with one space after the
                // colon) is skipped before any parsing.
                val s = serverResponse!!.contains(status_error)
                if (!s) {

                    // Parsed before branching, so a body that is not JSON throws here and goes to
                    // the outer catch.
                    val rootJsonObject = JSONObject(serverResponse)

                    var nextPageUrl: String? = null

                    // This branch stores nothing; it only follows publish_content.next_page_url
                    // with a "filter" parameter until that field is missing or null.
                    if (requestCode == 5015) {
                        if (!serverResponse.contains(HTML_Error) && serverResponse.contains("publish_content")) {

                            var jsonObject = JSONObject(serverResponse)
                            if (jsonObject.has("publish_content") && !jsonObject.isNull("publish_content")) {

                                if (jsonObject.getJSONObject("publish_content").has("next_page_url") && !jsonObject.getJSONObject("publish_content").isNull("next_page_url")) {
                                    nextPageUrl = jsonObject.getJSONObject("publish_content").getString("next_page_url")
                                }


                                if (nextPageUrl != null) {
                                    val prame_params = java.util.HashMap<String, String>()

                                    prame_params.put("filter", "")

                                    onRequest(nextPageUrl, prame_params, 5015)

                                }
                            }
                        }
                    } else if (requestCode == 6137) {
                        // Each season's episode chain finishes recursively before the loop moves
                        // to the next season.
                        if (!serverResponse.contains(HTML_Error) && rootJsonObject.has("seasons")) {
                            val jsonArray = rootJsonObject.getJSONArray("seasons")

                            // An exception inside the loop skips the remaining seasons of this
                            // response but leaves the episode requests already made in place.
                            try {

                                for (q in 0 until jsonArray.length()) {

                                    val json_ = jsonArray.getJSONObject(q)

                                    GlobalMethod.write("json_: $json_")


                                    // Seasons without a titleID are neither stored nor followed.
                                    if(json_.has("titleID")) {
                                        ServerReponseThread.insertSeasons(json_)

                                        val prame_params = java.util.HashMap<String, String>()

                                        prame_params.put("titleID", json_.getString("titleID"))

                                        prame_params.put("season_id", json_.getString("season_id"))
                                        // The episode chain starts at offset 1, and the pagination
                                        // branch below overwrites this value.
                                        prame_params.put("offset", "1")

                                        // When the current mode equals entertainment,
                                        // catalogepisodedetail is used; in any other mode,
                                        // kidscatalogepisodedetail is used.
                                        var is_kids = UserPreferences.getCurrentSelectedMode(POPTVApplication.appContext!!).equals(PoptvModeSelection.entertainment.name)

                                        val mURL = if(is_kids) "catalogepisodedetail" else "kidscatalogepisodedetail"

                                        onRequest(mURL, prame_params, SET_EPISODE)
                                    }

                                }


                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }


                    } else if (requestCode == SET_EPISODE) {

                        if (!serverResponse.contains(HTML_Error)) {

                            // getJSONObject throws when "episodes" is absent, which ends up in the
                            // outer catch.
                            if (rootJsonObject.getJSONObject("episodes").has("next_page_url") && !rootJsonObject.getJSONObject("episodes").isNull("next_page_url")) {
                                var next_page = rootJsonObject.getJSONObject("episodes").getString("next_page_url")

                                if (!TextUtils.isEmpty(next_page)) {
                                    // Also stops when the URL text contains "null", for example a
                                    // literal "null" string.
                                    if (!next_page.contains("null")) {
                                        val uri = Uri.parse(next_page)
                                        // The page number is read from the URL's query; a URL
                                        // without a page parameter makes !! throw, and the outer
                                        // catch handles it.
                                        val snextPage = uri.getQueryParameter("page")!!
                                        val nextPage = Integer.parseInt(snextPage)

                                        // Follow episode pages only while below page 4
                                        if (nextPage < 4) {
                                            // The same map is changed and passed on. For example,
                                            // ...?page=2 sets offset to "2" and requests page 2,
                                            // page 3 follows the same way, and page 4 stops, so at
                                            // most pages 1 to 3 are fetched.
                                            prame_params["offset"] = snextPage
                                            onRequest(next_page, prame_params, SET_EPISODE)

                                        }
                                    }
                                }

                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Below Android Q the method does nothing; json needs "ssid" and "ssidpassword", otherwise
     * getString throws and the catch at the end swallows it.
     */
    fun addRemoveWifiSuggestionList(wifiManager: WifiManager, sr: ScanResult?, isAdd: Boolean, json: JSONObject) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return
            }
            val networkSuggestionsList: MutableList<WifiNetworkSuggestion> = ArrayList<WifiNetworkSuggestion>()
            // An empty password gives an open-network suggestion without checking the scan
            // result's security.
            if(TextUtils.isEmpty(json.getString("ssidpassword"))){
                // A capability string with both RSN-PSK and WPA3 matches the WPA2 branch below
                // first, because the checks run in order.
                networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).build())
            } else if (sr != null && (sr.capabilities.contains("[WPA2-PSK-CCMP][ESS]") || sr.capabilities.contains("RSN-PSK") || sr.capabilities.contains("[WPA2-PSK-CCMP]") || sr.capabilities.contains("[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]"))) {
                // WPA Network
                networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).setWpa2Passphrase(json.getString("ssidpassword")).build())
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && sr != null && (sr.capabilities.contains("WAPI-PSK") || sr.capabilities.contains("WAPI") || sr.capabilities.contains("[WAPI-PSK-CCMP]") || sr.capabilities.contains("[WAPI-PSK-CCMP][RSN-PSK-CCMP][ESS]"))) {
                // WAPI Network
                networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).setWapiPassphrase(json.getString("ssidpassword")).build())
            } else if (sr != null && (sr.capabilities.contains("WPA3-SAE") || sr.capabilities.contains("WPA3") || sr.capabilities.contains("[ WPA3-SAE-CCMP]") || sr.capabilities.contains("[WPA3-PSK-CCMP][RSN-PSK-CCMP][ESS]"))) {
                // WPA3 Network
                networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).setWpa3Passphrase(json.getString("ssidpassword")).setIsAppInteractionRequired(true).build())
            } else {
                // Unknown security: fall back to WAPI on R and above, otherwise WPA3
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // This fallback also covers a null scan result whenever a password is given.
                    networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).setWapiPassphrase(json.getString("ssidpassword")).setIsAppInteractionRequired(true).build())
                } else {
                    networkSuggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(json.getString("ssid")).setWpa3Passphrase(json.getString("ssidpassword")).setIsAppInteractionRequired(true).build())
                }

            }
            var status: Int
            if (networkSuggestionsList.size > 0) {
                if (isAdd) {

                    status = wifiManager.addNetworkSuggestions(networkSuggestionsList)
                    // On a duplicate add, or on status 6, the suggestion is removed and added
                    // again once; the second status is the one used.
                    if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE ||
                            status == 6) {
                        Log.i("WifiNetworkSuggestion", "Removing Network suggestions status is \$status")
                        wifiManager.removeNetworkSuggestions(networkSuggestionsList)
                        status = wifiManager.addNetworkSuggestions(networkSuggestionsList)
                    }
                    // Only a successful add leads to a snackbar, and it is posted with
                    // runOnUiThread because this method may run on a background thread.
                    if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                        // Show wifi suggestions ....
                        val activity = POPTVApplication.actviity
                        // No snackbar when there is no current activity, or when a stored snackbar
                        // exists but is not currently shown.
                        if (activity == null || (mSnackbar != null && !mSnackbar!!.isShown)) {
                            return
                        }
                        activity.runOnUiThread {
                            showWifiSuggestionSnackbar(
                                activity,
                                json
                            )
                        }
                    }

                } else {
                    // Removal uses a suggestion built the same way from the same inputs.
                    wifiManager.removeNetworkSuggestions(networkSuggestionsList)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The message is the title string and the suggested_wifi string formatted with the ssid, on
     * two lines, attached to the window's root decor view; the result replaces mSnackbar.
     */
    private fun showWifiSuggestionSnackbar(activity: Activity, json: JSONObject){
        val clayout: View = activity.window.decorView.rootView
        mSnackbar = POPTVUtils.setSnakeBar(
                activity, clayout, POPTVApplication.appContext!!.getResources().getString(R.string.title_wifi) + "\n" + String.format(
                POPTVApplication.appContext!!.getResources().getString(R.string.suggested_wifi),
                json.getString("ssid")
        )
        )
    }

}
