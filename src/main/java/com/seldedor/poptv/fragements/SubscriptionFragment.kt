/*
 * Shows the subscription plans returned by SubscriptionViewModel as image tiles split across a
 * left and a right column, and runs the payment flow for the plan and payment method the user
 * picks. observeData ties every LiveData result to a handler: the plan list feeds setSpanTemplate,
 * which sizes each tile by plan count and pattern type and selects the first plan through
 * clickPlan, and clickPlan fills two RecyclerViews with SubscriptionAdapter instances. A tap on a
 * method comes back through OnSubscriptionClickListener to handlePayments, which stores
 * paymentMethod, selectedAdapter and ClickPaymentMethodName for the later result handlers and
 * starts one of several flows. The shared progress dialog and the isPaymentProcessing flag block
 * repeated taps, leaving the screen and teardown of the purchase flow, and most result paths end
 * with notifyCallBack on the selected adapter.
 */
package com.seldedor.poptv.fragements

import QuaveNo.RestApiCalls

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.braintreepayments.api.dropin.DropInRequest
import com.braintreepayments.api.dropin.DropInResult
import com.seldedor.poptv.Adapter.SubscriptionAdapter
import com.seldedor.poptv.AppDialog
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.core.Utils.setOnDebounceClickListener
import com.seldedor.poptv.core.base.BaseFragment2
import com.seldedor.poptv.core.customeui.RecyclerViewHolder
import com.seldedor.poptv.data.model.subscriptions.BriantreeClientToken
import com.seldedor.poptv.data.model.subscriptions.MainItem
import com.seldedor.poptv.data.model.subscriptions.PlansItem
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPaymentResponse
import com.seldedor.poptv.data.model.subscriptions.SubscriptionPlanInfo
import com.seldedor.poptv.data.model.subscriptions.gCash
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.databinding.SubcriptionPlanSelectionBinding
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UniversalImageDownloader
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.notifications.InAppPurchaseViewModel
import com.seldedor.poptv.presentation.notifications.SubscriptionViewModel
import com.seldedor.poptv.uiactivity.SmartPinActivity

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Uses the BaseFragment2 binding for the plan selection layout and is itself the AppDialog
 * callback for the recurring-subscription prompt opened in OnSubscriptionClickListener;
 * telCoPayment installs a separate callback of its own instead.
 */
