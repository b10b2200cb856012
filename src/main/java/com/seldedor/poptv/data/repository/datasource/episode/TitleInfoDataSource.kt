/*
 * Declares the contract for loading item lists either by URL path and page number or by URL path
 * plus a JSON parameter object.
 */
package com.seldedor.poptv.data.repository.datasource.episode

import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.data.util.Resource
import org.json.JSONObject

interface TitleInfoDataSource {
    suspend fun getEpisodeList(urlPath: String, page: Int): Resource<ItemListDataInfo>?
    suspend fun getYMLList(urlPath: String, jsonParams: JSONObject): Resource<ItemListDataInfo>?
}
