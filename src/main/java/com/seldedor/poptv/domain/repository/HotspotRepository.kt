/*
 * Declares paged lookups for province, hotspot-pin and region data, plus a keyword search, where
 * three of the four share the HotspotProvince result type.
 */
package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.Hotspot.HotspotProvince
import com.seldedor.poptv.data.model.Hotspot.HotspotRegion

interface HotspotRepository {
    suspend fun getProvinceData(page: Int): HotspotProvince
    suspend fun getHotspotData(page: Int): HotspotProvince
    suspend fun getSearchedProviceData(keywork: String): HotspotProvince
    suspend fun getRegionData(page: Int): HotspotRegion

}
