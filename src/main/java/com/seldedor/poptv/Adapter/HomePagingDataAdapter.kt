/*
 * Builds the home screen as a paged vertical list of sections, each a HomeSectionUIModel.
 * getItemViewType picks a featured layout for the section named "featurHeader", with a separate
 * kind for entertainment mode and for any other mode, and a plain horizontal row for every other
 * section. onCreateViewHolder can hand back a cached featured holder instead of building a new
 * one. Each plain row subscribes to its section's film stream and feeds a nested horizontal paging
 * adapter, filtering PIN-protected titles when parental control is on.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.filter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.Adapter.holder.FeaturedViewHolder
import com.seldedor.poptv.Adapter.holder.KidsFeaturedViewHolder
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseViewHolder
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.model.HomeSectionUIModel
import com.seldedor.poptv.databinding.KidsFeaturedRowBinding
import com.seldedor.poptv.databinding.SublistingFilmRowBinding
import com.seldedor.poptv.fragements.CategoryCollectionFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Section identity for paging diffs comes from DataDifferentiator, so sections are matched by
 * category_id.
 */
class HomePagingDataAdapter(
    val activity: Activity,
    val lifecycle: Lifecycle,
    val mLifecycleOwner: LifecycleOwner,
    private val mUserInfoViewModel: UserInfoViewModel,
    private val mTitlesViewModel: TitlesViewModel,
    private val mPlaybackViewModel: PlaybackViewModel,
    val sharedViewModel: SharedViewModel,
) :
    PagingDataAdapter<HomeSectionUIModel, RecyclerView.ViewHolder>(DataDifferentiator) {

    /**
     * Kept across onCreateViewHolder calls so the featured header can be handed back instead of
     * rebuilt.
     */
    var mFeaturedViewHolder: FeaturedViewHolder? = null
    var mKidsFeaturedViewHolder: KidsFeaturedViewHolder? = null

    /**
     * Returns 1 for the header in entertainment mode, 2 for the header in any other mode, and 0
     * for all other items, including null placeholders, whose category_name is null and so never
     * equals the header name.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val featured = item?.category_name
        if (featured.equals("featurHeader")) {
            return if (UserPreferences.getCurrentSelectedMode(activity) == PoptvModeSelection.entertainment.name) {
                1
            } else
                2
        }
        return 0
    }

    /**
     * Type 2 builds a kids featured holder, type 1 a featured holder, and anything else a new row
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                // The cached holder is only reused while ValidateConnectionUtils.lPopTvServer is
                // empty; otherwise a fresh holder replaces the cached one.
                if (mKidsFeaturedViewHolder != null && ValidateConnectionUtils.lPopTvServer.size <= 0) {
                    mFeaturedViewHolder?.inlifecycleOwner = mLifecycleOwner
                } else {
                    val view = KidsFeaturedRowBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    mKidsFeaturedViewHolder =
                        KidsFeaturedViewHolder(
                            activity,
                            mLifecycleOwner,
                            mUserInfoViewModel,
                            mTitlesViewModel,
                            mPlaybackViewModel,
                            parent,
                            view
                        )
                }
                mKidsFeaturedViewHolder as KidsFeaturedViewHolder
            }
            1 -> {
                // When reusing, only the lifecycle owner is refreshed on the cached instance
                // before it is returned.
                if (mFeaturedViewHolder != null && ValidateConnectionUtils.lPopTvServer.size <= 0) {
                    mFeaturedViewHolder!!.inlifecycleOwner = mLifecycleOwner
                } else {
                    mFeaturedViewHolder =
                        FeaturedViewHolder(
                            activity,
                            mLifecycleOwner,
                            mUserInfoViewModel,
                            mTitlesViewModel,
                            mPlaybackViewModel,
                            parent
                        )
                }
                mFeaturedViewHolder as FeaturedViewHolder
            }
            else -> {
                homeRecyclerViewHolder(
                    activity, parent, sharedViewModel
                )
            }
        }
    }

    /**
     * Dispatches on the holder's runtime class rather than on viewType; null placeholder items are
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is FeaturedViewHolder) {
            val item = getItem(position)
            if (item != null)
                holder.bindView(item)
        } else if (holder is KidsFeaturedViewHolder) {
            val item = getItem(position)
            if (item != null)
                holder.bindView(item)
        } else if (holder is homeRecyclerViewHolder) {
            val item = getItem(position)
            if (item != null)
                holder.bindView(item)
        }
    }


    /**
     * One row per section, each owning a single HomeItemListPagingDataAdapter that is reused for
     * every section the holder is bound to.
     */
    class homeRecyclerViewHolder(
        val activity: Activity,
        viewGroup: ViewGroup,
        val sharedViewModel: SharedViewModel
    ) :
        BaseViewHolder<SublistingFilmRowBinding>(viewGroup, SublistingFilmRowBinding::inflate) {
        private val itemListAdapter = HomeItemListPagingDataAdapter(activity)
        private var filmsDisposable: Disposable? = null
        /**
         * Resets the "more" label, click listener and background on every bind, because a recycled
         * holder may still show the previous section's state.
         */
        fun bindView(homeSectionUIModel: HomeSectionUIModel) {
            viewBinding.let { view ->
                view.recyclerView.setAnimationCacheEnabled(false)
                view.recyclerView.setItemViewCacheSize(100)
                view.recyclerView.adapter = itemListAdapter
                view.recyclerView.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

                view.category.text = homeSectionUIModel.category_name

                // In any mode other than entertainment, the category title gets the custom school
                // font.
                if (UserPreferences.getCurrentSelectedMode(itemView.context) != PoptvModeSelection.entertainment.name) {
                    GlobalMethod.setCustomFontType(
                        itemView.context, view.category, "fonts/best_school.otf"
                    )
                }

                view.category.tag = "normal"

                view.more.typeface = GlobalMethod.fontawesomeRegular(itemView.context)
                view.more.visibility = View.GONE
                view.postRow.setOnClickListener(null)

                // Style "6" sections get larger 27dip titles and the premiere background. Other
                // styles get a transparent background.
                if (homeSectionUIModel.category_style.equals("6", ignoreCase = true)) {

                    view.category.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27f)
                    itemView.setBackgroundResource(R.drawable.digital_premiere)
                } else
                    itemView.setBackgroundColor(
                        ContextCompat.getColor(
                            activity, android.R.color.transparent
                        )
                    )

                // The nested adapter is reconfigured with this section's style, id and shared view
                // model before new data arrives.
                itemListAdapter.categorystyle = homeSectionUIModel.category_style
                itemListAdapter.categoryId = homeSectionUIModel.category_id
                itemListAdapter.thumbnailType = "1"
                itemListAdapter.sharedViewModel = sharedViewModel

                val films = homeSectionUIModel.films

                // Each bind disposes the previous subscription before starting a new one, so a
                // rebound holder only receives emissions from its current section.
                filmsDisposable?.dispose()
                // Films load on the io scheduler and are delivered on the main thread, since
                // submitData and view changes below touch the UI. A null films stream leaves the
                // row with no subscription.
                filmsDisposable = films?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ data: PagingData<TitleInfo> ->
                        if (homeSectionUIModel.category_style.equals(
                                "0", ignoreCase = true
                            ) || homeSectionUIModel.is_visible_unique_category
                        ) {
                            // For category_id 0, the shared paging data is set on every emission,
                            // not only on click.
                            if (homeSectionUIModel.category_id == 0) {
                                sharedViewModel.pagingData = data
                            }

                            view.more.visibility = View.VISIBLE

                            // The click stores this emission's data in the shared view model
                            // before launching, so the category screen opened by
                            // SingleFragmentActivity.launch can read it. postRow is passed as the
                            // shared element for the transition.
                            view.postRow.setOnDebounceClickListener {
                                sharedViewModel.pagingData = data
                                SingleFragmentActivity.launch(
                                    itemView.context,
                                    "cotegorytitlescreen",
                                    CategoryCollectionFragment.getFragment(
                                        homeSectionUIModel.category_id.toString(),
                                        homeSectionUIModel.category_name.toString(),
                                        homeSectionUIModel.category_style.toString()
                                    ), arrayOf(
                                        Pair(
                                            view.postRow, "com.view.selected_collection"
                                        )
                                    )
                                )
                            }
                        }
                        // Hide PIN-protected titles while parental control is enabled
                        itemListAdapter.submitData(
                            lifecycle, data.filter {
                                // pin_required is compared as a string. A value of 1 becomes "1"
                                // and is hidden when parental control is on, while a null becomes
                                // "null" and is kept.
                                !(it.pin_required?.toString().equals("1") && UserPreferences.getParentalControlEnabled(
                                    itemView.context
                                ))
                            })

                        // A listener is registered on each emission. Once the source refresh is
                        // NotLoading, the row is hidden when the filtered list is empty. For
                        // example, a section whose three titles all need a PIN hides entirely
                        // under parental control.
                        itemListAdapter.addLoadStateListener { loadState ->
                            if (loadState.source.refresh is LoadState.NotLoading) {

                                if (itemListAdapter.itemCount < 1) {
                                    view.recyclerView.visibility = View.GONE
                                    view.postRow.visibility = View.GONE
                                } else {
                                    view.recyclerView.visibility = View.VISIBLE
                                    view.postRow.visibility = View.VISIBLE
                                }
                            }
                        }

                    }) { throwable ->
                        throwable.printStackTrace()
                    }
            }
        }
    }


    /**
     * Two sections count as the same item when their category_id matches. A changed field with the
     * same id triggers a rebind rather than a remove-and-insert.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<HomeSectionUIModel>() {
        override fun areItemsTheSame(oldItem: HomeSectionUIModel, newItem: HomeSectionUIModel) =
            oldItem.category_id == newItem.category_id

        /**
         * Content sameness uses HomeSectionUIModel's own equality, so any difference it detects
         * causes the row to rebind and resubscribe.
         */
        override fun areContentsTheSame(
            oldItem: HomeSectionUIModel, newItem: HomeSectionUIModel
        ) = oldItem == newItem

    }
}
