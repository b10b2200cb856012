/*
 * Drives the account screen: profile details, subscription and voucher entry, the parental-control
 * switch, profile photo upload, navigation rows and sign-out. onCreateView wires the views to
 * onClick, fills the shared request map from cached user info and calls observerData, which
 * subscribes to UserInfoViewModel and starts the SSO profile fetch. An SSO response reaches
 * setSSOProfileInfo, which refreshes the companion URLs through quaveNoUrl and then publishes the
 * stored login details to userInformations, whose observer calls setProfile. A photo moves from
 * imagepicker and initPhotoTaking through onSelected, setImageAndLoad and reQuestToUploadImage,
 * and onResponse then fetches the profile again. The instance fields map, gender, dialog and
 * isLastSetting, and the companion's S3_URL and CENTRALIZEDHOST, are shared between these flows.
 */
package com.seldedor.poptv.fragements

import QuaveNo.Repository.SSORepository
import QuaveNo.Repository.SSORepositoryImpl
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.TrafficStats
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.GlideApp
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.UpdateableFragment
import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.BadgeStatus
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.databinding.MoreUserinfoFragmentBinding
import com.seldedor.poptv.fragements.promotion.CampaignPromotionFragment
import com.seldedor.poptv.login.MobileVerificationActivity
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.NetworkClassHandler
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.Aboutus
import com.seldedor.poptv.presentation.menu.ContactUs
import com.seldedor.poptv.presentation.menu.ManagePinActivity
import com.seldedor.poptv.presentation.menu.PopTvSettings
import com.seldedor.poptv.presentation.menu.ReferFriends
import com.seldedor.poptv.presentation.menu.TnC
import com.seldedor.poptv.presentation.menu.UsersTranscation
import com.seldedor.poptv.service.InsertDownloadService
import com.seldedor.poptv.uiactivity.WatchPartyList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import okhttp3.RequestBody
import org.json.JSONObject
import org.koin.android.ext.android.inject
import java.io.InputStream
import java.util.HashMap

/**
 * Implements UpdateableFragment so a holder can re-show the promotion pop-up through update(), and
 * NetworkInterface so NetworkClassHandler can deliver the profile image upload result to
 * onResponse.
 */
class MoreSettingFragment : Fragment(), UpdateableFragment, NetworkInterface {
    /**
     * Injected lazily through Koin. The view model owns every LiveData observed in observerData,
     * as well as the fetch, refresh and update calls this screen makes.
     */
    private val mUserInfoViewModel by inject<UserInfoViewModel>()
    lateinit var binding: MoreUserinfoFragmentBinding
    /**
     * Last gender applied by setGender or chosen from the gender labels. The btnApply branch
     * copies it into map["gender"], and the phone-number branch re-copies it only when that key is
     * already present.
     */
    private var gender = ""
    var TAG = "MoreSection"

    /**
     * Full profile image URL built in setProfile. It is only assigned when a profile carries a
     * non-empty "profileimage", so a later profile without one still loads the earlier picture.
     */
    private var sOLDPhotoFG: String? = null
    /**
     * Parental-control flag as read during the last profile load. onActivityResult compares it
     * with the stored preference after the PIN screen returns, and broadcasts a child-mode change
     * only when the two differ.
     */
    var isLastSetting = false
    /**
     * Built in both onCreate and onCreateView. quaveNoUrl reads the image base URL and the API
     * host from it.
     */
    var mSSORepository: SSORepository? = null
    var appDialog: AppDialog? = null
    /**
     * One progress dialog shared by voucher redemption, photo selection, upload and profile save.
     * onResponse, setProfile, setImageAndLoad, onPause and the voucher observer all close it.
     */
    var dialog: ProgressDialog? = null
    var selecting_on_imgPicFG: ImageView? = null
    /**
     * Image-source sheet, created on first use and reused. Each imagepicker call sets its content
     * and button listeners again.
     */
    var bottomImagePickerSheetDialog: BottomSheetDialog? = null
    /**
     * Sign-out confirmation sheet. Its dismiss listener clears this field, so the next
     * showBottomSheetDialog call builds a fresh sheet.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    private val VIEW_NAME_HEADER_IMAGE = "com.transition.view_details.selected"
    /**
     * 1 after the camera button, 2 after the gallery button, -1 before any choice. initPhotoTaking
     * treats every value other than 1 as the gallery route.
     */
    var actionItemClicked: Int = -1
    /**
     * Request code for MobileVerificationActivity, started from the phone field in edit mode.
     */
    private val SETPHONE_NUMBER = 3323
    /**
     * Rotation animation for the notification icon. It is nulled in onDestroyView, and mRunnable
     * checks for null before restarting it, which ends the repeating shake.
     */
    var shake: Animation? = null
    /**
     * Request parameters shared by several flows. onCreateView fills it with version, user_id,
     * email and project_id; fetchSSOUserProfileInfo, the about screen and the profile update reuse
     * it, and the phone change screen receives it as a string. Because it is one mutable map kept
     * across view recreation, keys added by one flow remain for the next.
     */
    var map = HashMap<String, String>()

