/*
 * Mutable Serializable record of whether a user watched a catalog title, with a timestamp; mode
 * defaults to the entertainment enum name.
 */
package com.seldedor.poptv.database

import com.seldedor.poptv.core.Utils.PoptvModeSelection

import java.io.Serializable

class TitleWatched : Serializable {
    var id:Int = 0
    var user_id:String? = null
    var catalog_id:String? = null
    var catalog_publish_id:String? = null
    var iswatch:String? = null
    var time_stamp:String? = null
    var titleID:String? = null
    var mode:String? = PoptvModeSelection.entertainment.name
}
