/*
 * Binds one actor row: a trimmed name and a round image that falls back to a placeholder. Tapping
 * the image builds a paging stream for the title's collection, stores each emitted page set in the
 * shared view model, and then opens the collection screen using the image as a shared transition
 * element. The holder keeps its one live paging subscription in a field, so a new tap replaces the
 * old one.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.paging.Pager
import androidx.paging.rxjava2.flowable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.CollectionPagingSource
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.databinding.FilmCircleRowBinding
import com.seldedor.poptv.fragements.CategoryCollectionFragment
import com.seldedor.poptv.network.ImageLoadUtils
import io.reactivex.disposables.Disposable

class ActorViewHolder(val activity: Activity, val category_style: String?, val type_play: String?, parent: ViewGroup, val sharedViewModel: SharedViewModel?, private val viewBinding: FilmCircleRowBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Holds the subscription to the latest paging stream. It is disposed before every new tap, so
     * only one stream per holder writes into the shared view model.
     */
    private var pagingDisposable: Disposable? = null

    fun bindView(
        frontPath: String?,
        isCoonected: Boolean?,
        requestManager: RequestManager,
        mImageLoadUtils: ImageLoadUtils,
        titleInfo: TitleInfo
    ) {
        // The trim drops leading and trailing characters up to and including a space, so tabs and
        // newlines are removed too; a null name leaves the text null.
        viewBinding.title.text = titleInfo.name?.trim { it <= ' ' }
        viewBinding.image.setOnDebounceClickListener {
            try {
                val data = titleInfo.catalog_detail?.data
                // Disposing first stops an earlier tap's stream from still writing pages into the
                // shared view model.
                pagingDisposable?.dispose()

                pagingDisposable = Pager(PAGING_CONFIG) {
                    // This local shadows the type_play property. A null category_style would
                    // otherwise become the string "null", so it is replaced by "0".
                    var type_play = category_style.toString()
                    if (category_style == null) {
                        type_play = "0"
                    }
                    CollectionPagingSource(viewBinding.image.context, titleInfo.id.toString(), type_play, titleInfo.catalog_detail)
                }
                    .flowable
                    .cache()
                    .subscribe({ pagingData ->
                        sharedViewModel?.pagingData = pagingData
                        // The image is paired with this transition name so the launched screen can
                        // animate from it.
                        val pairs = arrayOf<Pair<View, String>>(
                            Pair( viewBinding.image, "com.view.selected_collection")
                        )

                        SingleFragmentActivity.launchByReplacement(
                            viewBinding.image.context,
                            "cotegorytitlescreen", CategoryCollectionFragment.getFragment(
                                titleInfo.id.toString(), titleInfo.name.toString(),"0"
                            ),
                            pairs
                        )

                    }, {
                        it.printStackTrace()
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Images of five characters or fewer are skipped, and the view is reset to the
        // placeholder; frontPath must be non-null once an image passes this check.
        if (!TextUtils.isEmpty(titleInfo.image) && titleInfo.image!!.length > 5) {
            val imageurl = titleInfo.image!!.trim { it <= ' ' }
            val finalSiteUrl = UrlUtils.combineUrl(frontPath!!, imageurl)
            mImageLoadUtils.setHostpotCloudImageInDisplayer(requestManager, finalSiteUrl, viewBinding.image, R.drawable.userholder, imageurl.trim { it <= ' ' })
        } else {
            // Clearing cancels any load still pending for a recycled view, so an earlier row's
            // image cannot arrive after the placeholder is set.
            requestManager.clear(viewBinding.image)
            viewBinding.image.setImageResource(R.drawable.userholder)
        }
    }
}
