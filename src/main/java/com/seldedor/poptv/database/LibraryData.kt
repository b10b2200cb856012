/*
 * Mutable Serializable record of a user's library entry, with catalog, season and DRM values,
 * counters and flags all held as nullable strings. Every field starts null except id at 0 and
 * mode.
 */
package com.seldedor.poptv.database

import com.seldedor.poptv.core.Utils.PoptvModeSelection

import java.io.Serializable

class LibraryData: Serializable {
    var id:Int = 0
    var drm_id:String? = null
    var catalog_id:String? = null
    var catalog_publish_id:String? = null
    var season_id:String? = null
    var title:String? = null
    var type:String? = null
    var server_json:String? = null
    var user_id:String? = null
    var downloaded:String? = null
    var seek_progress:String? =  null
    var added_date_time:String? = null
    var lastupdateddate:String? = null
    var addRemoveWatchList:String? = null
    var drm_key:String? = null
    var drm_iv:String? = null
    var categoriesID:String? = null
    var categoriesName:String? = null
    var views:String? = null
    var rating:String? = null
    var likes:String? = null
    var comments:String? = null
    var ismylike:String? = null
    var titleID: String? = null
    var iswatchparty: String? = null
    var catalog_order: String? = null
    /**
     * Holds the enum constant's name rather than the enum itself, so reading it back needs a
     * lookup by name.
     */
    var mode: String? = PoptvModeSelection.entertainment.name
    var section: String? = null
}
