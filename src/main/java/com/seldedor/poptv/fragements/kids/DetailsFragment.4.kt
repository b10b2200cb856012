package com.seldedor.poptv.fragements.kids

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.paging.LoadState
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

// This file holds part of the DetailsFragment class: the observers that refresh the
// download, watch party, share, watch-list and download-state controls, and the display
// of a title's details.
// Members used here but declared in other parts of the class:
//   private fun proceedMovieInfoDisplayLambda13(jsonObject: JSONObject, fragment: DetailsFragment, emitter: ObservableEmitter<String>)
//   private fun proceedMovieInfoDisplayLambda14(fragment: DetailsFragment, s: String)
//   @Synchronized fun resetPlaybackTitles(isEpisodeClicked: Boolean, jsonObject: JSONObject?)
//   private fun updateSynopsis(vDetails: JSONObject?)
class DetailsFragment : BaseFragment2<VideoDetailsBinding>() ,  NetworkInterface {



    private var isLaunchPlayeback: Boolean = false
    private lateinit var mTitlesViewModel:Lazy<TitlesViewModel>
    private lateinit var lp_port: LinearLayout.LayoutParams
    private lateinit var json_userinfo: JSONObject



    private fun onPlayerAdsStateChanged(fragment: DetailsFragment, state: PlayerPlayAdsState) {
        if (state.name.equals(
                PlayerPlayAdsState.hotspotconnected.name,
                true
            )
        ) {
            // Download, watch party and share are shown or hidden together, and only when the
            // state is hotspotconnected; other ad states leave them as they were.
            if (ValidateConnectionUtils.isStreamingZone(fragment.requireContext())) {
                fragment.getBinding().downloadV.visibility = View.GONE
                fragment.getBinding().tWatchParty.visibility = View.GONE
                fragment.getBinding().shareVideo.visibility = View.GONE
            } else {
                fragment.getBinding().downloadV.visibility = View.VISIBLE
                fragment.getBinding().tWatchParty.visibility = View.VISIBLE
                fragment.getBinding().shareVideo.visibility = View.VISIBLE
            }
            // Only a ListAdapter is redrawn; when the paging adapter for suggestions is attached
            // the safe cast yields null and nothing is notified.
            if (fragment.getBinding().recyclerView.adapter == null ||
                fragment.getBinding().recyclerView.adapter is ListAdapter
            ) {
                (fragment.getBinding().recyclerView.adapter as? ListAdapter)?.notifyDataSetChanged()
            }
        }
    }


    private fun onWatchListChanged(fragment: DetailsFragment, data: List<LibraryData>?) {
        // The view model is told the watch list changed before the icon is redrawn, on every
        // emission including empty ones.
        fragment.mTitlesViewModel.value.getUpdatedWatchList.value =
            TitleLocalListChanges.myWatchList
        fragment.getBinding().addWatchListTv.typeface =
            GlobalMethod.fontawesome(fragment.requireContext())

        if (data != null && data.isNotEmpty()) {
            // Only the last entry decides the watch-list icon, so a list whose final item has
            // addRemoveWatchList "1" (case-insensitive) shows the yellow check even if earlier
            // entries differ.
            if (data.get(data.size - 1).addRemoveWatchList?.equals(
                    "1",
                    true
                ) == true
            ) {
                fragment.getBinding().addWatchListTv.setTextColor(
                    fragment.resources.getColor(
                        R.color.yellow
                    )
                )
                fragment.getBinding().addWatchListTv.text =
                    fragment.resources.getString(R.string.fa_check_circle)
            } else {
                fragment.getBinding().addWatchListTv.setTextColor(
                    fragment.resources.getColor(R.color.white)
                )
                fragment.getBinding().addWatchListTv.text =
                    fragment.resources.getString(R.string.fa_plus_n_circle)
            }
        } else {
            fragment.getBinding().addWatchListTv.setTextColor(
                fragment.resources.getColor(R.color.white)
            )
            fragment.getBinding().addWatchListTv.text =
                fragment.resources.getString(R.string.fa_plus_n_circle)
        }
    }

