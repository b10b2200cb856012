/*
 * Kids-mode search screen that uses one grid, recyclerTagview, for two feeds: a paged tag list
 * from the search view model at first, then keyword results once the user types. onViewCreated
 * builds both adapters and then calls setupView before setTagsList, so listeners and the initial
 * list exist before any search. Each edit restarts a 500 ms handler delay. When the delay ends,
 * searchKeyWords swaps the grid to the results adapter, logs an analytics event and submits a
 * keyword pager. Clear and retry swap the tag list back in. Both feeds hide PIN-required content
 * while parental control is enabled.
 */
package com.seldedor.poptv.fragements.kids

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.Adapter.SearchPagingDataAdapter
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.SearchViewModel
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.databinding.KidsFragmentSearchBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.android.ext.android.inject

/**
 * The view binding comes from KidsFragmentSearchBinding.inflate through the base class, and every
 * view access below goes through it.
 */
class KidsSearchFragment : BaseFragment2<KidsFragmentSearchBinding>(
    KidsFragmentSearchBinding::inflate
) {

    /**
     * The locale helper runs on the incoming context before the base attach.
     */
    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    /**
     * Shown in recyclerTagview when no keyword search is active; created in onViewCreated.
     */
    var adapterTagList: SearchPagingDataAdapter? = null
    /**
     * Holds keyword results. The debounced runnable reads it with !!, so it must be assigned
     * before any text edit fires a search, which onViewCreated does.
     */
    var itemLocalListAdapter: HomeItemListPagingDataAdapter? = null
    var mNetworkClassHandler: NetworkClassHandler? = null
    val mSearchModel: SearchViewModel by inject()
    /**
     * Resolved from the activity's view model store on first use, so both adapters share one
     * instance; first access needs an attached activity.
     */
    private val shareViewModel by lazy {
        SharedViewModel.get(requireActivity().viewModelStore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocaleHelper.setLocale(activity, UserPreferences.getSelectedLanguage(requireContext()))
        adapterTagList = SearchPagingDataAdapter(lifecycle, shareViewModel)
        // Gives the root the transition name from the companion constant,
        // "searchscreen.selected.view".
        ViewCompat.setTransitionName(binding.root, VIEW_NAME_HEADER_IMAGE)
        mNetworkClassHandler = NetworkClassHandler()

        setHeader()
        itemLocalListAdapter =
            HomeItemListPagingDataAdapter(requireActivity(), "0", "1", shareViewModel)
        // setupView runs first so the search box, clear and retry listeners exist before
        // setTagsList loads the initial list.
        setupView(itemLocalListAdapter!!)
        setTagsList(itemLocalListAdapter!!)
    }

    /**
     * Styles the header; both the arrow and the title finish the activity with its exit
     * transition.
     */
    private fun setHeader() {
        val headerBinding = binding.kidsinclude
        headerBinding.arrowSetting.text = requireContext().resources.getString(R.string.search_screen)

        // On large screens the arrow gets a grey circle background and menu colour; elsewhere it
        // is plain white text.
        if (GlobalMethod.getisLarge(requireContext())) {
            headerBinding.arrow.setBackgroundResource(R.drawable.grey_circle)
            headerBinding.arrow.setTextColor(ContextCompat.getColor(requireContext(), R.color.home_menu_colour))
        } else {
            headerBinding.arrow.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        headerBinding.arrow.typeface = GlobalMethod.fontawesomeRegular(requireContext())

        // Set click listeners for arrow and arrowSetting
        headerBinding.arrowSetting.setOnDebounceClickListener {
            requireActivity().finishAfterTransition()
        }
        headerBinding.arrow.setOnDebounceClickListener {
            requireActivity().finishAfterTransition()
        }

        // The title is sized in dp and uses the bundled font file in bold.
        headerBinding.arrowSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        headerBinding.arrowSetting.setTypeface(Typeface.createFromAsset(requireActivity().assets, "fonts/best_school.otf"), Typeface.BOLD)
    }


    /**
     * Any exception is printed and swallowed, so a failure partway through leaves the later
     * listeners unwired.
     */
    fun setupView(itemListAdapter: HomeItemListPagingDataAdapter) {
        LocaleHelper.setLocale(
            requireContext(),
            UserPreferences.getSelectedLanguage(requireActivity())
        )
        try {
            itemLocalListAdapter = itemListAdapter
            binding.clear.typeface = GlobalMethod.fontawesome(requireActivity())
            // Returning true consumes the editor action, which only hides the keyboard; searches
            // start from the text watcher alone.
            binding.searchtextAuto.setOnEditorActionListener { _, _, _ ->
                GlobalMethod.hideSoftKeyboard(requireActivity())
                true
            }
            binding.blankData.visibility = View.GONE
            binding.searchtextAuto.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Shown on every edit, including the empty text that clear sets, so the clear
                    // handler hides it again afterwards.
                    binding.clear.visibility = View.VISIBLE
                    // Every edit schedules a search; removeCallbacks first means only the last
                    // of a burst of edits runs, 500 ms after it.
                    if (p0 != null) {
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, 500)
                    }
                }

            })
            binding.retryAction.setOnDebounceClickListener {
                // Setting empty text schedules a search, but searchKeyWords ignores an empty
                // query.
                binding.searchtextAuto.setText("")
                setTagsList(itemListAdapter)
            }
            // Does nothing when the box is already empty.
            binding.clear.setOnDebounceClickListener {
                if (binding.searchtextAuto.text.toString().isNotEmpty()) {
                    binding.searchtextAuto.setText("")
                    GlobalMethod.hideSoftKeyboard(requireActivity())
                    setTagsList(itemListAdapter)
                    // Must follow setText, because that call makes the text watcher show the clear
                    // button again.
                    binding.clear.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread creating the fragment, and the
     * runnable runs there.
     */
    private val handler: Handler = Handler()
    /**
     * Body of the debounced search; afterTextChanged reschedules it on every edit.
     */
    val runnable = Runnable {
        searchKeyWords(itemLocalListAdapter!!)
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        GlobalMethod.hideSoftKeyboard(requireActivity())
    }


    /**
     * Puts the tag adapter and a span-based grid back into recyclerTagview, then subscribes to a
     * fresh tag pager from the view model.
     */
    fun setTagsList(itemListAdapter: HomeItemListPagingDataAdapter) {
        try {
            mSearchModel.onCleared()
            binding.listofcategory.visibility = View.VISIBLE
            binding.recyclerTagview.invalidate()
            binding.recyclerTagview.adapter = adapterTagList
            binding.recyclerTagview.layoutManager = setSpanCountMargin(binding.recyclerTagview)

            // If the tag list's refresh fails while the results adapter holds no items, the
            // category list hides and the tile empty state shows, with results false. Any other
            // state shows the list and hides the empty state. Example: Error with 0 results gives
            // the empty state; Error with 12 results keeps the list.
            adapterTagList?.addLoadStateListener { loadState ->
                var results = true
                if (loadState.source.refresh is LoadState.Error) {
                    when {
                        itemListAdapter.itemCount < 1 -> {
                            showEmptyState(true, true)
                            binding.listofcategory.visibility = View.GONE
                            results = false

                        }

                    }
                }
                if (results) {
                    binding.listofcategory.visibility = View.VISIBLE
                    showEmptyState(false, true)
                }

            }
            // Each emitted page is filtered: an item stays only if its detail data has at least
            // one entry that is not PIN-required, or parental control is off. Example: parental
            // control on, every entry pin_required "1", so the item is dropped. An item with null
            // or empty detail data is always dropped.
            mSearchModel.getNewPager().subscribe({ data ->
                adapterTagList?.submitData(lifecycle, data.filter {
                    it.detail?.data?.filter {
                        it.pin_required != "1"
                                || UserPreferences.getParentalControlEnabled(POPTVApplication.appContext!!).not()
                    }.isNullOrEmpty().not()
                })
            }, { error ->
                error.printStackTrace()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun searchKeyWords(itemListAdapter: HomeItemListPagingDataAdapter) {
        try {
            binding.listofcategory.visibility = View.VISIBLE
            val searchKey = binding.searchtextAuto.text.toString()
            // An empty query only makes the list visible and keeps whatever adapter is installed.
            if (searchKey.isNotEmpty()) {
                mSearchModel.onCleared()

                // Analytics payload for the "select_content" event; the typed text goes under
                // "content".
                val bundle = Bundle()
                bundle.putString("section", "search_keyword")
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                bundle.putString("item_id", "")
                bundle.putString("content_type", "")
                bundle.putString("content", searchKey)
                POPTVApplication.instance!!.trackEvent("select_content", bundle)

                // Swaps the grid to the results adapter, with a layout manager sized from the
                // column_width_collections dimension rather than a fixed span count.
                binding.recyclerTagview.adapter = itemListAdapter
                binding.recyclerTagview.layoutManager =
                    GridRecyclerLayoutManager(
                        requireContext(), binding.recyclerTagview.resources.getDimension(
                            R.dimen.column_width_collections
                        )
                    )

                itemListAdapter.refresh()
                // Timeouts and unknown hosts show the tile empty state. Any other error, or any
                // non-error state, hides the empty state.
                itemListAdapter.addLoadStateListener { loadState ->
                    if (loadState.source.refresh is LoadState.Error) {
                        // Network failures show the empty state
                        when ((loadState.source.refresh as LoadState.Error).error) {
                            is SocketTimeoutException -> {
                                showEmptyState(true, true)
                            }

                            is UnknownHostException -> {
                                showEmptyState(true, true)
                            }
                            else -> {
                                showEmptyState(false, false)
                            }
                        }

                    } else showEmptyState(false, false)

                }

                // Keeps a result unless its pin_required is "1" while parental control is on; for
                // example "1" with control off is kept.
                val data = mSearchModel?.getSearchKeyPager(searchKey)
                data?.subscribe({ data ->
                    itemListAdapter.submitData(lifecycle, data.filter {
                        it.pin_required != "1"
                                || UserPreferences.getParentalControlEnabled(POPTVApplication.appContext!!).not()
                    })
                }, { error ->
                    error.printStackTrace()
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isTile matters only when showEmpty is true: it shows the tiles placeholder or the search
     * placeholder and hides the other.
     */
    fun showEmptyState(showEmpty: Boolean, isTile: Boolean) {
        if (!showEmpty) {
            binding.blankData.visibility = View.GONE
        } else {
            binding.blankData.visibility = View.VISIBLE
            if (isTile) {
                binding.blankDataTiles.visibility = View.VISIBLE
                binding.blankDataSearch.visibility = View.GONE
            } else {
                binding.blankDataTiles.visibility = View.GONE
                binding.blankDataSearch.visibility = View.VISIBLE
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

    }

    /**
     * Also resets the category list's margins to fixed pixel values as a side effect. Span count:
     * large portrait 3, large landscape 4, otherwise 2.
     */
    private fun setSpanCountMargin(recyclerView: RecyclerView): GridLayoutManager {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins(14, 0, 14, 5)
        binding.listofcategory.layoutParams = params

        val spanCount = if (GlobalMethod.getisLarge(requireContext())) {
            if (GlobalMethod.getOrientation(requireContext()) == Configuration.ORIENTATION_PORTRAIT) 3 else 4
        } else 2
        return GridLayoutManager(requireContext(), spanCount)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the category list margins while the grid is visible.
        if (binding.recyclerTagview.visibility == View.VISIBLE) {
            setSpanCountMargin(binding.recyclerTagview)

        }
    }

    companion object {
        const val SCREEN_NAME = "searchscreen"
        const val VIEW_NAME_HEADER_IMAGE = "$SCREEN_NAME.selected.view"
        private const val EX_SCREEN = "ex_screen"

        /**
         * Pairs this class's name with a bundle whose "ex_screen" entry is "searchscreen".
         */
        fun getFragment(): Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, SCREEN_NAME)
            return Pair(KidsSearchFragment::class.java.name, bundle)
        }
    }
}
