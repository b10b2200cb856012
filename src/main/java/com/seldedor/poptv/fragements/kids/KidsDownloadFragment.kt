/*
 * Shows the signed-in user's downloaded titles for the current mode as a grid, with header buttons
 * that switch between selecting to send, selecting to delete, and starting a receive. setCatalogue
 * reads the marked titles on an IO thread, builds list entries in a second IO Single, and hands
 * them to initPopulateList on the main thread, which creates or refreshes the adapter or shows the
 * empty view. The field actionmode is set by onClick and read again by addFileToShare, and a
 * broadcast receiver registered in setup resets the adapter's action mode. Both async loads and
 * the receiver are released in onDestroyView.
 */
package com.seldedor.poptv.fragements.kids

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.liulishuo.filedownloader.FileDownloader
import com.seldedor.poptv.Adapter.MyPopzlistAdapter
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.CircleAnimationUtil
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.databinding.KidsDownFragmentBinding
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

class KidsDownloadFragment : BaseFragment2<KidsDownFragmentBinding>(KidsDownFragmentBinding::inflate) {

    /**
     * Reading .value in the initializer resolves the helper from Koin when the fragment is
     * constructed, not on first use.
     */
    private val dbHelper: DataBaseHelper = KoinJavaComponent.inject<DataBaseHelper>(DataBaseHelper::class.java).value
    var wifiManager: WifiManager? = null
    /**
     * Adapter currently bound to the grid; cleared in onDestroyView so the next view builds a new
     * one instead of reusing one tied to the old views.
     */
    var adapterList: MyPopzlistAdapter? = null
    /**
     * 1 means selecting files to send and 0 means selecting files to delete; passed to the
     * adapter's enableActionMode and checked by addFileToShare.
     */
    var actionmode = 0
    var br: BroadcastReceiver? = null
    /**
     * Copy of the adapter's current selection, replaced as a whole on every item tap.
     */
    var selecteFile: HashMap<String, JSONObject> = HashMap<String, JSONObject>()

    var serverReponseThread: ServerReponseThread? = null

    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the root the shared-element name in VIEW_NAME_HEADER_IMAGE, which
        // finishAfterTransition on the back and browse buttons can animate back.
        ViewCompat.setTransitionName(binding.root, VIEW_NAME_HEADER_IMAGE)
        // Runs before the setup calls below, which read string resources and set text.
        LocaleHelper.setLocale(requireContext(), UserPreferences.getSelectedLanguage(requireContext()))


        setHeader()
        setupView()
        setup()
        // Called last so the views are styled and wired before the async results arrive.
        setCatalogue()

