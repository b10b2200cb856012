package com.seldedor.poptv.presentation.ads

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.data.model.AdsInfoarray
import com.seldedor.poptv.data.model.AdsInformations
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetAdsRemoteUseCase
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import org.json.JSONObject

class AdsViewModel constructor(
    private val getAdsRemoteUseCase: GetAdsRemoteUseCase,
    private val downloadsAdsRemoteUseCase: DownloadsAdsRemoteUseCase)  : ViewModel() {

    // The request carries the user's subscription type, encrypted with the XTEA key
    fun getAdsList(): LiveData<AdsInformations?> = liveData {
        emit(getAdsRemoteUseCase.execute(
            CredentialUtils.getEncryptedParamsParameter(CredentialUtils.getXteaPrivateKey(
                POPTVApplication.appContext!!
            ),JSONObject().apply {
                // Throws if the application context has not been set, since both reads use !!.
                put("user_type", GlobalMethod.getUserSubscription(POPTVApplication.appContext!!))
            }.toString())))
    }

    companion object {
        fun getItemFiltersAdss(context: Context,adsInformations: AdsInformations):AdsInfoarray?{
            // Kids mode matches only the "poptvkids" section; every other mode, including an unset
            // one, falls back to "poptv".
            val poptv = if (UserPreferences.getCurrentSelectedMode(context).equals(PoptvModeSelection.kids.name)) "poptvkids" else "poptv"
            // Feature must be "pre-roll" with exact case, while the section match ignores case.
            // null is returned if no ad or more than one ad matches, or when
            // adds is null.
            return adsInformations.adds?.filter {
                it.ads_feature.equals("pre-roll", false)
            }?.filter {
                it.ads_section.equals(poptv, true)
            }?.singleOrNull()
        }
    }

}
