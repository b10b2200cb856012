/*
 * Runs the sign-up screen: it takes an email or phone number, two passwords and a birth year, or a
 * Facebook profile, sends them through UserRepository with RxJava, and then moves the user on to
 * mobile verification or to centralized validation and login. The manual path goes onClick,
 * requestToManualSignup, requestToSignup and validatePhoneOrEmailParams. The Facebook path goes
 * FBLogin, the FacebookSSOLogin observer, requestToSignup, userLogin and onQuaveNoResponse. The
 * params field is shared state, filled by onCreate, by birth-screen results, by responses and by
 * getReqParams. isBtnClick records the chosen path so permission and settings returns retry it,
 * and the handlers cancel the progress dialog shown before each request.
 */
package com.seldedor.poptv.login

import QuaveNo.Repository.SSORepository
import QuaveNo.Repository.SSORepositoryImpl
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import lorlavik.FacebookSSOLogin
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.gson.Gson
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.WorkManagerClass.UpdateApiInformations
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.data.model.ValidateCentResponse
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.databinding.PocActivityLogincreateBinding
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.BirthScreenActivity
import com.seldedor.poptv.presentation.menu.TnC
import com.seldedor.poptv.service.ServerReponseThread
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Activity that also implements NetworkInterface, so results can arrive through onResponse as well
 * as through the Rx subscriptions below. Every subscription is added to mCompositeDisposable,
 * which onDestroy clears.
 */
class UserSignUp : AppCompatActivity(), NetworkInterface {
    /**
     * Shared request map. onCreate seeds project_id and version, the birth-picker result adds pin
     * and date_of_birth, and sign-up responses add user_id. getReqParams fills the remaining keys
     * and returns this same instance, so a write to its result also changes this field.
     */
    var params: HashMap<String, String> = HashMap()
    /**
     * Facebook profile JSON set by the FacebookSSOLogin observer. requestToSignup takes the
     * Facebook branch only while this is non-null and isBtnClick is false, and it clears this
     * before sending.
     */
    var fb_data: JSONObject? = null
    lateinit var binding: PocActivityLogincreateBinding
    var mCallbackManager: CallbackManager? = null
    /**
     * Sent as socialid by getReqParams. It starts as manual, becomes fb once a Facebook profile is
     * used, and nothing in this class sets it back.
     */
    var social_type: String = "manual"
    /**
     * Facebook id, sent as fbid; it stays empty until requestToSignup reads social_id from the
     * profile.
     */
    var social_id: String = ""
    /**
     * When empty, getReqParams sends the raw email field text as username instead.
     */
    var username = ""
    var lname = ""
    var first_name = ""
    /**
     * Progress dialog shown before each sign-up request. Response handlers cancel it when the
     * request ends, and the finally blocks in requestToSignup and validateCentralized cancel it on
     * every outcome; callers use it with !!, so it must be created before any click.
     */
    var dialog: ProgressDialog? = null
    /**
     * Last dialog shown through showAlert or through the permission and clock prompts; it is kept
     * so onConfigurationChanged can tell it to adjust.
     */
    var appDialog: AppDialog? = null
    /**
     * Last validation or server message, written together with the field error that displays it.
     */
    var msg: String? = null
    /**
     * In this class it is only interrupted and released in onDestroy.
     */
    var serverReponseThread: ServerReponseThread? = null
    /**
     * Created lazily by getApiInfo from the application context.
     */
    var mWorkManager: WorkManager? = null
    /**
     * Holds every Rx subscription started here. clear() in onDestroy disposes them so no callback
     * touches the binding after the activity is gone, and the container stays usable afterwards.
     */
    var mCompositeDisposable = CompositeDisposable()

    lateinit var userRepository: UserRepository

    /**
     * Source of server-side settings read with getSSOQueryKey: the phone length limit, country id
     * and code, and the phone country code. Several callers apply !! to it or to its results, so a
     * missing key throws NullPointerException at those points.
     */
    var mSSORepository: SSORepository? = null
    var mFbLogin: FacebookSSOLogin? = null
    /**
     * Phone length limit passed to isPhoneNumberValid. It is 8 unless onCreate reads
     * phone_number_validation; for example "10" makes it 10.
     */
    var maxLengthPhoneNumber = 8
    /**
     * True for the manual button path, false for the Facebook path. onRequestPermissionsResult and
     * the return from app settings (code 1214) read it to retry the same path, and requestToSignup
     * needs it false before it uses fb_data.
     */
    var isBtnClick = true

    /**
     * Set in onPostCreate only when Play services are available and null otherwise, so each use is
     * null-checked.
     */
    private var mAppUpdateManager: AppUpdateManager? = null

