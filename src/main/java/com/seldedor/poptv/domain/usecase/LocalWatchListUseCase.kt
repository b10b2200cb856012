/*
 * Wraps the local database repository for watch-list screens: two paged reads plus pause-history
 * and library writes, each passed through unchanged.
 */
package com.seldedor.poptv.domain.usecase

import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.domain.repository.LocalDBListRepository
import io.reactivex.Completable

class LocalWatchListUseCase(
    private val mLocalDBListRepository: LocalDBListRepository
) {
    suspend fun execute(page: Int): List<TitleInfo> {
        return mLocalDBListRepository.getWatchList(page)
    }
    /**
     * Reads the continue-watching list, which is separate from the watch list that execute
     * returns.
     */
    suspend fun executeContinued(page: Int): List<TitleInfo> {
        return mLocalDBListRepository.getContinuedWatchList(page)
    }
    /**
     * Returns the repository's Completable as is, so the caller still has to handle it.
     */
    suspend fun executeInsertPauseHistory(
        mPauseHistory: PauseHistory
    ): Completable {
        return mLocalDBListRepository.insertPauseHistory(mPauseHistory)
    }
    /**
     * Removes pause history by the catalogue published id string, not by a PauseHistory object.
     */
    suspend fun executeDeletePauseHistory(
        cataloge_published_id: String
    ): Completable {
        return mLocalDBListRepository.deletePauseHistory(cataloge_published_id)
    }
    suspend fun executeInsertLibrary(
        mLibraryData: LibraryData
    ): Completable {
        return mLocalDBListRepository.insertLibraryData(mLibraryData)
    }
    /**
     * Forwards to insertUpdateWatchListData and returns the LibraryData it yields.
     */
    suspend fun executeInsertDeleteWatchList(
        mTitleInfoDB: LibraryData
    ): LibraryData {
        return mLocalDBListRepository.insertUpdateWatchListData(mTitleInfoDB)
    }
}
