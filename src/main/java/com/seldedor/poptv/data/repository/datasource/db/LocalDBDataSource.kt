/*
 * Declares the local database operations for paged watch and continue-watching lists and for
 * storing library data and pause history; three of the four writes return an RxJava Completable
 * from a suspend call.
 */
package com.seldedor.poptv.data.repository.datasource.db

import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.PauseHistory
import io.reactivex.Completable

interface LocalDBDataSource {

    suspend fun getWatchList(page: Int): List<TitleInfo>
    suspend fun getContinuedWatchList(page: Int): List<TitleInfo>
    suspend fun deletePauseHistory(cataloge_published_id: String): Completable
    suspend fun insertUpdateWatchListData(mLibraryData: LibraryData): LibraryData
    suspend fun insertLibraryData(mLibraryData: LibraryData): Completable
    suspend fun insertPauseHistory(pauseHistory: PauseHistory): Completable

}
