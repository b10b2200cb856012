/*
 * Mutable live-feed detail record with ids, a synopsis, image strings and an optional Rating.
 */
package com.seldedor.poptv.data.model

import java.io.Serializable

/**
 * Every field defaults to zero or null, so Kotlin also generates a no-argument constructor.
 */
data class Livefeeddetail(
    var id: Int=0,
    var catalog_live_feed_id:Int=0,
    var country_id:Int=0,
    var synopsis_for_movie:String?=null,
    var posters:String?=null,
    var posters_thumb:String?=null,
    var images:String?=null,
    var horizontal:String?=null,
    var rating_id:Int=0,
    var rating: Rating? =null

) : Serializable
