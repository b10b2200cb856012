/*
 * Runs a two-step password reset screen. In the first step the user enters an email or phone
 * number, onClick validates it, starts the SMS retriever and sends a forgotPassword request
 * through the SSO repository, and the result comes back to onQuaveNoResponse tagged 1103. When
 * that response has code "200", the first form is hidden and the second is shown. In the second
 * step the verification code (typed, filled from a received SMS, or filled from the response in
 * staging) and the new password go out through resetPassword, tagged 5018; on success an alert
 * finishes the activity. The progress dialog, repository and disposable container are shared by
 * both steps, and which form is visible survives recreation through KEY_FORM_SUBMIT.
 */
package com.seldedor.poptv.login;

import QuaveNo.PoptvSSOApi;
import QuaveNo.Repository.SSORepository;
import QuaveNo.Repository.SSORepositoryImpl;
import QuaveNo.RestAPIResponseInterface;
import QuaveNo.RestApiCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.SmsReceivedInterface;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.UpdateApiInformations;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the click listener for every button, so onClick branches on the view id, and as the
 * RestAPIResponseInterface callback, so both network replies arrive in onQuaveNoResponse.
 */
public class ForgotPassword extends AppCompatActivity implements RestAPIResponseInterface , View.OnClickListener{

    /**
     * Starts step one, which sends the request tagged 1103.
     */
    @BindView(R.id.btnsigninf)
    TextView btnsigninf;  // Reset your Password button

    /**
     * Verification code field for step two, filled by the user, by the SMS receiver, or from an
     * "otp" value in a staging response.
     */
    @BindView(R.id.token)
    EditText token;

    /**
     * Validation may replace the typed phone number here with its country-code form, and step two
     * reads this field again.
     */
    @BindView(R.id.edtLogin)
    EditText edtLogin;   // Phone/Email edittext

    /**
     * Submits step two through resetYourPassword.
     */
    @BindView(R.id.btn_reset)
    TextView btn_reset;  // Reset button ->2nd step

    /**
     * Step-one form; it is hidden once the 1103 response reports code "200".
     */
    @BindView(R.id.forgot_password)
    LinearLayout forgot_password ;

    /**
     * Step-two form; its visibility is what onSaveInstanceState records.
     */
    @BindView(R.id.formSubmit)
    LinearLayout formSubmit ;

    /**
     * On large screens setCrossButtonPosition shows this cross in portrait only.
     */
    @BindView(R.id.close_cross)
    TextView close_cross;

    /**
     * Shown instead of close_cross in landscape on large screens; onCreate allows it to be null.
     */
    @BindView(R.id.close_cross2)
    TextView close_cross2;

    @BindView(R.id.forpassword)
    TextView forpassword;

    /**
     * Its end icon is switched by mTextWatcher while new_pwd has focus, and cleared by
     * Validation_Reset on errors.
     */
    @BindView(R.id.password)
    TextInputLayout password1;

    /**
     * Its end icon is switched by mTextWatcher while con_new_pwd has focus.
     */
    @BindView(R.id.password2)
    TextInputLayout password2;

    @BindView(R.id.new_pwd)
    EditText new_pwd;

    @BindView(R.id.con_new_pwd)
    EditText con_new_pwd;

    /**
     * Passed only to the UserSignUp navigation; resetYourPassword and onClick build local maps of
     * the same name that shadow this field.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Holds the most recent validation message text.
     */
    String msg ;


    /**
     * Bundle key whose true value means the step-two form was showing.
     */
    private final String KEY_FORM_SUBMIT = "key_form_submit";

    private AppDialog appDialog;

    /**
     * Shown before each request and cancelled in onQuaveNoResponse.
     */
    ProgressDialog dialog;
    /**
     * Created only when Play Services are available, so it stays null otherwise and onDestroy
     * checks before unregistering.
     */
    MySMSBroadcastReceiver mMySMSBroadcastReceiver = null;

    /**
     * Set in onCreate; everything else assumes it is non-null.
     */
    SSORepository mSSORepository = null;

    /**
     * Holds both request subscriptions so onDestroy can dispose them.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Replaced on every startSmsRetrieving call.
     */
    SmsRetrieverClient  client ;