    /**
     * Any non-empty list marks the title as downloaded; the contents are not inspected.
     */
    private fun onDownloadListChanged(fragment: DetailsFragment, data: List<LibraryData>) {
        if (data.isNotEmpty()) {

            // Any running animation on the icon is stopped before the glyph changes, in both
            // branches.
            fragment.getBinding().downloadTv.clearAnimation()
            fragment.getBinding().downloadTv.setText(
                fragment.requireContext().resources.getString(
                    R.string.fa_check_circle
                )
            )
            fragment.getBinding().downloadTv.typeface =
                GlobalMethod.fontawesome(fragment.requireContext())
            fragment.getBinding().downloadTv.setTextColor(
                fragment.resources.getColor(R.color.yellow)
            )
        } else {

            fragment.getBinding().downloadTv.clearAnimation()
            fragment.getBinding().downloadTv.setText(
                fragment.requireContext().resources.getString(
                    R.string.fa_down_arrow
                )
            )
            fragment.getBinding().downloadTv.typeface =
                GlobalMethod.fontawesome(fragment.requireContext())
            fragment.getBinding().downloadTv.setTextColor(
                fragment.resources.getColor(R.color.white)
            )
        }
    }



    fun proceedMovieInfoDisplay(vDetails: JSONObject?) {
        // Synopsis failures are only printed; the finally block still lays out the poster and
        // resets playback so the screen is usable.
        try {
            updateSynopsis(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {

                getBinding().linePosterView.fragmentcontainer.layoutParams = lp_port
                // Login details are re-read on each display and parsed as JSON; a malformed value
                // throws and skips the rest of this block.
                json_userinfo = JSONObject(UserPreferences.getUserLoginDetails(requireContext()))

                // Set before resetPlaybackTitles so that call sees playback as launchable.
                isLaunchPlayeback = true


                // false marks this reset as coming from a title, not from an episode click.
                resetPlaybackTitles(false, vDetails)


                // Both calls return the scroll view to the top, the first jumping and the second
                // smoothing out any remaining offset.
                getBinding().scrolllistner.fullScroll(ScrollView.FOCUS_UP)
                getBinding().scrolllistner.smoothScrollTo(0, 0)


                // vDetails is asserted non-null here; a null argument throws inside this try, is
                // printed and skipped, so only the header, user info and playback reset above have
                // run.
                if (vDetails!!.has("type") && vDetails.getString("type").equals(
                        "movie",
                        true
                    )
                ) {
                    // Movies have no season selector, so the row is cleared and reused for the
                    // suggestions header.
                    getBinding().seriesSelect.removeAllViews()
                    val levels = TextView(requireContext())
                    levels.setPadding(2, 0, 18, 0)
                    levels.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
                    val typeface =
                        Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                    levels.setTypeface(typeface, Typeface.BOLD)
                    levels.text = requireContext().resources.getString(
                        R.string.youmayalsolike
                    )
                    levels.setTextColor(resources.getColor(R.color.white))
                    getBinding().errorMessage.text = ""
                    getBinding().seriesSelect.addView(levels)
                    val layoutManager = GridRecyclerLayoutManager(
                        POPTVApplication.actviity,
                        resources.getDimension(R.dimen.column_width_collections)
                    )
                    getBinding().recyclerView.layoutManager = layoutManager


                    val adapterItemAd = HomeItemListPagingDataAdapter(
                        requireActivity()
                    )
                    getBinding().recyclerView.adapter = adapterItemAd
                    adapterItemAd.apply {
                        // Zero and "0" values put the paging adapter in its default category and
                        // style for suggestions.
                        categoryId = 0
                        categorystyle = "0"
                        thumbnailType = "0"
                        // Hide the suggestions header when nothing was loaded
                        addLoadStateListener { loadState ->
                            if (loadState.refresh is LoadState.NotLoading) {
                                // Checked only once refresh finishes, so the header is not hidden
                                // while the first page is still loading.
                                getBinding().seriesSelect.visibility =
                                    if (adapterItemAd.itemCount > 0) View.VISIBLE else View.GONE
                            }
                        }
                    }

                    // This subscription is not added to compositeDisposable, unlike the series
                    // branch below.
                    mTitlesViewModel.value.getYouMayLikeList(vDetails).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { pagingdata ->
                            adapterItemAd.submitData(lifecycle, pagingdata)
                        }
                } else {
                    // Non-movie titles, including those with no "type" key, are worked out on the
                    // io scheduler and handed back to the main thread for display; the
                    // subscription is kept in compositeDisposable.
                    compositeDisposable.add(
                        Observable.create<String> { emitter: ObservableEmitter<String> ->
                            proceedMovieInfoDisplayLambda13(vDetails, this, emitter)
                        }.subscribeOn(
                            Schedulers.io()
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { s ->
                                proceedMovieInfoDisplayLambda14(this, s)
                            }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }



}
