package com.seldedor.poptv.fragements.kids

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.RectF
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.Adapter.ListAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.MarkToDownload
import com.seldedor.poptv.databinding.VideoDetailsBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.service.ServerReponseThread
import io.reactivex.processors.PublishProcessor
import java.util.ArrayList
import java.util.HashMap
import kotlin.Lazy
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class DetailsFragment : BaseFragment2<VideoDetailsBinding>(VideoDetailsBinding::inflate),
    NetworkInterface {

    /**
     * This uses "0" as the unset id, matching the "0" default used for catalog_publish_id when a
     * row lacks that key.
     */
    var catalog_published_id = "0"
    var intent_catalog_id = ""


    private var isRestrcited = false
    var vDetails: JSONObject = JSONObject()
    private var json_userinfo: JSONObject? = null


    var wifiManager: WifiManager? = null


    private var isCancel = false
    private var initAppDiagloue: AppDialog? = null
    private var counter = 0

    private var bannerImage: String? = null
    private var startDateTimeOnScreen: String = ""
    var params = HashMap<String, String>()
    private var serverReponseThread: ServerReponseThread? = null
    private var videoUrl: String? = null


    private var parceableIntentClass: ParceableIntentClass? = null

    private val paginator = PublishProcessor.create<Pair<String, HashMap<String, String>>>()

    private var mNetworkClassHandler: NetworkClassHandler? = null
    private var mEpisodeMethod: SingletonMethod? = null
    private var mPlayBackActionUtils: PlayBackActionUtils? = null


    private lateinit var mPlaybackViewModel: PlaybackViewModel
    private lateinit var mTitlesViewModel: Lazy<TitlesViewModel>

    private val mUserInfoViewModel: UserInfoViewModel by inject()

    private var mHandler: Handler
    private var swipeToDismissTouchHelper: ItemTouchHelper

    init {
        mPlaybackViewModel = KoinJavaComponent.inject(PlaybackViewModel::class.java).value
        mTitlesViewModel = KoinJavaComponent.inject(
            TitlesViewModel::class.java
        )

        // Setup handlers, to communicate with thread
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            // @Synchronized locks on this handler object, so calls to handleMessage run one at a
            // time. All of them arrive on the main looper anyway.
            @Synchronized
            override fun handleMessage(msg: Message) {
                // Any message clears isFirstTime, including message codes that match neither
                // branch below.
                isFirstTime = false
                // Code 1383 expects msg.obj to be a JSONObject. A different type throws
                // ClassCastException, which is caught and only printed.
                if (msg.what == 1383) {
                    try {
                        // A progress dialog that is already showing is cancelled and then shown
                        // again as cancellable, so the confirmation step starts from a fresh,
                        // dismissible dialog.
                        if (nDialog != null) {
                            if (nDialog!!.isShowing) {
                                nDialog!!.cancel()
                            }
                            nDialog!!.setCancelable(true)
                            nDialog!!.show()
                        }
                        initiateDownload_Confirmation(msg.obj as JSONObject)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else if (msg.what == 1384) {
                    try {
                        if (nDialog != null) {
                            if (nDialog!!.isShowing) {
                                nDialog!!.cancel()
                            }
                        }
                        // nDialog is force-unwrapped outside the null check. When nDialog is null,
                        // this throws before the alert is shown, and the exception is only
                        // printed.
                        nDialog!!.setCancelable(true)
                        POPTVApplication.getInstance()?.showAlert(
                            requireContext(),
                            resources.getString(R.string.device_configue_titleerror),
                            msg.obj as String, -1
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        //to catch when the movie is swiped in recycler view
        swipeToDismissTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {

            //show half line view with delete icon to enable delete action
            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Every drawing step sits in one try block, so a stale adapter position or a
                // detached fragment only prints a stack trace and the frame is drawn without the
                // action view.
                try {
                    val adapter = binding.recyclerView.adapter as ListAdapter?
                        ?: return
                    if (actionState === ItemTouchHelper.ACTION_STATE_SWIPE) {
                        GlobalMethod.write("DX--" + dX + "---dY---" + dY + "--actionState-" + actionState + "=---isCurrentlyActive--" + isCurrentlyActive)

                        // Get RecyclerView item from the ViewHolder
                        val itemView: View = viewHolder.itemView
                        // The action strip spans a third of the swipe distance from the right
                        // edge. For example, a row with right = 1080 swiped by dX = -300 gets a
                        // strip running from 980 to 1080.
                        val background = RectF(
                            itemView.right + dX / 3,
                            itemView.top.toFloat(),
                            itemView.right.toFloat(),
                            itemView.bottom.toFloat()
                        )
                        val inflater =
                            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val swipeView: View = inflater.inflate(R.layout.view_swipe_action, null)
                        val action_line: LinearLayout = swipeView.findViewById(R.id.action_line)
                        action_line.setClickable(true)
                        // Positions are stored as decimal strings, not ints, so every lookup and
                        // removal must convert bindingAdapterPosition with toString or string
                        // concatenation first.
                        val swiped_posision: ArrayList<String?>? = adapter.swiped_posision
                        // A position already listed in swiped_posision hides the action line, so
                        // the strip is not drawn twice for a row that is already in the swiped
                        // state.
                        if (swiped_posision != null && swiped_posision.contains(viewHolder.bindingAdapterPosition.toString())) {
                            action_line.setVisibility(View.GONE)
                        } else {
                            action_line.setVisibility(View.VISIBLE)
                        }
                        val `object` = adapter.getItem(viewHolder.bindingAdapterPosition)
                        if (`object` != null) {
                            // A row without catalog_publish_id is looked up as "0", which decides
                            // whether the delete action is drawn.
                            var catalog_publish_id = "0"
                            if (`object`.has("catalog_publish_id")) catalog_publish_id =
                                `object`.getString("catalog_publish_id")
                            val visual = swipeView.findViewById<View>(R.id.visual) as TextView
                            val mute_unmute = swipeView.findViewById<View>(R.id.mute_unmute) as TextView
                            val list = ControlDBHelper.getFilmPartList(
                                requireContext(),
                                catalog_publish_id
                            )
                            // Only titles with at least one stored film part get the trash icon
                            // and delete label, since nothing can be deleted otherwise.
                            if (list.size > 0) {
                                visual.setTypeface(GlobalMethod.fontawesome(requireContext()))
                                visual.setText(requireContext().getResources().getString(R.string.trash_io))
                                mute_unmute.setText(requireContext().getResources().getString(R.string.i_delete))
                                // Call measure and layout to give the view the same width and height as the RecyclerView
                                swipeView.measure(
                                    View.MeasureSpec.getSize(swipeView.measuredWidth),
                                    View.MeasureSpec.getSize(swipeView.measuredHeight)
                                )
                                swipeView.layout(
                                    0,
                                    0,
                                    Math.round(background.width()),
                                    Math.round(background.height())
                                )
                                // The canvas is saved here but never restored in this method, so
                                // the translate below still applies to whatever is drawn on this
                                // canvas later.
                                c.save()
                                // Translate the canvas to the corner of the swiped item and draw the view
                                c.translate(background.left, background.top)
                                swipeView.draw(c)
                                // The item itself is moved by dX / 3.3, slightly less than the
                                // strip width of dX / 3, so the drawn action view stays uncovered.
                                // This call runs only when the title has film parts, so other rows
                                // do not follow the finger at all.
                                super.onChildDraw(
                                    c,
                                    recyclerView,
                                    viewHolder,
                                    dX / 3.3f,
                                    dY,
                                    actionState,
                                    isCurrentlyActive
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            }

            // Returning false turns drag moves off, so only swipes are handled.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Use this for up-and-down moves - not needed for a delete.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // This is called when the item is completely swiped away.
                try {
                    val adapter = binding.recyclerView.adapter as ListAdapter?
                        ?: return
                    val swiped_posision: ArrayList<String?>? = adapter.swiped_posision
                    // A left swipe records the position only when the title has film parts. Any
                    // other direction clears it, so swiping back undoes the swiped state.
                    if (direction === ItemTouchHelper.LEFT) {
                        // left swipe: remember the position when the title has downloaded parts
                        run {
                            val `object` = adapter.getItem(viewHolder.bindingAdapterPosition)
                            if (`object` != null) {
                                var catalog_publish_id = "0"
                                if (`object`.has("catalog_publish_id")) catalog_publish_id =
                                    `object`.getString("catalog_publish_id")
                                val list = ControlDBHelper.getFilmPartList(
                                    requireContext(),
                                    catalog_publish_id
                                )
                                if (list.size > 0) {
                                    // swiped_posision is force-unwrapped here, unlike the other
                                    // branch. A null list throws and the exception is caught and
                                    // printed below.
                                    if (!swiped_posision!!.contains("" + viewHolder.bindingAdapterPosition)) {
                                        swiped_posision.add("" + viewHolder.bindingAdapterPosition)
                                    }
                                }
                                // notifilist is called even when nothing was added, so the swiped
                                // row is redrawn after any left swipe.
                                adapter.notifilist(viewHolder.bindingAdapterPosition)
                            }
                        }
                    } else {
                        if (swiped_posision != null) {
                            if (swiped_posision.contains("" + viewHolder.bindingAdapterPosition)) {
                                swiped_posision.remove("" + viewHolder.bindingAdapterPosition)
                            }
                        }
                        adapter.notifilist(viewHolder.bindingAdapterPosition)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    var nDialog: ProgressDialog? = null


    private var fileTempPath: String = ""

    var isLaunchPlayeback = false
        private set


    var VideoTitleName = ""
    var TAB_SELECTED: String = "0"

    private var isClickedForDownload = false
    var Video_PLayList: List<MarkToDownload> = ArrayList()
    var titleID: String = ""
    var PlayBackType: String = "movie"
    var PlayBack_action: String = "movie"
    var isFirstTime = false
    private var mUniversalImageDownloader = UniversalImageDownloader()

    private var frontPath = ""

    private var season_id = ""
    private var playBackTitletype = "details"


    /**
     * -1 means no series is selected.
     */
    private var isSelectedSeries = -1
    var seasonArray: JSONArray = JSONArray()
    var lp_port: LinearLayout.LayoutParams? = null
    var lp_land: LinearLayout.LayoutParams? = null
    private val mYourBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.hasExtra("action") && intent.getStringExtra("action").equals(
                        "replay",
                        true
                    )
                ) {
                    // A restricted title stops the replay refresh before any list update or
                    // network request.
                    if (isRestrcited()) {
                        return
                    }

                    binding.recyclerView.adapter?.let { if (it is ListAdapter) it.notifyDataSetChanged() }

                    // Details that already hold total_run_time count as loaded, so they are shown
                    // again without a new request.
                    if (vDetails != null) {
                        if (vDetails.has("total_run_time")) {
                            proceedMovieInfoDisplay(vDetails)
                            return
                        }
                    }

                    // With no network, an alert is shown that finishes the activity, and no
                    // details request is made.
                    if (!GlobalMethod.isNetworkAvailable(requireActivity())) {
                        POPTVApplication.getInstance()?.showAlertFinishActivity(
                            requireActivity() as Activity,
                            resources
                                .getString(R.string.warning), resources
                                .getString(R.string.network_connection), -1
                        )
                        return
                    }
                    requestTitleDetails()

                } else if (intent.hasExtra("action") && intent.getStringExtra("action").equals(
                        "watch_party_created",
                        true
                    )
                ) {
                    try {
                        // The synopsis is refreshed and downloads are started again before the
                        // reminder broadcast, so listeners of com.poptv.updateitems see updated
                        // state.
                        updateSynopsis(vDetails)

                        GlobalMethod.reInitiateDownload(requireContext())

                        // The application's actviity reference is set to this fragment's activity
                        // before the broadcast is sent.
                        POPTVApplication.actviity = requireActivity() as Activity?

                        val mIntent = Intent("com.poptv.updateitems")
                        mIntent.putExtra("action", "remind_watch_party")
                        mIntent.putExtra("message", "Remind")
                        requireContext().sendBroadcast(mIntent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val WATCH_PARTY = 2214

    companion object {
        private const val EX_SCREEN = "ex_screen"
        private const val EX_SCREEN_DATA = "jsonparcedata"
        const val SCREEN_NAME = "titledetailscreen"
        const val VIEW_ACTION_BAR = "com.play_watch_download.transsionsview"
        const val VIEW_NAME_HEADER_IMAGE = "com.details.transsionsview"
        /**
         * clickedID lives in the companion object, so it is shared by every DetailsFragment
         * instance. -1 means nothing has been clicked.
         */
        private var clickedID = -1
    }

}
