/*
 * Mutable record of where playback paused for a catalog item and season, built through the
 * companion factory. createModelPauseHistory copies its arguments into a new instance, takes
 * user_id from UserPreferences.getUserLogin and updated_time from GlobalMethod.getAPIDate, and
 * returns the instance in every case.
 */
package com.seldedor.poptv.database

import android.content.Context

import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import java.io.Serializable

class PauseHistory : Serializable {
    var id: Int = 0
    var catalog_id: String? = null
    var season_id: String? = null
    var updated_time: String? = null
    var player_window: String? = null
    var seek_progress: String? = null
    var user_id: String? = null
    var type: String? = null
    var video_url: String? = null

    var mode: String? = PoptvModeSelection.entertainment.name
    companion object {
        fun createModelPauseHistory(
            context: Context,
            cat_id: String?,
            seasion_id: String?,
            url: String?,
            player_position: String?,
            player_window: String?,
            type: String?
        ): PauseHistory {
            val history = PauseHistory()
            // An exception stops the assignments where it happens, so later fields stay null and
            // mode keeps its default, yet the partly filled object is still returned.
            try {
                history.user_id = UserPreferences.getUserLogin(context)
                history.catalog_id = cat_id
                history.video_url = url
                history.seek_progress = player_position
                history.player_window = player_window
                history.type = type
                history.season_id = seasion_id
                history.updated_time = GlobalMethod.getAPIDate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return history
        }
    }
}
