/*
 * Backs the notifications screen. getPagingData builds a Pager whose paging source loads
 * notification pages from UserRepository, and getNotificationDetails loads a single notification
 * into notificationDetials on viewModelScope. The paging source shares the errorMessage LiveData
 * with the view model and posts a page's response there when it has no notification list.
 */
package com.seldedor.poptv.presentation.notifications

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.cachedIn
import androidx.paging.rxjava2.flowable
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.notifications.NotificationDetailsInfo
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.domain.repository.UserRepository
import io.reactivex.Flowable
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class NotificationsViewModel(val poptvApplication: POPTVApplication) :
    AndroidViewModel(poptvApplication) {

    /**
     * Resolved from Koin when the view model is constructed, because .value is read at once.
     */
    val userRepository: UserRepository = KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value

    val notificationDetials: MutableLiveData<NotificationDetailsInfo> = MutableLiveData()

    val actionPerform: MutableLiveData<NotificationsActions> = MutableLiveData()

    val errorMessage: MutableLiveData<NotificationsInformations> = MutableLiveData()

    val paggingConfigue = PagingConfig(pageSize = 10)

    /**
     * Each call builds a new Pager and a separate cached Flowable, and cachedIn keeps that cache
     * until viewModelScope is cancelled, so calling this again starts paging over with its own
     * cache.
     */
    fun getPagingData(): Flowable<PagingData<NotificationsList>> {
        return Pager(paggingConfigue
        ) { NotificationsPaggingDataSource(userRepository,errorMessage) }.flowable.cachedIn(viewModelScope)
    }

    fun getNotificationDetails(notificationID: String){
        viewModelScope.launch {
            val result = userRepository.getNotificationsDetails(notificationID)
            // A response with null data posts nothing, so observers see no update for that lookup.
            result.data?.let { notificationDetials.postValue(it) }
        }
    }

     class NotificationsPaggingDataSource(
        private val userRepository: UserRepository, private val errorMessage: MutableLiveData<NotificationsInformations>) : PagingSource<Int, NotificationsList>() {

        /**
         * Returns the key of the page closest to the anchor as its prevKey plus 1, or else its
         * nextKey minus 1. For example, an anchor in page 3 finds prevKey 2, so the refresh
         * reloads page 3.
         */
        override fun getRefreshKey(state: PagingState<Int, NotificationsList>): Int? {
            return state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult.Page<Int, NotificationsList> {
            // A null key means the initial load, which starts at page 1.
            val pageNum = params.key ?: 1
            val notificationItems: MutableList<NotificationsList> = mutableListOf()
            val result = userRepository.getUserNotifications(pageNum)

            // A null response or null data leaves the list empty, and the empty page then ends
            // paging because nextKey becomes null.
            if (result != null && result.data != null) {
                // A response without a notification list is reported as an error
                if (result.data?.notification == null) {
                    result.data?.let { errorMessage.postValue(it) }
                } else {
                    // Each entry is asserted non-null with !!, so a null entry throws and the load
                    // does not return a page.
                    for (i in result.data?.notification!!.iterator()) {
                        notificationItems.add(i!!)
                    }

                }
            }
            // Keys step by one from page 1. For example, page 4 with items gives prevKey 3 and
            // nextKey 5, and page 1 with no items gives null for both.
            return LoadResult.Page(
                data = notificationItems,
                prevKey = if (pageNum == 1) null else pageNum - 1,
                nextKey = if (notificationItems.isEmpty()) null else pageNum + 1
            )
        }
    }

}
