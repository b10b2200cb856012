/*
 * Shows the details of one notification that arrives as a serialized argument. On view creation it
 * sets up the close buttons, builds the base path for content, shows a blocking progress dialog,
 * registers observers, and only then asks the view model for the details by id. The details
 * observer closes the dialog and either fills the screen or ends the activity, with or without a
 * warning. The action button does something different for each promotion type: it sends a
 * broadcast for a movie, redeems a voucher for a promotion, and plays a trailer otherwise.
 * getFragment builds the class name and argument bundle used to open this screen.
 */
package com.seldedor.poptv.fragements

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.DateTimeUtils
import com.seldedor.poptv.core.Utils.UrlUtils
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.model.notifications.Notification
import com.seldedor.poptv.data.model.notifications.NotificationsList
import com.seldedor.poptv.databinding.NotificationDetailsBinding
import com.seldedor.poptv.Interface.ParceableIntentClass
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.notifications.NotificationsActions
import com.seldedor.poptv.presentation.notifications.NotificationsViewModel
import com.seldedor.poptv.uiactivity.PlayBackActivity
import org.koin.android.ext.android.inject

class NotificationDetailsFragment : BaseFragment2<NotificationDetailsBinding>(
    NotificationDetailsBinding::inflate
) {
    private var dialog: ProgressDialog? = null
    lateinit var frontPath: String
    lateinit var universalImageDownloader: UniversalImageDownloader
    val viewModel: NotificationsViewModel by inject()
    val mUserInfoViewModel: UserInfoViewModel by inject()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpMenu()
        var notificationsItem: NotificationsList
        // frontPath must be set before any detail arrives, because relative image and trailer
        // paths are resolved against it later.
        frontPath = POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(context)
        universalImageDownloader = UniversalImageDownloader()
        // Reads back the item that getFragment stored under the same key; the non-null cast throws
        // if the argument is absent.
        notificationsItem =
            arguments?.getSerializable(EX_NOTIFICATION_ITEM) as NotificationsList
        // The dialog is shown before observeData sends the request, so that the result or error
        // observers can cancel it.
        setUPView()
        observeData(notificationsItem)

    }

    private fun setUpMenu() {
        // Both the arrow and the blanked arrowSetting view close the hosting activity.
        binding.appBarLayout.arrow.typeface = GlobalMethod.fontawesomeRegular(requireActivity())

        binding.appBarLayout.arrowSetting.text = ""
        binding.appBarLayout.arrowSetting.setOnDebounceClickListener {
            requireActivity().finishAfterTransition()
        }

        binding.appBarLayout.arrow.setOnDebounceClickListener {
            requireActivity().finishAfterTransition()
        }
    }

    private fun setUPView() {
        try {
            // A failure while creating or showing the dialog is only printed, so dialog may stay
            // null; every later use goes through a safe call.
            dialog = GlobalMethod.createProgressDialogue(requireActivity(),false)
            dialog?.setCancelable(false)
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The date, titles and voucher text come from the list item, while the image, promotion type
     * and trailer come from the fetched notification.
     */
    private fun setupDetailsInformations(notificationsItem: NotificationsList,notifications: Notification) {

        binding.date.text = notificationsItem.created_at?.let {
            DateTimeUtils.getConvertInFormatedMonthDate(
                it)
        }
        binding.mainTitle.text = notificationsItem.title
        binding.subTitle.text = notificationsItem.subject
        val poster = notifications.image_detail
        // A poster needs more than five characters to be shown, so "a.jpg" (length 5) hides the
        // cover just like an empty or null value does.
        if (!TextUtils.isEmpty(poster) && poster!!.length > 5) {

            binding.coverpic.visibility = View.VISIBLE
            var frontUrl: String? = poster
            // A trimmed path that does not start with "http", such as "img/x.jpg", is joined to
            // frontPath; an absolute URL is used as it is. The trimmed raw path is also passed on
            // as the fourth argument.
            if (!poster.trim { it <= ' ' }.startsWith("http")) {
                frontUrl = UrlUtils.combineUrl(frontPath, poster.trim { it <= ' ' })
            }

            universalImageDownloader.setHostpotCloudImageInDisplayer(context, frontUrl, binding.coverpic,
                R.drawable.poster_default, poster.trim { it <= ' ' }, UserPreferences.mImageLoaderHandler)
        } else {

            binding.coverpic.visibility = View.GONE
        }

        // The voucher code starts hidden and becomes visible only in the "Promotion" branch.
        binding.voucherCode.visibility = View.INVISIBLE
        // The match is exact and case-sensitive, so any other value, such as "movie", gets the
        // trailer layout and the trailer action.
        when (notifications.promotion_type) {
            "Movie" -> {
                binding.actIcon.visibility = View.VISIBLE
                binding.actIcon.text = requireContext().getString(R.string.fa_info)
                binding.actTxt.text = requireContext().getString(R.string.more_info)
            }
            "Promotion" -> {
                binding.voucherCode.visibility = View.VISIBLE
                binding.actIcon.visibility = View.GONE
                binding.actTxt.text = notificationsItem.voucher_code

            }
            else -> {
                binding.actIcon.visibility = View.VISIBLE
                binding.actIcon.text = requireContext().getString(R.string.fa_info)
                binding.actTxt.text = requireContext().getString(R.string.act_btn_watch_trailer)
            }
        }
        binding.actTxt.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Roboto-Bold.ttf")
        binding.actIcon.typeface = GlobalMethod.fontawesome(requireContext())
        binding.actionBtn.setOnDebounceClickListener {
            // The analytics event is logged on every tap, before the action for the type runs.
            val bundle = Bundle()
            bundle.putString("section", SCREEN_NAME)
            bundle.putString("event_date_time", GlobalMethod.getAPIDate())
            bundle.putString("item_id", notificationsItem.id)
            bundle.putString("content_type", notification_view)
            bundle.putString("content", notificationsItem.title)
            AnalyticsHelper.logEvent(notification_view, bundle)
            when (notifications.promotion_type) {
                "Movie" -> {

                    // For a movie, the screen stays open: it records the action and broadcasts the
                    // publish id for another receiver to handle.
                    viewModel.actionPerform.value = NotificationsActions.moreinfo
                    val message = Intent("com.poptv.updateitems")
                    message.putExtra("action", "notification_clicked")
                    message.putExtra("catalog_publish_id", notificationsItem.publish_id)
                    requireContext().sendBroadcast(message)
                }
                "Promotion" -> {
                    // The item is published to the user-info view model before the activity
                    // finishes, so that observers there can redeem the voucher.
                    mUserInfoViewModel.userNotifications.value = notificationsItem
                    viewModel.actionPerform.value = NotificationsActions.voucherredeem
                    requireActivity().finishAfterTransition()

                }
                else -> {
                    viewModel.actionPerform.value = NotificationsActions.watchtrailer
                    // isPlaying becomes true only when a playback intent is started; if there is
                    // no trailer, the no_record toast is shown.
                    var isPlaying: Boolean? = false
                    if (notifications!!.coming_soon_trailer != null) {
                        val coming_soon_trailer = notifications.coming_soon_trailer
                        // Relative trailer paths are resolved against the content host
                        if (coming_soon_trailer!!.isNotEmpty() && !coming_soon_trailer.startsWith("http")) {
                            // The prefixed path is written back into the notification, so
                            // getTrailerData and the playback_url extra both see it; for example
                            // "t/a.mp4" becomes frontPath + "t/a.mp4". An empty string is left
                            // unchanged.
                            notifications.coming_soon_trailer =
                                frontPath + coming_soon_trailer
                        }
                        // The trailer JSON is wrapped in a parcelable and nested inside a "bundle"
                        // extra for PlayBackActivity.
                        val json = TitleInfo.getTrailerData(notifications)
                        val pic = ParceableIntentClass(json.toString(), "0")
                        val mIntent = Intent(requireActivity(), PlayBackActivity::class.java)
                        mIntent.putExtra("playback_click_type", "Trailer")
                        mIntent.putExtra("playback_url", notifications.coming_soon_trailer)
                        mIntent.putExtra("PlayBack_action", "Trailer")
                        val bundle = Bundle()
                        bundle.putParcelable("jsonparcedata", pic)
                        mIntent.putExtra("bundle", bundle)
                        startActivity(mIntent)
                        isPlaying = true
                    }
                    if (!isPlaying!!) {
                        GlobalMethod.showToast(requireActivity(), requireContext().resources.getString(R.string.no_record))
                    }
                }
            }
        }

    }

    private fun observeData(notificationsList: NotificationsList) {
        // The observers are tied to viewLifecycleOwner and registered before the request below, so
        // the response is delivered only while the view exists.
        viewModel.notificationDetials.observe(viewLifecycleOwner) { it ->
            dialog?.cancel()
            it?.let {
                // Details are shown only when the notification exists and has a non-empty
                // promotion_type; otherwise a non-empty message brings up an alert that finishes
                // the activity, and without a message the activity closes silently.
                if (it.notification != null && !TextUtils.isEmpty(it.notification.promotion_type)) {
                    setupDetailsInformations(notificationsList,it.notification)
                }else {
                    if (!TextUtils.isEmpty(it.message)) {
                        POPTVApplication.instance!!.showAlertFinishActivity(
                            requireActivity(),
                            requireContext().resources.getString(R.string.warning),
                            it.message,
                            R.drawable.warning
                        )
                    } else {
                        requireActivity().finishAfterTransition()

                    }

                }
            }
        }

        // Errors also cancel the dialog and show an alert that finishes the activity, so the user
        // never stays on a screen that is half filled.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it?.let {
                dialog?.cancel()
                POPTVApplication.instance!!.showAlertFinishActivity(
                    requireActivity(),
                    requireContext().resources.getString(R.string.warning),
                    it.message,
                    R.drawable.warning
                )
            }
        }

        viewModel.getNotificationDetails(notificationsList.id.toString())
    }

    companion object {
        const val SCREEN_NAME = "notificationdetailscreen"
        private const val EX_SCREEN = "ex_screen"
        private const val EX_NOTIFICATION_ITEM = "ex_clicked_item"
        const val VIEW_NAME_HEADER_IMAGE = "com.transition.view_details.selected"
        const val notification_view = "notification_view"
        /**
         * Pairs this fragment's class name with a bundle that holds the screen name and the item,
         * which onViewCreated reads back under EX_NOTIFICATION_ITEM.
         */
        fun getFragment(notificationsList: NotificationsList): Pair<String, Bundle> {
            val bundle = Bundle().apply {
                putString(EX_SCREEN, SCREEN_NAME)
                putSerializable(EX_NOTIFICATION_ITEM, notificationsList)
            }
            return Pair(NotificationDetailsFragment::class.java.name, bundle)
        }
    }

}
