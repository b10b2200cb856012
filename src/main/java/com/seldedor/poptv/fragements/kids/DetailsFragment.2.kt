package com.seldedor.poptv.fragements.kids

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Pair
import android.view.View

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.OnLoadMoreListener
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.data.model.ItemListDataInfo
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.GlobalMethod.write
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.service.ServerReponseThread
import com.seldedor.poptv.uiactivity.PlayBackActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class DetailsFragment : BaseFragment2<VideoDetailsBinding>(), NetworkInterface {

    var videoUrl: String? = null
    private var mNetworkClassHandler: NetworkClassHandler? = null
    private val paginator: PublishProcessor<Pair<String, HashMap<String, String>>> =
        PublishProcessor.create()
    lateinit var mTitlesViewModel: Lazy<TitlesViewModel>



    lateinit var mPlaybackViewModel: PlaybackViewModel
    private lateinit var swipeToDismissTouchHelper: ItemTouchHelper
    private var seasonArray: JSONArray? = null
    private val params: HashMap<String, String> = HashMap()
    var isLaunchPlayeback = false
    var startDateTimeOnScreen: String = ""
    lateinit var fileTempPath: String
    val mUserInfoViewModel: UserInfoViewModel by viewModels()

    private fun subscribeForData(sparams: HashMap<String,String>, page: Int) {
        // Requests are run one at a time and in order by concatMapSingle. Requests that arrive
        // while downstream has no demand are dropped instead of queued.
        val disposable = paginator
            .onBackpressureDrop()
            .doOnNext { pair ->
                write(
                    "pair_1 $pair"
                )
            }
            .concatMapSingle { pair: Pair<String, HashMap<String, String>> ->
                mTitlesViewModel.value.getEpisodeSignleApi(
                    pair.first, pair.second
                )
                    ?.subscribeOn(Schedulers.io())
                    ?.doOnError { throwable: Throwable? -> }
                    ?.onErrorReturn { ItemListDataInfo() }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mTitlesListObj ->

                val karaokeAdapter = binding.recyclerView.adapter as ListAdapter?
                try {
                    binding!!.errorMessage.visibility = View.GONE
                    // The model is serialized with Gson and parsed back into a JSONObject so its
                    // fields can be read by key, like the adapter's JSONArray items.
                    val jsonObj = Gson().toJson(mTitlesListObj)
                    val jsonObject = JSONObject(jsonObj)
                    if (jsonObject.has("episodes")) {
                        val mList = jsonObject.getJSONObject("episodes")
                            .getJSONArray("data")
                        var nextUrl: String? = null
                        if (!jsonObject.getJSONObject("episodes").isNull("next_page_url")
                            && jsonObject.getJSONObject("episodes").has("next_page_url")
                        ) {
                            nextUrl = jsonObject.getJSONObject("episodes")
                                .getString("next_page_url")
                        }
                        // The RecyclerView tag carries the next page URL between responses and
                        // onLoadMore. Null means there are no more pages.
                        binding!!.recyclerView.tag = nextUrl
                        write("pair_onLoadMoreR: $nextUrl")
                        val list = karaokeAdapter!!.jsonArrayItem
                        // The item count is taken before appending, so notifi_list receives the
                        // first new index and the new total. For example, with 10 items and 5 new
                        // ones, it gets 10 and 15.
                        val start = karaokeAdapter.itemCount
                        if (mList.length() > 0) {
                            for (i in 0 until mList.length()) {
                                val `object` = mList.getJSONObject(i)
                                list.put(list.length(), `object`)
                            }
                        }
                        // The first page uses a full refresh because there is no previous range to
                        // extend.
                        if (start == 0) {
                            karaokeAdapter.notifyDataSetChanged()
                        } else {
                            karaokeAdapter.notifi_list(
                                karaokeAdapter,
                                start,
                                list.length()
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } finally {
                    // setLoaded always runs, even after a parse failure, so the load-more trigger
                    // can fire again.
                    karaokeAdapter?.setLoaded()
                }
            }, {
                // The network error toast appears only when nothing has loaded yet. A failed later
                // page leaves the existing list as it is.
                val karaokeAdapter = binding!!.recyclerView.adapter as ListAdapter?
                if (karaokeAdapter != null && karaokeAdapter.itemCount < 1) {
                    GlobalMethod.showCustomToastInCenter(
                        requireActivity() as Activity,
                        getString(R.string.ntw_error),
                        getString(R.string.network_connection),
                        null
                    )
                }
            })

        // The subscription is tracked in compositeDisposable so it ends together with the
        // fragment's other subscriptions.
        compositeDisposable.add(disposable)
        sparams["offset"] = "$page"

        val karaokelayout = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = karaokelayout
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false)

        val karaokeAdapter = ListAdapter(
            requireActivity() as Activity,
            JSONArray(),
            seasonArray,
            0,
            binding!!.recyclerView,
            viewLifecycleOwner,
            mTitlesViewModel.value,
            compositeDisposable
        )
        binding!!.recyclerView.isNestedScrollingEnabled = false
        karaokeAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(mRecyclerView: RecyclerView) {
                try {
                    write("pair_onLoadMore: " + binding!!.recyclerView.tag)
                    // The next page is requested only when the stored URL is non-null, non-empty
                    // and does not contain the text "null".
                    if (binding!!.recyclerView.tag != null && !TextUtils.isEmpty(
                            binding!!.recyclerView.tag.toString()
                        ) && !binding!!.recyclerView.tag.toString().contains("null")
                    ) {
                        // The offset defaults to "1" and is incremented before the request. For
                        // example, stored "2" becomes "3".
                        var nextUrl = "1"
                        if (getParams().containsKey("offset")) {
                            nextUrl = getParams()["offset"]!!
                        }
                        getParams()["offset"] = "${nextUrl.toInt() + 1}"
                        // This check runs after the increment. When the URL contains "offset=N"
                        // but not "page=N", nothing is emitted, and the stored offset stays
                        // advanced.
                        if (binding!!.recyclerView.tag.toString()
                                .contains("offset=$nextUrl") && !binding!!.recyclerView.tag.toString()
                                .contains("page=$nextUrl")
                        ) {
                            return
                        }
                        // The tag is cleared before emitting. Repeated scroll callbacks then fail
                        // the check above until the response stores a new URL.
                        binding!!.recyclerView.tag = null
                        write("pair_params: " + getParams())
                        paginator.onNext(
                            Pair.create(
                                "catalogepisodedetail",
                                getParams()
                            )
                        )
                    }
                } catch (e: java.lang.Exception) {
                    // If an exception is thrown here, the loading flag is released so scrolling
                    // can retry.
                    karaokeAdapter.setLoaded()
                    e.printStackTrace()
                }
            }
        })

        karaokeAdapter.setOnSubscriptionClickListener { mEpisodeMethod, position, txtView ->
            initiateEpisodeItemClick(mEpisodeMethod, position)
        }

        binding!!.recyclerView.adapter = karaokeAdapter
        swipeToDismissTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        // This is the first emission and comes after the subscription above and after the adapter
        // is attached. PublishProcessor does not replay, so an earlier emission would be lost, and
        // the response handler reads the adapter from the RecyclerView.
        paginator.onNext(Pair.create("catalogepisodedetail", sparams))
    }

      var serverReponseThread: ServerReponseThread? = null
      var mHandler: Handler? = null
      var isClickedForDownload = false
      private var nDialog: ProgressDialog? = null
      private var mEpisodeMethod: SingletonMethod? = null
  
      companion object {
          private var clickedID = -1
      }
  
    // actionId 80 starts playback, 805 starts a download
    private fun initiateEpisodeItemClick(
        mEpisodeMethod: SingletonMethod,
        position: Int
    ) {
        // position is an action code from the adapter, not a list index.
        when (position) {
            80 -> {
                try {
                    val jsonObject = mEpisodeMethod.jsonObject
                    val param = jsonObject.toString()
                    val parceablepojo = ParceableIntentClass(param, "0")
                    // clickedID is in the companion object, so its value is shared by every
                    // DetailsFragment instance.
                    if (clickedID == R.id.t_watch_party) {


                        initWatchParty(true, jsonObject)

                    } else {
                        val intent = Intent(requireContext(), PlayBackActivity::class.java)
                        intent.putExtra("playback_click_type", "WatchNow")
                        val b = Bundle()
                        b.putParcelable(
                            "jsonparcedata",
                            parceablepojo as Parcelable
                        )
                        intent.putExtra("bundle", b)
                        // The activity is started from the host activity with request code 111, so
                        // the result is delivered to the activity's onActivityResult.
                        requireActivity().startActivityForResult(intent, 111)
                    }
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }

            805 -> {
                try {
                    this.mEpisodeMethod = mEpisodeMethod
                    if (this.mEpisodeMethod == null) {
                        return
                    }

                    // Downloads are refused inside a streaming zone before any details are parsed.
                    if (ValidateConnectionUtils.isStreamingZone(requireContext())) {
                        POPTVApplication.instance?.showAlert(
                            requireContext(), resources.getString(R.string.alert),
                            resources.getString(R.string.not_allowed_download), -1
                        )
                        return
                    }

                    // Without a "details" entry, the click does nothing.
                    if (this.mEpisodeMethod!!.hMap.containsKey("details")) {
                        val details = this.mEpisodeMethod!!.hMap["details"]

                        val detailsObject = JSONObject(details!!)

                        if (validateUsers()) {
                            if (checksubscription(detailsObject) == true) {
                                val jsonObjectPlayBacks: JSONObject = ValidateConnectionUtils.getPlabackStreamUrl(
                                    detailsObject,
                                    "download"
                                )

                                // The method is registered under the catalog_id from the download
                                // stream object, or under "0" when that key is absent.
                                var idEpi = "0"

                                if (jsonObjectPlayBacks.has("catalog_id")) {
                                    idEpi = jsonObjectPlayBacks.getString("catalog_id")
                                }
                                POPTVApplication.mSingletonMethod.put(
                                    idEpi,
                                    this.mEpisodeMethod!!
                                )


                                if (nDialog != null) {
                                    if (nDialog!!.isShowing) {
                                        nDialog!!.cancel()
                                    }
                                }
                                nDialog!!.setCancelable(false)
                                nDialog!!.show()


                                this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                    View.GONE

                                // The thread reports through mHandler with code 112 and receives
                                // the episode holder so it can update that row.
                                serverReponseThread = ServerReponseThread(
                                    requireActivity() as Activity, detailsObject.toString(),
                                    mHandler, this.mEpisodeMethod, 112
                                )
                                serverReponseThread!!.start()
                            } else {
                                // When the subscription check fails, the row goes back to its
                                // selectable state and the progress indicator is hidden.
                                this.mEpisodeMethod!!.viewHandler.select_to_download_epi.visibility =
                                    View.VISIBLE
                                this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                    View.GONE
                            }
                        } else {
                            // The same row reset applies when validateUsers fails.
                            this.mEpisodeMethod!!.viewHandler.select_to_download_epi.visibility =
                                View.VISIBLE
                            this.mEpisodeMethod!!.viewHandler.donut_progress_tv.visibility =
                                View.GONE
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Flag value 1024 sets both the flags and the mask, so only the fullscreen bit is changed.
     */
    fun FullScreencall() {
        try {
            // 1024 = WindowManager.LayoutParams.FLAG_FULLSCREEN
            requireActivity().window.setFlags(1024, 1024)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun getMNetworkClassHandler(): NetworkClassHandler? {
        return mNetworkClassHandler
    }

    fun setMNetworkClassHandler(mNetworkClassHandler: NetworkClassHandler?) {
        this.mNetworkClassHandler = mNetworkClassHandler
    }

}
