/*
 * Wraps the hotspot repository with one pass-through method for each lookup, adding no caching or
 * checks.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.Hotspot.HotspotProvince
import com.seldedor.poptv.data.model.Hotspot.HotspotRegion
import com.seldedor.poptv.domain.repository.HotspotRepository

class HotspotApiInfoUseCase(
    private val hotspotRepository: HotspotRepository
) {
    suspend fun executeAPIProvice(
        page: Int,
    ): HotspotProvince {
        return hotspotRepository.getProvinceData(page)
    }

    /**
     * Calls getHotspotData and returns the same HotspotProvince type as the province lookup.
     */
    suspend fun executeAPIHotspotPinData(
        page: Int,
    ): HotspotProvince {
        return hotspotRepository.getHotspotData(page)
    }

    suspend fun executeAPIRegionData(
        page: Int,
    ): HotspotRegion {
        return hotspotRepository.getRegionData(page)
    }

    /**
     * Searches by keyword rather than by page, so every match arrives in a single HotspotProvince
     * result.
     */
    suspend fun executeSearchAPIProviceList(
        keyWord: String,
    ): HotspotProvince {
        return hotspotRepository.getSearchedProviceData(keyWord)
    }
}
