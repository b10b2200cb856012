/*
 * Shows a paged grid of titles for one catalog entry, reading its catalog id, title and style from
 * the argument bundle that getFragment builds. When the view is created, the theme is applied
 * first. setupView then reads the arguments, sets locale and window chrome, records the entry time
 * and builds the adapter, and setHeader wires the back controls. The adapter draws from the
 * activity-scoped SharedViewModel's pagingData, filtered by parental control, and a load-state
 * listener switches between the grid and an error message. On view destruction, the header text
 * and entry time are sent to analytics.
 */
package com.seldedor.poptv.fragements

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.LoadState
import androidx.paging.filter
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.databinding.CollectionFrameLayoutBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

class CategoryCollectionFragment : BaseFragment2<CollectionFrameLayoutBinding>(CollectionFrameLayoutBinding::inflate){


    companion object {
        const val VIEW_NAME_HEADER_IMAGE = "com.view.selected_collection"
        const val SCREEN_NAME = "cotegorytitlescreen"
        private const val EX_TITLE_NAME = "username"
        private const val EX_SCREEN = "ex_screen"
        private const val EX_CATELOG_ID = "catalog_id"
        private const val EX_CATELOG_STYLE = "category_style"

        /**
         * Returns the class name with its arguments so a caller can create the fragment by name;
         * the bundle also tags the screen with SCREEN_NAME.
         */
        fun getFragment(
            catalog_id: String, username:String,category_style:  String): Pair<String, Bundle> {
            val extras = Bundle()
            extras.putString(EX_SCREEN, SCREEN_NAME)
           extras.putString(EX_CATELOG_ID, catalog_id)
            extras.putString(EX_TITLE_NAME, username)
            extras.putString(EX_CATELOG_STYLE, category_style)
            return Pair(CategoryCollectionFragment::class.java.name, extras)
        }
    }

    var category_id = ""

    /**
     * Scoped to the activity's store, so other fragments in the same activity share this instance;
     * first access needs an attached activity.
     */
    private val viewModel: SharedViewModel by lazy {
        SharedViewModel.get(this.requireActivity().viewModelStore)
    }

    /**
     * Set in setupView and read in onDestroyView, so both ends of the screen visit use the same
     * timestamp.
     */
    var enteredDate: String = ""



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setTransitionName(binding.collectionv, VIEW_NAME_HEADER_IMAGE)
        setTheme()
        // setupView has to run before setHeader because it returns the title that setHeader shows.
        val title = setupView(this.arguments)
        setHeader(title)
    }

    private fun setHeader(title: String?) {

        binding.include.arrow.setTypeface(GlobalMethod.fontawesomeRegular(requireContext()))

        binding.include.arrowSetting.setOnDebounceClickListener {
            onClick(binding.include.arrowSetting)
        }

        binding.include.arrow.setOnDebounceClickListener {
            onClick(binding.include.arrow)
        }
        // A null or blank title clears the header, so "  " becomes "".
        if (title != null && title.isNotBlank())
            binding.include.arrowSetting.text = title
        else
            binding.include.arrowSetting.text = ""
    }


    private fun setTheme() {
        // Only the kids mode name selects the kids font and background; any other stored mode gets
        // the regular look.
        if (UserPreferences.getCurrentSelectedMode(this.context).equals(PoptvModeSelection.kids.name)) {
            GlobalMethod.setCustomFontType(
                this.requireContext(), binding.include.arrowSetting, "fonts/best_school.otf",
            )
            binding.collectionv.setBackgroundColor(
                ContextCompat.getColor(
                    this.requireContext(), R.color.kids_bg
                )
            )
        } else {
            GlobalMethod.setCustomFontType(
                this.requireContext(), binding.include.arrowSetting, "fonts/Roboto-Bold.ttf"
            )
            binding.collectionv.setBackgroundColor(
                ContextCompat.getColor(
                    this.requireContext(), R.color.background_color
                )
            )
        }
    }


    private fun setupView(data: Bundle?): String? {
        GlobalMethod.setOrientation(requireActivity())
        LocaleHelper.setLocale(
            requireContext(), UserPreferences.getSelectedLanguage(this.requireContext())
        )
        GlobalMethod.setDeviceTitleBar(requireActivity())
        // The arguments must be present or the non-null assertion throws; a missing id becomes the
        // text "null" through toString.
        category_id = data!!.getString(EX_CATELOG_ID).toString()
        val username = data.getString(EX_TITLE_NAME)

        binding.include.arrowSetting.text = username

        enteredDate = GlobalMethod.getAPIDate()

        // "0" is used only when the key is absent; a key holding null gives "null".
        val category_style = if (data.containsKey(EX_CATELOG_STYLE)) data.getString(EX_CATELOG_STYLE).toString() else "0"
        onrefreshList(
            HomeItemListPagingDataAdapter(
                requireActivity(),
                category_style,
                "0", viewModel
            )
        )
        return username
    }

    fun onrefreshList(itemListAdapter: HomeItemListPagingDataAdapter) {
        try {
            val mLayoutManager =
                GridRecyclerLayoutManager(requireContext(), requireContext().resources.getDimension(R.dimen.column_width_collections))
            binding.recyGridV?.let { recycler ->
                recycler.adapter = itemListAdapter
                recycler.layoutManager = mLayoutManager
            }
            // When pagingData is null, nothing is submitted, but the load-state listener below is
            // still attached.
            viewModel.pagingData?.let {
                // Hide PIN-protected titles while parental control is enabled
                itemListAdapter.submitData(
                    lifecycle, it.filter {
                        // An item is dropped only when pin_required reads "1" and parental control
                        // is on. For example, pin_required = 1 with control on is hidden, and with
                        // control off it is shown.
                        it.pin_required?.toString() != "1" || !UserPreferences.getParentalControlEnabled(POPTVApplication.appContext!!)
                    })
            }
            itemListAdapter.addLoadStateListener { loadStates ->
                if (loadStates.source.refresh is LoadState.NotLoading) {
                    // Checked only once a refresh has finished, so a page where every item was
                    // filtered out also shows the error message.
                    if (itemListAdapter.itemCount < 1) {
                        binding.errorMessage.visibility = View.VISIBLE
                        binding.recyGridV.visibility = View.GONE
                    } else {
                        binding.errorMessage.visibility = View.GONE
                        binding.recyGridV.visibility = View.VISIBLE
                    }
                }

            }
        } catch (e: Exception) {
            // Any failure while wiring the grid is only logged, and the grid may be left without
            // an adapter.
            e.printStackTrace()

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the trimmed header text as the screen label, paired with the time recorded in
        // setupView.
        AnalyticsHelper.screenCapturing(binding.include.arrowSetting.text.trim().toString(), enteredDate)
    }

    fun onClick(v: View) {
        // Both the arrow and the title text close the activity through its exit transition.
        when (v.id) {
            R.id.arrow -> requireActivity().finishAfterTransition()
            R.id.arrow_setting -> requireActivity().finishAfterTransition()
        }
    }
}
