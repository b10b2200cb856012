/*
 * Binding-based variant of BaseFragment: the subclass supplies a three-argument inflate function,
 * and onCreateView applies the stored language and then creates the binding. onAttach sets the
 * ViewPump default font from the current app mode. Subclasses reach their views through binding.
 * Disposal on destroy and setupToolbar work the same way as in BaseFragment.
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
import androidx.viewbinding.ViewBinding
import com.seldedor.poptv.R
import com.seldedor.poptv.core.Utils.PoptvModeSelection
import com.seldedor.poptv.core.customeui.LocaleHelper
import com.seldedor.poptv.network.UserPreferences
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment2<T : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {

    private var _binding: T? = null

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException.
     */
    val binding: T
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
    val localizeContext = requireContext()
    LocaleHelper.setLocale(localizeContext, UserPreferences.getSelectedLanguage(requireContext())
        )
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The font depends on the currently selected app mode
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(
                                if (UserPreferences.getCurrentSelectedMode(requireContext()) ==
                                    PoptvModeSelection.entertainment.name) "fonts/Roboto-Regular.ttf"
                                else
                                    "fonts/best_school.otf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )


    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed, not cleared, so subscriptions added after onDestroy are disposed immediately.
        compositeDisposable.dispose()
    }

    /**
     * Does nothing without an AppCompatActivity host and a toolbar; it blanks the action bar
     * title, writes the text to tvToolbarTitle and sends navigation clicks to onBackPressed.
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
