package com.seldedor.poptv.fragements.kids

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import java.util.HashMap

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.json.JSONObject

@Suppress("NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST")
class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {
    private var wifiManager: WifiManager? = null
    private var nDialog: ProgressDialog? = null
    private var lp_land: LinearLayout.LayoutParams? = null
    private var mHandler: Handler? = null
    private var bannerImage: String? = null
    private var isFirstTime = false
    private var mNetworkClassHandler: NetworkClassHandler? = null
    var catalog_published_id = "0"
    var vDetails: JSONObject = JSONObject()
    private var params = HashMap<String, String>()
    var mPlayBackActionUtils: PlayBackActionUtils? = null
    private var startDateTimeOnScreen = ""
    private var mUniversalImageDownloader = UniversalImageDownloader()

    private val mTitlesViewModel: Lazy<TitlesViewModel> = viewModels()

    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    companion object {
        var clickedID = 0

        /**
         * These bundle keys must match the ones read in onViewCreated, and "jsonparcedata" must
         * hold the ParceableIntentClass.
         */
        fun getFragment(mTitleInfo: ParceableIntentClass): Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString("ex_screen", "titledetailscreen")
            bundle.putParcelable("jsonparcedata", mTitleInfo as Parcelable)
            return Pair(KidsDetailsFragment::class.java.name, bundle)
        }
    }

    override fun getViewBinding() = KidsVideoDetailsBinding.inflate(layoutInflater)
    @SuppressLint("ConstantLocale")
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // The order matters: views and handlers are set up first, then the title id is read from
        // the arguments, and only then are the observers attached, because they depend on
        // catalog_published_id.
        super.onViewCreated(view, savedInstanceState)
        setTransitionView()
        val jsondata =
            arguments?.getParcelable<Parcelable>("jsonparcedata") as ParceableIntentClass
        setUPView()
        setUpInfo(jsondata)
        observeData()
    }

    private fun setTransitionView() {
        ViewCompat.setTransitionName(binding.root, "com.details.transsionsview")
    }

    private fun observeData() {
        // The time this screen started is recorded when observing begins.
        startDateTimeOnScreen = GlobalMethod.getAPIDate()
        Runtime.getRuntime().maxMemory()
        // The receiver listens only for this action, and its onReceive does nothing.
        requireActivity().registerReceiver(mYourBroadcastReceiver, IntentFilter("scom.seldedor.movieplayback"))
        observData()
    }


    @SuppressLint("WrongConstant", "CheckResult")
    private fun setUPView() {
        try {
            GlobalMethod.setOrientation(requireActivity() as Activity)
            mNetworkClassHandler = NetworkClassHandler()
            POPTVApplication.creatingView = true
            GlobalMethod.setDeviceTitleBar(requireActivity() as Activity)
            LocaleHelper.setLocale(
                requireContext(),
                UserPreferences.getSelectedLanguage(requireContext())
            )
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays in this
            // build setting.
            if (BuildConfig.sso_env) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            FullScreencall()
            POPTVApplication.actviity = requireActivity() as Activity
            nDialog = GlobalMethod.createProgressDialogue(requireActivity() as Activity, true)
            // The dialog is created here and closed at once, so it exists for later use without
            // being visible now.
            nDialog!!.cancel()
            isFirstTime = true

            wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            setBannerImage()
            lp_land = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // The frame stays invisible but still takes its layout space until content is ready.
            binding.framelayout.visibility = View.INVISIBLE
            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(requireContext())
            binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(requireContext()))
            binding.linePosterView.ratingbanner.invalidate()
            binding.titles.setOnDebounceClickListener {
                onClick(
                    binding.titles
                )
            }
            // The trailer button is routed through the same handler as the titles view.
            binding.linePosterView.playTrailers.setOnDebounceClickListener {
                onClick(
                    binding.titles
                )
            }
            binding.playV.setOnDebounceClickListener { onClick(binding.playV) }
            binding.addWatchListLin.setOnDebounceClickListener { onClick(binding.addWatchListLin) }
            binding.downloadV.setOnDebounceClickListener { onClick(binding.downloadV) }
            binding.arrow.setOnDebounceClickListener { onClick(binding.arrow) }
            binding.titlesHeader.setOnDebounceClickListener { onClick(binding.titlesHeader) }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {

            binding.linePosterView.shadow.background =
                requireContext().resources.getDrawable(R.drawable.gradient_bottom)
            binding.watchNdownloadLin.background =
                requireContext().resources.getDrawable(R.drawable.gradient_bottom)
            params.clear()

            //Set up the cast weight
            setCastWeight()

            OverScrollDecoratorHelper.setUpOverScroll(binding.scrolllistner)
        }
    }

    private fun setUpInfo(mTitleInfo: ParceableIntentClass?) {
        mPlayBackActionUtils =
            PlayBackActionUtils(requireActivity() as Activity, requireContext(), null, mHandler)
        // This clears any traffic stats tag on the current thread before the title requests start.
        TrafficStats.clearThreadStatsTag()
        mTitleInfo?.let {
            vDetails = JSONObject(it.selectedTitleJson!!)
            TAB_SELECTED = java.lang.String.valueOf(POPTVApplication.currentpage)

            // Without a title id and publish id, fall back to the locally stored details
            if (!vDetails.has("titleID") || TextUtils.isEmpty(vDetails.getString("titleID")) ||
                !vDetails.has("catalog_publish_id") || TextUtils.isEmpty(
                    vDetails.getString(
                        "catalog_publish_id"
                    )
                )
            ) {
                vDetails =
                    ControlDBHelper.getVideoDetails(
                        requireActivity() as Activity,
                        vDetails.getString("catalog_publish_id")
                    )
                        ?: vDetails
            } else {
                catalog_published_id = if (vDetails.has("catalog_publish_id")) {
                    vDetails.getString("catalog_publish_id")
                } else {
                    "0"
                }
            }

            // Details are requested for both branches, after vDetails has its final value.
            requestTitleDetails()
        }
    }

    private fun setBannerImage() {
        val resId: Int = resources
            .getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
            )
        // The height is the screen height plus the system navigation bar height, read by resource
        // name from the "android" package.
        val height = POPTVUtils.getScreenHeight(requireActivity()) + resources
            .getDimensionPixelSize(resId)
        // The banner takes 70% of the height in landscape and 39% in portrait. For example, 2000
        // px in portrait gives a 780 px banner.
        val heightRation =
            if (GlobalMethod.getOrientation(requireContext()) == Configuration.ORIENTATION_LANDSCAPE) 0.7f else 0.39f
        lp_port = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ((height * heightRation).toInt())
        )
        binding.linePosterView.fragmentcontainer.layoutParams = lp_port
    }

    private fun setBannerImagePoster(bitmap: String?, bannerimg: String?) {
        bannerImage = bannerimg
        binding.linePosterView.ratingbanner.setImageResource(0)
        mUniversalImageDownloader.setHostpotCloudImageInDisplayer(
            requireContext(),
            bitmap,
            binding.linePosterView.ratingbanner,
            R.drawable.poster_default,
            bannerimg,
            UserPreferences.mImageLoaderHandler
        )
    }

    private fun observData() {
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner) {
            if (it.name.equals(
                    PlayerPlayAdsState.hotspotconnected.name, ignoreCase = true
                )
            ) {
                val isOnline = ValidateConnectionUtils.isStreamingZone(requireContext())
                // Inside a streaming zone the download button is hidden, and outside it the button
                // is shown.
                if (isOnline) binding.downloadV.visibility = View.GONE
                else binding.downloadV.visibility = View.VISIBLE

                // notify List Adapter
                if (binding.recyclerView.adapter == null || binding.recyclerView.adapter is ListAdapter) {
                    val mListAdapter = binding.recyclerView.adapter as? ListAdapter
                    mListAdapter?.notifyDataSetChanged()
                }
            }
        }


        // The catalog_published_id is captured when this runs, so setUpInfo must have set it
        // first. If the title fell back to local details, it is still "0" here.
        mTitlesViewModel.value.isAddedInWatchList(catalog_published_id).observe(viewLifecycleOwner)
        {
            mTitlesViewModel.value.getUpdatedWatchList.value = TitleLocalListChanges.myWatchList
            // A null or empty watchlist result means the title is not listed, so the button shows
            // the "add" state.
            if (it.isNullOrEmpty() || it.size < 1) {
                binding.addWatchListLin.setBackgroundResource(R.drawable.red_button_circle)
                binding.addWatchListTv.setImageResource(R.drawable.ic_add)
                return@observe
            }

            // Only the last entry decides the state. A value of "1" means added, and any other
            // value shows "add".
            if (it[it.size - 1].addRemoveWatchList
                    .equals("1", ignoreCase = true)
            ) {
                binding.addWatchListLin.setBackgroundResource(R.drawable.redorange_gradient_button_circle)
                binding.addWatchListTv.setImageResource(R.drawable.ic_done)
            } else {
                binding.addWatchListLin.setBackgroundResource(R.drawable.red_button_circle)
                binding.addWatchListTv.setImageResource(R.drawable.ic_add)
            }
        }


        // This observer is not tied to viewLifecycleOwner, so it keeps delivering download changes
        // to onDownloadsChanged until it is removed explicitly.
        mTitlesViewModel.value
            .isTitleAddedInInDownloads(catalog_published_id)
            .observeForever { onDownloadsChanged(it) }

    }


}