    /**
     * Any exception from the view model call is printed and swallowed, so the caller never sees a
     * failure to show the pop-up.
     */
    override fun update(data: String) {
        try {
            mUserInfoViewModel.displayPromotionPopUp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the host activity with the application, clears this thread's traffic stats tag and
     * applies the saved language before any view is inflated. The repository built here is built
     * again in onCreateView.
     */
    @Synchronized
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        POPTVApplication.setActivity(requireActivity())
        TrafficStats.clearThreadStatsTag()
        LocaleHelper.setLocale(requireActivity(), UserPreferences.getSelectedLanguage(requireActivity()))
        mSSORepository= SSORepositoryImpl(
            requireContext(),
            POPTVApplication.instance!!.getRestApiCallsInstance()!!
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overwrites the instance already loaded in onCreateView. The badge observer and mRunnable
        // read shake when they run, so they use whichever instance was loaded last.
        shake = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_widget)
    }

    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    /**
     * Inflates the binding, hooks the rows to onClick, sets the icon typefaces and builds the
     * request map. The inner catch swallows any failure partway through that setup. The finally
     * still installs overscroll, the version label and pull-to-refresh, and calls observerData, so
     * the screen is observed even when setup threw.
     */
    @Synchronized
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LocaleHelper.setLocale(requireContext(), UserPreferences.getSelectedLanguage(requireContext()))
        binding = MoreUserinfoFragmentBinding.inflate(inflater)
        try {
            try {
                shake = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_widget)
                // cancel() right after creation keeps the dialog hidden when the screen first
                // appears. Later flows call show() and cancel() on this same instance.
                dialog = GlobalMethod.createProgressDialogue(requireActivity(), true)
                dialog!!.cancel()

                // In this block every row except the notification list goes through onClick, which
                // switches on the view id. A new row needs a listener here and a matching branch
                // there.
                binding.txtRefer.setOnDebounceClickListener { onClick(binding.txtRefer) }
                binding.settings.setOnDebounceClickListener { onClick(binding.settings) }
                binding.linCompainPromo.setOnDebounceClickListener { onClick(binding.linCompainPromo) }
                binding.linTranscation.setOnDebounceClickListener { onClick(binding.linTranscation) }
                binding.lineRefer.setOnDebounceClickListener { onClick(binding.lineRefer) }
                binding.linSubscription.setOnDebounceClickListener { onClick(binding.linSubscription) }
                binding.lineLogout.setOnDebounceClickListener { onClick(binding.lineLogout) }
                binding.tnc.setOnDebounceClickListener { onClick(binding.tnc) }
                binding.contactUs.setOnDebounceClickListener { onClick(binding.contactUs) }
                binding.faMale.setOnDebounceClickListener { onClick(binding.faMale) }
                binding.faFemale.setOnDebounceClickListener { onClick(binding.faFemale) }
                binding.btnEdit.setOnDebounceClickListener { onClick(binding.btnEdit) }
                binding.btnApply.setOnDebounceClickListener { onClick(binding.btnApply) }
                binding.aboutUs.setOnDebounceClickListener { onClick(binding.aboutUs) }
                binding.userProfilePic.setOnDebounceClickListener { onClick(binding.userProfilePic) }
                binding.faPenTick.setOnDebounceClickListener { onClick(binding.faPenTick) }
                binding.yearBirth.setOnDebounceClickListener { onClick(binding.yearBirth) }
                binding.txtPhoneIdEdt.setOnDebounceClickListener { onClick(binding.txtPhoneIdEdt) }
                // The notification list is the one row handled inline. It replaces the current
                // screen with a shared-element transition instead of going through onClick.
                binding.frNotificationList.setOnDebounceClickListener {
                    val pairs = arrayOf<Pair<View, String>>(Pair(binding.frNotificationList, "com.transition.view.selected"))
                    SingleFragmentActivity.launchByReplacement(
                        requireActivity(), "notificationlistscreen",
                        NotificationsFragment.getFragment(), pairs
                    )
                }
                binding.lWatchParty.setOnDebounceClickListener { onClick(binding.lWatchParty) }
                // The switch only mirrors the stored parental-control flag. A tap opens the PIN
                // screen (request 1102), and onActivityResult is what flips the flag.
                binding.childMode.isChecked =UserPreferences.getParentalControlEnabled(requireActivity())
                binding.childMode.setOnDebounceClickListener { onClick(binding.childMode) }
                // Returning true for ACTION_MOVE consumes drag events before the switch handles
                // them, so it cannot be slid. A plain tap still ends in a click.
                binding.childMode.setOnTouchListener { _, event ->
                    event.actionMasked == MotionEvent.ACTION_MOVE
                }


                binding.faPenTick.typeface = GlobalMethod.fontawesome(requireActivity())

                // Only the promotion icon uses the regular icon typeface; the other icon labels
                // and both edit buttons use the default one.
                binding.faCompainPromo.typeface = GlobalMethod.fontawesomeRegular(requireActivity())
                binding.faRefer.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faChildFrnds.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faTrans.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faAbout.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faSetting.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faSubscribe.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faLogout.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faEnvelop.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faList.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.btnApply.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.btnEdit.typeface = GlobalMethod.fontawesome(requireActivity())
                mSSORepository= SSORepositoryImpl(
                    requireContext(),
                    POPTVApplication.instance!!.getRestApiCallsInstance()!!
                )
                // Cached centralized user info as a JSON string. When it is null the whole block
                // is skipped, and map keeps only whatever earlier runs added.
                var json_centralized_userinfo =
                    POPTVApplication.instance!!.getRestApiCallsInstance()!!.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")

                if (json_centralized_userinfo != null) {
                    // An empty string becomes "{}" so parsing succeeds. In that case only version
                    // and project_id are added to the map.
                    if (json_centralized_userinfo.length <= 0) json_centralized_userinfo = JSONObject().toString()
                    val jsonObject = JSONObject(json_centralized_userinfo)
                    map["version"] = "" + GlobalMethod.appp_name_version(requireActivity())
                    // user_id and email are copied only when present and non-empty. A blank value
                    // therefore leaves any earlier entry in the reused map unchanged.
                    if (jsonObject.has("user_id") && !TextUtils.isEmpty(jsonObject.getString("user_id"))) {
                        map["user_id"] = jsonObject.getString("user_id")
                    }
                    if (jsonObject.has("email") && !TextUtils.isEmpty(jsonObject.getString("email"))) {
                        map["email"] = jsonObject.getString("email")
                    }
                    map["project_id"] = POPTVApplication.PROJECT_ID
                }
            } catch (e: Exception) { e.printStackTrace() }
        } finally {
            OverScrollDecoratorHelper.setUpOverScroll(binding.scroller)
            // When BuildConfig.sso_env is true the label shows only the app version; otherwise a
            // fixed suffix is appended to it.
            binding.version.text =
                if (BuildConfig.sso_env) "Version " + GlobalMethod.appp_name_version(requireActivity()) else "Version " + GlobalMethod.appp_name_version(
                    requireActivity()
                ) + " (STG, 1.4)"
            binding.pullToRefresh.isRefreshing = false
            binding.pullToRefresh.setColorSchemeResources(
                R.color.yellow,
                R.color.white,
                R.color.orange_colour
            )
            // The refresh work is posted to the view's handler. Offline, the spinner stops at
            // once; online, it keeps spinning until the userInformations or ssoProfileInformations
            // observer clears it.
            binding.pullToRefresh.setOnRefreshListener {
                binding.pullToRefresh.isRefreshing = true
                binding.pullToRefresh.handler.post {
                    if (GlobalMethod.checkNetwork()) {
                        mUserInfoViewModel.refreshUserInformations(mUserInfoViewModel)
                    } else {
                        binding.pullToRefresh.isRefreshing = false
                    }
                }
            }
            // Must run after binding is assigned, because its observers write to binding views and
            // it issues the first profile fetch.
            observerData()
        }
        return binding.root
    }

    /**
     * Registers the observers against viewLifecycleOwner so they are removed with the view, then
     * starts the SSO fetch and the promotion pop-up. The usual order is fetch, then
     * ssoProfileInformations, then setSSOProfileInfo, then userInformations, then setProfile. Each
     * call adds a new set of observers.
     */
    fun observerData(){
        mUserInfoViewModel.isCampaignEnabled().observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) binding.linCompainPromo.visibility = View.VISIBLE else binding.linCompainPromo.visibility = View.GONE
        }
        // The isAdded check skips UI work while the fragment is detached, since setProfile relies
        // on requireActivity and requireContext.
        mUserInfoViewModel.userInformations.observe(viewLifecycleOwner) { jsonObject: JSONObject? ->
            if (isAdded) {
                setProfile(jsonObject)
                binding.pullToRefresh.isRefreshing = false
            }
        }
        // setSSOProfileInfo itself sets userInformations, so a single SSO response runs both this
        // observer and the one above.
        mUserInfoViewModel.ssoProfileInformations.observe(viewLifecycleOwner) { ssoProfileInfo ->
            if (isAdded) {
                setSSOProfileInfo(ssoProfileInfo)
                binding.pullToRefresh.isRefreshing = false
            }
        }
        mUserInfoViewModel.userNotifications.observe(viewLifecycleOwner) {
            // The emitted value must be a NotificationsList. When it holds a voucher code, that
            // code pre-fills the redeem field.
            val userNotification = it as NotificationsList
            if (userNotification.voucher_code != null ) {
                binding.verificationCode.setText(userNotification.voucher_code)
            }
        }

        // For notifications_on, shows the counter and starts the shake; the animations listener
        // then restarts it 1.5 s after each run through mRunnable. Any other status hides the
        // counter. The same callback also refreshes the watch-party badge.
        mUserInfoViewModel.badgeStatus.observe(viewLifecycleOwner) { badgeStatus ->
            GlobalMethod.write("badgeStatus : " + badgeStatus.name)
            when (badgeStatus) {
                BadgeStatus.notifications_on -> {
                    binding.notificationCounter.visibility = View.VISIBLE
                    binding.notificationIcon.startAnimation(shake)
                    shake?.setAnimationListener(animations)
                }

                else -> binding.notificationCounter.visibility = View.GONE
            }

            // The watch-party badge reads a stored string count. It stays hidden for null, empty,
            // blank or "0" (case-insensitive). Otherwise it shows the stored text, so "3" displays
            // 3.
            val cWatchParty = UserPreferences.getUserKeyValuePreferences(requireContext(), "WATCH_PARTY_ONGOING")

            binding.bageCounter.visibility = View.GONE
            if(!cWatchParty.isNullOrEmpty() && !cWatchParty.isBlank() && !cWatchParty.equals("0",true)) {
                binding.bageCounter.visibility = View.VISIBLE
                binding.bageCounter.text = if(cWatchParty.equals("",true)) "0" else cWatchParty
            }
        }
        // Sent after the observers are attached so the response reaches setSSOProfileInfo. It
        // passes the map built in onCreateView.
        mUserInfoViewModel.fetchSSOUserProfileInfo(map)
        mUserInfoViewModel.displayPromotionPopUp()
    }

    /**
     * Syncs the switch and isLastSetting with the stored parental flag, then refreshes the
     * companion S3_URL and CENTRALIZEDHOST from the SSO repository. If the repository or a key is
     * null, !! throws. The catch then leaves the earlier companion values in place for setProfile
     * and reQuestToUploadImage.
     */
    fun quaveNoUrl() {
        try {
            binding.childMode.isChecked =UserPreferences.getParentalControlEnabled(requireActivity())
            isLastSetting =UserPreferences.getParentalControlEnabled(requireActivity())
            S3_URL = mSSORepository?.getSSOQueryKey(Constants.CentralizedAliaseToken, "s3bucket")!!
            CENTRALIZEDHOST = mSSORepository?.getSSOQueryKey(Constants.CentralizedAliaseToken, "api_url")!!
         }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Shows the birth year from the SSO profile, then reloads the stored login details and
     * publishes them to userInformations. Because LiveData delivers synchronously on the main
     * thread, setProfile runs inside this call with that login JSON, so name, gender, phone and
     * image come from the stored record. quaveNoUrl runs first so S3_URL is current when
     * setProfile builds the image URL.
     */
    private fun setSSOProfileInfo(json_centralized_userinfo: JSONObject?) {
        try {
            quaveNoUrl()
            var dob = ""
            // A missing or JSON-null date_of_birth leaves dob empty, and the literal text "null"
            // is treated the same way; both show "YYYY". A null argument throws on !!, and the
            // catch skips the whole update.
            if (json_centralized_userinfo!!.has("date_of_birth") && !json_centralized_userinfo.isNull("date_of_birth"))
                dob = json_centralized_userinfo.getString("date_of_birth")
            binding.yearBirth.text =
                if (!TextUtils.isEmpty(dob) && !dob.equals("null", true)) DateTimeUtils.getFormatedYear(
                    dob
                ) else "YYYY"
            val userProfile = JSONObject(UserPreferences.getUserLoginDetails(context))
            if(userProfile.has("user_id")){
                // Only a login record that contains user_id is handed to the application's custom
                // user property setter.
                POPTVApplication.instance!!.setCusotmeUserProperty(userProfile)
            }
            mUserInfoViewModel.userInformations.value = userProfile
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setProfile(json_centralized_userinfo: JSONObject?) {
        try {
            try {
                binding.childMode.isChecked =UserPreferences.getParentalControlEnabled(requireActivity())
                isLastSetting =UserPreferences.getParentalControlEnabled(requireActivity())
                // The stored login details, read again here, supply the subscription expiry. The
                // argument supplies the name, gender, phone and image.
                val jsonObject = JSONObject(UserPreferences.getUserLoginDetails(requireActivity()))

                if (jsonObject.has("user_id") && TextUtils.isEmpty(jsonObject.getString("user_id"))) {
                    UserPreferences.setPreviouseUserLoggedId(requireContext(), jsonObject.getString("user_id"))
                    UserPreferences.setUserLogin(requireContext(), jsonObject.getString("user_id"))
                }
                // The keyboard shows a Done action, and the listener below treats Done as a
                // submit.
                binding.verificationCode.imeOptions = EditorInfo.IME_ACTION_DONE
                binding.txtSubscriptionstype.text = GlobalMethod.getUserSubscription(requireContext())
                // The expiry date is shown only when "subscriptionexpirydate" is present; the finally
                // below always resets the screen to read-only.
                if (!jsonObject.isNull("subscriptionexpirydate")) binding.txtSubscriptionsenddate.text = DateTimeUtils.getConvertInFormatedDateTime(jsonObject.getString("subscriptionexpirydate"))
                // GO, NEXT or DONE from the keyboard submits the voucher and consumes the action.
                // Any other action returns false, so default handling continues.
                binding.verificationCode.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                        submitPIN()
                        true
                    } else {
                        false
                    }
                }
                binding.verificationCode.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // Typed or pasted text (count > 0) clears the error set by submitPIN's
                    // empty-code check. Pure deletions leave the error in place.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (count > 0) binding.verificationCode.error = null
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
                binding.redeem.setOnDebounceClickListener {
                    submitPIN()
                }
                // Opens the subscription screen with request code 1002 only when online; offline
                // it shows the application's network alert.
                binding.renewSubscription.setOnDebounceClickListener {
                    if (GlobalMethod.checkNetwork()) {
                        SingleFragmentActivity.launchForResult(
                            requireActivity(), "Subscriptions",
                            SubscriptionFragment.getFragment(), 1002
                        )
                    } else {
                        POPTVApplication.instance!!.showAlert(
                            requireActivity(),
                            resources.getString(R.string.ntw_error), resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                    }
                }

                // A null argument leaves every profile field as it was, and the finally below
                // still runs.
                if (json_centralized_userinfo != null) {
                    // The name and user_id are also written into MainActivity.insTancep2pInfo. If
                    // first_name is present but user_id is missing, getString throws and the catch
                    // skips the remaining fields.
                    if (json_centralized_userinfo.has("first_name")) {
                        binding.txtFNameEdt.setText(json_centralized_userinfo.getString("first_name"))
                        MainActivity.insTancep2pInfo.put("name", binding.txtFNameEdt.text.toString())
                        MainActivity.insTancep2pInfo.put("user_id",json_centralized_userinfo.getString("user_id"))
                    }
                    if (json_centralized_userinfo.has("gender")) {
                        gender = json_centralized_userinfo.getString("gender")
                        setGender(gender)
                    }
                    // The phone field is filled only for a non-empty phone_number. An empty one
                    // keeps whatever the field already showed.
                    if (json_centralized_userinfo.has("phone_number") && !TextUtils.isEmpty(
                            json_centralized_userinfo.getString("phone_number")
                        )
                    ) {
                        val phno =
                            if (json_centralized_userinfo.has("phone_number")) json_centralized_userinfo.getString(
                                "phone_number"
                            ) else ""
                        binding.txtPhoneIdEdt.setText(phno)
                    }
                    // Absolute http values are used as they are. Relative paths are joined to
                    // S3_URL with exactly one slash: base "b" and "/img/p.jpg" give "b/img/p.jpg",
                    // and an empty S3_URL gives "/img/p.jpg". insTancep2pInfo receives the raw
                    // value before joining.
                    if (json_centralized_userinfo.has("profileimage") && json_centralized_userinfo.getString(
                            "profileimage"
                        ).length > 0
                    ) {
                        var imageURL = json_centralized_userinfo.getString("profileimage")
                        MainActivity.insTancep2pInfo.put("profileimage",imageURL)
                        if(!imageURL.startsWith("http")){
                            val baseUrl = if(S3_URL.endsWith("/")) S3_URL else "$S3_URL/"
                            if (imageURL.startsWith("/")) {
                                imageURL = imageURL.substring(1,imageURL.length)
                            }
                            imageURL = baseUrl + imageURL
                        }
                        sOLDPhotoFG = imageURL
                    }
                    // sOLDPhotoFG may still hold a URL from an earlier call, so the previous
                    // picture loads when this profile has none.
                    if (sOLDPhotoFG != null) {
                        UniversalImageDownloader.loadImageFromURL(
                            requireActivity(),
                            sOLDPhotoFG,
                            binding.userProfilePic,
                            R.drawable.userholder
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Besides restoring the read-only look, the finally stops the refresh spinner and
            // closes the progress dialog, including one shown before a profile reload.
            binding.btnApply.visibility = View.GONE
            binding.btnEdit.visibility = View.VISIBLE
            binding.txtFNameEdt.isEnabled = false
            binding.faPenTick.visibility = View.GONE
            // Clearing uses AND with the inverted underline bit, so other flags survive; for
            // example flags 0x0B become 0x03.
            binding.txtFNameEdt.paintFlags =binding.txtFNameEdt.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.txtPhoneIdEdt.paintFlags = binding.txtPhoneIdEdt.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.yearBirth.paintFlags = binding.yearBirth.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.pullToRefresh.isRefreshing = false
            dialog?.cancel()
        }
    }

    /**
     * Trims characters up to the space code from both ends of the code. An empty code shows an
     * inline error for two seconds; offline shows the network dialog. Otherwise it posts
     * "uservoucherredeem" with os type, carrier, version and the code, and handles the reply in a
     * new observer.
     */
    fun submitPIN() {
        try {
            if (binding.verificationCode.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (GlobalMethod.checkNetwork()) {
                    val httpParams = HashMap<String, String>()
                    httpParams["ostype"] = "android"
                    httpParams["carrier"] = UserRepositoryImpl(requireContext()).getUserCarrierType()
                    httpParams["version"] = "" + GlobalMethod.appp_name_version(requireContext())
                    httpParams["voucher_code"] =  binding.verificationCode.text.toString().trim { it <= ' ' }
                    // Each submission constructs its own PremiereViewModel, so each reply arrives
                    // on a new LiveData and is handled by the observer attached below.
                    val userInformations = PremiereViewModel(POPTVApplication.instance!!).getServerResponse("uservoucherredeem", httpParams)

                    dialog?.show()
                    userInformations.observe(viewLifecycleOwner) { response ->
                        try {

                            // An empty reply, or one containing "Unsatisfiable Request", shows the
                            // network dialog. Otherwise the field is cleared before the JSON is
                            // parsed.
                            if(!TextUtils.isEmpty(response) && !response.contains("Unsatisfiable Request")){
                                binding.verificationCode.setText("")
                                val bundle = Bundle()
                                bundle.putString("section", "Voucher")
                                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                                bundle.putString("item_id", "")
                                bundle.putString("OwnerID", "")
                                val jsonObject = JSONObject(response!!)
                                // status "ok" (any case) logs a "payment" event with content_type
                                // success, refreshes the profile so the subscription fields
                                // update, and shows the server message after fixed word
                                // replacements. A non-ok reply with a message logs "failed" and
                                // shows a warning. A non-ok reply without a message shows nothing.
                                if ("ok".equals(jsonObject.getString("status"), ignoreCase = true)) {
                                    bundle.putString("content", jsonObject.getString("message"))
                                    bundle.putString("content_type", "success")
                                    POPTVApplication.instance!!.trackEvent("payment",bundle)
                                    mUserInfoViewModel.refreshUserInformations(mUserInfoViewModel)
                                    showDialogMessage(requireContext().getString(R.string.header_suucccess),jsonObject.getString("message").replace("Tapow","Poptv").replace("TAPOW","POPTV"),R.drawable.success)
                                } else {
                                    if (jsonObject.has("message")) {
                                        bundle.putString("content", jsonObject.getString("message"))
                                        bundle.putString("content_type", "failed")
                                        POPTVApplication.instance!!.trackEvent("payment",bundle)
                                        showDialogMessage(requireContext().getString(R.string.warning),jsonObject.getString("message").replace("Tapow","Poptv").replace("TAPOW","POPTV"),R.drawable.warning)
                                    }
                                }
                            }else{
                                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Closing the dialog in finally means a parse error or a missing field
                            // still hides it.
                            if (dialog != null && dialog!!.isShowing) dialog!!.cancel()
                        }
                    }
                } else {
                    showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
                }
            } else {
                binding.verificationCode.error =resources.getString(R.string.i_enter_voucher)
                GlobalMethod.setFoucseState(binding.verificationCode)
                // The error text is cleared after 2000 ms whether or not the user has typed
                // anything.
                binding.verificationCode.postDelayed(
                    { binding.verificationCode.error = null },
                    2000
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores a null uri. Otherwise it shows the dialog and, on Dispatchers.IO, reads the EXIF
     * orientation; the stream form of ExifInterface needs API 24, so older devices keep rotation
     * 0. For example, ORIENTATION_ROTATE_90 yields 90f. The image is then decoded and passed to
     * setImageAndLoad.
     */
    fun onSelected(uri: Uri?) {
        if (uri != null) {
            dialog?.show()
            // The context is taken on the main thread before launching, so the background work
            // never calls requireContext.
            val ctx = requireContext()
            // The coroutine runs on Dispatchers.IO in a scope created here, separate from the
            // fragment's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                var rotation = 0f
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val imageStream: InputStream? = uri.let { ctx.contentResolver.openInputStream(it) }
                        val ei = ExifInterface(imageStream!!)
                        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90f
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180f
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270f
                        }
                        imageStream.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), e.message)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    GlobalMethod.showToast(requireActivity(), "Out of memeory")
                } finally {
                    // Runs in finally, so a failed EXIF read only loses the rotation and the photo
                    // is still decoded. A path with no "http" or "www" is decoded from disk;
                    // otherwise the bitmap is fetched from the encoded URL. A null path becomes
                    // "", decodeFile returns null and nothing is uploaded.
                    val filePath = POPTVUtils.getRealPathFromURI(ctx, uri) ?: ""
                    var bitmap: Bitmap? = null
                    if (!filePath.startsWith("http") && !filePath.contains("http") && !filePath.contains("www")) {
                        //  load from local
                        bitmap = BitmapFactory.decodeFile(filePath)
                    } else {
                        //  load from URL
                        bitmap = POPTVUtils.getBitmapFromURL(ctx, GlobalMethod.encodeURL(filePath))
                    }
                    if (bitmap != null) {
                        setImageAndLoad(rotation,bitmap)
                    }
                    // The spinner is stopped on the main thread whether or not a bitmap was
                    // produced.
                    withContext(Dispatchers.Main) {
                        binding.pullToRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Rotates the bitmap by the EXIF angle when it is above 0, with filtering; a 1080x1920 image
     * at 90f becomes 1920x1080. It converts the result to a request body on the calling IO thread.
     * Then, on the main thread, it closes the dialog, previews the image and starts the upload. A
     * null body skips both the preview and the upload.
     */
    private suspend fun setImageAndLoad(floatRotation: Float, bitmap:Bitmap) {
        val count = floatRotation
        var mBitmap:Bitmap? = bitmap
        if (count > 0) {
            val matrix = Matrix()
            matrix.postRotate(count)
            mBitmap = Bitmap.createBitmap(mBitmap!!, 0, 0, mBitmap.width, mBitmap.height, matrix, true)
        }
        if (mBitmap == null) return
        val selectedRequestBody = POPTVUtils.bitmapToRequestBody(mBitmap)
        withContext(Dispatchers.Main) {
            dialog?.cancel()
            if (selectedRequestBody != null) {
                // The Glide load is posted to the view's queue. It is circle-cropped like the
                // server image, and disallowHardwareConfig keeps a software bitmap.
                binding.userProfilePic.post {
                    GlideApp.with(requireContext())
                        .load(mBitmap)
                        .placeholder(R.drawable.userholder)
                        .disallowHardwareConfig()
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CircleCrop())
                        .into(binding.userProfilePic)
                }
                reQuestToUploadImage(selectedRequestBody)
            }
        }
    }

    /**
     * Registered in a property initializer so registration happens when the fragment is
     * constructed, which the Activity Result API requires to be before the fragment is created.
     * Only RESULT_OK with a content uri reaches onSelected.
     */
    var launchSomeActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    if (data.data != null) {
                        try {
                            onSelected(data.data!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            GlobalMethod.showToast(requireActivity(), e.message)
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            GlobalMethod.showToast(requireActivity(), "Out of memeory")
                        }
                    }
                }
            }
        }
    /**
     * To take Photo with Camera or to open gallery
     */
    private fun initPhotoTaking() {
        if (actionItemClicked == 1) {
            val pairs = arrayOf(androidx.core.util.Pair<View, String>(binding.userProfilePic,VIEW_NAME_HEADER_IMAGE))
            SingleFragmentActivity.launchForResultNewFlag(requireActivity(),
                "camerascreen", CameraPreviewFragment.getFragment(),
                1410,
                pairs)
        }else {
            val pickFile = Intent()
            pickFile.type = "image/*"
            pickFile.action = Intent.ACTION_GET_CONTENT
            launchSomeActivity.launch(pickFile)
        }
    }

    /**
     * Each button dismisses the sheet, records the choice in actionItemClicked and calls
     * initPhotoTaking, which reads that field.
     */
    private fun imagepicker(imgPicFG: ImageView?) {
        selecting_on_imgPicFG = imgPicFG
        if (bottomImagePickerSheetDialog == null) {
            bottomImagePickerSheetDialog = BottomSheetDialog(requireContext())
        }
        bottomImagePickerSheetDialog?.apply {
            setOnDismissListener { bottomSheetDialog = null }
            setContentView(R.layout.bottom_image_picker)
            val camereaAction = findViewById<ImageView>(R.id.cameraAct)
            val galleryAction = findViewById<ImageView>(R.id.galleryAct)
            camereaAction?.setOnClickListener {
                bottomImagePickerSheetDialog?.dismiss()
                actionItemClicked = 1
                initPhotoTaking()
            }
            galleryAction?.setOnClickListener {
                bottomImagePickerSheetDialog?.dismiss()
                actionItemClicked = 2
                initPhotoTaking()
            }
            show()
        }
    }

    /**
     * Posts the multipart body to CENTRALIZEDHOST plus api/v5/profileimage with a single slash, so
     * "h" and "h/" both become "h/api/v5/profileimage". It sends the stored login token and uses
     * CAMERA_FG so onResponse can recognise the reply. dialog!! requires onCreateView to have run.
     */
    fun reQuestToUploadImage(selectedRequestBody: RequestBody) {
        if (GlobalMethod.checkNetwork()) {
            dialog!!.show()
            val token = UserPreferences.getUserLogin(requireActivity())
            NetworkClassHandler().onRequestMPart(
                this@MoreSettingFragment, CAMERA_FG,
                (if (CENTRALIZEDHOST.endsWith("/")) "${CENTRALIZEDHOST}api/v5/profileimage" else "${CENTRALIZEDHOST}/api/v5/profileimage"),
                token, selectedRequestBody, HashMap()
            )
        } else {
            showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
        }
    }

    /**
     * Handles only request 1410. It re-checks every permission in CAMERA_SD_PERMISSIONS instead of
     * reading grantResults, so permissions granted earlier count too. All granted opens the
     * picker; otherwise an alert points to app settings with code 1408.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1410) {
            var permission = true
            for (perm in GlobalMethod.CAMERA_SD_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(requireContext(),perm) != PackageManager.PERMISSION_GRANTED) {
                    permission = false
                    break
                }
            }
            if (permission) {
                imagepicker(binding.userProfilePic)
            } else {
                val message =resources.getString(R.string.camera_permission)
                POPTVApplication.instance!!.showAlertToEnablePermissionFinishActivity(requireActivity(),
                    resources.getString(R.string.app_setting), message,null,1408)

            }
            return
        }
    }

    /**
     * Closes the dialog first. A non-null upload reply fetches the SSO profile again, so the new
     * image URL arrives through the usual observer chain. A null upload reply only re-reads the
     * URLs, and other request codes are only logged.
     */
    override fun onResponse(serverResponse: String?, requestCode: Int, returnParams: HashMap<String, String>) {
        try {
            GlobalMethod.write("$TAG == $serverResponse===requestCode===$requestCode===$returnParams")
            dialog?.cancel()
            if (requestCode == CAMERA_FG && serverResponse != null) {
                mUserInfoViewModel.fetchSSOUserProfileInfo(map)
            } else if (requestCode == CAMERA_FG){
                quaveNoUrl()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the shake loop: nulling shake makes mRunnable do nothing, and any pending runnable is
     * removed. It also dismisses the sign-out sheet. Exceptions from the view calls are printed
     * and ignored.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            shake = null
            binding.notificationIcon.clearAnimation()
            if (bottomSheetDialog != null)
                bottomSheetDialog!!.dismiss()
            Runtime.getRuntime().gc()
            if (binding.notificationIcon != null && binding.notificationIcon.handler != null) binding.notificationIcon.handler.removeCallbacks(mRunnable)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the underline from both labels and stores the value under USER_GENDER. "female" or
     * "male" (any case) highlights that label in white and greys the other. Any other value is
     * stored as "na" with both labels grey, while the gender field still keeps the raw input.
     */
    fun setGender(gender1: String) {
        binding.faFemale.paintFlags = binding.faFemale.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        binding.faMale.paintFlags = binding.faMale.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        UserPreferences.setUserPreferences(requireContext(), gender1, UserPreferences.USER_GENDER)
        if (gender1.equals("female", ignoreCase = true)) {
            binding.faFemale.paintFlags = binding.faFemale.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.faFemale.setTextColor(Color.parseColor("#ffffff"))
            binding.faMale.setTextColor(Color.parseColor("#7A7A7A"))
        } else if (gender1.equals("male", ignoreCase = true)) {
            binding.faMale.paintFlags = binding.faFemale.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.faFemale.setTextColor(Color.parseColor("#7A7A7A"))
            binding.faMale.setTextColor(Color.parseColor("#ffffff"))
        }else{
            UserPreferences.setUserPreferences(requireContext(), "na", UserPreferences.USER_GENDER)
            binding.faFemale.setTextColor(Color.parseColor("#7A7A7A"))
            binding.faMale.setTextColor(Color.parseColor("#7A7A7A"))
        }
        this.gender = gender1
    }


    /**
     * After each shake ends, clears it and schedules mRunnable 1500 ms later, giving a repeating
     * shake with a pause. If the icon has no handler, the call throws and the exception is caught.
     */
    val animations: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            try {
                binding.notificationIcon.clearAnimation()
                binding.notificationIcon.handler.postDelayed(mRunnable, 1500)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        override fun onAnimationRepeat(animation: Animation) {}
    }

    /**
     * Restarts the shake only while shake is non-null; after onDestroyView it is null, which ends
     * the loop. Exceptions are swallowed silently.
     */
    val mRunnable: Runnable = Runnable {
        try {
            if (binding != null && binding.notificationIcon != null && shake != null) {
                binding.notificationIcon.startAnimation(shake)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dispatches by view id. Most branches check the network first; some show AppDialog through
     * showDialogMessage and others use the application's showAlert.
     */
    fun onClick(v: View)
    {
        when (v.id) {
            R.id.about_us -> if (GlobalMethod.checkNetwork()) {
                GlobalMethod.DisplayActivity(requireActivity(), Aboutus::class.java, map, false)
            } else {
                    showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            // An empty name shows an error, takes focus and returns without sending. Online, it
            // leaves edit mode, writes first_name, an empty last_name and gender into the shared
            // map, shows the dialog and asks the view model to update the profile.
            R.id.btnApply -> {
                if (binding.txtFNameEdt.text.toString().length < 1) {
                    binding.txtFNameEdt.error ="${resources.getString(R.string.enter_name)}"
                    binding.txtFNameEdt.requestFocus()
                     return
                }
                if (GlobalMethod.checkNetwork()) {
                    binding.faPenTick.visibility = View.GONE
                    binding.txtFNameEdt.paintFlags = (binding.txtFNameEdt.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
                    binding.txtPhoneIdEdt.paintFlags = binding.txtPhoneIdEdt.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    binding.yearBirth.paintFlags = binding.yearBirth.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    binding.btnApply.visibility = View.GONE
                    binding.btnEdit.visibility = View.VISIBLE
                    binding.txtFNameEdt.isEnabled = false
                    map["first_name"] = binding.txtFNameEdt.text.toString()
                    map["last_name"] = ""
                    map["gender"] = gender
                    dialog!!.show()
                    mUserInfoViewModel.updateOnSSOUserProfile(map)
                } else{
                     POPTVApplication.instance!!.showAlert(
                        requireActivity(),
                        resources.getString(R.string.ntw_error), resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                    )
                }
            }
            // Enters edit mode: shows Apply and the pen, enables the name with the cursor at the
            // end, hides the keyboard and underlines the name, phone and year fields.
            R.id.btnEdit -> if (GlobalMethod.checkNetwork()) {

                binding.faPenTick.visibility = View.VISIBLE
                binding.btnApply.visibility = View.VISIBLE
                binding.btnEdit.visibility = View.GONE
                binding.txtFNameEdt.isEnabled = true
                binding.txtFNameEdt.setSelection(binding.txtFNameEdt.text.length)
                GlobalMethod.hideSoftKeyboard(requireActivity())
                binding.yearBirth.paintFlags = binding.yearBirth.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.txtFNameEdt.paintFlags = binding.txtFNameEdt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.txtPhoneIdEdt.paintFlags = binding.txtPhoneIdEdt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            // Opens ManagePinActivity with request "confirm_pin" under code 1102. onActivityResult
            // decides whether the flag changes.
            R.id.child_mode -> {
                val openManagePin = Intent(requireActivity(), ManagePinActivity::class.java)
                openManagePin.putExtra("request", "confirm_pin")
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    openManagePin,
                    1102,
                    arrayOf(
                        Pair.create(
                            binding.childMode,
                            "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            }
            R.id.contact_us -> if (GlobalMethod.checkNetwork()) {
                val userIntent = Intent(requireActivity(), ContactUs::class.java)
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(), userIntent, -1,
                    arrayOf(Pair.create(binding.tnc, "com.seldedor.view.animation.transitions"))
                )
            } else {
                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            // The gender labels react only in edit mode, when Apply is visible; otherwise taps are
            // ignored. setGender stores the choice locally at once, but the server receives it
            // only when Apply is pressed.
            R.id.fa_female -> {
                if (binding.btnApply.visibility == View.VISIBLE) {
                    binding.btnApply.visibility = View.VISIBLE
                    binding.btnEdit.visibility = View.GONE
                    binding.txtFNameEdt.isEnabled = true
                    binding.txtFNameEdt.setSelection(binding.txtFNameEdt.text.length)
                    gender = "female"
                    setGender(gender)
                }
            }
            R.id.fa_male -> {
                if (binding.btnApply.visibility == View.VISIBLE) {
                    gender = "male"
                    binding.btnApply.visibility = View.VISIBLE
                    binding.btnEdit.visibility = View.GONE
                    binding.txtFNameEdt.isEnabled = true
                    binding.txtFNameEdt.setSelection(binding.txtFNameEdt.text.length)
                    setGender(gender)
                }
            }
            // Passes request code 1410, the code onRequestPermissionsResult handles, where the
            // picker opens once every camera permission is granted.
            R.id.fa_pen_tick -> {
                val  permissions = GlobalMethod.hasPermissions( requireActivity(),requireActivity(),1410,*GlobalMethod.CAMERA_SD_PERMISSIONS)
                if (permissions) imagepicker(binding.userProfilePic)
            }
            R.id.l_watch_party -> {
                val openWatchParty = Intent(requireActivity(), WatchPartyList::class.java)
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    openWatchParty,
                    1101,
                    arrayOf(Pair.create(binding.lWatchParty, "com.seldedor.view.animation.transitions"))
                )
            }
            // Unlike most rows, campaign promotions open without a network check.
            R.id.linCompainPromo -> SingleFragmentActivity.launch(
                requireActivity(),
                "compaignpromotionlistscreen",
                CampaignPromotionFragment.getFragment(),
                arrayOf(
                    Pair.create(
                        binding.linCompainPromo, "com.transition.view.selected"
                    )
                )

            )
            // Opens the transaction list as type "transaction" with an empty account_type under
            // code 102, only when online.
            R.id.lin_transcation -> if (GlobalMethod.checkNetwork()) {
                val openUsersTranscation = Intent(requireActivity(), UsersTranscation::class.java)
                openUsersTranscation.putExtra(
                    InsertDownloadService.TYPE,
                    "transaction"
                )
                openUsersTranscation.putExtra("account_type", "")
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(), openUsersTranscation, 102,
                    arrayOf(
                        Pair.create(
                            binding.linTranscation, "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            } else {
                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            R.id.line_logout -> if (GlobalMethod.checkNetwork()) {
                showBottomSheetDialog()
            } else {
                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            // Uses the fragment's own startActivityForResult with code 100. On RESULT_OK,
            // onActivityResult restarts pending downloads.
            R.id.settings -> startActivityForResult(Intent(requireActivity(), PopTvSettings::class.java), 100)
            R.id.tnc -> if (GlobalMethod.checkNetwork()) {
                val userIntent = Intent(requireActivity(), TnC::class.java)
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(), userIntent, -1,
                    arrayOf(Pair.create(binding.tnc, "com.seldedor.view.animation.transitions"))
                )
            } else {
                showDialogMessage(requireContext().getString(R.string.ntw_error),requireContext().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
            }
            // Only in edit mode and online. It drops first_name, resets last_name and gender only
            // if those keys already exist, sets phone_number, and sends the map's toString form
            // (for example {phone_number=…, gender=male}) with FROM change_phone_number.
            R.id.txtPhoneIdEdt -> try {
                val editTextView = binding.btnApply
                if (editTextView.visibility == View.VISIBLE) {
                    if (GlobalMethod.checkNetwork()) {
                        val userIntent = Intent(requireActivity(), MobileVerificationActivity::class.java)
                        if (map.containsKey("first_name")) {
                            map.remove("first_name")
                        }
                        if (map.containsKey("last_name")) {
                            map["last_name"] = ""
                        }
                        if (map.containsKey("gender")) {
                            map["gender"] = gender
                        }
                        map["phone_number"] = binding.txtPhoneIdEdt.text.toString()
                        userIntent.putExtra("params", map.toString())
                        userIntent.putExtra("FROM", "change_phone_number")
                        startActivityForResult(userIntent, SETPHONE_NUMBER)
                    } else {
                        POPTVApplication.instance!!.showAlert(
                            requireActivity(),
                            resources.getString(R.string.ntw_error), resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.txt_refer -> {
                try {
                    SingleFragmentActivity.launchIntentForResult(
                        requireActivity(), Intent(
                            requireActivity(),
                            ReferFriends::class.java
                        ),
                        -1,
                        arrayOf(
                            Pair.create(
                                binding.lineRefer,
                                "com.seldedor.view.animation.transitions"
                            )
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // In edit mode and online, tapping the birth year opens ContactUs with the terms row
            // as shared element; offline shows the application's alert.
            R.id.year_birth -> try {
                val editTextView = binding.btnApply
                if (editTextView.visibility == View.VISIBLE) {
                    if (GlobalMethod.checkNetwork()) {
                        val userIntent = Intent(requireActivity(), ContactUs::class.java)
                        SingleFragmentActivity.launchIntentForResult(
                            requireActivity(), userIntent, -1,
                            arrayOf(
                                Pair.create(
                                    binding.tnc,
                                    "com.seldedor.view.animation.transitions"
                                )
                            )
                        )
                    } else {
                            POPTVApplication.instance!!.showAlert(
                                requireActivity(),
                            resources.getString(R.string.ntw_error), resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon
                            )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the progress dialog when the screen pauses so it does not stay up over another
        // screen.
        if (dialog != null) if (dialog!!.isShowing) dialog!!.cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * Request 1410 hands the camera uri to onSelected, and request 100 restarts downloads. Request
     * 1102 handles the PIN result. Result code 4540 with any request other than 1901 shows the
     * dialog, stops the shake and recreates MainActivity; a different host makes the cast throw,
     * which the catch absorbs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG,"onActivityResult: $requestCode , $resultCode , ${resultCode == Activity.RESULT_OK}")
        try {
            if (requestCode == 1410 && resultCode == Activity.RESULT_OK && data != null) {
                onSelected(Uri.parse(data.getStringExtra("taken_picture_uri")))
            }else if (requestCode ==100 && resultCode == Activity.RESULT_OK) {
                GlobalMethod.reInitiateDownload(requireContext())
            } else if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
                // getStringExtra may return null; Kotlin's nullable equals then returns false, so
                // a missing action counts as a confirmation and toggles the flag.
                if (data != null && !data.getStringExtra("action").equals("cancel",true)) {
                    if (UserPreferences.getParentalControlEnabled(requireActivity())) {
                        UserPreferences.setParentalControlEnabled(requireActivity(),false)
                    } else {
                        UserPreferences.setParentalControlEnabled(requireActivity(),true)
                    }
                }
                // For example, loaded false and confirmed once: stored true differs from false, so
                // both broadcasts go out once and isLastSetting becomes true.
                if (isLastSetting != UserPreferences.getParentalControlEnabled(requireActivity())) {
                    isLastSetting = UserPreferences.getParentalControlEnabled(requireActivity())
                    var Int = Intent("com.seldedor.poptv.fragements.home")
                    Int.putExtra("action", "child_mode_update")
                    Int.putExtra("message", "")
                    requireContext().sendBroadcast(Int)

                    Int = Intent("com.seldedor.poptv.fragements.library")
                    Int.putExtra("action", "update")
                    Int.putExtra("page", 1)
                    requireContext().sendBroadcast(Int)
                }
               // Resyncs even after a cancel, which undoes the visual toggle the switch made on
               // tap.
               binding.childMode.isChecked = UserPreferences.getParentalControlEnabled(requireActivity())
            } else if (requestCode != 1901 && resultCode == 4540) {
                dialog!!.show()
                binding.notificationIcon.handler.removeCallbacks(mRunnable)
                (activity as MainActivity).recreate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDialogMessage(title: String, message: String, icon: Int) {
        // The dialog is kept in appDialog so onConfigurationChanged can notify the last one shown.
        appDialog = AppDialog.getInstance(context).setDialogViews(title, message, icon)
        appDialog?.show()
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only screens that getisLarge reports as large forward the configuration change to that
        // dialog.
        if (GlobalMethod.getisLarge(activity)) appDialog?.onConfigurationChange()
    }
    /**
     * OK sends a "com.poptv.updateitems" broadcast with action logout and isNotify "0", then
     * dismisses; the fragment does nothing else for sign-out. Cancel only dismisses.
     */
    private fun showBottomSheetDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(requireContext())
        }
        bottomSheetDialog?.apply {
            setOnDismissListener { bottomSheetDialog = null }
            setContentView(R.layout.bottom_sheet_sign_out_dialog)
            val cancelAction = findViewById<TextView>(R.id.cancel_action)
            val okAction = findViewById<TextView>(R.id.ok_action)
            cancelAction?.setOnClickListener {
                dismiss()
            }
            okAction?.setOnClickListener {
                var viewIntent = Intent("com.poptv.updateitems")
                viewIntent.putExtra("action", "logout")
                viewIntent.putExtra("isNotify", "0")
                requireContext().sendBroadcast(viewIntent)
                dismiss()
            }
            show()
        }
    }

    companion object {
        /**
         * Request code used both when sending the upload and when matching its reply in
         * onResponse.
         */
        private const val CAMERA_FG = 1112
        /**
         * Companion fields are shared by every instance of this fragment. Both stay empty until
         * quaveNoUrl succeeds, and a failed read keeps the earlier values.
         */
        var CENTRALIZEDHOST = ""
        var S3_URL = ""
    }
}
