package com.seldedor.poptv.fragements.kids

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
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.json.JSONObject

/**
 * Screen for one title. The title JSON arrives as a ParceableIntentClass under the "jsonparcedata"
 * argument; the fragment reports back to itself through NetworkInterface.
 */
class DetailsFragment : BaseFragment2<VideoDetailsBinding>(), NetworkInterface {
    private var bannerImage: String? = null
    private var nDialog: ProgressDialog? = null
    private var networkList: List<String?>? = null
    private var isFirstTime = false
    private var mNetworkClassHandler: NetworkClassHandler? = null
    private var wifiManager: WifiManager? = null
    var mPlayBackActionUtils: PlayBackActionUtils? = null

    /**
     * Stays "0" unless the title JSON carries a non-empty titleID and catalog_publish_id. The
     * watch-list and download observers are keyed on this value.
     */
    var catalog_published_id: String = "0"
    var vDetails: JSONObject? = JSONObject()
    var TAB_SELECTED = ""

    private var params = HashMap<String, String>()
    private lateinit var lp_land: LinearLayout.LayoutParams
    private lateinit var lp_port: LinearLayout.LayoutParams
    private var startDateTimeOnScreen = ""
    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private val mTitlesViewModel by viewModels<TitlesViewModel>()
    /**
     * Listens for the "scom.seldedor.movieplayback" action registered in observeData. Only a
     * "SCREEN_ON" status is matched, and that branch does nothing.
     */
    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val message = intent.getStringExtra("status")
            try {
                if ("SCREEN_ON" == message) {
                }
            } catch (e: java.lang.Exception) {
                if (BuildConfig.sso_env) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so it is shared by every DetailsFragment instance and
         * outlives any one of them.
         */
        var startDateTime = ""
    }





