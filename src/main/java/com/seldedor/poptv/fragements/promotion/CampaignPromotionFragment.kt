/*
 * Shows a paged grid of campaign promotions, logs screen views and item clicks to analytics, and
 * opens a detail screen with a shared-element transition when an item is tapped. onViewCreated
 * must call setUPView before observeData, because setupRecyclerView reads the listAdapter and
 * dialog that setUPView creates. setupRecyclerView subscribes to the view model's Rx paging stream
 * and feeds each emission into the adapter. A load-state listener turns empty or failed refreshes
 * into alerts. The fields listAdapter, dialog, loadStateListener and pagingSubscription are shared
 * across these methods and replaced on every swipe refresh.
 */
package com.seldedor.poptv.fragements.promotion

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.seldedor.poptv.Adapter.promotion.CampaignPromoAdapter
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.data.model.Promo.CampaignPromoList
import com.seldedor.poptv.databinding.FragmentCampaignBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject

class CampaignPromotionFragment :
    BaseFragment2<FragmentCampaignBinding>(FragmentCampaignBinding::inflate) {

    var listAdapter: CampaignPromoAdapter? = null
    private var dialog: ProgressDialog? = null
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    private var pagingSubscription: Disposable? = null

    private val viewModel: CampaignPromotionViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same transition name is paired with the tapped item view in onItemClick, so the
        // header transition links the list item to the detail screen.
        ViewCompat.setTransitionName(binding.root, VIEW_NAME_HEADER_IMAGE)
        setUpMenu()
        setUPView()
        observeData()
        AnalyticsHelper.setScreenView(SCREEN_NAME)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagingSubscription?.dispose()
        pagingSubscription = null
        viewModel.onCleared()
    }

    private fun setUpMenu() {
        binding.apply {
            appBarLayout.apply {
                arrow.typeface =
                    GlobalMethod.fontawesomeRegular(requireActivity())
                arrowSetting.text =
                    requireContext().resources.getString(R.string.campaign_promo_text).trim()
                arrowSetting.setOnDebounceClickListener {
                    requireActivity().finishAfterTransition()
                }
                arrow.setOnDebounceClickListener {
                    requireActivity().finishAfterTransition()
                }
            }
        }


    }

    private fun setUPView() {
        try {
            // This blocking dialog stays up until the first paging emission or the first non-null
            // campaignJoinedPromotion value cancels it.
            dialog = GlobalMethod.createProgressDialogue(requireActivity(), false)
            dialog?.setCancelable(false)
            dialog?.show()
            // Passing the fragment lifecycle lets the adapter tie its work to the fragment;
            // onItemClick is passed as a function reference.
            listAdapter = CampaignPromoAdapter(
                lifecycle,
                requireContext(),
                ::onItemClick
            )

            setupSwipeRefreshLayout()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs an analytics event with the item's id and title first, then launches the detail
     * fragment in a SingleFragmentActivity with the clicked view as the shared element.
     */
    private fun onItemClick(mCampaignPromoList: CampaignPromoList, view: View) {
        val bundle = Bundle()
        bundle.putString("section", SCREEN_NAME)
        bundle.putString("event_date_time", GlobalMethod.getAPIDate())
        bundle.putString("item_id", mCampaignPromoList.id)
        bundle.putString(
            "content_type", ITEM_CLICK
        )
        bundle.putString("content", mCampaignPromoList.title)
        AnalyticsHelper.logEvent(ITEM_CLICK, bundle)


        val pairs = arrayOf<Pair<View, String>>(
            Pair(
                view,
                VIEW_NAME_HEADER_IMAGE
            )
        )
        SingleFragmentActivity.launch(
            requireActivity(), "campaigndetailscreen",
            PromotionDetailsFragment.getFragment(mCampaignPromoList), pairs
        )
    }


    private fun observeData() {
        viewModel.errorMessage.observe(viewLifecycleOwner, {
            // The code is parsed as an Int and the !! throws if it is null. Only a non-zero code
            // with a non-empty message raises an alert, so code "0" or a blank message is ignored.
            if (it != null && it.code!!.toInt() != 0 && !it.message.isNullOrEmpty()) {
                val toast = requireContext().resources.getString(R.string.warning)
                showErrorOccuered(toast, it.message, R.drawable.warning)
            }
        })
        setupRecyclerView()
        binding.swipeRefreshLayout.isRefreshing = false
        viewModel.campaignJoinedPromotion.observe(viewLifecycleOwner, {
            if (it != null) {
                // The dialog is cancelled for any non-null response, but the list reloads only
                // when the code parses to exactly 200.
                dialog?.cancel()
                if (it.code!!.toInt() == 200) {
                    listAdapter?.refresh()
                }
            }
        })
    }


    private fun showErrorOccuered(title: String, message: String?, icon: Int) {
        // The alert goes through the application-wide helper, and the instance!! throws if the
        // application instance is null.
        POPTVApplication.instance!!.showAlertFinishActivity(
            requireActivity(),
            title,
            message, icon
        )
    }


    private fun setupSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh reruns the whole list setup, which rebinds the layout manager and
            // restarts the paging subscription.
            binding.swipeRefreshLayout.isRefreshing = true
            setupRecyclerView()
        }
    }


    private fun setupRecyclerView() {

        // Stored as "<height>##<width>"; grid items use half of the device height
        val mDeviceHeight =
            UserPreferences.getDeviceHeight(requireContext()).split("##")
        // For example, a stored value of "1920##1080" gives 960.0. A non-numeric first part makes
        // toFloat throw.
        val newHeight = (mDeviceHeight[0].toFloat() / 2)

        val layoutManager = GridRecyclerLayoutManager(requireActivity(), newHeight)
        binding.notificationList.apply {
            adapter = listAdapter
            setLayoutManager(layoutManager)
        }

        // Detaching the previous listener before adding a new one stops repeated refreshes from
        // stacking duplicate alerts.
        loadStateListener?.let { listAdapter?.removeLoadStateListener(it) }
        // Alerts fire only when the adapter holds no items. A finished refresh that reached the
        // end of pagination reports "no record". A refresh error reports either a generic failure
        // or a network problem, depending on GlobalMethod.checkNetwork.
        val listener: (CombinedLoadStates) -> Unit = { loadState ->

            if (loadState.source.refresh is LoadState.NotLoading && loadState.source.append.endOfPaginationReached) {

                if (listAdapter!!.itemCount < 1) {
                    val toast = requireContext().resources.getString(R.string.warning)
                    val message = requireContext().resources.getString(R.string.no_record)
                    showErrorOccuered(toast, message, R.drawable.warning)
                }
            } else if (loadState.source.refresh is LoadState.Error) {

                if (listAdapter!!.itemCount < 1) {
                    if (GlobalMethod.checkNetwork()) {
                        val toast = requireContext().resources.getString(R.string.warning)
                        val message =
                            requireContext().resources.getString(R.string.some_error_occuered)
                        showErrorOccuered(toast, message, R.drawable.warning)
                    } else {
                        val toast = requireContext().resources.getString(R.string.ntw_error)
                        val message =
                            requireContext().resources.getString(R.string.network_connection)
                        showErrorOccuered(toast, message, R.drawable.no_wifi_icon)
                    }

                }

            }


        }
        loadStateListener = listener
        listAdapter?.addLoadStateListener(listener)

        // Each call to setupRecyclerView, including every swipe refresh, replaces the previous
        // subscription and load-state listener.
        pagingSubscription?.dispose()
        // Each PagingData emission is submitted against the fragment lifecycle. It then clears the
        // swipe spinner and the initial dialog.
        pagingSubscription = viewModel.getPromoPagingData().subscribe {
            listAdapter?.submitData(lifecycle, it)
            binding.swipeRefreshLayout.isRefreshing = false
            dialog?.cancel()

        }

    }

    companion object {
        const val SCREEN_NAME = "compaignpromotionlistscreen"
        private const val ITEM_CLICK = "campaign_click"
        private const val EX_SCREEN = "ex_screen"
        const val VIEW_NAME_HEADER_IMAGE = "com.transition.view.selected"
        /**
         * Returns the fragment class name and an argument bundle that records the originating
         * screen under EX_SCREEN, for a host activity to instantiate.
         */
        fun getFragment(): kotlin.Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, "compaignpromotionlistscreen")
            return kotlin.Pair(CampaignPromotionFragment::class.java.name, bundle)
        }
    }
}
