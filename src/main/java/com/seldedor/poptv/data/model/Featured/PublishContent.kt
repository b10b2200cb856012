/*
 * Holds one featured content record as a plain data class, so Kotlin generates value-based equals,
 * hashCode, copy and toString.
 */
package com.seldedor.poptv.data.model.Featured

/**
 * Every property is nullable and most are String, even numeric-looking ones such as year, rating
 * and total_run_time, so callers must null-check and parse them; seasons is Any?, so its shape
 * must be checked at runtime.
 */
data class PublishContent(
    val age: String?,
    val carousel_image: String?,
    val carousel_image_tb_h: String?,
    val carousel_image_tb_v: String?,
    val carousel_image_website: String?,
    val catalog_id: String?,
    val catalog_info: String?,
    val catalog_publish_id: String?,
    val category_id: String?,
    val category_index: String?,
    val category_name: String?,
    val category_style: String?,
    val content_play_info: List<ContentPlayInfo>?,
    val delete_of_content: String?,
    val images: String?,
    val is_orientation: String?,
    val logo: String?,
    val owner_id: String?,
    val pin_required: String?,
    val posters: String?,
    val rating: String?,
    val season_id: String?,
    val synopsis_for_movie: String?,
    val title: String?,
    val titleID: String?,
    val title_type: String?,
    val total_run_time: String?,
    val trailers: String?,
    val type: String?,
    val watchlist: String?,
    val year: String?,
    val seasons: Any?
)
