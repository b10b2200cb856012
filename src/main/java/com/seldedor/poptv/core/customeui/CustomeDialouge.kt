/*
 * Builds, shows and replaces the app's AppDialog popups and keeps the open one in shared fields so
 * the next popup can cancel it first. Most popups go through appDialog, while the app-update
 * prompt has its own slot, dialogueInstace, so other popups never cancel it. Each builder applies
 * the saved language before inflating its layout, then sets the view, content, cancelability and
 * callbacks, then calls show, in that order. onSafetyNetCheck ties it together: it decides whether
 * the device may run the app and, if not, puts up the blocking device-restricted popup through
 * appDialog.
 */
package com.seldedor.poptv.core.customeui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.POPTVUtils
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.huawei.PushHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CustomeDialouge {

    /**
     * Holds only the app-update dialog, so that cancelling appDialog for another popup leaves this
     * prompt open.
     */
    var dialogueInstace: AppDialog? = null
    /**
     * Holds the most recent general popup; each builder that stores here cancels the previous
     * value first, so at most one of these stays on screen.
     */
    var appDialog: AppDialog? = null

    fun showAlertMobileDataUsage(ctx: Context?, icon: Int, headerTitle: String?, message: String?): AppDialog? {
        try {
            // The locale is set before getInstance and setView so the inflated layout resolves its
            // strings in the user's chosen language.
            LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
            appDialog?.cancel()
            appDialog = AppDialog.getInstance(ctx)
            appDialog?.setView(R.layout.mobile_data_dialog)
            appDialog?.setMobileDataUses(ctx, headerTitle, message, icon)
            appDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appDialog
    }

    fun showPromotionalPopUp(ctx: Context?, promoURL: String?, type: String?): AppDialog? {
        try {
            LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
            appDialog?.cancel()
            appDialog = AppDialog.getInstance(ctx)
            appDialog?.setView(R.layout.promotion_popup)
            appDialog?.setCancelable(true)
            appDialog?.setPromotionalPoPUp(ctx, promoURL, type)
            // Showing is deferred 1.2 seconds on the main thread while the method returns at once;
            // after the delay the field is read again, so the dialog shown is whatever appDialog
            // holds at that moment.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    delay(1200)
                } catch (e: Exception) {
                    // If the coroutine is cancelled during the delay, the dialog is never shown
                    // and no screen view is logged.
                    return@launch
                }
                try {
                    AnalyticsHelper.setScreenView("promotionpopup")
                    appDialog?.show()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appDialog
    }

    fun showAlertWatchPartyUsage(ctx: Context?, icon: Int, headerTitle: String?, message: String?): AppDialog? {
        // The previous general popup is cancelled, but this dialog is kept only in a local and is
        // not stored in appDialog, so later popups do not cancel it.
        appDialog?.cancel()
        var dialog = AppDialog.getInstance(ctx)
        try {
            LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
            dialog?.setView(R.layout.mobile_data_dialog)
            dialog?.setWatchPartyParam(ctx, headerTitle, message, icon)
            dialog?.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        dialog?.cancel()
                        // OK closes the dialog and announces acceptance with an app-wide broadcast
                        // carrying action and message extras; receivers must listen for this exact
                        // action string.
                        val localBroadcaster = Intent("com.seldedor.poptv.ACCEPT_WATCH_PARTY")
                        localBroadcaster.putExtra("action", "share_watch_party")
                        localBroadcaster.putExtra("message", "share")
                        POPTVApplication.appContext!!.sendBroadcast(localBroadcaster)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelClick() {
                    dialog?.cancel()
                }
            })
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    fun showVPNPopups(ctx: Context?, icon: Int, headerTitle: String?, message: String?): AppDialog? {
        try {
            LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
            appDialog?.cancel()
            appDialog = AppDialog.getInstance(ctx)
            appDialog?.setView(R.layout.mobile_data_dialog)
            appDialog?.setMobileDataUses(ctx, headerTitle, message, icon)
            // Posting show to the main dispatcher lets the caller get the dialog back before it
            // appears, even when called from a background thread.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    AnalyticsHelper.setScreenView("vpnpopup")
                    appDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appDialog
    }

    /**
     * Returns the dialog without storing it; onSafetyNetCheck assigns the result to appDialog
     * itself.
     */
    fun showDeviceRestrictedPopup(ctx: Activity, headerTitle: String?, message: String?, icon_resource_id: Int): AppDialog? {
        LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
        var dialog = AppDialog.getInstance(ctx).setDialogViews(headerTitle, message, icon_resource_id)
        try {
            // Because the dialog cannot be dismissed by back or outside taps, leaving it always
            // goes through a button, and both buttons end the activity.
            dialog!!.setCancelable(false)
            dialog!!.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        dialog!!.cancel()
                        dialog = null
                        val intent = Intent()
                        // Both buttons report RESULT_OK with an empty intent before finishing, so
                        // a caller cannot tell which button closed the popup.
                        ctx.setResult(Activity.RESULT_OK, intent)
                        ctx.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelClick() {
                    try {
                        dialog!!.cancel()
                        dialog = null
                        val intent = Intent()
                        ctx.setResult(Activity.RESULT_OK, intent)
                        ctx.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    fun showSinginPopUp(ctx: Context?, headerTitle: String?, message: String?): AppDialog? {
        // With a null context nothing is built and the current appDialog is returned unchanged,
        // which may be an older popup or null.
        if (ctx != null) {
            try {
                appDialog?.cancel()
                LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx))
                appDialog = AppDialog.getInstance(ctx)
                appDialog?.setView(R.layout.signuplogin_popup)
                appDialog?.setCancelable(true)
                appDialog?.setSignInPopUp(ctx, headerTitle, message)
                AnalyticsHelper.setScreenView("singinpopup")
                appDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return appDialog
    }

    fun setUpdateDialogFromAppStore(activity: Activity?, title: String?, message: String?): AppDialog? {
        try {
            // A null activity returns the current update dialog as it is, without replacing or
            // cancelling it.
            if (activity == null)
                return dialogueInstace
            dialogueInstace?.cancel()
            dialogueInstace = null
            dialogueInstace = AppDialog.getInstance(activity)
            dialogueInstace?.setDialogViews(title, message, R.drawable.warning)
            // The same preference drives cancelability and the close icon: when it is true the
            // dialog can be dismissed, but the close view is hidden; when false it stays
            // cancelable only through its buttons.
            dialogueInstace?.setCancelable(UserPreferences.getUserNotifyToUpdateApp(activity))
            if (UserPreferences.getUserNotifyToUpdateApp(activity)) {
                dialogueInstace?.getDialogueView()?.findViewById<View>(R.id.close_dialogue)?.visibility = View.INVISIBLE
            }
            dialogueInstace?.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        if (dialogueInstace != null) {
                            dialogueInstace!!.cancel()
                            dialogueInstace = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        UserPreferences.setUserNotifyToUpdateApp(activity, false)
                        POPTVUtils.manageAppUpdate(activity)
                    }
                }

                // Cancel only dismisses, so the flag stays set and the prompt returns on the next
                // call.
                override fun onCancelClick() {
                    if (dialogueInstace != null) {
                        dialogueInstace!!.cancel()
                        dialogueInstace = null
                    }
                }
            })
            dialogueInstace!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialogueInstace
    }

    // "01" in LAS_SAFETY_NETDEPENDENCIE marks the device as already cleared by the safety check
    fun onSafetyNetCheck(context: Activity) {
        // The whole check runs only in builds where sso_env is true.
        if (BuildConfig.sso_env != false) {
            // The stored pass is honoured only on real devices; an emulator falls through and gets
            // the restricted popup on every call.
            if (!POPTVApplication.isEmulator() && "01".equals(UserPreferences.getUserKeyValuePreferences(POPTVApplication.appContext!!, "LAS_SAFETY_NETDEPENDENCIE"), ignoreCase = true)) {
                return
            }
            // Emulators are blocked outright without a network request, and the old popup is
            // cancelled first so two blocking dialogs never stack.
            if (POPTVApplication.isEmulator()) {
                if (appDialog != null) {
                    appDialog!!.cancel()
                    appDialog = null
                }
                appDialog = showDeviceRestrictedPopup(context, context.resources.getString(R.string.app_usage_emulator), context.resources.getString(R.string.emulator_msg), R.drawable.ic_restricted_icon)
            } else if (GlobalMethod.checkNetwork()) {
                // The check runs on the IO scheduler and its result comes back on the main thread,
                // where dialogs can be shown.
                PushHelper.getInstance().getSafteryChecksInAndroid(context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { e ->
                            Log.e("Safety_error: ", "" + e.message)
                        }
                        .subscribe({ jsonObject ->
                            Log.e("Safety_ctsMatch: ", "" + jsonObject.getBoolean("ctsProfileMatch"))
                            // basicIntegrity is only logged; ctsProfileMatch alone decides the
                            // outcome.
                            Log.e("Safety_basicIntegrity: ", "" + jsonObject.getBoolean("basicIntegrity"))
                            if (jsonObject.getBoolean("ctsProfileMatch")) {
                                // The value comes before the key here, matching the key that the
                                // early return above reads, so later launches skip the network
                                // check.
                                UserPreferences.setUserKeyValuePreferences(context, "01", "LAS_SAFETY_NETDEPENDENCIE")
                            } else {
                                if (appDialog != null) {
                                    appDialog!!.cancel()
                                    appDialog = null
                                }
                                // A failed check blocks the app with the same restricted popup
                                // that emulators get; a failed request only logs and shows
                                // nothing.
                                appDialog = showDeviceRestrictedPopup(context, context.resources.getString(R.string.app_usage_emulator), context.resources.getString(R.string.emulator_msg), R.drawable.ic_restricted_icon)
                            }
                        }, { e ->
                            e.printStackTrace()
                        })
            }
        }
    }

}
