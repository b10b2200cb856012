/*
 * Hosts one fragment at a time in R.id.flFragment and picks its class by fully qualified name at
 * run time. The companion launchers put the class name, its argument Bundle and an analytics
 * screen name into the Intent extras. onCreate reads them back, records the screen view and hands
 * the name to replace, which creates the class reflectively and pushes it onto the back stack.
 * launchByReplacement reuses a running instance by calling replace directly, and onBackPressed
 * closes the activity once only the first entry is left.
 */
package com.seldedor.poptv.core.base

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.R
import com.seldedor.poptv.databinding.ActivitySingleFragmentBinding
import com.seldedor.poptv.fragements.SubscriptionFragment
import com.seldedor.poptv.huawei.AnalyticsHelper
import com.seldedor.poptv.network.GlobalMethod

class SingleFragmentActivity : BaseActivity<ActivitySingleFragmentBinding>(ActivitySingleFragmentBinding::inflate) {

    /**
     * Intent extra keys written by the launchers and read back by onCreate; the strings match
     * those in TitleFragmentActivity.
     */
    companion object {
        const val EX_FRAGMENT_NAME = "ex_fragment_name"
        const val EX_BUNDLE = "ex_bundle"
        const val EX_SCREEN = "ex_screen"

        private fun launchInternal(context: Context, fragmentName: String, screenName: String, bundle: Bundle, pairView: Array<Pair<View, String>>?) {
            // The class must exist and have a public no-argument constructor. The instance here
            // only checks that the class is a Fragment and is then dropped, because onCreate
            // builds its own through replace. A name that is not a Fragment, or a context that is
            // not an Activity, starts nothing.
            val javaClass: Class<*> = Class.forName(fragmentName)
            val frag: Any = javaClass.newInstance()
            if (frag is Fragment) {
                val intent = Intent(context, SingleFragmentActivity::class.java)
                (context as? Activity)?.let {
                    if (pairView != null) {
                        // A non-null pairView supplies the shared-element pairs, while null falls
                        // back to a scene transition with no shared elements.
                        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(it, *pairView)
                        ActivityCompat.startActivity(context, intent.putExtra(EX_FRAGMENT_NAME, fragmentName).putExtra(EX_BUNDLE, bundle).putExtra(EX_SCREEN, screenName), optionsCompat.toBundle())
                    } else {
                        val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(it)
                        ActivityCompat.startActivity(context, intent.putExtra(EX_FRAGMENT_NAME, fragmentName).putExtra(EX_BUNDLE, bundle).putExtra(EX_SCREEN, screenName), optionsCompat.toBundle())
                    }
                }
            }
        }

        fun launch(context: Context, screenName: String, fragment: kotlin.Pair<String, Bundle>, pairView: Array<Pair<View, String>>?) {
            launchInternal(context, fragment.first, screenName, fragment.second, pairView)
        }

        fun launchByReplacement(activity: Context, screenName: String, fragment: kotlin.Pair<String, Bundle>, pairView: Array<Pair<View, String>>?) {
            val first = fragment.first
            val second = fragment.second
            // Inside a running instance the new fragment is pushed onto its back stack; screenName
            // and pairView go unused on this path, so no screen view is recorded.
            if (activity is SingleFragmentActivity) {
                activity.replace(first, second)
            } else {
                launch(activity, screenName, fragment, pairView)
            }
        }

        fun launchForResult(activity: Activity, screenName: String, fragment: kotlin.Pair<String, Bundle>, requestCode: Int) {
            launchForResult(activity, screenName, fragment.first, fragment.second, requestCode)
        }

        fun launchForResult(activity: Activity, screenName: String, fragmentName: String, bundle: Bundle, requestCode: Int) {
            val intent = Intent(activity, SingleFragmentActivity::class.java)
            // With both flags an instance already in the task is reused and the activities above
            // it close; when it is on top, the extras arrive through onNewIntent rather than
            // onCreate.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(EX_FRAGMENT_NAME, fragmentName)
            intent.putExtra(EX_BUNDLE, bundle)
            intent.putExtra(EX_SCREEN, screenName)
            val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(activity)
            activity.startActivityForResult(intent, requestCode, optionsCompat.toBundle())
        }

        fun launchForResultNewFlag(activity: Activity, screenName: String, fragment: kotlin.Pair<String, Bundle>, requestCode: Int,
                                   pairView: Array<Pair<View, String>>?) {
            val intent = Intent(activity, SingleFragmentActivity::class.java)
            intent.putExtra(EX_FRAGMENT_NAME, fragment.first)
            intent.putExtra(EX_BUNDLE, fragment.second)
            intent.putExtra(EX_SCREEN, screenName)
            // Here pairView must be non-null, unlike in launch.
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairView!!)
            activity.startActivityForResult(intent, requestCode, optionsCompat.toBundle())
        }