        val downloadImpl = FileDownloader.getImpl()
        // When FileDownloader's service is not connected, GlobalMethod is asked to force
        // redownloads; the receiver repeats this check on every broadcast.
        if (!downloadImpl.isServiceConnected) {
            GlobalMethod.getForceReDownloads(requireContext())
        }
    }


    private fun setup() {
        // On each broadcast it clears the delete highlight, ends the adapter's action mode and
        // redraws every row.
        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, i: Intent) {
                binding.btnEdit.background = null
                if (binding.recyclerView.adapter != null) {
                    val adaper = binding.recyclerView.adapter as MyPopzlistAdapter?
                    if (adaper != null) {
                        adaper.disableActionMode()
                        adaper.notifyDataSetChanged()

                        val downloadImpl = FileDownloader.getImpl()
                        if (!downloadImpl.isServiceConnected) {
                            GlobalMethod.getForceReDownloads(requireContext())
                        }
                    }
                }
            }
        }
        // Drop any earlier registration, then always register the receiver again
        try {
            // On a first call nothing is registered yet, so unregisterReceiver throws
            // IllegalArgumentException, which is ignored, and the finally block still registers.
            requireContext().unregisterReceiver(br)
        } catch (e: IllegalArgumentException) {
        } finally {
            requireContext().registerReceiver(br, IntentFilter("com.seldedor.poptv.fragements.library"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With this null, initPopulateList on a later view creates and attaches a fresh adapter.
        adapterList = null
        try {
            // Disposing pending loads stops their callbacks from touching binding after the view
            // is gone.
            compositeDisposable.clear()
            if (br != null) {
                requireContext().unregisterReceiver(br)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setHeader() {
        binding.btnEdit.setTypeface(GlobalMethod.fontawesome(requireContext()))
        binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(requireContext()))
        binding.arrow.setOnDebounceClickListener { requireActivity().finishAfterTransition() }
        binding.arrowSetting.text = requireContext().resources.getString(R.string.downloads)
        // One asset typeface is used for both the title and the empty-state message.
        val tf: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/best_school.otf")
        binding.arrowSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        binding.arrowSetting.setTypeface(tf, Typeface.BOLD)
        // The grey circle behind the back arrow is only added on large screens.
        if (GlobalMethod.getisLarge(requireContext())) {
            binding.arrow.setBackgroundResource(R.drawable.grey_circle)
        }
        binding.messge.setTypeface(tf)
    }

    private fun setupView() {
        binding.startbrowsing.setTypeface(GlobalMethod.fontawesome(activity))

        // The string resource holds markup, so it is rendered through Html.fromHtml rather than
        // set as plain text.
        binding.messge.text = Html.fromHtml(getString(R.string.library_message))
        binding.send.setOnDebounceClickListener { onClick(binding.send) }
        binding.btnEdit.setOnDebounceClickListener { onClick(binding.btnEdit) }
        binding.receive.setOnDebounceClickListener { onClick(binding.receive) }
        binding.startbrowsing.setOnDebounceClickListener { requireActivity().finishAfterTransition() }
    }

    /**
     * The active mode is marked by a yellow circle background on its button, and the other two
     * buttons are cleared each time. Send needs an attached adapter and no peer transfer in
     * progress. Delete needs only an adapter to enter mode 0, though its button is highlighted
     * even without one.
     */
    fun onClick(v: View) {
        val id = v.id
        if (id == R.id.send) {
            if (binding.recyclerView.adapter != null ) {
                // While a transfer from a peer is running, send and receive both show a warning
                // toast instead of changing mode.
                if (!POPTVApplication.isReceiving_from_onePeer) {
                    binding.receive.background = null
                    binding.btnEdit.background = null
                    binding.send.background = context?.let { ContextCompat.getDrawable(it, R.drawable.circle_yellow_bg) }
                    actionmode = 1
                    (binding.recyclerView.adapter as MyPopzlistAdapter?)!!.enableActionMode(actionmode, requireContext().resources.getString(R.string.select_file_to_share))
                } else {
                    GlobalMethod.showCustomToastInCenter(requireActivity(), resources.getString(R.string.warning), resources.getString(R.string.download_progress), null)
                }
            }
        } else if (id == R.id.btnEdit) {
            binding.send.background = null
            binding.receive.background = null
            binding.btnEdit.background = context?.let { ContextCompat.getDrawable(it, R.drawable.circle_yellow_bg) }
            if (binding.recyclerView.adapter != null) {
                actionmode = 0
                (binding.recyclerView.adapter as MyPopzlistAdapter?)!!.enableActionMode(actionmode, requireActivity().resources.getString(R.string.select_to_delete))
            }
        } else if (id == R.id.receive) {
            if (!POPTVApplication.isReceiving_from_onePeer) {
                binding.send.background = null
                binding.btnEdit.background = null
                binding.receive.background = context?.let { ContextCompat.getDrawable(it, R.drawable.circle_yellow_bg) }
                // Receive is not handled here; it broadcasts an init_p2p action with mode "0" for
                // another component to handle.
                val intent = Intent("com.poptv.updateitems")
                intent.putExtra("action", "init_p2p")
                intent.putExtra("mode", "0")
                requireContext().sendBroadcast(intent);
                // After one second the button is enabled again and its highlight removed, so the
                // receive highlight is only momentary.
                binding.receive.handler.postDelayed({
                    binding.receive.isEnabled = true
                    binding.receive.background = null
                }, 1000)
            } else {
                GlobalMethod.showCustomToastInCenter(requireActivity(), resources.getString(R.string.warning), resources.getString(R.string.download_progress), null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Only one thread reference is kept; the old one is asked to stop through interrupt before
        // a new one is started on every onStart.
        if (serverReponseThread != null) {
            serverReponseThread?.interrupt()
            serverReponseThread = null
        }
        serverReponseThread = ServerReponseThread(null, "", null, null, 1123)
        serverReponseThread?.start()
    }

    fun setCatalogue() {
        try {
            // This is the first of two stages. The DAO query for the user's login and selected
            // mode runs on an IO thread and is observed on the main thread; both disposables go
            // into compositeDisposable.
            compositeDisposable.add(dbHelper.poptvQueryDao().getMarkedTitleSQL(UserPreferences.getUserLogin(requireContext()), UserPreferences.getCurrentSelectedMode(requireContext())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ it ->
                            if (it.size > 0) {
                                binding.blankKidsData.visibility = View.GONE
                                // The second stage turns the rows into JSON list entries off the
                                // main thread, then populates the grid on the main thread.
                                compositeDisposable.add(
                                    Single.create<ArrayList<JSONObject>> { emittor: SingleEmitter<ArrayList<JSONObject>> ->
                                        emittor.onSuccess(ControlDBHelper.getMainCategoryMyPopzList(requireContext(), it, UserPreferences.getCurrentSelectedMode(requireContext())))
                                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ libraryInfo: ArrayList<JSONObject>? -> initPopulateList(libraryInfo!!) }, { obj: Throwable -> obj.printStackTrace() }))
                            } else {
                                POPTVApplication.requestingtoDownload = 0
                                binding.blankKidsData.visibility = View.VISIBLE
                                wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                                binding.send.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                                binding.btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                            }
                        }) { obj: Throwable ->
                            obj.printStackTrace()
                            POPTVApplication.requestingtoDownload = 0
                            binding.blankKidsData.visibility = View.VISIBLE
                            wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                            binding.send.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                            binding.btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
                        })
        } catch (ex: Exception) {
            // Catches failures thrown while building the subscription, such as requireContext on a
            // detached fragment, rather than errors in the stream.
            ex.printStackTrace()
        }
    }

    /**
     * A non-empty list brightens the buttons and configures the grid, whose column count comes
     * from the column-width dimension. An empty list dims the buttons, detaches the adapter and
     * shows the empty view.
     */
    fun initPopulateList(libraryInfo: ArrayList<JSONObject>) {
        if (libraryInfo.size > 0) {
            binding.send.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.blankKidsData.visibility = View.GONE
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.setNestedScrollingEnabled(false)
            binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
            // The layout manager and over-scroll decoration are applied again on every call,
            // including plain refreshes.
            binding.recyclerView.setLayoutManager(
                GridRecyclerLayoutManager(
                    requireActivity(),
                    resources.getDimension(R.dimen.column_width_collections)
                )
            )

            OverScrollDecoratorHelper.setUpOverScroll(
                binding.recyclerView,
                OverScrollDecoratorHelper.ORIENTATION_VERTICAL
            );

            // The adapter is created once per view, and again once an empty list has detached it.
            // Later refreshes swap in the new list, so the action listener and action-mode state are kept.
            if (adapterList == null || binding.recyclerView.adapter !== adapterList) {
                adapterList = MyPopzlistAdapter(requireActivity(), libraryInfo, 1, binding.appBar)
                binding.recyclerView.setTag(adapterList)
                binding.recyclerView.setAdapter(adapterList)
                adapterList?.setActionListener(object : MyPopzlistAdapter.TitleItemActionListener {
                    // Each tap passes the adapter's full selection, so selecteFile is cleared and
                    // refilled rather than merged.
                    override fun onItemTap(imageView: ImageView, seleectedItemToDelete: HashMap<String, JSONObject>) {
                        selecteFile.clear()
                        selecteFile.putAll(seleectedItemToDelete)
                        addFileToShare(imageView, selecteFile)
                    }
                })
            } else {
                // The existing adapter receives the new list through setItemsListener and then
                // redraws all rows.
                adapterList!!.setItemsListener(libraryInfo)
                adapterList!!.notifyDataSetChanged()
            }
        } else {
            binding.send.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
            binding.btnEdit.setTextColor(ContextCompat.getColor(requireContext(), R.color.normal_font))
            binding.recyclerView.setAdapter(null)
            binding.blankKidsData.setVisibility(View.VISIBLE)
        }
    }


    /**
     * Does nothing when the selection is empty. Otherwise it flies the tapped image for 300 ms
     * toward btnEdit in delete mode; in send mode the destination stays null. The animation
     * listener ignores every event.
     */
    private fun addFileToShare(targetView: ImageView?, selectedItemToDelete: HashMap<String, JSONObject>) {
        val addfile = selectedItemToDelete.size > 0
        var destView: View? = null
        if (actionmode == 0) destView = binding.btnEdit
        val finalDestView = destView
        if (!addfile) return
        CircleAnimationUtil().attachActivity(requireActivity()).setTargetView(targetView).setMoveDuration(300).setDestView(finalDestView).setAnimationListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }).startAnimation()
    }

    override fun onLowMemory() {
        // Asks the runtime for a collection before passing the event on.
        System.gc()
        super.onLowMemory()
    }

    /**
     * Acts only on large screens. If the empty view is showing, its icon's top margin, centring
     * and height are re-read from dimension resources, which can differ per configuration.
     * Otherwise the adapter is told to adjust its layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (GlobalMethod.getisLarge(activity)) {
            if (binding.blankKidsData.visibility == View.VISIBLE) {
                val ll_params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                ll_params.setMargins(0, resources.getDimensionPixelSize(R.dimen.empty_download_top_margin), 0, 0)
                ll_params.gravity = Gravity.CENTER_HORIZONTAL
                binding.imKindsEmptyView.setLayoutParams(ll_params)
                // The height is set on the params object just attached, overriding its
                // WRAP_CONTENT height.
                binding.imKindsEmptyView.layoutParams.height = resources.getDimension(R.dimen.empty_download_icon_height).toInt()
            } else if (binding.recyclerView.adapter != null) {
                (binding.recyclerView.adapter as? MyPopzlistAdapter)?.onConfigurationChange()
            }
        }
    }

    companion object {
        /**
         * Bundle key under which getFragment stores SCREEN_NAME.
         */
        private const val EX_SCREEN = "ex_screen"
        const val VIEW_NAME_HEADER_IMAGE: String = "kidsdownload.selected.view"
        const val SCREEN_NAME: String = "kidsdownload"
        var isNotified: Boolean = false
        /**
         * Returns the class name and argument bundle, so the caller can create the fragment by
         * name.
         */
        fun getFragment(): Pair<String, Bundle> {
            val bundle = Bundle().apply { putString(EX_SCREEN, SCREEN_NAME) }
            return Pair(KidsDownloadFragment::class.java.name, bundle) }
    }

}
