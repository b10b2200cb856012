/*
 * Shows paged search sections as tappable image tiles with titles. When a tile is tapped, it loads
 * that section's films into the shared view model and then opens a collection screen. The adapter
 * matches items by id and by equality, builds one image base path when it is created, and passes
 * that path and a single image downloader to each row it binds. Each row loads its image, sets its
 * title and kids-mode font, and handles taps while keeping one films subscription at a time.
 */
package com.seldedor.poptv.Adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.base.BaseViewHolder
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.data.model.model.SearchSectionUIModel
import com.seldedor.poptv.databinding.SearchtagRowBinding
import com.seldedor.poptv.fragements.CategoryCollectionFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchPagingDataAdapter(
    val lifecycle: Lifecycle,
    val sharedViewModel: SharedViewModel
) :
    PagingDataAdapter<SearchSectionUIModel, RecyclerView.ViewHolder>(DataDifferentiator) {

    // built from the parent URL as it was before the cloud front URL replaces it below
    var frontPath: String =
        POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(POPTVApplication.appContext!!)
    /**
     * One downloader instance is shared by all rows this adapter binds.
     */
    var universalImageDownloader: UniversalImageDownloader = UniversalImageDownloader()

    init {
        // Property initializers and init blocks run top to bottom, so this assignment must stay
        // below frontPath. If it were moved above, frontPath would start with the cloud front URL.
        // The change is global, so it affects every later reader each time an adapter is created.
        POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(POPTVApplication.appContext!!)
    }

    override fun getItemCount(): Int = super.getItemCount()


    /**
     * All rows share one view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                SearchTagViewHolder(parent,sharedViewModel)



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchTagViewHolder) {
            // getItem returns null for placeholders that are not loaded yet, and those rows are
            // left unbound.
            val item = getItem(position)
            if (item != null)
                holder.bindView(frontPath,universalImageDownloader, item)
        }
    }

    /**
     * Rows are matched by id, and a changed row is detected through equals on the model.
     */
    object DataDifferentiator : DiffUtil.ItemCallback<SearchSectionUIModel>() {
        override fun areItemsTheSame(oldItem: SearchSectionUIModel, newItem: SearchSectionUIModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchSectionUIModel, newItem: SearchSectionUIModel): Boolean {
            return oldItem == newItem
        }
    }

    class SearchTagViewHolder(private val viewGroup: ViewGroup, private val sharedViewModel: SharedViewModel) :
        BaseViewHolder<SearchtagRowBinding>(viewGroup, SearchtagRowBinding::inflate
        ) {
            /**
             * Keeps the latest films subscription so the next tap can dispose it before starting
             * another.
             */
            private var pagingDisposable: Disposable? = null

        fun bindView(frontPath:String?, universalImageDownloader: UniversalImageDownloader?, searchSectionUIModel : SearchSectionUIModel) {
            // No image load starts when the image is null, empty, or five characters or fewer.
            if (!TextUtils.isEmpty(searchSectionUIModel.image) && searchSectionUIModel.image!!.length > 5) {
                val image = searchSectionUIModel.image!!.trim { it <= ' ' }
                if(universalImageDownloader!=null){
                    // The path is joined with exactly one slash, so "base" with "/a.jpg" or
                    // "a.jpg" both give "base/a.jpg".
                    if (image.startsWith("/")) {
                        universalImageDownloader.setHostpotCloudImageInDisplayer(viewGroup.context, frontPath + image.trim { it <= ' ' }, viewBinding.image, R.drawable.grey_light_round ,image.trim { it <= ' ' },UserPreferences.mImageLoaderHandler)
                    } else {
                        universalImageDownloader.setHostpotCloudImageInDisplayer(viewGroup.context, frontPath + "/" + image.trim { it <= ' ' }, viewBinding.image, R.drawable.grey_light_round ,image.trim { it <= ' ' } ,UserPreferences.mImageLoaderHandler)
                    }
                }
            }

            viewBinding.title.setVisibility(View.VISIBLE)

            // A null name becomes the text "null", because toString is called on the nullable
            // result.
            viewBinding.title.setText(searchSectionUIModel.name?.trim().toString())

            if (UserPreferences.getCurrentSelectedMode(viewGroup.context) == PoptvModeSelection.kids.name) {
                GlobalMethod.setCustomFontType(viewGroup.context, viewBinding.title, "fonts/best_school.otf")
            }



            viewBinding.image.setOnClickListener {
                try {
                    viewBinding.image.setEnabled(false)
                    // A row needs at least one detail entry to open. Otherwise the no-record alert
                    // is shown.
                    if (searchSectionUIModel.detail?.data != null && searchSectionUIModel.detail?.data?.size!! >= 1) {
                        // If films is null, the tap does nothing except the delayed re-enable.
                        searchSectionUIModel.films?.let { it1 ->
                            pagingDisposable?.dispose()
                            pagingDisposable = it1.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({

                                    // The films paging data is stored in the shared view model
                                    // before the screen is launched. The image is passed as the
                                    // shared transition element.
                                    sharedViewModel.pagingData = it
                                    SingleFragmentActivity.launch(viewGroup.context, "cotegorytitlescreen",CategoryCollectionFragment.getFragment(java.lang.String.valueOf(searchSectionUIModel.id),java.lang.String.valueOf(searchSectionUIModel.name),"0"), arrayOf<Pair<View, String>>(Pair(viewBinding.image, "com.view.selected_collection")))
                                },{
                                    // Errors are only printed and no screen opens.
                                    it.printStackTrace()
                                })
                        }


                    } else {
                        POPTVApplication.instance!!.showAlert(viewGroup.context, viewGroup.context.resources.getString(R.string.alert), viewGroup.context.resources.getString(R.string.no_record), R.drawable.warning)
                    }
                }catch (r: Exception){
                    // Any exception in the click path is printed, and the finally block still
                    // re-enables the image.
                    r.printStackTrace()
                }finally {
                    // re-enable after a short delay to block repeated taps
                    viewBinding.image.postDelayed({ viewBinding.image.setEnabled(true) }, 1000)


                }

            }

        }
    }
}