    /**
     * Runs once per instance. It binds the layout, wires clicks, clears the stored login identity
     * and reads server settings. The identity reset means values stored for an earlier account do
     * not carry into this sign-up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GlobalMethod.setDeviceTitleBar(this@UserSignUp)
        GlobalMethod.setOrientation(this@UserSignUp)
        binding = DataBindingUtil.setContentView(this, R.layout.poc_activity_logincreate)

        // The same transition name is paired with birthPinL in initForBirth for the birth-screen
        // shared-element launch.
        ViewCompat.setTransitionName(binding.root, "com.seldedor.view.animation.transitions")
        // Each view forwards to onClick, which dispatches on the view id, so a new clickable view
        // must be wired here and also get a branch there.
        binding.btnsignup.setOnDebounceClickListener { onClick(binding.btnsignup) }
        binding.fbSignup.setOnDebounceClickListener { onClick(binding.fbSignup) }
        binding.termsUse.setOnDebounceClickListener { onClick(binding.termsUse) }
        binding.arrow.setOnDebounceClickListener { onClick(binding.arrow) }
        binding.birthPinL.setOnDebounceClickListener { onClick(binding.birthPinL) }
        binding.arrow.typeface = GlobalMethod.fontawesomeRegular(this)
        // The dialog is created and cancelled at once, so it exists but is hidden before any
        // handler calls show() or cancel() on it with !!.
        dialog = GlobalMethod.createProgressDialogue(this@UserSignUp, true)
        dialog?.cancel()

        val lorem = resources.getString(R.string.terms_n_c_msg)
        binding.termsUse.text = lorem
        GlobalMethod.Linkfiy(this@UserSignUp, lorem, binding.termsUse, "#FFFFFF")
        GlobalMethod.Linkfiy(
            this@UserSignUp,
            resources.getString(R.string.already_account),
            binding.signinAction,
            "#F47621"
        )

        // Both repositories must be set before any click, because requestToSignup, getReqParams
        // and the phone helpers use them; the phone helpers use mSSORepository with !!.
        userRepository = UserRepositoryImpl(this)

        // Takes the application's REST client with !!, so the application instance and its client
        // must already exist when this screen opens.
        mSSORepository = SSORepositoryImpl(
            this@UserSignUp,
            POPTVApplication.instance!!.getRestApiCallsInstance()!!
        )

        // Stores empty strings for the login id, email, country and age group.
        UserPreferences.setUserLogin(this, "")
        UserPreferences.setUserEmail(this, "")
        UserPreferences.setUserPreferences(this, "", UserPreferences.USER_COUNTRY)
        UserPreferences.setUserPreferences(this, "", UserPreferences.USER_AGE_GROUP)

        // Next moves from the first password to the second. Done on the second triggers sign-up
        // through the editor listener set below.
        binding.edtPassword1.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.edtPassword2.imeOptions = EditorInfo.IME_ACTION_DONE

        binding.password.setEndIconDrawable(R.drawable.icon_selector)
        binding.password2.setEndIconDrawable(R.drawable.icon_selector)

        // The same watcher serves both password fields. It also reformats the email/phone field,
        // so typing a password can rewrite that field.
        binding.edtPassword1.addTextChangedListener(mTextWatcher)

        binding.edtPassword2.addTextChangedListener(mTextWatcher)

        // Any exception here is printed and the rest of the block is skipped. A failure in an
        // early step, for example a non-numeric phone length, therefore also skips setFCMToken.
        try {
            // Device dimensions are measured again only when the stored height equals this
            // literal.
            if (UserPreferences.getDeviceHeight(this).equals("450##450", true))
                GlobalMethod.getHeightWidthofDevice(this@UserSignUp)

            // Moves each cursor to the end of any text already in the field.
            binding.emailEditFields.setSelection(binding.emailEditFields.text.length)
            binding.edtPassword1.setSelection(binding.edtPassword1.text.length)
            binding.edtPassword2.setSelection(binding.edtPassword2.text.length)

            // Points the application's HOST at the stored API URL before any request is made.
            POPTVApplication.HOST = UserPreferences.getAPIURL(this)

            // Done or Go on the confirmation field acts like the sign-up button: it selects the
            // manual path and consumes the action by returning true. Other actions return false,
            // so the default handling runs.
            binding.edtPassword2.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_DONE
                ) {
                    isBtnClick = true
                    requestToManualSignup()
                    true
                } else
                    false
            }
            // Replaces the shared map with a new one, which drops anything left in it, then seeds
            // the keys that the requests carry.
            params = HashMap()
            params["project_id"] = POPTVApplication.PROJECT_ID
            params["version"] = "" + GlobalMethod.appp_name_version(this)

            // Server-side limit; when present it replaces the default 8. toInt() throws on
            // non-numeric text, and that exception lands in the catch below.
            val allowedPhoneNumberLength: String? = mSSORepository?.getSSOQueryKey(
                Constants.CentralizedAliaseToken,
                "phone_number_validation"
            )
            if (allowedPhoneNumberLength != null) {
                maxLengthPhoneNumber = allowedPhoneNumberLength.toInt()
            }

            POPTVApplication.setFCMToken()
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
    }

    /**
     * Password watcher with two jobs. When the email field holds a valid numeric phone number, it
     * rewrites that field with the country code in front. It also restores the password visibility
     * toggle that Validation removes on an error, but only for the focused field and only once its
     * text is non-empty.
     */
    var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // phoneValidation runs first and clears all field errors as a side effect. For an
            // invalid number it sets an error on the email field, and the rewrite below is
            // skipped.
            if (GlobalMethod.isNumeric(
                    binding.emailEditFields.text.toString().trim()) && phoneValidation()
            ) {
                if (POPTVUtils.isPhoneNumberValid(
                        getEnteredPhoneNumberWithOutCountryCode()!!,
                        maxLengthPhoneNumber
                    )
                )
                    // Writing the email field does not re-enter this watcher, because in this
                    // class the watcher is attached only to the two password fields.
                    binding.emailEditFields.setText(
                        getEnteredPhoneNumberWithCountryCode()
                    )
            }