    private lateinit var mHandler: Handler
    private lateinit var mUniversalImageDownloader: UniversalImageDownloader
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the "jsonparcedata" argument is missing, so this fragment must always
        // be created with that argument.
        val bundle = arguments?.getParcelable<ParceableIntentClass>("jsonparcedata") as ParceableIntentClass
        // Order matters. setUPView builds lp_port, the dialog and the click wiring before
        // setUpInfo reads the title, and observeData must run after setUpInfo has set
        // catalog_published_id.
        setTransitionView()
        setUPView()
        setUpInfo(bundle)
        observeData()
    }

    private fun observeData(){
        // Taken once when the screen opens and later passed to setPlayBackAction as the on-screen
        // start time.
        startDateTimeOnScreen = GlobalMethod.apiDate
        val maxHeapSizeInBytes: Long = Runtime.getRuntime().maxMemory()
        // Registered on the activity, not the fragment, so the receiver lives as long as the
        // activity's registration does.
        requireActivity().registerReceiver(mYourBroadcastReceiver, IntentFilter(
            "scom.seldedor.movieplayback"
        ))
        observData()
    }

    private fun setUPView() {

        // Any exception here skips the rest of this block, but the finally block still applies the
        // gradients, clears params and sets up overscroll.
        try {
            GlobalMethod.setOrientation(requireActivity())
            mNetworkClassHandler = NetworkClassHandler()
            POPTVApplication.creatingView = true
            GlobalMethod.setDeviceTitleBar(requireActivity())
            LocaleHelper.setLocale(
                requireContext(),
                UserPreferences.getSelectedLanguage(requireContext())
            )
            if (BuildConfig.sso_env) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            FullScreencall()
            POPTVApplication.actviity = requireActivity()
            // The dialog is created and cancelled straight away, so it starts hidden but stays
            // ready to show later.
            nDialog = GlobalMethod.createProgressDialogue(requireActivity(), true)
            nDialog!!.cancel()
            isFirstTime = true
            wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            setBannerImage()
            lp_land = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The frame stays invisible until something else reveals it.
            binding.framelayout.visibility = View.INVISIBLE

            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(requireContext())
            binding.arrow.typeface = GlobalMethod.fontawesomeRegular(requireContext())
            binding.faShare.typeface = GlobalMethod.fontawesome(requireContext())
            binding.linePosterView.ratingbanner.invalidate()
            binding.titles.setOnDebounceClickListener {
                onClick(binding.titles)
            }
            binding.linePosterView.playTrailers.setOnDebounceClickListener {
                onClick(binding.linePosterView.playTrailers)
            }
            binding.tWatchParty.setOnDebounceClickListener {
                onClick(binding.tWatchParty)
            }
            binding.shareVideo.setOnDebounceClickListener {
                onClick(binding.shareVideo)
            }
            binding.addWatchListLin.setOnDebounceClickListener {
                onClick(binding.addWatchListLin)
            }
            binding.watchNow.setOnDebounceClickListener {
                onClick(binding.watchNow)
            }
            binding.downloadV.setOnDebounceClickListener {
                onClick(binding.downloadV)
            }


            // Only an exact "en" (case ignored) gets the English watch-party image; every other
            // language, including none, gets the alternative one.
            if ("en".equals(
                    UserPreferences.getSelectedLanguage(requireContext()),
                    ignoreCase = true
                )
            ) {
                binding.tWatchParty.setImageResource(R.drawable.ic_watchparty_en)
            } else {
                binding.tWatchParty.setImageResource(R.drawable.ic_watchparty_tg)
            }
            binding.watchNowTv.typeface = GlobalMethod.fontawesomeSolid(requireContext())
            // The arrow goes through the same titlesHeader handling as the header itself.
            binding.arrow.setOnDebounceClickListener {
                onClick(binding.titlesHeader)
            }
            binding.titlesHeader.setOnDebounceClickListener {
                onClick(binding.titlesHeader)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }finally {
            binding.linePosterView.shadow.background = resources.getDrawable(R.drawable.gradient_grey_bottom)
            binding.watchNdownloadLin.background=resources.getDrawable(R.drawable.gradient_grey_bottom)
            params.clear()
            setCastWeight()
            OverScrollDecoratorHelper.setUpOverScroll(binding.scrolllistner)
        }

    }

    private fun setTransitionView() {
        ViewCompat.setTransitionName(binding.root, "com.details.transsionsview")
    }

    private fun setUpInfo(bundle: ParceableIntentClass?) {

        // mHandler is lateinit and is not set in this class. Building this object reads it, so
        // mHandler must be assigned before setUpInfo runs.
        mPlayBackActionUtils = PlayBackActionUtils(
            requireActivity(),
            requireContext(),
            this,
            mHandler
        )
        TrafficStats.clearThreadStatsTag()

        if (bundle != null) {
            vDetails = JSONObject(bundle.selectedTitleJson!!)
            TAB_SELECTED = POPTVApplication.currentpage.toString()
            // A non-empty titleID and catalog_publish_id mean the passed JSON is used as is.
            // Otherwise the details are looked up in the local database by catalog_publish_id.
            // That lookup throws if the key is absent, and a null result keeps the passed JSON.
            if (vDetails!!.has("titleID") &&
                !TextUtils.isEmpty(vDetails!!.getString("titleID")) && vDetails!!.has(
                    "catalog_publish_id"
                ) && !TextUtils.isEmpty(
                    vDetails!!.getString("catalog_publish_id")
                )
            ) {
                // The has() check here is always true, because the condition above already
                // requires the key.
                catalog_published_id =
                    if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
            } else {
                val dataJson =
                    ControlDBHelper.getVideoDetails(requireActivity(), vDetails!!.getString("catalog_publish_id"))
                if (dataJson != null) {
                    vDetails = dataJson
                }
            }
            requestTitleDetails()
        }

    }

    private fun setBannerImage() {
        // The navigation bar height is added back to the screen height. For example, 2000 px plus
        // a 120 px bar gives 2120, so the portrait banner is (2120 × 0.39).toInt() = 826 px and
        // the landscape banner is 1484 px.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val screenHEIGHT = POPTVUtils.getScreenHeight(requireActivity()) + resources.getDimensionPixelSize(resourceId)
        lp_port = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (screenHEIGHT * if (GlobalMethod.getOrientation(requireContext()) == Configuration.ORIENTATION_LANDSCAPE) 0.7f else 0.39f).toInt()
        )
        binding.linePosterView.fragmentcontainer.layoutParams = lp_port


    }

    private fun setBannerImagePoster(url: String?, licenseURL: String) {
        bannerImage = licenseURL
        // The old bitmap is cleared first so a recycled view never shows the previous title while
        // the new image loads.
        binding.linePosterView.ratingbanner.setImageResource(0)
        // mUniversalImageDownloader is lateinit and is not assigned in this class, so calling this
        // before it is set throws.
        mUniversalImageDownloader.setHostpotCloudImageInDisplayer(requireContext(),
            url,
            binding.linePosterView.ratingbanner,
            R.drawable.poster_default,
            licenseURL, UserPreferences.mImageLoaderHandler)

    }

    private fun observData() {
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner){
            when(it){
                is PlayerPlayAdsState.PlayContent ->{
                    playByPass = false
                    // The playing-content state needs contentListJson to be already loaded;
                    // checkNotNull throws IllegalStateException if it is not.
                    val contentJson = checkNotNull(contentListJson)
                    // This log calls getString on all three duration keys before the has() check
                    // below, so in that build a missing key throws JSONException.
                    if (BuildConfig.sso_env) Log.i(
                        "DEV_TEST",
                        "WHOLE JSONOBJ$vDetails and PASSJSON $contentJson; fd ${contentJson.getString("first_day_license_duration")} ndl ${contentJson.getString("next_day_license_duration")} if ${contentJson.getString("image_served_duration")}"
                    )
                    // device_backup_time is copied from vDetails only when all three license
                    // durations are present and non-empty. In that case vDetails must contain the
                    // key, or getString throws.
                    if (contentJson.has("first_day_license_duration") && !TextUtils.isEmpty(
                            contentJson.getString("first_day_license_duration"))
                        && contentJson.has("next_day_license_duration") && !TextUtils.isEmpty(
                            contentJson.getString("next_day_license_duration"))
                        && contentJson.has("image_served_duration") && !TextUtils.isEmpty(
                            contentJson.getString("image_served_duration")))
                        contentJson.put("device_backup_time",
                            vDetails!!.getString("device_backup_time"))
                    mPlayBackActionUtils?.setPlayBackAction(
                        contentJson,
                        uNow,
                        SubTitle,
                        startDateTimeOnScreen,
                        recommendation_upnext_json,advertiesmentjsonarr,
                        mplaylitdownload,availableSubtitles,availableAudios
                    )
                }
                else -> {

                }
            }
        }
        // A non-null result means the title is in the watch list. The text strings are icon-font
        // glyphs drawn with the font-awesome typeface set in setUPView.
        mTitlesViewModel.isAddedInWatchList(catalog_published_id).observe(viewLifecycleOwner){list ->
            if (list != null) {
                binding.addwatchlisttext.text = resources.getString(R.string.remove_from_watch_list)
                binding.addWatchListTv.text =
                    "\uF00D"
            } else {
                binding.addwatchlisttext.text = resources.getString(R.string.add_to_watch_list)
                binding.addWatchListTv.text = "\uF067"

            }
        }
        // A non-null result means the title has been downloaded. The icon is then drawn in green
        // with a different glyph.
        mTitlesViewModel.isTitleAddedInInDownloads(catalog_published_id).observe(viewLifecycleOwner){ list ->
            if (list != null) {
                binding.downloadText.text = resources.getString(R.string.downloaded)
                binding.downloadonlytext.setTextColor(resources.getColor(R.color.green_tsg))
                binding.downloadonlytext.text = "\uF14A"
            } else {
                binding.downloadText.text = resources.getString(R.string.download)
                binding.downloadonlytext.setTextColor(resources.getColor(R.color.white))
                binding.downloadonlytext.text =
                    "\uF019"
            }
        }

    }

}
