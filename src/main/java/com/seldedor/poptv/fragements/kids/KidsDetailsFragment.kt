/*
 * Shows the details screen for one title in kids or entertainment mode. It starts from a parcelled
 * title JSON in its arguments, asks the server for fuller details (or falls back to locally stored
 * ones), and fills the header, synopsis, cast, poster and trailer button. Movies get a
 * related-titles grid through a paging adapter. Other types get a row of season labels, and
 * episodes are paged into a ListAdapter by a PublishProcessor that runs one request at a time.
 * Play, trailer, download and watch-list buttons go through onClick and userActionDownloadsWatch,
 * and clickedID remembers the last action so activity and permission results can repeat it. Shared
 * fields such as vDetails, params, season_id, titleID and seasonArray are written by
 * updateSynopsis and read by the later display steps.
 */
package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import org.koin.java.KoinJavaComponent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.Interface.OnLoadMoreListener
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.KidsVideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.PlayBackActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Parcelable
import android.widget.LinearLayout
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.network.UniversalImageDownloader
import java.util.HashMap
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import android.graphics.Typeface
import android.util.Base64
import android.util.TypedValue
import android.widget.TextView
import androidx.paging.LoadState
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import poptv.library.custom.drm.PoptvDecryptor
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.presentation.menu.ManagePinActivity
import java.util.ArrayList
import android.net.Uri
import android.view.ViewGroup
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy
import com.seldedor.poptv.thindownloadmanager.DownloadRequest
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.pm.PackageManager
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.database.LibraryData
import kotlin.Lazy
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1

