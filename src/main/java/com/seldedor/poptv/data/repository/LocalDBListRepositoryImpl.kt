/*
 * Passes every watch-list, continue-watching, pause-history and library call unchanged to the
 * LocalDBDataSource, so paging, storage and threading are all decided there. The page-based reads
 * return lists of TitleInfo. The pause-history and library writes return the data source's RxJava
 * Completable as it is and leave subscribing to the caller.
 */
package com.seldedor.poptv.data.repository

import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.domain.repository.LocalDBListRepository

import io.reactivex.Completable

class LocalDBListRepositoryImpl(private val localDBDataSource: LocalDBDataSource): LocalDBListRepository {
    override suspend fun getWatchList(page: Int): List<TitleInfo> {
        return localDBDataSource.getWatchList(page)
    }

    override suspend fun getContinuedWatchList(page: Int): List<TitleInfo> {
        return localDBDataSource.getContinuedWatchList(page)
    }

    override suspend fun insertPauseHistory(pauseHistory: PauseHistory): Completable {
        return localDBDataSource.insertPauseHistory(pauseHistory)
    }

    /**
     * Pause history is deleted by its catalogue published id string, not by a PauseHistory object.
     */
    override suspend fun deletePauseHistory(cataloge_published_id: String): Completable {
        return localDBDataSource.deletePauseHistory(cataloge_published_id)
    }

    override suspend fun insertLibraryData(mLibraryData: LibraryData): Completable {
        return localDBDataSource.insertLibraryData(mLibraryData)
    }

    /**
     * Returns the LibraryData produced by the data source rather than the argument passed in.
     */
    override suspend fun insertUpdateWatchListData(mLibraryData: LibraryData): LibraryData {
        return localDBDataSource.insertUpdateWatchListData(mLibraryData)
    }


}
