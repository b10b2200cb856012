/*
 * Builds the "More" screen for a user who is not signed in, with links to sign up, referral,
 * terms, contact and about screens. Lifecycle callbacks apply the saved language first.
 * onCreateView then inflates the binding, wires each row's debounced click to the shared onClick
 * dispatcher, and fills in the trial message and version label. onClick opens the target screen
 * through SingleFragmentActivity with a shared-element pair. Terms, contact and about first check
 * the network and show an AppDialog if it is down. The last dialog shown is kept so that
 * configuration changes can be passed on to it.
 */
package com.seldedor.poptv.fragements

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.TrafficStats
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.BuildConfig
import com.seldedor.poptv.Interface.UpdateableFragment
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.SingleFragmentActivity
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.databinding.MoreSigninFragmentBinding
import com.seldedor.poptv.login.UserSignUp
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.menu.Aboutus
import com.seldedor.poptv.presentation.menu.ContactUs
import com.seldedor.poptv.presentation.menu.ReferFriends
import com.seldedor.poptv.presentation.menu.TnC

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class MoreSigninFragment : Fragment(), UpdateableFragment {

    /**
     * Log tag, used only by onActivityResult.
     */
    var TAG = "MoreSection"

    /**
     * Progress dialog built in onCreateView and cancelled right away; no other method here reads
     * it.
     */
    var dialog: ProgressDialog? = null
    /**
     * Holds the most recent dialog from showDialogMessage so that onConfigurationChanged can reach
     * it; it stays null until the first dialog is shown.
     */
    var appDialog: AppDialog? = null

    /**
     * Assigned in onCreateView. onClick and the finally block read it, so they must run only after
     * inflation, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MoreSigninFragmentBinding

    /**
     * Registers the host activity with the application and applies the saved language before any
     * view is built.
     */
    @Synchronized
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        POPTVApplication.setActivity(requireActivity())
        // Clears the traffic-stats tag on the calling thread, so network traffic from here is not
        // counted under an earlier tag.
        TrafficStats.clearThreadStatsTag()
        LocaleHelper.setLocale(
            requireActivity(),
            UserPreferences.getSelectedLanguage(requireActivity())
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The locale helper runs on the incoming context before the base fragment attaches.
     */
    override fun onAttach(context: Context) {
        LocaleHelper.onAttach(context)
        super.onAttach(context)
    }

    /**
     * Inflation happens outside the try, so an inflate failure propagates. Any Exception thrown
     * during the setup inside is caught and printed, and the finally block still runs.
     */
    @Synchronized
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The locale is applied again here, because language strings are read from resources
        // below.
        LocaleHelper.setLocale(
            requireContext(),
            UserPreferences.getSelectedLanguage(requireContext())
        )
        binding = MoreSigninFragmentBinding.inflate(inflater)
        try {
            try {
                dialog = GlobalMethod.createProgressDialogue(requireActivity(), true)
                dialog!!.cancel()

                // Every row sends its own view to onClick, which picks the action by view id.
                binding.subscribeBtn.setOnDebounceClickListener { onClick(binding.subscribeBtn) }
                binding.lineRefer.setOnDebounceClickListener { onClick(binding.lineRefer) }
                binding.tnc.setOnDebounceClickListener { onClick(binding.tnc) }
                binding.contactUs.setOnDebounceClickListener { onClick(binding.contactUs) }
                binding.aboutUs.setOnDebounceClickListener { onClick(binding.aboutUs) }

                //fontawesome
                binding.faRefer.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faAbout.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faEnvelop.typeface = GlobalMethod.fontawesome(requireActivity())
                binding.faList.typeface = GlobalMethod.fontawesome(requireActivity())

                // Turns the already-have-an-account text on the sign-in button into a link, using
                // the given hex colour.
                GlobalMethod.Linkfiy(
                    requireActivity(), resources
                        .getString(R.string.already_account),
                    binding.signinBtn, "#F47621"
                )

                // Fills the message template with the stored free-trial day count. For example, a
                // stored "7" gives 7 days, while a null or blank value falls back to "3".
                binding.message.text = String.format(
                    resources.getString(R.string.msg_more),
                    if (!UserPreferences.getUserKeyValuePreferences(
                            context,
                            "no_of_day_free_trial"
                        ).isNullOrBlank()
                    ) {
                        UserPreferences.getUserKeyValuePreferences(
                            context,
                            "no_of_day_free_trial"
                        )
                    } else {
                        "3"
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally {
            // Runs even if setup above failed, so overscroll and the version label are always set
            // once inflation succeeds.
            OverScrollDecoratorHelper.setUpOverScroll(binding.scroller)
            // When sso_env is true, the label reads "Version " plus the app version. Otherwise the
            // literal " (STG, 1.4)" is appended.
            binding.version.text = if (BuildConfig.sso_env) "Version " + GlobalMethod.appp_name_version(
                requireActivity()
            ) else "Version " + GlobalMethod.appp_name_version(
                requireActivity()
            ) + " (STG, 1.4)"
        }

        return binding.root
    }

    /**
     * Part of UpdateableFragment; the pushed data is ignored here.
     */
    override fun update(data: String) {
        // Nothing to update in this screen
    }

    /**
     * Every branch launches with request code -1 and pairs the given view with the same transition
     * name. Subscribe and refer open without a network check, while terms, contact and about need
     * checkNetwork to pass. Ids not listed do nothing.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.subscribe_btn -> {
                val intent1 = Intent(requireActivity(), UserSignUp::class.java)
                // Passes premium as the string "0", not a number, to the sign-up screen.
                intent1.putExtra("premium", "0")
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    intent1,
                    -1,
                    arrayOf(
                        Pair(
                            binding.subscribeBtn, "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            }
            // When there is no network, the terms screen is not opened and a no-Wi-Fi dialog is
            // shown instead.
            R.id.tnc -> if (GlobalMethod.checkNetwork()) {
                val intent2 = Intent(
                    requireActivity(), TnC::class.java
                )
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    intent2,
                    -1,
                    arrayOf(
                        Pair(
                            binding.tnc, "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            } else {
                val titlenc = requireContext().getString(R.string.ntw_error)
                val msgNc = requireContext().getString(R.string.ntw_error_msg)
                showDialogMessage(titlenc, msgNc, R.drawable.no_wifi_icon)
            }
            R.id.line_refer -> {
                val intent3 = Intent(
                    requireActivity(), ReferFriends::class.java
                )
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    intent3,
                    -1,
                    arrayOf(
                        Pair(
                            binding.lineRefer, "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            }
            R.id.contact_us -> if (GlobalMethod.checkNetwork()) {
                val intent = Intent(requireActivity(), ContactUs::class.java)
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    intent,
                    -1,
                    arrayOf(
                        Pair(
                            binding.tnc, "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            } else {
                val title = requireContext().getString(R.string.ntw_error)
                val msg = requireContext().getString(R.string.ntw_error_msg)
                showDialogMessage(title, msg, R.drawable.no_wifi_icon)
            }
            R.id.about_us -> if (GlobalMethod.checkNetwork()) {
                val intent = Intent(requireActivity(), Aboutus::class.java)
                SingleFragmentActivity.launchIntentForResult(
                    requireActivity(),
                    intent,
                    -1,
                    arrayOf(
                        Pair(
                            binding.tnc,
                            "com.seldedor.view.animation.transitions"
                        )
                    )
                )
            } else {
                val title = requireContext().getString(R.string.ntw_error)
                val msg = requireContext().getString(R.string.ntw_error_msg)
                showDialogMessage(title, msg, R.drawable.no_wifi_icon)
            }
        }

    }

    /**
     * Replaces any earlier stored dialog with the new one, so only the latest is updated on
     * configuration changes.
     */
    private fun showDialogMessage(title: String, message: String, icon: Int) {

        appDialog = AppDialog.getInstance(context).setDialogViews(title, message, icon)
        appDialog?.show()
    }

    /**
     * The stored dialog is told about the change only when getisLarge is true. The safe call skips
     * this if no dialog has been shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (GlobalMethod.getisLarge(activity)) {
            appDialog?.onConfigurationChange()
        }
    }

    /**
     * Only logs the request code, the result code and whether the result was RESULT_OK; nothing
     * else is done with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode , $resultCode , ${resultCode == Activity.RESULT_OK}")
    }
}
