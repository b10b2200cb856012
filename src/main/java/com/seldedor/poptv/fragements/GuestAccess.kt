package com.seldedor.poptv.fragements

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.seldedor.poptv.MainActivity
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.WorkManagerClass.UpdateApiInformations
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.databinding.SplashBinding
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModel
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * The splash's start-up step. It shows the splash art while the `appinfo` bootstrap runs (server
 * hosts, keys and the guest token, stored by the API-info data source), then opens MainActivity:
 * as the signed-in user when one is stored, otherwise as a guest, who gets the sign-in bar and
 * the sign-in screen in the More tab. The SSO endpoint info follows in UpdateApiInformations once
 * the splash is gone.
 */
class GuestAccess : Fragment() {

    /**
     * Injected with Koin, so the splash shares the view model that runs the appinfo bootstrap.
     */
    private val apiInfoViewModel: ApiInfoViewModel by inject()
    private var binding: SplashBinding? = null
    /**
     * The LiveData can answer more than once (the cached info, then the server's). Routing must
     * happen only once, or MainActivity would start twice.
     */
    private var isRouted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashBinding.inflate(inflater, container, false)
        // The sign-in choices of the splash layout are offered inside MainActivity to guests.
        binding!!.linView.visibility = View.GONE
        binding!!.closeDialogue.visibility = View.GONE
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every answer, success or failure, leads to routeOn; only the first one acts.
        apiInfoViewModel.getApiInformation().observe(viewLifecycleOwner) { routeOn() }
    }

    /**
     * Runs once, after the bootstrap answered (or failed, the cached info then stands).
     */
    private fun routeOn() {
        // The answer can arrive after the fragment has left its activity, and then there is
        // nothing to start from.
        val activity = activity ?: return
        if (isRouted) return
        isRouted = true
        try {
            // Signed in means a stored login whose access type is not "guest".
            val signedIn = !TextUtils.isEmpty(UserPreferences.getUserLogin(activity)) &&
                    !UserRepositoryImpl(activity).getUserLoginAccessType().equals("guest", ignoreCase = true)
            if (!signedIn) {
                // Stores a guest profile, so checkPinandAge lets the user through without asking
                // for a birth date.
                UserPreferences.setUserLoginDetails(activity, JSONObject().put("user_type", "guest").toString())
            }
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // If appContext is null, this throws. The catch keeps the failure here, and the
            // finally block still routes.
            WorkManager.getInstance(POPTVApplication.appContext!!).enqueue(
                OneTimeWorkRequest.Builder(UpdateApiInformations::class.java)
                    .setConstraints(constraints).addTag(UpdateApiInformations.API_INFO_MANAGER_KEY).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This is in the finally block, so the splash always leaves, even when storing the
            // profile or queuing the work failed. clearTask makes MainActivity the only screen of
            // a new task.
            GlobalMethod.DisplayActivity(activity, MainActivity::class.java, HashMap(), true)
            activity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no views after they are destroyed.
        binding = null
    }
}
