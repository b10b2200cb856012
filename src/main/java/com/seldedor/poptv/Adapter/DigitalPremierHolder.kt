/*
 * Binds one premiere row of a RecyclerView: it loads the poster, works out from the start date
 * whether the premiere has begun, and shows either a premiere label or a reminder button the user
 * can toggle. Reminder state for each feed lives in a BehaviorSubject kept in the SharedViewModel
 * map, keyed by catalog_live_feed_id, so every holder bound to the same feed redraws from one
 * stream. A click on the reminder line posts a request through PremiereViewModel and pushes a
 * successful response into that subject. The subscriber then redraws the button and, for fresh
 * responses only, adds or removes the calendar event and sets or cancels the app reminder. A click
 * on the poster opens PremiumShowsActivity for the feed, and bindView resets the views, the
 * subscription and the click listeners on each rebind.
 */
package com.seldedor.poptv.Adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.seldedor.poptv.CalendarHelper
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.SharedViewModel
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.databinding.FilmRectangularRowBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.ImageLoadUtils
import com.seldedor.poptv.uiactivity.PremiumShowsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

/**
 * Holder for one premiere row; activity is used for permission checks, alerts and starting
 * PremiumShowsActivity, and sharedViewModel supplies the per-feed reminder subjects.
 */
class DigitalPremierHolder(
    val activity: Activity,
    val category_style: String?,
    val type_play: String?,
    viewGroup: ViewGroup,
    val sharedViewModel: SharedViewModel?,
    private val viewBinding: FilmRectangularRowBinding
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Request body for the reminder call; the same map is reused and overwritten on every click.
     */
    var premium_params: HashMap<String, String> = HashMap()
    /**
     * Built directly from the application instance, so each holder has its own PremiereViewModel
     * for the reminder request.
     */
    var mPremiereViewModel: PremiereViewModel =
        PremiereViewModel(POPTVApplication.instance!!)
    /**
     * Subscription to the reminder subject of the feed currently bound; bindView disposes it
     * before subscribing again.
     */
    private var reminderDisposable: Disposable? = null

    /**
     * frontPath is the prefix joined to the poster path; titleInfo must carry livefeeds, otherwise
     * nothing is bound.
     */
    fun bindView(
        frontPath: String?,
        isCoonected: Boolean?,
        requestManager: RequestManager,
        mImageLoadUtils: ImageLoadUtils,
        titleInfo: TitleInfo
    ) {
        titleInfo.livefeeds?.let { livefeeds ->

            if (livefeeds.livefeeddetail?.size == 0) {
                // An empty detail list stops binding here, before any view or listener is touched.
                return
            }

            // Cancels any Glide load still pending for this recycled ImageView, so an earlier
            // item's poster cannot land on this row after the placeholder is set.
            requestManager.clear(viewBinding.image)
            viewBinding.image.setImageResource(R.drawable.poster_default)
            // Only the first detail entry's poster is used.
            livefeeds.livefeeddetail?.get(0)?.posters?.let { posters ->
                if (!TextUtils.isEmpty(posters) && posters.length > 5) {
                    // Makes sure exactly one slash joins frontPath and the path: " img/a.jpg "
                    // becomes "/img/a.jpg", while "/img/a.jpg" stays as it is.
                    var tempPath = posters.trim()
                    if (!tempPath.startsWith("/")) {
                        tempPath = "/" + tempPath.trim()
                    } else {
                        tempPath = tempPath.trim()
                    }
                    // The untrimmed-then-trimmed poster value is passed as the last argument,
                    // separate from the built full path.
                    mImageLoadUtils.setHostpotCloudImageInDisplayer(
                        requestManager,
                        frontPath + tempPath,
                        viewBinding.image,
                        R.drawable.poster_default,
                        posters.trim()
                    )
                }
            }

            // These defaults are applied on every bind, because a recycled holder still shows the
            // state of its previous item.
            viewBinding.play.visibility = View.GONE
            viewBinding.lineView.setBackgroundResource(R.color.red_label_colour)
            viewBinding.faReminder.visibility = View.GONE

            // start_date is read as wall-clock time in the Asia/Singapore zone, in the form
            // "yyyy-MM-dd HH:mm:ss".
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("Asia/Singapore")

            val calender_instance = Calendar.getInstance()
            calender_instance.timeZone = TimeZone.getTimeZone("Asia/Singapore")
            val currentdate = calender_instance.time

            // parse throws if start_date is null or in another format.
            val strtdate = sdf.parse(livefeeds.start_date)
            // The premiere is playable once its start time has been reached
            val is_virtual = (strtdate.time - currentdate.time) < 1

            // The tag holds the current reminder state as "1" or "0", and the line click reads it
            // to pick the next state; "0" is the default until the data or a response says
            // otherwise.
            viewBinding.lineView.tag = "0"

            // Once the premiere has started, only the premiere label is shown and the reminder
            // icon stays hidden.
            if (is_virtual) {
                viewBinding.lineView.setBackgroundResource(R.color.red_label_colour)
                viewBinding.txtReminder.setText(R.string.txt_premiere)
            } else {
                viewBinding.faReminder.visibility = View.VISIBLE

                // The initial button look comes from the reminder flag in the title data: "1"
                // gives the filled check icon, orange text and a white line, and anything else
                // gives the outline icon, white text and a grey line.
                livefeeds.reminder?.let { reminder ->
                    if (!TextUtils.isEmpty(titleInfo.livefeeds?.reminder?.reminder) && titleInfo.livefeeds?.reminder?.reminder == "1") {
                        // Copies "1" into the tag so the first click sends "0".
                        viewBinding.lineView.tag = titleInfo.livefeeds?.reminder?.reminder
                        viewBinding.faReminder.typeface =
                            GlobalMethod.fontawesomeSolid(viewBinding.txtReminder.context)
                        viewBinding.faReminder.text =
                            viewBinding.txtReminder.context.resources.getString(R.string.fa_check_square)
                        viewBinding.faReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.txtReminder.context,
                                R.color.orange_colour
                            )
                        )
                        viewBinding.txtReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.txtReminder.context,
                                R.color.orange_colour
                            )
                        )
                        viewBinding.lineView.setBackgroundResource(R.color.white)
                    } else {
                        viewBinding.faReminder.typeface =
                            GlobalMethod.fontawesome(viewBinding.txtReminder.context)
                        viewBinding.faReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.txtReminder.context,
                                R.color.white
                            )
                        )
                        viewBinding.txtReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.txtReminder.context,
                                R.color.white
                            )
                        )
                        viewBinding.faReminder.text =
                            viewBinding.txtReminder.context.resources.getString(R.string.unmute)
                        viewBinding.lineView.setBackgroundResource(R.color.grey_remind_button)
                    }
                }
            }

            // The line is shown in both the started and the not-started state; only its content
            // and listener differ.
            viewBinding.lineView.visibility = View.VISIBLE

            // Throws if the first detail entry is null.
            val livefeed = livefeeds.livefeeddetail?.get(0)!!

            // catalog_live_feed_id becomes the string key into the shared subject map, so all rows
            // of the same feed share one subject.
            val movie_id = livefeed.catalog_live_feed_id.toString()
            // The subject for a feed is created on its first bind only; later binds reuse it along
            // with its latest value.
            if (!sharedViewModel?.itemRefreshSubjectBehaviour?.containsKey(movie_id)!!) {
                sharedViewModel!!.itemRefreshSubjectBehaviour[movie_id] =
                    BehaviorSubject.create()
            }
            val subject = sharedViewModel?.itemRefreshSubjectBehaviour?.get(movie_id)
            // A BehaviorSubject replays its latest value to each new subscriber. Rebinding a
            // holder to a feed that already had a reminder response runs this block again at once,
            // but the calendar and reminder calls below are skipped for that replayed value.
            val replayed = subject?.value
            // Without this dispose, a recycled holder would still react to the previous feed's
            // subject and redraw with that feed's reminder state.
            reminderDisposable?.dispose()
            reminderDisposable = subject?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe { quegetResult ->
                if (quegetResult.has("code")
                    && quegetResult.getString(
                        "code"
                    ).equals("200", true)
                    && quegetResult.has("reminder")
                ) {
                    val reminder = quegetResult.getString("reminder")
                    // Storing the server's value keeps the next click's toggle in step with what
                    // the server last confirmed.
                    viewBinding.lineView.tag = reminder
                    if (reminder.equals("1", true)) {

                        // The calendar event is written directly only when both calendar
                        // permissions are granted; checkPermissions returns false at the first one
                        // that is missing.
                        if (quegetResult !== replayed && checkPermissions(
                                activity,
                                arrayOf(
                                    Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
                                )
                            )
                        ) {
                            // The calendar entry is keyed by livefeeds.id and title_name, while
                            // the app reminder below uses catalog_live_feed_id.
                            CalendarHelper().addEventToCalendar(
                                viewBinding.lineView.context, strtdate.time,
                                titleInfo.livefeeds!!.title_name!!, titleInfo.livefeeds!!.id
                            )
                        }
                        else if (quegetResult !== replayed) {
                            // Without calendar permission, the event data is sent instead as a
                            // broadcast limited to the app's own package, with addToCalendar true.
                            val intent1 = Intent(
                                "com.poptv.updateitems"
                            )
                            intent1.setPackage("com.seldedor.poptv")
                            intent1.putExtra("action", "add_calendar")
                            intent1.putExtra("addToCalendar", true)
                            intent1.putExtra("movieId", titleInfo.livefeeds!!.id.toString())
                            intent1.putExtra("strtDate", strtdate.time)
                            intent1.putExtra("title", titleInfo.livefeeds!!.title_name!!)

                            viewBinding.lineView.context.sendBroadcast(intent1)
                        }

                        // Redraw happens for replayed values as well, so a rebound row shows the
                        // latest confirmed state.
                        viewBinding.faReminder.typeface =
                            GlobalMethod.fontawesomeSolid(viewBinding.lineView.context)
                        viewBinding.faReminder.text =
                            viewBinding.lineView.context.resources.getString(R.string.fa_check_square)
                        viewBinding.faReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.lineView.context,
                                R.color.red_color
                            )
                        )
                        viewBinding.txtReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.lineView.context,
                                R.color.orange_colour
                            )
                        )
                        viewBinding.lineView.setBackgroundResource(R.drawable.white_button)
                        viewBinding.lineView.setBackgroundResource(R.color.white)

                        // Passes the raw start_date string rather than the parsed time.
                        if (quegetResult !== replayed) GlobalMethod.setReminder(
                            viewBinding.lineView.context,
                            titleInfo.livefeeds?.start_date,
                            livefeed.catalog_live_feed_id,
                            "PREMIERES_ONGOING",
                            titleInfo.livefeeds?.title_name
                        )
                    } else {

                        // Mirrors the "1" branch: with permission the event is looked up through
                        // queryEvents, and without it the same broadcast is sent with
                        // addToCalendar false.
                        if (quegetResult !== replayed && checkPermissions(
                                activity,
                                arrayOf(
                                    Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
                                )
                            )
                        ) {
                            CalendarHelper().queryEvents(
                                viewBinding.lineView.context, titleInfo.livefeeds!!.title_name!!,
                                strtdate.time, titleInfo.livefeeds!!.id
                            )
                        } else if (quegetResult !== replayed) {
                            val intent1 = Intent(
                                "com.poptv.updateitems"
                            )
                            intent1.setPackage("com.seldedor.poptv")
                            intent1.putExtra("action", "add_calendar")
                            intent1.putExtra("addToCalendar", false)
                            intent1.putExtra("movieId", titleInfo.livefeeds!!.id.toString())
                            intent1.putExtra("strtDate", strtdate.time)
                            intent1.putExtra("title", titleInfo.livefeeds!!.title_name!!)

                            viewBinding.lineView.context.sendBroadcast(intent1)
                        }

                        viewBinding.faReminder.typeface =
                            GlobalMethod.fontawesome(viewBinding.lineView.context)
                        viewBinding.faReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.lineView.context,
                                R.color.white
                            )
                        )
                        viewBinding.txtReminder.setTextColor(
                            ContextCompat.getColor(
                                viewBinding.lineView.context,
                                R.color.white
                            )
                        )
                        viewBinding.faReminder.text =
                            viewBinding.lineView.context.resources.getString(R.string.unmute)
                        viewBinding.lineView.setBackgroundResource(R.color.grey_remind_button)

                        // Cancels by catalog_live_feed_id, the same id used when the reminder was
                        // set.
                        if (quegetResult !== replayed) GlobalMethod.cancelReminder(
                            viewBinding.lineView.context,
                            livefeed.catalog_live_feed_id
                        )
                    }
                }
            }

            // The reminder can be toggled only before the premiere starts.
            if (!is_virtual) {
                // Each click requests the opposite of the tag: tag "1" sends "0", and any other
                // tag value sends "1".
                viewBinding.lineView.setOnDebounceClickListener {
                    try {
                        // When there is no network, no request is made and a no-Wi-Fi alert is
                        // shown instead.
                        if (GlobalMethod.checkNetwork()) {
                            premium_params["live_movie_id"] =
                                livefeed.catalog_live_feed_id.toString()
                            premium_params["reminder"] =
                                if (viewBinding.lineView.tag.toString()
                                        .equals("1", true)
                                ) "0" else "1"
                            // The row's context must be a LifecycleOwner; otherwise the cast
                            // throws and the outer catch only logs it.
                            mPremiereViewModel.getServerResponse(
                                "remindmefordigitalpremiere",
                                premium_params
                            ).observe(viewBinding.txtReminder.context as LifecycleOwner,
                                { response ->
                                    try {
                                        // Invalid JSON in the response is caught and logged,
                                        // leaving the row unchanged.
                                        val jsonObject = JSONObject(response)
                                        if (jsonObject.has("code") && jsonObject.getString(
                                                "code"
                                            ).equals("200", true) && jsonObject.has("reminder")
                                        ) {
                                            // Pushes a new JSONObject, so it never matches the
                                            // value captured as replayed, and the subscriber runs
                                            // the calendar and reminder side effects for every
                                            // holder subscribed to this feed.
                                            subject?.onNext(JSONObject(response))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()

                                    }
                                })

                        } else {
                            POPTVApplication.instance!!.showAlert(
                                activity,
                                activity.resources?.getString(R.string.ntw_error),
                                activity.resources?.getString(
                                    R.string.ntw_error_msg
                                ),
                                R.drawable.no_wifi_icon
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }
            } else {
                // Clears any listener left from an earlier bind to a feed that had not started
                // yet.
                viewBinding.lineView.setOnClickListener(null)
            }

            // A poster tap opens the show screen whether or not the premiere has started, and
            // isPlayable tells that screen which case applies.
            viewBinding.image.setOnDebounceClickListener {
                try {
                    if (GlobalMethod.checkNetwork()) {
                        val jsonObject =
                            JSONObject()
                        // Puts a null id when livefeeds or its first detail entry is missing.
                        jsonObject.put(
                            "catalog_live_feed_id",
                            if (titleInfo.livefeeds != null
                                && titleInfo.livefeeds!!.livefeeddetail != null
                                && titleInfo.livefeeds!!.livefeeddetail!![0] != null
                            ) titleInfo.livefeeds!!.livefeeddetail!![0]!!.catalog_live_feed_id else null
                        )
                        // The id JSON is wrapped in ParceableIntentClass so it can travel as a
                        // single extra.
                        val parceableIntentClass = ParceableIntentClass(jsonObject.toString(), "0")
                        val intent = Intent(activity, PremiumShowsActivity::class.java)
                        intent.putExtra("playback_click_type", "Show")
                        intent.putExtra("isPlayable", is_virtual)
                        intent.putExtra("jsonparcedata", parceableIntentClass)
                        // The result comes back to the hosting activity under request code ACTIVITYSWITCH.
                        activity.startActivityForResult(intent, PremiumShowsActivity.ACTIVITYSWITCH)
                    } else {
                        POPTVApplication.instance!!.showAlert(
                            activity,
                            activity.resources?.getString(R.string.ntw_error),
                            activity.resources?.getString(
                                R.string.ntw_error_msg
                            ),
                            R.drawable.no_wifi_icon
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty array gives true.
     */
    private fun checkPermissions(mActivity: Activity, permissionsId: Array<String>): Boolean {
        var result: Int
        for (p in permissionsId) {
            result = ContextCompat.checkSelfPermission(mActivity, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