    /**
     * One watcher serves both password fields, so it uses focus to tell which field changed. For
     * example, typing "a" into a focused new_pwd while password1's icon is hidden turns on the
     * password toggle for password1.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            if (s.length() > 0 && new_pwd.isFocused())
            {
                // Sets the icon only while it is hidden, so later keystrokes do not reset the mode
                // again.
                if (!password1.isEndIconVisible())
                {
                    password1.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    password1.setEndIconDrawable(R.drawable.icon_selector);
                }
            }
            else if (s.length() > 0 && con_new_pwd.isFocused())
            {
                if (!password2.isEndIconVisible())
                {
                    password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    password2.setEndIconDrawable(R.drawable.icon_selector);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s,  int start, int before, int count)
        {



        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalMethod.setDeviceTitleBar(this);

        GlobalMethod.setOrientation(this);

        setContentView(R.layout.dnd_activity_loginforgot);
        // Binding must come before any @BindView field is used below.
        ButterKnife.bind(this);

        try {
            edtLogin.requestFocus();
            // The dialog is created and cancelled at once so it exists, hidden, when a request
            // later calls show().
            dialog = GlobalMethod.createProgressDialogue(this, false);
            dialog.cancel();
            // The string resource is parsed as HTML before display.
            forpassword.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_tv_password)));
            close_cross.setOnClickListener(this);
            close_cross.setTypeface(GlobalMethod.fontawesome(this));
            if(close_cross2!=null){
                close_cross2.setOnClickListener(this);
                close_cross2.setTypeface(GlobalMethod.fontawesome(this));
            }

            // Prefills the field from the caller's "entered_text" extra and puts the cursor at its
            // end.
            if (null != getIntent() && getIntent().hasExtra("entered_text"))
            {
                edtLogin.setText(getIntent().getStringExtra("entered_text"));
                edtLogin.setSelection(edtLogin.getText().length());
            }

            POPTVApplication poptvApplication = (POPTVApplication)POPTVApplication.getInstance();
            // The repository uses the application-wide RestApiCalls instance and serves both the
            // requests and the configuration lookups.
            mSSORepository = new SSORepositoryImpl(this,(RestApiCalls)poptvApplication
                    .getRestApiCallsInstance());

            btn_reset.setOnClickListener(this);
            btnsigninf.setOnClickListener(this);

            // Done or Go on the confirm field submits step two just like btn_reset; other actions
            // fall through to default handling.
            con_new_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                    if ((keyCode == EditorInfo.IME_ACTION_DONE) || (keyCode == EditorInfo.IME_ACTION_GO)) {
                        resetYourPassword();
                        return true;
                    }
                    return false;
                }
            });

            // Restores the step-two form after recreation, because the visibility set in
            // onQuaveNoResponse is not kept otherwise.
            if ((savedInstanceState != null) && (savedInstanceState.getBoolean(KEY_FORM_SUBMIT, false))) {
                forgot_password.setVisibility(View.GONE);
                formSubmit.setVisibility(View.VISIBLE);

                token.setSelection(0);
                token.requestFocus();
            }

            // The cross position depends on orientation only on large screens.
            if(GlobalMethod.getisLarge(this)){
                setCrossButtonPosition();

            }

            password1.setEndIconDrawable(R.drawable.icon_selector);
            password2.setEndIconDrawable(R.drawable.icon_selector);
            new_pwd.addTextChangedListener(mTextWatcher);
            con_new_pwd.addTextChangedListener(mTextWatcher);

            // Reads the phone length limit from the "phone_number_validation" key, using "8" when
            // it is empty. A non-numeric value makes parseInt throw, and the catch below then
            // skips the SMS receiver setup that follows.
            maxLengthPhoneNumber =  Integer.parseInt(TextUtils.isEmpty(mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"))?"8":mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"));

            // The receiver listens for SMS_RETRIEVED_ACTION, which startSmsRetriever triggers once
            // a matching message arrives.
            if (AnalyticsHelper.isGooglePlayServicesAvailable())
            {

                mMySMSBroadcastReceiver = new MySMSBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                filter.setPriority(1);
                registerReceiver(mMySMSBroadcastReceiver, filter);
                mMySMSBroadcastReceiver
                        .setOnReceivedSMS(new SmsReceivedInterface()
                        {
                            @Override
                            public void onReceivedSMS(final String
                            receivedotp)
                            {

                                // An empty code is ignored. A received code is written on the UI
                                // thread, and focus moves to the new password because the code is
                                // already filled in.
                                if (!TextUtils.isEmpty(receivedotp))
                                {

                                    runOnUiThread(() -> {
                                        token.setText(receivedotp);
                                        new_pwd.setSelection(0);
                                        new_pwd.requestFocus();
                                    });
                                }
                            }
                        });

            }


        } catch (Exception e) {
            // Any exception above ends the rest of the setup and is only printed.
            e.printStackTrace();
        }
    }

    /**
     *the fun usee to unregister The broadcast
     */
    //+++++ Unregister The Broadcast
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Disposing pending requests keeps their results from reaching this destroyed
            // activity.
            mCompositeDisposable.clear();

