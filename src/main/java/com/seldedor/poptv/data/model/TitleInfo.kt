/*
 * Holds one title or content item as a serializable data object in which nearly every field is an
 * optional string. It also has a helper that turns a notification into a JSON object whose keys
 * match some of these property names. That JSON fills only part of the fields: the publish id,
 * owner, image, type and trailer come from the notification, and the rest are fixed values.
 */
package com.seldedor.poptv.data.model

import com.seldedor.poptv.data.model.notifications.Notification
import java.io.Serializable
import org.json.JSONObject

/**
 * Every property except seasons has a default, so callers must pass seasons. The id, live_movie_id
 * and weight properties start at 0 and preview_duration starts at "0", not null. Java
 * serialization fails at runtime if a non-null field, including the Any? values, holds a
 * non-serializable object.
 */
data class TitleInfo(
    var delete_of_content: String? = null,
    var is_orientation: String? = null,
    var synopsis_for_movie: String? = null,
    var season_id: String? = null,
    var category_index: String? = null,
    var type: String? = null,
    var episode_number: String? = null,
    var episode_label: String? = null,
    var category_style: String? = null,
    var titleID: String? = null,
    var title: String? = null,
    var content_play_info: Any? = null,
    var age: String? = null,
    var content: String? = null,
    var year: String? = null,
    var preview_duration: String? = "0",
    var catalog_publish_id: String? = null,
    var title_type: String? = null,
    var carousel_image_website: String? = null,
    var logo: String? = null,
    var watchlist: String? = null,
    var catalog_info: String? = null,
    var trailers: String? = null,
    var posters: String? = null,
    var category_id: String? = null,
    var pin_required: String? = null,
    var category_name: String? = null,
    var owner_id: String? = null,
    var carousel_image: String? = null,
    var images: String? = null,
    var rating: String? = null,
    var total_run_time: String? = null,
    var catalog_id: String? = null,
    var id: Int? = 0,
    var live_movie_id: Int? = 0,
    var weight: Int? = 0,
    var livefeeds: Livefeeds? = null,
    var name: String? = null,
    var image: String? = null,
    var catalog_detail: CatalogDetail? = null,
    var episode_name: String? = null,
    var plan_name: String? = null,
    var actor_name: String? = null,
    var director_name: String? = null,
    var content_feature_type: String? = null,
    var plan_id: String? = null,
    var end_date: String? = null,
    var start_date: String? = null,
    var poster_thumb: String? = null,
    val seasons: Any?
) : Serializable {
    companion object {
        /**
         * Builds the JSON from the notification. The publish_id fills both titleID and
         * catalog_publish_id, and image_detail fills both posters and images.
         */
        fun getTrailerData(notifications: Notification): JSONObject {
            val jsonObject = JSONObject()
            // With org.json, putting a null value removes the key, so a null notification field
            // leaves that key out.
            jsonObject.put("titleID", notifications.publish_id)
            jsonObject.put("catalog_publish_id", notifications.publish_id)
            // These values are fixed and not taken from the notification.
            jsonObject.put("catalog_info", "promotions")
            jsonObject.put("catalog_publish_id", notifications.publish_id)
            jsonObject.put("is_orientation", "p")
            jsonObject.put("owner_id", notifications.owner_id)
            jsonObject.put("delete_of_content", "")
            jsonObject.put("posters", notifications.image_detail)
            jsonObject.put("images", notifications.image_detail)
            jsonObject.put("type", notifications.type)
            jsonObject.put("trailers", notifications.coming_soon_trailer)

            return jsonObject
        }

    }
}
