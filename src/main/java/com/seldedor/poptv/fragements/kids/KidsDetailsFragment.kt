package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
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

class KidsDetailsFragment : BaseFragment2<KidsVideoDetailsBinding>() {


    private val mPlaybackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(this).get(PlaybackViewModel::class.java)
    }

    /**
     * Must be assigned before subscribeForData runs, since both the stream and the adapter read
     * its value.
     */
    lateinit var mTitlesViewModel:Lazy<TitlesViewModel>

    val mUserInfoViewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this).get(UserInfoViewModel::class.java)
    }

    /**
     * Each emission is a pair of the endpoint name and the query params for one page.
     */
    private val paginator: PublishProcessor<Pair<String, HashMap<String, String>>> = PublishProcessor.create()

    var params= HashMap<String, String>()
    var startDateTimeOnScreen = "";

    var Video_PLayList: List<MarkToDownload> = ArrayList()

    lateinit var fileTempPath: String

    private lateinit var swipeToDismissTouchHelper: ItemTouchHelper

    /**
     * Wires the paginator, installs a fresh adapter and only then emits the first request, because
     * a PublishProcessor does not keep values emitted before a subscriber exists.
     */
    private fun subscribeForData(sparams:HashMap<String, String>, page:Int) {
        // onBackpressureDrop together with concatMapSingle means one page request runs at a time,
        // and requests that arrive while downstream cannot take them are dropped rather than
        // queued.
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
                    // The result is turned back into JSON so the generic "episodes" keys can be
                    // read without typed fields.
                    val s = Gson().toJson(result)
                    val obj = JSONObject(s)

                    if (obj.has("episodes")){
                        var dArray = obj.getJSONObject("episodes").getJSONArray("data")

                        // A missing or null next_page_url leaves nextpage null, and the null tag
                        // then makes onLoadMore stop requesting.
                        var nextpage = if (!obj.getJSONObject("episodes").isNull("next_page_url") && obj.getJSONObject("episodes").has("next_page_url"))
                            obj.getJSONObject("episodes").getString("next_page_url") else null

                        // The recycler view's tag carries the next page url from this response to
                        // the load-more listener.
                        binding!!.recyclerView.tag = nextpage
                        GlobalMethod.write("pair_onLoadMoreR: "+ nextpage)

                        val dArray_inside = adapter!!.jsonArrayItem
                        // The count is taken before appending so it marks where new rows start,
                        // e.g. 10 existing plus 5 new notifies from 10 up to 15.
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
                    // The network toast appears only when nothing is shown yet, so a failing later
                    // page does not interrupt a list already on screen.
                    if(adapter.itemCount<1){
                        GlobalMethod.showCustomToastInCenter(
                            requireActivity(), getString(R.string.ntw_error),
                            getString(R.string.network_connection), null
                        )
                    }
                }
            },)

        compositeDisposable.add(disposable)

        // The first request's offset comes from the page argument, while later pages count from
        // the params field.
        sparams["offset"]=page.toString()
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        ViewCompat.setNestedScrollingEnabled(binding!!.recyclerView, false)
        val adapter = ListAdapter(requireActivity() as Activity, JSONArray(), seasonArray, 0,binding!!.recyclerView,viewLifecycleOwner,mTitlesViewModel.value,compositeDisposable)
        binding!!.recyclerView.isNestedScrollingEnabled = false

        adapter!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(mRecyclerView: RecyclerView) {
                try {
                    if (binding!!.recyclerView.tag != null && !TextUtils.isEmpty(binding!!.recyclerView.tag.toString())
                        && !binding!!.recyclerView.tag.toString().contains("null")) {
                            // With no stored offset the count starts at "1", so the first
                            // load-more sends offset 2.
                            val offset = if (params.containsKey("offset"))
                                params["offset"]
                            else "1"
                            params["offset"] = (Integer.parseInt(offset!!) +1).toString();

                            // skip when the next page url still points at the offset already requested
                            if (binding!!.recyclerView.tag.toString().contains("offset=$offset") && !binding!!.recyclerView.tag.toString()
                                    .contains("page=$offset")) {
                                return
                            }
                            // Clearing the tag before emitting stops further scroll callbacks from
                            // sending the same page until the response stores a new url.
                            binding!!.recyclerView.tag = null
                            paginator.onNext(
                                Pair.create(
                                    if(UserPreferences.getCurrentSelectedMode(requireContext()).equals(PoptvModeSelection.entertainment.name,true))
                                    "catalogepisodedetail" else "kidscatalogepisodedetail",
                                    params
                                )
                            )
                        }
                } catch (e: Exception) {
                    // The loading flag is reset on failure as well, otherwise the list would never
                    // ask for more.
                    adapter?.setLoaded()
                    e.printStackTrace()
                }
            }
        }
        )

        adapter.setOnSubscriptionClickListener { mSingletonMethod, actionId, tabMainType ->
            initiateEpisodeItemClick(mSingletonMethod, actionId)
        }

        binding!!.recyclerView.adapter =adapter
        // swipeToDismissTouchHelper has to be initialised before this method runs, because a
        // lateinit property throws when read unset.
        swipeToDismissTouchHelper.attachToRecyclerView(binding!!.recyclerView)

        paginator.onNext(
            Pair.create(
                if(UserPreferences.getCurrentSelectedMode(requireContext()).equals(PoptvModeSelection.entertainment.name,true))
                    "catalogepisodedetail" else "kidscatalogepisodedetail",
                sparams)
        )

    }

    var serverReponseThread: ServerReponseThread? = null

    private var mEpisodeMethod: SingletonMethod? = null
    var isFirstTime = false
    var videoUrl:String? = null;
    var VideoTitleName = ""
    var vDetails = JSONObject()
    var isClickedForDownload = false
    var isLaunchPlayeback = false;
    private var nDialog: ProgressDialog? = null

    var mHandler: Handler? = null



    var mNetworkClassHandler: NetworkClassHandler? = null
    // 80 plays the episode, 805 starts its download
    private fun initiateEpisodeItemClick(mSingletonMethod: SingletonMethod, actionId: Int) {
        try {
            when (actionId) {
                // Play starts the player with the episode JSON wrapped in a parcelable under the
                // "bundle" extra.
                80 -> {

                    try {

                        val jsonObject = mSingletonMethod.jsonObject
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

                        // The request goes through the activity, so the 111 result is delivered to
                        // the activity and not to this fragment.
                        requireActivity().startActivityForResult(mIntent, 111)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                805 -> {
                    this.mEpisodeMethod = mSingletonMethod

                    //block download in network zone
                    if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                        POPTVApplication.getInstance()
                            ?.showAlert(
                                requireContext(),
                                resources.getString(R.string.alert),
                                resources.getString(R.string.not_allowed_download),
                                -1
                            )
                    } else {
                        // Without a "details" entry the click is ignored and the row keeps its
                        // current state.
                        if (mEpisodeMethod!!.hMap.containsKey("details")) {
                            val value =
                                mEpisodeMethod!!.hMap["details"] as String?
                            val vDetails = JSONObject(value)
                            // When either check fails the download button is shown again and the
                            // progress view hidden.
                            if (validateUsers() && checksubscription(vDetails) == true) {
                                val vObj =
                                    ValidateConnectionUtils.getPlabackStreamUrl(vDetails, "download")
                                val id =
                                    if (vObj.has("catalog_id")) vObj.getString("catalog_id") else "0"

                                // The method is stored in the application-wide map under the
                                // catalog id, or "0" when the stream object has none.
                                POPTVApplication.mSingletonMethod[id] =
                                    mEpisodeMethod!!
                                if (nDialog!=null && nDialog!!.isShowing)
                                    nDialog!!.cancel()
                                nDialog!!.setCancelable(false)
                                nDialog!!.show()
                                mEpisodeMethod!!.viewHandler?.donut_progress_tv?.visibility =
                                    View.GONE


                                // The thread reports back through mHandler, and 112 identifies
                                // this download request.
                                serverReponseThread = ServerReponseThread(
                                    requireActivity() as Activity,
                                    vDetails.toString(),
                                    mHandler,
                                    mEpisodeMethod,
                                    112
                                )
                                serverReponseThread!!.start()
                            } else {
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
     * Sets the fullscreen flag on the hosting activity's window, so it affects every screen in
     * that activity.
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

 private var seasonArray: JSONArray? =null
}
