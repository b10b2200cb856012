/*
 * Runs API requests through TitleInfoRepository on an IO thread and publishes each outcome, as a
 * JSON string, to one LiveData that every call returns. getServerResponse records each
 * subscription in mapDisposable under its URL. Every way a request can end (success, caught
 * exception or stream error) posts a string and then drops that entry, but only if the entry still
 * belongs to the same call. Failures are posted as an error JSON, so observers read both results
 * and errors from serverLiveResponse.
 */
package com.seldedor.poptv.ViewModel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.data.model.notifications.NotificationsInformations
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException

class PremiereViewModel constructor(application: POPTVApplication) : AndroidViewModel(application) {

    companion object {
        private const val requestcode = 0
    }

    /**
     * Shared by every call to getServerResponse, so an observer receives responses for all URLs in
     * the order they are posted, with nothing saying which request produced them.
     */
    var serverLiveResponse: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds at most one disposable per URL; a later request for the same URL overwrites the
     * earlier entry when it subscribes.
     */
    var mapDisposable = HashMap<String, Disposable>()
    val mTitleInfoRepository: TitleInfoRepository = inject<TitleInfoRepository>(TitleInfoRepository::class.java).value
    var application: POPTVApplication? = application

    fun getServerResponse(url: String, params: HashMap<String, String>): MutableLiveData<String> {
        var currentDisposable: Disposable? = null
        mTitleInfoRepository.getAPIResponseInJSON(
            application!!.applicationContext,
            params,
            url
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable ->
                currentDisposable = disposable
                mapDisposable[url] = disposable
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                try {
                    serverLiveResponse.postValue(t.toString())
                    // The identity check keeps a finishing request from removing a newer one's
                    // entry. If call A and then call B subscribe for the same URL and A finishes
                    // first, the map holds B, so A leaves it in place.
                    if (mapDisposable[url] === currentDisposable) {
                        mapDisposable[url]?.dispose()
                        mapDisposable.remove(url)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    var er = JSONObject()
                    try {
                        if (e is HttpException) {
                            e.response()?.let {
                                er = JSONObject(it.errorBody()!!.string())
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        // length() counts keys, so an empty object, or one with a single key, is
                        // replaced by the generic error message.
                        if (er.length() < 2) {
                            er = NotificationsInformations.getErrorMessage(
                                POPTVApplication.appContext!!.getString(
                                    R.string.some_error_occuered
                                )
                            )
                        }
                        serverLiveResponse.postValue(er.toString())
                        if (mapDisposable[url] === currentDisposable) {
                            mapDisposable[url]?.dispose()
                            mapDisposable.remove(url)
                        }
                    }

                }
            }, { error ->
                error.printStackTrace()
                serverLiveResponse.postValue(
                    NotificationsInformations.getErrorMessage(
                        POPTVApplication.appContext!!.getString(
                            R.string.some_error_occuered
                        )
                    ).toString()
                )
                if (mapDisposable[url] === currentDisposable) {
                    mapDisposable[url]?.dispose()
                    mapDisposable.remove(url)
                }
            })
        return serverLiveResponse
    }

    override fun onCleared() {
        super.onCleared()
    }

}
