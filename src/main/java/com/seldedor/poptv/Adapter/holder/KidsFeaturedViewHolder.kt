/*
 * Binds the kids-mode featured banner row. It subscribes to the section's featured item stream,
 * turns the first published entry into a JSONObject, sizes the banner from the screen height,
 * loads a poster and fills in rating, year, run time and category. The JSONObject is stored as the
 * tag of the download button, and every click path (watch list, play, download, details) reads it
 * back from there; catalog_publish_id, owner_id, selectedTitle and PlayBackType are cached fields
 * filled during binding. Play and download go through KidsHomeFragment.clickedID and
 * userActionDownloadsWatch, and PlayBackActionUtils reports back through mHandler, which leads to
 * initiateDownload_Confirmation. When the device can authenticate, the exit button asks for a
 * biometric or the device credential before leaving kids mode.
 */
package com.seldedor.poptv.Adapter.holder

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState
import com.seldedor.poptv.ViewModel.TitleLocalListChanges
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.NetworkState
import com.seldedor.poptv.core.Utils.PlayBackActionUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.data.model.model.HomeSectionUIModel
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.databinding.KidsFeaturedRowBinding
import com.seldedor.poptv.fragements.HomeFragment
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.fragements.kids.KidsDownloadFragment
import com.seldedor.poptv.fragements.kids.KidsHomeFragment
import com.seldedor.poptv.fragements.kids.KidsSearchFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.uiactivity.PlayBackActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one featured row and the view models it reads from. activity is used for dialogs,
 * resources and starting screens, while viewGroup's context launches fragment screens and sends
 * broadcasts.
 */
