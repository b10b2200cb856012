/*
 * Shows a paged list of notifications with pull-to-refresh, keeping a blocking progress dialog up
 * until the first page arrives and showing alerts when a load comes back empty or fails.
 * onViewCreated sets up the app bar, creates the adapter and refresh listener, then observes the
 * view model's action and error LiveData and calls setupRecyclerView. setupRecyclerView attaches a
 * load-state listener and subscribes to the view model's paging stream, passing each emission to
 * the adapter. Tapping an item opens a details screen with a shared-element transition and logs an
 * analytics event. When the view is destroyed, the subscription is disposed and a badge-status
 * request goes to the user-info view model.
 */
package com.seldedor.poptv.fragements

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldedor.poptv.Adapter.Notifications.NotificationListAdapter
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.databinding.FragmentNotificationsBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.presentation.notifications.NotificationsActions
import com.seldedor.poptv.presentation.notifications.NotificationsViewModel
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class NotificationsFragment : BaseFragment2<FragmentNotificationsBinding>(FragmentNotificationsBinding::inflate) {

    private val viewModel: NotificationsViewModel by inject()
    val mUserInfoViewModel: UserInfoViewModel by inject(   )


    var homeAdapter: NotificationListAdapter? = null

    private var dialog: ProgressDialog? = null

    /**
     * pagingSubscription and loadStateListener hold the current subscription and listener so
     * setupRecyclerView can drop them before adding new ones; without them each refresh would add
     * another listener and another submitData stream.
     */
    private var pagingSubscription: Disposable? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // VIEW_NAME_HEADER_IMAGE is also the name onItemClick gives the tapped row, so
        // shared-element transitions into and out of this screen use the same name.
        ViewCompat.setTransitionName(binding.root, VIEW_NAME_HEADER_IMAGE)
        setUpMenu()
        setUPView()
        // observeData ends by calling setupRecyclerView, so the first load starts here; it must
        // run after setUPView, or the list would be bound to a still-null adapter.
        observeData()
        AnalyticsHelper.setScreenView(SCREEN_NAME)
    }

    override fun onDestroyView() {
        // Disposing before super stops a late emission from reaching the subscriber, which touches
        // the binding after the view is gone.
        pagingSubscription?.dispose()
        pagingSubscription = null
        super.onDestroyView()
        mUserInfoViewModel.getBadgeStatus_2()
    }

    private fun setUpMenu() {
        binding.apply {
            appBarLayout.arrow.typeface = GlobalMethod.fontawesomeRegular(requireActivity())
            // The settings button is given empty text and, like the arrow, only finishes the
            // activity.
            appBarLayout.arrowSetting.text = ""
            appBarLayout.arrowSetting.setOnDebounceClickListener {
                requireActivity().finishAfterTransition()
            }

            appBarLayout.arrow.setOnDebounceClickListener {
                requireActivity().finishAfterTransition()
            }
        }
    }

    private fun setUPView() {
        try {
            // The dialog cannot be cancelled by the user; it is only cancelled in the paging
            // subscriber once data has been submitted.
            dialog = GlobalMethod.createProgressDialogue(requireActivity(), false)
            dialog?.setCancelable(false)
            dialog?.show()
            homeAdapter = NotificationListAdapter(lifecycle, requireContext(), this::onItemClick)

            setupSwipeRefreshLayout()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Passed to the adapter as a function reference; it builds one shared-element pair from the
     * tapped view, launches the details screen, then logs notification_click with the section,
     * time, item id, content type and title.
     */
    internal fun onItemClick(mNotificationsList: NotificationsList, view: View) {
        val sharedElements = arrayOf(
            Pair(view, VIEW_NAME_HEADER_IMAGE)
        )

        SingleFragmentActivity.launch(
            requireActivity(), "notificationdetailscreen",
            NotificationDetailsFragment.getFragment(mNotificationsList),
            sharedElements
        )

        val bundle = Bundle()
        bundle.putString("section", SCREEN_NAME)
        bundle.putString("event_date_time", GlobalMethod.getAPIDate())
        bundle.putString("item_id", mNotificationsList.id)
        bundle.putString("content_type", notification_click)
        bundle.putString("content", mNotificationsList.title)
        AnalyticsHelper.logEvent(notification_click, bundle)

    }

    private fun observeData() {
        // LiveData hands its current value to a new observer, so resetting to defualt first keeps
        // a leftover voucherredeem from finishing this screen as soon as it opens.
        viewModel.actionPerform.value = NotificationsActions.defualt
        viewModel.actionPerform.observe(viewLifecycleOwner) {
            if (it == NotificationsActions.voucherredeem) {
                requireActivity().finishAfterTransition()
                // Resetting after finishing keeps any later observer from receiving voucherredeem
                // again.
                viewModel.actionPerform.value = NotificationsActions.defualt
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            error?.let {
                // Errors whose message is null are ignored.
                if (it.message != null) {
                    val title = requireContext().resources.getString(R.string.warning)
                    showErrorOccuered(title, it.message, R.drawable.warning)
                }
            }
        }

        setupRecyclerView()
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun showErrorOccuered(title: String, message: String, icon: Int) {
        // The !! throws if the application instance has not been set.
        POPTVApplication.instance!!.showAlertFinishActivity(requireActivity(), title, message, icon)
    }


    private fun setupSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = true
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        binding.notificationList.adapter = homeAdapter
        binding.notificationList.layoutManager =
            LinearLayoutManager(binding.notificationList.context, LinearLayoutManager.VERTICAL, false)

        loadStateListener?.let { homeAdapter?.removeLoadStateListener(it) }
        val listener: (CombinedLoadStates) -> Unit = { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading && loadState.source.append.endOfPaginationReached) {

                // Runs once a NotLoading refresh has reached the end of the list. If the list
                // comes back empty, the alert it shows goes through showAlertFinishActivity, which
                // is named to close the screen.
                if (homeAdapter?.itemCount!! < 1) {
                    val title = requireContext().resources.getString(R.string.warning)
                    val msg = requireContext().resources.getString(R.string.no_record)
                    showErrorOccuered(title, msg, R.drawable.warning)

                }

            } else {
                // A refresh error only raises an alert while the list is empty; checkNetwork picks
                // a generic error or a network error with the no-wifi icon. If earlier items are
                // still shown, the error passes silently.
                if (loadState.source.refresh is LoadState.Error) {

                    if (homeAdapter?.itemCount!! < 1) {
                        if (GlobalMethod.checkNetwork()) {
                            val title = requireContext().resources.getString(R.string.warning)
                            val msg = requireContext().resources.getString(R.string.some_error_occuered)
                            showErrorOccuered(title, msg, R.drawable.warning)
                        } else {
                            val title = requireContext().resources.getString(R.string.ntw_error)
                            val msg = requireContext().resources.getString(R.string.network_connection)
                            showErrorOccuered(title, msg, R.drawable.no_wifi_icon)
                        }

                    }
                }
            }
        }
        loadStateListener = listener
        homeAdapter?.addLoadStateListener(listener)

        // Each refresh calls setupRecyclerView again, which replaces the load-state listener and
        // the subscription to pagingData, so one empty or failed load raises one alert.
        pagingSubscription?.dispose()
        // Only onNext is handled. Each emission is submitted against the fragment's lifecycle,
        // stops the refresh spinner and cancels the dialog, so the dialog closes on the first
        // emission.
        pagingSubscription = viewModel.getPagingData().subscribe { data ->
            homeAdapter?.submitData(lifecycle, data)
            binding.swipeRefreshLayout.isRefreshing = false
            if (dialog != null) {
                dialog!!.cancel()
            }
        }
    }

    companion object Companion {
        const val SCREEN_NAME = "notificationlistscreen"
        private const val EX_SCREEN = "ex_screen"
        const val VIEW_NAME_HEADER_IMAGE = "com.transition.view.selected"

        private const val notification_click = "notification_click"

        /**
         * Returns the fragment's class name together with a bundle that maps ex_screen to
         * SCREEN_NAME.
         */
        fun getFragment(): kotlin.Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, SCREEN_NAME)
            return kotlin.Pair(NotificationsFragment::class.java.name, bundle)
        }
    }
}
