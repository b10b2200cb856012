// Stand-in for androidx.paging:paging-rxjava2's PagingRx entry points (not served at 3.3.6).
package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope

object PagingRx {

    @JvmStatic
    fun <Key : Any, Value : Any> getFlowable(pager: Pager<Key, Value>): Flowable<PagingData<Value>> =
        pager.flowable

    @JvmStatic
    fun <T : Any> cachedIn(flowable: Flowable<PagingData<T>>, scope: CoroutineScope): Flowable<PagingData<T>> =
        flowable.cachedIn(scope)
}