/**
 * The view binding is created by BaseFragment2 from KidsVideoDetailsBinding::inflate. Every view
 * access below goes through that binding, so it only works between view creation and view
 * destruction.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION", "UNCHECKED_CAST")
class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>(KidsVideoDetailsBinding::inflate) {


    /**
     * Resolved from Koin on first use. Its mplayerStatus is observed in observData and set to
     * hotspotconnected in onStart, which refreshes the download button and the episode list each
     * time the fragment starts.
     */
    private val mPlaybackViewModel: PlaybackViewModel by lazy {
        KoinJavaComponent.get(PlaybackViewModel::class.java)
    }

    /**
     * Held as a kotlin.Lazy rather than a delegated property, so every call site reads it through
     * .value. It supplies episode pages, watch-list state, download state and the related-titles
     * list.
     */
    private val mTitlesViewModel: Lazy<TitlesViewModel> = KoinJavaComponent.inject(TitlesViewModel::class.java)

    /**
     * Only validateUsers reads it, to tell a guest login from a signed-in user.
     */
    val mUserInfoViewModel: UserInfoViewModel by lazy {
        KoinJavaComponent.get(UserInfoViewModel::class.java)
    }

    /**
     * Each emission pairs an API key ("catalogepisodedetail" or "kidscatalogepisodedetail") with
     * request parameters. subscribeForData turns every emission into one episode-page request, and
     * concatMapSingle runs those requests strictly one after another in emission order.
     */
    private val paginator: PublishProcessor<Pair<String, HashMap<String, String>>> = PublishProcessor.create()

    /**
     * Shared request map. requestTitleDetails clears and refills it, setPosterNTrailer adds client
     * and user fields, setSeriesItems sets season and title, onLoadMore bumps "offset", and
     * selectoToDownload hands it to a SingletonMethod. The same instance is emitted on every page,
     * so a later change is seen by every holder of the map.
     */
    var params= HashMap<String, String>()
    /**
     * Screen-entry time for analytics. It is set in observeData and onStart, and trackEvent
     * consumes it on stop and clears it, skipping the report while it is empty.
     */
    var startDateTimeOnScreen = "";

    /**
     * Downloaded parts for catalog_published_id. It is reloaded from ControlDBHelper right before
     * each decision in WatchNow, setRestrictiononPlayback and userActionDownloadsWatch, so it
     * never carries a stale list between clicks.
     */
    var Video_PLayList: List<MarkToDownload> = ArrayList()

    lateinit var fileTempPath: String

    /**
     * The recycler view is passed as a lambda instead of being read here, because no view or
     * binding exists yet when the fragment object is constructed. subscribeForData attaches the
     * helper once the adapter is set.
     */
    private val swipeToDismissTouchHelper: ItemTouchHelper = episodeSwipeHelper(this) { binding!!.recyclerView }

    /**
     * Builds the episode pipeline and a fresh adapter, then emits the first request. The
     * subscription must exist before the final onNext, because a PublishProcessor drops items sent
     * while nobody is subscribed. Each call adds another subscription, which is why setSeriesItems
     * clears compositeDisposable before calling this again.
     */
    private fun subscribeForData(sparams:HashMap<String, String>, page:Int) {
        // Emissions the downstream has not requested are discarded instead of failing with a
        // MissingBackpressureException, so rapid load-more triggers can be lost but never crash
        // the stream.
        val disposable = paginator
            .onBackpressureDrop()
            .doOnNext{pair -> GlobalMethod.write("pair_1 $pair")}
            .concatMapSingle { pair -> mTitlesViewModel.value.getEpisodeSignleApi(pair.first, pair.second)
                ?.subscribeOn(Schedulers.io())
                ?.doOnError { }
                // a failed page still emits a value so the paginator stream keeps running
                ?.onErrorReturn { ItemListDataInfo() }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result->
                val adapter = binding!!.recyclerView.adapter as ListAdapter?

                try {
                    binding!!.errorMessage.visibility = View.GONE
                    // The result goes through Gson to JSON text and then into org.json so fields
                    // can be read by name. Only a result with an "episodes" object changes the
                    // list. Any other shape, such as the placeholder from a failed page, leaves
                    // the rows as they are.
                    val s = Gson().toJson(result)
                    val obj = JSONObject(s)

                    if (obj.has("episodes")){
                        var dArray = obj.getJSONObject("episodes").getJSONArray("data")

                        // org.json's isNull is also true for a missing key, so the URL is kept
                        // only when present and non-null. Storing it on the recycler view's tag is
                        // how onLoadMore learns whether another page exists: a null tag means the
                        // last page was reached.
                        var nextpage = if (!obj.getJSONObject("episodes").isNull("next_page_url") && obj.getJSONObject("episodes").has("next_page_url"))
                            obj.getJSONObject("episodes").getString("next_page_url") else null

                        binding!!.recyclerView.tag = nextpage
                        GlobalMethod.write("pair_onLoadMoreR: "+ nextpage)

                        // New rows are appended in place to the adapter's own JSONArray, so no new
                        // adapter is needed per page.
                        val dArray_inside = adapter!!.jsonArrayItem
                        // j is the row count before appending. Example: with 10 rows shown and a
                        // page of 10 more, j is 10 and notifi_list receives 10 and 20. With
                        // nothing shown yet, j is 0 and the whole list is refreshed.
                        val j = adapter.itemCount
                        if (dArray.length() > 0) {
                            val js = dArray.length()
                            for (i in 0 until js) {
                                val original = dArray.getJSONObject(i)
                                dArray_inside.put(dArray_inside.length(), original)
                            }
                        }
                        if (j == 0) // if inital load do a normal load
                        {
                            adapter.notifyDataSetChanged()
                        } else // otherwise notify only the appended items
                        {
                            adapter.notifi_list(adapter,j,dArray_inside.length())
                        }
                    }

                }catch (e: Exception){
                    e.printStackTrace()
                } finally {
                    //finally be sure to set loaded again to avoid endless list
                    adapter?.setLoaded();
                }


            },{  error ->
                val adapter = binding!!.recyclerView.adapter as ListAdapter?
                if(adapter!=null){
                    // Request failures are already turned into a value by onErrorReturn, so this
                    // handler only sees errors from later stages. It shows the network toast only
                    // when the list is still empty; with rows on screen, a failure is silent.
                    if(adapter.itemCount<1){
                        GlobalMethod.showCustomToastInCenter(
                            requireActivity(), getString(R.string.ntw_error),
                            getString(R.string.network_connection), null
                        )
                    }
                }
            },)

        // Registered so that setSeriesItems and onDestroy, which both clear compositeDisposable,
        // stop this pipeline.
        compositeDisposable.add(disposable)

        // The starting page goes into the same map that is emitted below and later incremented by
        // onLoadMore.
        sparams["offset"]=page.toString()
        // A new LinearLayoutManager and an adapter over an empty JSONArray replace whatever the
        // list showed before, whether the related-titles grid or the previous season's episodes.
        // Nested scrolling is turned off so the list does not take part in its parent's nested
        // scrolling.
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        ViewCompat.setNestedScrollingEnabled(binding!!.recyclerView, false)
        // The adapter gets the current seasonArray, the recycler view, the view lifecycle owner,
        // the titles view model and compositeDisposable, so disposables it creates are cleared
        // together with this fragment's.
        val adapter = ListAdapter(requireActivity(), JSONArray(), seasonArray, 0,binding!!.recyclerView,viewLifecycleOwner,mTitlesViewModel.value,compositeDisposable)
        binding!!.recyclerView.isNestedScrollingEnabled = false

        adapter!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(mRecyclerView: RecyclerView) {
                try {
                    // A page is requested only when the tag holds a next-page URL. Null, empty and
                    // any text containing "null" all count as no further pages.
                    if (binding!!.recyclerView.tag != null && !TextUtils.isEmpty(binding!!.recyclerView.tag.toString())
                        && !binding!!.recyclerView.tag.toString().contains("null")) {
                            // The offset defaults to "1" and is raised by one before the check.
                            // Example: with offset "1" the map becomes "2". If the tag contains
                            // "offset=1" but not "page=1", the method returns without a request;
                            // otherwise the map with offset "2" is emitted.
                            val offset = if (params.containsKey("offset"))
                                params["offset"]
                            else "1"
                            params["offset"] = (Integer.parseInt(offset!!) +1).toString();

                            // skip when the next page url still points at the offset already requested
                            if (binding!!.recyclerView.tag.toString().contains("offset=$offset") && !binding!!.recyclerView.tag.toString()
                                    .contains("page=$offset")) {
                                return
                            }
                            // Clearing the tag before emitting blocks repeated load-more calls
                            // until the next result writes a fresh URL back.
                            binding!!.recyclerView.tag = null
                            // The API key follows the current mode, using the same rule as the
                            // initial request further down.
                            paginator.onNext(
                                Pair.create(
                                    if(UserPreferences.getCurrentSelectedMode(requireContext()).equals(PoptvModeSelection.entertainment.name,true))
                                    "catalogepisodedetail" else "kidscatalogepisodedetail",
                                    params
                                )
                            )
                        }
                } catch (e: Exception) {
                    // Marks loading as finished after a failure, so a later scroll can trigger
                    // load-more again.
                    adapter?.setLoaded()
                    e.printStackTrace()
                }
            }
        }
        )

        // Episode row actions reach initiateEpisodeItemClick with the row's SingletonMethod and
        // action id.
        adapter.setOnSubscriptionClickListener { mSingletonMethod, actionId, tabMainType ->
            initiateEpisodeItemClick(mSingletonMethod, actionId)
        }

        binding!!.recyclerView.adapter =adapter
        swipeToDismissTouchHelper.attachToRecyclerView(binding!!.recyclerView)

        // First request for the given page, sent only after the subscription above is in place.
        paginator.onNext(
            Pair.create(
                if(UserPreferences.getCurrentSelectedMode(requireContext()).equals(PoptvModeSelection.entertainment.name,true))
                    "catalogepisodedetail" else "kidscatalogepisodedetail",
                sparams)
        )

    }

    /**
     * Worker started for each download request. Its replies reach mHandler, and onDestroy
     * interrupts it.
     */
    var serverReponseThread: ServerReponseThread? = null

    /**
     * Row whose download was last requested. initiateDownload_Confirmation and update read it, and
     * it may be replaced there by a fresh SingletonMethod.
     */
    private var mEpisodeMethod: SingletonMethod? = null
    var isFirstTime = false
    var videoUrl:String? = null;
    var VideoTitleName = ""
    /**
     * Current title JSON. It is replaced from the parcel, the local database or a merged server
     * response, and most methods read from it.
     */
    var vDetails = JSONObject()
    var isClickedForDownload = false
    var isLaunchPlayeback = false;
    /**
     * Created hidden in setUPView, shown while a download request runs, and closed by the handler
     * replies, the details response, back navigation and onDestroy. onBackPressed also sets it to
     * null.
     */
    private var nDialog: ProgressDialog? = null

    /**
     * Gets the download request's replies (112): 1383 goes on with the stored title, 1384 brings
     * an error text. Either way the progress dialog closes.
     */
    var mHandler: Handler? = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * reply.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1383) {
                initiateDownload_Confirmation(msg.obj as JSONObject)
            } else if (msg.what == 1384) {
                nDialog?.cancel()
                POPTVApplication.instance?.showAlert(
                    requireContext(),
                    resources.getString(R.string.device_configue_titleerror),
                    msg.obj as String, -1
                )
            }
        }
    }



    var mNetworkClassHandler: NetworkClassHandler? = null

    // 80 plays the episode, 805 starts its download
    private fun initiateEpisodeItemClick(mSingletonMethod: SingletonMethod, actionId: Int) {
        // 80 launches PlayBackActivity directly from the row's JSON, with click type "WatchNow"
        // and request code 111. It skips the restriction and local-file checks that clickWatch
        // applies to the title itself.
        try {
            when (actionId) {
                80 -> {

                    try {

                        val jsonObject = mSingletonMethod.getJsonObject()
                        val parceableIntentClass = ParceableIntentClass(
                            jsonObject.toString(),
                            "0"
                        )
                        val mIntent =
                            Intent(requireContext(), PlayBackActivity::class.java)
                        mIntent.putExtra("playback_click_type", "WatchNow")
                        val mBundle = Bundle()
                        mBundle.putParcelable("jsonparcedata", parceableIntentClass)
                        mIntent.putExtra("bundle", mBundle)

                        requireActivity().startActivityForResult(mIntent, 111)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                805 -> {
                    // The row is stored before the checks so the confirmation handler can still
                    // find it once the reply arrives.
                    this.mEpisodeMethod = mSingletonMethod

                    //block download in network zone
                    if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                        POPTVApplication.instance
                            ?.showAlert(
                                requireContext(),
                                resources.getString(R.string.alert),
                                resources.getString(R.string.not_allowed_download),
                                -1
                            )
                    } else {
                        // A row without a "details" string in its hMap does nothing on 805.
                        if (mEpisodeMethod!!.hMap.containsKey("details")) {
                            val value =
                                mEpisodeMethod!!.hMap["details"] as String?
                            val vDetails = JSONObject(value)
                            // Needs a non-guest user and a passing subscription check.
                            // checksubscription yields null until mPlayBackActionUtils exists, and
                            // null == true is false, so that case counts as a failure.
                            if (validateUsers() && checksubscription(vDetails) == true) {
                                val vObj =
                                    ValidateConnectionUtils.getPlabackStreamUrl(vDetails, "download")
                                val id =
                                    if (vObj.has("catalog_id")) vObj.getString("catalog_id") else "0"

                                POPTVApplication.mSingletonMethod[id] =
                                    mEpisodeMethod!!
                                // A visible dialog is cancelled and shown again as
                                // non-cancellable, so the user cannot dismiss it while the request
                                // runs.
                                if (nDialog!=null && nDialog!!.isShowing)
                                    nDialog!!.cancel()
                                nDialog!!.setCancelable(false)
                                nDialog!!.show()
                                // Hides the row's circular progress text until the download
                                // reports progress.
                                mEpisodeMethod!!.viewHandler?.donut_progress_tv?.visibility =
                                    View.GONE


                                // The worker receives the episode details and the row, and replies
                                // to mHandler with request code 112.
                                serverReponseThread = ServerReponseThread(
                                    requireActivity(),
                                    vDetails.toString(),
                                    mHandler,
                                    mEpisodeMethod,
                                    112
                                )
                                serverReponseThread!!.start()
                            } else {
                                // When the user or subscription check fails, the row's
                                // select-to-download control comes back and its progress text
                                // stays hidden.
                                mEpisodeMethod!!.viewHandler?.select_to_download_epi?.visibility =
                                    View.VISIBLE
                                mEpisodeMethod!!.viewHandler?.donut_progress_tv?.visibility =
                                    View.GONE
                            }
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets FLAG_FULLSCREEN on the host window. Errors are printed and ignored.
     */
    fun FullScreencall() {
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

 /**
  * Season list. It is parsed from the details or built as a single default, then replaced with the
  * seasons returned by ControlDBHelper.getSeason. resetArrayList draws labels from it,
  * setSeriesItems reads entries by index, and the episode adapter receives it.
  */
 private var seasonArray: JSONArray? =null
    private var wifiManager: WifiManager? = null
    private var lp_land: LinearLayout.LayoutParams? = null
    /**
     * Relative poster path last shown. onConfigurationChanged uses it to reload the poster after a
     * resize.
     */
    private var bannerImage: String? = null
    /**
     * Publish id of the current title, "0" when unknown. observData passes it once when
     * registering the watch-list and download observers, so later changes do not re-point those
     * observers.
     */
    var catalog_published_id = "0"
    var mPlayBackActionUtils: PlayBackActionUtils? = null
    private var mUniversalImageDownloader = UniversalImageDownloader()

    /**
     * Registered in observeData for "scom.seldedor.movieplayback" and unregistered in onDestroy;
     * onReceive does nothing with the broadcasts.
     */
    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    companion object {
        /**
         * Last button action (a view id). onActivityResult and onRequestPermissionsResult replay
         * it through userActionDownloadsWatch. As a companion field, it is shared by every
         * instance of this fragment.
         */
        var clickedID = -1

        /**
         * Returns this class's name with a bundle holding "ex_screen" and the title under
         * "jsonparcedata"; onViewCreated reads that same key.
         */
        fun getFragment(mTitleInfo: ParceableIntentClass): kotlin.Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString("ex_screen", "titledetailscreen")
            bundle.putParcelable("jsonparcedata", mTitleInfo as Parcelable)
            return kotlin.Pair(KidsDetailsFragment::class.java.name, bundle)
        }
    }

    fun getViewBinding() = KidsVideoDetailsBinding.inflate(layoutInflater)

    /**
     * The order matters. setUPView creates the dialog and helpers first, setUpInfo sets vDetails
     * and catalog_published_id and starts the details request, and observeData then registers
     * observers with that id. If the argument is missing or of another type, the cast throws.
     */
    @SuppressLint("ConstantLocale")
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTransitionView()
        val jsondata =
            arguments?.getParcelable<Parcelable>("jsonparcedata") as ParceableIntentClass
        setUPView()
        setUpInfo(jsondata)
        observeData()
    }

    private fun setTransitionView() {
        // Gives the root view a fixed transition name so a shared-element transition can match it.
        ViewCompat.setTransitionName(binding.root, "com.details.transsionsview")
    }

    /**
     * Records the screen-entry time for trackEvent and registers the receiver before starting the
     * view model observers.
     */
    private fun observeData() {
        startDateTimeOnScreen = GlobalMethod.getAPIDate()
        Runtime.getRuntime().maxMemory()
        requireActivity().registerReceiver(mYourBroadcastReceiver, IntentFilter("scom.seldedor.movieplayback"))
        observData()
    }


    /**
     * The finally block runs even if any earlier step throws, so the gradients, the params reset,
     * the cast weights and the overscroll effect are always applied.
     */
    @SuppressLint("WrongConstant", "CheckResult")
    private fun setUPView() {
        try {
            GlobalMethod.setOrientation(requireActivity())
            mNetworkClassHandler = NetworkClassHandler()
            POPTVApplication.creatingView = true
            GlobalMethod.setDeviceTitleBar(requireActivity())
            LocaleHelper.setLocale(
                requireContext(),
                UserPreferences.getSelectedLanguage(requireContext())
            )
            // With BuildConfig.sso_env set, FLAG_SECURE keeps the window out of screenshots and
            // non-secure displays.
            if (BuildConfig.sso_env) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            FullScreencall()
            POPTVApplication.actviity = requireActivity()
            // The dialog is created and cancelled at once, so it exists but is hidden; later code
            // only calls show and cancel on it.
            nDialog = GlobalMethod.createProgressDialogue(requireActivity(), true)
            nDialog!!.cancel()
            isFirstTime = true

            wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            setBannerImage()
            lp_land = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Stays invisible until setPosterNTrailer makes it visible once details arrive.
            binding.framelayout.visibility = View.INVISIBLE
            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(requireContext())
            binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(requireContext()))
            binding.linePosterView.ratingbanner.invalidate()
            // Every button uses a debounced listener and goes through onClick, so rapid repeated
            // taps do not start duplicate actions.
            binding.titles.setOnDebounceClickListener {
                onClick(
                    binding.titles
                )
            }
            binding.linePosterView.playTrailers.setOnDebounceClickListener {
                onClick(
                    binding.linePosterView.playTrailers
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

    /**
     * mPlayBackActionUtils is created here, and checksubscription returns null until this runs.
     * vDetails comes from the parcel, and TAB_SELECTED records the application's current page for
     * later requests.
     */
    private fun setUpInfo(mTitleInfo: ParceableIntentClass?) {
        mPlayBackActionUtils =
            PlayBackActionUtils(requireActivity(), requireContext(), null, mHandler)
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
                // The database lookup uses the parcel's publish id, and the parcel JSON is kept
                // when nothing is stored. catalog_published_id stays "0" on this branch until
                // updateSynopsis runs.
                vDetails =
                    ControlDBHelper.getVideoDetails(
                        requireActivity(),
                        vDetails.getString("catalog_publish_id")
                    )
                        ?: vDetails
            } else {
                // With both ids present, the publish id is taken straight from the parcel so
                // observData can register its observers with it.
                catalog_published_id = if (vDetails.has("catalog_publish_id")) {
                    vDetails.getString("catalog_publish_id")
                } else {
                    "0"
                }
            }

            // Starts the details request. The response, or a local fallback, reaches
            // proceedMovieInfoDisplay through requestDetailsInfor.
            requestTitleDetails()
        }
    }

    /**
     * Banner height is (screen height + system navigation bar height) times 0.7 in landscape or
     * 0.39 otherwise. Example: a 1920 px screen with a 126 px bar in portrait gives 2046 × 0.39 =
     * 797.94, so 797 px.
     */
    private fun setBannerImage() {
        val resId: Int = resources
            .getIdentifier(
                "navigation_bar_height",
                "dimen",
                "android"
            )
        val height = POPTVUtils.getScreenHeight(requireActivity()) + resources
            .getDimensionPixelSize(resId)
        val heightRation =
            if (GlobalMethod.getOrientation(requireContext()) == Configuration.ORIENTATION_LANDSCAPE) 0.7f else 0.39f
        lp_port = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ((height * heightRation).toInt())
        )
        binding.linePosterView.fragmentcontainer.layoutParams = lp_port
    }

    /**
     * The old image is cleared first so a stale poster does not stay while the new one loads. The
     * relative path is remembered in bannerImage.
     */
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
        // On a hotspotconnected status, the download button is hidden inside the streaming zone
        // and shown outside it. The episode list is refreshed so rows can update their own state.
        mPlaybackViewModel.mplayerStatus.observe(viewLifecycleOwner) {
            if (it.name.equals(
                    PlayerPlayAdsState.hotspotconnected.name, ignoreCase = true
                )
            ) {
                val isOnline = ValidateConnectionUtils.isStreamingZone(requireContext())
                if (isOnline) binding.downloadV.visibility = View.GONE
                else binding.downloadV.visibility = View.VISIBLE

                // notify List Adapter
                if (binding.recyclerView.adapter == null || binding.recyclerView.adapter is ListAdapter) {
                    val mListAdapter = binding.recyclerView.adapter as? ListAdapter
                    mListAdapter?.notifyDataSetChanged()
                }
            }
        }


        // Only the last entry counts: an addRemoveWatchList of "1" shows the done icon, and
        // anything else, including no entries, shows the add icon. Every emission also marks
        // myWatchList as changed on the view model.
        mTitlesViewModel.value.isAddedInWatchList(catalog_published_id).observe(viewLifecycleOwner)
        {
            mTitlesViewModel.value.getUpdatedWatchList.value = TitleLocalListChanges.myWatchList
            if (it.isNullOrEmpty() || it.size < 1) {
                binding.addWatchListLin.setBackgroundResource(R.drawable.red_button_circle)
                binding.addWatchListTv.setImageResource(R.drawable.ic_add)
                return@observe
            }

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


        // This observer is tied to viewLifecycleOwner, so it delivers download changes to
        // onDownloadsChanged only while the view exists.
        mTitlesViewModel.value
            .isTitleAddedInInDownloads(catalog_published_id)
            .observe(viewLifecycleOwner) { onDownloadsChanged(it) }

    }

    /**
     * Any stored download entry for the title shows the done icon; null or empty shows the
     * download icon.
     */
    private fun onDownloadsChanged(downloads: List<MarkToDownload>?) {
        if (downloads != null && downloads.isNotEmpty()) {
            binding.downloadV.setBackgroundResource(R.drawable.redorange_gradient_button_circle)
            binding.downloadTv.setImageResource(R.drawable.ic_done)
        } else {
            binding.downloadV.setBackgroundResource(R.drawable.red_button_circle)
            binding.downloadTv.setImageResource(R.drawable.ic_dwn_download)
        }
    }

    private var json_userinfo: JSONObject? = null
    /**
     * Index into seasonArray of the highlighted season; setSeriesItems loads episodes for it.
     */
    private var isSelectedSeries = 0
    private var lp_port: LinearLayout.LayoutParams? = null
    private var titleID: String = ""

    /**
     * Set by updateSynopsis; "0" when the details have no non-empty season_id.
     */
    private var season_id: String? = null

    /**
     * Errors in the first updateSynopsis call do not stop the rest, because the layout, poster and
     * list setup run in finally. setPosterNTrailer calls updateSynopsis again, so season_id and
     * titleID are current before the season list is built.
     */
    fun proceedMovieInfoDisplay(vDetails: JSONObject?) {
        try {
            updateSynopsis(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                binding.linePosterView.fragmentcontainer.layoutParams = lp_port
                json_userinfo = JSONObject(
                    UserPreferences.getUserLoginDetails(
                        requireContext()
                    )
                )
                isLaunchPlayeback = true
               setPosterNTrailer(vDetails)

                // for redirection to top
                binding.scrolllistner.fullScroll(View.FOCUS_UP)
                binding.scrolllistner.smoothScrollTo(0, 0)
                // Only type "movie" gets the related-titles grid. Every other type, and details
                // without a type, go to the season and episode branch.
                if (vDetails!!.has("type") && vDetails.getString("type")
                        .equals("movie", ignoreCase = true)
                ) {
                    binding.seriesSelect.removeAllViews()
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
                    binding.errorMessage.text = ""
                    binding.seriesSelect.addView(txt)

                    // The grid computes its column count from the column-width dimension, so wider
                    // screens show more columns.
                    val gridLayoutManager =
                        GridRecyclerLayoutManager(
                            POPTVApplication.actviity,
                            resources.getDimension(R.dimen.column_width_collections)
                        )
                    binding.recyclerView.layoutManager = gridLayoutManager
                    val homeItemListPagingDataAdapter2 = HomeItemListPagingDataAdapter(
                        requireActivity()
                    )
                    binding.recyclerView.adapter = homeItemListPagingDataAdapter2
                    homeItemListPagingDataAdapter2.categoryId = 0
                    homeItemListPagingDataAdapter2.categorystyle = "0"

                    // The refresh state drives the message area: "Loading..." while loading, a
                    // no-result text on error, and a no-data text when a finished load is empty.
                    homeItemListPagingDataAdapter2.addLoadStateListener {
                        when (it.source.refresh) {
                            is LoadState.Loading -> {
                                binding.errorlayout.root.visibility = View.GONE
                                binding.errorlayout.emptyText.visibility = View.VISIBLE
                                binding.errorlayout.emptyText.text=   "Loading..."
                            }
                            is LoadState.Error -> {
                                binding.errorlayout.root.visibility = View.VISIBLE
                                binding.errorlayout.emptyText.visibility = View.VISIBLE
                                binding.errorlayout.emptyText.text = resources.getString(R.string.str_noresult)
                            }
                            is LoadState.NotLoading -> {
                                binding.errorlayout.root.visibility = View.INVISIBLE
                                if (homeItemListPagingDataAdapter2.itemCount < 1) {
                                    binding.recyclerView.visibility = View.VISIBLE
                                    binding.errorlayout.root.visibility = View.VISIBLE
                                    binding.errorlayout.emptyText.visibility = View.VISIBLE
                                    binding.errorlayout.errLogoImageView.visibility = View.GONE
                                    binding.errorlayout.emptyText.text = requireActivity().resources.getString(R.string.no_data_found)
                                } else {
                                    binding.recyclerView.visibility = View.VISIBLE
                                    binding.errorlayout.root.visibility = View.GONE
                                }
                            }
                        }
                    }

                    // Each PagingData emission is submitted against the fragment's lifecycle, so
                    // paging stops with the fragment.
                    mTitlesViewModel.value.getYouMayLikeList(vDetails).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribe {
                        homeItemListPagingDataAdapter2.submitData(
                            lifecycle,
                            it
                        )
                    }
                } else {
                    // Season parsing and storage run on an io thread. "seasons" may arrive as JSON
                    // text or as an array; merged server responses store values as strings. Every
                    // season is passed to insertSeasons, and the entry whose titleID matches, also
                    // as titleID + ".0", becomes selected. Example: titleID "12" matches "12" or
                    // "12.0", and if several match, the last one wins.
                    Observable.create { emitter: ObservableEmitter<String?> ->
                        if (vDetails.has("seasons")) {
                            if (vDetails.get("seasons") is String) {
                                seasonArray = JSONArray(vDetails.getString("seasons"))
                            } else {
                                seasonArray = vDetails.getJSONArray("seasons")
                            }
                        }
                        // No seasons in the details: fall back to a single default season
                        if (seasonArray == null || seasonArray!!.length() < 1) {
                            // The default season uses the current season_id and titleID with
                            // seasonTitle "01" and label "Season", so a title without seasons
                            // still gets one label and one episode request.
                            seasonArray = JSONArray(
                                "[{\"season_id\":\"" + season_id + "\",\"episode_order\":\"ASC\"," +
                                        "\"titleID\":\"" + titleID + "\",\"seasonTitle\":\"01\",\"label\":\"Season\",\"no_of_episode\":\"0\"}]"
                            )
                        }
                        for (i in 0 until seasonArray!!.length()) {
                            ServerReponseThread.insertSeasons(seasonArray!!.getJSONObject(i))
                            if (seasonArray!!.getJSONObject(i).getString("titleID")
                                    .equals(titleID, ignoreCase = true) || seasonArray!!.getJSONObject(i)
                                    .getString("titleID").equals(titleID + ".0", ignoreCase = true)
                            ) {
                                isSelectedSeries = i
                            }
                        }
                        // Emits one "done" and never completes; the main-thread step below runs
                        // once per screen setup.
                        emitter.onNext("done")
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .let { compositeDisposable.add(it.subscribe { s ->
                            seasonArray =
                                ControlDBHelper.getSeason(
                                    season_id,
                                    PoptvDecryptor().decrypt_data(
                                        requireContext(),
                                        GlobalMethod.POPTV_ALIASE_API,
                                        Base64.decode(
                                            POPTVApplication.instance?.getRestApiCallsInstance()!!.getSecurePreferences(
                                                requireContext()
                                            ).getString(
                                                GlobalMethod.AppPOPTVResponseTokenId,
                                                ""
                                            ), Base64.NO_WRAP
                                        )
                                    )
                                )
                            val seriesSelect = binding.seriesSelect
                            resetArrayList(seriesSelect)
                        }) }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var isRestrcited = false
    private var initAppDiagloue: AppDialog? = null
    private var TAB_SELECTED = "0"
    /**
     * Defaults to "movie" until updateSynopsis copies the details' type.
     */
    private var PlayBackType = "movie"
    /**
     * Set from GlobalMethod.getUrlToDownload() in setPosterNTrailer and playTrailer, and used as
     * the prefix for relative poster, trailer and download paths.
     */
    lateinit var frontPath: String

    /**
     * Rebuilds the season label row from seasonArray and then always reloads episodes for
     * isSelectedSeries, or 0 if it is negative. Tapping a different label changes the selection
     * and calls this method again, which redraws the row and loads that season.
     */
    fun resetArrayList(selected_season: LinearLayout) {
        try {
            selected_season.removeAllViews()
            if (seasonArray != null) {
                if (seasonArray!!.length() > 0) {
                    for (j in 0 until seasonArray!!.length()) {
                        var seasontitle = ""
                        if (seasonArray!!.getJSONObject(j).has("seasonTitle") && !seasonArray!!.getJSONObject(j).isNull("seasonTitle")) {
                            seasontitle = seasonArray!!.getJSONObject(j).getString("seasonTitle")
                        }

                        // A non-blank "label" wins over "seasonTitle". Example:
                        // {"seasonTitle":"01","label":"Season"} shows "Season", and a blank label
                        // falls back to "01".
                        if (seasonArray!!.getJSONObject(j).has("label") && !seasonArray!!.getJSONObject(j).isNull("label") && !TextUtils.isEmpty(seasonArray!!.getJSONObject(j).getString("label").trim { it <= ' ' })) {
                            seasontitle = seasonArray!!.getJSONObject(j).getString("label")
                        }

                        val seasonText = TextView(requireContext())

                        seasonText.setPadding(2, 0, 18, 0)
                        seasonText.setTextSize(resources.getDimension(R.dimen.font_6))
                        var typeface: Typeface? = null
                        // Kids mode uses the bundled school font; every other mode uses Roboto
                        // Bold.
                        if (UserPreferences.getCurrentSelectedMode(requireContext()) == PoptvModeSelection.kids.name) {
                            typeface = Typeface.createFromAsset(requireContext().assets, "fonts/best_school.otf")
                        } else {
                            typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
                        }
                        seasonText.setTypeface(typeface, Typeface.BOLD)
                        seasonText.setText(seasontitle)
                        // The selected season is drawn in white and the others in the sign-up text
                        // colour.
                        if (isSelectedSeries == j) {
                            seasonText.setTextColor(resources.getColor(R.color.white))
                            isSelectedSeries = j
                        } else {
                            seasonText.setTextColor(resources.getColor(R.color.signup_textcolour))
                        }

                        // The tag holds the season's index, and the click listener parses it back
                        // to an Int to compare with isSelectedSeries.
                        seasonText.tag = j
                        seasonText.setOnClickListener { view ->
                            if (view.tag != null) {
                                // Re-tapping the already selected season does nothing
                                if (isSelectedSeries == view.tag.toString().toInt()) {
                                } else {
                                    isSelectedSeries = view.tag.toString().toInt()
                                    resetArrayList(selected_season)
                                }
                            }
                        }
                        selected_season.addView(seasonText)
                    }
                }
            }
            // Runs on every rebuild, including one triggered by a tap, so the episode list always
            // matches the highlighted label.
            setSeriesItems(if (isSelectedSeries >= 0) isSelectedSeries else 0, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized on the fragment instance, like the playback methods. It shows the header frame,
     * refreshes the synopsis fields, then fills params for episode requests and sets up the poster
     * and trailer button.
     */
    @Synchronized
    fun setPosterNTrailer(vDetails: JSONObject?) {

        try {

            binding.framelayout.visibility = View.VISIBLE
            binding.linePosterView.shareRatingView.visibility = View.GONE
            updateSynopsis(vDetails)
            frontPath = GlobalMethod.getUrlToDownload()
            // Client version, OS type, title, season, tab, user and content type go into params,
            // so every later episode page request carries them.
            params["version"] = "" + GlobalMethod.appp_name_version(requireContext())
            params["ostype"] = "android"
            params["titleID"] = titleID
            // season_id may still be null; if it has not been set, this throws and the catch below
            // skips the rest of the poster and trailer setup.
            params["season_id"] = season_id!!
            params["tab"] = TAB_SELECTED
            params["user_id"] = UserPreferences.getUserLogin(requireContext())
            params["type"] = PlayBackType

            // A poster value longer than 5 characters is trimmed and shown from frontPath plus
            // that path; the relative part is passed along for caching.
            if (vDetails!!.has("posters")) {
                if (vDetails.getString("posters").length > 5) {
                    val posters = frontPath + vDetails.getString("posters").trim { it <= ' ' }
                    setBannerImagePoster(posters, vDetails.getString("posters").trim { it <= ' ' })
                    binding.linePosterView.ratingbanner.visibility = View.VISIBLE
                    binding.linePosterView.shareRatingView.visibility = View.VISIBLE
                }
            }

            var trailers = ""
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {

                // After removing "null", more than 2 characters must remain. "/https" becomes
                // "https", so a value like "/https…" turns into an absolute address.
                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                    trailers = vDetails.getString("trailers").replace("/https", "https")
                }
            }
            if (!TextUtils.isEmpty(trailers) && trailers.length >= 2) {
                binding.linePosterView.playTrailers.setVisibility(View.VISIBLE)
            } else {
                binding.linePosterView.playTrailers.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A guest gets the sign-in pop-up, replacing any dialog already open, and false. Any other
     * login status passes.
     */
    private fun validateUsers(): Boolean {
        if (mUserInfoViewModel.getUserLoginStatus().equals("guest")) {
            initAppDiagloue?.dismiss()
            initAppDiagloue = CustomeDialouge.showSinginPopUp(requireContext(), requireContext().resources.getString(R.string.msg_signin_popup), requireContext().resources.getString(R.string.already_subscriber))
            return false
        }
        return true
    }
    /**
     * Built in updateSynopsis as the type, a dash and playBackTitletype, and sent to the player as
     * both click type and action.
     */
    private var PlayBack_action: String = "movie"
    private var intent_catalog_id: String = ""
    private var playBackTitletype: String? = null

    /**
     * Returns true when playback must not start now. A "1" in SESSION_FOR_PIN, written after a
     * confirmed pin, skips every check. With a rating and pin_required "1", a guest, a
     * non-automatic clock, a failed pin and age check, a missing birth date or pin, or the age
     * comparison can each block. If an exception is thrown after the pin requirement was found,
     * playback is blocked.
     */
    fun setRestrictiononPlayback(vDetails: JSONObject?): Boolean {
        var pinCheckRequired = false
        try {
            isRestrcited = false
            val sessionCheck: String =
                UserPreferences.getUserKeyValuePreferences(requireContext(), "SESSION_FOR_PIN")
            if (sessionCheck.equals("1", true)) {
                return false
            }
            val str_restriction = vDetails!!.getString("rating")
            if (TextUtils.isEmpty(vDetails.getString("rating")) || vDetails.getString(
                    "rating"
                ).equals("null", true) || vDetails.getString("rating").length <= 0
            ) {
                // With no rating, only the downloaded-part list is refreshed, and the result is
                // not restricted either way.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                    requireActivity(),
                    catalog_published_id
                )

                if (Video_PLayList.size > 0) {
                    isRestrcited = false
                }
            } else {
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required")
                        .equals("null", true)
                ) {
                    val pinRequired = vDetails.getString("pin_required").trim()
                    if (pinRequired.equals("1", true)) {
                        pinCheckRequired = true
                        if (!validateUsers()) {
                            return true
                        }
                        if (vDetails.has("age") && !vDetails.getString("age")
                                .equals("null", true)
                        ) {
                            val ages = vDetails.getString("age")
                            if (ages.trim().isNotEmpty()) {
                                val isAutomaticTime =
                                    GlobalMethod.isTimeAutomatic(requireContext())
                                if (!isAutomaticTime) {
                                    isRestrcited = true
                                    POPTVApplication.instance?.showAlertFinishActivity(
                                        requireActivity(),
                                        this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.date_time),
                                        -1
                                    )
                                    return isRestrcited
                                }

                                json_userinfo =
                                    JSONObject(UserPreferences.getUserLoginDetails(requireContext()))
                                var str_pin: String = UserPreferences.getUserParentalPin(requireContext())
                                if (!GlobalMethod.checkPinandAge(requireActivity())) {
                                    requireActivity().finishAfterTransition()
                                    return true
                                }

                                if (!json_userinfo?.has("date_of_birth")!! || json_userinfo?.getString(
                                        "date_of_birth"
                                    )?.length!! <= 1 || TextUtils.isEmpty(str_pin)
                                ) {
                                    isRestrcited = true
                                    POPTVApplication.instance?.showAlertFinishActivity(
                                        requireActivity(),
                                        this.resources.getString(R.string.warning),
                                        this.resources.getString(R.string.restrcited_msg),
                                        R.drawable.warning
                                    )
                                } else {
                                    // The age is parsed as a float and truncated, so "12.0"
                                    // becomes 12. Example: if getUserBirthDateDifferences returns
                                    // 15, 15 >= 12 opens the pin screen with request code 1102 and
                                    // playback waits for its result. If it returns 10, the alert
                                    // shows the rating in place of "PGR" and closes the activity.
                                    val age = vDetails.getString("age").trim()
                                        .toFloat().toInt()
                                    val diff: Int = GlobalMethod.getUserBirthDateDifferences(
                                        requireActivity(),
                                        json_userinfo!!.getString("date_of_birth").trim()
                                    )
                                    if (diff >= age) {
                                        isRestrcited = true
                                        val intent = Intent(
                                            requireActivity(),
                                            ManagePinActivity::class.java
                                        )
                                        intent.putExtra("request", "confirm_pin")
                                        requireActivity().startActivityForResult(intent, 1102)
                                    } else {
                                        isRestrcited = true
                                        POPTVApplication.instance?.showAlertFinishActivity(
                                            requireActivity(),
                                            requireContext().resources.getString(R.string.warning),
                                            requireContext().resources.getString(R.string.message_restrcited_user)
                                                .replace("PGR", vDetails.getString("rating")),
                                            R.drawable.warning
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            if (pinCheckRequired) {
                isRestrcited = true
            }
        }
        return isRestrcited
    }

    /**
     * Copies ids and display fields from the details. season_id becomes "0" when missing or empty.
     * For movies, titleID becomes the publish id: titleID "5" with catalog_publish_id "77" gives
     * "77". If "type" or "titleID" is missing, getString throws and the fields after it are left
     * as they were.
     */
    private fun updateSynopsis(vDetails: JSONObject?) {
        try {
            catalog_published_id =
                if (vDetails!!.has("catalog_publish_id")) vDetails.getString("catalog_publish_id") else "0"
            intent_catalog_id =
                if (vDetails.has("catalog_id")) vDetails.getString("catalog_id") else "0"

            season_id = if (vDetails.has("season_id") && vDetails.getString(
                    "season_id"
                ) != null
                && vDetails.getString("season_id").length > 0
            ) {
                vDetails.getString("season_id")
            } else {
                "0"
            }
            PlayBackType = vDetails.getString("type")
            PlayBack_action = PlayBackType + "-" + playBackTitletype
            titleID = vDetails.getString("titleID")
            titleID =
                if (vDetails.getString("type").equals("movie", true)) if (vDetails.has(
                        "catalog_publish_id"
                    )
                ) vDetails.getString(
                    "catalog_publish_id"
                ) else "0" else vDetails.getString("titleID")


            // Rating and category rows hide themselves when the value is empty after "null" is
            // removed.
            binding!!.pgrating.text =
                ControlDBHelper.getTypedValues(vDetails, "rating")!!.replace("null", "")
            if (!TextUtils.isEmpty(binding!!.pgrating.text)) {
                binding!!.vRating.visibility = View.VISIBLE
                binding!!.pgrating.visibility = View.VISIBLE
            } else {
                binding!!.vRating.visibility = View.GONE
                binding!!.pgrating.visibility = View.GONE
            }
            binding!!.publishtime.text =
                ControlDBHelper.getTypedValues(vDetails, "year")
            binding!!.totalRunTime.text =
                ControlDBHelper.getTypedValues(vDetails, "total_run_time")
            binding!!.txCategoryName.text =
                ControlDBHelper.getTypedValues(vDetails, "category_name")!!.replace(
                    "null",
                    ""
                )

            if (!TextUtils.isEmpty(binding!!.txCategoryName.text)) {
                binding!!.vCategoryName.visibility = View.VISIBLE
                binding!!.txCategoryName.visibility = View.VISIBLE
            } else {
                binding!!.vCategoryName.visibility = View.GONE
                binding!!.txCategoryName.visibility = View.GONE
            }

            // Movies and series show "title". Episodes prefer "episode_name" unless it is empty or
            // "null", then fall back to "title". Other types leave the title view unchanged.
            if (vDetails.getString("type")
                    .equals("movie", true)
            ) {
                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""
            } else if (vDetails.getString("type")
                    .equals("series", true)
            ) {
                VideoTitleName = if (vDetails.has("title")) vDetails.getString("title") else ""
            } else if (vDetails.getString("type")
                    .equals("episode", true)
            ) {
                VideoTitleName =
                    if (vDetails.has("episode_name") && !TextUtils.isEmpty(
                            vDetails.getString(
                                "episode_name"
                            )
                        ) && !vDetails.getString("episode_name")
                            .equals("null", true)
                    ) vDetails.getString(
                        "episode_name"
                    ) else if (vDetails.has("title")) vDetails.getString("title") else ""
            }
            if (!TextUtils.isEmpty(VideoTitleName)) {
                binding!!.titles.text = VideoTitleName
            }

            var longDesc = if (vDetails.has("synopsis_for_movie")) vDetails.getString(
                "synopsis_for_movie"
            )
            else
                ""
            binding!!.longDesc.text = longDesc
            // Visibility is decided on the trimmed text, so a synopsis of only spaces hides the
            // view.
            longDesc = binding!!.longDesc.text.toString().trim { it <= ' ' }

            if (longDesc.length < 1) binding!!.longDesc.visibility = View.GONE
            binding!!.linePosterView.fragmentcontainer.visibility = View.VISIBLE

            // Overwrites the year set above with an HTML-to-text conversion of the raw value.
            if (vDetails.has("year") && vDetails.getString("year") != null) {
                binding!!.publishtime.text =
                    GlobalMethod.html2text(vDetails.getString("year"))
            }
            if (vDetails.has("actor_name") && !vDetails.isNull("actor_name") && !TextUtils.isEmpty(
                    vDetails.getString(
                        "actor_name"
                    )
                )
                && !vDetails.getString("actor_name").equals("null", true)
            ) {
                binding!!.castLin.visibility = View.VISIBLE
                binding!!.actorName.text =
                    if (vDetails.has("actor_name")) vDetails.getString("actor_name") else ""
            } else {
                binding!!.castLin.visibility = View.GONE
            }
            if (vDetails.has("director_name") && !vDetails.isNull("director_name") && !TextUtils.isEmpty(
                    vDetails.getString(
                        "director_name"
                    )
                )
                && !vDetails.getString("director_name").equals("null", true)
            ) {
                binding!!.castDirector.visibility = View.VISIBLE
                binding!!.directorName.text =
                    if (vDetails.has("director_name")) vDetails.getString("director_name") else ""
            } else {
                binding!!.castDirector.visibility = View.GONE
            }
            var server_Trailer = ""
            if (vDetails.has("trailers") && !TextUtils.isEmpty("trailers")) {
                if (vDetails.getString("trailers")
                        .replace("null", "").length > 2
                ) {
                    server_Trailer =
                        vDetails.getString("trailers").replace("/https", "https")
                }
            }
            // Holds the trailer address, which may still be relative; userActionDownloadsWatch and
            // playTrailer prefix it with frontPath.
            videoUrl = server_Trailer
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    var isCancel = false



    /**
     * 1002 replays clickedID unless the result was cancelled. 111 with RESULT_FIRST_USER re-checks
     * the user after 500 ms, which shows the sign-in pop-up for guests. 1003 leaves the screen.
     * 1102 handles the pin screen, and only that case requires data.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        GlobalMethod.write(
            "requestCode:" + requestCode +
                    " , responseCode " + responseCode + " , isRES" + (Activity.RESULT_OK == responseCode)
        )
        when {
            requestCode == 1002 -> {
                val hasInitiateWatch = clickedID
                if (responseCode != Activity.RESULT_CANCELED) {
                    userActionDownloadsWatch(hasInitiateWatch)
                }
            }

            requestCode == 111 -> {
                if (responseCode == Activity.RESULT_FIRST_USER) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        //Validate the user
                        validateUsers()

                    }
                }

            }

            requestCode == 1003 -> {
                onBackPressed()
            }

            data != null && requestCode == 1102 -> {
                if (data.getStringExtra("action")
                        .equals("cancel", ignoreCase = true)
                ) {
                    isCancel = true
                } else {
                    //Update session to 1 and start playback!
                    UserPreferences.setUserKeyValuePreferences(
                        requireContext(),
                        "1",
                        "SESSION_FOR_PIN"
                    )
                    userActionDownloadsWatch(clickedID)


                }
            }
        }

    }

    /**
     * Only requests a garbage collection; the memory values read are not used.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        System.gc()

    }

    /**
     * Only large screens react. The list adapter, the open dialog, the banner height, the poster,
     * the root padding and the cast weights are recomputed for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (GlobalMethod.getisLarge(requireContext())) {

            if (binding.recyclerView.adapter is HomeItemListPagingDataAdapter) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
            } else {
                (binding.recyclerView.adapter as ListAdapter?)?.onConfigurationChange()
            }
            initAppDiagloue?.onConfigurationChange()
            setBannerImage()

            setBannerImagePoster("$frontPath${bannerImage}", bannerImage)

            val spacing = resources.getDimension(R.dimen._30sdp)
            val res = Math.round(spacing)
            binding.root.setPadding(res, res, res, 0)
            setCastWeight()
        }
    }

    /**
     * Reads the two dimens as plain floats through TypedValue and uses them as layout weights. The
     * name views get the left weight and the director and cast labels get the right one.
     */
    private fun setCastWeight() {
        // Column weights for the director and cast rows come from dimens
        val tv = TypedValue()
        resources.getValue(R.dimen.detail_cast_left, tv, true)
        val tv1 = TypedValue()
        resources.getValue(R.dimen.detail_cast_right, tv1, true)

        val param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, tv.float
        )
        val param1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, tv1.float
        )

        binding.directorName.layoutParams = param
        binding.director.layoutParams = param1


        binding.actorName.layoutParams = param
        binding.cast.layoutParams = param1

    }

    /**
     * Queues a fresh download of the title's main file, plus its key file when listed, and returns
     * the main request's id, or 0 if anything throws. URLs take the form
     * frontPath/catalog_id/stream catalog_id/file. Files are written under .poptv/ with the same
     * two ids below the stored storage path. Without a "method" field, the URL and destination
     * stay empty.
     */
    fun downloadIfMainFileIsnotDownloaded(jsons: JSONObject): Int {

        var downloadID: Int = 0
        try {
            frontPath =
                if (TextUtils.isEmpty(frontPath)) GlobalMethod.getUrlToDownload() else frontPath

            val videoBitrates = ValidateConnectionUtils
                .getPlabackStreamUrl(
                    jsons
                    , "download"
                )

            var catalogID = "0"
            if (jsons.has("catalog_id")
                && jsons.getString("catalog_id").isNotEmpty()
            ) {
                catalogID = jsons.getString("catalog_id")
            }



            frontPath =
                if (TextUtils.isEmpty(frontPath)) GlobalMethod.getUrlToDownload() else frontPath



            val downloadPath = "$frontPath/" +
                    catalogID + "/" + videoBitrates.getString("catalog_id")

            var downLoadUrl = ""
            var downLoadDestination = ""

            var downLoadUrl1 = ""
            var downLoadDestination1 = ""

            if (videoBitrates.has("method")) {
                val hasMET = videoBitrates.getString("method")
                // "old" keeps only the first comma-separated fragment name: "part1,part2"
                // downloads part1. It may add a key file.
                if (hasMET == "old") {
                    val file = videoBitrates.getString("name_of_fragment")
                    val modifed = file.trim { it <= ' ' }
                    val splitFile = modifed.split(",")
                    var fileName = modifed
                    if (modifed.contains(","))
                        fileName = splitFile[0]

                    downLoadUrl = "$downloadPath/$fileName"
                    val httpSourcePath =
                        catalogID + "/" + videoBitrates.getString("catalog_id")
                    val destFolder = InsertDownloadService.createDirIfNotExists(
                        UserPreferences.getUserKeyValuePreferences(
                            requireContext(),
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        ),
                        ".poptv/$httpSourcePath"
                    )

                    downLoadDestination = "$destFolder/$fileName"


                    if (videoBitrates.has("name_of_key") &&
                        !videoBitrates.isNull("name_of_key") &&
                        !TextUtils.isEmpty(videoBitrates.getString("name_of_key"))
                    ) {
                        val fileNamekey = videoBitrates.getString("name_of_key")
                        val modifedkey = fileNamekey.trim { it <= ' ' }
                        downLoadUrl1 = "$downloadPath/$modifedkey"
                        downLoadDestination1 = "$destFolder/$modifedkey"

                    }


                } else if (hasMET == "new") {

                    val httpSourcePath =
                        catalogID + "/" + videoBitrates.getString("catalog_id")

                    val destFolder = InsertDownloadService.createDirIfNotExists(
                        UserPreferences.getUserKeyValuePreferences(
                            requireContext(),
                            POPTVApplication.SDCARD_INTERNALPATH_KEY
                        ),
                        ".poptv/$httpSourcePath"
                    )

                    val file = videoBitrates.getString("name_of_fragment")
                    val modifed = file.trim { it <= ' ' }
                    val fileName = modifed
                    downLoadUrl = "$downloadPath/$fileName"

                    downLoadDestination = "$destFolder/$modifed"

                }
            }

            //clean if exisit
            File(downLoadDestination).let {
                if (it.exists()) {
                    it.delete()
                }
            }


            // Each call creates its own ThinDownloadManager; both requests of this call are added
            // to it.
            val downloadRequest = ThinDownloadManager()

            val priority = DownloadRequest.Priority.HIGH
            val destinationUri = Uri.parse(downLoadDestination)
            // The key file is added to the queue before the main file when a key name was found.
            if (!TextUtils.isEmpty(downLoadUrl1)) {

                //clean if exisit
                File(downLoadDestination1).let {
                    if (it.exists()) {
                        it.delete()
                    }
                }


                val destinationUri1 = Uri.parse(downLoadDestination1)
                downloadRequest.add(
                    DownloadRequest(Uri.parse(downLoadUrl1))
                        .setDestinationURI(destinationUri1)
                        .setPriority(DownloadRequest.Priority.HIGH)
                        .setRetryPolicy(DefaultRetryPolicy())
                )

            }
            // Only the main file gets the status listener. Its download context is the destination
            // path, which the listener plays once the download completes.
            downloadID = downloadRequest.add(DownloadRequest(Uri.parse(downLoadUrl))
                .setDestinationURI(destinationUri)
                .setPriority(priority)
                .setRetryPolicy(DefaultRetryPolicy())
                .setDownloadContext(downLoadDestination)
                .setStatusListener(M3U8DownloadStatusListenerV1())
            )


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return downloadID
    }

    private var counter = 0
    /**
     * Set in WatchNow and sent to the player by PlayTheVideo; trailers build their own parcel.
     */
    var parceableIntentClass: ParceableIntentClass? = null

    /**
     * Prefers a downloaded copy and otherwise streams. The first stored part is serialized to
     * JSON; "videotype" may be text or an object, and only the first comma-separated fragment name
     * is used. For "old" downloads the decision depends on whether the file exists, the streaming
     * zone and the percentage downloaded; "new" downloads play locally only when complete. Every
     * case that does not return streams through WatchNow_Online.
     */
    @Synchronized
    fun WatchNow(vDetails: JSONObject?) {
        try {
            catalog_published_id = if (vDetails!!.has("catalog_publish_id") && vDetails.getString("catalog_publish_id").isNotEmpty()) {
                vDetails.getString("catalog_publish_id")
            } else {
                "0"
            }
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(requireActivity(), catalog_published_id)
            parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            // Play an already downloaded copy when possible, otherwise stream
            if (Video_PLayList.size > 0) {
                val `object` = JSONObject(Gson().toJson(Video_PLayList[0], MarkToDownload::class.java!!))
                val download_infor = (if (`object`.get("videotype") is String) {
                    JSONObject(`object`.getString("videotype"))
                } else `object`.getJSONObject("videotype"))
                var name_of_fragment: String
                name_of_fragment = if (download_infor.getString("name_of_fragment").contains(",")) {
                    download_infor.getString("name_of_fragment").split(",").toTypedArray()[0]
                } else download_infor.getString("name_of_fragment")
                var path = `object`.getString("filefolderpath")
                if (name_of_fragment.contains(",")) {
                    var str = `object`.getString("filefolderpath")
                    val last_string = name_of_fragment.split(",").toTypedArray()[1]
                    str = str.replace(last_string, name_of_fragment.split(",").toTypedArray()[0])
                    path = str
                }
                params["device_id"] = GlobalMethod.getDeviceUniqueID(requireContext())
                var completed: Boolean
                var isfile_compeleted: Boolean
                completed = if (`object`.has("percentage_download") && !TextUtils.isEmpty(
                                `object`.getString("percentage_download")
                        ) && `object`.getString("percentage_download").length > 0) {
                    // Complete means above 99 percent: "99.5" counts, "99" does not.
                    `object`.getString("percentage_download")!!.toFloat()!! > 99
                } else {
                    false
                }
                if (download_infor.getString("method") == "old") {
                    isfile_compeleted = if (`object`.has("percentage_download") && !TextUtils.isEmpty(
                                    `object`.getString("percentage_download")
                            ) && `object`.getString("percentage_download").length > 0) {
                        // For "old" downloads, more than 4 percent is enough to play the partial
                        // file or to restart the download. Example: "50" with the file present
                        // outside the streaming zone plays the local path.
                        `object`.getString("percentage_download")!!.toFloat()!! > 4
                    } else {
                        false
                    }
                    val fileReoprt = File(path)
                    if (fileReoprt.exists() && fileReoprt.length() > 4) {
                        if (completed) {
                            PlayTheVideo(path, false)
                            return
                        } else if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                            WatchNow_Online(vDetails)
                            return
                        } else if (isfile_compeleted) {
                            PlayTheVideo(path, false)
                            return
                        }
                    } else if (isfile_compeleted) {
                        // The file is gone but the record shows progress, so the main file is
                        // downloaded again; the download listener starts playback when it
                        // completes.
                        downloadIfMainFileIsnotDownloaded(vDetails)
                        return
                    }
                } else if (download_infor.getString("method") == "new") {
                    if (completed) {
                        PlayTheVideo(path, false)
                        return
                    }
                }
            }
            WatchNow_Online(vDetails)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays whatever videoUrl holds, the value last written by updateSynopsis, playTrailer,
     * userActionDownloadsWatch or PlayTheVideo.
     */
    @Synchronized
    fun WatchNow_Online(jsonObjectMeta: JSONObject?) {
        binding!!.linePosterView.shareRatingView.visibility = View.VISIBLE
        binding!!.linePosterView.ratingbanner.visibility = View.VISIBLE
        PlayTheVideo(videoUrl, false)
    }

    /**
     * A relative trailer is rebuilt as frontPath plus the raw "trailers" value. The player opens
     * with click type "Trailer" and request code 111.
     */
    @Synchronized
    fun playTrailer(vDetails: JSONObject?) {
        try {
            frontPath = GlobalMethod.getUrlToDownload()
            if (videoUrl != null && videoUrl?.length!! > 0 && !videoUrl!!.startsWith("http")) {
                videoUrl = frontPath + (vDetails!!.getString("trailers"))
            }
            val parceableIntentClass = ParceableIntentClass(vDetails.toString(), "0")
            val intent = Intent(requireActivity(), PlayBackActivity::class.java)
            intent.putExtra("playback_click_type", "Trailer")
            intent.putExtra("playback_url", videoUrl)
            intent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            intent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(intent, 111)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the address in videoUrl and starts the player with PlayBack_action as both click type
     * and action, parcelling the title saved by WatchNow.
     */
    @Synchronized
    fun PlayTheVideo(videoUrl_v: String?, isTrailer: Boolean) {
        try {
            videoUrl = videoUrl_v
            val intent = Intent(requireActivity(), PlayBackActivity::class.java)
            intent.putExtra("playback_click_type", PlayBack_action)
            intent.putExtra("playback_url", videoUrl)
            intent.putExtra("PlayBack_action", PlayBack_action)
            val bundle = Bundle()
            bundle.putParcelable("jsonparcedata", parceableIntentClass)
            intent.putExtra("bundle", bundle)
            requireActivity().startActivityForResult(intent, 111)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-records the entry time and adds the activity to Constants.activity once. The finally
     * block sends at most one proxy reminder per session or, on mobile data, one reminder per
     * calendar day. It then sets hotspotconnected, so the download button and list refresh on
     * every start.
     */
    override fun onStart() {
        super.onStart()
        try {
            POPTVApplication.setActivity(requireActivity())
            startDateTimeOnScreen = GlobalMethod.getAPIDate()
            if (!Constants.activity.contains(requireActivity())) {
                Constants.activity.add(requireActivity())
            }
            counter++
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            val PROXY_IS_SESSION = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_SESSION")
            val PROXY_IS_ENABLED = UserPreferences.getUserKeyValuePreferences(requireContext(), "PROXY_IS_ENABLED")
            if (PROXY_IS_ENABLED.equals("1", ignoreCase = true) && PROXY_IS_SESSION.equals("0", ignoreCase = true)) {
                UserPreferences.setUserKeyValuePreferences(requireContext(), "1", "PROXY_IS_SESSION")
                val appStatus = Intent("com.poptv.updateitems")
                appStatus.putExtra("action", "proxy_remind_connected")
                appStatus.putExtra("message", "Remind")
                requireContext().sendBroadcast(appStatus)
            } else {
                if (NetworkState.isCellularDataActivated) {
                    val cellularDate = UserPreferences.getConnectedToMobileData(requireContext())
                    // The stored date is compared with today; when they differ, the reminder is
                    // broadcast and today is stored, so repeated starts on the same day stay
                    // quiet.
                    if (!cellularDate.equals(GlobalMethod.getDate(), ignoreCase = true)) {
                        UserPreferences.setConnectedToMobileData(requireContext(), GlobalMethod.getDate())
                        val appStatus = Intent("com.poptv.updateitems")
                        appStatus.putExtra("action", "cellular_remind_connected")
                        appStatus.putExtra("message", "Remind")
                        requireContext().sendBroadcast(appStatus)
                    }
                }
            }
            mPlaybackViewModel.mplayerStatus.value = (PlayerPlayAdsState.hotspotconnected)
        }
    }

    /**
     * Sends one select_content event when the entry time, owner_id and suffix are all non-empty,
     * then clears the time so nothing is sent again until onStart sets it. If "owner_id" is
     * missing, getString throws before the time is cleared.
     */
    fun trackEvent() {
        try {
            if (vDetails != null && !TextUtils.isEmpty(startDateTimeOnScreen) && !TextUtils.isEmpty(vDetails!!.getString("owner_id")) && !TextUtils.isEmpty(
                            HomeFragment.setSuffix(vDetails)
                    )
            ) {
                val params = Bundle()
                params.putString("section", requireActivity().getString(R.string.video_details))
                params.putString("event_date_time", startDateTimeOnScreen)
                params.putString("item_id", if (catalog_published_id == null) "" else catalog_published_id!!)
                params.putString("content_type", PlayBack_action)
                params.putString("OwnerID", vDetails!!.getString("owner_id"))
                params.putString("content", vDetails!!.getString("title"))
                params.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                params.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                params.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                params.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", params)
            }
            startDateTimeOnScreen = ""
        } catch (expe: Exception) {
            expe.printStackTrace()
        }
    }

    /**
     * Each visible period of the screen is reported when it ends.
     */
    override fun onStop() {
        super.onStop()
        trackEvent()
    }

    /**
     * Stops the pipelines, closes the dialog, interrupts the worker and unregisters the receiver.
     * The finally block still runs if any of those steps throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            compositeDisposable.clear()
            if (nDialog != null) {
                nDialog!!.dismiss()
                nDialog = null
            }
            if (serverReponseThread != null) serverReponseThread!!.interrupt()
            serverReponseThread = null
            requireContext().unregisterReceiver(mYourBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Runtime.getRuntime().gc()
            System.gc()
            // Deleting the temporary file sits in finally so it still runs if unregistering fails.
            // If fileTempPath was never assigned, there is no file to delete.
            if (::fileTempPath.isInitialized) {
                val fileReoprt = File(fileTempPath)
                if (fileReoprt.exists()) fileReoprt.delete()
            }
        }
    }

    /**
     * On Android M and later, request 1408 replays clickedID when the first permission was
     * granted. If it was denied and the system will show no rationale, an alert asks the user to
     * enable it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (requestCode == 1408) {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        userActionDownloadsWatch(clickedID)
                    } else {
                        if (permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(permissions[0])) {
                            POPTVApplication.instance?.showAlertToEnablePermissionFinishActivity(requireActivity(), resources.getString(R.string.alert), resources.getString(R.string.storage_permission), null, 1408)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Loads page 1 of the season at position into the list. compositeDisposable is cleared first,
     * so the earlier episode pipeline and every other disposable it holds stop before a new one
     * subscribes.
     */
    fun setSeriesItems(position: Int, isSwitchesTime: Boolean) {
        val mArrayList = seasonArray!!
        if (mArrayList.length() > 0) {
            try {
                isSelectedSeries = position
                params["season_id"] = mArrayList.getJSONObject(position).getString("season_id")
                params["titleID"] = mArrayList.getJSONObject(position).getString("titleID")
                compositeDisposable.clear()
                binding!!.recyclerView.removeAllViews()
                subscribeForData(params, 1)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * The download action needs a passing subscription check. With no stored parts it requests a
     * download, of the first episode row for series or of the title otherwise; with parts stored
     * it tells the user to watch instead. Trailer needs a network connection. Play needs stored
     * parts or a network connection.
     */
    fun userActionDownloadsWatch(id: Int) {
        try {
            when (id) {
                R.id.download_v -> {
                    if (checksubscription(vDetails) == true) {
                        Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                            requireContext(), catalog_published_id
                        )
                        if (Video_PLayList.size == 0) {
                            if (PlayBackType.equals("series", ignoreCase = true)) {
                                selectoToDownload(getSelectedEpisodeFromAdapter())
                            } else {
                                selectoToDownload(vDetails)
                            }
                        } else {
                            GlobalMethod.showCustomToastInCenter(
                                requireActivity(), requireContext().getString(R.string.i_watch_now),
                                requireContext().getString(R.string.watch_now),
                                requireContext().getString(R.string.icon_view)
                            )
                        }
                    }
                }

                R.id.play_trailers -> {
                    if (GlobalMethod.isNetworkAvailable(requireContext())) {
                        var videoUrl = ""
                        if (vDetails.has("trailers")) {
                            if (!TextUtils.isEmpty("trailers")) {
                                if (vDetails.getString("trailers").replace("null", "").length > 2) {
                                    videoUrl = vDetails.getString("trailers")
                                        .replace("/https", "https")
                                }
                            }
                        }
                        this.videoUrl = videoUrl
                        // Relative trailer paths are resolved against frontPath
                        if (videoUrl.length > 0) {
                            if (!this.videoUrl!!.startsWith("http")) this.videoUrl =
                                frontPath + vDetails.getString("trailers")
                        }
                        if (!TextUtils.isEmpty(this.videoUrl)) playTrailer(vDetails)
                    } else {
                        val mApplication = POPTVApplication.instance ?: return
                        mApplication.showAlert(
                            requireActivity(),
                            requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                        )
                    }
                }

                R.id.play_v -> {
                    Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(
                        requireContext(), catalog_published_id
                    )
                    if (Video_PLayList.size > 0 || GlobalMethod.isNetworkAvailable(
                            requireContext()
                        )
                    ) {
                        clickWatch()
                    } else {
                        val mApplication = POPTVApplication.instance ?: return
                        mApplication.showAlert(
                            requireContext(),
                            requireContext().resources.getString(R.string.ntw_error),
                            requireContext().resources.getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Cancels and drops the dialog, then finishes the host activity with its exit transition.
     */
    fun onBackPressed() {
        nDialog?.cancel()
        nDialog = null
        requireActivity().finishAfterTransition()
    }


    /**
     * Routes each button. A watch-list tap needs a non-guest user and an "owner_id", and the toast
     * follows the returned addRemoveWatchList value. Trailer, download and play store clickedID
     * before acting, so activity and permission results can repeat the action. A guest tapping
     * download leaves clickedID unchanged.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.add_watch_list_lin -> try {
                if (validateUsers()) {
                    if (vDetails.has("owner_id")) {
                        // Each tap registers a new observer on the LiveData returned for that
                        // toggle.
                        mTitlesViewModel.value.addRemoveWatchList(vDetails)
                            .observe(viewLifecycleOwner) { mAddRemove: LibraryData? ->
                                if (mAddRemove != null) {
                                    val toast: String
                                    val msg: String
                                    if (mAddRemove.addRemoveWatchList == "1") {
                                        msg = requireContext().getString(R.string.watch_list_now)
                                        toast = requireContext().getString(R.string.added_watch_list)
                                    } else {
                                        toast =
                                            requireContext().getString(R.string.removed_from_watch_list)
                                        msg = requireContext().getString(R.string.removed_watch_list)
                                    }
                                    GlobalMethod.showCustomToastInCenter(
                                        requireActivity(), toast, msg,
                                        requireContext().getString(R.string.icon_view)
                                    )
                                }
                            }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            R.id.arrow, R.id.titles_header -> onBackPressed()
            R.id.play_trailers -> {
                clickedID = R.id.play_trailers
                userActionDownloadsWatch(clickedID)
            }

            R.id.download_v -> if (validateUsers()) {
                clickedID = R.id.download_v
                userActionDownloadsWatch(clickedID)
            }

            R.id.play_v -> {
                clickedID = R.id.play_v
                userActionDownloadsWatch(clickedID)
            }


        }
    }

    /**
     * Returns the first episode row of the list, or vDetails when the list is not a ListAdapter,
     * is empty or throws.
     */
    private fun getSelectedEpisodeFromAdapter(): JSONObject {
        var itemDetails = vDetails
        val adapter = binding!!.recyclerView.adapter
        if (adapter is ListAdapter) {
            try {
                if (adapter.jsonArrayItem.length() > 0) {
                    itemDetails = adapter.jsonArrayItem.getJSONObject(0)
                }
            } catch (ignored: Exception) {
            }
        }
        return itemDetails
    }

    /**
     * Playback starts only when setRestrictiononPlayback does not block it. Series play the first
     * episode row, and every other type plays the title.
     */
    fun clickWatch() {
        try {
            isRestrcited = setRestrictiononPlayback(vDetails)
            if (!isRestrcited) {
                if (PlayBackType.equals("series", ignoreCase = true)) {
                    WatchNow(getSelectedEpisodeFromAdapter())
                } else {
                    WatchNow(vDetails)
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Returns null until setUpInfo creates mPlayBackActionUtils, which is why callers compare with
     * == true.
     */
    fun checksubscription(vDetails: JSONObject?): Boolean? {
        return mPlayBackActionUtils?.checksubscription(vDetails, null)
    }

    /**
     * Inside the streaming zone, downloads are refused with an alert. Otherwise a cancellable
     * dialog is shown and a worker starts with a SingletonMethod holding params, replying to
     * mHandler with 112. mEpisodeMethod is not changed here.
     */
    fun selectoToDownload(videoDetails: JSONObject?) {
        try {
            if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                if (nDialog != null) {
                    if (nDialog!!.isShowing) {
                        nDialog!!.cancel()
                    }
                }
                val mApplication = POPTVApplication.instance
                mApplication?.showAlert(
                    requireContext(), resources.getString(R.string.alert),
                    resources.getString(R.string.not_allowed_download), -1
                )
            } else if (videoDetails != null) {
                nDialog!!.setCancelable(true)
                nDialog!!.show()
                val singletonMethod = SingletonMethod()
                singletonMethod.setHMap(params)
                serverReponseThread =
                    ServerReponseThread(
                        requireActivity(),
                        videoDetails.toString(),
                        mHandler,
                        singletonMethod,
                        112
                    )
                serverReponseThread?.start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * params is cleared and refilled for the details call. The API key comes from "catalog_info"
     * when present, otherwise from the mode. When at least one server is known and checkNetwork is
     * false, the current details are used as the response. Every other case asks the server,
     * including an empty server list.
     */
    private fun requestTitleDetails() {
        try {
            params.clear()
            params["titleID"] = vDetails.getString("titleID")
            params["catalog_publish_id"] = vDetails.getString("catalog_publish_id")
            if (vDetails.has("season_id")) params["season_id"] = vDetails.getString("season_id")
            val mPremiereViewModel = PremiereViewModel(POPTVApplication.instance!!)
            var urlKey: String? = null
            if (vDetails.has("catalog_info")) {
                if (!vDetails.isNull("catalog_info")) {
                    if (!TextUtils.isEmpty(vDetails.getString("catalog_info"))) {
                        urlKey = vDetails.getString("catalog_info")
                    }
                }
            }
            if (urlKey == null) {
                urlKey =
                    if (UserPreferences.getCurrentSelectedMode(requireContext())
                            .equals(PoptvModeSelection.entertainment.name, ignoreCase = true)
                    ) "catalogdetail" else "kidscatalogdetail"
            }
            if (ValidateConnectionUtils.lPopTvServer.size >= 1) {
                if (!GlobalMethod.checkNetwork()) {
                    requestDetailsInfor(vDetails.toString())
                    return
                }
            }
            val finalUrlKey: String = urlKey
            mPremiereViewModel.getServerResponse(finalUrlKey, params)
                .observe(viewLifecycleOwner) { response: String? ->
                    requestDetailsInfor(response)
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * An empty, "null" or "Unsatisfiable Request" response falls back to stored details, then to
     * the current ones if they have a run time, and otherwise closes with a network error. A
     * response with "total_run_time" is merged in. Any other response prefers stored details that
     * have a run time. The dialog is always closed.
     */
    private fun requestDetailsInfor(test: String?) {
        try {
            if (TextUtils.isEmpty(test) || test == "null" || test!!.contains("Unsatisfiable Request")) {
                // No usable response: fall back to the locally stored details
                val videoDetails = ControlDBHelper.getVideoDetails(
                    requireActivity(),
                    vDetails!!.getString("catalog_publish_id")
                )
                if (videoDetails != null) {
                    vDetails = videoDetails
                    catalog_published_id =
                        if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
                    proceedMovieInfoDisplay(vDetails!!)
                } else if (vDetails!!.has("total_run_time") && !vDetails!!
                        .isNull("total_run_time")
                ) {
                    UrlUtils.getInsertUpdateLibraryHome(vDetails)
                    catalog_published_id =
                        if (vDetails!!.has("catalog_publish_id")) vDetails!!.getString("catalog_publish_id") else "0"
                    proceedMovieInfoDisplay(vDetails!!)
                } else {
                    POPTVApplication.instance?.showAlertFinishActivity(
                        requireActivity(),
                        resources.getString(R.string.ntw_error), resources.getString(
                            R.string.ntw_error_msg
                        ),
                        R.drawable.no_wifi_icon
                    )
                }
            } else if (!TextUtils.isEmpty(test) && test!!.contains("total_run_time")) {
                val aJsonObject = JSONObject(test)
                if (aJsonObject.has("total_run_time") && !aJsonObject
                        .isNull("total_run_time")
                ) {
                    // Every key is copied into vDetails as a string, so nested arrays and objects
                    // become JSON text; that is why later code accepts "seasons" and "videotype"
                    // as strings.
                    val jObject = JSONObject(test)
                    val aKeys = jObject.keys()
                    while (aKeys.hasNext()) {
                        val k = aKeys.next()
                        try {
                            val aVal = jObject[k]
                            //set the key and value
                            vDetails!!.put(k, aVal?.toString() ?: "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    UrlUtils.getInsertUpdateLibraryHome(vDetails)
                    proceedMovieInfoDisplay(vDetails!!)
                } else if (aJsonObject.has("message") && !TextUtils.isEmpty(
                        aJsonObject
                            .getString("message")
                    )
                ) {
                    POPTVApplication.instance?.showAlertFinishActivity(
                        requireActivity(),
                        resources.getString(R.string.alert),
                        resources.getString(R.string.ntw_error_msg), -1
                    )
                }
            } else {
                val videoDetails = ControlDBHelper.getVideoDetails(
                    requireActivity(),
                    vDetails!!.getString("catalog_publish_id")
                )
                if (videoDetails != null && videoDetails.has("total_run_time")) {
                    vDetails = videoDetails
                    catalog_published_id =
                        if (vDetails.has("catalog_publish_id")) vDetails
                            .getString("catalog_publish_id") else "0"
                }
                proceedMovieInfoDisplay(vDetails!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (nDialog != null && nDialog!!.isShowing()) {
                nDialog!!.cancel()
            }
        }
    }

    /**
     * Handles reply 1383. Old entries for the download's catalog_id are removed from both
     * application maps, the row is refreshed, and update() notifies the row's handler. A new
     * SingletonMethod is then registered, and a download analytics event is sent when "owner_id"
     * exists. The finally block closes the dialog and broadcasts a Wi-Fi scan. Without Wi-Fi or
     * mobile-data permission for downloads it shows the mobile-data alert; otherwise it restarts
     * downloads and broadcasts a toast.
     */
    fun initiateDownload_Confirmation(jsonObject: JSONObject) {
        try {
            val msgVideoUrl: JSONObject = ValidateConnectionUtils.getPlabackStreamUrl(
                jsonObject,
                "download"
            )
            val downloadID =
                if (msgVideoUrl.has("catalog_id")) msgVideoUrl.getString("catalog_id") else "0"
            if (POPTVApplication.mSingletonMethod.containsKey(downloadID)) {
                POPTVApplication.mSingletonMethod.remove(downloadID)
            }
            if (POPTVApplication.manage_percentage_download.containsKey(downloadID)) {
                POPTVApplication.manage_percentage_download.remove(downloadID)
            }
            isClickedForDownload = true
            POPTVApplication.isInBackground = false
            val adapter: RecyclerView.Adapter<*>? =
                binding!!.recyclerView.adapter
            // Refreshes the position of mEpisodeMethod, or row 0 when no row is remembered, and
            // only when the list is a non-empty ListAdapter.
            if (adapter != null && adapter is ListAdapter && adapter!!.itemCount > 0) {
                if (mEpisodeMethod != null) adapter.notifilist(mEpisodeMethod!!.position) else adapter!!.notifilist(
                    0
                )
            }
            update()
            // The entry for downloadID was removed a few lines above, so this check finds none. A
            // SingletonMethod with no handlers, position 0 and the current PlayBackType replaces
            // mEpisodeMethod and is registered under that id.
            if (mEpisodeMethod == null || !POPTVApplication.mSingletonMethod.containsKey(
                    downloadID
                )
            ) {
                val mCacheManager = SingletonMethod()
                mCacheManager.handler = null
                mCacheManager.viewHandler = null
                mCacheManager.fileType = PlayBackType
                mCacheManager.position = 0
                mEpisodeMethod = mCacheManager
                POPTVApplication.mSingletonMethod[downloadID] = mCacheManager
            }
            if (jsonObject.has("owner_id")) {
                val params = Bundle()
                params.putString(
                    "section",
                    requireContext().getString(R.string.download)
                )
                params.putString("event_date_time", GlobalMethod.getAPIDate())
                params.putString("item_id", catalog_published_id)
                params.putString("content_type", jsonObject.getString("type"))
                params.putString("OwnerID", jsonObject.getString("owner_id"))
                params.putString("content", HomeFragment.setSuffix(jsonObject))
                params.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"))
                params.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_name"))
                params.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_name"))
                params.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"))
                POPTVApplication.instance?.trackEvent("select_content", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (nDialog != null && nDialog!!.isShowing()) {
                nDialog!!.cancel()
            }
            requireActivity().sendBroadcast(Intent().setAction("android.poptv.action.SCAN_WIFIVIEW"))
            try {
                if (!NetworkState.isWifiConnected(false) && !NetworkState.isDownloadsActiveInMobileData) {
                    initAppDiagloue =
                        GlobalMethod.showAlertMobileDataUsage(
                            requireContext(),
                            -1,
                            resources.getString(R.string.dwnld_title),
                            resources.getString(R.string.title_mark_offline)
                        )
                } else {
                    GlobalMethod.reInitiateDownload(requireContext())
                    jsonObject.put("toast_type", "1")
                    jsonObject.put("local_msg", resources.getString(R.string.dwn_msg))
                    val intent = Intent("com.poptv.updateitems")
                    intent.putExtra("action", "show_custom_toast")
                    intent.putExtra("title", resources.getString(R.string.dwnld_title))
                    intent.putExtra("message_json", jsonObject.toString())
                    requireActivity().sendBroadcast(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends message 5139, carrying mEpisodeMethod, to that row's own handler; nothing happens when
     * no row is remembered.
     */
    fun update() {
        if (mEpisodeMethod != null) {
            mEpisodeMethod!!.handler!!.obtainMessage(5139, mEpisodeMethod).sendToTarget()
        }
    }

    /**
     * Listener for the main-file request from downloadIfMainFileIsnotDownloaded. The request's
     * download context is the local destination path.
     */
    inner class M3U8DownloadStatusListenerV1 : DownloadStatusListenerV1 {

        @Synchronized
        override fun onDownloadComplete(request: DownloadRequest) {
            // The download context is the destination path, so playback starts from the finished
            // local file.
            val downloadCompletedUrl = request.downloadContext.toString()
            try {
                PlayTheVideo(downloadCompletedUrl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Any failure shows the key-missing alert; the error code and message are not shown.
         */
        override fun onDownloadFailed(
            request: DownloadRequest, errorCode: Int,
            errorMessage: String
        ) {
            POPTVApplication.instance?.showAlert(
                requireActivity(),
                resources.getString(R.string.alert),
                resources.getString(R.string.key_is_missing),
                -1
            )
        }

        override fun onProgress(request: DownloadRequest, totalBytes: Long, downloadedBytes: Long, progressd: Int) {
        }
    }
}
