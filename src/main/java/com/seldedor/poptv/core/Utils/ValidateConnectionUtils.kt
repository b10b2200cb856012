/*
 * Works out whether the device's current SSID matches a stored local server and adjusts playback
 * choices to match. updateConnectedSSID clears lPopTvServer and reloads it through
 * getPopStationInfo. It then either decrypts the first server's message into subscription,
 * stream-type and download-URL preferences, or writes defaults and the cloud URL. Both
 * getPlabackStreamUrl overloads and the two preference checks read lPopTvServer, so their answers
 * reflect the latest refresh. Each assignment to an observed property is logged.
 */
package com.seldedor.poptv.core.Utils

import android.content.Context
import android.util.Base64
import android.util.Log
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.PlayInfo
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.PopTvServer
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import org.json.JSONArray
import org.json.JSONObject
import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.PoptvDecryptor
import java.lang.reflect.Type
import kotlin.properties.Delegates

object ValidateConnectionUtils {

    /**
     * Servers matched to the current SSID. It is replaced on each refresh, and an empty list means
     * no local server is in reach.
     */
    var lPopTvServer: List<PopTvServer>  by Delegates.observable(arrayListOf(),{ property, oldValue, newValue ->
        Log.d(TAG,"hotspotList: "+newValue)
    } )
    var popspots_server:HashMap<String,List<PopTvServer>>  by Delegates.observable(hashMapOf(),{ property, oldValue, newValue ->
        Log.d(TAG,"popspots_server: "+newValue)
    } )
    /**
     * Base URL picked by the last updateConnectedSSID: either the decrypted "server" value or the
     * cloud URL.
     */
    var lastURl:String  by Delegates.observable("",{ property, oldValue, newValue ->
        Log.d(TAG,"ssid: "+newValue)
    } )

    var isAdsSynced:String  by Delegates.observable("0",{ property, oldValue, newValue ->
        Log.d(TAG,"isadssync: "+newValue)
    } )


    /**
     * Replaces lPopTvServer with the database entries for NetworkState.ssid.
     * POPTVApplication.appContext must already be set, or the !! throws.
     */
    fun getPopStationInfo(

    ) :Unit {
               var Ssid: String?  = NetworkState.ssid

               lPopTvServer =   ControlDBHelper.getList_PopsSpotsServer(
                   POPTVApplication.appContext!!,
                   Ssid
               )
    }


    /**
     * Get the playback link based on user's selected playback quality
     */
    fun getPlabackStreamUrl(
        titleInfo: TitleInfo,
        type: String
    ): PlayInfo? {
        var typeOfQuality = type
        var playInfo: PlayInfo? = null
        val parseArray: List<PlayInfo>

        try {

            var contentPlayInfo:Any? = titleInfo.content_play_info
            if(contentPlayInfo == null) return null;

            // A matched local server overrides the requested quality with "download". For example,
            // a requested "hd" becomes "download" while lPopTvServer holds one entry.
            if(lPopTvServer != null && lPopTvServer!!.size != 0)
                typeOfQuality =  "download";

                Log.d(
                      TAG,
                    "Type: " + typeOfQuality
                );


            // content_play_info may arrive as raw JSON text, so Gson parses it into a PlayInfo
            // list before filtering.
            if(contentPlayInfo is String){
                val listType: Type =
                    object : TypeToken<List<PlayInfo?>?>() {}.getType();
                parseArray =
                    Gson().fromJson(
                        contentPlayInfo,
                        listType
                    )
                contentPlayInfo = parseArray
            }


            // Keeps entries whose type matches ignoring case. A null element (through !!) or no
            // match (list[0] on an empty list) throws, and the catch turns that into null.
            val list = ArrayList<PlayInfo>()
            (contentPlayInfo as List<PlayInfo?>).forEach {
                if (typeOfQuality.equals(
                        it!!.type,
                        ignoreCase = true
                    )
                ) list.add(it)
            }
            playInfo = list[0]

        } catch (e: Exception) {
            e.printStackTrace();
            return null;
        }

        return playInfo
    }

