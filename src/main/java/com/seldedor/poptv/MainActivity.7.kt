package com.seldedor.poptv

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.MoreSettingFragment
import com.seldedor.poptv.fragements.MyPopzFragment
import com.seldedor.poptv.fragements.SearchedFragment
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.uiactivity.PremiumShowsActivity
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : BaseActivity<ActivityMainBinding>(), NetworkInterface {

    companion object {
        @JvmField
        var insTancep2pInfo = JSONObject()

        /**
         * Clear extra provider data
         * @param ctx
         * @param providers
         */
        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val selectionArgs = arrayOf("com.poptv_centralized_services.data.provider")
                val uri = Uri.parse("content://$providers")
                // The delete runs only when a provider is registered for this authority. If
                // acquireContentProviderClient returns null, nothing is deleted.
                if (ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://$providers")) != null) {
                    ctx.contentResolver.delete(uri, null, selectionArgs)
                }
                Log.d("LOG", "clearProviderData")
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }
    }

    private var icon_tab: ArrayList<TextView> = ArrayList()
    private var icon_text: ArrayList<TextView> = ArrayList()
    private var homeFragment: HomeFragment? = null
    private var myPopzFragment: MyPopzFragment? = null
    private var mSearchedFragment: SearchedFragment? = null
    private var moreSettingFragment: Fragment? = null
    private var fm: FragmentManager? = null
    private var ft: FragmentTransaction? = null
    private var Fragments: ArrayList<Fragment> = ArrayList()
    private var dialog: ProgressDialog? = null

    private var screenname: String? = ""
    private var section_view_date: String? = null


    private var isDeeplinkingGotRequest = false

    /* Home Screen Kids  */
    private var homeKidsFragment: KidsHomeFragment? = null
    private var currentTab: Int? = null


    /**
     * get and update the SSO profile information and save credential
     */
    fun setSideValues() {
        CoroutineScope(Dispatchers.IO).launch {
            val userInfoRequest: HashMap<String, String> = HashMap()
            try {
                val dbObjs = POPTVApplication.getInstance()!!.restApiCallsInstance!!.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")
                if (dbObjs != null && dbObjs.isNotEmpty()) {
                    val jsonObject: JSONObject = JSONObject(dbObjs.toString())
                    GlobalMethod.write("${TAG}jsonObject_c: $jsonObject")
                    userInfoRequest["version"] = GlobalMethod.appp_name_version(this@MainActivity).toString() + ""
                    // Email is added only when present and non-empty. version and project_id are
                    // always included once stored info exists.
                    if (jsonObject.has("email") && !TextUtils.isEmpty(jsonObject.getString("email"))) {
                        userInfoRequest["email"] = jsonObject.getString("email")
                    }
                    userInfoRequest["project_id"] = POPTVApplication.PROJECT_ID
                    if (jsonObject.has("first_name")) {
                        insTancep2pInfo.put("name", jsonObject.getString("first_name"))
                    }
                    // getString throws when user_id is missing. The exception is caught below, and
                    // name may already have been stored in insTancep2pInfo by then.
                    insTancep2pInfo.put("user_id", jsonObject.getString("user_id"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The finally block runs even when reading the stored info fails. When offline,
                // the profile comes from saved login details on the UI thread. When online, the
                // request is sent even if it holds no fields.
                if (!GlobalMethod.checkNetwork()) {
                    val loginDetails = UserPreferences.getUserLoginDetails(this@MainActivity)
                    if (!TextUtils.isEmpty(loginDetails)) {
                        runOnUiThread {
                            applyLoginDetails(loginDetails)
                        }
                    }
                } else {
                    mUserInfoViewModel.fetchSSOUserProfileInfo(userInfoRequest)
                }
            }
        }

    }

    /**
     * Easy common method for user login or signin registration details
     * set at top side user profile
     **/
    private fun applyLoginDetails(dats: String) {
        try {
            setProfileNImage(JSONObject(dats))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * new intent trigger event
     */
    override fun onNewIntent(intent1: Intent) {
        try {
            super.onNewIntent(intent1)
            this.setIntent(intent1)
            /*set default tab */
            setSelectionOfTab(0, false)
            if (intent1 != null) {
                val intenturl = intent1.data
                val manager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Any intent that reaches this point clears all notifications and resets the badge
                // to 0, whether or not it carries push data.
                manager.cancelAll()
                GlobalMethod.setBadge(this, 0)
                // catalog_publish_id is checked before live_movie_id, so when both are present,
                // only the catalog id is used. The referral link is processed only when neither
                // extra is set.
                if (intent1.hasExtra("catalog_publish_id") &&
                    !TextUtils.isEmpty(intent1.getStringExtra("catalog_publish_id"))
                ) {
                    UserPreferences.setPUSH_COUNT_NUMBER(this, "0")
                    getNavigation(null, intent1.getStringExtra("catalog_publish_id"))
                } else if (intent1.hasExtra("live_movie_id") && !TextUtils.isEmpty(intent1.getStringExtra("live_movie_id"))) {
                    UserPreferences.setPUSH_COUNT_NUMBER(this, "0")
                    getNavigation(intent1.getStringExtra("live_movie_id"),null)
                } else {
                    if (intenturl != null) {
                        GlobalMethod.processReferralIntent(this, intent1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handling Deeplinking Navigation for send push data or Deep linking is specifically
     */
    private fun getNavigation(live_movie_id: String?, stringExtra: String?) {
        try {
            var url = ""
            val premiereviewModel = PremiereViewModel(POPTVApplication.getInstance()!!)
            // A live movie id takes precedence over a catalog id. It opens PremiumShowsActivity
            // directly, with no server lookup.
            if (!TextUtils.isEmpty(live_movie_id)) {
                val object1 = JSONObject()
                object1.put("catalog_live_feed_id", live_movie_id)
                val pic = ParceableIntentClass(object1.toString(), "0")

                var i = Intent(this, PremiumShowsActivity::class.java)
                i.putExtra("playback_click_type", "Show");
                i.putExtra("isPlayable", true)
                i.putExtra("jsonparcedata", pic as Parcelable);
                startActivityForResult(i, 1303)
                return
            }

            val linkedHashMap = HashMap<String, String?>()
            if (stringExtra != null) {
                linkedHashMap["catalog_publish_id"] = stringExtra
                url = "catalogdeeplinking"
            }


            // With no catalog id there is no endpoint to call, so the method returns before
            // marking a deep link request as in progress.
            if (TextUtils.isEmpty(url)) {
                return
            }
            isDeeplinkingGotRequest = true
            // observeForever keeps this observer attached after the response arrives, so every
            // later emission from the same LiveData is handled again.
            premiereviewModel.getServerResponse(url, linkedHashMap).observeForever { res ->
                try {
                    // The deep link flag and the stored deep link are cleared before the response
                    // is checked, so a failed request is not retried from preferences.
                    isDeeplinkingGotRequest = false
                    UserPreferences.setDeepLink(this@MainActivity, "")
                    // The response body is checked for the literal text "Unsatisfiable Request"
                    // before it is parsed. A null response, or one containing that text, shows the
                    // network error alert instead.
                    if (res != null && !res.contains("Unsatisfiable Request")) {
                        var objc = JSONObject(res)
                        // Any non-empty body passes this check, so the "code" comparison only
                        // matters for an empty body. An empty body would already have failed in
                        // the JSONObject parse above.
                        if (!TextUtils.isEmpty(res) || (objc.has("code") && objc.getString(
                                "code").equals(
                                "200",
                                ignoreCase = true
                            ))
                        ) {
                            val resultObject = JSONObject(res)
                            if (resultObject.has("publish_content")) {
                                val array = resultObject.getJSONArray("publish_content")
                                // Only the first publish_content entry is opened, in the title
                                // details screen. An empty array opens nothing.
                                if (array != null && array.length() > 0) {
                                    val pic = ParceableIntentClass(
                                        array.getJSONObject(0).toString(),
                                        "0"
                                    )
                                    val tabResult = DetailsFragment.getFragment(pic)
                                    var fgn: String? = tabResult.first
                                    var bndle: Bundle? = tabResult.second
                                    let {
                                        val intent =
                                            Intent(this@MainActivity, TitleFragmentActivity::class.java)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("ex_fragment_name", fgn)
                                            .putExtra("ex_bundle", bndle)
                                            .putExtra("ex_screen", "titledetailscreen")
                                        startActivityForResult(intent, 101)
                                    }
                                }
                            }
                        }
                    } else {
                        POPTVApplication.getInstance()!!.showAlert(
                            POPTVApplication.actviity,
                            resources.getString(R.string.ntw_error),
                            resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* Track Events */
    fun trackEvents() {
        AnalyticsHelper.screenCapturing(screenname, section_view_date)
    }

    /* Set Label Text
    *  @param position
    */
    fun setLabelOnTabs(position: Int) {
        var itdb = 0
        for (i in icon_tab) {
            // icon_tab and icon_text are matched by index, so icon_text must hold at least as many
            // entries as icon_tab. Otherwise get throws IndexOutOfBoundsException.
            if (itdb == position) {
                i.setTextColor(Color.parseColor("#ffffff"))
                icon_text.get(itdb).setTextColor(Color.parseColor("#ffffff"))
            } else {
                i.setTextColor(Color.parseColor("#939598"))
                icon_text.get(itdb).setTextColor(Color.parseColor("#939598"))
            }
            itdb++
        }
    }

    /* Fragment Transaction
    *  @Get & @Set method class
    */
    fun getFt(): FragmentTransaction? {
        return ft
    }

    fun setFt(ft: FragmentTransaction?) {
        this.ft = ft
    }

    fun getFm(): FragmentManager? {
        return fm
    }

    fun setFm(fm: FragmentManager?) {
        this.fm = fm
    }


    /*
        * Fragment Transaction
        * @param fragment, tag, isrefresh
        *
    */
    protected fun displayFragment(fragment: Fragment?, tag: String, isrefresh: Boolean) {
        try {
            /* Upd fragment manager */
            fm = if (fm == null) supportFragmentManager else fm
            // Both branches start a fresh transaction. Pending transactions are flushed first so
            // that isAdded and findFragmentByTag below see committed state.
            if (fm!!.executePendingTransactions()) {
                ft = if ((fm != null)) (fm!!.beginTransaction()) else null
            } else {
                ft = if (fm != null) fm!!.beginTransaction() else null
            }

            var isNewFragment = false
            // A fragment that is already added is never added again. Every other added fragment in
            // Fragments is hidden and this one is shown, which keeps each tab's state alive
            // between switches.
            if (fragment!!.isAdded) {
                for (i in Fragments.indices) {
                    if (Fragments[i].isAdded) {
                        ft?.hide(Fragments[i])
                    }
                }
                if (tag.equals("MORE_SETTINGS", ignoreCase = true) && fragment is MoreSettingFragment) {
                    val settingsfragment = fragment
                    settingsfragment.update("")
                }
                ft?.show(fragment)
                isNewFragment = true
            } else {
                if (tag.equals("mypoptv", ignoreCase = true)) {
                    if (dialog != null) {
                        if (dialog!!.isShowing) dialog!!.cancel()
                    }
                }
                // The initial saved state only takes effect before the fragment is added, so it is
                // set here and never in the show/hide branch. The extra is looked up under the
                // same tag, and a missing extra gives null, which means no saved state.
                fragment.setInitialSavedState(intent?.getParcelableExtra<Parcelable>(tag) as Fragment.SavedState?)
                // Any fragment already registered under this tag is removed in its own transaction
                // first, so that the add below does not leave two fragments sharing one tag.
                val slidingScreenFragment = fm?.findFragmentByTag(tag)
                if (slidingScreenFragment != null) {
                    fm?.beginTransaction()?.remove(slidingScreenFragment)?.commit()
                }
                ft?.setCustomAnimations(
                    R.anim.fadein,
                    R.anim.fadeout,
                    R.anim.fadein,
                    R.anim.fadeout
                )?.add(R.id.framelayout, fragment, tag)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()
            }

            // the add branch has already committed its own transaction
            if (isNewFragment) ft?.commitAllowingStateLoss()
        } catch (s: IllegalStateException) {
            s.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
          * Method For Selection of Tab Poptv, KIDS, Search, More Settings
          * @param position,isrefresh
    */
    fun setSelectionOfTab(position: Int, isrefresh: Boolean) {
        try {
            // Kids mode bypasses the tab bar entirely. It hides the bar and replaces the frame
            // content with homeKidsFragment, ignoring position, so currentTab and the tab labels
            // keep their previous values.
            if (UserPreferences.getCurrentSelectedMode(this@MainActivity).equals(PoptvModeSelection.kids.name)) {
                val mActivityBinding = viewBinding!!
                mActivityBinding.include2.mTabBar.tabBarOptions.visibility = View.GONE
                screenname = "kidslistscreen"
                section_view_date = GlobalMethod.getAPIDate()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.framelayout, homeKidsFragment!!, "kidslistscreen")
                    .commitAllowingStateLoss()
            } else {
                val mActivityBinding = viewBinding!!
                mActivityBinding.include2.mTabBar.tabBarOptions.visibility = View.VISIBLE
                currentTab = position
                setLabelOnTabs(position)
                // The event is tracked before the switch below updates screenname and
                // section_view_date. It therefore reports the values set by the previous
                // selection.
                trackEvents()
                when (position) {
                    0 -> {
                        screenname = getString(R.string.home_screens)
                        section_view_date = GlobalMethod.getAPIDate()
                        POPTVApplication.currentpage = 0
                        displayFragment(homeFragment, "mypoptv", isrefresh)
                    }
                    1 -> {
                        // Tabs 1 to 3 depend on ft having been created by an earlier
                        // displayFragment call, normally the tab 0 call. Until that happens, these
                        // taps are ignored.
                        if (ft == null) return
                        POPTVApplication.currentpage = 1
                        section_view_date = GlobalMethod.getAPIDate()
                        screenname = getString(R.string.library_screens)
                        displayFragment(myPopzFragment, "POPZ", isrefresh)
                    }
                    2 -> {
                        if (ft == null) return
                        screenname = "Search"
                        section_view_date = GlobalMethod.getAPIDate()
                        // When the Search or More tab is already the current page, the tap returns
                        // early. The screen name and date have still been updated, but the
                        // fragment is not displayed again.
                        if (POPTVApplication.currentpage == 2)
                            return
                        POPTVApplication.currentpage = 2
                        displayFragment(mSearchedFragment, "SEARCH", isrefresh)
                    }
                    3 -> {
                        if (ft == null) return
                        screenname = "More"
                        section_view_date = GlobalMethod.getAPIDate()
                        if (POPTVApplication.currentpage == 3)
                            return
                        POPTVApplication.currentpage = 3
                        displayFragment(moreSettingFragment, "MORE_SETTINGS", isrefresh)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
