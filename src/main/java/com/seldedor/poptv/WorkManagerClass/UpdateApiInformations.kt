/*
 * A WorkManager worker that refreshes remote API information when the device is online and the
 * current activity is not the SplashScreen. It may start two background jobs. One is a use case
 * run on a new IO coroutine when no guest token is stored. The other is an Rx request, made when
 * the centralized API info URL is empty, whose fields are decrypted and written to user
 * preferences. Both jobs are fire-and-forget, and doWork returns success without waiting for
 * either.
 */
package com.seldedor.poptv.WorkManagerClass

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.SplashScreen
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import poptv.library.custom.drm.DecryptedValue

class UpdateApiInformations(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return setQuaveNoInformations()
    }

    /**
     * The result never reflects whether the network calls succeeded, because both only start here
     * and finish after this method returns.
     */
    fun setQuaveNoInformations() : Result {
        // The output is built first so that every path returns the same "DATA" → "completed" pair.
        val outputData: Data = Data.Builder().putString(KEY_X_ARG, MATCH_DATA).build()
        // When offline, nothing is started and the worker still reports success.
        if (GlobalMethod.isNetworkAvailable(appContext)) {
            if(POPTVApplication.actviity !is SplashScreen &&
                TextUtils.isEmpty(UserPreferences.getUserKeyValuePreferences(appContext, GlobalMethod.AppGUESTToken))){
                // This scope is created on the spot and not tied to the worker, so the use case
                // can keep running after the work ends.
                CoroutineScope(Dispatchers.IO).launch {
                    val value = KoinJavaComponent.inject(
                        GetApiInfoRemoteUseCase::class.java
                    ).value
                    value.execute()
                }
            }
            if(POPTVApplication.actviity !is SplashScreen && TextUtils.isEmpty(
                    POPTVApplication.instance!!.getRestApiCallsInstance()!!.getCentralizedUserInfo("CENTRALIZED_API_INFO_URL"))){
                val parametersUll = HashMap<String, String>()
                parametersUll["ostype"] = "android"
                val value = KoinJavaComponent.inject(UserRepository::class.java).value
                // The CompositeDisposable is local and never stored, so this class never disposes
                // the subscription. The empty error consumer keeps RxJava from treating the error
                // as unhandled.
                CompositeDisposable().add(
                    value.endPointInformations(parametersUll)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { it.printStackTrace() }
                        .subscribe({ it: JSONObject? ->
                            if (it != null) {
                                try {
                                    // Each value is decrypted with the key sent in "apiinfo"
                                    if (it.has("status") && "ok".equals(it.getString("status"), ignoreCase = true)) {
                                        // Each field is stored only when present and non-null,
                                        // decrypted with the "apiinfo" value. If "apiinfo" is
                                        // absent, the first getString throws and no field is
                                        // saved.
                                        if (it.has("country_id") && !it.isNull("country_id")) {
                                            // The decrypted value comes before the preference name
                                            // "COUNTRY_ID" in this call.
                                            UserPreferences.setUserKeyValuePreferences(appContext,
                                                DecryptedValue.decryptString(it.getString("apiinfo"), it.getString("country_id")),
                                                "COUNTRY_ID")
                                        }
                                        // The decrypted proxy value is saved under the name
                                        // "PROXY_IS_ENABLED".
                                        if (it.has("proxy") && !it.isNull("proxy")) {
                                            UserPreferences.setUserKeyValuePreferences(appContext,
                                                DecryptedValue.decryptString(it.getString("apiinfo"), it.getString("proxy")),
                                                "PROXY_IS_ENABLED")
                                        }
                                        if (it.has("phone_country_code") && !it.isNull("phone_country_code")) {
                                            UserPreferences.setUserKeyValuePreferences(appContext,
                                                DecryptedValue.decryptString(it.getString("apiinfo"), it.getString("phone_country_code")),
                                                "PHONECOUNTRY_CODE")
                                        }
                                        if (it.has("country_code") && !it.isNull("country_code")) {
                                            UserPreferences.setUserKeyValuePreferences(appContext,
                                                DecryptedValue.decryptString(it.getString("apiinfo"), it.getString("country_code")),
                                                "COUNTRY_CODE")
                                        }
                                    }
                                } catch (e: java.lang.Exception) {
                                    // An exception skips the remaining fields, but values already
                                    // written stay saved.
                                    e.printStackTrace()
                                }
                            }
                        }, { _ -> }))
            }
        }
        return Result.success(outputData)
    }

    companion object {
        const val KEY_X_ARG = "DATA"
        const val MATCH_DATA = "completed"
        @JvmField
        var API_INFO_MANAGER_KEY = "UpdateApiInformations"
    }
}
