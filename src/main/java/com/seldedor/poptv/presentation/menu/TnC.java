/*
 * Shows a terms page and a privacy page in one WebView, chosen by tab. Both the initial "page_tab"
 * extra and later tab taps go through setSelectionOfTab. When there is no network, that method
 * shows a dialog; otherwise it builds the page URL and loads it with an X-localization header. The
 * WebViewClient shows the progress bar during loads and routes in-page link clicks back through
 * loadUrl with the same header. The user agent is the device WebView default with " PopTV/" and
 * the app's versionName appended.
 */
package com.seldedor.poptv.presentation.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.URLs;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class TnC extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.arrow)
    TextView   arrow;
    @BindView(R.id.web_browser)
    WebView    webView;
    @BindView(R.id.tabs)
    TabLayout  tabs;
    @BindView(R.id.progressBar1)
    ProgressBar loading_bar;
    @BindView(R.id.root)
    LinearLayout   root;
    /**
     * Kept so that onConfigurationChanged can pass changes on to the dialog that is showing.
     */
    AppDialog appDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        GlobalMethod.setOrientation(this);
        setContentView(R.layout.dnd_fragment_tandc);
        GlobalMethod.setDeviceTitleBar(this);
        ButterKnife.bind(this);
        arrow.setOnClickListener(this);
        // Gives the root a transition name so it can take part in shared-element transitions,
        // which finishAfterTransition then plays in reverse.
        ViewCompat.setTransitionName(root, "com.seldedor.view.animation.transitions");
        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
        String myUserAgent;

        myUserAgent = GetVersionCodeWithUserAgent(this, webView); // Obtain UserAgent info.

        webView.getSettings().setUserAgentString(myUserAgent);
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Only onTabSelected acts, so tapping the tab that is already selected does not reload the
        // page.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                setSelectionOfTab(tab.getPosition()); // load the page of the selected tab

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        /**
         * fetch the tab position setting position from previous action
         **/

        if (getIntent() != null && getIntent().hasExtra("page_tab")) {

            // Falls back to 0, the terms page, if the extra has no int value.
            int page_tab = getIntent().getIntExtra("page_tab", 0);

            // Positions other than 0 and 1 match no case, so nothing is loaded.
            setSelectionOfTab(page_tab);

        } else {
            setSelectionOfTab(0);
        }

    }

    public void setSelectionOfTab(int position) {

        // When offline, nothing is loaded; the dialog is passed this activity through
        // setOnClickFinishActivity.
        if (!GlobalMethod.checkNetwork()) {
            appDialog = AppDialog.getInstance(TnC.this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error),
                    getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
            appDialog.setOnClickFinishActivity(TnC.this);
            appDialog.show();
        } else {
            String tmp_url = "";

            switch (position) {

                case 0:
                    // A relative API path that URLs.setHostWithAPI combines with the host.
                    tmp_url = "api/toc_mobile";
                    loadUpcomingPredictions(URLs.setHostWithAPI(tmp_url));
                    break;


                case 1:
                    tmp_url = "api/privacy_mobile";
                    loadUpcomingPredictions(URLs.setHostWithAPI(tmp_url));
                    break;

            }

        }
    }

    public void loadUpcomingPredictions(final String webCateGory_Url) {

        try {

            // LOAD_NO_CACHE makes each tab switch fetch the page fresh from the server.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);


            webView.setWebViewClient(new HelloWebViewClient());
            webView.addJavascriptInterface(null, "android");
            // WebView calls must run on the main thread, so the load is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.setWebViewClient(new HelloWebViewClient());

                        HashMap<String, String> extraHeaders = new HashMap<>();
                        // The header sends the user's selected language with the request.
                        extraHeaders.put("X-localization", UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));

                        // The URL is encoded by encodeURL before loading, and the result is the
                        // string actually requested.
                        String urlWithEncoding = GlobalMethod.encodeURL(webCateGory_Url);
                        webView.loadUrl(urlWithEncoding, extraHeaders);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set User-Agent string using version name of application
    public static String GetVersionCodeWithUserAgent(final Context act, WebView web) {
        Log.d("UI thread", "I am the UI thread");
        //default user agent
        String USER_AGENT =
                "Mozilla/5.0 (Linux; U; Android 4.2.2; en-gb; SM-T215 Build/JDQ39) " +
                        "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30 Fudster/2.0.3";
        try {
            PackageInfo info = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);

            final StringBuilder userAgentBuilder = new StringBuilder();
            // A new WebView is created only to read the device's default user agent, so this
            // method has to run on the UI thread.
            userAgentBuilder.append(new WebView(act).getSettings().getUserAgentString());
            // Example: a default agent string D becomes "D PopTV/" followed by the app's
            // versionName.
            userAgentBuilder.append(" PopTV/").append(info.versionName);
            USER_AGENT = userAgentBuilder.toString();   // returned string will contain default user agent with version name

        } catch (Exception e) {
            e.printStackTrace();
        }

        return USER_AGENT;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {

        // Both arrow ids close the screen with the reverse transition; other ids are ignored.
        switch (view.getId()) {

            case R.id.arrow_setting:
                finishAfterTransition();
                break;

            case R.id.arrow:
                finishAfterTransition();
                break;

            default:
                break;
        }

    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress bar stays visible from page start until onPageFinished hides it.
            loading_bar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("ShowForm", "onPageFinisheded()" + System.currentTimeMillis());
            loading_bar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the link by itself. Links are reloaded
            // with the language header so later pages stay localized, and about:blank URLs are
            // dropped.
            if (!url.contains("about:blank")) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("X-localization", UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));
                webView.loadUrl(url, extraHeaders);
                System.out.println("URL==shouldOverrideUrlLoading== ");
            }
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Only large screens pass the configuration change on to the dialog, and only when one has
        // been created.
        if (GlobalMethod.getisLarge(this)) {
            if (appDialog != null)
                appDialog.onConfigurationChange();
        }
    }

}
