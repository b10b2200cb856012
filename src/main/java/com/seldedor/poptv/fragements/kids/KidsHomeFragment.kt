/*
 * Shows the kids home screen as a vertical list of catalog sections fed by a paged RxJava stream
 * from the home view model. Loading is driven through the playback view model's status value:
 * setting it to kidsreFreshScreen makes the observer fetch featured details and rebind the list.
 * Each page emission then sets refreshContinueWatch, which makes the observer refresh the
 * continue-watching list. A broadcast receiver rebinds the list when a child-mode update arrives,
 * and onDestroyView disposes the subscription, unregisters the receiver and clears the view
 * models.
 */
package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.filter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.seldedor.poptv.Adapter.HomePagingDataAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.HomeViewModel
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.databinding.FragmentHomeBinding
import com.seldedor.poptv.network.GlobalMethod
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class KidsHomeFragment : BaseFragment2<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    /**
     * Created and registered in setup and unregistered in onDestroyView; stays null if setup never
     * ran.
     */
    var br: BroadcastReceiver? = null
    private val mUserInfoViewModel: UserInfoViewModel by inject()
    private val mHomeModel: HomeViewModel by inject()
    private val mPlaybackViewModel: PlaybackViewModel by inject()
    val mTitlesViewModel: TitlesViewModel by inject()
    private val shareViewModel: SharedViewModel by lazy {
        SharedViewModel.get(requireActivity().viewModelStore)
    }

    var selectedTitle: String? = ""

    var titleID = ""

    var owner_id: String? = ""

    var catalog_publish_id: String? = ""

    var myTrace: Trace? = null

    private var pagerSubscription: Disposable? = null

    lateinit var homeAdapter: HomePagingDataAdapter

    /**
     * Companion members are shared by every instance of this fragment, so the dialogs and
     * clickedID outlive any single view.
     */
    companion object {
        const val REQUEST_CODE_FOR_EXIT = 1092

        var clickedID = -1
        var appDialog: AppDialog? = null
        var cellularRemindConnect: Dialog? = null

        private const val EX_SCREEN = "ex_screen"
        const val SCREEN_NAME = "kidslistscreen"

        /**
         * Returns the class name and an arguments bundle that marks the screen with SCREEN_NAME
         * under the EX_SCREEN key.
         */
        fun getFragment(): Pair<String, Bundle> {
            return Pair(
                KidsHomeFragment::class.java.name,
                Bundle().apply {
                    putString(EX_SCREEN, SCREEN_NAME)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pullToRefresh.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), R.color.kids_bg
            )
        )
        setupView()
    }

    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    /**
     * Disposing the pager first stops page emissions from reaching the adapter or binding after
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pagerSubscription?.dispose()
        pagerSubscription = null
        // Unregistering a receiver that was never registered throws, so failures are caught and
        // only logged, and the finally block still clears the view models.
        try {
            if (br != null) {
                requireContext().unregisterReceiver(br)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mTitlesViewModel.onCleared()
            mPlaybackViewModel.onCleared()
            mHomeModel.onCleared()
            Runtime.getRuntime().gc()
        }
    }

    /**
     * Any previous registration is removed before a new one is made, so repeated calls leave one
     * registration for this receiver.
     */
    private fun setup() {
        try {
            br = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    try {
                        val action = intent.getStringExtra("action")
                        // A missing extra gives a null action, which compares unequal, so only
                        // child_mode_update triggers a rebind.
                        if (action.equals("child_mode_update", ignoreCase = true)) {
                            setHomeDatainAdapter("child_mode_update")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The new receiver object was never registered, so this normally throws
            // IllegalArgumentException, which is ignored before registration in finally.
            requireContext().unregisterReceiver(br)
        } catch (_: IllegalArgumentException) {
        } finally {
            requireContext().registerReceiver(br, IntentFilter("com.seldedor.poptv.fragements.home"))
        }
    }

    private fun setupView() {
        // prepare adapter
        homeAdapter = HomePagingDataAdapter(requireActivity(), lifecycle, viewLifecycleOwner, mUserInfoViewModel, mTitlesViewModel, mPlaybackViewModel, shareViewModel)

        try {
            POPTVApplication.actviity = requireActivity()
            POPTVApplication.appContext = requireContext()

            // Refresh is disabled for the first 15 seconds after the view is built and re-enabled
            // by the delayed post.
            binding.pullToRefresh.isRefreshing = false
            binding.pullToRefresh.isEnabled = false
            binding.pullToRefresh.postDelayed({
                binding.pullToRefresh.isEnabled = true
            }, 15000L)
            binding.pullToRefresh.setColorSchemeResources(
                R.color.yellow,
                R.color.white,
                R.color.orange_colour
            )
            // Setting kidsreFreshScreen reaches the observer in observerData, which reloads the
            // categories; the watch list syncs only when the network check passes. The gesture is
            // disabled again for 15 seconds.
            binding.pullToRefresh.setOnRefreshListener {
                binding.pullToRefresh.isEnabled = false
                mPlaybackViewModel.mplayerStatus.value = PlayerPlayAdsState.kidsreFreshScreen

                if (GlobalMethod.checkNetwork()){
                    mHomeModel.syncWatchList()
                }

                binding.pullToRefresh.postDelayed({
                    binding.pullToRefresh.isEnabled = true
                }, 15000L)
            }

            // The trace starts here and is stopped at the end of setHomeDatainAdapter, so it spans
            // the time until the list is bound.
            myTrace = FirebasePerformance.getInstance().newTrace("launchscreen")
            if (myTrace != null){
                myTrace?.start()
            }

        } catch (e:Exception) {
            e.printStackTrace()
        } finally {
            // Runs in finally so the receiver and observers are set up even if the view setup
            // above throws.
            setup()
            observerData()
        }
    }

    /**
     * The spinner is cleared and the list bound in finally, so the list is shown even when the
     * featured request throws.
     */
    private fun initloadCategory(channel : String) {
        try {
            val map = HashMap<String, String>()
            map.clear()
            map["version"] = "" + GlobalMethod.appp_name_version(requireContext())

            mHomeModel.getFeaturedDetails()

        } catch (e:Exception) {
            e.printStackTrace()
        } finally {
            binding.pullToRefresh.isRefreshing = false
            binding.listofcategory.visibility = View.VISIBLE
            setHomeDatainAdapter(channel)
        }
    }

    /**
     * Each call rebinds the adapter and layout manager and replaces the previous subscription to
     * newPager, so repeated refreshes and broadcasts keep a single subscription.
     */
    fun setHomeDatainAdapter(channel : String) {

        // A 100-view cache keeps many offscreen section rows alive, which reduces rebinding while
        // scrolling.
        binding.listofcategory.setAnimationCacheEnabled(false)
        binding.listofcategory.setItemViewCacheSize(100)
        binding.listofcategory.adapter = homeAdapter
        binding.listofcategory.layoutManager = LinearLayoutManager(binding.listofcategory.getContext(), LinearLayoutManager.VERTICAL, false)
        ViewCompat.setNestedScrollingEnabled(binding.listofcategory, false)
        pagerSubscription?.dispose()
        pagerSubscription = mHomeModel.newPager.subscribe(
            {data ->
                lifecycle.let {
                    homeAdapter.submitData(
                        it,
                        // keep sections that have titles, otherwise only those flagged visible
                        data.filter { item ->
                            if (!item.catalog_detail?.data.isNullOrEmpty()) true else item.is_visible_unique_category
                        }
                    )
                    // Each emission triggers the refreshContinueWatch branch of the status
                    // observer, which reloads the continue-watching list.
                    mPlaybackViewModel.mplayerStatus.value = PlayerPlayAdsState.refreshContinueWatch
                }
            },
            { error ->
                error.printStackTrace()
            }
        )

        myTrace?.stop()
    }

    private fun observerData() {

        // The status value is the only path into initloadCategory and refreshMyContinuedWatchList;
        // any other status is ignored.
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner) { status ->
            Log.d(
                "HOME_1",
                "mplayerStatus: $status"
            )
            when (status) {
                PlayerPlayAdsState.kidsreFreshScreen -> {
                    initloadCategory("Refresh")
                }
                PlayerPlayAdsState.refreshContinueWatch -> {
                    mHomeModel.refreshMyContinuedWatchList()
                }
                else -> {}
            }
        }

        // Any update to the watch list from the titles view model refreshes the home model's copy.
        mTitlesViewModel.getUpdatedWatchList.observe(viewLifecycleOwner) {
            Log.d(
                "HOME_2",
                "getUpdatedWatchList"
            )
            mHomeModel.refreshMyWatchList()
        }

        // Must follow the observe call above, since this value starts the first category load
        // through that observer.
        mPlaybackViewModel.mplayerStatus.value = PlayerPlayAdsState.kidsreFreshScreen
    }

    override fun onLowMemory() {
        System.gc()
        Runtime.getRuntime().gc()
        super.onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on large screens: an existing cellular-data alert is replaced by a new one built
        // for the new configuration, and the app dialog is told about the change.
        if (GlobalMethod.getisLarge(activity)){
            if (cellularRemindConnect != null){
                cellularRemindConnect = GlobalMethod.showAlertMobileDataUsage(
                    POPTVApplication.actviity as Context?,
                    R.drawable.no_wifi_icon, "", context?.resources?.getString(R.string.wifi_mobile_data)
                )
            }
            appDialog?.onConfigurationChange()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for the exit request switches the user out of kids mode through the
        // user info view model.
        if (requestCode == REQUEST_CODE_FOR_EXIT) {
            Log.d(
                "REQUEST_CODE",
                "resultCode: $resultCode , data: $data"
            )
            if (resultCode == Activity.RESULT_OK) {
                mUserInfoViewModel.getExitToNormal(requireActivity())
            }
        }
    }
}
