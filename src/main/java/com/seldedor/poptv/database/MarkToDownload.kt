/*
 * Mutable Serializable record for one download entry: catalog and season ids, key and fragment
 * names, folder path, file counts and progress.
 */
package com.seldedor.poptv.database

import com.seldedor.poptv.core.Utils.PoptvModeSelection

import java.io.Serializable

class MarkToDownload : Serializable {
    var id:Int = 0
    var catalog_id:String? = null
    var catalog_publish_id:String? = null
    var season_id:String? = null
    var name_of_key:String? = null
    var name_of_fragment:String? = null
    var encryption:String? = null
    var filefolderpath:String? = null
    /**
     * Besides id, only startfile is an Int; totalfile and percentage_download are strings and must
     * be parsed before any arithmetic.
     */
    var startfile:Int = 0
    var date_of_deletion:String? = null
    var title:String? = null
    var user_id:String? = null
    var filetype:String? = null
    var videotype:String? = null
    var videoserverurl:String? = null
    var totalfile:String? = null
    var percentage_download:String? = null
    var titleID: String? = null
    var iswatchparty: String? = null
    var mode: String? = PoptvModeSelection.entertainment.name
}
