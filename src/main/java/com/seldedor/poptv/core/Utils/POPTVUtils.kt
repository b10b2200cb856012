/*
 * Gathers helpers used across the app: view-ID generation, downloading and compressing bitmaps
 * into files or upload bodies, screen and dp measurements, Play in-app update handling,
 * phone-number validation, snackbars, and writing a per-user record into secure preferences. The
 * only state is the atomic ID counter and the cached AppUpdateManager. getInstance fills that
 * cache, and callers pass its result to appUpdateManager, which calls
 * popupSnackbarForCompleteUpdate when an update has already been downloaded. Several helpers print
 * exceptions and return null, an empty string or their input instead of throwing.
 */
package com.seldedor.poptv.core.Utils

import QuaveNo.Repository.SSORepositoryImpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Insets
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.P2PUserConncetion.Constants
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.database.poptvQueryDao
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.PoptvDecryptor
import poptv.library.custom.drm.PrivatePreferences

object POPTVUtils {
    /**
     * Backs generateId only on API levels below 17; it starts at 1 and rolls over to 1, so 0 is
     * never handed out.
     */
    private val sNextGeneratedId = AtomicInteger(1)

    /**
     * Process-wide cache filled lazily by getInstance; it is public and exposed as a plain field,
     * so Java callers can read or replace it directly.
     */
    @JvmField
    var mAppUpdateManager: AppUpdateManager? = null
    /**
     * Returns a view ID unique within this process. Below API 17 a compare-and-set loop retries
     * until no other thread changed the counter between the read and the write, and it returns the
     * value before the increment. For example, a counter at 0x00FFFFFF returns 0x00FFFFFF and
     * stores 1. On newer APIs the platform's generator is used, so the two counters never mix on
     * one device.
     */
    fun generateId(): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                val result = sNextGeneratedId.get()
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
        }else{
            return View.generateViewId()
        }
    }

    /**
     * Connects and decodes synchronously on the calling thread. A call from the main thread fails
     * with NetworkOnMainThreadException, which the catch turns into null, as it does for bad URLs
     * and failed connections. BitmapFactory also returns null for data it cannot decode.
     */
    fun getBitmapFromURL(context: Context, src: String): Bitmap? {
        try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            return BitmapFactory.decodeStream(input)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }
    fun bitmapToRequestBody(imageBitmap: Bitmap):RequestBody{
        val byteArrayOutputStream = ByteArrayOutputStream()
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
        val imageByteArray = byteArrayOutputStream.toByteArray()
        return imageByteArray.toRequestBody("image/*".toMediaTypeOrNull(), 0, imageByteArray.size)

    }

    /**
     * Writes the bitmap as a quality-50 JPEG, named poptv plus a timestamp to the second, into the
     * app's internal files directory and returns that File. Two calls in the same second produce
     * the same name; createNewFile then returns false and the stream overwrites the earlier image.
     * After an exception the returned File can still be non-null and point at an empty or partial
     * file, so non-null does not mean success.
     */
    fun bitmapToFile(context: Context, bitmap: Bitmap): File? {
        var file: File? = null
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val folderPath = UserPreferences.getUserKeyValuePreferences(
                context,POPTVApplication.SDCARD_INTERNALPATH_KEY
            ) + "/.poptv"
            val myDir = File(folderPath)
            if (!myDir.exists()) {
                myDir.mkdirs()
            }
            file = File(context.filesDir, "poptv$timeStamp.jpeg")
            file.createNewFile()
            val compressedBitmap = bitmap
            val bos = ByteArrayOutputStream()
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
            val bitmapdata = bos.toByteArray()
            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Resolving the content URI to a path is left entirely to FileUtils.getPath; this wrapper only
     * builds a FileUtils around the given context.
     */
    fun getRealPathFromURI(context: Context, contentURI: Uri): String? {
        val mFileUtils = FileUtils(context)
        return mFileUtils.getPath(contentURI)
    }


    /**
     * Returns the window height in pixels. On API 30+ the system-bar insets are subtracted from
     * the window bounds even while the bars are hidden: bounds of 2400 minus a top inset of 80 and
     * a bottom inset of 48 give 2272. Older devices return the display metrics height, so the two
     * paths can disagree for the same layout.
     */
    @JvmStatic
    fun getScreenHeight(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    /**
     * Width counterpart of getScreenHeight: on API 30+ it subtracts the left and right system-bar
     * insets from the window bounds, and on older devices it returns the display metrics width.
     */
    fun getScreenWidth(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }
    /**
     * Converts using the system display metrics rather than an activity's, then truncates the
     * result. At density 2.75, 10 dp gives 27.5, which returns 27.
     */
    fun dp2px(dp: Int): Int {
        val r = Resources.getSystem()
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics)
        return px.toInt()
    }

    /**
     * Lazily creates one AppUpdateManager and reuses it afterwards. The activity is read only on
     * the first call and must be non-null then, or the !! throws; later calls ignore the argument.
     */
    @JvmStatic
    fun getInstance(activity: Activity?): AppUpdateManager? {
        if (null == mAppUpdateManager) {
            mAppUpdateManager = AppUpdateManagerFactory.create(activity!!)
        }
        return mAppUpdateManager
    }
    /**
     * Runs the in-app update check only for builds whose ISPLAYSTORESHELL equals "playstore" in
     * any letter case; other builds get the manager back untouched. The listener is registered
     * before the check and must be non-null. Both task callbacks run after this method has
     * returned, so the surrounding try/catch does not cover exceptions thrown inside them.
     */
    @JvmStatic
    fun appUpdateManager(mAppUpdateManager: AppUpdateManager, activity: Activity, installStateUpdatedListener: InstallStateUpdatedListener?,mRoot:View?): AppUpdateManager {
        try {
            if (BuildConfig.ISPLAYSTORESHELL.equals("playstore", ignoreCase = true)) {
                mAppUpdateManager.registerListener(installStateUpdatedListener!!)
                // When update info cannot be fetched, the app falls back to its own version
                // comparison. Either it shows the store dialog with "_VERSION" replaced by the
                // stored current version, or it stores this build's version code as the current
                // version, trimmed of characters up to and including space.
                mAppUpdateManager.appUpdateInfo.addOnFailureListener(OnFailureListener {
                          if (GlobalMethod.isNotifytoupdateUponcompareVersion(POPTVApplication.actviity)) {
                                CustomeDialouge.setUpdateDialogFromAppStore(activity,activity.resources.getString(R.string.update_title), activity.resources.getString(R.string.updates_title_msg).replace("_VERSION".toRegex(), UserPreferences.getCurrentVersion(POPTVApplication.actviity)));
                          }else{
                              UserPreferences.setCurrentVersion(POPTVApplication.appContext!!,GlobalMethod.appp_version_code(POPTVApplication.actviity).trim { it <= ' ' });
                          }
                    })
                mAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // An available update is ignored when neither type is allowed. IMMEDIATE
                        // is chosen when both are allowed, and 11 is the request code returned to
                        // the activity. The finally block runs the version-comparison fallback
                        // whether or not starting the flow threw, so the store dialog can appear
                        // alongside the Play update screen.
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            try {
                                try {
                                    mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                                        activity,  /* the activity requesting the update */
                                        11
                                    ) // request code for the update flow
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }finally {
                                if (GlobalMethod.isNotifytoupdateUponcompareVersion(POPTVApplication.actviity)) {
                                    CustomeDialouge.setUpdateDialogFromAppStore(activity,activity.resources.getString(R.string.update_title), activity.resources.getString(R.string.updates_title_msg).replace("_VERSION".toRegex(), UserPreferences.getCurrentVersion(POPTVApplication.actviity)));
                                }else{
                                    UserPreferences.setCurrentVersion(POPTVApplication.appContext!!,GlobalMethod.appp_version_code(POPTVApplication.actviity).trim { it <= ' ' });
                                }
                            }

                        }
                    } else if (appUpdateInfo.installStatus() ==
                        InstallStatus.DOWNLOADED
                    ) {
                        // An update that is already downloaded only needs installing, so the user
                        // is offered the INSTALL snackbar instead of a new flow.
                        popupSnackbarForCompleteUpdate(mAppUpdateManager, activity,mRoot)
                    } else {
                        // Reached when no update is available and nothing is waiting to install;
                        // the same fallback as the failure path runs.
                        Log.e("TAG", "checkForAppUpdateAvailability: something else")
                        if (GlobalMethod.isNotifytoupdateUponcompareVersion(POPTVApplication.actviity)) {
                            CustomeDialouge.setUpdateDialogFromAppStore(activity,activity.resources.getString(R.string.update_title), activity.resources.getString(R.string.updates_title_msg).replace("_VERSION".toRegex(), UserPreferences.getCurrentVersion(POPTVApplication.actviity)));
                        }else{
                            UserPreferences.setCurrentVersion(POPTVApplication.appContext!!,GlobalMethod.appp_version_code(POPTVApplication.actviity).trim { it <= ' ' });
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return mAppUpdateManager
    }

    /**
     * Does nothing when the manager is null. rootView only acts as a switch: when it is non-null,
     * the snackbar anchors on the root of the activity's content view, falling back to the decor's
     * content view. When it is null, clientView stays null and the !! throws. The snackbar stays
     * until it is dismissed, and INSTALL calls completeUpdate on this manager to apply the
     * downloaded update.
     */
    @JvmStatic
    fun popupSnackbarForCompleteUpdate(mAppManager: AppUpdateManager?, activity: Activity,rootView:View?) {
        mAppManager?.run {
            var clientView: View? = null
            if(rootView!=null) {
                val view = activity.findViewById<View>(android.R.id.content)
                clientView =  view.rootView;
                if (clientView == null) {
                    clientView = activity.window.decorView.findViewById(android.R.id.content)
                }
            }
            val snackbar = Snackbar.make(
                clientView!!,
                activity.resources.getString(R.string.an_update_update),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("INSTALL") { completeUpdate() }
            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            snackbar.show()
        }

    }
    @JvmStatic
    fun manageAppUpdate(context: Activity) {
        try {
            val networkChecker = GlobalMethod.checkNetwork()
            if (networkChecker) {
                val size = Constants.activity.size
                for(i in 0..size-1){
                    Constants.activity.get(i).finish()
                }
                Constants.activity.clear()
                val appPackageName = context.packageName
                try {
                    val intent: Intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are added
                    // to each intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (anfe: Exception) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                // POPTVApplication.instance must be set, or the !! throws and the catch below
                // swallows it.
                POPTVApplication.instance!!
                    .showAlert(
                        POPTVApplication.actviity,
                        context.resources.getString(R.string.ntw_error),
                        context.resources.getString(R.string.ntw_error_msg),
                        R.drawable.no_wifi_icon
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Fire-and-forget: the update runs on the IO dispatcher in a new scope tied to no lifecycle.
     * The method returns before the row changes, the work is not cancelled with the caller, and
     * DAO exceptions are never returned to the caller.
     */
    fun updatePrecentageInDB(poptvQueryDao: poptvQueryDao, catalog_id:String, startfile:String, perecentag:String){
        CoroutineScope(Dispatchers.IO).launch {
            poptvQueryDao.updateSepecificMarkedTitle(catalog_id,startfile,perecentag);
        }
    }
    /**
     * Accepts exactly maxLength or maxLength+1 digits after a single plus. With maxLength 10,
     * "09876543210" loses its zero, becomes "+9876543210" and matches. Input already starting with
     * + keeps any zeros after it, and a lone "0" becomes "+0" and fails. Spaces, dashes or
     * brackets always fail.
     */
    @JvmStatic
    fun isPhoneNumberValid(phoNumber: String, maxLength: Int) : Boolean{
        var phoneNumber=phoNumber
        val phoneRegex = "^[+][0-9]{$maxLength,${maxLength+1}}$".toRegex()
        // strip leading zeros but keep a lone "0"
        phoneNumber = phoneNumber.replaceFirst("^0+(?!$)".toRegex(), "")
        if(!phoneNumber.toString().startsWith("+")) phoneNumber="+"+phoneNumber
        return phoneNumber.matches(phoneRegex)
    }

    /**
     * Returns an empty string when the application has no REST API instance. Otherwise it builds a
     * new SSORepositoryImpl on each call and returns the value looked up for keyLookup under
     * Constants.CentralizedAliaseToken, and it throws if that lookup yields null.
     */
    fun getSSOCDNUrl(context: Context, keyLookup:String): String{
        var SSOQueryStringValue =""
        val restApiCallsInstance = POPTVApplication.instance?.getRestApiCallsInstance()
        if(null!=restApiCallsInstance) {
            val CentralizedSSO =
                SSORepositoryImpl(context, restApiCallsInstance)
            SSOQueryStringValue = CentralizedSSO.getSSOQueryKey(Constants.CentralizedAliaseToken,
                keyLookup)!!
        }
        return SSOQueryStringValue
    }
    /**
     * Shows a snackbar whose Wi-Fi SETTING action opens the system Wi-Fi picker with request code
     * 3424. A null rootView or title makes the !! throw before the snackbar exists, so the method
     * returns null. An exception after creation returns a snackbar that may not have been shown.
     */
    fun setSnakeBar(mActivity: Activity, rootView: View?, title: String?): Snackbar? {
        var snackbar:Snackbar?=null
        try {
            snackbar = Snackbar.make(rootView!!, title!!, Snackbar.LENGTH_LONG).setAction("Wi-Fi SETTING", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val i = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                    i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    mActivity.startActivityForResult(i, 3424)
                }
            })
            snackbar.setActionTextColor(ContextCompat.getColor(mActivity, R.color.yellow))
            val snackBarView = snackbar.view
            val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            textView.setTextColor(Color.WHITE)
            // Moves the bar to the top with 15-pixel side margins for the three listed parent
            // layout types; any other parent keeps its default placement.
            val params = snackBarView.layoutParams
            when (params) {
                is FrameLayout.LayoutParams -> {
                    params.setMargins(15,0,15,0)
                    params.gravity = Gravity.TOP
                }
                is LinearLayout.LayoutParams -> {
                    params.setMargins(15,0,15,0)
                    params.gravity = Gravity.TOP
                }
                is CoordinatorLayout.LayoutParams -> {
                    params.setMargins(15,0,15,0)
                    params.gravity = Gravity.TOP
                }
            }
            snackBarView.layoutParams = params
            // Replaces the LENGTH_LONG passed to make with a fixed 10000 ms.
            snackbar.setDuration(10000)
            snackbar.show()
        }catch (e:Exception){
            e.printStackTrace()
        }
        return snackbar
    }

    /**
     * Stores a per-user JSON record in secure preferences, but only when the input has session,
     * user_id and email keys; otherwise nothing happens. The key is the md5 of user_id, so a later
     * call for the same user replaces the earlier record. commit blocks until the write finishes,
     * and JSON or decryption errors propagate to the caller.
     */
    @Throws(Exception::class)
    fun setPrivateInformations(context: Context, json_userinfo: JSONObject?){
        if(json_userinfo!=null && json_userinfo.has("session") && json_userinfo.has("user_id") &&  json_userinfo.has("email")){
            val preferences: PrivatePreferences = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context)
            var privatePSS = JSONObject()
            // A blank email is replaced by user_id followed by the fixed example domain; the let
            // block always takes that branch because its receiver is the empty string.
            privatePSS.put("email",  if ((json_userinfo!!.has("email") && !TextUtils.isEmpty(json_userinfo.getString("email")))) json_userinfo!!.getString("email") else "".let{if(TextUtils.isEmpty(it))  json_userinfo.getString("user_id") + "@mediaapp.example" else it});
            // The stored token is Base64-decoded and passed through PoptvDecryptor.decrypt_data
            // with the POPTV_ALIASE_API alias. DecryptedValue.encryptString then uses that result
            // to encrypt the IMEI.
            privatePSS.put("imei", DecryptedValue.encryptString(PoptvDecryptor()
                    .decrypt_data(context, GlobalMethod.POPTV_ALIASE_API,Base64.decode(
                        preferences.getString(GlobalMethod.AppPOPTVResponseTokenId,""), Base64.NO_WRAP)),  GlobalMethod.getIMEI(context)));
            privatePSS.put("device_os", Build.VERSION.SDK_INT.toString());
            // A blank session is stored as an empty string.
            privatePSS.put("session", if ((json_userinfo!!.has("session") && !TextUtils.isEmpty(json_userinfo.getString("session")))) json_userinfo!!.getString("session") else "".let{""});
            privatePSS.put("time", GlobalMethod.getDate());
            privatePSS.put("device_id",GlobalMethod.getDeviceUniqueID(context));
            privatePSS.put("Encryption_Key_Iv", "");
            privatePSS.put("Encryption_keyPath", "");
            privatePSS.put("file_directory", "");
            val editor = preferences.edit()
            editor.putString(GlobalMethod.md5(json_userinfo!!.getString("user_id")), privatePSS.toString())
            editor.commit()
        }
    }
}
