/*
 * Parses the server reply, builds one model per element of its "details" array and queues each for
 * a background insert. A parse or insert exception stops the loop and is printed.
 */
package com.seldedor.poptv

import com.seldedor.poptv.database.ControlDBHelper
import org.json.JSONObject

internal fun insertServerSpots(serverResponse: String) {
    try {
        val jsonParam = JSONObject(serverResponse)
        val jsonArray  = jsonParam.getJSONArray("details")
        for (i: Int in 0 until jsonArray.length()){
            val pals = ControlDBHelper.createModelClassForPalsFriends(jsonArray.getJSONObject(i))
            POPTVApplication.getControlDBInstance()!!.insertExecuterBackground(pals)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