            // Validation sets endIconMode to none when a password has an error; this puts the
            // toggle back on the next non-empty edit of the focused field.
            if (s.isNotEmpty() && binding.edtPassword1.isFocused) {
                if (!binding.password.isEndIconVisible) {
                    binding.password.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    binding.password.setEndIconDrawable(R.drawable.icon_selector)
                }
            } else if (s.isNotEmpty() && binding.edtPassword2.isFocused) {
                if (!binding.password2.isEndIconVisible) {
                    binding.password2.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    binding.password2.setEndIconDrawable(R.drawable.icon_selector)
                }
            }
        }
    }

    /**
     * Starts the in-app update check after creation, but only when Play services are available.
     * The listener below follows the download and install.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
            mAppUpdateManager = POPTVUtils.getInstance(this@UserSignUp)
            if (mAppUpdateManager != null)
                POPTVUtils.appUpdateManager(mAppUpdateManager!!, this@UserSignUp, installStateUpdatedListener, null)  // to update App
        }
    }

    /**
     * DOWNLOADED asks the user through a snackbar to complete the update, INSTALLED unregisters
     * this listener, and every other status is ignored. Exceptions are only printed.
     */
    var installStateUpdatedListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                try {
                    when (state.installStatus()) {
                        InstallStatus.DOWNLOADED -> {
                            POPTVUtils.popupSnackbarForCompleteUpdate(mAppUpdateManager, this@UserSignUp, null)
                        }
                        InstallStatus.INSTALLED -> {
                            if (mAppUpdateManager != null)
                                mAppUpdateManager!!.unregisterListener(this)
                        }
                        else ->{}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Unregisters the update listener and clears the shared POPTVUtils manager before super. It
     * then cancels tagged API-info work, stops the response thread, disposes Rx work and resets
     * the Facebook callback manager.
     */
    override fun onDestroy() {
        if (mAppUpdateManager != null) mAppUpdateManager!!.unregisterListener(installStateUpdatedListener)
        POPTVUtils.mAppUpdateManager = null

        super.onDestroy()
        // Cancels every request tagged by getApiInfo, including those queued by earlier resumes.
        WorkManager.getInstance(this).cancelAllWorkByTag(UpdateApiInformations.API_INFO_MANAGER_KEY)
        GlobalMethod.hideSoftKeyboard(this)
        if (serverReponseThread != null) {
            serverReponseThread!!.interrupt()
            serverReponseThread = null
        }

        mCompositeDisposable.clear()
        mFbLogin?.getResetCallbackManager()
    }

    /**
     * Requests garbage collection and clears Glide's disk cache. Glide requires clearDiskCache to
     * run off the main thread, so it runs on a new Thread.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Runtime.getRuntime().gc()
        Thread {
            Glide.get(this).clearDiskCache()
        }.start()
        System.gc()
    }

    /**
     * Registers this activity with the application each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        POPTVApplication.setActivity(this)
    }

    /**
     * Enqueues one UpdateApiInformations run that waits for a connected network. onPostResume
     * calls it, so every resume adds another request. All of them share the tag that onDestroy
     * cancels, and that caller does not use the returned request.
     */
    private fun getApiInfo(): OneTimeWorkRequest? {
        if (mWorkManager == null) mWorkManager =
            WorkManager.getInstance(POPTVApplication.appContext!!)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val oneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UpdateApiInformations::class.java)
                .setConstraints(constraints)
                .addTag(UpdateApiInformations.API_INFO_MANAGER_KEY)
                .build()

        mWorkManager!!.enqueue(oneTimeWorkRequest)

        return oneTimeWorkRequest
    }

    override fun onPostResume() {
        super.onPostResume()
        getApiInfo()
        AnalyticsHelper.setScreenView("signupscreen")
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so view inflation goes
     * through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Applies the saved language again after a configuration change. On large screens an open
     * AppDialog is also told about the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.setLocale(
            this@UserSignUp,
            UserPreferences.getSelectedLanguage(this@UserSignUp)
        )
        if (GlobalMethod.getisLarge(this@UserSignUp)) {
            appDialog?.onConfigurationChange()
        }
    }

    /**
     * Click dispatcher for the five wired views. isBtnClick is set true first and only the
     * Facebook branch turns it false, so the button pressed last decides which flow a permission
     * or settings return retries.
     */
    fun onClick(v: View) {
        isBtnClick = true
        val map = HashMap<String, String>()
        when (v.id) {
            R.id.arrow -> onBackPressed()

            // Opens the terms screen with an empty extras map.
            R.id.terms_use -> GlobalMethod.DisplayActivity(
                this@UserSignUp,
                TnC::class.java,
                map,
                false
            )

            // Opens the birth-year picker in mode "0"; its result arrives in onActivityResult
            // under 1911.
            R.id.birthPinL -> {
                initForBirth("0", 1911)
            }

            R.id.fbSignup -> {
                GlobalMethod.hideSoftKeyboard(this@UserSignUp)
                isBtnClick = false
                FBLogin()
            }

            // Any exception from the manual sign-up is dropped without being logged.
            R.id.btnsignup -> {
                isBtnClick = true
                try {
                    requestToManualSignup()
                } catch (ae: Exception) {

                }
            }
        }
    }

    /**
     * Entry point for manual sign-up. The checks run in order: network, field validation, storage
     * permission, then automatic time. A failing check returns before the progress dialog is
     * shown, and only the network check shows its own alert here. When all pass, the keyboard is
     * hidden, the dialog is shown and requestToSignup sends the request.
     */
    fun requestToManualSignup() {
        if (GlobalMethod.checkNetwork()) {
            if (!Validation())
                return

            if (!GlobalMethod.verifyStoragePermissions(this@UserSignUp))
                return

            if (!GlobalMethod.isTimeAutomatic(this@UserSignUp)) {
                return
            }
            GlobalMethod.hideSoftKeyboard(this@UserSignUp)
            dialog!!.show()
            requestToSignup()
        } else {
            GlobalMethod.hideSoftKeyboard(this@UserSignUp)
            val tittle = POPTVApplication.appContext!!.resources
                .getString(R.string.ntw_error)
            showAlert(
                tittle,
                resources.getString(R.string.ntw_error_msg),
                R.drawable.no_wifi_icon
            )
        }
    }

    /**
     * Stores the dialog in appDialog before showing it, so onConfigurationChanged can reach it.
     */
    private fun showAlert(Header: String, Message: String?, resource: Int) {
        appDialog = AppDialog.getInstance(this@UserSignUp).setDialogViews(Header, Message, resource)
        appDialog?.show()
    }

    /**
     * Handles JSON sign-up and login responses by request code: 1102 carries the Facebook sign-up
     * result and 1104 the token login result. Both can end in validateCentralized, which finishes
     * the login.
     */
    fun onQuaveNoResponse(
        response: JSONObject?,
        requestcode: Int,
        returnparams: HashMap<String, String>
    ) {
        // Logs a copy of the response with token removed. The copy comes from parsing toString()
        // again, so the response itself keeps its token for the steps below.
        GlobalMethod.write("" + response?.let { JSONObject(it.toString()).apply { remove("token") } })
        when (requestcode) {
            1102 -> {
                try {
                    response?.let {
                        GlobalMethod.hideSoftKeyboard(this@UserSignUp)
                        // A missing code becomes "00", which falls through to the message branch
                        // or the plain-cancel branch.
                        val code = if (response.has("code")) response.getString("code") else "00"
                        if ("200".equals(code, ignoreCase = true)) {
                            dialog!!.cancel()
                            // verified_account decides the route. "1" continues to centralized
                            // validation; any other value, including a missing or empty one, goes
                            // to mobile verification or to the birth screen.
                            val isEmailVerified =
                                if (response.has("verified_account") &&
                                    response.getString("verified_account").isNotEmpty()
                                )
                                    response.getString("verified_account")
                                else
                                    ""
                            if (isEmailVerified.equals("1")) {
                                // isNull is true for a missing key as well as for JSON null, so
                                // credentials are stored only when a real token is present.
                                // user_id must then also exist, or getString throws into the outer
                                // catch.
                                if (!response.isNull("token") && response.has("token")) {
                                    POPTVApplication.instance!!.getRestApiCallsInstance()!!
                                        .let { restApiCalls ->
                                            restApiCalls.setCentralizedUserInfo(
                                                "CENTRALIZED_LOGGED_ID",
                                                response.getString("user_id")
                                            )
                                            restApiCalls.setCentralizedUserInfo(
                                                "CENTRALIZED_LOGGED_TOKEN",
                                                response.getString("token")
                                            )
                                            restApiCalls.setCentralizedUserInfo(
                                                "CENTRALIZED_LOGGED_INFO",
                                                response.toString()
                                            )
                                        }
                                }
                                // This local map shadows the params field, so validateCentralized
                                // gets only project_id and version.
                                val params: HashMap<String, String> = HashMap()
                                params["project_id"] = POPTVApplication.PROJECT_ID
                                params["version"] = GlobalMethod.appp_name_version(this)
                                    .toString()
                                validateCentralized(params)
                            } else {
                                // The user id goes into the shared params field, which the 1901
                                // birth-screen result later sends to MobileVerificationActivity.
                                if (response.has("user_id") &&
                                    response.getString("user_id") != null
                                )
                                    params["user_id"] =
                                        response.getString("user_id")

                                // A non-blank date_of_birth lets the flow skip the birth screen.
                                // The request map returnparams, with user_id added, is passed as
                                // text to MobileVerificationActivity with FROM set to update.
                                if (!response.isNull("date_of_birth")) {
                                    val dob = response.getString("date_of_birth")
                                    if (dob != null && dob.isNotBlank()) {
                                        val map = HashMap<String, String>()
                                        if (response.has("user_id") &&
                                            response.getString("user_id") != null
                                        ) {
                                            returnparams["user_id"] =
                                                response.getString("user_id")
                                            params["user_id"] =
                                                response.getString("user_id")
                                        }
                                        map["FROM"] = "update"
                                        map["params"] = returnparams.toString()
                                        GlobalMethod.DisplayActivity(
                                            this,
                                            MobileVerificationActivity::class.java,
                                            map,
                                            false
                                        )
                                        return // no need to navigate to dob screen
                                    }
                                }
                                // With no usable birth date, the birth screen opens in mode "1".
                                // On RESULT_OK, the 1901 branch of onActivityResult opens
                                // MobileVerificationActivity with the params field.
                                initForBirth("1", 1901)
                            }

                        } else if (response.has("code") && response.getString("code")
                                .equals("425", ignoreCase = true)
                        ) {
                            // Code 425 shows the popup with the not_available text, or with the
                            // server message wrapped in CDATA markers when one is given.
                            dialog!!.cancel()
                            var tittle =
                                this.resources.getString(R.string.not_available)

                            if (response.has("message") && !TextUtils.isEmpty(
                                    response.getString(
                                        "message"
                                    )
                                )
                            ) {
                                tittle = "<![CDATA[" + response.getString("message") + "]]>"
                            }
                            CustomeDialouge.showVPNPopups(
                                this@UserSignUp,
                                R.drawable.ic_other_country,
                                "",
                                tittle
                            )
                        } else if (response.has("message")) {
                            // Any other response that carries a message shows it in an alert. A
                            // response with no 200 or 425 code and no message only closes the
                            // dialog.
                            runOnUiThread {
                                try {
                                    dialog!!.cancel()
                                    val tittle = POPTVApplication.appContext!!.resources
                                        .getString(R.string.device_configue_titleerror)
                                    showAlert(
                                        tittle,
                                        response.getString("message"),
                                        R.drawable.warning
                                    )
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else dialog!!.cancel()
                    }
                } catch (ae: Exception) {
                    // Covers JSON lookups that throw, such as a missing user_id, and closes the
                    // dialog so the screen does not stay blocked.
                    ae.printStackTrace()
                    dialog!!.cancel()
                }
            }

            // Code 200 continues to centralized validation, which cancels the dialog when it
            // finishes. Any other code shows the message under a warning title with icon -1. A
            // missing code or message throws inside the try and is only printed.
            1104 -> {
                response?.let {
                    runOnUiThread {
                        try {
                            if ("200".equals(response.getString("code"), ignoreCase = true)) {
                                val params = HashMap<String, String>()
                                params["project_id"] = POPTVApplication.PROJECT_ID
                                params["version"] = GlobalMethod.appp_name_version(this)
                                    .toString()
                                validateCentralized(params)
                            } else {
                                runOnUiThread {
                                    try {
                                        dialog!!.cancel()
                                        val tittle = POPTVApplication.appContext!!.resources
                                            .getString(R.string.warning)
                                        showAlert(
                                            tittle,
                                            response.getString("message"),
                                            -1
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } catch (ae: java.lang.Exception) {
                            ae.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * NetworkInterface callback, handled on the UI thread. A null or empty response only closes
     * the dialog, request code 5015 goes on to readTxtFile, and other codes are ignored.
     */
    override fun onResponse(response: String?, requestcode: Int, returnparams: HashMap<String, String>) {
        runOnUiThread {
            try {
                GlobalMethod.hideSoftKeyboard(this@UserSignUp)
                if (null == response
                    || TextUtils.isEmpty(response)
                    || response.length < 1
                ) {
                    dialog!!.cancel()
                    return@runOnUiThread
                }
                if (requestcode == 5015) {
                    readTxtFile()
                }
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }
    }

    /**
     * Opens MainActivity with FROM set to CREATEACCOUNT and finishes this screen. If that throws,
     * the dialog is closed instead.
     */
    fun readTxtFile() {
        try {
            val map = HashMap<String, String>()
            map["FROM"] = "CREATEACCOUNT"
            GlobalMethod.DisplayActivity(this@UserSignUp, MainActivity::class.java, map, false)
            finish()
        } catch (ae: Exception) {
            dialog!!.cancel()
            ae.printStackTrace()
        }
    }

    /**
     * Sends the sign-up request. With Facebook data on the Facebook path it calls userLogin and
     * routes the result to onQuaveNoResponse as 1102. Otherwise it validates the email or phone
     * from getReqParams and, on 200, opens MobileVerificationActivity. Work runs on the io
     * scheduler and results arrive on the main thread.
     */
    fun requestToSignup() {
        if (fb_data != null && !isBtnClick) {
            try {
                // Logs out of the Facebook SDK at once; from here on only the fb_data copy is
                // used.
                LoginManager.getInstance().logOut()
                // getString throws JSONException for a missing key, so first_name, email,
                // social_id, last_name, gender and birthday must all be present. When one is
                // missing, the catch below prints the exception and no request is sent.
                first_name = fb_data!!.getString("first_name")
                social_type = "fb"
                val email = fb_data!!.getString("email")
                social_id = fb_data!!.getString("social_id")
                lname = fb_data!!.getString("last_name")
                val reqParams = HashMap<String, String>()
                reqParams["email"] = email
                // The server receives the social type under socialid and the Facebook id under
                // fbid.
                reqParams["socialid"] = social_type
                reqParams["fbid"] = social_id
                if (fb_data!!.has("user_fb_id")) {
                    reqParams["user_fb_id"] = fb_data!!.getString("user_fb_id")
                }
                if (fb_data!!.has("accesstoken")) {
                    reqParams["accesstoken"] = fb_data!!.getString("accesstoken")
                }
                reqParams["username"] = first_name
                reqParams["first_name"] = if (first_name.isNotEmpty())
                    first_name
                else
                    binding.emailEditFields.text.toString().split("@")[0]
                reqParams["gender"] = fb_data!!.getString("gender")
                reqParams["date_of_birth"] = fb_data!!.getString("birthday")
                reqParams["version"] =
                    GlobalMethod.appp_name_version(POPTVApplication.appContext)
                reqParams["referral_code"] =
                    ""
                // !! throws if the repository or the key is missing. That exception goes to the
                // catch below and no request is sent.
                reqParams["country_id"] =
                    mSSORepository?.getSSOQueryKey(
                        Constants.CentralizedAliaseToken,
                        "country_id"
                    )!!
                reqParams["country_code"] =
                    mSSORepository?.getSSOQueryKey(
                        Constants.CentralizedAliaseToken,
                        "country_code"
                    )!!
                reqParams["project_id"] = POPTVApplication.PROJECT_ID
                reqParams["ostype"] = "android"
                reqParams["play_service"] = AnalyticsHelper.getPlayService()
                reqParams["registration_id"] =
                    UserPreferences.getGCMREGISTRATION(POPTVApplication.appContext)
                reqParams["last_name"] = lname

                // Cleared before sending, so a later call with no new Facebook data takes the
                // manual branch.
                fb_data = null
                mCompositeDisposable.add(
                    userRepository.userLogin(reqParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { response: JSONObject? ->
                            onQuaveNoResponse(
                                response,
                                1102,
                                reqParams
                            )
                        }
                )
            } catch (ae: Exception) {
                ae.printStackTrace()
            }
        } else {

            // reqParams is the params field itself, so the user_id added below also stays in the
            // field.
            val reqParams = getReqParams()
            mCompositeDisposable.add(
                userRepository.validatePhoneOrEmailParams(reqParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { response: JSONObject? ->
                        try {
                            GlobalMethod.hideSoftKeyboard(this@UserSignUp)
                            // A null or empty JSON object is treated as a network failure and
                            // shows the no-connection alert.
                            if (null != response && response.length() >= 1) {
                                if (response.has("code") && response.getString("code")
                                        .equals("200", ignoreCase = true)
                                ) {
                                    // Code 200 clears the field error, adds user_id when the
                                    // response has it, and passes the whole map as text to
                                    // MobileVerificationActivity. Unlike the 1102 route, no FROM
                                    // key is set.
                                    binding.emailEditFields.error = null
                                    if (response.has("user_id") && response.getString("user_id").isNotEmpty())
                                        reqParams["user_id"] =
                                            response.getString("user_id")

                                    val map = HashMap<String, String>()
                                    map["params"] = reqParams.toString()
                                    GlobalMethod.DisplayActivity(
                                        this,
                                        MobileVerificationActivity::class.java,
                                        map,
                                        false
                                    )
                                } else if (response.has("code") && response.getString("code")
                                        .equals("425", ignoreCase = true)
                                ) {
                                    // Code 425 follows the same popup rules as in
                                    // onQuaveNoResponse.
                                    dialog!!.cancel()
                                    var tittle = this.resources.getString(R.string.not_available)
                                    if (response.has("message") && !TextUtils.isEmpty(
                                            response.getString(
                                                "message"
                                            )
                                        )
                                    ) {
                                        tittle = "<![CDATA[" + response.getString("message") + "]]>"
                                    }
                                    CustomeDialouge.showVPNPopups(
                                        this@UserSignUp,
                                        R.drawable.ic_other_country,
                                        "",
                                        tittle
                                    )
                                } else {
                                    // Any other code puts the server message, or the
                                    // enter_mobilenumber text when none is sent, on the email
                                    // field as its error and focuses that field.
                                    if (response.has("message") && !TextUtils.isEmpty(
                                            response.getString(
                                                "message"
                                            )
                                        )
                                    ) {
                                        msg = response.getString("message")
                                        binding.emailEditFields.isFocusable = true
                                        binding.emailEditFields.setSelection(binding.emailEditFields.text.length)
                                        binding.emailEditFields.requestFocus()
                                        binding.emailEditFields.isSelected = true
                                        binding.emailEditFields.error = msg
                                    } else {
                                        msg = POPTVApplication.appContext!!.resources
                                            .getString(R.string.enter_mobilenumber)
                                        binding.emailEditFields.isFocusable = true
                                        binding.emailEditFields.setSelection(binding.emailEditFields.text.length)
                                        binding.emailEditFields.requestFocus()
                                        binding.emailEditFields.isSelected = true
                                        binding.emailEditFields.error = msg
                                    }
                                }
                            } else {
                                dialog!!.cancel()
                                val tittle =
                                    POPTVApplication.appContext!!.resources.getString(R.string.ntw_error)
                                showAlert(
                                    tittle,
                                    resources.getString(R.string.ntw_error_msg),
                                    R.drawable.no_wifi_icon
                                )
                            }
                        } catch (ae: Exception) {
                            ae.printStackTrace()
                        } finally {
                            // Runs after every outcome, including navigation and exceptions, so
                            // this path always closes the dialog.
                            dialog!!.cancel()
                        }
                    }
            )
        }
    }

    /**
     * Only the first permission result is read. When it is granted, the flow named by isBtnClick
     * runs again. When it is denied and the system will no longer show a rationale, a dialog
     * offers the app settings screen; that return arrives in onActivityResult as 1214 and retries
     * the same way.
     */
    override fun onRequestPermissionsResult(
        requestcode: Int,
        permissions: Array<String>,
        results: IntArray
    ) {
        super.onRequestPermissionsResult(requestcode, permissions, results)
        if (results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED) {
            if (isBtnClick) {
                requestToManualSignup()
            } else if (!isBtnClick) {
                FBLogin()
            }
        } else if (permissions.isNotEmpty() && Build.VERSION.SDK_INT >= 23) {
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                val message = resources.getString(R.string.storage_permission)
                appDialog = AppDialog.getInstance(this@UserSignUp).setDialogViews(
                    "Enable Access in App Settings",
                    message,
                    R.drawable.warning
                )
                appDialog?.setCallback(object : AppDialog.DialogCallback {
                    override fun onOkClick() {
                        try {
                            appDialog?.cancel()
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivityForResult(intent, 1214)
                        } catch (xx: java.lang.Exception) {
                            xx.printStackTrace()
                        }
                    }

                    override fun onCancelClick() {
                        appDialog?.cancel()
                    }
                })
                appDialog?.show()
            }
        }
    }

    /**
     * Entry point for Facebook sign-up. It needs storage permission and automatic time first;
     * without automatic time it offers the date settings and stops. With a network it creates the
     * FacebookSSOLogin view model once, observes its profile stream, then starts a login with a
     * new callback manager on every call.
     */
    fun FBLogin() {

        if (!GlobalMethod.verifyStoragePermissions(this@UserSignUp))
            return

        if (!GlobalMethod.isTimeAutomatic(this@UserSignUp)) {
            // Ask the user to switch on automatic date and time
            appDialog = AppDialog.getInstance(this@UserSignUp).setDialogViews(
                POPTVApplication.appContext!!.resources
                    .getString(R.string.warning), resources
                    .getString(R.string.date_time),
                -1
            )
            appDialog?.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        appDialog?.cancel()
                        // Opens the system date settings with NO_HISTORY, then adds CLEAR_TASK and
                        // NEW_TASK. Request code 1 has no branch of its own in onActivityResult
                        // and is only logged there.
                        val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivityForResult(intent, 1)
                    } catch (xx: java.lang.Exception) {
                        xx.printStackTrace()
                    }
                }

                override fun onCancelClick() {
                    appDialog?.cancel()
                }
            })
            appDialog?.show()
            return
        }

        if (GlobalMethod.isNetworkAvailable(this@UserSignUp)) {
            // The null check registers the observer once per activity instance; later taps reuse
            // it.
            if (mFbLogin == null) {
                mFbLogin = ViewModelProvider(this).get(FacebookSSOLogin::class.java)
                mFbLogin!!.statusSSOFbLogin.observe(
                    this,
                    {
                        if (it != null) {
                            // Only a payload containing first_name starts sign-up. The payload is
                            // logged from a copy with accesstoken removed and stored in fb_data.
                            // requestToSignup then takes the Facebook branch only if isBtnClick is
                            // still false.
                            if (it.has("first_name")) {
                                GlobalMethod.write("FB: " + JSONObject(it.toString()).apply { remove("accesstoken") })
                                LoginManager.getInstance().logOut()
                                fb_data = it
                                dialog!!.show()
                                requestToSignup()
                            }
                        }
                    }
                )
            }
            // The new callback manager is kept in mCallbackManager so onActivityResult can forward
            // the login result to it.
            mCallbackManager = mFbLogin!!.initCallbackManager()
            mFbLogin!!.intiateForFBLogin(this, mCallbackManager)
        } else {
            val tittle = POPTVApplication.appContext!!.resources
                .getString(R.string.ntw_error)
            showAlert(tittle, resources.getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon)
        }
    }

    /**
     * The Facebook callback manager receives every result first, before the code-specific handling
     * below.
     */
    override fun onActivityResult(requestcode: Int, responsecode: Int, intent: Intent?) {
        mCallbackManager?.onActivityResult(requestcode, responsecode, intent)
        super.onActivityResult(requestcode, responsecode, intent)
        when (requestcode) {
            11 -> {
                // Update flow not completed: store the installed version or offer the store update
                if (responsecode != Activity.RESULT_OK) {
                    // When isNotifytoupdateUponcompareVersion is false, the trimmed version code
                    // is saved as the current version and nothing is shown. Otherwise the store
                    // dialog text has _VERSION replaced by the saved current version.
                    if (!GlobalMethod.isNotifytoupdateUponcompareVersion(this)) {
                        val appContext = POPTVApplication.appContext
                        UserPreferences.setCurrentVersion(
                            appContext,
                            GlobalMethod.appp_version_code(POPTVApplication.actviity).trim { it <= ' ' }
                        )
                        return
                    }
                    CustomeDialouge.setUpdateDialogFromAppStore(
                        this,
                        resources.getString(R.string.update_title),
                        resources.getString(R.string.updates_title_msg).replace(
                            Regex("_VERSION"),
                            UserPreferences.getCurrentVersion(POPTVApplication.actviity)
                        )
                    )
                }
            }
            1901 -> {
                if (responsecode == Activity.RESULT_OK) { // Need to start mobile ph validation

                    // Sends the params field as text. By now it may hold project_id, version, the
                    // user_id from the 1102 response, and any pin or date_of_birth from an earlier
                    // 1911 result.
                    val map = HashMap<String, String>()
                    map["FROM"] = "update"
                    map["params"] = params.toString()

                    GlobalMethod.DisplayActivity(
                        this,
                        MobileVerificationActivity::class.java,
                        map,
                        false
                    )
                }
            }

            // Birth-picker result. Any non-null intent resets the PIN views first, and the result
            // code is not checked.
            1911 -> {
                if (null != intent) {
                    binding.birthYear.error = null
                    binding.pinSet.visibility = View.GONE
                    binding.pinBand.visibility = View.INVISIBLE

                    if (intent.hasExtra("pin")) {
                        val pin = intent.getStringExtra("pin")

                        // A PIN is shown and stored only when it has more than three characters.
                        // For example 1234 is kept, while 123 is dropped and both PIN views stay
                        // hidden.
                        if (null != pin && !pin.isBlank() && pin.length > 3) {
                            binding.pinSet.text = "PIN: $pin"
                            params["pin"] = pin
                            binding.pinSet.visibility = View.VISIBLE
                            binding.pinBand.visibility = View.VISIBLE
                        }
                    }
                    // The raw year extra goes into params as date_of_birth, and a formatted year
                    // goes into birthYear, whose text Validation requires to be non-blank.
                    val dob = intent.getStringExtra("year")

                    dob?.let {
                        val year = DateTimeUtils.getFormatedYear(it)
                        params["date_of_birth"] = it
                        binding.birthYear.text = "Birth Year: $year"
                    }
                }
            }
            else -> {
                try {
                    GlobalMethod.write("$requestcode======onActivityResult SIGN============$responsecode")
                    // 1214: back from the app settings screen
                    if (requestcode == 1214) {
                        // Runs the flow named by isBtnClick again after the user comes back from
                        // app settings, where the storage permission may now be granted.
                        if (isBtnClick) {
                            requestToManualSignup()
                        } else if (!isBtnClick) {
                            FBLogin()
                        }
                    }
                    if (requestcode == 1901 && responsecode == RESULT_OK) {
                        val map = HashMap<String, String>()
                        map["project_id"] = POPTVApplication.PROJECT_ID
                        map["version"] = GlobalMethod.appp_name_version(this)
                            .toString()
                        mCompositeDisposable.add(
                            userRepository.userLoginWithToken(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { response: JSONObject? ->
                                    onQuaveNoResponse(
                                        response,
                                        1104,
                                        map
                                    )
                                }
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Hides the keyboard before super finishes the activity, while the fields' window tokens are
     * still valid.
     */
    override fun onBackPressed() {
        hidKeyboard()
        super.onBackPressed()
    }

    /**
     * Hides the soft keyboard using the window token of each of the three input fields.
     */
    fun hidKeyboard() {
        val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.emailEditFields.windowToken, 0)
        imm.hideSoftInputFromWindow(binding.edtPassword1.windowToken, 0)
        imm.hideSoftInputFromWindow(binding.edtPassword2.windowToken, 0)
    }

    /**
     * Called from the password watcher. It clears every field error, then checks numeric input
     * only: the number without country code is tested against maxLengthPhoneNumber. Non-numeric
     * input always passes.
     */
    private fun phoneValidation(): Boolean {
        binding.edtPassword2.error = null
        binding.emailEditFields.error = null
        binding.password.error = null
        binding.password2.error = null
        binding.birthYear.error = null

        val enteredUserId = binding.emailEditFields.text.toString().trim { it <= ' ' }

        if (GlobalMethod.isNumeric(enteredUserId)) {
            if (!POPTVUtils.isPhoneNumberValid(
                    getEnteredPhoneNumberWithOutCountryCode()!!,
                    maxLengthPhoneNumber
                )
            ) {

                binding.emailEditFields.error = POPTVApplication.appContext!!.resources
                    .getString(R.string.enter_mobilenumber)
                GlobalMethod.setFoucseState(binding.emailEditFields)
                GlobalMethod.setFoucseState(binding.emailEditFields)
                return false
            }
        }
        return true
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting msg, an error on that
     * field and focus. The checks are: empty id; not an email and not numeric after removing +;
     * numeric but an invalid phone; empty password; under 6 characters after trimming; passwords
     * that differ; no birth year. When all pass, the keyboard is hidden.
     */
    private fun Validation(): Boolean {
        binding.edtPassword2.error = null
        binding.emailEditFields.error = null
        binding.password.error = null
        binding.password2.error = null
        binding.birthYear.error = null

        val email = binding.emailEditFields.text.toString().trim { it <= ' ' }
        val password1 = binding.edtPassword1.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(email)) {
            msg = POPTVApplication.appContext!!.resources.getString(R.string.enter_error_email)
            binding.emailEditFields.error = POPTVApplication.appContext!!.resources
                .getString(R.string.enter_error_email)
            binding.edtPassword1.error = null
            binding.edtPassword2.error = null
            GlobalMethod.setFoucseState(binding.emailEditFields)
            return false
        } else if (!GlobalMethod.isEmailValid(binding.emailEditFields.text.toString().replace("+", ""))) {
            if (!GlobalMethod.isNumeric(
                    binding.emailEditFields.text.toString().trim { it <= ' ' }.replace("+", "")
                )
            ) {
                msg = POPTVApplication.appContext!!.resources
                    .getString(R.string.enter_validemail)
                binding.emailEditFields.error = POPTVApplication.appContext!!.resources
                    .getString(R.string.enter_validemail)
                GlobalMethod.setFoucseState(binding.emailEditFields)
                return false
            }
        }

        if (GlobalMethod.isNumeric(binding.emailEditFields.text.toString().trim { it <= ' ' })) {
            if (!POPTVUtils.isPhoneNumberValid(
                    getEnteredPhoneNumberWithOutCountryCode()!!,
                    maxLengthPhoneNumber
                )
            ) {
                binding.emailEditFields.error = POPTVApplication.appContext!!.resources
                    .getString(R.string.enter_mobilenumber)
                GlobalMethod.setFoucseState(binding.emailEditFields)
                return false
            }
        }

        if (TextUtils.isEmpty(password1)) {
            // Turns off the password toggle; mTextWatcher turns it back on at the next non-empty
            // edit of the focused field.
            binding.password.endIconMode = TextInputLayout.END_ICON_NONE
            msg = POPTVApplication.appContext!!.resources
                .getString(R.string.enter_you_password)
            binding.edtPassword1.error = msg
            GlobalMethod.setFoucseState(binding.edtPassword1)
            return false
        } else if (binding.edtPassword1.text.toString().trim { it <= ' ' }.length < 6) {
            binding.password.endIconMode = TextInputLayout.END_ICON_NONE
            msg = resources.getString(R.string.password_length_check)
            binding.edtPassword1.error = msg
            GlobalMethod.setFoucseState(binding.edtPassword1)
            return false
        } else if (binding.edtPassword1.text.toString().trim() != binding.edtPassword2.text
                .toString().trim()
        ) {
            msg = POPTVApplication.appContext!!.resources
                .getString(R.string.enter_not_match)
            binding.password2.endIconMode = TextInputLayout.END_ICON_NONE
            binding.edtPassword2.error = msg
            GlobalMethod.setFoucseState(binding.edtPassword2)
            return false
        }
        // In this class, birthYear text is set only by the 1911 birth-picker result.
        if (binding.birthYear.text.toString().isBlank()) {
            msg = resources.getString(R.string.dob_title)
            binding.birthYear.error = resources.getString(R.string.dob_title)
            return false
        }

        GlobalMethod.hideSoftKeyboard(this@UserSignUp)
        return true
    }

    /**
     * Fills the params field and returns that same map, not a copy. Keys from earlier steps, such
     * as pin, date_of_birth, user_id and version, stay in it.
     */
    fun getReqParams(): HashMap<String, String> {
        params["password"] = binding.edtPassword1.text.toString()
        params["first_name"] =
            if (first_name.isNotEmpty())
                first_name
            else
                binding.emailEditFields.text.toString().split("@")[0]

        // Removes the contact keys before adding them again, so changing the field from an email
        // to a phone number between attempts does not send both.
        params.remove("email")
        params.remove("phone_number_without")
        params.remove("phone_number")
        // An email adds the email key. Numeric input, after removing +, adds phone_number_without
        // and phone_number from the two phone helpers.
        if (GlobalMethod.isEmailValid(
                binding.emailEditFields.text.toString().replace("+", ""))
        )
            params["email"] = binding.emailEditFields.text.toString()

        if (GlobalMethod.isNumeric(
                binding.emailEditFields.text.toString().replace("+", ""))
        ) {
            params["phone_number_without"] = getEnteredPhoneNumberWithOutCountryCode()!!
            params["phone_number"] = getEnteredPhoneNumberWithCountryCode()
        }
        params["play_service"] = AnalyticsHelper.getPlayService()
        params["referral_code"] = ""
        params["last_name"] = lname
        params["username"] =
            if (username.isNotEmpty())
                username
            else binding.emailEditFields.text.toString()
        params["ostype"] = "android"
        params["country_id"] =
            mSSORepository?.getSSOQueryKey(
                Constants.CentralizedAliaseToken,
                "country_id"
            )!!
        params["country_code"] =
            mSSORepository?.getSSOQueryKey(
                Constants.CentralizedAliaseToken,
                "country_code"
            )!!
        params["password_confirmation"] = binding.edtPassword2.text.toString()
        params["socialid"] = social_type
        params["fbid"] = social_id
        params["project_id"] = POPTVApplication.PROJECT_ID

        // premium comes from the launching intent's extra and is "0" when the extra is absent.
        var inApp = "0"
        intent?.let {
            if (it.getStringExtra("premium") != null) {
                inApp = it.getStringExtra("premium")!!
            }
        }
        params["premium"] = inApp

        return params
    }

    /**
     * Finishes login. The map step runs on the main thread after observeOn. For code 200 it stores
     * the kids menu, private data, request_token, user id, an optional parental pin and user data,
     * then passes the JSON on; other codes also become JSON. The subscriber logs a login event and
     * calls UserLogin.redirectLogin on 200, or shows the message otherwise; errors show their
     * message.
     */
    private fun validateCentralized(params: HashMap<String, String>) {
        mCompositeDisposable.add(
            userRepository.validateCentralizedUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response: ValidateCentResponse ->
                    GlobalMethod.write("validateCentResponse: ${response.code}")
                    val code = response.code
                    // A non-200 code maps to the response as JSON, so the subscriber shows its
                    // message.
                    return@map if ("200".equals(code, ignoreCase = true)) {
                        // The kids menu value is saved only when it is non-blank.
                        if (response.kids?.isNotBlank() == true)
                            UserPreferences.setUserKeyValuePreferences(
                                POPTVApplication.appContext,
                                response.kids,
                                "KIDS_MENU"
                            )

                        // Converts the typed response to a JSONObject through Gson so the
                        // JSON-based helpers below can read it. A missing request_token or user_id
                        // throws here, and that error reaches the error handler below.
                        val json = Gson().toJson(response)
                        val jsonObject = JSONObject(json)
                        POPTVUtils.setPrivateInformations(this, jsonObject)

                        UserPreferences.setUserKeyValuePreferences(
                            this,
                            jsonObject.getString("request_token"),
                            "request_token"
                        )
                        // The stored login becomes the user id, and the analytics user_name below
                        // falls back to this value when first_name is missing.
                        UserPreferences.setUserLogin(this, jsonObject.getString("user_id"))

                        if (jsonObject.has("pin")) {
                            UserPreferences.setUserParentalPin(
                                this,
                                jsonObject.getString("pin")
                            )
                        }
                        GlobalMethod.setPreferenceUserData(this, null, jsonObject, params, 0)
                        jsonObject
                    } else JSONObject(Gson().toJson(response))
                }.subscribe(
                    { obj: JSONObject? ->
                        try {
                            if (null != obj) {
                                if ("200".equals(
                                        obj.getString("code"),
                                        ignoreCase = true
                                    )
                                ) {
                                    // Builds the login analytics event. The subscription type
                                    // comes from the response or, when the response has none, from
                                    // the stored subscription.
                                    val registeredUserId = obj.getString("user_id")
                                    val bundle = Bundle()
                                    bundle.putString("section", "login")
                                    bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                                    bundle.putString("item_id", registeredUserId)
                                    bundle.putString("content_type", "subscriber")
                                    bundle.putString(
                                        POPTVApplication.SUBScRIPTION_TYPE,
                                        if (obj.has("subscriptiontype"))
                                            obj.getString("subscriptiontype")
                                        else
                                            GlobalMethod.getUserSubscription(this)
                                    )
                                    bundle.putString("OwnerID", "")
                                    bundle.putString(
                                        "user_id", if (obj.has("user_id"))
                                            obj.getString("user_id") else ""
                                    )

                                    bundle.putString(
                                        "user_name", if (obj.has("first_name") && !obj.isNull("first_name") && !TextUtils
                                                .isEmpty(obj.getString("first_name"))
                                        )
                                            obj.getString("first_name") else UserPreferences.getUserLogin(
                                            POPTVApplication.appContext
                                        )
                                    )
                                    bundle.putString("content", "")
                                    POPTVApplication.instance!!.trackEvent("login", bundle)

                                    UserLogin.redirectLogin(
                                        true,
                                        this,
                                        this,
                                        this,
                                        obj
                                    )
                                } else {
                                    dialog!!.cancel()
                                    val tittle = resources.getString(R.string.warning)
                                    showAlert(tittle, obj.getString("message"), R.drawable.warning)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Closes the dialog after every outcome of the success callback,
                            // including exceptions.
                            dialog!!.cancel()
                        }
                    },
                    { e: Throwable ->
                        dialog!!.cancel()
                        // An error without a message only closes the dialog.
                        if (e.message != null) {
                            val tittle = POPTVApplication.appContext!!.resources
                                .getString(R.string.warning)
                            showAlert(tittle, e.message, R.drawable.warning)
                        }
                    }
                )
        )
    }

    /**
     * Builds the number with its country code: the stored phone_country_code text, exactly as
     * stored, followed by getFinalPhoneNumber's result. The helper is given the code with a
     * leading + ensured; for example, a stored 65 gives the helper +65, and the result starts with
     * 65.
     */
    fun getEnteredPhoneNumberWithCountryCode(): String {
        val enteredNumber = binding.emailEditFields.text.toString().trim { it <= ' ' }
        val countryCode = mSSORepository!!.getSSOQueryKey(
            Constants.CentralizedAliaseToken,
            "phone_country_code"
        )!!
        return countryCode +
                GlobalMethod.getFinalPhoneNumber(
                    if (countryCode.startsWith("+")) countryCode else "+$countryCode",
                    enteredNumber
                )
    }

    /**
     * Takes the same inputs as the method above but returns only getFinalPhoneNumber's result,
     * with the code made to start with +. The !! throws when the key is missing.
     */
    fun getEnteredPhoneNumberWithOutCountryCode(): String? {
        val enteredNumber = binding.emailEditFields.text.toString().trim { it <= ' ' }
        val countryCode = mSSORepository!!.getSSOQueryKey(
            Constants.CentralizedAliaseToken,
            "phone_country_code"
        )!!
        return GlobalMethod.getFinalPhoneNumber(
            if (!countryCode.startsWith("+")) "+$countryCode" else countryCode,
            enteredNumber
        )
    }

    /**
     * Opens BirthScreenActivity for a result, with isUpdateBirth set to type. intentType becomes
     * the request code: 1911 from the picker click and 1901 after a Facebook sign-up. birthPinL is
     * the shared element of the launch.
     */
    fun initForBirth(type: String, intentType: Int) {
        val intent = Intent(this@UserSignUp, BirthScreenActivity::class.java)
        intent.putExtra("isUpdateBirth", type)
        SingleFragmentActivity.launchIntentForResult(
            this,
            intent,
            intentType,
            arrayOf(Pair.create(binding.birthPinL, "com.seldedor.view.animation.transitions"))
        )
    }
}
