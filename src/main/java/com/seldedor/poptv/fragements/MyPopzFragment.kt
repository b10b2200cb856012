/*
 * Shows the user's library of marked titles as a grid and handles delete, send and receive actions
 * on it. update loads the titles from the database on an IO thread, builds JSON rows in a second
 * background step, and initPopulateList either fills the grid or shows the empty view. The edit
 * and send buttons switch the adapter into an action mode, and item taps flow back through
 * addFileToShare to animate selections toward a badge. A broadcast receiver registered in setup
 * shows warning popups or resets every button and selection. The companion object also holds a
 * shared download gate that checks battery and storage before allowing downloads.
 */
package com.seldedor.poptv.fragements

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Adapter.MyPopzlistAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.UpdateableFragment
import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.CircleAnimationUtil
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.databinding.DndFragmentPopzBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.service.ServerReponseThread

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Inflates its layout through BaseFragment2 with the generated binding, and implements
 * UpdateableFragment so callers can trigger update to reload the library.
 */
class MyPopzFragment : BaseFragment2<DndFragmentPopzBinding>(DndFragmentPopzBinding::inflate), UpdateableFragment {

    /**
     * Resolved from Koin as soon as the fragment is constructed, so the Koin container must
     * already be started when this fragment is instantiated.
     */
    private val dbHelper: DataBaseHelper = KoinJavaComponent.inject(DataBaseHelper::class.java).value

    /**
     * Created in setup and unregistered in onDestroyView; it stays non-null after unregistering.
     */
    var br: BroadcastReceiver? = null
    var wifiManager: WifiManager? = null
    /**
     * Mirrors the adapter's current selection; it is replaced in full on each item tap and read
     * again when the badge animation ends.
     */
    var selecteFile = hashMapOf<String, JSONObject>()
    /**
     * 0 is the delete mode set by the edit button and 1 is the send mode set by the send button;
     * addFileToShare picks the animation target from this value.
     */
    var actionmode = 0
    var adapterList: MyPopzlistAdapter? = null
    /**
     * Kept so the receiver shows a new warning popup only when no earlier one is still showing.
     */
    var mAlertDialog: AppDialog? = null
    /**
     * Replaced with a fresh thread on every onStart.
     */
    var serverReponseThread: ServerReponseThread? = null


    companion object {
        /**
         * Key under which getFragment stores the screen name in the argument bundle.
         */
        private const val EX_SCREEN = "ex_screen"

        const val SCREEN_NAME = "searchscreen"
        /**
         * Shared across all instances; once set to true, nothing in this class sets it back, so
         * only the first refused download can send an alert broadcast.
         */
        var isNotified = false
        /**
         * JvmField exposes this as a plain static field to Java callers; it starts at -1.
         */
        @JvmField
        var currentIndexToDownload = -1


        /**
         * Returns the class name together with an argument bundle, so a caller can instantiate the
         * fragment by name and pass the bundle as its arguments.
         */
        fun getFragment(): Pair<String, Bundle> {
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, SCREEN_NAME)

            return Pair(MyPopzFragment::class.java.name, bundle)
        }

