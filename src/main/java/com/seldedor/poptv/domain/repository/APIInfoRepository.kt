package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.ApiInfo

/*
This is ApiInfo Repository Return ApiInfo module

*/
interface APIInfoRepository {
    /**
     * Suspends until the API info is available, so call it from a coroutine and not on the main
     * thread.
     */
    suspend fun getApiInfo(): ApiInfo
}
