/*
 * One featured catalog entry: its category placement and style, title and episode details, strings
 * for images, posters and trailers, and publishing and owner ids. All twenty-one fields are
 * non-null and have no defaults.
 */
package com.seldedor.poptv.data.model.Featured

data class Data(
    val carousel_image: String,
    val catalog_id: String,
    val catalog_info: String,
    val catalog_publish_id: Int,
    val category_id: Int,
    val category_index: Int,
    val category_name: String,
    val category_style: String,
    val delete_of_content: String,
    val episode_name: String,
    val images: String,
    val is_orientation: String,
    val owner_id: Int,
    val pin_required: String,
    val posters: String,
    val season_id: Int,
    val synopsis_for_movie: String,
    val title: String,
    val titleID: Int,
    val trailers: String,
    val type: String
)
