/*
 * Runs a search screen in which one RecyclerView first shows a grid of tags paged from
 * SearchViewModel.getNewPager, then, once the user types, switches to keyword results from
 * getSearchKeyPager. Text changes go through a shared Handler and Runnable, which wait 500 ms
 * before calling searchKeyWords; clearing the text or retrying reloads the tags through
 * setTagsList. Both paths filter paging data by the parental-control preference. Load-state
 * listeners on each adapter toggle the shimmer placeholder and the blank-data views through
 * showEmptyState. onViewCreated must store itemLocalListAdapter before any text change, because
 * the Runnable dereferences it with !!.
 */
package com.seldedor.poptv.fragements

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.LoadState
import androidx.paging.PagingData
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
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.databinding.FragmentSearchBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.android.ext.android.inject

class SearchedFragment : BaseFragment2<FragmentSearchBinding>( FragmentSearchBinding::inflate) {
    var itemLocalListAdapter: HomeItemListPagingDataAdapter? = null
    var adapterTagList: SearchPagingDataAdapter? = null
    var mNetworkClassHandler: NetworkClassHandler? = null
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the same instance schedules and cancels the debounced search.
     */
    private val handler = Handler()
    /**
     * Reads itemLocalListAdapter when it runs, not when it is built, so it uses whatever adapter
     * onViewCreated or searchKeyWords stored last.
     */
    val runnable = Runnable { searchKeyWords(itemLocalListAdapter!!) }
    val mSearchModel: SearchViewModel by inject()
    /**
     * Resolved on first use from the activity's viewModelStore, so it needs the fragment to be
     * attached and is shared with anything else using that store.
     */
    private val shareViewModel: SharedViewModel by lazy {
        SharedViewModel.get(requireActivity().viewModelStore)
    }

