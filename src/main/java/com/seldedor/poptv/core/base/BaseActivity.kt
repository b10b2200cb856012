/*
 * Base activity that builds the subclass's view binding, sets up the Calligraphy font interceptor
 * through ViewPump, and watches the process lifecycle. The observer is added in onCreate, so each
 * new activity receives the process's current ON_START and ON_RESUME. Those events run
 * checkSafetyNet and queue a location permission check on a main-thread handler six seconds later.
 * If every listed permission is granted on API 26 or higher, that check may open the GPS setting
 * flow. onDestroy undoes all of this and cancels the shared CustomeDialouge dialog.
 */
package com.seldedor.poptv.core.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewbinding.ViewBinding
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.GoogleLocationSettingChange
import com.seldedor.poptv.core.customeui.CustomeDialouge
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable

/**
 * Subclasses pass a function that builds their binding from a LayoutInflater; it is called once,
 * in onCreate.
 */
abstract class BaseActivity<T : ViewBinding>(private val inflate: (LayoutInflater) -> T) : AppCompatActivity(),
    LifecycleObserver {

    private var _binding: T? = null
    /**
     * Disposed in onDestroy; after that, RxJava disposes any newly added subscription right away.
     */
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Null before onCreate has run and after onDestroy, so subclasses must check it before use.
     */
    protected val viewBinding: T?
        get() = _binding


    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate and setContentView so shared-element exit transitions from
        // this activity use them; with the overlay off, shared elements stay drawn inside the view
        // hierarchy.
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = false
        super.onCreate(savedInstanceState)
        _binding = inflate(layoutInflater)
        setContentView(_binding!!.root)
        // ViewPump.init replaces the global configuration, so each activity creation resets the
        // default font to Roboto Regular; it only takes effect through the context wrapped in
        // attachBaseContext.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
        // This is the process lifecycle, not this activity's; a new observer is brought up to the
        // current process state, so if the app is already in the foreground both handlers below
        // run immediately.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        // ProcessLifecycleOwner lives as long as the process, so without this it would keep
        // calling this destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Drops a check still waiting out its delay so the handler never requests permissions on a
        // destroyed activity.
        mHandler.removeMessages(REQUEST_PERMISSIONS)
        if (_binding != null) {
            this._binding = null
        }
        compositeDisposable.dispose()
        // appDialog is a shared static slot, so destroying any activity cancels whatever dialog is
        // stored there and resets it to null.
        if (CustomeDialouge.appDialog != null) {
            CustomeDialouge.appDialog!!.cancel()
        }
        CustomeDialouge.appDialog = null
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun checkSafetyNet(){
        CustomeDialouge.onSafetyNetCheck(this)
    }

    // Permission check is delayed so it does not run right at resume
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkLocationPermission(){
        // Removing the pending message first keeps repeated resumes from stacking checks; only the
        // latest 6000 ms timer survives.
        mHandler.removeMessages(REQUEST_PERMISSIONS)
        mHandler.sendEmptyMessageDelayed(REQUEST_PERMISSIONS, 6000)
    }

    /**
     * The toast goes to POPTVApplication.actviity, not necessarily this activity, and nothing is
     * shown when that is null; exceptions are printed and swallowed.
     */
    fun mayRequestLocation() {
        try {
            val activity:Activity? = POPTVApplication.actviity
            if(activity != null) {
                val explanation = getString(R.string.p2p_receiver_gps_no_permission_prompt)
                GlobalMethod.showToast(activity,explanation)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        @RequiresApi(Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                REQUEST_PERMISSIONS -> {
                    var allPermission = true;
                    // Each missing permission requests the whole list and sets allPermission to
                    // false; below API 23 the list is empty, so allPermission stays true.
                    getPermissionsList().forEach {
                        if (checkSelfPermission(
                                it
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Log.d("checkLocationPermission", "BaseAct")

                            requestPermissions(
                                getPermissionsList().toTypedArray(), REQUEST_PERMISSIONS
                            )
                            allPermission = false
                        }
                    }
                    // Example: on API 30 with fine location and CHANGE_WIFI_STATE granted, this
                    // branch runs; on API 23 to 25 it never does.
                    if (Build.VERSION.SDK_INT >= 26 && allPermission) {
                        Log.d("checkLocationPermission", "BaseAct1 : $allPermission")
                        if (allPermission) {
                            // The prompt opens only while the stored value is not "1" (ignoring
                            // case); the flag is written first, so later checks skip it.
                            if (!UserPreferences.getUserKeyValuePreferences(
                                    this@BaseActivity,
                                    "LOCATION_PERMISSION_REQUEST_SESSION"
                                ).equals("1", ignoreCase = true)
                            ) {
                                UserPreferences.setUserKeyValuePreferences(
                                    this@BaseActivity, "1",
                                    "LOCATION_PERMISSION_REQUEST_SESSION"
                                )
                                GoogleLocationSettingChange.onGPSLocationsSetting(this@BaseActivity)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LOCATION -> if (resultCode == RESULT_CANCELED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    mayRequestLocation()
                }
            }
        }
    }
    companion object {
        const val REQUEST_PERMISSIONS = 1200
        const val REQUEST_LOCATION = 12334

        /**
         * Returns a new list each call: below API 23 it is empty; on 23 to 25 it holds fine
         * location, coarse location and CHANGE_WIFI_STATE; on 26 and up it holds fine location and
         * CHANGE_WIFI_STATE.
         */
        fun getPermissionsList(): List<String> {
            val permissionsList: MutableList<String> = ArrayList<String>()
            if (Build.VERSION.SDK_INT < 23) {
            } else {
                if (Build.VERSION.SDK_INT < 26) {
                    permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    permissionsList.add(Manifest.permission.CHANGE_WIFI_STATE)
                } else if (Build.VERSION.SDK_INT >= 26) {
                    permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    permissionsList.add(Manifest.permission.CHANGE_WIFI_STATE)
                }
            }
            return permissionsList
        }
    }
}