        /**
         * Synchronized on the companion object, so the check and the isNotified update are atomic
         * across threads. Battery is checked before storage, and either one below its threshold
         * returns false. For example, with low battery a first call with toNotify true and an
         * activity sends one "battery" broadcast and returns false; every later call returns false
         * silently because isNotified is already set.
         */
        @Synchronized
        fun isOkToDownload(actv: Activity?, toNotify: Boolean): Boolean {
            //Battery below threshold
            if (POPTVApplication.isThresholdBatteryLimit) {
                try {
                    if (!isNotified) {
                        isNotified = true
                        // A null activity or toNotify false still marks the alert as sent, so that
                        // refusal uses up the single notification.
                        if (toNotify && actv != null) {
                            actv.sendBroadcast(
                                Intent("com.poptv.updateitems").putExtra(
                                    "action",
                                    "battery"
                                ).putExtra("message", "allert")
                                    .putExtra("page", 0)
                            )
                        }
                    }
                    return false

                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            } else {
                //Remaining Memory
                try {
                    // The activity may be null here; how the helper handles null is up to
                    // GlobalMethod.
                    if (GlobalMethod.isMemmoryAvailableBelow_Threshold(actv)) {
                        try {
                            if (!isNotified) {
                                isNotified = true
                                if (toNotify && actv != null) {
                                    actv.sendBroadcast(
                                        Intent("com.poptv.updateitems").putExtra(
                                            "action",
                                            "low_storage"
                                        ).putExtra("message", "allert")
                                            .putExtra("page", 0)
                                    )
                                }
                            }
                            return false

                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }
                    }
                    // Reached only when neither the battery nor the storage threshold applies.
                    return true

                } catch (e: Exception) {
                    e.printStackTrace()
                    return true
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Applies the locale helper to the context before the superclass attach runs.
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the locale again from the user's saved language before any view text is set from
        // resources.
        LocaleHelper.setLocale(requireContext(), UserPreferences.getSelectedLanguage(requireContext()))

        // Order matters: buttons are wired first, the receiver is registered next, and the initial
        // load runs last; the empty search text is ignored by update.
        setupView()
        setup()
        update("")
        // When the download service is not connected, asks GlobalMethod to force re-downloads.
        if (!FileDownloader.getImpl().isServiceConnected) {
            GlobalMethod.getForceReDownloads(requireContext())
        }
    }

    private fun setupView() {
        with(binding) {
            // The four buttons share the typeface returned by GlobalMethod.fontawesome.
            btnEdit.typeface = GlobalMethod.fontawesome(activity)
            send.typeface = GlobalMethod.fontawesome(activity)
            receive.typeface = GlobalMethod.fontawesome(activity)
            startbrowsing.typeface = GlobalMethod.fontawesome(activity)
            // The library message string holds HTML markup, so it is rendered with Html.fromHtml
            // instead of being set as plain text.
            messge.text = Html.fromHtml(getString(R.string.library_message))
            send.setOnDebounceClickListener { onClick(send) }
            btnEdit.setOnDebounceClickListener { onClick(btnEdit) }
            receive.setOnDebounceClickListener { onClick(receive) }
            // Asks the app-wide update receiver to switch to tab page 0.
            startbrowsing.setOnDebounceClickListener {
                requireContext().sendBroadcast(
                    Intent("com.poptv.updateitems").putExtra(
                        "action",
                        "change_tab"
                    ).putExtra(
                        "page", 0
                    )
                )
            }
        }
    }

    /**
     * Dispatches on the view id. Each branch highlights the pressed button with the yellow circle
     * background and clears the other two.
     */
    fun onClick(v: View) {
        with(binding) {
            when (v.id) {
                R.id.btnEdit -> {
                    (requireActivity() as MainActivity).run {
                        // Resets the activity's selection badge, because entering a new mode
                        // starts with no selected items.
                        findViewById<TextView>(R.id.numberBadge).text = "0"
                    }
                    send.background = null
                    receive.background = null
                    btnEdit.background =
                        context?.let {
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.circle_yellow_bg
                            )
                        }
                    val adapter = recyclerView.adapter

                    // Runs only when the grid has an adapter; an empty library sets the adapter to
                    // null, so the button does nothing there.
                    adapter?.let {
                        actionmode = 0
                        (it as MyPopzlistAdapter).enableActionMode(
                            actionmode, requireActivity().resources.getString(
                                R.string.select_to_delete
                            )
                        )

                    }
                }
                R.id.send -> {
                    val adapter = recyclerView.adapter
                    adapter?.let {
                        // Send mode is blocked while a transfer from a peer is being received; a
                        // warning toast is shown instead.
                        if (!POPTVApplication.isReceiving_from_onePeer) {
                            (requireActivity() as MainActivity).findViewById<TextView>(R.id.numberBadge).text =
                                "0"
                            receive.background = null
                            btnEdit.background = null
                            send.background =
                                context?.let { ContextCompat.getDrawable(it, R.drawable.circle_yellow_bg) }
                            actionmode = 1
                            (it as MyPopzlistAdapter).enableActionMode(
                                actionmode,
                                requireContext().resources.getString(R.string.select_file_to_share)
                            )
                        } else {
                            GlobalMethod.showCustomToastInCenter(
                                requireActivity(),
                                resources.getString(R.string.warning),
                                resources.getString(R.string.download_progress),
                                null
                            )
                        }
                    }
                }
                // Unlike send, receive does not need an adapter, so it also works with an empty
                // library.
                R.id.receive -> {
                    if (!POPTVApplication.isReceiving_from_onePeer) {
                        send.background = null
                        btnEdit.background = null
                        receive.background =
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.circle_yellow_bg
                                )
                            }
                        // Mode "0" starts peer setup for receiving; addFileToShare sends the same
                        // action with mode "1" for sending.
                        requireContext().sendBroadcast(
                            Intent("com.poptv.updateitems")
                                .putExtra("action", "init_p2p")
                                .putExtra("mode", "0")
                        )
                        // After one second the button is enabled again and its highlight is
                        // cleared, so the highlight only flashes.
                        receive.handler.postDelayed({
                            receive.isEnabled = true
                            receive.background = null
                        }, 1000)

                    } else {
                        GlobalMethod.showCustomToastInCenter(
                            requireActivity(),
                            resources.getString(R.string.warning),
                            resources.getString(R.string.download_progress),
                            null
                        )
                    }

                }

            }
        }
    }


