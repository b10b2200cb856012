/*
 * Shows the home screen as a vertical paged list of catalog sections and keeps it in step with
 * playback, watch-list and child-mode events. Loading runs through the playback view model's
 * player status. observerData sets reFreshHomeScreen, its observer calls initloadCategory, and
 * that calls setHomeDatainAdapter. setHomeDatainAdapter subscribes to the home pager and sets
 * refreshContinueWatch for each page. Pull-to-refresh and a child_mode_update broadcast re-enter
 * the same path, while the pager subscription and the receiver are kept in fields so they can be
 * replaced or released in onDestroyView.
 */
package com.seldedor.poptv.fragements

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.seldedor.poptv.Adapter.HomePagingDataAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.ViewModel.HomeViewModel
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.model.model.HomeSectionUIModel
import com.seldedor.poptv.databinding.FragmentHomeBinding
import com.seldedor.poptv.network.GlobalMethod
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import org.koin.android.ext.android.inject
import retrofit2.HttpException

class HomeFragment : BaseFragment2<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    private val mUserInfoViewModel: UserInfoViewModel by inject()
    private val mHomeModel: HomeViewModel by inject()
    private val mPlaybackViewModel: PlaybackViewModel by inject()
    val mTitlesViewModel: TitlesViewModel by inject()
    /**
     * Taken from the activity's ViewModelStore instead of injected, so it is scoped to the
     * activity; lazy because requireActivity only works once the fragment is attached.
     */
    private val shareViewModel: SharedViewModel by lazy {
        SharedViewModel.get(requireActivity().viewModelStore)
    }
    var inflaterd: LayoutInflater? = null
    var selectedTitle: String? = ""
    var titleID: String = ""
    var owner_id: String? = ""
    var catalog_publish_id: String? = ""
    var br: BroadcastReceiver? = null
    var homeAdapter: HomePagingDataAdapter? = null
    var myTrace: Trace? = null
    var appDialog: AppDialog? = null
    /**
     * The paging subscription that currently feeds the adapter; setHomeDatainAdapter disposes it
     * before resubscribing, and onDestroyView disposes it and clears the field.
     */
    private var homePagerSubscription: Disposable? = null
    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering is wrapped so that an exception from requireContext or unregisterReceiver
        // still lets the finally block clear the view models and dispose the pager subscription.
        try {
            val context = requireContext()
            if (null != br) {
                context.unregisterReceiver(br)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            mTitlesViewModel.onCleared()
            mPlaybackViewModel.onCleared()
            homePagerSubscription?.dispose()
            homePagerSubscription = null
            mHomeModel.onCleared()
            Runtime.getRuntime().gc()
        }
    }

    private fun setup() {
        // Reloads the list only when the received intent carries the extra "action" equal to
        // child_mode_update, ignoring case; a missing extra gives null, which does not match.
        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    val action = intent.getStringExtra("action")
                    if (action.equals("child_mode_update", ignoreCase = true)) {
                        setHomeDatainAdapter("child_mode_update")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is ignored, and registration in finally happens either way.
        try {
            requireContext().unregisterReceiver(this@HomeFragment.br)
        } catch (ignored: IllegalArgumentException) {
        } finally {
            // Only broadcasts with this exact action string reach the receiver.
            requireContext().registerReceiver(
                this@HomeFragment.br,
                IntentFilter("com.seldedor.poptv.fragements.home")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pullToRefresh.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), com.seldedor.poptv.R.color.background_color
            )
        )
        setupView()
    }

    private fun setupView() {
        homeAdapter = HomePagingDataAdapter(
            requireActivity(),
            lifecycle,
            viewLifecycleOwner,
            mUserInfoViewModel,
            mTitlesViewModel,
            mPlaybackViewModel,
            shareViewModel
        )
        try {
            POPTVApplication.actviity = requireActivity()
            POPTVApplication.appContext = requireContext()
            // Pull-to-refresh stays off for 15 seconds after the view is built, while the first
            // load started by observerData runs.
            binding.pullToRefresh.isEnabled = false
            binding.pullToRefresh.postDelayed({
                binding.pullToRefresh.isEnabled = true
            }, 15000)
            if (binding != null) {
                if (binding.pullToRefresh != null) {
                    binding.pullToRefresh.setColorSchemeResources(
                        com.seldedor.poptv.R.color.yellow,
                        com.seldedor.poptv.R.color.white,
                        com.seldedor.poptv.R.color.orange_colour
                    )
                }
            }
            if (binding.pullToRefresh != null) {
                // A pull posts reFreshHomeScreen, which the observer in observerData turns into
                // initloadCategory; the watch list is synced only when the network check passes,
                // and the gesture stays disabled for 10 seconds so pulls cannot pile up.
                binding.pullToRefresh.setOnRefreshListener {
                    binding.pullToRefresh.isEnabled = false
                    mPlaybackViewModel.mplayerStatus.setValue(PlayerPlayAdsState.reFreshHomeScreen)
                    if (GlobalMethod.checkNetwork()) mHomeModel.syncWatchList()
                    binding.pullToRefresh.postDelayed({
                        binding.pullToRefresh.isEnabled = true
                    }, 10000)
                }
            }
            // Trace named launchscreen, started here and stopped in setHomeDatainAdapter once the
            // pager subscription is made.
            myTrace = FirebasePerformance.getInstance().newTrace("launchscreen")
            if (null != myTrace) {
                myTrace!!.start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // In finally so the receiver and the observers are set up even if a step in the try
            // throws.
            setup()
            observerData()
        }
    }

    /**
     * Requests featured details, then in finally always stops the spinner, shows the list and
     * rebinds the pager, so a throwing request still leaves the list visible and the spinner off.
     */
    private fun initloadCategory(channel: String) {
        try {
            val json1: MutableMap<String, String> = HashMap()
            json1.clear()
            json1["version"] = "" + GlobalMethod.appp_name_version(POPTVApplication.appContext!!)
            mHomeModel.getFeaturedDetails()
        } catch (exp: Exception) {
            exp.printStackTrace()
        } finally {
            binding.pullToRefresh.setRefreshing(false)
            binding.listofcategory.visibility = View.VISIBLE
            setHomeDatainAdapter(channel)
        }
    }

    /**
     * Called from initloadCategory and from the child-mode broadcast; each call rebinds the
     * adapter and layout manager and swaps in a fresh pager subscription.
     */
    fun setHomeDatainAdapter(channel: String) {
        mHomeModel.onCleared()
        binding.listofcategory.setAnimationCacheEnabled(false)
        // Keeps up to 100 off-screen section rows cached so scrolling back to them does not rebind
        // them.
        binding.listofcategory.setItemViewCacheSize(100)
        binding.listofcategory.setAdapter(homeAdapter)
        binding.listofcategory.layoutManager = LinearLayoutManager(
            binding.listofcategory.context, RecyclerView.VERTICAL, false
        )
        ViewCompat.setNestedScrollingEnabled(binding.listofcategory, false)

        // Dispose the old subscription first, otherwise each reload would add another stream
        // submitting pages to the same adapter.
        homePagerSubscription?.dispose()
        homePagerSubscription = mHomeModel.newPager.subscribe({ data: PagingData<HomeSectionUIModel> ->
            if (null != homeAdapter) {
                // Pages are submitted against the fragment lifecycle. Example: a section whose
                // catalog_detail.data is empty and whose is_visible_unique_category is false is
                // dropped, and the same section with the flag true is kept.
                homeAdapter!!.submitData(
                    lifecycle, data.filter { homeData: HomeSectionUIModel ->
                        // keep sections that have titles or are flagged as always visible
                        return@filter (homeData.catalog_detail != null
                                && !homeData.catalog_detail?.data.isNullOrEmpty())
                                || homeData.is_visible_unique_category
                    })
            }
            // Each emitted page sets refreshContinueWatch, which observerData maps to
            // refreshMyContinuedWatchList.
            mPlaybackViewModel.mplayerStatus.setValue(PlayerPlayAdsState.refreshContinueWatch)
        }) { obj: Throwable ->
            obj.printStackTrace()
            val isHttpException = obj is HttpException
        }
        // Stopped as soon as the subscription is made, not when the first page arrives.
        if (null != myTrace) {
            myTrace!!.stop()
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop with the view. Setting
     * reFreshHomeScreen last, after the observers exist, is what starts the first load.
     */
    private fun observerData() {
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner) { state: PlayerPlayAdsState? ->
            Log.d("HOME_1", "mplayerStatus: " + state)
            when (state) {
                PlayerPlayAdsState.reFreshHomeScreen -> {
                    initloadCategory("Refresh")
                }
                PlayerPlayAdsState.refreshContinueWatch -> {
                    mHomeModel.refreshMyContinuedWatchList()
                }
                else -> {}
            }
        }
        mTitlesViewModel.getUpdatedWatchList.observe(
            viewLifecycleOwner
        ) { changes: TitleLocalListChanges? ->
            Log.d("HOME_2", "getUpdatedWatchList")
            // Any watch-list change from the titles view model refreshes the home model's watch
            // list, whatever the change holds.
            mHomeModel.refreshMyWatchList()
        }
        mUserInfoViewModel.displayPromotionPopUp()
        mPlaybackViewModel.mplayerStatus.setValue(PlayerPlayAdsState.reFreshHomeScreen)
    }

    /**
     * Requests garbage collection from the runtime before handing the callback to the base class.
     */
    override fun onLowMemory() {
        System.gc()
        Runtime.getRuntime().gc()
        super.onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on large screens: a mobile-data dialog that is already set is replaced by a newly
        // built one, and the app dialog is told about the new configuration.
        if (GlobalMethod.getisLarge(activity)) {
            if (cellularRemindConnect != null) {
                cellularRemindConnect = GlobalMethod.showAlertMobileDataUsage(
                    POPTVApplication.actviity,
                    com.seldedor.poptv.R.drawable.no_wifi_icon,
                    "",
                    context?.resources?.getString(com.seldedor.poptv.R.string.wifi_mobile_data)
                ) as Dialog?
            }
            if (appDialog != null) {
                appDialog!!.onConfigurationChange()
            }
        }
    }

    companion object {
        private const val EX_SCREEN = "ex_screen"
        const val SCREEN_NAME = "homescreen"
        /**
         * Held in the companion, so every instance shares it; onConfigurationChanged rebuilds it
         * only when it is already non-null.
         */
        var cellularRemindConnect: Dialog? = null

        var clickedID = -1
        var appDialog: AppDialog? = null
        /**
         * Builds a new pair on each access, the fragment's class name plus a bundle with ex_screen
         * set to homescreen.
         */
        val fragment: Pair<String, Bundle>
            get() {
                val b = Bundle()
                b.putString(EX_SCREEN, SCREEN_NAME)
                return Pair(
                    HomeFragment::class.java.name, b
                )
            }

        @JvmStatic
        fun setSuffix(jsonDataObject: JSONObject): String {
            var title = ""
            try {
                if (jsonDataObject.has("title")) {
                    title = jsonDataObject.getString("title")
                }
                // getString throws JSONException when type is missing; the catch then falls
                // through to return whatever title was already read, or an empty string.
                if (jsonDataObject.getString("type")
                        .equals("series", ignoreCase = true)
                ) {
                    // for Series Screen
                    if (!jsonDataObject.has("episode_name")) {
                        return title
                    } else {
                        // The literal text null and an empty string both count as no episode name,
                        // so the title is returned unchanged.
                        if (jsonDataObject.getString("episode_name")
                                .equals("null", ignoreCase = true) || TextUtils.isEmpty(
                                jsonDataObject.getString("episode_name")
                            )
                        ) {
                        } else {
                            title =
                                if (TextUtils.isEmpty(title)) jsonDataObject.getString("episode_name") else title + ": " + jsonDataObject.getString(
                                    "episode_name"
                                )
                        }
                    }
                } else if (jsonDataObject.getString("type")
                        .equals("episode", ignoreCase = true)
                ) {
                    // for Series Screen
                    if (!jsonDataObject.has("episode_name")) {
                        return title
                    } else {
                        if (jsonDataObject.getString("episode_name")
                                .equals("null", ignoreCase = true) || TextUtils.isEmpty(
                                jsonDataObject.getString("episode_name")
                            )
                        ) {
                        } else {
                            title =
                                if (TextUtils.isEmpty(title)) jsonDataObject.getString("episode_name") else title + ": " + jsonDataObject.getString(
                                    "episode_name"
                                )
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return title
        }
    }
}