        fun launchIntentForResult(activity: Activity, mIntent: Intent, requestCode: Int, pairView: Array<Pair<View, String>>?) {
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairView!!)
            // A requestCode above zero asks for a result; for example 0 or -1 just starts the
            // Intent.
            if (requestCode > 0) {
                ActivityCompat.startActivityForResult(activity, mIntent, requestCode, optionsCompat.toBundle())
            } else {
                ActivityCompat.startActivity(activity, mIntent, optionsCompat.toBundle())
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
       // Requires POPTVApplication.instance to be set; the dialogue is notified only if one is
       // held.
       POPTVApplication.instance!!.dialogueInstace?.onConfigurationChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so the window has hardware acceleration before any
        // content is attached.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        super.onCreate(savedInstanceState)

        try {
            GlobalMethod.setOrientation(this@SingleFragmentActivity)

            val fragmentName = intent.getStringExtra(EX_FRAGMENT_NAME)
            val bundle = intent.getBundleExtra(EX_BUNDLE)
            // EX_SCREEN must be present: every launcher here that builds its own Intent adds it,
            // and a missing extra throws before any fragment is added.
            if (!intent.getStringExtra(EX_SCREEN)!!.isBlank()) {
                    AnalyticsHelper.setScreenView(intent.getStringExtra(EX_SCREEN))
            }
            if (!fragmentName.isNullOrBlank()) {
                this.replace(fragmentName, bundle ?: Bundle())
                // Removing the extras after the first add means later reads of this Intent find no
                // fragment name to add again.
                intent.removeExtra(EX_FRAGMENT_NAME)
                intent.removeExtra(EX_BUNDLE)
            }
        } catch (e: ClassNotFoundException) {
            // Only ClassNotFoundException is handled, by closing the activity; other reflection
            // failures propagate.
            e.printStackTrace()
            finishAfterTransition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to every hosted fragment
        supportFragmentManager.fragments.forEach {
            // Each fragment receives every result, so a fragment must check requestCode itself.
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity as the application's current one each time it starts.
        POPTVApplication.setActivity(this)
        POPTVApplication.actviity = this
    }

    fun replace(fragmentName: String, bundle: Bundle = Bundle()) {
        val javaClass: Class<*> = Class.forName(fragmentName)
        val frag: Any = javaClass.newInstance()
        (frag as? Fragment)?.let {
            // Every fragment, the first included, goes on the back stack. The count is therefore 1
            // after onCreate and 2 after one launchByReplacement, and onBackPressed relies on
            // this.
            it.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.flFragment, it)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.flFragment)
        if (fragment is SubscriptionFragment) {
            // SubscriptionFragment decides for itself what back does, and the activity neither
            // pops nor finishes.
            fragment.gobackIfCancel()
        } else {
            // One or no back stack entry closes the activity rather than pop, so the first
            // fragment is never popped into an empty container.
            if (supportFragmentManager.backStackEntryCount <= 1) finishAfterTransition()
            else super.onBackPressed()
        }
    }


}
