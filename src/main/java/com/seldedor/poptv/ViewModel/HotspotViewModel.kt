/*
 * Android ViewModel that holds the hotspot use case, a user repository built from the application,
 * and three LiveData holders for a subscription string, user information as JSON and a hotspot
 * icon flag.
 */
package com.seldedor.poptv.ViewModel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.domain.usecase.HotspotApiInfoUseCase

import org.json.JSONObject

class HotspotViewModel(
    private val application: POPTVApplication,
    private val mHotspotApiInfoUseCase: HotspotApiInfoUseCase,
) : AndroidViewModel(application) {

    /**
     * A new repository is created for each ViewModel instance, when it is constructed.
     */
    val userRepository = UserRepositoryImpl(application)

    /**
     * These holders start with no value, so observers receive nothing until a value is set.
     */
    val userSubscription: MutableLiveData<String> = MutableLiveData()
    val userInformations: MutableLiveData<JSONObject> = MutableLiveData()
    val getHotspotIcon: MutableLiveData<Boolean> = MutableLiveData()

    fun displaySmartSurveyPopUp() {
    }


    /**
     * Returns the same POPTVApplication passed to the constructor, typed concretely.
     */
    val application_2: POPTVApplication
        get() = application

    fun refreshUserInformations() {
    }
}
