/*
 * Season metadata held entirely as nullable strings, including the episode count.
 */
package com.seldedor.poptv.data.model

data class Seasons(
    val season_id: String?,
    val episode_order: String?,
    val titleID: String?,
    val seasonTitle: String?,
    val label: String?,
    val no_of_episode: String?
)