    /**
     * Clearing the disposables stops pending database callbacks from touching the binding after
     * the view is gone. Errors from unregistering are printed and ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            compositeDisposable.clear()

            br?.let {
                requireContext().unregisterReceiver(it)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Interrupts any thread left from an earlier start and starts a new ServerReponseThread with
     * the fixed arguments shown, so only one instance is kept per fragment.
     */
    override fun onStart() {
        super.onStart()
        serverReponseThread?.let {
            it.interrupt()
            serverReponseThread = null
        }
        serverReponseThread = ServerReponseThread(null, "", null, null, 1123)
        serverReponseThread?.start()

    }

    /**
     * Builds the library receiver. The "notify" action shows a warning popup with the broadcast's
     * message; any other action resets the three buttons, hides the floating action button and
     * clears the adapter's selection.
     */
    private fun setup() {

        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getStringExtra("action").equals("notify", true)) {
                    //Show POPUP
                    if (mAlertDialog == null || !(mAlertDialog!!.isShowing)) {
                        mAlertDialog = POPTVApplication.instance!!.showAlert(
                            requireActivity(),
                            getString(R.string.warning),
                            intent.getStringExtra("message"),
                            -1
                        )
                    }
                } else {
                    with(binding) {
                        receive.background = null
                        send.background = null
                        btnEdit.background = null
                        //Remove Action Button
                        (requireActivity() as MainActivity).findViewById<FrameLayout>(R.id.fab_action).visibility =
                            View.GONE
                        //adapter (My Library)
                        recyclerView.adapter?.let {
                            (it as MyPopzlistAdapter).apply {
                                // Action mode is turned off before the data-set notification, so
                                // the redraw shows items without selection state.
                                disableActionMode()
                                notifyDataSetChanged()
                                if (!FileDownloader.getImpl().isServiceConnected) {
                                    GlobalMethod.getForceReDownloads(requireContext())
                                }
                            }
                        }
                    }

                }
            }
        }

        // The finally block registers the receiver whether or not the unregister call throws.
        try {
            requireContext().unregisterReceiver(br!!)
        } catch (e: IllegalArgumentException) {
            // receiver was not registered yet
        } finally {
            requireContext().registerReceiver(br!!, IntentFilter("com.seldedor.poptv.fragements.library"))
        }
    }

    /**
     * Loads in two background steps: the DAO query gets marked titles for the logged-in user and
     * selected mode, then ControlDBHelper turns them into JSON rows for initPopulateList. An empty
     * result or a query error clears the grid, shows the empty view, resets requestingtoDownload
     * to 0 and dims the send and edit buttons.
     */
    override fun update(searchText: String) {
        try {
            with(binding) {
                compositeDisposable.add(
                    dbHelper.poptvQueryDao()
                        .getMarkedTitleSQL(
                            UserPreferences.getUserLogin(requireContext()),
                            UserPreferences.getCurrentSelectedMode(requireContext())
                        ).subscribeOn(
                            Schedulers.io()
                        ).observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe(
                            { list ->
                                if (list?.size!! > 0) {
                                    binding.blankMdata.visibility = View.GONE
                                    // The second step is added to the same disposable container,
                                    // so onDestroyView cancels both steps.
                                    compositeDisposable.add(
                                        Single.create<ArrayList<JSONObject>>(
                                            { emittor: SingleEmitter<ArrayList<JSONObject>> ->
                                                val library = ControlDBHelper.getMainCategoryMyPopzList(
                                                    requireContext(),
                                                    list,
                                                    UserPreferences.getCurrentSelectedMode(requireContext())
                                                )
                                                emittor.onSuccess(library)
                                            }).subscribeOn(Schedulers.io()).observeOn(
                                            AndroidSchedulers.mainThread()
                                        ).subscribe(
                                            { result: ArrayList<JSONObject> ->
                                                initPopulateList(result)
                                            }, { it.printStackTrace() })
                                    )
                                } else {
                                    // Setting the adapter to null here is what makes
                                    // initPopulateList build a new adapter on the next non-empty
                                    // load.
                                    recyclerView.adapter = null
                                    binding.blankMdata.visibility = View.VISIBLE
                                    POPTVApplication.requestingtoDownload = 0
                                    wifiManager = requireContext()
                                        .applicationContext
                                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                                    send.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.normal_font
                                        )
                                    )
                                    btnEdit.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.normal_font
                                        )
                                    )
                                }
                            }, {
                                // The error path repeats the empty-result path, so a failed query
                                // shows the same empty library state.
                                it.printStackTrace()
                                recyclerView.adapter = null
                                binding.blankMdata.visibility = View.VISIBLE
                                POPTVApplication.requestingtoDownload = 0
                                wifiManager = requireContext()
                                    .applicationContext
                                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                                send.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.normal_font
                                    )
                                )
                                btnEdit.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.normal_font
                                    )
                                )

                            })
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLibrayrAdapter(): MyPopzlistAdapter? = adapterList

    /**
     * A non-empty list brightens the buttons and installs a new grid layout manager with the
     * column width dimension. A new adapter is built when none exists or when the grid no longer
     * holds it, for example after the empty path set it to null; otherwise the existing adapter
     * gets the new rows and redraws. An empty list dims the buttons and shows the empty view.
     */
    fun initPopulateList(libraryInfo: ArrayList<JSONObject>) {
        with(binding) {
            if (libraryInfo.size > 0) {

                send.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                blankMdata.visibility = View.GONE

                val layoutManager = GridRecyclerLayoutManager(
                    requireActivity(),
                    resources.getDimension(R.dimen.column_width_collections)
                )

                recyclerView.setHasFixedSize(true)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
                recyclerView.layoutManager = layoutManager
                OverScrollDecoratorHelper.setUpOverScroll(
                    recyclerView,
                    OverScrollDecoratorHelper.ORIENTATION_VERTICAL
                )
                if (adapterList == null || recyclerView.adapter !== adapterList) {
                    adapterList = MyPopzlistAdapter(
                        requireActivity(),
                        libraryInfo,
                        1,
                        binding.appBar
                    )
                    // Stores the adapter as the grid's tag as well as installing it.
                    recyclerView.tag = adapterList
                    recyclerView.adapter = adapterList

                    // The listener is attached only when a new adapter is created; a reused
                    // adapter keeps the listener it already has.
                    adapterList?.setActionListener(object :
                        MyPopzlistAdapter.TitleItemActionListener {
                        override fun onItemTap(
                            imageView: ImageView,
                            seleectedItemToDelete: HashMap<String, JSONObject>
                        ) {
                            // Clearing before copying keeps this map equal to the adapter's
                            // current selection, including deselections.
                            selecteFile.clear()
                            selecteFile.putAll(seleectedItemToDelete)
                            addFileToShare(imageView, selecteFile)
                        }
                    })

                } else {
                    adapterList?.setItemsListener(libraryInfo)
                    adapterList?.notifyDataSetChanged()
                }
            } else {
                send.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                recyclerView.adapter = null
                blankMdata.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picks the animation target from actionmode: the edit button in delete mode, or the floating
     * action button in send mode. The floating button is shown only while at least one item is
     * selected, and its click starts peer setup in mode "1". The selected item flies toward the
     * target only when the count grew. For example, badge "2" with count 3 animates and then shows
     * "3", while count 1 sets "1" at once.
     */
    private fun addFileToShare(targetView: ImageView, selecteFile: HashMap<String, JSONObject>) {

        val count = selecteFile.size
        val destinationView: View = if (actionmode == 0) {
            binding.btnEdit


        } else {
            (requireActivity() as MainActivity).findViewById<FrameLayout>(R.id.fab_action)
                .apply {
                    setOnClickListener {
                        requireContext().sendBroadcast(
                            Intent("com.poptv.updateitems")
                                .putExtra("action", "init_p2p")
                                .putExtra("mode", "1")
                        )
                    }
                    visibility = if (count == 0) View.GONE else View.VISIBLE
                }
        }
        val numberBadge = (requireActivity() as MainActivity).findViewById<TextView>(R.id.numberBadge)
        val prevCount = numberBadge.text.toString()
        // Because && binds tighter than ||, an empty badge with a positive count animates without
        // parsing the badge text.
        if (TextUtils.isEmpty(prevCount) && count > 0 ||
            Integer.parseInt(prevCount) < count
        ) {
            CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView)
                .setMoveDuration(300).setDestView(destinationView)
                .setAnimationListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Reads the map size when the animation ends; the map is the fragment's
                        // shared selection, so taps during the 300 ms flight are reflected.
                        numberBadge.text = "${selecteFile.size}"
                    }
                }).startAnimation()
        } else {
            numberBadge.text = "$count"
        }
    }

    override fun onLowMemory() {
        // Requests garbage collection before passing the callback to the superclass.
        System.gc()
        super.onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only large screens are adjusted; the large-screen check is done by GlobalMethod.
        if (GlobalMethod.getisLarge(activity)) {
            // Rebuilds the empty-view image's layout with the top margin and icon height from
            // dimension resources that match the new configuration, centred horizontally.
            if (binding.blankMdata.visibility == View.VISIBLE) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    0, resources.getDimensionPixelSize(
                        R.dimen.empty_download_top_margin
                    ), 0, 0
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                binding.imLibEmptyView.layoutParams = params
                binding.imLibEmptyView.layoutParams.height =
                    resources.getDimension(R.dimen.empty_download_icon_height).toInt()

            }
            // The adapter is told about the change on large screens even when the empty view is
            // hidden.
            adapterList?.onConfigurationChange()
        }
    }

}