    companion object {

        const val SCREEN_NAME = "searchscreen"
        private const val EX_SCREEN = "ex_screen"

        /**
         * Returns the fully qualified class name with an argument bundle whose EX_SCREEN key is
         * set to SCREEN_NAME, so a caller can instantiate the fragment by name.
         */
        fun getFragment(): Pair<String, Bundle> {
            val bundle = Bundle().apply {
                putString(EX_SCREEN, SCREEN_NAME)
            }

            return Pair(SearchedFragment::class.java.name, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the stored language before the view is inflated, so inflated strings use the
        // selected locale.
        LocaleHelper.setLocale(activity, UserPreferences.getSelectedLanguage(requireContext()))
        mNetworkClassHandler = NetworkClassHandler()
    }

    override fun onAttach(context: Context) {
        // Wraps locale handling around the incoming context before the base class attaches.
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterTagList = SearchPagingDataAdapter(this.lifecycle, shareViewModel)
        // The adapter is passed to both setup methods and also stored in the field the debounced
        // Runnable reads.
        val itemListAdapter = HomeItemListPagingDataAdapter(requireActivity(), "0", "0", shareViewModel)
        itemLocalListAdapter = itemListAdapter
        setupView(itemListAdapter)
        setTagsList(itemListAdapter)
    }

    /**
     * Method used to set up the view.
     *
     * @param itemListAdapter
     */
    fun setupView(itemListAdapter: HomeItemListPagingDataAdapter) {
        LocaleHelper.setLocale(requireContext(), UserPreferences.getSelectedLanguage(requireActivity()))
        try {
            itemLocalListAdapter = itemListAdapter
            binding.clear.setTypeface(GlobalMethod.fontawesome(requireActivity()))
            // Returning true consumes every editor action, so the keyboard's action key only hides
            // the keyboard; searching is driven solely by the text watcher.
            binding.searchtextAuto.setOnEditorActionListener { textView, i, keyEvent ->
                GlobalMethod.hideSoftKeyboard(requireActivity())
                true
            }
            binding.blankData.visibility = View.GONE
            binding.searchtextAuto.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    binding.clear.visibility = View.VISIBLE
                    // Any non-empty text schedules a search; an empty text leaves the pending
                    // search in place, which then reads the current text when it fires.
                    if (s.toString().length > 0) {
                        // Cancelling before reposting debounces typing: entering "abc" within 500
                        // ms produces a single search, 500 ms after the last letter.
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, (500).toLong())
                    }
                }
            })
            binding.retryAction.setOnDebounceClickListener {
                // Setting empty text schedules no search, so the tags are reloaded explicitly on
                // the next line.
                binding.searchtextAuto.setText("")
                setTagsList(itemListAdapter)
            }
            binding.clear.setOnDebounceClickListener {
                // Clearing resets the text, which fires afterTextChanged with length 0; that is
                // empty, so no search is scheduled, and the tag list is reloaded here.
                if (binding.searchtextAuto.text.toString().length > 0) {
                    binding.searchtextAuto.setText("")
                    GlobalMethod.hideSoftKeyboard(requireActivity())
                    setTagsList(itemListAdapter)
                    binding.clear.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * display software keyboard -hide when on pause
     */

    override fun onPause() {
        super.onPause()
        GlobalMethod.hideSoftKeyboard(requireActivity())
    }

    /**
     * Method used to load tags data from paging data.
     *
     * @param itemListAdapter
     */
    fun setTagsList(itemListAdapter: HomeItemListPagingDataAdapter) {
        try {
            // Called before each new subscription to the tag pager.
            mSearchModel!!.onCleared()
            binding.shimmerViewContainer!!.startShimmer()
            binding.shimmerViewContainer!!.visibility = View.VISIBLE
            binding.listofcategory.visibility = View.VISIBLE

            // The same RecyclerView also hosts keyword results, so the tag adapter and a fresh
            // grid manager are put back here.
            binding.recyclerTagview.invalidate()
            binding.recyclerTagview.adapter = adapterTagList
             binding.recyclerTagview.layoutManager = setSpanCountMargin(binding.recyclerTagview)
            adapterTagList?.addLoadStateListener { loadState ->
                var isLoadingStopped = true

                // Only a failed refresh counts; loading, finished or appended states all leave
                // isLoadingStopped true, which stops the shimmer and hides the blank view.
                val errorHandle = loadState.source.refresh is LoadState.Error
                if (errorHandle) {
                    val e = (loadState.source.refresh as LoadState.Error).error
                    // Checks the keyword adapter's item count, not the tag adapter's; if it is
                    // empty, the tile-style empty state is shown and the shimmer keeps running.
                    if (itemListAdapter.itemCount < 1) {
                        showEmptyState(true, true)
                        isLoadingStopped = false
                        binding.listofcategory.visibility = View.GONE
                    }
                }

                if (isLoadingStopped) {
                    binding.listofcategory.visibility = View.VISIBLE
                    binding.shimmerViewContainer!!.stopShimmer()
                    binding.shimmerViewContainer!!.visibility = View.GONE

                    showEmptyState(false, true)
                }
            }

            mSearchModel!!.getNewPager().subscribe({ pagingData ->

                adapterTagList?.submitData(this@SearchedFragment.lifecycle, pagingData.filter { search ->
                    val filterd = search.detail?.data?.filter { it ->
                        var parentChk = false
                        // An item with pin_required "1" passes only while parental control is off;
                        // every other item passes.
                        parentChk = if (it.pin_required.equals("1")) {
                            !UserPreferences.getParentalControlEnabled(POPTVApplication.appContext!!)
                        } else {
                            true
                        }
                        parentChk

                    }

                    // A tag is kept only when at least one of its items passes; with parental
                    // control on and two items both pin_required "1", the filtered list is empty
                    // and the tag is dropped, and a null detail or data drops it too.
                    if (filterd == null || filterd.isEmpty()) {
                        false
                    } else {
                        true
                    }
                })
            }, { e ->
                e.printStackTrace()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method used to load search data from paging data.
     *
     * @param itemListAdapter
     */
    fun searchKeyWords(itemListAdapter: HomeItemListPagingDataAdapter) {
        try {
            itemLocalListAdapter = itemListAdapter
            binding.listofcategory.visibility = View.VISIBLE
            val searchText = binding.searchtextAuto.text.toString()
            // Empty text does nothing here, so a pending run left after the field was cleared does
            // no search.
            if (searchText.length > 0) {
                mSearchModel!!.onCleared()
                val bundle = Bundle()
                bundle.putString("section", "search_keyword")
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                bundle.putString("item_id", "")
                bundle.putString("content_type", "")
                bundle.putString("content", searchText)
                // Logs one analytics event per search with the raw query as content and empty item
                // id and content type.
                POPTVApplication.instance!!.trackEvent("select_content", bundle)
                // Replaces the tag adapter and grid with the keyword adapter and a manager sized
                // by the column_width_collections dimension.
                binding.recyclerTagview!!.adapter = itemListAdapter
                val mLayoutManager = GridRecyclerLayoutManager(requireContext(), binding.recyclerTagview.resources.getDimension(R.dimen.column_width_collections))
                binding.recyclerTagview!!.layoutManager = mLayoutManager
                itemListAdapter.refresh()
                itemListAdapter.addLoadStateListener { loadState ->
                    var isLoadingStopped = true
                    val errorHandle = loadState.source.refresh is LoadState.Error
                    if (errorHandle) {
                        val e = (loadState.source.refresh as LoadState.Error).error
                        // Only timeouts and unknown-host failures show the empty state; any other
                        // refresh error, like every non-error state, falls through to hide it.
                        if (e is SocketTimeoutException) {
                            isLoadingStopped = false
                            showEmptyState(true, true)
                        } else if (e is UnknownHostException) {
                            isLoadingStopped = false
                            showEmptyState(true, true)
                        }
                    }

                    if (isLoadingStopped) {
                        showEmptyState(false, false)
                    }
                }

                // getSearchKeyPager may return null, in which case no subscription is made and the
                // adapter keeps what it had.
                mSearchModel!!.getSearchKeyPager(searchText)?.subscribe({ pagingData: PagingData<TitleInfo> ->
                    itemListAdapter.submitData(this@SearchedFragment.lifecycle, pagingData.filter {
                        var parentChk = false
                        // Unlike the tag list, results are filtered item by item with the same
                        // pin_required rule, so a hidden title simply disappears from the grid.
                        parentChk = if (it.pin_required.equals("1")) {
                            !UserPreferences.getParentalControlEnabled(POPTVApplication.appContext!!)
                        } else {
                            true
                        }
                        parentChk
                    })
                }) { obj: Throwable -> obj.printStackTrace() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Method used to set empty state of page.
     *
     * @param showEmpty
     */
    fun showEmptyState(showEmpty: Boolean, isTile: Boolean) {
        // When hiding, only the outer container changes and isTile is ignored; when showing,
        // isTile picks the tile placeholder over the search placeholder.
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
     * Besides building the manager, it resets listofcategory to match-parent with margins given in
     * raw pixels, not density-independent units.
     */
    private fun setSpanCountMargin(recyclerView: RecyclerView): GridLayoutManager {
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        params.setMargins(14, 0, 14, 5)
        binding.listofcategory.layoutParams = params

        // Large screens get 3 columns in portrait and 4 otherwise; all other screens get 2,
        // whatever the orientation.
        val col = when {
            GlobalMethod.getisLarge(requireContext()) -> {
                when (GlobalMethod.getOrientation(requireContext())) {
                    Configuration.ORIENTATION_PORTRAIT -> 3
                    else -> 4
                }
            }
            else -> 2
        }

        return GridLayoutManager(requireContext(), col)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The returned manager is not assigned here, so this reapplies the margins on
        // listofcategory while the RecyclerView keeps its current layout manager.
        if(binding.recyclerTagview.visibility == View.VISIBLE) {
            setSpanCountMargin(binding.recyclerTagview)
        }
    }
}
