/*
 * A settings screen that lets the user toggle playback history, downloads over cellular data, app
 * language and logging, and that opens the PIN and password change screens. onCreate first sets
 * each switch from stored preferences, and then the switch's listener writes each change back to
 * UserPreferences. The isSettingModified flag and the language captured at start decide the result
 * code returned on back, and a set flag also sends a server request when the activity is
 * destroyed. All dialogs go through one shared AppDialog reference, which the cellular warning
 * callbacks and configuration changes reuse.
 */
package com.seldedor.poptv.presentation.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.RxDownloader;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Implements NetworkInterface so it can pass itself as the callback for the server request made in
 * onDestroy, whose replies arrive in onResponse.
 */
public class PopTvSettings extends AppCompatActivity implements View.OnClickListener, NetworkInterface {

    /**
     * Holds the most recently shown dialog. showAlert and showAlertforCellularDownload both
     * overwrite it, and onConfigurationChanged forwards to whichever one is current.
     */
    private AppDialog appDialog;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.arrow_setting)
    TextView arrow_setting;
    @BindView(R.id.playback_chk)
    SwitchCompat playback_chk;
    @BindView(R.id.cellular_chk)
    SwitchCompat cellular_chk;

    @BindView(R.id.l_change_password)
    LinearLayout l_change_password;

    @BindView(R.id.l_english)
    LinearLayout l_english;
    @BindView(R.id.logs)
    LinearLayout logs;
    @BindView(R.id.t_ebglish_chk)
    SwitchCompat t_ebglish_chk;
    @BindView(R.id.c_change_password)
    LinearLayout c_change_password;
    @BindView(R.id.fa_downloads)
    TextView fa_downloads;
    @BindView(R.id.fa_language)
    TextView fa_language;
    @BindView(R.id.fa_change_pin)
	TextView fa_change_pin;
    @BindView(R.id.fa_change_password)
	TextView fa_change_password;
	@BindView(R.id.fa_playback)
    TextView fa_playback;
    @BindView(R.id.change_PIN)
    TextView change_PIN;
	@BindView(R.id.change_password)
    TextView change_password;
    @BindView(R.id.fa_log)
    TextView fa_log;
    @BindView(R.id.l_language)
    LinearLayout l_language;
    @BindView(R.id.enable_log)
    SwitchCompat enable_log;
    /**
     * Bound optionally because only some layouts contain this view. It is used only on large
     * screens in landscape, and is null-checked there.
     */
    @Nullable
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set after a download-related change or a return from a child screen. It turns the back
     * result into RESULT_OK and makes onDestroy send a request to the server.
     */
    boolean isSettingModified = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The language code stored when the screen opened, compared with the current one in
     * finishBack. While it is empty, no language comparison is made.
     */
    String selected_language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setOrientation(this);
        setContentView(R.layout.dnd_fragment_settings);
        wifiManagers = (WifiManager)  POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        GlobalMethod.setDeviceTitleBar(this);
        // Binding must follow setContentView because the lookups search the window's decor view,
        // and every bound field is null before this call.
        ButterKnife.bind(this);

        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
        isSettingModified = false;
        // Both change links share one HTML string resource, so markup in it renders as styled
        // text.
        change_PIN.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.change_txt)));
        change_password.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.change_txt)));

        arrow_setting.setOnClickListener(this);
		change_PIN.setOnClickListener(this);
       
        // On large screens in landscape the title goes into tvTitle and the back label is blanked.
        // In every other case the back label itself shows the title.
        if (GlobalMethod.getisLarge(this)) {
            if( GlobalMethod.getOrientation(this)== Configuration.ORIENTATION_LANDSCAPE) {
                if (tvTitle != null) {
                    tvTitle.setText( POPTVApplication.getAppContext().getResources().getString(R.string.general_setting));
                }
                arrow_setting.setText("");
            } else {
                arrow_setting.setText( POPTVApplication.getAppContext().getResources().getString(R.string.general_setting));
            }
        } else {
            arrow_setting.setText( POPTVApplication.getAppContext().getResources().getString(R.string.general_setting));
        }

        arrow.setOnClickListener(this);
        fa_downloads.setTypeface(GlobalMethod.fontawesome(this));
        fa_language.setTypeface(GlobalMethod.fontawesome(this));
        fa_change_pin.setTypeface(GlobalMethod.fontawesome(this));
        fa_change_password.setTypeface(GlobalMethod.fontawesome(this));
        fa_playback.setTypeface(GlobalMethod.fontawesome(this));
        fa_log.setTypeface(GlobalMethod.fontawesome(this));
        String logs = UserPreferences.getUserKeyValuePreferences(PopTvSettings.this, POPTVApplication.ENABLED_LOGES);
        playback_chk.setChecked(UserPreferences.getSettingPauseHistory(this));
        // An empty or "0" value means logging is off. Any other value, such as the "1" written by
        // the enable_log listener, turns the switch on.
        if (logs.length() < 1 || logs.equalsIgnoreCase("0")) {
            enable_log.setChecked(false);
        } else {
            enable_log.setChecked(true);
        }

        change_password.setOnClickListener(this);
        l_change_password.setOnClickListener(this);
        String lang = UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext());
        selected_language = lang;
        // The switch is on only for "en". Any other stored code, such as "tl", shows it off.
        t_ebglish_chk.setChecked(lang.equalsIgnoreCase("en") ? true : false);

        // The saved state is restored before the listener is attached, so only the user's own
        // toggle shows the cellular warning dialog.
        cellular_chk.setChecked(UserPreferences.getIsDownloadMobile(this));
        cellular_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This reads the new state. Turning the switch on shows a warning dialog whose
                // buttons decide the final value, while turning it off runs the network check at
                // once. Either way the new state is stored immediately, before the dialog is
                // answered.
                boolean isDownloadMobileprev = cellular_chk.isChecked();
                if (isDownloadMobileprev) {
                    showAlertforCellularDownload(PopTvSettings.this);
                } else {
                    isNetworkAvailabilityCheck(PopTvSettings.this);
                }
                UserPreferences.setIsDownloadMobile(PopTvSettings.this, isDownloadMobileprev);
            }
        });


        playback_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                boolean isDownloadPLAY = playback_chk.isChecked();
                // The stored pause-history setting follows the switch on every change.
                UserPreferences.setSettingPauseHistory(PopTvSettings.this, isDownloadPLAY);
            }
        });


        t_ebglish_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // With a network, the stored language flips between "en" and "tl", the switch is
                // re-synced to the stored value, and the locale is applied to this activity. For
                // example, stored "en" becomes "tl" and the switch ends up off.
                if(GlobalMethod.checkNetwork()) {
                    boolean isENglish = UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()).equalsIgnoreCase("en") ? true : false;
                    UserPreferences.setSelectedLanguage(POPTVApplication.getAppContext(), isENglish ? "tl" : "en");
                    t_ebglish_chk.setChecked(UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()).equalsIgnoreCase("en") ? true : false);
                    LocaleHelper.setLocale(PopTvSettings.this, UserPreferences.getSelectedLanguage(PopTvSettings.this));

                }else {
                    // no network: revert the toggle
                    if (t_ebglish_chk.isChecked()) {
                        t_ebglish_chk.setChecked(false);
                    } else {
                        t_ebglish_chk.setChecked(true);
                    }
                    // The alert text is read through the activity kept in
                    // POPTVApplication.actviity, which onStart sets to this screen.
                    showAlert(POPTVApplication.actviity.getResources().getString(R.string.ntw_error), POPTVApplication.actviity.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }
            }
        });

        enable_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Logging is stored as the string "1" or "0" under the same key that onCreate
                // reads.
                if (isChecked) {
                    UserPreferences.setUserKeyValuePreferences(PopTvSettings.this, "1",
                            POPTVApplication.ENABLED_LOGES);
                } else {
                    UserPreferences.setUserKeyValuePreferences(PopTvSettings.this, "0",
                            POPTVApplication.ENABLED_LOGES);
                }

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back goes through finishBack so that a result code is always set before closing.
        finishBack();
    }

    public void finishBack() {
        Intent returnIntent = new Intent();
        // 4540 signals that the language was changed
        if (!selected_language.isEmpty() && !selected_language.equalsIgnoreCase(UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()))) {
            // The language check comes first. For example, if the screen opened with "en" and the
            // stored value is now "tl", 4540 is returned even when isSettingModified is also true.
            setResult(4540, returnIntent);
        } else if (isSettingModified) {
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }
		// Closes the activity, running any shared-element exit transition instead of finishing
		// immediately.
		finishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        // The PIN and password screens both start with request code 1002, which onActivityResult
        // uses to show the title and message they return. Without a network neither one opens, and
        // a network alert appears instead.
        switch (v.getId()) {
            case R.id.arrow: {
                finishBack();
            }
            break;
			case R.id.change_PIN: {

                if (GlobalMethod.checkNetwork()) {
                    Intent mIntent = new Intent(this, ManagePinActivity.class);
                    mIntent.putExtra("request", "new_pin");
                    startActivityForResult(mIntent,1002);
                } else {
                    showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }
            }
            break;
            case R.id.change_password: {

                if (GlobalMethod.checkNetwork()) {
                    startActivityForResult(new Intent(this, ChangePasswordActivity.class),1002);
                }else{
                    showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg),R.drawable.no_wifi_icon);
                }

            }
            break;

           
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(isSettingModified){
            // The server request is sent only after a change, with this activity as both context
            // and callback and with request code 0.
            POPTVApplication.Companion.getInstance().requestToServer(this, this, 0);
        }
    }

    @Override
    public void onResponse(final String response, int requestcode, HashMap<String, String> returnParams) {

        // Every response is written to the log together with its request code and parameters.
        GlobalMethod.write("RESPONE===" + response + "======" + requestcode + "===" + returnParams);

        // Only request code 5013 removes managed dialog id 22. Other codes are only logged.
        if (5013 == requestcode) {
            removeDialog(22);
        }
    }

    /**
     * Works out whether Wi-Fi and cellular are connected. Only when cellular alone is connected
     * does it repoint downloads and mark the settings modified, and otherwise it changes nothing.
     */
    public synchronized void isNetworkAvailabilityCheck(Context ctx) {
        WifiManager wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isConnectedWifi = false;
        boolean isConnectedMobile = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi counts as connected when it is enabled and either the active network of any type
        // (or the Wi-Fi network info if none is active) is connected or connecting, or the
        // connection info has a network id other than -1 and a non-empty SSID.
        if (wifiManager.isWifiEnabled()) {
            if (activeNetwork == null) {
                activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            isConnectedWifi = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            WifiInfo info = wifiManager.getConnectionInfo();
            if (!isConnectedWifi) {
                if (info.getNetworkId() == -1 || TextUtils.isEmpty(info.getSSID())) {
                    isConnectedWifi = false;
                } else {
                    isConnectedWifi = true;
                }
            }
        } else {
            isConnectedWifi = false;
        }
        // Cellular counts only in the CONNECTED state, so a mobile network that is still
        // connecting does not qualify, unlike Wi-Fi above.
        isConnectedMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        // on cellular only: switch downloads to the CDN url and restart pending downloads
        if (!isConnectedWifi && isConnectedMobile) {
            // The new base URL is kept both in the static field and in preferences. All running
            // download services are then cancelled, and the flag makes onDestroy contact the
            // server.
            POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(POPTVApplication.getAppContext());
            UserPreferences.setConnectedServerDownloadURL(POPTVApplication.getAppContext(), POPTVApplication.GET_VIDEO_PARENTURL);
            RxDownloader.getInstance(ctx).cencelAllService("CONNECTED ConnectionReceiver");
            isSettingModified = true;
        }
    }

    /**
     * OK stores true. Cancel turns the switch back off, which fires the switch listener again on
     * its off path, and then stores false. Both buttons mark the settings modified and re-run the
     * network check.
     */
    public void showAlertforCellularDownload(final Context ctx) {
        appDialog = AppDialog.getInstance(ctx).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.warning),
                getResources().getString(R.string.enabled_download_message), R.drawable.warning);
        appDialog.setCallback(new AppDialog.DialogCallback() {
            @Override
            public void onOkClick() {

                try {
                    Log.d("showCellularDownload", "onOkClick: " + cellular_chk.isChecked());
                    appDialog.cancel();
                    isSettingModified = true;
                    UserPreferences.setIsDownloadMobile(PopTvSettings.this, true);
                    isNetworkAvailabilityCheck(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                try {
                    Log.d("showCellularDownload", "onCancelClick: " + cellular_chk.isChecked());
                    appDialog.cancel();
                    cellular_chk.setChecked(false);
                    isSettingModified = true;
                    UserPreferences.setIsDownloadMobile(PopTvSettings.this, false);
                    isNetworkAvailabilityCheck(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        appDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this screen as the app's current activity and adds it to the shared activity
        // list. The contains check keeps repeated starts from adding duplicates.
        POPTVApplication.actviity = this;
        if (!Constants.activity.contains(this)) {
            Constants.activity.add(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Filled in onCreate from the Wi-Fi system service, although the network check fetches its own
     * instance.
     */
    WifiManager wifiManagers;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child screen marks the settings modified, whatever its result code.
        isSettingModified =true;
        if (requestCode == 1002 && data != null && data.hasExtra("title")) {
            // A title extra on a 1002 result is shown in a success alert, with two casings of one
            // word in the message replaced before display.
            showAlert(data.getStringExtra("title"), data.getStringExtra("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV"), R.drawable.success);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only on large screens is an open dialog told to adjust itself to the new configuration.
        if (GlobalMethod.getisLarge(this) && appDialog != null) {
            appDialog.onConfigurationChange();
        }
    }

    private void showAlert(String title, String message, int image) {
        // Replaces appDialog with a new dialog built from the given title, message and icon
        // resource.
        appDialog = AppDialog.getInstance(this).setDialogViews(title, message, image);
        appDialog.show();
    }

    /**
     * Halves the given value, for example turning 3 into 1.5f.
     */
    public float getConvertedValue(int intVal) {
        float floatVal = 0.5f * intVal;
        return floatVal;
    }
}
