package com.seldedor.poptv.fragements.kids

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.LoadState
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import poptv.library.custom.drm.PoptvDecryptor

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {
    private lateinit var mTitlesViewModel: Lazy<TitlesViewModel>

    private var json_userinfo: JSONObject? = null

    private var isLaunchPlayeback = false
    private var isSelectedSeries = 0
    private var lp_port: LinearLayout.LayoutParams? = null
    private var seasonArray: JSONArray? = null
    private var titleID: String = ""

    private var season_id: String? = null

    companion object {
        var clickedID = 0

        /**
         * Returns the fragment class name and its arguments bundle. mTitleInfo must be Parcelable,
         * or the cast throws ClassCastException.
         */
        fun getFragment(mTitleInfo: ParceableIntentClass): Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString("ex_screen", "titledetailscreen")
            bundle.putParcelable("jsonparcedata", mTitleInfo as Parcelable)
            return Pair(KidsDetailsFragment::class.java.name, bundle)
        }
    }

    /**
     * Shows details for a movie or a series. Synopsis errors are caught on their own so the
     * poster, scroll reset and list setup in the finally block still run; any failure in that
     * block is caught and logged.
     */
    fun proceedMovieInfoDisplay(vDetails: JSONObject?) {
        try {
            updateSynopsis(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Uses the stored portrait layout params; if lp_port is null, the container's
                // params are set to null.
                getBinding().linePosterView.fragmentcontainer.layoutParams = lp_port
                json_userinfo = JSONObject(
                    UserPreferences.getUserLoginDetails(
                        requireContext()
                    )
                )
                // Marks the screen as ready to start playback once details are shown.
                isLaunchPlayeback = true
               setPosterNTrailer(vDetails)

                // for redirection to top
                getBinding().scrolllistner.fullScroll(View.FOCUS_UP)
                // fullScroll(View.FOCUS_UP) on its own can stop short during layout, so
                // smoothScrollTo(0, 0) also puts the view back at the top.
                getBinding().scrolllistner.smoothScrollTo(0, 0)
                // vDetails is force-unwrapped here, so a null argument throws and is caught below.
                // Any "type" value other than "movie", or no "type" at all, takes the series
                // branch.
                if (vDetails!!.has("type") && vDetails.getString("type")
                        .equals("movie", ignoreCase = true)
                ) {
                    // Clears earlier children so that repeated calls leave only one "you may also
                    // like" header.
                    getBinding().seriesSelect.removeAllViews()
                    val txt = TextView(requireContext())
                    txt.setPadding(2, 0, 18, 0)
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    val typeface: Typeface = Typeface.createFromAsset(
                        requireContext().assets,
                        "fonts/Roboto-Bold.ttf"
                    )
                    txt.setTypeface(typeface, Typeface.BOLD)
                    txt.text = requireContext().resources
                        .getString(R.string.youmayalsolike)
                    txt.setTextColor(resources.getColor(R.color.white))
                    getBinding().errorMessage.text = ""
                    getBinding().seriesSelect.addView(txt)

                    val gridLayoutManager =
                        GridRecyclerLayoutManager(
                            POPTVApplication.actviity,
                            resources.getDimension(R.dimen.column_width_collections)
                        )
                    getBinding().recyclerView.layoutManager = gridLayoutManager
                    val homeItemListPagingDataAdapter2 = HomeItemListPagingDataAdapter(
                        requireActivity()
                    )
                    getBinding().recyclerView.adapter = homeItemListPagingDataAdapter2
                    homeItemListPagingDataAdapter2.setCategoryId(0)
                    homeItemListPagingDataAdapter2.categorystyle = "0"

                    // Switches between the loading, error and empty-result states of the error
                    // layout based on the adapter's refresh state.
                    homeItemListPagingDataAdapter2.addLoadStateListener {
                        when (it.source.refresh) {
                            is LoadState.Loading -> {
                                getBinding().errorlayout.root.visibility = View.GONE
                                getBinding().errorlayout.emptyText.visibility = View.VISIBLE
                                getBinding().errorlayout.emptyText.text=   "Loading..."
                            }
                            is LoadState.Error -> {
                                getBinding().errorlayout.root.visibility = View.VISIBLE
                                getBinding().errorlayout.emptyText.visibility = View.VISIBLE
                                getBinding().errorlayout.emptyText.text = resources.getString(R.string.str_noresult)
                            }
                            is LoadState.NotLoading -> {
                                getBinding().errorlayout.root.visibility = View.INVISIBLE
                                // A completed load with no items keeps the list visible and shows
                                // the "no data found" text without the logo.
                                if (homeItemListPagingDataAdapter2.itemCount < 1) {
                                    getBinding().recyclerView.visibility = View.VISIBLE
                                    getBinding().errorlayout.root.visibility = View.VISIBLE
                                    getBinding().errorlayout.emptyText.visibility = View.VISIBLE
                                    getBinding().errorlayout.errLogoImageView.visibility = View.GONE
                                    getBinding().errorlayout.emptyText.text = requireActivity().resources.getString(R.string.no_data_found)
                                } else {
                                    getBinding().recyclerView.visibility = View.VISIBLE
                                    getBinding().errorlayout.root.visibility = View.GONE
                                }
                            }
                        }
                    }

                    // The paging data is submitted on the main thread and tied to the fragment
                    // lifecycle. This subscription is not added to the composite disposable.
                    mTitlesViewModel.value.getYouMayLikeList(vDetails).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribe {
                        homeItemListPagingDataAdapter2.submitData(
                            lifecycle,
                            it
                        )
                    }
                } else {
                    // Season parsing and inserts run on the io scheduler; the result is handled on
                    // the main thread because the subscriber touches views. The subscription is
                    // added to the composite disposable.
                    Observable.create { emitter: ObservableEmitter<String?> ->
                        if (vDetails.has("seasons")) {
                            // The "seasons" field may arrive either as a JSON array or as a string
                            // holding serialized JSON, so both forms are parsed into seasonArray.
                            if (vDetails.get("seasons") is String) {
                                seasonArray = JSONArray(vDetails.getString("seasons"))
                            } else {
                                seasonArray = vDetails.getJSONArray("seasons")
                            }
                        }
                        // No seasons in the details: fall back to a single default season
                        if (seasonArray == null || seasonArray!!.length() < 1) {
                            // The fallback season is built from the current season_id and titleID
                            // fields; if season_id is null it is written as the text "null" inside
                            // the JSON string.
                            seasonArray = JSONArray(
                                "[{\"season_id\":\"" + season_id + "\",\"episode_order\":\"ASC\"," +
                                        "\"titleID\":\"" + titleID + "\",\"seasonTitle\":\"01\",\"label\":\"Season\",\"no_of_episode\":\"0\"}]"
                            )
                        }
                        // Records the index of the season whose titleID equals titleID, or titleID
                        // plus ".0" when the ID arrived as a float-formatted string; matching is
                        // case-insensitive and the last match wins. With no match,
                        // isSelectedSeries keeps its previous value, which starts at 0.
                        for (i in 0 until seasonArray!!.length()) {
                            ServerReponseThread.insertSeasons(seasonArray!!.getJSONObject(i))
                            if (seasonArray!!.getJSONObject(i).getString("titleID")
                                    .equals(titleID, ignoreCase = true) || seasonArray!!.getJSONObject(i)
                                    .getString("titleID").equals(titleID + ".0", ignoreCase = true)
                            ) {
                                isSelectedSeries = i
                            }
                        }
                        // Emits only after every season has been passed to insertSeasons, so the
                        // subscriber's getSeason lookup runs after the inserts on the io thread
                        // finish.
                        emitter.onNext("done")
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .let { getCompositeDisposable().add(it.subscribe { s ->
                            seasonArray =
                                ControlDBHelper.getSeason(
                                    season_id,
                                    PoptvDecryptor().decrypt_data(
                                        requireContext(),
                                        GlobalMethod.POPTV_ALIASE_API,
                                        Base64.decode(
                                            POPTVApplication.instance?.restApiCallsInstance!!.getSecurePreferences(
                                                requireContext()
                                            ).getString(
                                                GlobalMethod.AppPOPTVResponseTokenId,
                                                ""
                                            ), Base64.NO_WRAP
                                        )
                                    )
                                )
                            val seriesSelect = getBinding().seriesSelect
                            resetArrayList(seriesSelect)
                        }) }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
