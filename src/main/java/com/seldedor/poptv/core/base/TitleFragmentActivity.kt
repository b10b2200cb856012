/*
 * Hosts one fragment chosen by fully qualified class name and works like SingleFragmentActivity,
 * but with different entry transitions. The launchers put the class name, the argument Bundle and
 * a screen name into the Intent. onCreate records the screen view and passes the name to replace,
 * which creates the class reflectively and adds it to the back stack. onBackPressed finishes once
 * a single entry is left, and launchByReplacement pushes onto a running instance instead of
 * starting a new one.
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

class TitleFragmentActivity : BaseActivity<ActivitySingleFragmentBinding>(ActivitySingleFragmentBinding::inflate) {
    /**
     * Extra keys read back by onCreate; they are the same strings as in SingleFragmentActivity.
     */
    companion object {
        const val EX_FRAGMENT_NAME = "ex_fragment_name"
        const val EX_BUNDLE = "ex_bundle"
        const val EX_SCREEN = "ex_screen"

        /**
         * This overloads the public launch by parameter order and takes the class name and Bundle
         * separately. The instance made here only checks that the class is a Fragment and is then
         * dropped. Nothing starts unless context is an Activity.
         */
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        private fun launch(context: Context, fragmentName: String, screenName: String, bundle: Bundle, pairView: Array<Pair<View, String>>?) {
            val javaClass: Class<*> = Class.forName(fragmentName)
            val frag: Any = javaClass.newInstance()
            if (frag is Fragment) {
                val intent = Intent(context, TitleFragmentActivity::class.java)
                (context as? Activity)?.let {
                    if (pairView != null) {
                        // When pairView is non-null only its presence matters: its pairs are not
                        // passed on, and a fade in and out replaces shared elements. A null
                        // pairView gives a scene transition without shared elements.
                        val optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.fadein, R.anim.fadeout)
                        ActivityCompat.startActivity(context, intent.putExtra(TitleFragmentActivity.EX_FRAGMENT_NAME, fragmentName).putExtra(TitleFragmentActivity.EX_BUNDLE, bundle).putExtra(EX_SCREEN, screenName), optionsCompat.toBundle())
                    } else {
                        val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(it)
                        ActivityCompat.startActivity(context, intent.putExtra(TitleFragmentActivity.EX_FRAGMENT_NAME, fragmentName).putExtra(TitleFragmentActivity.EX_BUNDLE, bundle).putExtra(EX_SCREEN, screenName), optionsCompat.toBundle())
                    }
                }
            }
        }

        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        fun launch(context: Context, screenName: String, fragment: kotlin.Pair<String, Bundle>, pairView: Array<Pair<View, String>>?) {
            launch(context, fragment.first, screenName, fragment.second, pairView)
        }

        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        fun launchByReplacement(activity: Context, screenName: String, fragment: kotlin.Pair<String, Bundle>, pairView: Array<Pair<View, String>>?) {
            val first = fragment.first
            val second = fragment.second
            // A running instance gets the fragment pushed onto its back stack; screenName and
            // pairView are ignored on this path.
            if (activity is TitleFragmentActivity) {
                activity.replace(first, second)
            } else {
                launch(activity, screenName, fragment, pairView)
            }
        }

        fun launchForResult(activity: Activity, screenName: String, fragment: kotlin.Pair<String, Bundle>, requestCode: Int) {
            launchForResult(activity, screenName, fragment.first, fragment.second, requestCode)
        }

        /**
         * Unlike SingleFragmentActivity's version, this adds no CLEAR_TOP or SINGLE_TOP flags.
         */
        fun launchForResult(activity: Activity, screenName: String, fragmentName: String, bundle: Bundle, requestCode: Int) {
            val intent = Intent(activity, TitleFragmentActivity::class.java)
            intent.putExtra(TitleFragmentActivity.EX_FRAGMENT_NAME, fragmentName)
            intent.putExtra(TitleFragmentActivity.EX_BUNDLE, bundle)
            intent.putExtra(EX_SCREEN, screenName)
            val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(activity)
            ActivityCompat.startActivityForResult(activity, intent, requestCode, optionsCompat.toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so the window has hardware acceleration before
        // content is attached.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        super.onCreate(savedInstanceState)
        try {
            GlobalMethod.setOrientation(this@TitleFragmentActivity)
            val fragmentName = intent.getStringExtra(EX_FRAGMENT_NAME)
            val bundle = intent.getBundleExtra(EX_BUNDLE)

            // EX_SCREEN must be present. Every launcher in this class that builds an Intent adds
            // it, and a missing extra throws before any fragment is added.
            if (intent.getStringExtra(EX_SCREEN)!!.isNotBlank()) {
                AnalyticsHelper.setScreenView(intent.getStringExtra(EX_SCREEN))
            }
            if (!fragmentName.isNullOrBlank()) {
                this.replace(fragmentName, bundle ?: Bundle())
                // Clearing the extras keeps later reads of this Intent from adding the fragment
                // again.
                intent.removeExtra(EX_FRAGMENT_NAME)
                intent.removeExtra(EX_BUNDLE)
            }
        } catch (e: ClassNotFoundException) {
            // Only ClassNotFoundException closes the activity; other reflection failures
            // propagate.
            e.printStackTrace()
            finishAfterTransition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward the result to every hosted fragment
        supportFragmentManager.fragments.forEach {
            // Each fragment gets every result and must filter by requestCode.
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks this as the application's current activity whenever it starts.
        POPTVApplication.setActivity(this)
        POPTVApplication.actviity = this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
       // Needs POPTVApplication.instance to be set; only a held dialogue is notified.
       POPTVApplication.instance!!.dialogueInstace?.onConfigurationChange()
    }

    @Throws(ClassNotFoundException::class)
    fun replace(fragmentName: String, bundle: Bundle = Bundle()) {
        val javaClass: Class<*> = Class.forName(fragmentName)
        val frag: Any = javaClass.newInstance()
        (frag as? Fragment)?.let {
            // The first fragment also goes on the back stack, so one entry means one fragment is
            // shown, which onBackPressed uses to choose between finishing and popping.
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
            // SubscriptionFragment handles back itself, and nothing is popped or finished here.
            fragment.gobackIfCancel()
        } else {
            // One or fewer back stack entries finish the activity instead of popping, so the
            // container never empties.
            if (supportFragmentManager.backStackEntryCount <= 1) finishAfterTransition()
            else super.onBackPressed()
        }
    }

}
