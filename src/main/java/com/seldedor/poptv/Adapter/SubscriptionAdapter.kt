/*
 * Binds a list of subscription entries into RecyclerView rows, inflating the subscription_row
 * layout both for each position and for the option rows nested inside it. Each position holds
 * either a MainItem, shown as a single plan row, or an OthersItem, shown as a header with an
 * optional image and message above a container of option rows. Both cases go through setRoaws,
 * which fills in the plan text, the image and the trailing icon. For non-text methods it also
 * wires a debounced click that hands the plans, the clicked method and the recycler view to the
 * callback. Image paths that do not start with "http" get the download base URL prepended.
 */
package com.seldedor.poptv.Adapter

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.customeui.RecyclerViewHolder
import com.seldedor.poptv.data.model.subscriptions.MainItem
import com.seldedor.poptv.data.model.subscriptions.OthersItem
import com.seldedor.poptv.data.model.subscriptions.PlansItem
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader

/**
 * arrayList is typed Any, so it counts as data only when it is a List; any other value gives zero
 * rows.
 */
class SubscriptionAdapter(recyclerView: RecyclerView, private val context: Activity, private val arrayList: Any,
                          private val plans: PlansItem?, private val OnSubscriptionClickListener: ((plans: PlansItem?, methods: MainItem, recyclerView: RecyclerView) -> Unit)? = null) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Base prefix for relative image paths, read once when the adapter is built.
     */
    var frontPath = GlobalMethod.getUrlToDownload()
    var recyclerView: RecyclerView = recyclerView
    var mUniversalImageDownloader: UniversalImageDownloader = UniversalImageDownloader()

    /**
     * Rebinds every visible row through notifyDataSetChanged.
     */
    fun notifyCallBack() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (arrayList is List<*>) {
            arrayList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        try {
            // Safe casts make a non-MainItem element null, so this branch is skipped for it.
            val payMethod = (arrayList as? List<*>)?.get(position) as? MainItem
            // A MainItem is shown as a plan row only when its subscription_plan text is non-empty.
            if (payMethod != null && payMethod.subscription_plan != null && !TextUtils.isEmpty(payMethod.subscription_plan)) {
                holder.line_lay.visibility = View.VISIBLE
                holder.line_header.visibility = View.GONE
                setRoaws(payMethod, holder)
            }
            val othersItem = (arrayList as? List<*>)?.get(position) as? OthersItem
            if (othersItem != null) {
                holder.line_lay.visibility = View.GONE
                holder.line_header.visibility = View.VISIBLE
                holder.header.text = GlobalMethod.html2text(othersItem.name)
                holder.imageview.visibility = View.VISIBLE
                if (othersItem.image != null && othersItem.image.length > 0) {
                    var path = othersItem.image
                    if (!path.startsWith("http")) path = frontPath + path
                    mUniversalImageDownloader.setImageInDisplayer(context, path, holder.imageview, R.drawable.poster_default)
                } else {
                    holder.imageview.visibility = View.GONE
                }
                var msg = othersItem.message
                if (msg != null && !TextUtils.isEmpty(msg)) {
                    holder.subtitle.visibility = View.VISIBLE
                    holder.subtitle.text = msg
                } else {
                    holder.subtitle.visibility = View.GONE
                }
                var tempStr = ""
                var list = othersItem.options
                if (list != null && list.size > 0) {
                    // Recycled holders still carry the option rows from an earlier bind, so they
                    // are cleared before new ones are added.
                    holder.options_row.removeAllViews()
                    for (index in 0 until list.size) {
                        val rowView = context.layoutInflater.inflate(R.layout.subscription_row, null)
                        var tempHolder = RecyclerViewHolder(rowView)
                        var payMethod = list[index]!!
                        // Text options are collected into one row instead of being listed
                        if (payMethod.method != null && payMethod.method.equals("text", true)) {
                            if (TextUtils.isEmpty(tempStr))
                                tempStr = payMethod.subscription_plan!!
                            else
                                tempStr = (tempStr + payMethod.subscription_plan).trimIndent()
                        }
                        // Once any text has been collected, later options are not added as rows.
                        // For options [card, text "A", paypal], the card row is added, tempStr
                        // becomes "A", and paypal is skipped.
                        if (TextUtils.isEmpty(tempStr)) {
                            tempHolder.line_lay.visibility = View.VISIBLE
                            tempHolder.line_header.visibility = View.GONE
                            setRoaws(payMethod, tempHolder)
                            holder.options_row.addView(rowView)
                        }
                    }
                }
                // Show the collected text, or a "coming soon" row when there are no options
                if (!TextUtils.isEmpty(tempStr) || list!!.size < 1) {
                    holder.options_row.removeAllViews()
                    val rowView = context.layoutInflater.inflate(R.layout.subscription_row, null)
                    var tempHolder = RecyclerViewHolder(rowView)
                    if (TextUtils.isEmpty(tempStr))
                        // An empty options list with no collected text shows the coming_soon
                        // string instead.
                        tempStr = POPTVApplication.appContext!!.getString(R.string.coming_soon)
                    // The string is wrapped by MainItem.getMainItem and bound like any other plan
                    // row.
                    var payMethod = MainItem.getMainItem(tempStr)
                    tempHolder.line_lay.visibility = View.VISIBLE
                    tempHolder.line_header.visibility = View.GONE
                    setRoaws(payMethod, tempHolder)
                    holder.options_row.addView(rowView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by top-level plan rows, nested option rows and the synthetic text row; any exception
     * while binding is printed and the row stays partly bound.
     */
    private fun setRoaws(payMethod: MainItem?, mainHolder: RecyclerViewHolder) {
        try {
            mainHolder.plane.text = GlobalMethod.html2text(payMethod!!.subscription_plan)
            mainHolder.pics.visibility = View.VISIBLE
            val extension = payMethod.url
            if (extension != null && extension.length > 0) {
                var path = extension
                // Same prefixing rule as the header image in onBindViewHolder.
                if (!path.startsWith("http")) path = frontPath + path
                mUniversalImageDownloader.setImageInDisplayer(context, path, mainHolder.pics, R.drawable.poster_default)
            } else {
                mainHolder.pics.visibility = View.GONE
            }
            // Text-method rows get no trailing arrow. When the shown text matches coming_soon,
            // ignoring case, it is centred with vertical padding and a light font.
            if (payMethod.method != null && payMethod.method.equals("text", true)) {
                mainHolder.plane.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                if (mainHolder.plane.text.toString().equals(POPTVApplication.appContext!!.getString(R.string.coming_soon), true)) {
                    mainHolder.plane.setPadding(0, 25, 0, 25)
                    mainHolder.plane.setGravity(Gravity.CENTER)
                    GlobalMethod.setCustomFontType(context, mainHolder.plane, "fonts/Roboto-Light.ttf")
                }
            } else {
                mainHolder.plane.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more_white, 0)
            }
            // The row is tagged with the item's ID as a string.
            mainHolder.line_lay.setTag(payMethod.ID.toString())
            // Only non-text methods are clickable. A click first clears this holder's options
            // container, then reports the selection.
            if (payMethod.method != null && !payMethod.method.equals("text", true)) {
                mainHolder.line_lay.setOnDebounceClickListener {
                    mainHolder.options_row.removeAllViews()
                    if (OnSubscriptionClickListener != null) OnSubscriptionClickListener.invoke(plans, payMethod, recyclerView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerViewHolder {
        // The parent is passed with attachToRoot false so the RecyclerView supplies layout params.
        // The cast needs the layout's root to be a ViewGroup.
        val inflatedView = LayoutInflater.from(viewGroup.context).inflate(R.layout.subscription_row, viewGroup, false)
        return RecyclerViewHolder(inflatedView as ViewGroup)
    }
}
