/*
 * Declares paged reads of the watch list and the continue-watching list, plus writes for pause
 * history and library data. The writes are suspend functions that also return an RxJava
 * Completable, so callers await the call and then handle the Completable.
 */
package com.seldedor.poptv.domain.repository

import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.PauseHistory
import io.reactivex.Completable

/*
This is Local DaabList Repository Return List<TitleInfo> module

*/
interface LocalDBListRepository {
    suspend fun getWatchList(page: Int): List<TitleInfo>
    suspend fun getContinuedWatchList(page: Int): List<TitleInfo>
    suspend fun insertPauseHistory( pauseHistory: PauseHistory): Completable
    suspend fun deletePauseHistory( cataloge_published_id: String ): Completable
    suspend fun insertLibraryData( mLibraryData: LibraryData): Completable
    /**
     * Unlike the other writes, this one hands back a LibraryData rather than a Completable.
     */
    suspend fun insertUpdateWatchListData( mLibraryData: LibraryData): LibraryData
}
