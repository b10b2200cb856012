/*
 * Provides the hotspot repository contract over an Android Context: a keyword search for provinces
 * and paged lookups of hotspots, regions and provinces, all as suspend functions. The class holds
 * only the Context and keeps no state of its own. Each lookup returns a HotspotProvince, except
 * the region lookup, which returns a HotspotRegion.
 */
package com.seldedor.poptv.data.repository

import android.content.Context

import com.seldedor.poptv.data.model.Hotspot.HotspotProvince
import com.seldedor.poptv.data.model.Hotspot.HotspotRegion
import com.seldedor.poptv.domain.repository.HotspotRepository

class HotspotRepositoryImpl(val context: Context) : HotspotRepository {
    override suspend fun getSearchedProviceData(keywork: String): HotspotProvince {
        TODO("Not yet implemented")
    }

    override suspend fun getHotspotData(page: Int): HotspotProvince {
        TODO("Not yet implemented")
    }

    override suspend fun getRegionData(
        page: Int,
    ): HotspotRegion {
        TODO("Not yet implemented")
    }

    override suspend fun getProvinceData(page: Int): HotspotProvince {
        TODO("Not yet implemented")
    }

}