            if (null != mMySMSBroadcastReceiver)
            {
                // Any exception thrown in this block, such as from unregisterReceiver, is ignored.
                unregisterReceiver(mMySMSBroadcastReceiver);
            }

            // Cancels WorkManager jobs tagged UpdateApiInformations.API_INFO_MANAGER_KEY.
            WorkManager.getInstance(POPTVApplication
                    .getAppContext()).cancelAllWorkByTag(UpdateApiInformations.API_INFO_MANAGER_KEY);

        }
        catch (Exception e)
        {

        }
    }

    /**
     *the fun used to start retrieving sms
     */
    private void startSmsRetrieving()
    {
        // Without Play Services nothing starts, and the code must be typed by hand.
        if (AnalyticsHelper.isGooglePlayServicesAvailable())
        {

            client = null;
            // The retrieved SMS is delivered as a broadcast to the receiver registered in
            // onCreate; success or failure of starting it is only logged.
            client = SmsRetriever.getClient(this);
            // Starts SmsRetriver which waits for ONE matching SMS
            Task<Void> task = client.startSmsRetriever();
            // Listen for success/failure of the start Task.
            task.addOnSuccessListener(new OnSuccessListener<Void>()
            {
                @Override
                public void onSuccess(Void aVoid)
                {
                    Log.d("onSuccess","onSuccess");
                }
            });
            task.addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(Exception e)
                {
                    e.printStackTrace();
                }
            });

        }
    }

    /**
     * Validates step two, checks the network, builds the request map, shows the dialog and
     * subscribes; the result reaches onQuaveNoResponse with code 5018. With no network it shows an
     * alert that finishes the activity.
     */
    public void resetYourPassword() {
        if (Validation_Reset()) {
            if (GlobalMethod.checkNetwork()) {
                GlobalMethod.hideSoftKeyboard(this);

                HashMap<String, String> map = new HashMap<>();

                // At this point edtLogin holds the text left by step one, so a phone number has
                // already been rewritten by Validation. Input that is neither an email nor numeric
                // adds no identifier key.
                if(GlobalMethod.isEmailValid(edtLogin.getText().toString())){
                    map.put("email", edtLogin.getText().toString());
                }else if(GlobalMethod.isNumeric(edtLogin.getText().toString().trim())){
                    map.put("phone_number_without",getEnteredPhoneNumberWithOutCountryCode());
                    map.put("phone_number", getEnteredPhoneNumberWithCountryCode());
                }

                map.put("country_id",mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"country_id"));
                map.put("country_code",mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"country_code"));
                map.put("verification_code", token.getText().toString());
                map.put("new_password", new_pwd.getText().toString());
                map.put("confirm_password", con_new_pwd.getText().toString());
                map.put("project_id", POPTVApplication.PROJECT_ID);
                map.put("play_service", AnalyticsHelper.getPlayService());
                map.put("version", "" + GlobalMethod.appp_name_version(this));
                // The progress dialog is cancelled only inside onQuaveNoResponse, and only
                // when the response JSON is not null.
                dialog.show();
                // The request runs on the io scheduler and the result is observed on the main
                // thread; the disposable is kept so onDestroy can cancel it.
                mCompositeDisposable.add(mSSORepository.resetPassword(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object -> onQuaveNoResponse(object, 5018, map)));

            } else { // +++++ No Network Connection
                POPTVApplication.Companion.getInstance().showAlertFinishActivity(this,
                        this.getResources().getString(R.string.ntw_error), this.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
            }
        }
    }

    /**
     * Defaults to 8, then is refreshed in onCreate and by both phone helpers before Validation
     * reads it.
     */
    int maxLengthPhoneNumber = 8;

    /**
     * Prefixes the configured "phone_country_code" to the number that
     * GlobalMethod.getFinalPhoneNumber derives from the trimmed input. As a side effect it also
     * refreshes maxLengthPhoneNumber.
     */
    public String getEnteredPhoneNumberWithCountryCode()
    {
        maxLengthPhoneNumber =  Integer.parseInt(TextUtils.isEmpty(mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"))?"8":mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"));
        String phoneNumber = edtLogin.getText().toString().trim();
        String countryCode = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_country_code");
        return countryCode + GlobalMethod.getFinalPhoneNumber(countryCode, phoneNumber);
    }

    /**
     * Same as the method above but without the prefix. Java evaluates arguments left to right, so
     * in Validation this call runs before maxLengthPhoneNumber is read, and the limit is already
     * refreshed.
     */
    public String getEnteredPhoneNumberWithOutCountryCode()
    {
        maxLengthPhoneNumber =  Integer.parseInt(TextUtils.isEmpty(mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"))?"8":mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_number_validation"));
        String phoneNumber = edtLogin.getText().toString().trim();
        String countryCode = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"phone_country_code");
        return GlobalMethod.getFinalPhoneNumber(countryCode, phoneNumber);
    }

    @Override
    public void onClick(View v)
    {

        // Disabling the tapped view and re-enabling it after 1000 ms blocks double submissions;
        // the re-enable is posted whatever branch runs.
        v.setEnabled(false);
        switch(v.getId())
        {
            case R.id.btnsigninf:
                if (Validation())
                {
                    if (GlobalMethod.checkNetwork())
                    {

                        // Starts the SMS retriever before sending the request, so the code SMS it
                        // triggers can be caught.
                        startSmsRetrieving();
                        HashMap<String, String> map = new HashMap<>();

                        if(GlobalMethod.isEmailValid(edtLogin.getText().toString())){
                            map.put("email", edtLogin.getText().toString());
                        }else if(GlobalMethod.isNumeric(edtLogin.getText().toString().trim())){
                            map.put("phone_number_without",getEnteredPhoneNumberWithOutCountryCode());
                            map.put("phone_number", getEnteredPhoneNumberWithCountryCode());
                        }

                        map.put("country_id",mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"country_id"));
                        map.put("country_code",mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken,"country_code"));
                        map.put("play_service",AnalyticsHelper.getPlayService());
                        map.put("project_id", POPTVApplication.PROJECT_ID);
                        map.put("digit", "4");   // number of OTP digits
                        map.put("version", "" + GlobalMethod.appp_name_version(this));
                        dialog.show();

                        mCompositeDisposable.add(mSSORepository.forgotPassword(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object -> onQuaveNoResponse(object,1103,map)));
                    } else {
                        // With no network in step one, an AppDialog is shown whose button finishes
                        // the activity.
                        appDialog = AppDialog.getInstance(this)
                                .setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                        appDialog.setOnClickFinishActivity(this);
                        appDialog.show();
                    }
                }
                break;

            case R.id.btn_reset:
                resetYourPassword();
                break;
            case R.id.close_cross:
            case R.id.close_cross2:
                // Both crosses close the screen, letting any shared-element transition play.
                finishAfterTransition();
                break;

            case R.id.forgotpwd:
                // Opens UserSignUp with the field map.
                GlobalMethod.DisplayActivity(this, UserSignUp.class, this.map, false);
                break;
        }

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        },1000);
    }

    /**
     * Checks fields in order and stops at the first failure, putting the error on that field and
     * focusing it. Values are trimmed, so "abc12 " fails the minimum length of 6. Clearing the end
     * icon to END_ICON_NONE lets the error show; mTextWatcher turns the icon back on at the next
     * keystroke.
     */
    private boolean Validation_Reset() {

        token.setError(null);
        con_new_pwd.setError(null);
        new_pwd.setError(null);
        if (TextUtils.isEmpty(token.getText().toString().trim())) {
            token.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_token));
            GlobalMethod.setFoucseState(token);
            return false;
        }
        else if(TextUtils.isEmpty(new_pwd.getText().toString().trim())){
            password1.setEndIconMode(TextInputLayout.END_ICON_NONE);

            new_pwd.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_new_password));
            GlobalMethod.setFoucseState(new_pwd);

            return false;
        }
        else if(new_pwd.getText().toString().trim().length() < 6){
            password1.setEndIconMode(TextInputLayout.END_ICON_NONE);
            msg =  POPTVApplication.getAppContext().getResources().getString(R.string.password_length_check);
            new_pwd.setError(msg);
            GlobalMethod.setFoucseState(new_pwd);
            return false;
        }
        else if(TextUtils.isEmpty(con_new_pwd.getText().toString().trim())){
            password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
            con_new_pwd.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_confirmtpassword));
            GlobalMethod.setFoucseState(con_new_pwd);
            return false;
        }else if(!(new_pwd.getText().toString().trim()).equals(con_new_pwd.getText().toString().trim())){
            password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
            con_new_pwd.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_not_match));
            GlobalMethod.setFoucseState(con_new_pwd);
            return false;
        }
        return true;
    }

    /**
     * validate  phone number and  email  id
     */

    private boolean Validation()
    {
        if (TextUtils.isEmpty(edtLogin.getText().toString().trim()))
        {
            msg = getResources().getString(R.string.enter_error_email);
            edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_email));
            GlobalMethod.setFoucseState(edtLogin);
            return false;
        }
        else if (GlobalMethod.isNumeric(edtLogin.getText().toString().trim())) {

            if (!POPTVUtils.isPhoneNumberValid(getEnteredPhoneNumberWithOutCountryCode(), maxLengthPhoneNumber))
            {
                edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_mobilenumber));

                GlobalMethod.setFoucseState(edtLogin);

                return false;
            }
            else
            {
                // Overwriting the field means step two and any retry both read the country-code
                // form.
                edtLogin.setText(getEnteredPhoneNumberWithCountryCode());
            }
        }
        else if ((!GlobalMethod.isEmailValid(edtLogin.getText().toString())) && (!GlobalMethod.isNumeric(edtLogin.getText().toString().trim())))
        {
            msg = getResources().getString(R.string.enter_validemail);
            edtLogin.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_validemail));

            return false;
        }

        return true;
    }

    /**
     * Routes replies by request code. Because the subscription already observes on the main
     * thread, runOnUiThread runs its action immediately. A null json leaves the dialog showing.
     */
    @Override
    public void onQuaveNoResponse(final JSONObject json, int requestCode, HashMap<String, String> hashMap)
    {
        GlobalMethod.write("RESPONE===" + json);
        if (5018 == requestCode && null != json)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try
                    {

                        dialog.cancel();

                        // "code" is read as a string and compared to "200" ignoring case. If
                        // "code" is missing, getString throws, but the dialog has already been
                        // cancelled.
                        if (json.getString("code").equalsIgnoreCase("200"))
                        {
                            // On success the alert closes this activity when dismissed.
                            POPTVApplication.Companion.getInstance().showAlertFinishActivity(ForgotPassword.this,
                                    getResources().getString(R.string.success),json.getString("message"), R.drawable.success);
                        }
                        else
                        {
                            // A failure reply without a "message" shows nothing.
                            if(json.has("message")){
                                appDialog = AppDialog.getInstance(ForgotPassword.this)
                                        .setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.device_configue_titleerror),
                                                json.getString("message"), R.drawable.warning);
                                appDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else if (1103 == requestCode && null != json)
        {
            try
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try
                        {
                            dialog.cancel();

                            if (json.getString("code").equalsIgnoreCase("200"))
                            {
                                // Only in the staging environment is the code taken from the
                                // response and placed in the field.
                                if(PoptvSSOApi.Companion.getSSOPOPInstance().getEnv() == PoptvSSOApi.ENVSSO.STG && json.has("otp")){
                                    token.setText(json.getString("otp"));
                                }
                                // Switches to step two; onSaveInstanceState relies on this
                                // visibility.
                                forgot_password.setVisibility(View.GONE);
                                formSubmit.setVisibility(View.VISIBLE);
                                token.setSelection(0);
                                token.requestFocus();
                            }
                            else
                            {
                                if(json.has("message")){
                                    appDialog = AppDialog.getInstance(ForgotPassword.this)
                                    .setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.device_configue_titleerror), json.getString("message"), R.drawable.warning);
                                    appDialog.show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reports the screen view on every resume.
        AnalyticsHelper.setScreenView("forgotpasswordscreen");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On large screens, re-places the cross and lets any open AppDialog adjust to the new
        // configuration.
        if(GlobalMethod.getisLarge(this)){
            setCrossButtonPosition();

            if(appDialog!=null){
                appDialog.onConfigurationChange();
            }
        }

    }

    /**
     * Portrait shows close_cross and hides close_cross2; any other orientation does the reverse.
     */
    private void setCrossButtonPosition(){

        if(GlobalMethod.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT){
            close_cross.setVisibility(View.VISIBLE);
            close_cross2.setVisibility(View.GONE);

        }else{
            close_cross.setVisibility(View.GONE);
            close_cross2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key is written only when step two shows, and onCreate reads a missing key as false.
        if(formSubmit.getVisibility() == View.VISIBLE) outState.putBoolean(KEY_FORM_SUBMIT, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the default back handling.
        GlobalMethod.hideSoftKeyboard(this);
    }
}
