/*
 * Launcher activity that prepares app-wide state and hands the user to a GuestAccess fragment.
 * onCreate configures the window, locale, fonts, dependency setup and shared activity list, and
 * drops a duplicate launcher start. It then always calls initForLogin, which either shows a logout
 * notice first or goes straight to getSSOInformations; that method shows a progress dialog and
 * swaps in a new GuestAccess. Referral data from the launching intent is passed to GlobalMethod on
 * start and on each new intent. Permission and activity results are forwarded to the current
 * GuestAccess, and onPostResume installs the security provider and requests a push token.
 */
package com.seldedor.poptv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.databinding.ActivitySingleFragmentBinding;
import com.seldedor.poptv.domain.repository.UserRepository;
import com.seldedor.poptv.fragements.GuestAccess;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.huawei.PushHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.security.KeyStore;

/**
 * App launcher activity
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Latest fragment created by initAppServerToLogin; permission and activity results are
     * forwarded to it.
     */
    GuestAccess mGuestAccess;
    /**
     * Progress dialog created hidden by initDialog, shown by getSSOInformations, and cancelled and
     * nulled in onDestroy.
     */
    ProgressDialog dialog;
    /**
     * Logout notice, kept so it can be cancelled before a new one is built and told about
     * configuration changes.
     */
    private AppDialog appDialog;

    ActivitySingleFragmentBinding binding=null;
    UserRepository userRepository=null;

    /**
     * <p>Set up window, locale, fonts and app state, then start the login flow</p>
     *
     * @param savedInstanceState The last saved instance state of the SplashScreen
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        FirebaseApp.initializeApp(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        super.onCreate(savedInstanceState);

        try {
        POPTVApplication.getInstance().getStartKoin();
        userRepository=new UserRepositoryImpl(this);

            POPTVApplication.actviity = SplashScreen.this;

            GlobalMethod.setOrientation(SplashScreen.this);
            LocaleHelper.setLocale(SplashScreen.this, UserPreferences.getSelectedLanguage(SplashScreen.this));

            // The check keeps the shared activity list free of duplicate entries for this
            // instance.
            if(!Constants.activity.contains(POPTVApplication.actviity))
            Constants.activity.add(POPTVApplication.actviity);
            Constants.SDCARD_CACHES_PATH = POPTVApplication.getAppContext().getCacheDir().getPath();

            POPTVApplication.start_App_time = GlobalMethod.getAPIDate();  //get user join time

            binding = DataBindingUtil.setContentView(this, R.layout.activity_single_fragment); // Initialize binding.

            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());

            ButterKnife.bind(this);

            FacebookSdk.setApplicationId(POPTVApplication.getAppContext().getResources().getString(R.string.fb_login_protocol_scheme));


        // A launcher MAIN intent arriving when this is not the task root means other activities
        // already sit below it in the task, so this extra splash is finished.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();

        } else {

            initDialog();

            // When the stored height still equals this string, the device dimensions are measured
            // again through GlobalMethod.
            if (UserPreferences.getDeviceHeight(SplashScreen.this).equalsIgnoreCase("450##450"))
                GlobalMethod.getHeightWidthofDevice(this);
            refreshKeystore();
        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // The finally block runs even after finish() or a setup exception, so analytics and
            // the login flow start in every case.
            AnalyticsHelper.setScreenView("splashscreen");
            initForLogin();
        }
    }

    /**
     * <p>Show the logout notice when launched after a logout, otherwise start the login view</p>
     */

    public void initForLogin() {
        GlobalMethod.write("SERVER_02");
        boolean isLogout = false;

        Intent i = getIntent();
        if (i != null) {
            Bundle extras = i.getExtras();
            if (extras != null) {
                // Only the pair FROM=logout and isNotify=1 selects the notice; FROM=logout alone
                // goes straight to login.
                if (extras.containsKey("FROM") && extras.getString("FROM").equalsIgnoreCase("logout")) {
                    if (extras.containsKey("isNotify") && extras.getString("isNotify").equalsIgnoreCase("1")) {
                        isLogout = true;
                    }
                }
            }
        }
        POPTVApplication.actviity = SplashScreen.this;
        // Launched after a logout: show the logout notice first
        if (isLogout) {
            Log.d("TAG", "onConfigurationChanged: 1 ");
            if (appDialog != null) {
                appDialog.cancel();
            }
            int id = R.drawable.warning;
            appDialog = AppDialog.getInstance(SplashScreen.this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.app_logout), getResources().getString(R.string.logged_out), id);
            appDialog.setCancelable(false);
            // Both buttons continue the same way, so the notice only delays the login flow until
            // it is dismissed.
            appDialog.setCallback(new AppDialog.DialogCallback() {
                @Override
                public void onOkClick() {
                    appDialog.cancel();
                    getSSOInformations();
                }

                @Override
                public void onCancelClick() {
                    appDialog.cancel();
                    getSSOInformations();
                }
            });
            appDialog.show();
            // The progress dialog is hidden so only the notice is visible.
            if (dialog != null && dialog.isShowing())
                dialog.cancel();
        } else {
            // Referral data is handled here and again in onStart, so the launching intent reaches
            // processReferralIntent more than once.
            getIntentData(i);
            getSSOInformations();
        }
    }

    private void getIntentData(Intent data) {
        GlobalMethod.processReferralIntent(SplashScreen.this, data);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in onStart, return this new
        // intent.
        setIntent(intent);
        getIntentData(getIntent());
    }
    @Override
    public void onStart() {
        super.onStart();
        getIntentData(getIntent());
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appDialog != null)
            appDialog.onConfigurationChange();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        try {
            // Installs or updates the security provider only when Play services are present; each
            // failure is only logged.
            if (AnalyticsHelper.isGooglePlayServicesAvailable())
                ProviderInstaller.installIfNeeded(SplashScreen.this);
        } catch (GooglePlayServicesRepairableException repairableException) {
            repairableException.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the push token is requested whether or not the provider install
            // succeeded; the callback removes itself on either outcome.
            PushHelper.getInstance().setCallback(new PushHelper.TokenCallback() {
                @Override
                public void onTokenReceived(String token) {
                    PushHelper.getInstance().removeCallback();
                }

                @Override
                public void onProcessComplete() {
                    PushHelper.getInstance().removeCallback();
                }
            }).getPushToken();
        }

    }

    /*
    Remove the key alias for the centralized call when no request token is stored
     */
    private void refreshKeystore() {
        try {
            String preExistedToken = POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(Constants.CentralizedRequestTokenId, "");
            // With no stored request token, the key under the centralized alias is deleted;
            // load(null) opens the AndroidKeyStore before any entry can be removed.
            if (TextUtils.isEmpty(preExistedToken)) {
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                ks.deleteEntry(Constants.CentralizedAliaseToken);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize component
     */
    private void initDialog() {
        // Cancelled right after creation so it exists but stays hidden until getSSOInformations
        // shows it.
        dialog = GlobalMethod.createProgressDialogue(this, true);
        dialog.cancel();
    }

    /**
     * Show progress and start the guest access view
     */
    public void getSSOInformations() {
        // Recreates the dialog if onDestroy has already nulled it.
        if (dialog == null)
            initDialog();
        dialog.show();

        initAppServerToLogin();
    }

    private void initAppServerToLogin() {

        // Each call creates a new fragment that replaces any current one in flFragment, and
        // mGuestAccess is repointed to it.
        mGuestAccess = new GuestAccess();
        getSupportFragmentManager().beginTransaction().replace(R.id.flFragment,mGuestAccess, "GuestAccess").commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //explicitly invoking System.gc();
        System.gc();

        try {
            // Cancelled only if showing, then nulled; getSSOInformations recreates it if called
            // again.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the GuestAccess last created by initAppServerToLogin, which must have run
        // before any result arrives.
        mGuestAccess.onRequestPermissionsResult(requestCode,permissions,grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGuestAccess.onActivityResult(requestCode,resultCode,data);
    }
}