open class KidsFeaturedViewHolder(val  activity: Activity, inlifecycleOwner:LifecycleOwner, private val  mUserInfoViewModel: UserInfoViewModel , private val mTitlesViewModel: TitlesViewModel, private val mPlaybackViewModel: PlaybackViewModel,
                               private val viewGroup: ViewGroup, row: View) : RecyclerView.ViewHolder(row) {

    /**
     * Lets an adapter pass a generated binding; only its root view is kept, and the row's views
     * are looked up again through FeaturedRowViews.
     */
    constructor(activity: Activity, inlifecycleOwner: LifecycleOwner, mUserInfoViewModel: UserInfoViewModel, mTitlesViewModel: TitlesViewModel, mPlaybackViewModel: PlaybackViewModel,
                viewGroup: ViewGroup, viewBinding: KidsFeaturedRowBinding) : this(activity, inlifecycleOwner, mUserInfoViewModel, mTitlesViewModel, mPlaybackViewModel, viewGroup, viewBinding.root)

    // The kids and the regular featured rows share these views; FeaturedViewHolder binds the latter.
    private val viewBinding = FeaturedRowViews(row)

    /**
     * Created anew on every bindView call, so userActionDownloadsWatch must not run before the
     * first bind or the lateinit access throws.
     */
    lateinit var  mPlayBackActionUtils  : PlayBackActionUtils
    /**
     * The LiveData observers in setMyList are tied to this owner, so they stop when it is
     * destroyed.
     */
    var inlifecycleOwner: LifecycleOwner = inlifecycleOwner

    /**
     * Recreated in bindView together with requestManager; the poster load in
     * setFeaturedBannerImagePoster uses both.
     */
    var mImageLoadUtils: ImageLoadUtils? = null
    var requestManager: RequestManager? = null
    /**
     * Set from the first publish_content entry once the stream delivers. While it is non-null and
     * no POPTV server is listed, bindView does not subscribe again.
     */
    var featured_data:JSONObject? = null
    /**
     * One LayoutParams instance is shared by featuredImage and coverflow, so both get the same
     * height.
     */
    var lp_port: FrameLayout.LayoutParams? = null
    var selectedTitle:String? = ""
    var titleID = ""
    /**
     * optString yields an empty string when owner_id is missing, and that turns off event tracking
     * in initiateDownload_Confirmation; the play path may set it to null instead.
     */
    var owner_id: String? = ""
    /**
     * Defaults to "0" when the entry has no catalog_publish_id. It is the key for download
     * records, watch-list lookups and the SingletonMethod map.
     */
    var catalog_publish_id: String? = ""
    /**
     * Filled from the entry's type; a value of series is reported as episode in download tracking.
     */
    var PlayBackType= ""

    /**
     * Bound to the main looper, so messages are handled on the UI thread; PlayBackActionUtils is
     * given this handler and posts messages 1384 and 1383 to it.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // For 1384 the message object must be a String, which is shown as the body of an
                // alert.
                1384 -> POPTVApplication.instance!!.showAlert(activity,
                    activity.getString(R.string.device_configue_titleerror), msg.obj as String,
                    R.drawable.warning
                )

                // For 1383 the object must be a JSONObject describing the title to download; any
                // other type throws ClassCastException on the main thread.
                1383 -> initiateDownload_Confirmation(msg.obj as JSONObject)
            }
        }
    }

    /**
     * Called for each bind. It rebuilds the image loader, the Glide manager and
     * PlayBackActionUtils before anything reads them.
     */
    fun bindView(homeSectionUIModel: HomeSectionUIModel) {
        mImageLoadUtils = ImageLoadUtils(activity)
        requestManager = GlideApp.with(activity)
        mPlayBackActionUtils   = PlayBackActionUtils(activity, activity,null,mHandler)
        /* Validate the current POPTV Server Mode */
        if (featured_data != null && ValidateConnectionUtils.lPopTvServer.size <= 0) {
            // When data is already held and the server list is empty, only the image is redrawn;
            // no subscription is made and the search, downloads and exit buttons keep whatever
            // listeners they had.
            viewBinding.featuredImage.invalidate()
        } else {

            // Work runs on the IO scheduler and results arrive on the main thread, because the
            // callbacks touch views; a null stream means nothing is subscribed.
            homeSectionUIModel.featuredItem?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnError {
                    it.printStackTrace()
                    // Hiding the action bar on error keeps the play, download and watch-list
                    // buttons off screen when there is no title behind them.
                    viewBinding.featuredActions.visibility = View.INVISIBLE
                }
                ?.subscribe({
                    // The emitted model is serialized back to JSON with Gson so org.json can walk
                    // publish_content; a response containing an HTML doctype is treated as no
                    // data.
                    val respose: String = Gson().toJson(it)
                    if (!TextUtils.isEmpty(respose) && !respose.contains("<!DOCTYPE")) {
                        val root = JSONObject(respose)
                        // getJSONArray throws if publish_content is missing, which reaches the
                        // subscribe error callback and hides the actions.
                        val jsonArray: JSONArray = root.getJSONArray("publish_content")
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Only the first published entry is featured; any others are ignored.
                            val jsonObject: JSONObject = jsonArray.getJSONObject(0);
                            if (jsonObject != null) {
                                featured_data = jsonObject
                                setFeaturedItemsLayoutParam(jsonObject, viewBinding)
                            }
                        }
                        // Runs after the parse, so the actions stay hidden only when no entry has
                        // ever been stored, including on a rebind.
                        if (featured_data == null) {
                            viewBinding.featuredActions.visibility = View.INVISIBLE
                        }
                    }
                }, {
                    it.printStackTrace()
                    viewBinding.featuredActions.visibility = View.INVISIBLE
                })
            // Search opens in a single-fragment screen, with this button as the shared element
            // under the name the search screen expects.
            viewBinding.icSearchBtn?.setOnDebounceClickListener {

                SingleFragmentActivity.launch(
                    viewGroup.context, "searchscreen", KidsSearchFragment.getFragment(),
                    arrayOf<Pair<View, String>>(Pair(viewBinding.icSearchBtn!!,"searchscreen.selected.view")))
            }
            // Downloads open the same way, with their own shared-element name.
            viewBinding.icDownloadsBtn?.setOnDebounceClickListener {
                SingleFragmentActivity.launch(
                    viewGroup.context,  "kidsdownload", KidsDownloadFragment.getFragment(),
                    arrayOf<Pair<View, String>>(Pair(viewBinding.icDownloadsBtn!!,"kidsdownload.selected.view")))
            }

            viewBinding.icExitBtn?.setOnDebounceClickListener {
                // Weak or strong biometrics and the device credential are checked together; any
                // one of them is enough for the exit prompt to be shown.
                var canAuthenticate = androidx.biometric.BiometricManager.from(activity)
                    .canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK or
                            androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG or
                            androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                if (canAuthenticate == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS)
                    biomatrixPrompt(viewGroup.context)
                else {
                    // With no way to authenticate, kids mode is left at once.
                    mUserInfoViewModel.getExitToNormal(activity)
                }

            }

        }
    }
    /**
     * Asks the user to confirm with a biometric or the screen lock before leaving kids mode.
     * Success calls getExitToNormal; other outcomes keep the user in kids mode, except for the one
     * error code handled below.
     */
    private fun biomatrixPrompt(context: Context) {
        val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The platform BiometricPrompt exists from API 29; older devices fall back to the keyguard
        // confirmation screen.
        if (Build.VERSION.SDK_INT >= 29) {
            val biometricPrompt:BiometricPrompt =
            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 the allowed authenticators, including the device credential, are
                // given directly.
                BiometricPrompt.Builder(context)
                    .setTitle(context.resources.getString(R.string.continue_phone_security))
                    .setDescription(context.resources.getString(R.string.kids_exit_messge))
                    .setConfirmationRequired(true)
                    .setAllowedAuthenticators(
                        BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.BIOMETRIC_STRONG or
                                BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    )
                    .build()
            } else {
                // On API 29 setAllowedAuthenticators is not available, so
                // setDeviceCredentialAllowed lets a PIN, pattern or password stand in.
                BiometricPrompt.Builder(context)
                    .setTitle(context.resources.getString(R.string.continue_phone_security))
                    .setDescription(context.resources.getString(R.string.kids_exit_messge))
                    .setConfirmationRequired(true)
                    .setDeviceCredentialAllowed(true)
                    .build()
            }
            val cancellationSignal = CancellationSignal()
            // If this signal is cancelled, a centered warning toast is shown.
            cancellationSignal.setOnCancelListener {
                GlobalMethod.showCustomToastInCenter(
                    activity, context.getString(R.string.warning),
                    context.getString(R.string.cancel_purchase_request), null
                )
            }
            // Callbacks arrive on the main thread through this executor, so they may touch the UI
            // and the view model directly.
            val executor = ContextCompat.getMainExecutor(context)

            val callback: BiometricPrompt.AuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    print("SecuritySetupActivity.onAuthenticationError ")
                    println("@Biometric errorCode = [" + errorCode + "], errString = [" + errString + "]")
                    // Only error code 11 exits kids mode; every other error, such as the user
                    // dismissing the prompt, leaves the user where they are.
                    if (errorCode.toString() == "11") {
                        mUserInfoViewModel.getExitToNormal(activity)
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    print("SecuritySetupActivity.onAuthenticationSucceeded")
                    println("@Biometric result = [" + result + "]")
                    // A successful biometric or credential check switches back to normal mode.
                    mUserInfoViewModel.getExitToNormal(activity)
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                    super.onAuthenticationHelp(helpCode, helpString)
                    print("SecuritySetupActivity.onAuthenticationHelp ")
                    println("@Biometric helpCode = [" + helpCode + "], helpString = [" + helpString + "]")
                }

                // A single failed attempt keeps the prompt open and changes nothing.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    print("SecuritySetupActivity.onAuthenticationFailed ")
                }
            }
            biometricPrompt.authenticate(cancellationSignal, executor, callback)
        } else {
            // Returns null when no secure lock screen is set.
            val intent: Intent? = keyguardManager.createConfirmDeviceCredentialIntent(
                context.resources.getString(R.string.continue_phone_security),
                context.resources.getString(R.string.kids_exit_messge)
            )
            intent?.apply {
                // The result returns to the activity under REQUEST_CODE_FOR_EXIT, where the exit
                // is handled; with no intent the exit happens immediately.
                activity.startActivityForResult(this, KidsHomeFragment.REQUEST_CODE_FOR_EXIT);
            } ?: mUserInfoViewModel.getExitToNormal(activity)
        }

    }

    /**
     * set the featured item size, banner image and item details
     */
    private fun setFeaturedItemsLayoutParam(json:JSONObject,itemView: FeaturedRowViews) {
        // Sizes the banner and loads the poster, then always binds the details through finally,
        // even if sizing or image loading throws.
        try {

            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val screenProportion = 1.8;
            // getIdentifier returns 0 when the dimen is not found, and getDimensionPixelSize then
            // throws; that skips sizing and the poster, but the details are still bound.
            val resId: Int = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            val contentTopMargin: Int = activity.getResources().getDimensionPixelSize(resId);
            // Height is the screen height plus the navigation bar height times 1.8. For a 1920 px
            // screen and a 126 px bar this gives 1920 + 226.8 = 2146.8.
            val heightNEW: Double = (displayMetrics.heightPixels + contentTopMargin * screenProportion).toFloat().toDouble();

            // Tablets use 0.4 of that height in portrait (858 px in the example) and 0.7 in
            // landscape (1502 px).
            if (GlobalMethod.getisLarge(activity)) {
                if (GlobalMethod.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
                    setLayoutParams(itemView,(0.4 * heightNEW).toInt());
                } else {
                    setLayoutParams(itemView,(0.7 * heightNEW).toInt());
                }
            } else {
                // Phones take 0.72 of the height (1545 px in the example), or 0.83 below Lollipop.
                val dimesionPixSite = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    (0.83 * heightNEW).toInt()
                } else {
                    (0.72 * heightNEW).toInt()
                }
                setLayoutParams(itemView,dimesionPixSite);
            }
            setFeaturedBannerImagePoster(json,itemView);
        } catch (e: Exception) {
            e.printStackTrace();
        } finally {
            setFeaturedItems(json);
        }
    }
    /**
     * The dp parameter is a pixel height and is applied as it is, without conversion.
     */
    private fun setLayoutParams(itemView: FeaturedRowViews, dp: Int) {
        lp_port = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp);
        itemView.featuredImage.setLayoutParams(lp_port);
        itemView.coverflow.setLayoutParams(lp_port);
    }
    /**
     * Picks the poster path by device and orientation and loads it over a placeholder; any
     * exception is printed and the placeholder stays.
     */
    private fun setFeaturedBannerImagePoster(json: JSONObject, itemView: FeaturedRowViews) {
        try {

            // The JSON is stored on the download button as the tag the click handlers read back.
            itemView.downloadV.setTag(json);

            var image: String? = null;

            // Tablets try the landscape or portrait carousel image first, then
            // carousel_image_website, then carousel_image; phones use carousel_image directly.
            if (GlobalMethod.getisLarge(viewGroup.context)) {
                if (GlobalMethod.getOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
                    image = if (json.has("carousel_image_tb_h") && !json.isNull("carousel_image_tb_h") && !TextUtils.isEmpty(json.getString("carousel_image_tb_h"))) {
                        json.getString("carousel_image_tb_h").trim { it <= ' ' }
                    } else
                        null
                } else {

                    image = if (json.has("carousel_image_tb_v") && !json.isNull("carousel_image_tb_v") && !TextUtils.isEmpty(json.getString("carousel_image_tb_v"))) {
                        json.getString("carousel_image_tb_v").trim { it <= ' ' }
                    } else
                        null

                }

                // Values shorter than five characters count as missing. For example, a landscape
                // tablet with an empty carousel_image_tb_h and a long carousel_image_website loads
                // the website image.
                if (TextUtils.isEmpty(image) || image!!.length < 5) {
                    image = if (json.has("carousel_image_website") && !json.isNull("carousel_image_website") && json.getString("carousel_image_website").length > 5) {
                        json.getString("carousel_image_website").trim { it <= ' ' }
                    } else
                        null
                }

                if (TextUtils.isEmpty(image) || image!!.length < 5) {
                    // getString throws when carousel_image is absent, which ends this method
                    // through the catch.
                    image = json.getString("carousel_image").trim { it <= ' ' }
                }
            } else {

                image = json.getString("carousel_image").trim { it <= ' ' }

            }
            itemView.featuredImage.invalidate();
            // The placeholder is set first so that a recycled row's old poster is not shown while
            // the new one loads.
            itemView.featuredImage.setImageResource(R.drawable.defaultthumb);
            if (!TextUtils.isEmpty(image) && image!!.length > 5) {
                itemView.featuredImage.requestLayout();

                // The path is mapped through UrlUtils.getFinalCDNURL, with an empty string when
                // that returns null; the raw path is passed along as well.
                mImageLoadUtils?.setHostpotCloudImageInDisplayer(requestManager!!,
                    UrlUtils.getFinalCDNURL(image) ?: "", itemView.featuredImage,
                    R.drawable.defaultthumb, image)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }
    /**
     * Prepares and announces a download after PlayBackActionUtils asks for one through mHandler.
     * The finally block always broadcasts the scan action and restarts the download queue, even
     * when tracking throws.
     */
    fun initiateDownload_Confirmation(  jsonObject: JSONObject?) {
        try {
            /*More than one downloads side by side*/
            if (jsonObject != null && jsonObject.has("content_play_info")) {
                // Earlier progress and SingletonMethod entries for the same catalog_id are dropped
                // so the new download starts fresh; without a catalog_id the key "0" is used.
                val url_path_DATA: JSONObject = ValidateConnectionUtils.getPlabackStreamUrl(
                    jsonObject, "download"
                )

                val singleton_id =
                    if (url_path_DATA.has("catalog_id")) url_path_DATA.getString("catalog_id") else "0"

                if (POPTVApplication.mSingletonMethod.containsKey(singleton_id)) {
                    POPTVApplication.mSingletonMethod.remove(singleton_id)
                }

                if (POPTVApplication.manage_percentage_download.containsKey(singleton_id)) {
                    POPTVApplication.manage_percentage_download.remove(singleton_id)
                }
            }

            // The application keeps this activity as the current one; the network alert in
            // userActionDownloadsWatch is shown on it.
            POPTVApplication.actviity = activity

            // A SingletonMethod with no handlers and position 0 is registered under
            // catalog_publish_id only if none exists; a null id registers nothing.
            if (!POPTVApplication.mSingletonMethod.containsKey(catalog_publish_id)) {
                val mSingletonMethod = SingletonMethod()
                mSingletonMethod.handler = null
                mSingletonMethod.viewHandler = null
                mSingletonMethod.fileType = PlayBackType
                mSingletonMethod.position = 0
                catalog_publish_id?.let {
                    POPTVApplication.mSingletonMethod[it] = mSingletonMethod
                }
            }
            /* Event tracking for the download */
            if (selectedTitle != null && !TextUtils.isEmpty(owner_id)) {
                // The event is sent only when a title is known and owner_id is non-empty. Genre,
                // actor, director and tags come from the download JSON through ControlDBHelper.
                val params = Bundle().apply {
                    putString("section", activity.getString(R.string.download))
                    putString("event_date_time", GlobalMethod.getAPIDate())
                    putString("item_id", catalog_publish_id ?: "")
                    putString(
                        "content_type",
                        if (PlayBackType.equals("series", true)) "episode" else PlayBackType
                    )
                    putString("OwnerID", owner_id)
                    putString("content", selectedTitle)
                    putString(
                        "genre", ControlDBHelper.getTypedValues(
                            jsonObject,
                            "category_name"
                        )
                    )
                    putString(
                        "actor", ControlDBHelper.getTypedValues(
                            jsonObject,
                            "actor_name"
                        )
                    )
                    putString(
                        "director", ControlDBHelper.getTypedValues(
                            jsonObject,
                            "director_name"
                        )
                    )
                    putString(
                        "tags", ControlDBHelper.getTypedValues(
                            jsonObject,
                            "tags"
                        )
                    )
                }
                // Recorded as select_content, with the download section name.
                POPTVApplication.instance!!.trackEvent("select_content", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This broadcast goes out before reInitiateDownload restarts the download queue.
            val intent: Intent =
                Intent().setAction("android.poptv.action.SCAN_WIFIVIEW")
            activity.sendBroadcast(intent)
            GlobalMethod.reInitiateDownload(activity)
            try {

                // The success toast is broadcast on Wi-Fi or when mobile-data downloads are
                // allowed; otherwise a mobile-data dialog is shown.
                if (NetworkState.isWifiConnected(false) || NetworkState.isDownloadsActiveInMobileData) {
                    val messageIntent = Intent("com.poptv.updateitems")
                        .apply {
                            putExtra("action",
                                "show_custom_toast"
                            )
                            putExtra("title",
                                activity.getString(R.string.dwnld_title)
                            )
                            if (jsonObject != null) {
                                // The incoming JSON is changed in place to carry the toast type
                                // and local message before it is sent as message_json.
                                jsonObject.put("toast_type", "1")
                                jsonObject.put("local_msg",
                                    activity.getString(R.string.dwn_msg)
                                )
                                putExtra("message_json", jsonObject.toString())
                            }
                        }
                    viewGroup.context.sendBroadcast(messageIntent)
                } else {
                   // The dialog is stored on KidsHomeFragment so that it can be reached later.
                   KidsHomeFragment.cellularRemindConnect = GlobalMethod.showAlertMobileDataUsage(
                            activity, -1, activity.resources?.getString(R.string.dwnld_title),
                            activity.resources?.getString(R.string.title_mark_offline)
                        )

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles the featured row's buttons by view id; each path reads the current title from the
     * download button's tag, which setFeaturedItems sets.
     */
    fun onClick(id:Int){
        when (id) {
            R.id.add_watch_list_lin -> {
                // Guests, matched exactly on guest, get the sign-in popup and nothing else
                // happens.
                if (mUserInfoViewModel.getUserLoginStatus().equals("guest", false)) {
                    CustomeDialouge.appDialog =
                        CustomeDialouge.showSinginPopUp(
                            viewGroup.context,
                            activity.getResources().getString(R.string.msg_signin_popup),
                            activity.getResources().getString(R.string.already_subscriber)
                        )
                    return
                }
                val json = viewBinding.downloadV.getTag() as JSONObject
                mTitlesViewModel.addRemoveWatchList(json).observeForever { jsonObject ->
                    jsonObject?.apply {
                        var title: String
                        var message: String
                        // A result of "1" means the title is now on the list; any other value is
                        // shown as removed.
                        if (addRemoveWatchList.equals("1", false)) {
                            title = viewGroup.context.getString(R.string.watch_list_now)
                            message = viewGroup.context.getString(R.string.added_watch_list)
                        } else {
                            message =
                                viewGroup.context.getString(R.string.removed_from_watch_list)
                            title = viewGroup.context.getString(R.string.removed_watch_list)
                        }
                        GlobalMethod.showCustomToastInCenter(
                            activity,
                            message,
                            title,
                            viewGroup.context.getString(R.string.icon_view)
                        )
                    }
                }
            }
            R.id.play_v -> {
                // The clicked id is stored on KidsHomeFragment so the action can be resumed later;
                // here it runs only when the PIN and age checks pass.
                KidsHomeFragment.clickedID = R.id.play_v
                if (GlobalMethod.checkPinandAge(activity))
                    userActionDownloadsWatch()
            }
            R.id.download_v -> {
                // Download is blocked for guests the same way as the watch list.
                if (mUserInfoViewModel.getUserLoginStatus().equals("guest", false)) {
                    viewGroup.context?.let {
                        CustomeDialouge.appDialog =
                            CustomeDialouge.showSinginPopUp(
                                it,
                                it.resources.getString(R.string.msg_signin_popup),
                                it.getResources().getString(R.string.already_subscriber)
                            )
                    }
                    return
                }
                // Unlike play, download runs its PIN and age check inside
                // userActionDownloadsWatch.
                KidsHomeFragment.clickedID = R.id.download_v
                userActionDownloadsWatch()
            }
            R.id.featured_image -> {
                // Opens the details screen for the featured title by replacing the current
                // fragment and passing the full JSON.
                val json = viewBinding.downloadV.getTag() as JSONObject
                PlayBackType = json.getString("type")
                val pic = ParceableIntentClass(json.toString(), "0")

                TitleFragmentActivity.launchByReplacement(
                    viewGroup.context,  "titledetailscreen",DetailsFragment.getFragment(pic), arrayOf())
            }
        }
    }

    /**
     * Fills the row's text and buttons from the entry. The finally block always sets PlayBackType
     * from type and refreshes the button states, so a missing type throws out of this method.
     */
    private fun setFeaturedItems(json:JSONObject) {
        try {
            // The actions are shown as soon as an entry exists, even if a later field read throws.
            viewBinding.featuredActions.visibility = View.VISIBLE

            /*Set Selected ID*/
            viewBinding.downloadV.setTag(json);
            // The title is saved through UrlUtils.getInsertUpdateLibraryHome before its fields are
            // bound.
            UrlUtils.getInsertUpdateLibraryHome(json)


            // The rating shows only when it is non-empty and not the text null; otherwise the
            // rating views are hidden. getString throws if rating is absent, and the catch then
            // skips the remaining fields and listeners.
            if (!TextUtils.isEmpty(json.getString("rating")) && !json.getString("rating").equals("null", true) && json.getString("rating").length > 0) {
                viewBinding.vRating.visibility = View.VISIBLE;
                viewBinding.pgrating.visibility = View.VISIBLE;
                // Every "null" substring is removed before the HTML is turned into text.
                viewBinding.pgrating.text = GlobalMethod.html2text(json.getString("rating").replace("null".toRegex(), ""));
            } else {
                viewBinding.vRating.visibility = View.GONE;
                viewBinding.pgrating.visibility = View.GONE;
            }
            // When year is missing the text is cleared, so a recycled row shows no stale year.
            if (json.has("year") && json.getString("year") != null) {
                viewBinding.year.text = GlobalMethod.html2text(json.getString("year"));
            } else {
                viewBinding.year.text = "";
            }
            // A JSON null run time hides both the icon and the text.
            if (json.has("total_run_time") && !json.isNull("total_run_time")) {
                viewBinding.vTime.visibility = View.VISIBLE;
                viewBinding.publishtime.visibility = View.VISIBLE;
                viewBinding.publishtime.text = json.getString("total_run_time");
            } else {
                viewBinding.publishtime.visibility = View.GONE;
                viewBinding.vTime.visibility = View.GONE;
            }

            if (json.has("category_name") && !json.isNull("category_name")) {
                viewBinding.txCategoryName.visibility = View.VISIBLE;
                viewBinding.vCategoryName.visibility = View.VISIBLE;
                viewBinding.txCategoryName.text = GlobalMethod.html2text(json.getString("category_name").replace("null".toRegex(), ""));
            } else {
                viewBinding.txCategoryName.visibility = View.GONE;
                viewBinding.vCategoryName.visibility = View.GONE;
            }
            // The display title comes from HomeFragment.setSuffix and is used for download
            // tracking.
            selectedTitle = HomeFragment.setSuffix(json)

            owner_id=json.optString("owner_id")
            titleID = json.optString("titleID")
            catalog_publish_id = if (json.has("catalog_publish_id"))
                json.getString("catalog_publish_id")
            else
                "0"

            // Listeners are set on each bind, replacing a recycled row's, and all of them route
            // through onClick.
            viewBinding.addWatchListLin.setOnDebounceClickListener {
                onClick(R.id.add_watch_list_lin)
            }
            viewBinding.playV.setOnDebounceClickListener {
                onClick(R.id.play_v)
            }
            viewBinding.downloadV.setOnDebounceClickListener {
                onClick(R.id.download_v)
            }
            viewBinding.featuredImage.setOnDebounceClickListener {
                onClick(R.id.featured_image)
            }

        } catch (e: Exception) {
            e.printStackTrace();
        } finally {
            PlayBackType = json.getString("type")
            setMyList();
        }
    }
    /*Get The Watchlist Data*/
    fun setMyList() {
        // Shows or hides the download button by streaming zone, and paints the watch-list and
        // download buttons from local data.
        try {
            // When the player reports hotspotconnected, the download button is checked again,
            // since being in a streaming zone hides it.
            mPlaybackViewModel.mplayerStatus.observe(inlifecycleOwner) {
                when (it) { PlayerPlayAdsState.hotspotconnected ->{
                    if (ValidateConnectionUtils.isStreamingZone(activity)) {
                        viewBinding.downloadV.visibility = View.GONE
                    } else {
                        viewBinding.downloadV.visibility = View.VISIBLE
                    }
                    }
                    else -> {}
                }
            }
            // Applies the same rule at once rather than waiting for the next status change.
            if (ValidateConnectionUtils.isStreamingZone(activity)) {
                viewBinding.downloadV.visibility = View.GONE
            } else {
                viewBinding.downloadV.visibility = View.VISIBLE
            }
            // Both lookups need a catalog id; a null id leaves the buttons as they are.
            catalog_publish_id?.let { cat_id ->
                inlifecycleOwner.let { it ->
                    mTitlesViewModel.isAddedInWatchList(cat_id)?.observe(it, androidx.lifecycle.Observer { dataAddedInWathcList ->
                        mTitlesViewModel.getUpdatedWatchList.value = TitleLocalListChanges.myWatchList
                        // Only the last entry counts. A null or non-"1" flag shows the add icon,
                        // "1" (case-insensitive) shows the done icon, and an empty list shows add.
                        if (dataAddedInWathcList != null && dataAddedInWathcList!!.size >= 1) {
                            if (dataAddedInWathcList.get(dataAddedInWathcList!!.size - 1)?.let { (it as LibraryData?)!!.addRemoveWatchList == null || !(it as LibraryData?)!!.addRemoveWatchList!!.equals("1",true) } == true) {
                                viewBinding.addWatchListLin.setBackgroundResource(R.drawable.red_button_circle)
                                viewBinding.setIcon(viewBinding.addWatchListTv, R.drawable.ic_add)
                            } else {
                                viewBinding.addWatchListLin.setBackgroundResource(R.drawable.redorange_gradient_button_circle)
                                viewBinding.setIcon(viewBinding.addWatchListTv, R.drawable.ic_done)
                            }
                        } else {
                            viewBinding.addWatchListLin.setBackgroundResource(R.drawable.red_button_circle)
                            viewBinding.setIcon(viewBinding.addWatchListTv, R.drawable.ic_add)
                        }

                    })
                }
                inlifecycleOwner.let { it ->
                    mTitlesViewModel.isTitleAddedInInDownloads(cat_id)?.observe(it, androidx.lifecycle.Observer { values ->
                        if (values != null && values!!.size > 0) {
                            // Any download record for the id marks the button as done.
                            viewBinding.downloadV.setBackgroundResource(R.drawable.redorange_gradient_button_circle)
                            viewBinding.setIcon(viewBinding.downloadTv, R.drawable.ic_done)
                        } else {
                            viewBinding.downloadV.setBackgroundResource(R.drawable.red_button_circle)
                            viewBinding.setIcon(viewBinding.downloadTv, R.drawable.ic_dwn_download)
                        }
                    })

                }
            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Runs the action stored in KidsHomeFragment.clickedID, where -1 means none is pending; it
     * returns early if no title has been tagged yet.
     */
    fun userActionDownloadsWatch() {
        if (KidsHomeFragment.clickedID != -1) {

            if (viewBinding.downloadV.tag == null)
                return

            val json = viewBinding.downloadV.tag as JSONObject
            when (KidsHomeFragment.clickedID) {

                R.id.download_v -> {
                    // Download needs the PIN and age check and then the subscription check before
                    // PlayBackActionUtils starts it.
                    if (GlobalMethod.checkPinandAge(activity)) {

                        if (mPlayBackActionUtils.checksubscription(json,null)) {
                            mPlayBackActionUtils.selectoToDownload(json)
                        }

                    }
                }

                R.id.play_v -> {
                    // Play is refused with a network alert only when no part of the title is
                    // downloaded and there is no network; downloaded parts let playback start
                    // offline.
                    if (ControlDBHelper.getDownloadedFilmPartList(activity, catalog_publish_id).size <= 0 &&
                        !GlobalMethod.isNetworkAvailable(viewGroup.context)
                    ) {
                        POPTVApplication.instance!!.showAlert(
                            POPTVApplication.actviity, viewGroup.context
                                .resources.getString(R.string.ntw_error),
                            viewGroup.context.resources
                                .getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                        )
                    } else {
                        PlayBackType = json.getString("type")
                        // owner_id is reset here to null when absent, rather than to the empty
                        // string that setFeaturedItems stores.
                        owner_id = if (json.has("owner_id") && !json.isNull("owner_id")) {
                            json.getString("owner_id")
                        } else {
                            null
                        }
                        val pic = ParceableIntentClass(json.toString(), "0")
                        val intent = Intent(activity, PlayBackActivity::class.java)
                        intent.putExtra(
                            "playback_click_type",
                            "watchnow"
                        )
                        intent.putExtra("bundle", Bundle().apply {
                            putParcelable(   "jsonparcedata", pic)
                        })
                        // Playback starts for a result with request code 111 and the watchnow
                        // click type; the title JSON goes in a bundle as jsonparcedata.
                        activity.startActivityForResult(intent, 111)
                    }
                }
            }
        }
    }
}