class SubscriptionFragment : BaseFragment2<SubcriptionPlanSelectionBinding>
    (SubcriptionPlanSelectionBinding::inflate), AppDialog.DialogCallback {

    var TAG = "PAYMENT"
    private val viewModel: SubscriptionViewModel by inject()
    private val viewPurchaseModel: InAppPurchaseViewModel by inject()
    /**
     * Created anew on each setSpanTemplate call; the row builders dereference it with !!, so they
     * must only run after setSpanTemplate has assigned it.
     */
    var universalImageDownloader: UniversalImageDownloader? = null
    /**
     * One progress dialog shared by every request: created in setUPView, shown before each network
     * call and cancelled by each observer. handlePayments refuses to start a new payment while it
     * is showing.
     */
    private var dialog: ProgressDialog? = null
    private var appDialog: AppDialog? = null
    /**
     * Method chosen last in handlePayments; its ID is sent with the Braintree, in-app and smart
     * payment requests that complete later, so it must be set before any of those results arrive.
     */
    private var paymentMethod: MainItem? = null

    /**
     * True while a payment is in flight; set by the Braintree result, the in-app purchase start
     * and paymentState, cleared by receivedPaymentStatus and alert. While true the back arrow does
     * nothing and teardown skips onFinishedPaymentFlow.
     */
    private var isPaymentProcessing = false

    /**
     * Prefix for plan image paths, read in setSpanTemplate and joined with each path in
     * setViewPlan.
     */
    var frontPath: String? = null
    /**
     * Row last highlighted by clickPlan; its background is cleared when another plan is picked, so
     * only one row carries the selection border.
     */
    var old_selecteditemView: View? = null

    /**
     * Plain-text plan name of the chosen method, used as the analytics section and passed to
     * SmartPinActivity.
     */
    private var ClickPaymentMethodName = ""

    /**
     * Adapter of the list the chosen method belongs to; result handlers call notifyCallBack on it
     * to reset that list when a payment ends. Several of them dereference it with !!, so
     * handlePayments must have set it before they run.
     */
    private var selectedAdapter: SubscriptionAdapter? = null

    companion object {

        const val SCREEN_NAME = "Subscriptions"
        const val EX_SCREEN = "ex_screen"
        const val APP_PURCHASE_REQUEST_RESULT_CODE = 1102

        /**
         * Returns the class name with an arguments Bundle that marks the screen as SCREEN_NAME
         * under EX_SCREEN, for a host that creates the fragment by name.
         */
        fun getFragment(): Pair<String,Bundle>{
            val bundle = Bundle()
            bundle.putString(EX_SCREEN, SCREEN_NAME)
            return Pair(SubscriptionFragment::class.java.name,bundle)
        }
    }

    /**
     * setUPView must run before observeData, since observeData calls show on the dialog with !! at
     * once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpMenu()
        setUPView()
        observeData()
    }

    /**
     * Only request code 3432, the code the token observer passes to startActivityForResult, with
     * non-null data goes on to the payment call; other results just close the dialog. The finally
     * block resets the selected adapter on every path, including the ignored ones.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            dialog?.cancel()
            // Result of the Braintree drop-in screen
            if (requestCode == 3432 && data != null) {
                // The dialog is reopened and made non-cancelable because a server payment call
                // follows; paymentMethod must still hold the method chosen in handlePayments, or
                // the !! below throws and the catch swallows it.
                if (dialog != null && !dialog!!.isShowing) dialog!!.show()
                dialog!!.setCancelable(false)
                isPaymentProcessing = true
                // Reads the DropInResult parcel by its extra key; a null result skips the server
                // call.
                val dropInResult = data.getParcelableExtra<DropInResult>(
                    "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT"
                )
                if (dropInResult != null)
                    viewModel.getBrintreePayment(paymentMethod!!.ID.toString(), dropInResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            selectedAdapter?.notifyCallBack()
        }
    }

    /**
     * Sets the font-icon typeface on the back arrow and picks the toolbar title: blank on large
     * screens, the subscribe_details text otherwise. The debounced listener collapses rapid taps
     * into one gobackIfCancel call.
     */
    private fun setUpMenu() {
        binding.appBarLayout.arrow.typeface =
            GlobalMethod.fontawesomeRegular(requireActivity())
        if (GlobalMethod.getisLarge(requireContext()))
            binding.appBarLayout.arrowSetting.text = ""
        else
            binding.appBarLayout.arrowSetting.text =
                requireContext().getString(R.string.subscribe_details)
        binding.appBarLayout.arrow.setOnDebounceClickListener {
            gobackIfCancel()
        }
    }

    /**
     * Builds the dialog non-cancelable and closes it at once, so it exists for later show calls
     * without appearing yet.
     */
    private fun setUPView() {
        dialog = GlobalMethod.createProgressDialogue(requireActivity(), false)
        dialog?.setCancelable(false)
        dialog?.cancel()
    }


    /**
     * Every observer is tied to viewLifecycleOwner, so they stop with the view; the plan request
     * starts with the dialog shown and each observer cancels it when its result arrives.
     */
    private fun observeData() {
        dialog!!.show()
        viewModel.getSubscriptionPlanList().observe(
            viewLifecycleOwner,
            { subscriptionPlanInfo: SubscriptionPlanInfo ->
                dialog?.cancel()
                // Pushes true so the network observer, which reacts only to false, shows nothing;
                // handlePlanApiResponse may then push false for a response with neither plans nor
                // message.
                viewModel.getNetworkState().value = true
                handlePlanApiResponse(subscriptionPlanInfo)
            })

        // The status is lowercased before matching, so any casing of ok opens SmartPinActivity
        // with the method ID and plan name; any other status shows a warning with the server
        // message, or a generic error text when the message is null.
        viewModel.getSmartPayment().observe(viewLifecycleOwner) {
            dialog?.cancel()
            when (it.getStatus()!!.lowercase(Locale.getDefault())) {
                "ok" -> (Intent(requireActivity(), SmartPinActivity::class.java)).apply {
                    putExtra("subscription_id", paymentMethod?.ID.toString())
                    putExtra("subscription_plan", ClickPaymentMethodName)
                    startActivity(this)
                }

                else -> {
                    appDialog = AppDialog.getInstance(requireContext()).setDialogViews(
                        requireContext().resources.getString(R.string.warning),
                        if (it.getMessage() != null) it.getMessage()
                            .replace("Tapow", "Poptv").replace("TAPOW", "POPTV") else requireContext().resources.getString(
                            R.string.some_error_occuered
                        ), R.drawable.warning
                    )
                    appDialog?.show()
                }
            }

            // Runs for both outcomes and resets the list the tapped method came from.
            selectedAdapter!!.notifyCallBack()
        }

        // A non-blank client token launches the Braintree drop-in screen through the activity with
        // code 3432, which onActivityResult matches. A blank token whose message contains the
        // network_connection text shows the no-network alert that finishes the activity, another
        // message shows a plain alert, and no message shows nothing.
        viewModel.getBrainTreeToken().observe(
            viewLifecycleOwner,
            { brainTree: BriantreeClientToken ->
                dialog?.cancel()
                if (!brainTree.client_token.isNullOrBlank()) {
                    dialog?.cancel()
                    requireActivity().startActivityForResult(
                        DropInRequest().clientToken(brainTree.client_token)
                            .getIntent(requireContext()),
                        3432
                    )
                } else {
                    brainTree.message?.let { msg ->
                        msg.let {
                            if (it.contains(requireContext().resources.getString(R.string.network_connection))) {
                                showAlert(
                                    true,
                                    requireContext().resources.getString(R.string.ntw_error),
                                    requireContext().resources.getString(R.string.ntw_error_msg),
                                    R.drawable.no_wifi_icon
                                )
                            } else {
                                showAlert(
                                    false,
                                    requireContext().resources.getString(R.string.alert), msg,
                                    R.drawable.warning
                                )
                            }
                        }
                    }
                }
            })

        // Only false triggers this alert, which finishes the activity when dismissed;
        // handlePlanApiResponse sets false when the plan response has neither plans nor a message.
        viewModel.getNetworkState().observe(viewLifecycleOwner) {
            dialog?.cancel()
            if (it == false) {
                POPTVApplication.instance!!.showAlertFinishActivity(
                    requireActivity(),
                    requireContext().resources.getString(R.string.ntw_error),
                    requireContext().resources.getString(R.string.ntw_error_msg),
                    R.drawable.no_wifi_icon
                )
            }
        }

        viewModel.getPaymentReceiptInformations()
            .observe(viewLifecycleOwner) { subscriptionPaymentResponse: SubscriptionPaymentResponse ->
                dialog?.cancel()
                // Resolved through Koin at each emission and passed itself as the argument; the
                // refresh is requested before the outcome alert, whatever the outcome.
                val loginViewModel: UserInfoViewModel by inject()
                // Refresh the user information after a payment
                loginViewModel.refreshUserInformations(loginViewModel)
                receivedPaymentStatus(subscriptionPaymentResponse)
            }

        // A status of error in any casing shows the server message, or a generic error text when
        // it is null; any other response, including a null status, shows its title and description
        // with the gcash icon, and both are required non-null.
        viewModel.getGCash().observe(
            viewLifecycleOwner,
            { cash: gCash? ->
                dialog?.cancel()
                if (cash?.getStatus() != null && cash.getStatus().equals("error", true)) {
                    showAlert(
                        false,
                        requireContext().resources.getString(R.string.alert),
                        if (cash.getMessage() != null) cash.getMessage() else requireContext().resources.getString(
                            R.string.some_error_occuered
                        ),
                        R.drawable.warning
                    )
                } else {
                    showAlert(
                        false,
                        cash!!.getTitle()!!,
                        cash.getDescription()!!,
                        R.drawable.ic_gcash
                    )
                }
                // Resets the selected list for both outcomes.
                selectedAdapter!!.notifyCallBack()
            }
        )


        // In-app billing errors go through alert, which also clears isPaymentProcessing and resets
        // the list.
        viewPurchaseModel.paymentErrorMessage.observe(viewLifecycleOwner) {
            dialog?.cancel()
            alert(it)
        }

        // The purchase view model drives the processing flag directly, so a false here lets the
        // back arrow and teardown work again.
        viewPurchaseModel.paymentState.observe(viewLifecycleOwner) {
            dialog?.cancel()
            isPaymentProcessing = it
        }

        // A completed purchase arrives as a pair of Purchase and Boolean; the dialog stays shown
        // while setInAppSubscription reports it to the server.
        viewPurchaseModel.purchasedData.observe(viewLifecycleOwner) {
            dialog?.show()
            setInAppSubscription(it.first, it.second)

        }

    }

    /**
     * Converts the purchase time in milliseconds to a date string in the device's default time
     * zone, logs a success payment event carrying the renew flag, the raw time and the original
     * JSON, then sends the string, the chosen method ID and that JSON to getInAppPurchases. The
     * server answer returns through getPaymentReceiptInformations; any exception is only printed.
     */
    fun setInAppSubscription(purchaseInfo: Purchase, isOldPurchase: Boolean) {
        try {
            // Purchase time formatted for the API
            val timestamp = Timestamp(purchaseInfo.purchaseTime)
            val date = Date(timestamp.time)
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // analytics event
            val bundle = Bundle()
            bundle.putString("section", ClickPaymentMethodName)
            bundle.putString("event_date_time", GlobalMethod.getAPIDate())
            bundle.putString("item_id", "")
            bundle.putString("OwnerID", "")
            bundle.putString("content",
                "Renewing: "+purchaseInfo.isAutoRenewing+",  Purchase time: "+
                        purchaseInfo.purchaseTime+" Original JSON: "+purchaseInfo.originalJson)
            bundle.putString("content_type", "success")
            POPTVApplication.instance!!.trackEvent("payment", bundle)

            viewModel.getInAppPurchases(formatter.format(date), paymentMethod?.ID.toString(), purchaseInfo.originalJson)

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Success means code 200, or else a status exactly equal to ok, since ignoreCase is false
     * here, unlike the smart payment check. For example code 500 with status OK counts as failed,
     * while a null code with status ok succeeds. The outcome is logged as a payment event and
     * shown in an alert that finishes the activity when dismissed.
     */
    private fun receivedPaymentStatus(subscriptionPaymentResponse: SubscriptionPaymentResponse?) {
        try {
            if (subscriptionPaymentResponse != null) {

                val bundle = Bundle()
                bundle.putString("section", ClickPaymentMethodName)
                bundle.putString("event_date_time", GlobalMethod.getAPIDate())
                bundle.putString("item_id", "")
                bundle.putString("OwnerID", "")
                // getMessage is dereferenced with !!; a null message throws, skipping the event
                // and the alert, so only the finally block runs.
                bundle.putString("content",
                    if (subscriptionPaymentResponse.getMessage()!!.isNotBlank())
                        subscriptionPaymentResponse.getMessage() else "")
                val isSuccess: Boolean =
                    when {
                        (subscriptionPaymentResponse.getCode() != null && subscriptionPaymentResponse.getCode() == 200) -> true
                        subscriptionPaymentResponse.getStatus().equals("ok", ignoreCase = false) -> true
                        else -> false
                    }

                if (isSuccess)
                    bundle.putString("content_type", "success")
                else
                    bundle.putString("content_type", "failed")
                POPTVApplication.instance!!.trackEvent("payment", bundle)
                showAlert(
                    true,
                    if (isSuccess) requireContext().resources.getString(R.string.success_payment)
                    else requireContext().resources.getString(R.string.device_configue_titleerror),
                    if (subscriptionPaymentResponse.getMessage()!!.isNotBlank())
                        subscriptionPaymentResponse.getMessage() else "",

                    if (isSuccess) R.drawable.success else R.drawable.warning
                )
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        finally{
            // Runs on every path, including a null response, so the flag is cleared and the list
            // reset whatever happened.
            isPaymentProcessing = false
            selectedAdapter!!.notifyCallBack()
        }

    }


    /**
     * Three outcomes: plans present builds the tiles; no plans but a message shows it in an alert
     * that finishes the activity; neither sets network state false, which brings up the no-network
     * alert that also finishes it.
     */
    private fun handlePlanApiResponse(body: SubscriptionPlanInfo) {
        try {
            if (body.getPlans() != null) {
                setSpanTemplate(body)
            } else if (body.getMessage() != null) {
                POPTVApplication.instance!!.showAlertFinishActivity(
                    requireActivity(),
                    requireContext().resources.getString(R.string.warning),
                    body.getMessage(),
                    R.drawable.warning
                )
            }else
                viewModel.getNetworkState().value = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dialog?.cancel()
        }
    }

    /**
     * Common exit for in-app billing errors: clears the processing flag, resets the list and the
     * dialog, then shows the message in a warning alert that leaves the activity open.
     */
    fun alert(message: String) {
        isPaymentProcessing = false
        selectedAdapter?.notifyCallBack()
        dialog?.cancel()
        showAlert(
            false, "Google Pay Error!", message.replace("Tapow", "Poptv")
                .replace("TAPOW", "POPTV"), R.drawable.warning
        )
    }


    /**
     * onFinishedPaymentFlow is skipped while a payment is processing, so the purchase view model
     * keeps its flow across view teardown; onDestroy repeats the same check for when the fragment
     * itself is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.cancel()
        if (!isPaymentProcessing)
            viewPurchaseModel.onFinishedPaymentFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.cancel()
        if (!isPaymentProcessing)
            viewPurchaseModel.onFinishedPaymentFlow()
    }

    /**
     * Closes the host activity with its exit transition only when no payment is processing; during
     * a payment the back arrow does nothing.
     */
    fun gobackIfCancel(){
        if (!isPaymentProcessing)
            requireActivity().finishAfterTransition()
    }

    // Lets the open dialog adapt to configuration changes on large screens
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // appDialog holds whichever dialog was opened last, so only that one is told about the
        // change.
        if (GlobalMethod.getisLarge(requireActivity())) {
            if (appDialog != null)
                appDialog!!.onConfigurationChange()

        }
    }

    /**
     * Replaces appDialog with a new non-cancelable dialog. When isFinishActivity is true its click
     * finishes the activity; nothing is wired or shown if the activity is already finishing.
     */
    private fun showAlert(
        isFinishActivity: Boolean, header: String, message: String,
        resource: Int
    ) {
        appDialog = AppDialog.getInstance(requireContext())
            .setDialogViews(header, message, resource)
        appDialog?.setCancelable(false)
        if (isFinishActivity) {
            if (!requireActivity().isFinishing)
                appDialog?.setOnClickFinishActivity(requireActivity())
        }
        if (!requireActivity().isFinishing) appDialog?.show()
    }

    /**
     * Fills one plan tile: shows the status view only when is_promo and is_enable both equal 1
     * ignoring case, loads the image relative to frontPath, and wires a tap to clickPlan.
     * Exceptions are printed and the tile stays as far as it got.
     */
    private fun setViewPlan(
        plan_image: String, pos: Int, plans: PlansItem,
        mainHolder: RecyclerViewHolder,
        universalImageDownloader: UniversalImageDownloader,
        frontPath: String
    ) {
        try {
            val is_promo = "1".equals(plans.is_promo(), true)
            val is_enable = "1".equals(plans.is_enable(), true)
            if (is_promo && is_enable) mainHolder.status.visibility = View.VISIBLE
            // Joins the path to frontPath with one slash either way: a prefix base with /a.png or
            // with a.png both give base/a.png, provided base has no trailing slash. The trim
            // strips leading and trailing spaces and control characters.
            universalImageDownloader.setImageInDisplayer(
                requireContext(),
                if (plan_image.startsWith("/")) "$frontPath${plan_image.trim { it <= ' ' }}" else "$frontPath/${plan_image.trim { it <= ' ' }}",
                mainHolder.plan_image,
                R.drawable.poster_default
            )

            // The tile is disabled on tap and re-enabled 1000 ms later from finally, so a burst of
            // taps selects the plan once and the tile recovers whatever clickPlan does.
            mainHolder.plan_image.setOnClickListener {
                try {
                    mainHolder.plan_image.isEnabled = false
                    clickPlan(mainHolder.view_subscription, plans)

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    mainHolder.plan_image.postDelayed({ mainHolder.plan_image.isEnabled = true }, 1000)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks itemView as the selected plan, empties both method grids and rebuilds them from the
     * plan's main and others lists, each with a SubscriptionAdapter that calls back into
     * OnSubscriptionClickListener. A null plan or method holder leaves both grids empty, an empty
     * main list leaves the gateway grid empty, and an empty others list hides lineOthers.
     */
    fun clickPlan(
        itemView: View,
        plans: PlansItem?
    ) {
        try {
            // Function reference handed to both adapters, so a tap on any method row reaches
            // OnSubscriptionClickListener with the plan, the method and its list.
            val onSubscriptionClickListener = ::OnSubscriptionClickListener
            old_selecteditemView?.setBackgroundResource(0);
            old_selecteditemView = itemView
            itemView.setBackgroundResource(R.drawable.border_selected);
            binding.recyGridGateway.removeAllViews()
            binding.recyGridOthers.removeAllViews()

            plans?.let {
                val methodHolder = it.getMethod()
                methodHolder?.let {

                    methodHolder.main?.let {  main ->
                        if (main.size > 0) {
                            val recyGridWeel = binding.recyGridGateway
                            setRecyclerViewManager(recyGridWeel)
                            val gridAdapter = SubscriptionAdapter(
                                binding.recyGridGateway, requireActivity(),
                                main, plans, onSubscriptionClickListener
                            )
                            binding.recyGridGateway.adapter = gridAdapter
                            // The adapter is kept in the tag so the next setRecyclerViewManager
                            // call can detach it before a new one is set.
                            binding.recyGridGateway.tag = gridAdapter
                        }
                    }

                    methodHolder.others?.let {
                        if (it.size > 0) {
                            val recyGridWeel = binding.recyGridOthers
                            setRecyclerViewManager(recyGridWeel)
                            val gridAdapter = SubscriptionAdapter(
                                binding.recyGridGateway, requireActivity(),
                                it, plans, onSubscriptionClickListener
                            )
                            binding.recyGridOthers.adapter = gridAdapter
                            binding.recyGridOthers.tag = gridAdapter
                        }else
                            binding.lineOthers.visibility = View.GONE
                    }


                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the list a vertical LinearLayoutManager, detaches any adapter left from an earlier
     * plan, as recorded in the tag by clickPlan, and sets the fall-down layout animation for the
     * new rows.
     */
    private fun setRecyclerViewManager(reclerView: RecyclerView) {
        reclerView.layoutManager = LinearLayoutManager(requireContext(),
            RecyclerView.VERTICAL, false)
        if (reclerView.tag != null && reclerView.tag
            is SubscriptionAdapter
        ) {
            reclerView.adapter = null
            reclerView.invalidate()
        }
        val resId = R.anim.layout_animation_fall_down
        val animation = AnimationUtils.loadLayoutAnimation(requireContext(), resId)
        reclerView.layoutAnimation = animation
    }


    /**
     * Entry point for SubscriptionAdapter taps. When the repository reports a subscription already
     * enabled, the user gets a prompt whose OK is handled by this fragment's onOkClick. Otherwise
     * a plan that is both promo and enabled shows the already_puchase alert, and any other plan
     * goes on to handlePayments.
     */
    fun OnSubscriptionClickListener(
        plans: PlansItem?,
        paymentmethod: MainItem,
        reclerView: RecyclerView
    ) {
        try {
            val repository = UserRepositoryImpl(requireContext())
            if (!repository.isSubscriptionEnabled()) {
                // plans must be non-null here; a null plan throws and the catch ends the tap
                // without any message.
                val is_promo = "1".equals(plans!!.is_promo(), true)
                val is_enable = "1".equals(plans.is_enable(), true)
                if (is_promo && is_enable) {
                    showAlert(
                        false,
                        requireContext().resources.getString(R.string.alert),
                        requireContext().resources.getString(R.string.already_puchase),
                        R.drawable.warning
                    )
                } else {
                    handlePayments(plans, paymentmethod, reclerView)
                }
            } else {
                // Asking to cancel the recurring subscription
                appDialog = AppDialog.getInstance(requireActivity()).setDialogViews(
                    requireContext().resources.getString(R.string.alert),
                    requireContext().resources.getString(R.string.recurring_is_enabled),
                    R.drawable.warning
                )
                appDialog?.setCallback(this)
                appDialog?.show()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Ignores the tap while the dialog is showing, so a second method cannot start while a request
     * is pending. It records the chosen method, its list's adapter and plain-text plan name for
     * the later handlers, then dispatches on method compared ignoring case; a method matching no
     * branch does nothing.
     */
    private fun handlePayments(
        plans: PlansItem?,
        paymentMethod: MainItem,
        reclerView: RecyclerView
    ) {
        try {
            if(dialog != null && dialog!!.isShowing) return
            this.paymentMethod = paymentMethod
            // The cast is to a nullable type, so a list with no adapter leaves selectedAdapter
            // null.
            selectedAdapter = reclerView.adapter as SubscriptionAdapter?
            ClickPaymentMethodName = GlobalMethod.html2text(paymentMethod.subscription_plan)

            when {
                "gcash".equals(paymentMethod.method, true) -> {
                    dialog?.show()
                    viewModel.getGCashPaymentInfo()
                }

                "googlepay".equals(paymentMethod.method, true) -> {
                    // Starts in-app billing only when Play services are available, marking the
                    // payment as processing before initPurchase; otherwise alert shows
                    // play_store_not_login and clears the flag.
                    if(AnalyticsHelper.isGooglePlayServicesAvailable()){
                        isPaymentProcessing = true
                        dialog?.show()
                        viewPurchaseModel.initPurchase(paymentMethod,plans!!)
                    }else
                        alert(requireContext().resources.getString(R.string.play_store_not_login))
                }

                "telco".equals(paymentMethod.method, true)
                        || "smartpay".equals(paymentMethod.method, true)
                        || "credit".equals(paymentMethod.method, true) -> {
                    // telco, smartpay and credit all open the same confirmation dialog; in
                    // telCoPayment only smartpay leads to a request on OK.
                    telCoPayment(
                        requireContext(),
                        requireContext().resources.getString(R.string.notify_expired),
                        paymentMethod
                    )
                }

                "braintree".equals(paymentMethod.method, true) -> {
                    dialog?.show()
                    // The token returns through getBrainTreeToken, whose observer launches the
                    // drop-in screen.
                    viewModel.getBrainTreeToken_2()
                }

                (paymentMethod.method != null && "method".equals(
                    paymentMethod.method,
                    true
                )
                        ) && paymentMethod.redirection_url != null &&
                        !TextUtils.isEmpty(paymentMethod.redirection_url) -> {

                    // Reached only when method equals method ignoring case and redirection_url is
                    // non-empty; the URL opens in an external viewer started through the activity
                    // with new-task and clear-task flags.
                    Intent(Intent.ACTION_VIEW, Uri.parse(paymentMethod.redirection_url)).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        this.data = Uri.parse(paymentMethod.redirection_url)
                        requireActivity().startActivityForResult(this, 102)
                    }

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The auth_mobile_pin text has its ### placeholder replaced by phone_number from the stored
     * centralized login JSON, or by an empty string when the field is missing or the stored text
     * is empty. OK checks the network and, for smartpay only, calls getSmartPayment with the
     * method ID as both arguments; Cancel resets the selected list.
     */
    fun telCoPayment(ctx                : Context,
                     headerTitle        : String, method: MainItem?) {
        try {
            // Phone number of the logged-in user shown in the confirmation dialog
            val restApiCallsInstance: RestApiCalls =
                POPTVApplication.instance!!.getRestApiCallsInstance()!!
            var centralizedLoginInfo: String? =
                restApiCallsInstance.getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO")
            // A null stored value fails this !! and the catch ends the method with no dialog; an
            // empty one is replaced by {} so the JSON parse below succeeds.
            if (centralizedLoginInfo?.length!! <= 0) {
                centralizedLoginInfo = JSONObject().toString()
            }

            val jsonObject = JSONObject(centralizedLoginInfo)
            var valueToDisplay = ctx.resources.getString(R.string.auth_mobile_pin)
            val valueStr = if(jsonObject.has("phone_number")) jsonObject.getString("phone_number")
            else ""
            valueToDisplay = valueToDisplay.replace("###",valueStr)
            appDialog = AppDialog.getInstance(ctx)
                .setDialogViews(headerTitle, valueToDisplay, R.drawable.renew_subs_icon)
            // This callback replaces the fragment's own one for this dialog, so OK here never
            // reaches the fragment's onOkClick.
            appDialog?.setCallback(object : AppDialog.DialogCallback {
                override fun onOkClick() {
                    try {
                        appDialog?.cancel()
                        if (GlobalMethod.isNetworkAvailable(requireContext())) {
                            if ("smartpay".equals(method?.method,true)){
                                // Showing the dialog before the request makes handlePayments
                                // ignore further taps until the smart payment observer cancels it.
                                dialog!!.show()
                                viewModel.getSmartPayment(method?.ID.toString()
                                    ,method?.ID.toString())
                            }
                        } else {
                            // Without a network the confirmation is swapped for a no-network alert
                            // that does not finish the activity.
                            appDialog = AppDialog.getInstance(requireActivity())
                                .setDialogViews(
                                    requireContext().resources.getString(R.string.ntw_error),
                                    requireContext().resources.getString(R.string.ntw_error_msg),
                                    R.drawable.no_wifi_icon
                                )
                            appDialog?.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancelClick() {
                    try {
                        selectedAdapter!!.notifyCallBack()
                        appDialog?.cancel()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            appDialog?.show()

        }catch (e:Exception){ e.printStackTrace() }

    }

    /**
     * Closes the recurring-subscription prompt without further action.
     */
    override fun onCancelClick() {
        appDialog?.cancel()
    }

    /**
     * Reads the stored login JSON: a method of ios opens that platform's subscription management
     * web page and returns, googlepay opens the Google Play subscriptions page. Any other method,
     * a missing method or a stored string under two characters does nothing beyond closing the
     * dialog in finally.
     */
    override fun onOkClick() {
        try {// open the store's subscription page for the user's payment method
            val userLoginStr = UserPreferences.getUserLoginDetails(POPTVApplication.appContext)
            // A null stored value fails the !! and the catch only prints it.
            if (userLoginStr!!.length > 1 && !TextUtils.isEmpty(userLoginStr)) {
                val jsonObject = JSONObject(userLoginStr)
                if (jsonObject.has("method")) {
                    val method = jsonObject.getString("method").lowercase(Locale.getDefault())

                    // this is for apple ios
                    if ("ios".equals(method, true)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://buy.itunes.apple.com/WebObjects/MZFinance.woa/wa/manageSubscriptions")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        return
                    }
                }


                // this is for android google play
                if (jsonObject.has("method")) {
                    val method = jsonObject.getString("method").lowercase(Locale.getDefault())
                    if ("googlepay".equals(method, true)) {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        ).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(this)
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }   finally {
            appDialog?.cancel()
        }
    }

    /**
     * Rebuilds both columns from scratch, then inflates one row per plan and hands it to a builder
     * that sizes the tile and appends it to the left or right column. The base height is _148sdp
     * on large screens and _190sdp otherwise. frontPath and universalImageDownloader are set here
     * before any builder dereferences them.
     */
    private fun setSpanTemplate(subscriptionPlanInfo: SubscriptionPlanInfo) {
        try {

            var plan_hieght = if (GlobalMethod.getisLarge(POPTVApplication.actviity))
                resources.getDimension(R.dimen._148sdp)
            else
                resources.getDimension(R.dimen._190sdp)

            binding.linPlan.visibility = View.VISIBLE
            binding.right.removeAllViews()
            binding.left.removeAllViews()

            frontPath = GlobalMethod.getUrlToDownload ()
            universalImageDownloader = UniversalImageDownloader()
            for (i in subscriptionPlanInfo.getPlans()!!.indices) {
                val rowView = layoutInflater.inflate(R.layout.subscription_plan_row, null)
                val mainHolder = RecyclerViewHolder(rowView)

                // The layout depends on the plan count and, for three to five plans, on
                // pattern_type. Counts above six match no branch, so their rows are inflated but
                // never added, while the first plan is still selected below.
                when (subscriptionPlanInfo.getPlans()!!.size) {
                    // A single plan fills the left column with match-parent size and weight 1, and
                    // the right column is hidden.
                    1 -> {
                        binding.left.layoutParams =
                            LinearLayout.LayoutParams(-1, -1, 1.0f)
                        binding.right.visibility = View.GONE
                        oneSingleRows(
                            plan_hieght,
                            i,
                            subscriptionPlanInfo.getPlans()!![i],
                            rowView,
                            binding.left,
                            mainHolder
                        )
                    }

                    // Two plans: index 0 goes left and index 1 right, both as big tiles.
                    2 -> {
                        if (i == 0) {
                            oneBigRows(
                                plan_hieght,
                                subscriptionPlanInfo.getPlans()!!.size,
                                i,
                                subscriptionPlanInfo.getPlans()!![i],
                                rowView,
                                binding.left,
                                mainHolder
                            )
                        } else {
                            oneBigRows(
                                plan_hieght,
                                subscriptionPlanInfo.getPlans()!!.size,
                                i,
                                subscriptionPlanInfo.getPlans()!![i],
                                rowView,
                                binding.right,
                                mainHolder
                            )
                        }
                    }

                    // Three plans. 3_2: indexes 0 and 1 medium on the left, 2 big on the right.
                    // 3_3: 0 big left, 1 medium-big and 2 small right. 3_4: 0 big left, 1 small
                    // and 2 medium-big right. Any other pattern: 0 big left, 1 and 2 medium right.
                    3 -> {
                        when (subscriptionPlanInfo.getPattern_type()) {
                            "3_2" -> if (i == subscriptionPlanInfo.getPlans()!!.size - 1) {
                                oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            } else {
                                mediumRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )
                            }

                            "3_3" -> when (i) {
                                0 -> oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                1 -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                                else -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            "3_4" -> when (i) {
                                0 -> oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                1 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                                else -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            else -> if (i == 0) {
                                oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )
                            } else {
                                mediumRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }
                        }
                    }

                    // Four plans. 4_2: 0 to 2 small left, 3 big right. 4_3: planSize / 2 = 2, so 0
                    // and 1 medium left, 2 and 3 medium right. 4_4: medium-big then small in each
                    // column. 4_5: small then medium-big in each column. 4_6: medium-big and small
                    // left, small and medium-big right. Any other pattern: 0 big left, 1 to 3
                    // small right.
                    4 -> {
                        val planSize = subscriptionPlanInfo.getPlans()!!.size
                        when (subscriptionPlanInfo.getPattern_type()) {
                            "4_2" -> if (i == planSize - 1) {
                                oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            } else {
                                threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )
                            }

                            "4_3" -> if (i < planSize / 2) {
                                mediumRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )
                            } else {
                                mediumRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            "4_4" -> when (i) {
                                0 -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                1 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                2 -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                                else -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            "4_5" -> when (i) {
                                0 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                1 -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                2 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                                else -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            "4_6" -> when (i) {
                                0 -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                1 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )

                                2 -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                                else -> oneMediumBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }

                            else -> if (i == 0) {
                                oneBigRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                )
                            } else {
                                threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )
                            }
                        }
                    }

                    // Five plans. 5_2: 0 to 2 small left, 3 and 4 medium right. 5_3: 0 medium-big
                    // and 1 small left, 2 to 4 small right. 5_4: 0 small and 1 medium-big left, 2
                    // to 4 small right. 5_5: 0 to 2 small left, 3 small and 4 medium-big right.
                    // 5_6: 0 to 2 small left, 3 medium-big and 4 small right. Any other pattern: 0
                    // and 1 medium left, 2 to 4 small right.
                    5 -> {
                        when (subscriptionPlanInfo.getPattern_type()) {
                            "5_2" -> if (i == 3 || i == 4) {
                                        mediumRows(
                                             plan_hieght,
                                            subscriptionPlanInfo.getPlans()!!.size,
                                            i,
                                            subscriptionPlanInfo.getPlans()!![i],
                                            rowView,
                                            binding.right,
                                            mainHolder
                                         )
                            } else {
                                        threeEqualSmallRows(
                                             plan_hieght,
                                            subscriptionPlanInfo.getPlans()!!.size,
                                            i,
                                            subscriptionPlanInfo.getPlans()!![i],
                                            rowView,
                                            binding.left,
                                            mainHolder
                                         );
                            }

                            "5_3" -> when (i) {
                                0 -> oneMediumBigRows(
                                     plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                 )

                                1 -> threeEqualSmallRows(
                                     plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                     subscriptionPlanInfo.getPlans()!![i],
                                      rowView,
                                    binding.left,
                                      mainHolder
                                  )

                                else -> threeEqualSmallRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.right,
                                         mainHolder
                                     )
                            }

                            "5_4" -> when (i) {
                                    0 -> threeEqualSmallRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.left,
                                         mainHolder
                                     )

                                    1 -> oneMediumBigRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.left,
                                         mainHolder
                                     )

                                    else -> threeEqualSmallRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.right,
                                         mainHolder
                                     )
                            }

                            "5_5" -> when (i) {
                                3 -> threeEqualSmallRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.right,
                                         mainHolder
                                     )

                                4 -> oneMediumBigRows(
                                         plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                         i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                         rowView,
                                         binding.right,
                                         mainHolder
                                     )

                                else -> threeEqualSmallRows(
                                             plan_hieght,
                                             subscriptionPlanInfo.getPlans()!!.size,
                                             i,
                                             subscriptionPlanInfo.getPlans()!![i],
                                             rowView,
                                             binding.left,
                                             mainHolder)

                            }

                            "5_6" -> {
                                when (i) {
                                    3 -> oneMediumBigRows(
                                     plan_hieght,
                                         subscriptionPlanInfo.getPlans()!!.size,
                                          i,
                                         subscriptionPlanInfo.getPlans()!![i],
                                          rowView,
                                          binding.right,
                                         mainHolder
                                        )

                                    4 -> threeEqualSmallRows(
                                       plan_hieght,
                                       subscriptionPlanInfo.getPlans()!!.size,
                                       i,
                                        subscriptionPlanInfo.getPlans()!![i],
                                       rowView,
                                       binding.right,
                                       mainHolder
                                    )

                                    else -> threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                    )

                                }
                            }

                            else ->
                                if (i == 0 || i == 1) mediumRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.left,
                                    mainHolder
                                ) else threeEqualSmallRows(
                                    plan_hieght,
                                    subscriptionPlanInfo.getPlans()!!.size,
                                    i,
                                    subscriptionPlanInfo.getPlans()!![i],
                                    rowView,
                                    binding.right,
                                    mainHolder
                                )

                        }
                    }

                    // Six plans: size / 2 = 3, so indexes 0 to 2 go small on the left and 3 to 5
                    // small on the right.
                    6 -> {
                        if (i < subscriptionPlanInfo.getPlans()!!.size / 2) {
                            threeEqualSmallRows(
                                plan_hieght, subscriptionPlanInfo.getPlans()!!.size,
                                i, subscriptionPlanInfo.getPlans()!![i], rowView,
                                binding.left, mainHolder
                            )
                        } else {
                            threeEqualSmallRows(
                                plan_hieght, subscriptionPlanInfo.getPlans()!!.size,
                                i, subscriptionPlanInfo.getPlans()!![i], rowView,
                                binding.right, mainHolder
                            )
                        }
                    }
                }

                // Selects the first plan as soon as its row exists, so its payment methods appear
                // without a tap; clickPlan runs inside the loop before the other rows are built.
                if (i == 0) {
                    clickPlan(mainHolder.view_subscription, subscriptionPlanInfo.getPlans()!![0])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Tile for a lone plan. Height is base minus _1sdp minus base / 2.1 on large screens or base /
     * 2.15 otherwise: with a 500 px base and a 2 px _1sdp, 500 - 2 - 232.56 = 265.44, truncated to
     * 265. The full image is preferred and the medium one used when it is empty.
     */
    private fun oneSingleRows(
        plan_hieght: Float,
        i           : Int,
        json        : PlansItem?,
        itemView    : View,
        rootView    : LinearLayout,
        mainHolder  : RecyclerViewHolder
    ) {
        val param: FrameLayout.LayoutParams = if (GlobalMethod.getisLarge(POPTVApplication.actviity)) {

            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 2.1)
                    .toInt()
            )
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 2.15)
                    .toInt()
            )
        }
        param.setMargins(0, 0, 0, 0)
        param.gravity = Gravity.CENTER
        // plan_image and play_subscription share one LayoutParams object, so both get the same
        // height and centring.
        mainHolder.plan_image.layoutParams = param
        mainHolder.play_subscription.layoutParams = param


        val medium_img = if (!TextUtils.isEmpty(json?.getPlan_image()))
            json!!.getPlan_image() else json!!.getPlan_image_medium()

        // The image path, universalImageDownloader and frontPath are all required non-null; a
        // missing image throws up to setSpanTemplate, whose catch stops the remaining rows.
        setViewPlan(medium_img!!, i, json, mainHolder, universalImageDownloader!!, frontPath!!)
        rootView.addView(itemView)
        // An empty TextView after each row spaces it from the next one in the column.
        val view = TextView(requireActivity())
        view.textSize = resources.getDimension(R.dimen._1sdp)
        rootView.addView(view)
    }


    /**
     * Big tile: height is base minus _1sdp minus base / 4.9 on large screens or base / 5
     * otherwise, for example 500 - 2 - 100 = 398 px. Prefers the full image over the medium one;
     * size is not read.
     */
    private fun oneBigRows(
        plan_hieght: Float,
        size        : Int,
        i           : Int,
        json        : PlansItem?,
        itemView    : View,
        rootView    : LinearLayout,
        mainHolder  : RecyclerViewHolder
    ) {
        val param: FrameLayout.LayoutParams = if (GlobalMethod.getisLarge(POPTVApplication.actviity)) {

            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 4.9)
                    .toInt()
            )
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 5)
                    .toInt()
            )
        }
        param.setMargins(0, 0, 0, 0)
        param.gravity = Gravity.CENTER
        mainHolder.plan_image.layoutParams = param
        mainHolder.play_subscription.layoutParams = param


        val medium_img = if (!TextUtils.isEmpty(json?.getPlan_image())) {
            json!!.getPlan_image()
        } else {
            json!!.getPlan_image_medium()
        }
        setViewPlan(medium_img!!, i, json, mainHolder, universalImageDownloader!!, frontPath!!)
        rootView.addView(itemView)
        val view = TextView(requireActivity())
        view.textSize = resources.getDimension(R.dimen._1sdp)
        rootView.addView(view)
    }

    /**
     * Medium-big tile: same height formula as oneSingleRows, e.g. 265 px from a 500 px base on a
     * normal screen, but it prefers the medium image and falls back to the full one.
     */
    private fun oneMediumBigRows(
        plan_hieght: Float,
        size        : Int,
        i           : Int,
        json        : PlansItem?,
        itemView    : View,
        rootView    : LinearLayout,
        mainHolder  : RecyclerViewHolder
    ) {
        val param: FrameLayout.LayoutParams = if (GlobalMethod.getisLarge(POPTVApplication.actviity)) {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 2.1)
                    .toInt()
            )
        } else {
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (plan_hieght - resources.getDimension(R.dimen._1sdp) - plan_hieght / 2.15)
                    .toInt()
            )
        }
        param.setMargins(0, 0, 0, 0)
        param.gravity = Gravity.CENTER
        mainHolder.plan_image.layoutParams = param
        mainHolder.play_subscription.layoutParams = param


        val medium_img = if (!TextUtils.isEmpty(json?.getPlan_image_medium())) {
            json!!.getPlan_image_medium()
        } else {
            json!!.getPlan_image()
        }
        setViewPlan(medium_img!!, i, json, mainHolder, universalImageDownloader!!, frontPath!!)
        rootView.addView(itemView)
        val view = TextView(requireActivity())
        view.textSize = resources.getDimension(R.dimen._1sdp)
        rootView.addView(view)
    }

    /**
     * Medium tile at base / 2.6 on every screen size, e.g. 500 / 2.6 = 192.3, truncated to 192 px;
     * prefers the medium image over the full one.
     */
    private fun mediumRows(
        plan_hieght: Float,
        size        : Int,
        i           : Int,
        json        : PlansItem?,
        itemView    : View,
        rootView    : LinearLayout,
        mainHolder  : RecyclerViewHolder
    ) {
        val param: FrameLayout.LayoutParams?
        param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (plan_hieght / 2.6).toInt()
        )
        param.setMargins(0, 0, 0, 0)
        param.gravity = Gravity.CENTER
        mainHolder.plan_image.layoutParams = param
        mainHolder.play_subscription.layoutParams = param
        val medium_img = if (!TextUtils.isEmpty(json?.getPlan_image_medium())) {
            json!!.getPlan_image_medium()
        } else {
            json!!.getPlan_image()
        }
        setViewPlan(medium_img!!, i, json, mainHolder, universalImageDownloader!!, frontPath!!)
        val view = TextView(requireActivity())
        view.textSize = resources.getDimension(R.dimen._1sdp)
        rootView.addView(itemView)
        // i is an index below size in every call from setSpanTemplate, so the spacer is appended
        // after each medium row.
        if ((size != i)) rootView.addView(view)
    }

    /**
     * Small tile at a quarter of the base on every screen size, e.g. 500 / 4 = 125 px; prefers the
     * small image and falls back to the full one, then appends the row and a spacer.
     */
    private fun threeEqualSmallRows(
        plan_hieght: Float,
        size        : Int,
        i           : Int,
        json        : PlansItem?,
        itemView    : View,
        rootView    : LinearLayout,
        mainHolder  : RecyclerViewHolder
    ) {
        val param: FrameLayout.LayoutParams?
        param = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (plan_hieght / 4).toInt()
        )
        param.setMargins(0, 0, 0, 0)
        param.gravity = Gravity.CENTER
        mainHolder.plan_image.layoutParams = param
        mainHolder.play_subscription.layoutParams = param


        val medium_img = if (!TextUtils.isEmpty(json?.getPlan_image_small())) {
            json!!.getPlan_image_small()
        } else {
            json!!.getPlan_image()
        }
        setViewPlan(medium_img!!, i, json, mainHolder, universalImageDownloader!!, frontPath!!)
        val view = TextView(requireActivity())
        view.textSize = resources.getDimension(R.dimen._1sdp)
        rootView.addView(itemView)
        if ((size != i)) rootView.addView(view)
    }

}
