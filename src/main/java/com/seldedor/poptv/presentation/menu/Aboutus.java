/*
 * Shows a page from the server's api/about_mobile endpoint in a WebView, after applying the
 * locale, title bar and orientation settings. onCreate binds the views and builds a user agent
 * that appends the app's version name to the platform default. It then configures the WebView and
 * either shows a network alert or calls loadUpcomingPredictions. That method installs
 * HelloWebViewClient, which toggles the progress bar around each page load and reloads every
 * followed link inside the same WebView with the X-localization header. Both header controls close
 * the screen with its exit transition.
 */
package com.seldedor.poptv.presentation.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.URLs;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class Aboutus extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.arrow_setting)
    TextView arrow_setting;

    @BindView(R.id.lblversion)
    TextView lblversion;
    @BindView(R.id.web_browser)
    WebView webView;
    @BindView(R.id.progressBar1)
    ProgressBar loading_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored language other than "en" (compared ignoring case) selects the "tl" locale, so
        // for example "fr" also gives "tl"; only "en" keeps "en".
        LocaleHelper.setLocale(Aboutus.this,!UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()).equalsIgnoreCase("en")?"tl":"en");
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(this);
        setContentView(R.layout.about_us);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout inflated there.
        ButterKnife.bind(this);

        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));

        arrow_setting.setText(POPTVApplication.getAppContext().getResources().getString(R.string.about_us_an));

        webView = findViewById(R.id.web_browser);
        ViewCompat.setTransitionName(webView, "com.seldedor.view.animation.transitions");
        // The resulting string is the platform's default user agent plus " PopTV/" and the version
        // name, as built by GetVersionCodeWithUserAgent.
        String newUA = GetVersionCodeWithUserAgent(this, webView);
        webView.getSettings().setUserAgentString(newUA);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Starts the page at 40 percent zoom.
        webView.setInitialScale(40);

        arrow_setting.setOnClickListener(this);
        arrow.setOnClickListener(this);

        // Without a network the page is never requested; the alert is shown instead and no load
        // starts.
        if (!GlobalMethod.checkNetwork()) {
            POPTVApplication.Companion.getInstance().showAlertFinishActivity(Aboutus.this,
                    getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
        } else {
            loadUpcomingPredictions(URLs.setHostWithAPI("api/about_mobile"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Applies the cache and client settings on the calling thread, then posts the actual load to
     * the UI thread. The X-localization header carries the stored language code on this first
     * request; later navigations get it from HelloWebViewClient. Any exception in either part is
     * only printed, leaving the page empty.
     */
    public void loadUpcomingPredictions(final String webCateGory_Url) {
        try {
            // LOAD_NO_CACHE sends every load to the network, so a changed page shows without any
            // cache being cleared.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebChromeClient(new WebChromeClient() {
            });
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.addJavascriptInterface(null, "android");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.setWebViewClient(new HelloWebViewClient());
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("X-localization", UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));

                        webView.loadUrl(GlobalMethod.encodeURL(webCateGory_Url), extraHeaders);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the user agent from a fresh WebView's default string plus " PopTV/" and the package
     * version name; for a default of "UA" and version "2.1" the result is "UA PopTV/2.1". If the
     * package lookup or the WebView creation throws, the fixed fallback string below is returned
     * instead.
     */
    public static String GetVersionCodeWithUserAgent(final Context act, WebView web) {
        Log.d("UI thread", "I am the UI thread");
        String posString;

        try {

            PackageInfo pinfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            WebView wView = new WebView(act);
            android.webkit.WebSettings settings = wView.getSettings();
            String currentUserAfent = settings.getUserAgentString();
            posString = currentUserAfent + " PopTV/" + pinfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            posString = "Mozilla/5.0 (Linux; U; Android 4.2.2; en-gb; SM-T215 Build/JDQ39) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30 Fudster/2.0.3";
        }

        return posString;
    }

    /**
     * The arrow and the title text both close the screen, playing the reverse shared-element
     * transition where one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.arrow_setting:
                finishAfterTransition();

                break;

            case R.id.arrow:
                finishAfterTransition();
                break;

        }
    }

    /**
     * Shows the progress bar when a page starts loading and hides it again when that page
     * finishes.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


            loading_bar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("ShowForm", "onPageFinisheded()" + System.currentTimeMillis());
            loading_bar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the link itself; any URL not
            // containing "about:blank" is loaded again here with the X-localization header, so
            // followed pages keep the language header, while about:blank links are dropped.
            if (!url.contains("about:blank")) {
                HashMap<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("X-localization", UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));

                webView.loadUrl(url, extraHeaders);
            }
            return true;
        }

    }


}
