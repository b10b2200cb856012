package com.seldedor.poptv

import android.app.Activity
import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.google.android.material.snackbar.Snackbar
import com.seldedor.poptv.Interface.NetworkInterface
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.base.BaseActivity
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.base.TitleFragmentActivity
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.databinding.ActivityMainBinding
import com.seldedor.poptv.fragements.kids.DetailsFragment
import com.seldedor.poptv.fragements.kids.KidsDownloadFragment
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MainActivity : BaseActivity<ActivityMainBinding>(),  NetworkInterface {


    private var layout: View? = null


    private var mSnackBar_Listner: Handler? = null
    /**
     * Used only after a snackbar has been shown. The timer posted in the finally block is the only
     * thing that runs it, and that happens after snackbar is assigned.
     */
    var mToast: Runnable = Runnable { snackbar!!.dismiss() }
    private var layout_snackbar: Snackbar.SnackbarLayout? = null
    private var snackbar: Snackbar? = null
    /**
     * Shows a clickable toast-like banner. It is a transparent snackbar holding the alerttoast
     * layout, and it hides itself after four seconds. jsonObject must contain "local_msg" and
     * "toast_type". When toast_type is "2" or "3", it also uses catalog_id and catalog_publish_id.
     */
    fun showCustomToastInCenterClickable(
        mActivity: Activity,
        message: String?,
        jsonObject: JSONObject,
        action_img: String?
    ) {

        val inflater =
            mActivity.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Detaches the custom view from the last snackbar before a new one is inflated, so one
        // layout is never attached to two snackbar containers.
        if (layout_snackbar != null) {
            layout_snackbar!!.removeView(layout)
            layout_snackbar = null
        }

        layout = inflater.inflate(R.layout.alerttoast, null)



        val img_view = layout?.findViewById<View>(R.id.image) as TextView


        img_view.typeface = GlobalMethod.fontawesome(mActivity)
        // If no icon text is supplied, the default icon is used. The text is left empty when
        // POPTVApplication.actviity is null.
        if (action_img == null || action_img.length < 1) {
            if (POPTVApplication.actviity == null) {
                img_view.text = null
            } else {
                img_view.text = POPTVApplication.actviity!!.getString(R.string.icon_view)
            }
        } else {
            img_view.text = action_img
        }
        val bottomgap = layout?.findViewById<View>(R.id.bottomgap) as LinearLayout
        val bottomgap_ = layout?.findViewById<View>(R.id.bottomgap_) as LinearLayout
        val lin_ = layout?.findViewById<View>(R.id.lin_) as LinearLayout
        val next_arrow = layout?.findViewById<View>(R.id.root) as TextView
        next_arrow.visibility = View.VISIBLE
        next_arrow.typeface = GlobalMethod.fontawesome(mActivity)
        lin_.isClickable = true
        if (mActivity is MainActivity) {
            bottomgap.visibility = View.VISIBLE
        } else {
            bottomgap.visibility = View.GONE
        }
        try {
            // Kids mode hides both gaps no matter which activity called this, which overrides the
            // bottomgap choice made above.
            if (UserPreferences.getCurrentSelectedMode(mActivity)
                    .equals(PoptvModeSelection.kids.name)
            ) {
                bottomgap.visibility = View.GONE
                bottomgap_.visibility = View.GONE
            } else {
                bottomgap_.visibility = View.VISIBLE
            }

            val text = layout?.findViewById<View>(R.id.title) as TextView?
            val locmsg = layout?.findViewById<View>(R.id.text) as TextView?
            text!!.text = message
            locmsg!!.visibility = View.VISIBLE
            // getString throws if "local_msg" is missing. The catch block then skips the remaining
            // setup, and the snackbar is not created for this call.
            if (jsonObject.getString("local_msg").length > 0) {
                locmsg.text = jsonObject.getString("local_msg")
            } else {
                locmsg.visibility = View.GONE
            }


            // Cancels any plain toast that is still showing, so only one message is visible at a
            // time.
            if (GlobalMethod.toast != null) {
                GlobalMethod.toast.cancel()
                GlobalMethod.toast = null
            }
            val view = mActivity.window.decorView as ViewGroup
            if (snackbar != null) {
                snackbar!!.dismiss()
                snackbar = null
            }
            if (mSnackBar_Listner != null) {
                // Cancels the pending dismiss from the previous toast. Without this, the old
                // four-second timer would close the new snackbar early.
                mSnackBar_Listner!!.removeCallbacks(mToast)
                mSnackBar_Listner = null
            }
            mSnackBar_Listner = Handler()
            // The text is empty because the stock snackbar text view is hidden further down, and
            // the inflated layout is shown in its place.
            snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT)
            layout_snackbar = snackbar!!.view as Snackbar.SnackbarLayout

            layout_snackbar!!.isClickable = false
            val paramsnack = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                80f
            )
            layout_snackbar!!.layoutParams = paramsnack
            layout_snackbar!!.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity,
                    android.R.color.transparent
                )
            )
            if (layout?.findViewById<View>(R.id.snackbar_text) != null) {
                val textview = layout?.findViewById<View>(R.id.snackbar_text) as TextView
                textview.isClickable = false
                textview.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Attach the toast view to the snackbar and hide it again after four seconds
            if (layout_snackbar != null) {
                layout_snackbar?.setPadding(0, 0, 0, 0)
                lin_.setOnClickListener {
                    try {

                        lin_.isEnabled = false
                        when (jsonObject.getString("toast_type")) {
                            "1" -> {
                                // Closes a title screen that is still open before switching to
                                // downloads, so it does not stay on the back stack.
                                if (mActivity is TitleFragmentActivity) {
                                    (mActivity as TitleFragmentActivity?)!!.finish()
                                }
                                if (UserPreferences.getCurrentSelectedMode(this@MainActivity)
                                        .equals(PoptvModeSelection.kids.name)
                                ) {
                                    SingleFragmentActivity.launch(
                                        this@MainActivity,
                                        "kidsdownload",
                                        KidsDownloadFragment.getFragment(),
                                        Pair(lin_, "kidsdownload.selected.view")
                                    )
                                } else {
                                    setSelectionOfTab(1, false)
                                }
                            }
                            "2", "3" -> {
                                // The catalog_id check requires more than five characters before a
                                // lookup is attempted. The lookup itself uses catalog_publish_id,
                                // not catalog_id. If no details are found, the tap does nothing.
                                if (jsonObject.has("catalog_id") && !jsonObject.isNull("catalog_id") && jsonObject.getString(
                                        "catalog_id"
                                    ).length > 5
                                ) {
                                    val videoDetails =
                                        ControlDBHelper.getVideoDetails(
                                            POPTVApplication.actviity,
                                            jsonObject.getString("catalog_publish_id")
                                        )
                                    if (videoDetails != null) {
                                        val parceableIntentClass =
                                            ParceableIntentClass(videoDetails.toString(), "0")
                                        TitleFragmentActivity.launchForResult(
                                            this@MainActivity,
                                            "titledetailscreen",
                                            DetailsFragment.getFragment(parceableIntentClass),
                                            111
                                        )

                                        // The calling title screen is finished only after the new
                                        // details screen has been launched.
                                        if (mActivity is TitleFragmentActivity) {
                                            (mActivity as TitleFragmentActivity?)!!.finish()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Re-enables the row one second after any tap, even when the handler
                        // threw. This limits taps to one every second, so a quick double tap
                        // cannot launch the same screen twice.
                        lin_.postDelayed(java.lang.Runnable { lin_.isEnabled = true }, 1000)
                    }
                }
                layout_snackbar?.addView(layout, 0)
                snackbar!!.show()
                // At 4000 ms this stays up longer than LENGTH_SHORT would. The manual dismiss
                // keeps the display time fixed.
                mSnackBar_Listner!!.postDelayed(mToast, 4000)
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }
        companion object {

        @JvmStatic
        fun clearProviderData(ctx: Context, providers: String) {
            try {
                val providerClient: ContentProviderClient?
                val PROVIDERS = arrayOf("com.poptv_centralized_services.data.provider")
                val uri = Uri.parse("content://" + providers)
                providerClient =
                    ctx.contentResolver.acquireContentProviderClient(Uri.parse("content://" + providers))
                if (providerClient != null) {
                    // The fixed authority array is passed as the selection arguments. The acquired
                    // client is never used for the call and is not released here.
                    ctx.contentResolver.delete(uri, null, PROVIDERS)
                }
                Log.d("LOG", "clearProviderData")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
