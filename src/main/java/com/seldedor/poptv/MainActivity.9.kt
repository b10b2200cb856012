package com.seldedor.poptv

import android.text.TextUtils
import android.view.View
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.data.model.YMLGlobalData
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    var initiatontime: Int = 0

    override fun onPostResume() {
        super.onPostResume()
        var isPlayStore = false
        try {
            // The rating flag must be the string "1"; any other value, including null, skips the
            // review.
            if (UserPreferences.getUserKeyValuePreferences(this, INAPP_RATING).equals("1", ignoreCase = true)) {
                if (YMLGlobalData.percentagePlayback >= 85) {
                    isPlayStore = true
                    // The playback percentage resets to zero once the review is requested, so the
                    // next request needs another 85 percent of playback.
                    YMLGlobalData.percentagePlayback = 0L
                    mPlaybackViewModel.getReview()
                }

            }
            POPTVApplication.creatingView = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            /**
             * refresh the home screen when at least half an hour has passed since the last use
             * */
            try {
                if (GlobalMethod.checkNetwork()) {
                    val lastUsedTime =
                        UserPreferences.getUserKeyValuePreferences(this, "LAS_USED_TIME")
                    // A stored time without a dash is not treated as a date, so the first launch
                    // never refreshes or writes the timestamp.
                    if (lastUsedTime != null && !TextUtils.isEmpty(lastUsedTime) && lastUsedTime.contains(
                            "-"
                        )
                    ) {
                        val apiDate: String = GlobalMethod.getAPIDate()
                        val timeDiff = GlobalMethod.timeDifference(apiDate, lastUsedTime)
                        // The time difference is in seconds here; dividing by 3600 gives hours, so
                        // 1800 seconds is 0.5 hours and triggers the refresh.
                        val diffHours = timeDiff / 60f / 60f
                        if (diffHours >= 0.5) {
                            isPlayStore = true
                            // The last-used time is rewritten only when a refresh fires, so the
                            // half-hour window counts from the previous refresh.
                            UserPreferences.setUserKeyValuePreferences(
                                this@MainActivity,
                                GlobalMethod.getAPIDate(),
                                "LAS_USED_TIME"
                            )
                            mPlaybackViewModel.mplayerStatus.value =
                                PlayerPlayAdsState.reFreshHomeScreen
                        }
                    }
                }
                if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                    // This runs after the refresh check, so the refresh still happens when
                    // installing the security provider throws.
                    ProviderInstaller.installIfNeeded(this)
                }
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
                // A repairable Play services error shows a notification so the user can fix it.
                GoogleApiAvailability.getInstance().showErrorNotification(this, 22)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Prompting for an app update happens only when neither the review request nor the
                // home refresh set isPlayStore during this resume, so one resume never raises
                // both.
                if (!isPlayStore) {
                    if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                        mAppUpdateManager =
                            POPTVUtils.getInstance(this)
                        if (mAppUpdateManager != null)
                            POPTVUtils.appUpdateManager(
                                mAppUpdateManager!!,
                                this,
                                installStateUpdatedListener,
                                findViewById<View>(R.id.main_fragment_container)
                            )
                    }
                }
            }
        }
    }

    override fun onLowMemory() {
        Runtime.getRuntime().gc()
        super.onLowMemory()
    }

    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    private var mAppUpdateManager: AppUpdateManager? = null

}

private const val INAPP_RATING = "IN_APP_RATING"