    /**
     * JSON form of the lookup. It returns the first entry whose "type" matches, or an empty
     * JSONObject when the key is absent, nothing matches or parsing fails.
     */
    fun getPlabackStreamUrl(jsonObjectMeta:JSONObject, type:String) : JSONObject {

        var typeOfQuality:String = type;
        var jsonObject = JSONObject();
        try {

            if(jsonObjectMeta.has("content_play_info")) {

                if(lPopTvServer != null && lPopTvServer!!.size != 0)
                    typeOfQuality =  "download";

                Log.d(
                      TAG,
                    "Type: " + typeOfQuality
                );

                 // Accepts the play info either as a JSON string or as an embedded array.
                 var contentPlayInfo:JSONArray? =
                     if(jsonObjectMeta.get("content_play_info") is String) JSONArray(jsonObjectMeta.getString("content_play_info")) else jsonObjectMeta.getJSONArray("content_play_info")

            if (contentPlayInfo != null) {
                for(i in 0 until contentPlayInfo.length()){
                    if (typeOfQuality.equals(
                            contentPlayInfo.getJSONObject(i).getString("type"),
                            ignoreCase = true
                        )
                    ) {

                        jsonObject= contentPlayInfo.getJSONObject(i);
                        // Stopping here keeps the first matching entry rather than the last.
                        break;
                    }
                }

            }

            };
        } catch (e: Exception) {
            e.printStackTrace();
        }

        return jsonObject
    }


    /**
     * True only when a local server is matched and the stored IS_SUBSCRIPTION_CHECKS flag is "0".
     * Off-network it is always false.
     */
    fun isNotRequiredSubsChecks(context:Context):Boolean{

        if(ValidateConnectionUtils.lPopTvServer.size>0 && UserPreferences.getUserKeyValuePreferences(context,"IS_SUBSCRIPTION_CHECKS").equals("0",true))return true;
        return  false;
    }


    /**
     * True only when a local server is matched and the stored IS_STREAM_ZONE value is "2".
     */
    fun isStreamingZone(context:Context):Boolean{

        if(ValidateConnectionUtils.lPopTvServer.size>0 && UserPreferences.getUserKeyValuePreferences(context,"IS_STREAM_ZONE").equals("2",true))return true;
        return  false;

    }

    /**
     * Order matters: clear, reload from the database, then write preferences. If an exception is
     * thrown, it is printed and later steps are skipped.
     */
    fun  updateConnectedSSID():Unit{
        try {
            lPopTvServer  = listOf();

            ValidateConnectionUtils.getPopStationInfo();
            // Status published as "flag##servertype". It stays "false##no" unless the local-server
            // branch finishes.
            var connectedPopSSID = "false##no";
            val defaultSubscriptionRequired = "1";
            val defaultStreamType = "0";
            if(lPopTvServer != null && lPopTvServer!!.size >0){

               // The stored response token is Base64-decoded and decrypted, and the result is used
               // to decrypt the first server's message.
               var serverInfo = PoptvDecryptor().decrypt_data(POPTVApplication.appContext!!, GlobalMethod.POPTV_ALIASE_API,
                   Base64.decode(
                       POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(
                           POPTVApplication.appContext!!
                       ).getString(
                           GlobalMethod.AppPOPTVResponseTokenId, ""
                       ), Base64.NO_WRAP
                   )
                )
                var     string =  DecryptedValue.decryptString(serverInfo,lPopTvServer!!.get(0).message);
                var jsonObject = JSONObject(string);

                // The value comes before the preference name. Missing keys fall back to "1" and
                // "0". A missing "server" key throws after these two writes, so the URL and status
                // are left unset.
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.appContext!!,if(jsonObject.has("is_required_subscription")) jsonObject.getString("is_required_subscription") else defaultSubscriptionRequired,"IS_SUBSCRIPTION_CHECKS");
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.appContext!!,if(jsonObject.has("stream_type")) jsonObject.getString("stream_type") else defaultStreamType,"IS_STREAM_ZONE");

                UserPreferences.setConnectedServerDownloadURL(POPTVApplication.appContext!!,jsonObject.getString("server"))
                    lastURl =  jsonObject.getString("server");
               connectedPopSSID = "true##"+lPopTvServer!!.get(0).servertype;
            }else {
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.appContext!!,defaultSubscriptionRequired,"IS_SUBSCRIPTION_CHECKS");
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.appContext!!,defaultStreamType,"IS_STREAM_ZONE");
                // With no local server, the defaults are stored and the cloud URL becomes the
                // parent, last and download URL.
                POPTVApplication.GET_VIDEO_PARENTURL =  UserPreferences.getCloudFrnt(POPTVApplication.appContext!!)
                lastURl = POPTVApplication.GET_VIDEO_PARENTURL;
                UserPreferences.setConnectedServerDownloadURL(POPTVApplication.appContext!!, POPTVApplication.GET_VIDEO_PARENTURL);

            }


            POPTVApplication.isNotectedtoPopspot = connectedPopSSID
        }catch (e:Exception){
            e.printStackTrace()

        }
    }


}
