/*
 * Base fragment that inflates a layout resource chosen by the subclass after applying the user's
 * stored language. It also resets the global ViewPump font configuration on attach and disposes
 * its RxJava subscriptions on destroy. setupToolbar is an optional helper subclasses can call once
 * their views exist; it turns a Toolbar into the host activity's action bar with a back button.
 */
package com.seldedor.poptv.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.seldedor.poptv.R
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.network.UserPreferences
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Inflated in onCreateView with attachToRoot false, because the fragment manager adds the
     * returned view to the container itself.
     */
    abstract fun getLayoutRes(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val localizeContext = requireContext()
        // The locale is set on the context before inflation so the layout's strings resolve in the
        // selected language.
        LocaleHelper.setLocale(localizeContext, UserPreferences.getSelectedLanguage(requireContext()))
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed rather than cleared, so any subscription added after onDestroy is disposed at
        // once.
        compositeDisposable.dispose()
    }

    /**
     * Does nothing unless the host is an AppCompatActivity and toolbar is non-null. The action
     * bar's own title is blanked and toolbarTitle goes to tvToolbarTitle instead, which is skipped
     * when null. The navigation button calls the activity's onBackPressed.
     */
    protected open fun setupToolbar(
        toolbar: Toolbar?,
        tvToolbarTitle: TextView? = null,
        toolbarTitle: String = ""
    ){
        (activity as? AppCompatActivity)?.let {activity ->
            toolbar?.let {
                activity.setSupportActionBar(it)
                activity.supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    title = ""
                }
                it.setNavigationIcon(R.drawable.com_facebook_tooltip_black_background)
                it.setNavigationOnClickListener {
                    activity.onBackPressed()
                }
                tvToolbarTitle?.text = toolbarTitle
            }
        }
    }

}
