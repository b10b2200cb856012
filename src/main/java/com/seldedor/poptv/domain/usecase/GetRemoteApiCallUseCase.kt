/*
 * Wraps the title repository for list screens: three paged methods and one JSON-body method.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import org.json.JSONObject

class GetRemoteApiCallUseCase(
    private val titleInfoRepository: TitleInfoRepository
) {
    /**
     * This method, getFilmRowHomeCategory and getFilmOfActor all make the same getEpisode call, so
     * only urlPath decides which list comes back.
     */
    suspend fun execute(urlPath: String, page: Int): ItemListDataInfo {
        return titleInfoRepository.getEpisode(urlPath, page)
    }

    suspend fun getFilmRowHomeCategory(urlPath: String, page: Int): ItemListDataInfo =
        titleInfoRepository.getEpisode(urlPath, page)

    suspend fun getFilmOfActor(urlPath: String, page: Int): ItemListDataInfo =
        titleInfoRepository.getEpisode(urlPath, page)

    /**
     * Uses getYml, which takes a JSON body in place of a page number.
     */
    suspend fun getYMLList(urlPath: String, params: JSONObject): ItemListDataInfo =
        titleInfoRepository.getYml(urlPath, params)


}
