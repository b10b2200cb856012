package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.R
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.roundToInt

class DetailsFragment : BaseFragment2<VideoDetailsBinding>(),
    NetworkInterface {
    private var bannerImage: String? = null
    private var initAppDiagloue: AppDialog? = null
    private var isCancel: Boolean = false
    private var videoUrl: String? = null
    private var titleID: String = ""
    private var PlayBackType: String = "movie"
    private var PlayBack_action: String = "movie"
    private var catalog_published_id: String = "0"
    private var intent_catalog_id: String = ""
    private var VideoTitleName: String = ""
    private var frontPath: String? = null
    private var playBackTitletype: String? = null
    private var season_id: String? = null
    /**
     * Any missing key read with getString ("type", "titleID") throws, the catch only logs it, and
     * every field and view after that point keeps its previous value.
     */
    private fun updateSynopsis(vDetails: JSONObject?) {
        try {
            // Asserting non-null turns a null argument into an exception caught below, so a null
            // leaves the screen unchanged.
            vDetails!!
            catalog_published_id = if (vDetails.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
            intent_catalog_id = if (vDetails.has("catalog_id")) vDetails.getString("catalog_id") else "0"

            season_id = if (vDetails.has("season_id") && vDetails.getString("season_id") != null && vDetails.getString("season_id").isNotEmpty()) vDetails.getString("season_id") else "0"
            PlayBackType = vDetails.getString("type")
            // Built from playBackTitletype as it stands now; when that is still null the result
            // ends in "-null".
            PlayBack_action = "$PlayBackType-$playBackTitletype"
            titleID = vDetails.getString("titleID")
            // For movies the catalog publish id replaces the titleID just read, falling back to
            // "0" when absent; other types keep titleID.
            titleID = if (vDetails.getString("type").equals("movie", ignoreCase = true)
            ) {
                if (vDetails.has("catalog_publish_id")) vDetails.getString(
                    "catalog_publish_id"
                ) else "0"
            } else vDetails.getString("titleID")
            // Removes every "null" substring, not only a whole "null" value, so the rating is
            // empty when the source held the literal text.
            binding!!.pgrating.text=ControlDBHelper.getTypedValues(vDetails,"rating").replace("null".toRegex(), "")
                as CharSequence?

            if (!TextUtils.isEmpty(binding!!.pgrating.getText())) {
                binding!!.vRating.visibility = View.VISIBLE
                binding!!.pgrating.visibility = View.VISIBLE
            } else {
                binding!!.vRating.visibility = View.GONE
                binding!!.pgrating.visibility = View.GONE
            }
            // The year set here is overwritten further down by the HTML-stripped value whenever
            // the key exists.
            binding!!.publishtime.text=ControlDBHelper.getTypedValues(vDetails,"year") as CharSequence?
            binding!!.totalRunTime.text=ControlDBHelper.getTypedValues(vDetails,"total_run_time") as CharSequence?
            binding!!.txCategoryName.text=ControlDBHelper.getTypedValues(vDetails,"category_name")
                .replace("null".toRegex(), "") as CharSequence?
            if (!TextUtils.isEmpty(binding!!.txCategoryName.getText())) {
                binding!!.vCategoryName.visibility = View.VISIBLE
                binding!!.txCategoryName.visibility = View.VISIBLE
            } else {
                binding!!.vCategoryName.visibility = View.GONE
                binding!!.txCategoryName.visibility = View.GONE
            }
            if (vDetails.getString("type").equals("movie", ignoreCase = true)) {

                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""

            } else if (vDetails.getString("type").equals("series", ignoreCase = true)) {

                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""

            } else if (vDetails.getString("type").equals("episode", ignoreCase = true)) {

                // Episodes prefer episode_name and fall back to title when the name is missing,
                // empty or the text "null"; the result may still be empty.
                VideoTitleName =
                    ((if (vDetails.has("episode_name") && !TextUtils.isEmpty(vDetails.getString("episode_name")) && !vDetails.getString(
                            "episode_name"
                        ).equals("null", ignoreCase = true)
                    ) vDetails.getString("episode_name") else ("" +
                            if (vDetails.has("title")) vDetails.getString(
                                "title"
                            ) else "")))

            }

            // An empty name leaves whatever title the view already showed.
            if (!TextUtils.isEmpty(VideoTitleName)) {
                binding!!.titles.text = VideoTitleName
            }

            // Drops any click handler left on the description before its text is replaced.
            binding!!.longDesc.setOnClickListener(null)
            val longDesc = if (vDetails.has("synopsis_for_movie")) vDetails.getString("synopsis_for_movie") else ""
            binding!!.longDesc.text = longDesc
            val text = binding!!.longDesc.getText().toString().trim { it <= ' ' }
            // Only ever hides the description; nothing here shows it again when a later call
            // brings text.
            if (text.length < 1) binding!!.longDesc.visibility = View.GONE
            binding!!.linePosterView.fragmentcontainer.visibility = View.VISIBLE

            if (vDetails.has("year") && vDetails.getString("year") != null) {
                binding!!.publishtime.text = GlobalMethod.html2text(vDetails.getString("year"))
            }
            // isNull catches JSON null, and the string compare catches a literal "null", so both
            // hide the cast row.
            if (vDetails.has("actor_name") && vDetails.isNull("actor_name") == false && !TextUtils.isEmpty(
                    vDetails.getString("actor_name")
                )
                && !vDetails.getString("actor_name").equals("null", ignoreCase = true)
            ) {
                binding!!.castLin.visibility = View.VISIBLE
                binding!!.actorName.text =
                    ("" + if (vDetails.has("actor_name")) vDetails.getString("actor_name") else "")
            } else {
                binding!!.castLin.visibility = View.GONE
            }
            if (vDetails.has("director_name") && vDetails.isNull(
                    "director_name"
                ) == false && !TextUtils.isEmpty(vDetails.getString("director_name"))
                && !vDetails.getString("director_name").equals("null", ignoreCase = true)
            ) {
                binding!!.castDirector.visibility = View.VISIBLE
                binding!!.directorName.text =
                    ("" + if (vDetails.has("director_name")) vDetails.getString("director_name") else "")
            } else {
                binding!!.castDirector.visibility = View.GONE
            }

            // Requires more than two characters once "null" is stripped, so an empty array or
            // value gives no trailer; a leading slash before "https" is removed.
            videoUrl =
                if (vDetails.has("trailers") && vDetails.getString("trailers").replace(
                        "null",
                        ""
                    ).length > 2 && !TextUtils.isEmpty("trailers")
                ) vDetails.getString("trailers").replace(
                    "/https",
                    "https"
                ) else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isCancel(): Boolean {
        return isCancel
    }

    fun setCancel(isCancel: Boolean) {
        this.isCancel = isCancel
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        // The flag shows whether the result was RESULT_OK.
        GlobalMethod.write("requestCode:$requestCode , responseCode $responseCode , isRES" + (Activity.RESULT_OK == responseCode))
        if (requestCode == 1002) {
            // Any non-zero result code, not only RESULT_OK, resumes the action for the stored
            // clickedID.
            if (responseCode != 0) {
                userActionDownloadsWatch(clickedID)
            }
        } else if (requestCode == 111) {
            // Only a result code of exactly 1 leads to validation.
            if (responseCode == 1) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Validation runs half a second after the result, on the main thread.
                    delay(500)
                    validateUsers()
                }
            }
        } else if (requestCode == 1003) {
            // Any result from request 1003 closes the screen, whatever the code or data.
            onBackPressed();
        } else if (data != null && requestCode == 1102) {
            // getStringExtra may return null; a null "action" fails the equals call here.
            if (data.getStringExtra("action").equals("cancel", ignoreCase = true)) {
                isCancel = true
            } else {
                // Stores "1" under SESSION_FOR_PIN before retrying the action, so the retry runs
                // with that value in place.
                UserPreferences.setUserKeyValuePreferences(requireContext(),"1","SESSION_FOR_PIN")
                userActionDownloadsWatch(clickedID)
            }
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // The returned value is discarded; the call has no effect.
        Runtime.getRuntime().maxMemory()
        System.gc()
    }

    override  fun onConfigurationChanged(newConfig: Configuration){
        super.onConfigurationChanged(newConfig);
        // Only large layouts rebuild the list, banner, padding and cast weights after a
        // configuration change.
        if(GlobalMethod.getisLarge(requireContext())){
            val adapter = binding!!.recyclerView.adapter
            if (adapter is HomeItemListPagingDataAdapter) {
                adapter.notifyDataSetChanged()
            } else if (adapter != null) {
                (adapter as ListAdapter).onConfigurationChange()
            }
            setBannerImage()
            // When frontPath or bannerImage is null, the string template puts the text "null" into
            // the path.
            setBannerImagePoster(frontPath + bannerImage, bannerImage)
            val p = resources.getDimension(R.dimen._30sdp).roundToInt()
            // Same padding on left, top and right, none at the bottom.
            binding!!.root.setPadding(p, p, p, 0)
            setCastWeight()
        }
        // The dialog is told of the change whatever the screen size.
        if(initAppDiagloue!=null){
            initAppDiagloue!!.onConfigurationChange()
        }
    }
    /**
     * Reads the two weights from dimension resources, so each configuration can give its own
     * left/right split.
     */
    private fun setCastWeight() {
        val outValue = TypedValue()
        // The resolved value is read as a float weight.
        resources.getValue(R.dimen.detail_cast_left, outValue, true)
        val outValue1 = TypedValue()
        resources.getValue(R.dimen.detail_cast_right, outValue1, true)
        // One params object is shared by directorName and actorName, and the other by director and
        // cast, so each pair keeps the same split.
        var layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                outValue.float
            )
        var layoutParams1: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                outValue1.float
            )
        binding!!.directorName.layoutParams = layoutParams
        binding!!.director.layoutParams = layoutParams1
        binding!!.actorName.layoutParams = layoutParams
        binding!!.cast.layoutParams = layoutParams1
    }

    companion object {
        /**
         * Held in the companion, so the clicked id is shared by every instance and survives this
         * fragment being recreated.
         */
        private var clickedID: Int = -1
    }
}
