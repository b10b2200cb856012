package com.seldedor.poptv

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.ViewModel.BadgeStatus
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.model.Promo.PromotionInfo
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.MoreSettingFragment
import com.seldedor.poptv.fragements.MoreSigninFragment
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.PremiumFragment
import com.seldedor.poptv.fragements.SearchedFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    private val userRepository : UserRepository =
        KoinJavaComponent.inject<UserRepository>(UserRepository::class.java).value

    var Fragments = ArrayList<Fragment>()
    var mSearchedFragment: SearchedFragment? = null
    private var homeFragment: HomeFragment? = null
    private var premiumFragment: PremiumFragment? = null
    private var myPopzFragment: MyPopzFragment? = null
    private var moreSettingFragment: Fragment? = null
    private var homeKidsFragment: KidsHomeFragment? = null
    private var screenname = ""
    private var section_view_date: String? = null
    private var dialog: ProgressDialog? = null
    private var mAppUpdateManager: AppUpdateManager? = null

    private val mUserInfoViewModel by viewModel<UserInfoViewModel>()
    val mPlaybackViewModel by viewModel<PlaybackViewModel>()
    var appDialog: AppDialog? = null
    var currentTab : Int? = null

    //region lifecycle
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        try {
            // The inner catch only logs, so a failure in any step skips the steps after it in this
            // block.
            try {
                // The external storage path is stored once; later launches keep the saved value
                // while it is non-empty.
                if (TextUtils.isEmpty(
                        UserPreferences.getUserKeyValuePreferences(
                            this,
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        )
                    )
                ) {
                    UserPreferences.setUserKeyValuePreferences(
                        this, POPTVApplication.instance!!
                            .getExternalSdCardPath(this),
                        POPTVApplication.SDCARD_INTERNALPATH_KEY
                    )
                }
                POPTVApplication.actviity = this
                setSideValues()
                val getupdateintent = Intent("com.poptv.updateitems")
                getupdateintent.putExtra("action", "deeplinking")
                getupdateintent.putExtra("message", "Deeplinking")
                this.sendBroadcast(getupdateintent)
                Glide.get(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // The finally block builds the tabs even if the storage, broadcast or Glide steps
            // above threw, so the tab bar is never left without fragments.
            homeKidsFragment = KidsHomeFragment()
            homeFragment = HomeFragment()
            premiumFragment = PremiumFragment()
            myPopzFragment = MyPopzFragment()
            mSearchedFragment = SearchedFragment()
            // Guests get the sign-in screen in the last slot; the choice is fixed here and only
            // changes when the activity is created again.
            moreSettingFragment = if (userRepository.getUserLoginAccessType()
                    .equals("guest", ignoreCase = true)
            ) MoreSigninFragment() else MoreSettingFragment()
            // Clearing first keeps the list at exactly five entries if onPostCreate runs again;
            // tab indexes passed to setSelectionOfTab rely on this order: home, premium, my popz,
            // search, more.
            Fragments.clear()
            Fragments.add(homeFragment!!)
            Fragments.add(premiumFragment!!)
            Fragments.add(myPopzFragment!!)
            Fragments.add(mSearchedFragment!!)
            Fragments.add(moreSettingFragment!!)
            // Tab 0 is selected before observers are attached, so currentTab already holds a value
            // when the promotion observer first fires.
            setSelectionOfTab(0, true)
            observData()
        }
    }

    lateinit var installStateUpdatedListener : InstallStateUpdatedListener

    /**
     * All observers are bound to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private fun observData() {
        mUserInfoViewModel.isKidsEnabled().observe(this) { aBoolean: Boolean ->
            if (aBoolean) {
                viewBinding!!.include2.mTabBar.linKids.visibility = View.VISIBLE
            } else {
                viewBinding!!.include2.mTabBar.linKids.visibility = View.GONE
            }
        }


        mPlaybackViewModel.getReviewInfoLiveData().observe(this){ info ->
            if (info != null){
                val flow = mPlaybackViewModel.getManager().launchReviewFlow(this, info)
                flow.addOnCompleteListener { task ->
                    Log.d("TASK", task.toString())
                }
            }
        }

        mUserInfoViewModel.getSsoProfileInformations().observe(this, Observer { jsonObject: JSONObject -> this.userProfileSSOInformations(jsonObject) })

        // A promotion pop-up is shown only for tab 3 (more URL, type "2") or tab 0 (home URL, type
        // "1"); on any other tab nothing is shown. Only the first promotion in the list is used.
        mUserInfoViewModel.getUpdatePromotionDialogue().observe(this, Observer { promotionalInfo: PromotionInfo? ->
            if (promotionalInfo == null) return@Observer
            val promotionals = promotionalInfo.promotion
            if (promotionals != null) {
                if (promotionals.size > 0 && currentTab == 3) {
                    if (!TextUtils.isEmpty(promotionals[0]?.promo_url_more)) {
                        appDialog = CustomeDialouge.showPromotionalPopUp(
                            this,
                            promotionals[0]?.promo_url_more,
                            "2"
                        )
                    }
                    // Returning here stops the tab 0 check from running after the tab 3 case has
                    // been handled.
                    return@Observer
                }
                if (promotionals.size > 0 && currentTab == 0) {
                    if (!TextUtils.isEmpty(promotionals[0]?.promo_url_home)) {
                        appDialog = CustomeDialouge.showPromotionalPopUp(
                            this,
                            promotionals[0]?.promo_url_home,
                            "1"
                        )
                    }
                }
            }
        })

        // The badge shows while a watch party is ongoing (stored flag present and not "0"), or
        // otherwise when the badge status is notifications_on.
        mUserInfoViewModel.getBadgeStatus().observe(this) { tabBadgeCounters ->
            try {
                var bol: Boolean =
                    (UserPreferences.getUserKeyValuePreferences(
                        POPTVApplication.getAppContext(),
                        "WATCH_PARTY_ONGOING"
                    ) != null) && !UserPreferences.getUserKeyValuePreferences(
                        POPTVApplication.getAppContext(),
                        "WATCH_PARTY_ONGOING"
                    )
                        .equals("0", true)
                bol =
                    if (!bol && tabBadgeCounters != null) tabBadgeCounters.name.equals(BadgeStatus.notifications_on.name, ignoreCase = true)
                    else bol
                if (bol) {
                    viewBinding!!.include2.mTabBar.bageNCounter.visibility = View.VISIBLE
                } else {
                    viewBinding!!.include2.mTabBar.bageNCounter.visibility = View.GONE
                }
                // The screen is kept on only during a download or a transfer from a peer, and the
                // flag is cleared again on the next badge update after both end.
                if (POPTVApplication.isDownloading || POPTVApplication.isReceiving_from_onePeer) {
                    this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    this.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
        // On logout every observer is removed first so no further updates reach this activity
        // while it is torn down.
        mUserInfoViewModel.getLogoutMessage().observe(this) { map ->
            try {

                mPlaybackViewModel.getReviewInfoLiveData().removeObservers(this)
                mUserInfoViewModel.getSsoProfileInformations().removeObservers(this)
                mUserInfoViewModel.getUpdatePromotionDialogue().removeObservers(this)
                mUserInfoViewModel.getBadgeStatus().removeObservers(this)
                mUserInfoViewModel.getLogoutMessage().removeObservers(this)

                if(POPTVApplication.instance!!.getDialogueInstace() != null){
                    POPTVApplication.instance!!.getDialogueInstace()!!.dismiss()
                }

                // The shared dialog reference is reset even when none was showing, so no dismissed
                // dialog is kept.
                POPTVApplication.instance!!.setDialogueInstace(null)
                mUserInfoViewModel.onGetCleared()
                // Koin is stopped after the view model is cleared, since onGetCleared runs on a
                // view model obtained through it.
                stopKoin()

                GlobalMethod.write("SERVER_logoutMessage$map")
                isGettingLogout = false
                if (dialog != null) dialog!!.cancel()
                // The "FROM" entry tells the splash screen that it was opened by a logout.
                map["FROM"] = "logout"
                GlobalMethod.DisplayActivity(

                        this as Activity,
                        SplashScreen::class.java,
                        map,
                        true
                )
                // The tracked activity list is emptied before finish so no activity from the
                // logged-out session remains listed.
                Constants.activity.clear()
                finish()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        mUserInfoViewModel.getUserLoggedAccessType().observe(this) { s ->
            if (s.equals("guest")) {
                viewBinding!!.include2.mTabBar.signInBar.visibility = View.VISIBLE
                viewBinding!!.include2.mTabBar.signupBtn.setOnDebounceClickListener {
                    setSelectionOfTab(3, false)
                }
            } else {
                viewBinding!!.include2.mTabBar.signInBar.visibility = View.GONE
            }
        }
        // The result is not used here; the login type reaches the observer above through its live
        // data.
        mUserInfoViewModel.getUserLoginStatus()
    }

    private fun getIntentData(isReInt: Boolean, getintents: Intent) {
        GlobalMethod.processReferralIntent(this as Activity, getintents)
    }

    override fun onStart() {
        super.onStart()
        POPTVApplication.actviity = this
        POPTVApplication.setActivity(this)
        try {
            // The check keeps this activity from being added twice when onStart runs again.
            if (!Constants.activity.contains(this)) {
                Constants.activity.add(this)
            }
            // The view start time is taken on every start, so each visible session is tracked from
            // its own start.
            section_view_date = GlobalMethod.getAPIDate()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // The deep link flag resets each time the activity stops, so a request is handled at
            // most once per visible session.
            isDeeplinkingGotRequest = false
            screenname = getScreenName(POPTVApplication.currentpage)
            this.trackEvents()
            if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                // The update listener is unregistered only if Play services are present and a
                // manager exists; installStateUpdatedListener must be initialised by then or this
                // throws and is caught below.
                if(mAppUpdateManager != null){
                    mAppUpdateManager!!.unregisterListener(installStateUpdatedListener)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The locale is applied again on focus so the chosen language holds after other screens or
        // the system change it.
        if (hasFocus) LocaleHelper.setLocale(
            this,
            UserPreferences.getSelectedLanguage(this)
        )
    }

    //endregion
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        GlobalMethod.setAppLocale(UserPreferences.getSelectedLanguage(this))
        val isLargeLayout = GlobalMethod.getisLarge(this)
        // Both the dialog kept here (on large layouts only) and the one held by CustomeDialouge
        // are told about the new configuration.
        if (isLargeLayout && appDialog != null) appDialog!!.onConfigurationChange()
        val appDialog: AppDialog? = CustomeDialouge.getAppDialog()
        appDialog?.onConfigurationChange()
    }

    var isGettingLogout = false

    companion object {
        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val ss = arrayOf("com.poptv_centralized_services.data.provider")
                val uri: Uri = Uri.parse("content://$providers")
                // The delete runs only if a client for the provider can be acquired, so a missing
                // provider is skipped without an error.
                if (ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://$providers")) != null) {
                    ctx.contentResolver.delete(uri, null, ss)
                }
                Log.d("LOG", "clearProviderData")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private var isDeeplinkingGotRequest = false
}
