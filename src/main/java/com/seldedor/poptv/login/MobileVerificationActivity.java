/*
 * Collects a phone number, asks the server to send a one-time code to it, then checks the code and
 * either finishes a login/sign-up or completes a phone-number change. The intent's "params" text
 * is parsed into the shared params map, which is then filled with SSO query keys, the typed number
 * and the PIN as the user goes from the number panel (getCodeLine) to the code panel
 * (verificationLinear). Get-code taps first validate the number, then getOTP signs up or requests
 * a code; verifying sends the PIN, and the reply goes through onQuaveNoResponse and
 * validateCentralized to a login redirect or a RESULT_OK finish. An SMS Retriever broadcast
 * receiver can fill the PIN and submit it on its own. Every Rx request is held in
 * mCompositeDisposable, and roundClick together with the 30-second countdown decides whether the
 * next resend goes by SMS, by voice call, or is blocked.
 */
package com.seldedor.poptv.login;

import QuaveNo.PoptvSSOApi;
import QuaveNo.Repository.SSORepository;
import QuaveNo.Repository.SSORepositoryImpl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.UserInfoViewModel;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.data.model.ValidateCentResponse;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.databinding.ActivityMobileVerficationBinding;
import com.seldedor.poptv.domain.repository.UserRepository;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.BirthScreenActivity;
import com.seldedor.poptv.presentation.menu.ContactUs;
import com.seldedor.poptv.service.ServerReponseThread;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

/**
 * Registered as click listener for every tappable view in the layout, and as NetworkInterface so
 * that onResponse can receive page-id results.
 */
public class MobileVerificationActivity extends AppCompatActivity implements View.OnClickListener,NetworkInterface {
    ActivityMobileVerficationBinding binding = null;
    /**
     * Raw text of the "params" extra; after parsing it holds that text without its first and last
     * characters.
     */
    String params_data =  "";
    /**
     * Read again from params before each request; in the code here it is only logged.
     */
    String user_id = "";
    Context context;
    /**
     * True when the "FROM" extra equals "change_phone_number", ignoring case. It switches the
     * verify endpoint, hides the back arrow, and ends the screen with RESULT_OK instead of a login
     * redirect.
     */
    boolean isPhoneNumberChangesTrue = false;
    /**
     * Request map shared by every step and changed in place. A successful sign-up in getOTP clears
     * it, and goBack refills it from temp_params.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Copy of the sign-up params taken just before userSignup. goBack merges it back into params,
     * so after returning to the number panel a new attempt still carries password and
     * date_of_birth.
     */
    HashMap<String, String> temp_params = new HashMap<>();
    /**
     * One progress dialog for all requests; each flow shows it before calling and cancels it in
     * its result or error path.
     */
    ProgressDialog dialoge = null;
    /**
     * True only when params holds a non-empty password and a non-empty date_of_birth; it makes
     * getOTP call userSignup instead of resendcode.
     */
    boolean isNewAccountSignup = false;
    /**
     * Number taken from the incoming params after country-code and zero stripping. In change mode,
     * getOtp compares it with the typed number so an unchanged number is refused.
     */
    String existing_phone_number = "";
    /**
     * Bundle key saved only while the code panel is visible, so onCreate can reopen that panel
     * after recreation.
     */
    private final String KEY_FORM_SUBMIT = "key_form_submit";
    SmsRetrieverClient client;
    /**
     * Registered in onCreate's finally block and unregistered in onDestroy; its callback passes a
     * received code to clickOnOTPVerify.
     */
    private MySMSBroadcastReceiver mMySMSBroadcastReceiver = null;
    UserRepository userRepository = null;
    SSORepository mSSORepository = null;
    /**
     * Holds every request subscription. clear() drops the pending ones but leaves the container
     * usable, which goBack relies on before new requests are added.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Resolved through Koin when the activity object is built, so it exists before onCreate runs.
     */
    private UserInfoViewModel mUserInfoViewModel = (UserInfoViewModel) KoinJavaComponent.inject(UserInfoViewModel.class).getValue();
    /**
     * Last dialog shown by showAlert, kept so onConfigurationChanged can tell it to lay itself out
     * again.
     */
    private AppDialog appDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup failure is only printed; the finally block still registers the SMS receiver,
        // so onDestroy always has a receiver to unregister.
        try {
            GlobalMethod.setDeviceTitleBar(this);
            GlobalMethod.setOrientation(this);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_verfication);
            context = this;
            binding.otpVerify.setOnClickListener(this);
            binding.contactUsLabel.setOnClickListener(this);
            binding.verificationMessasge.setOnClickListener(this);
            binding.resendOTP.setOnClickListener(this);
            binding.getOtp.setOnClickListener(this);
            // The dialog is created and cancelled at once, so later show and cancel calls in every
            // flow find an object and nothing is visible at start.
            dialoge = GlobalMethod.createProgressDialogue(this, true);
            dialoge.cancel();
            // The screen always opens on the number panel; the saved-state check below can switch
            // to the code panel.
            binding.getCodeLine.setVisibility(View.VISIBLE);
            binding.verificationLinear.setVisibility(View.GONE);
            binding.verificationMessasge.setText(POPTVApplication.getAppContext().getResources().getString(R.string.get_code));
            isPhoneNumberChangesTrue = (getIntent().hasExtra("FROM") && getIntent().getStringExtra("FROM").equalsIgnoreCase("change_phone_number")) ? true : false;
            userRepository = new UserRepositoryImpl(this);
            mSSORepository = new SSORepositoryImpl(this, POPTVApplication.getInstance().getRestApiCallsInstance());


            // The "params" extra holds a map in its "{key=value, ...}" text form
            params_data = getIntent().hasExtra("params") ? getIntent().getStringExtra("params") : "";
            if (params_data.length() > 0) {
                // Drops the surrounding braces, splits entries on "," and each entry on "=". For
                // example "{user_id=42, password=x}" gives user_id→"42" and password→"x". An entry
                // with no "=" gets an empty value, and any text after a second "=" is dropped.
                params_data = params_data.substring(1, params_data.length() - 1);
                String[] params_arr = params_data.split(",");
                for (String p_values : params_arr) {
                    String keys_values[] = p_values.split("=");
                    if (keys_values.length > 0) {
                        params.put(keys_values[0].trim(), keys_values.length > 1 && keys_values[1] != null ? keys_values[1].trim() : "");
                    }
                }
            }
            // Put after parsing, so these two values replace any project_id or version that came
            // in the extra.
            params.put("project_id", POPTVApplication.PROJECT_ID);
            params.put("version", "" + GlobalMethod.appp_name_version(this));
            // Null when the extra had no user_id entry.
            user_id = params.get("user_id");

            Log.d("user_id", user_id + "");
            binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
            // The back arrow is shown when a login is stored; setCrossButtonPosition at the end of
            // onCreate decides its final visibility.
            if (UserPreferences.getUserLogin(POPTVApplication.getAppContext()).length() > 0) {
                binding.arrow.setVisibility(View.VISIBLE);
            }
            isNewAccountSignup = params.containsKey("password") && params.get("password").length() > 0 && params.containsKey("date_of_birth") && params.get("date_of_birth").length() > 0 ? true : false;
            binding.arrow.setOnClickListener(this);
            binding.enterPhonenumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
            binding.enterPhonenumber.setSelection(binding.enterPhonenumber.getText().length());
            // Has to run after params is parsed, because it reads phone_number from the map and
            // fills the entry field from it.
            getEndPointInfo();
            // Matches onSaveInstanceState: if the code panel was open before recreation, it is
            // opened again.
            if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_FORM_SUBMIT, false)) {
                binding.getCodeLine.setVisibility(View.GONE);
                binding.verificationLinear.setVisibility(View.VISIBLE);
            }
            binding.closeScreen.setOnClickListener(this);
            binding.closeScreen.setTypeface(GlobalMethod.fontawesome(this));
            // closeDialogue2 can be null on this binding, so every use of it is guarded.
            if (binding.closeDialogue2 != null) {
                binding.closeDialogue2.setOnClickListener(this);
                binding.closeDialogue2.setTypeface(GlobalMethod.fontawesome(this));
            }
            setCrossButtonPosition();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the receiver exists even when setup above threw; only broadcasts sent
            // with the SMS Retriever SEND permission reach it.
            mMySMSBroadcastReceiver = new MySMSBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            intentFilter.setPriority(1);
            registerReceiver(mMySMSBroadcastReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
            // A non-empty code is stored as "otp", shown in the PIN view and submitted at once.
            // clickOnOTPVerify still demands more than three characters.
            mMySMSBroadcastReceiver.setOnReceivedSMS(otp -> {
                if (!TextUtils.isEmpty(otp)) {
                    params.put("otp", otp);
                    binding.verifyPin.setText(otp + "");
                    clickOnOTPVerify();
                }
            });
        }

    }

    /**
     * Reports the screen name to analytics each time the activity resumes, not only on first
     * start.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        AnalyticsHelper.setScreenView("mobilenumberscreen");
    }

    /**
     * In change mode the back arrow is hidden, and the close control depends on orientation:
     * closeScreen in portrait, closeDialogue2 in landscape. Otherwise the arrow is shown and
     * closeScreen is disabled and INVISIBLE, so it keeps its layout space.
     */
    private void setCrossButtonPosition() {
        if (isPhoneNumberChangesTrue) {
            binding.arrow.setVisibility(View.GONE);
            if (GlobalMethod.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
                binding.closeScreen.setVisibility(View.VISIBLE);
                if (binding.closeDialogue2 != null)
                    binding.closeDialogue2.setVisibility(View.GONE);
            } else {
                binding.closeScreen.setVisibility(View.GONE);
                if (binding.closeDialogue2 != null)
                    binding.closeDialogue2.setVisibility(View.VISIBLE);
            }

        } else {
            binding.arrow.setVisibility(View.VISIBLE);
            binding.closeScreen.setEnabled(false);
            binding.closeScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads SSO query keys for number length, country and proxy settings, and copies them into
     * params, preferences and the country field. It then fills the number field from incoming
     * params and installs the field's text watcher.
     */
    private void getEndPointInfo() {
        try {
            // Uses "8" when the key is empty. A non-numeric value makes parseInt throw, which
            // skips every step below in the try, but the finally block still runs.
            String phoneNumberValidation = TextUtils.isEmpty(mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_number_validation")) ? "8" : mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_number_validation");
            maxLengthPhoneNumber = Integer.parseInt(phoneNumberValidation);
            String country_id = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id");
            if (country_id != null && !TextUtils.isEmpty(country_id)) {
                params.put("country_id", country_id);
                UserPreferences.setUserKeyValuePreferences(this, country_id, "COUNTRY_ID");
            }
            String proxy = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "proxy");
            if (proxy != null && !TextUtils.isEmpty(country_id)) {
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), proxy, "PROXY_IS_ENABLED");
            }
            String phone_country_code = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "phone_country_code");
            // The country field gets the code and hides its cursor;
            // getEnteredPhoneNumberWithCountryCode reads the code back from this field.
            if (phone_country_code != null && !TextUtils.isEmpty(phone_country_code)) {
                params.put("phone_country_code", phone_country_code);
                binding.country.setText(phone_country_code);
                binding.country.setCursorVisible(false);
                UserPreferences.setUserKeyValuePreferences(this, phone_country_code, "PHONECOUNTRY_CODE");
            }
            if (params.containsKey("phone_number") && !TextUtils.isEmpty(params.get("phone_number").trim())) {
                // Removes the country code (its leading zeros dropped) from the stored number,
                // then drops leading zeros, keeping one "0" if nothing else is left. For example,
                // code "66" and number "0066812345678" become "812345678", and getFinalPhoneNumber
                // then gets "+66".
                existing_phone_number = params.get("phone_number").trim().replace(phone_country_code.replaceFirst("^0+(?!$)", ""), "").replaceFirst("^0+(?!$)", "");
                existing_phone_number = GlobalMethod.getFinalPhoneNumber(phone_country_code.startsWith("+") ? phone_country_code : "+" + phone_country_code, existing_phone_number);
                // In change mode the field stays empty so a new number has to be typed; otherwise
                // the known number is filled in and Get code is enabled.
                if (!isPhoneNumberChangesTrue) {
                    binding.country.setVisibility(View.VISIBLE);
                    binding.enterPhonenumber.setText(existing_phone_number);
                    binding.getOtp.setEnabled(true);
                }
            }
            String country_code = mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_code");
            if (country_code != null && !TextUtils.isEmpty(country_code)) {
                params.put("country_code", country_code);
                UserPreferences.setUserKeyValuePreferences(this, country_code, "COUNTRY_CODE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the watcher and focus are set even when reading the keys failed.
            if (dialoge != null)
                dialoge.cancel();
            binding.enterPhonenumber.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The country prefix view is hidden while the number field is empty and shown
                    // once it has text.
                    if (s.length() == 0) {
                        binding.country.setVisibility(View.GONE);
                    } else {
                        binding.country.setVisibility(View.VISIBLE);
                    }
                }
            });
            binding.enterPhonenumber.setSelection(binding.enterPhonenumber.getText().length());
            GlobalMethod.setFoucseState(binding.enterPhonenumber);
        }
    }

    /**
     * Puts the country text as typed in front of getFinalPhoneNumber's result. Only the copy
     * passed to getFinalPhoneNumber is forced to start with "+".
     */
    public String getEnteredPhoneNumberWithCountryCode() {
        String editText_enterPhonenumber = binding.enterPhonenumber.getText().toString().trim();
        String editText_country = binding.country.getText().toString().trim();
        String phoneNumber = GlobalMethod.getFinalPhoneNumber(editText_country.startsWith("+") ? editText_country : "+" + editText_country, editText_enterPhonenumber);
        return editText_country + phoneNumber;
    }
    /**
     * Same normalisation as the method above, without adding the country text in front.
     */
    public String getEnteredPhoneNumberWithOutCountryCode() {
        String editText_enterPhonenumber = binding.enterPhonenumber.getText().toString().trim();
        String editText_country = binding.country.getText().toString().trim();
        String phoneNumber = GlobalMethod.getFinalPhoneNumber(editText_country.startsWith("+") ? editText_country : "+" + editText_country, editText_enterPhonenumber);
        return phoneNumber;
    }
    /**
     * Builds a separate map for the validation call, reading country id and code straight from the
     * SSO keys, so the shared params map is left unchanged until the server says the number is
     * valid.
     */
    public HashMap<String, String> getReqParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
        params.put("phone_number", "" + getEnteredPhoneNumberWithCountryCode());
        params.put("project_id", POPTVApplication.PROJECT_ID);
        params.put("country_id", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id"));
        params.put("country_code", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_code"));
        return params;
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Runs only when Play Services are available. It starts a retriever that waits for one
     * matching SMS, which reaches MySMSBroadcastReceiver; the task listeners here only log.
     */
    private void startSmsRetrieving() {
        if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
            client = null;
            client = SmsRetriever.getClient(this);
            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("onSuccess", "onSuccess");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Back goes through goBack, so on the code panel it returns to the number panel instead of
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * On the code panel it resets roundClick to 0, drops pending requests and merges temp_params
     * back into params, undoing the clear done after a sign-up. Only on the number panel does it
     * leave the activity.
     */
    public void goBack() {
        GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
        if (binding.verificationLinear.getVisibility() == View.VISIBLE) {
            binding.getCodeLine.setVisibility(View.VISIBLE);
            binding.verificationLinear.setVisibility(View.GONE);
            binding.verificationMessasge.setText("");
            roundClick = 0;
            mCompositeDisposable.clear();
            params.putAll(temp_params);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow:
            case R.id.closeDialogue2:
            case R.id.closeScreen:
                goBack();
                break;
            case R.id.otp_verify:
                // The button is disabled for one second to absorb repeated taps; clickOnOTPVerify
                // runs before the re-enable is posted.
                binding.otpVerify.setEnabled(false);
                clickOnOTPVerify();
                binding.otpVerify.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        binding.otpVerify.setEnabled(true);
                    }

                }, 1000);
                break;
            case R.id.getOtp:
                try {
                    binding.errorMsg.setVisibility(View.GONE);
                    // An error left on the field by an earlier server reply blocks the request and
                    // is shown again as a warning dialog; Validation below clears field errors on
                    // the next tap.
                    if (!TextUtils.isEmpty(binding.enterPhonenumber.getError())) {
                        showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), binding.enterPhonenumber.getError().toString(), R.drawable.warning);
                        return;
                    }
                    if (Validation()) {
                        String phoneNumber = getEnteredPhoneNumberWithCountryCode();
                        // In change mode a typed number that contains the stored number, or equals
                        // it, is refused before any request is sent.
                        if (isPhoneNumberChangesTrue && (phoneNumber.contains(existing_phone_number) || phoneNumber.equalsIgnoreCase(existing_phone_number))) {
                            showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.existing_phone_number), R.drawable.warning);
                            return;
                        }
                        if (GlobalMethod.checkNetwork()) {
                            try {
                                // The retriever is started before the request so it is already
                                // listening when the SMS with the code arrives.
                                startSmsRetrieving();
                                binding.getOtp.setEnabled(false);
                                // Server-side check of the number. On code "200" the country id
                                // and both number forms are copied into params and getOTP runs.
                                // Otherwise the server message, or the network message, becomes
                                // the field error, which the next tap turns into an alert.
                                mCompositeDisposable.add(userRepository.validatePhoneOrEmailParams(getReqParams())
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                                object -> {
                                                    try {
                                                        binding.getOtp.setEnabled(true);
                                                        GlobalMethod.setFoucseState(binding.enterPhonenumber);
                                                        if (object != null && object.has("code") && object.getString("code").equalsIgnoreCase("200")) {
                                                            binding.enterPhonenumber.setError(null);
                                                            params.put("country_id", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id"));
                                                            params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
                                                            params.put("phone_number", getEnteredPhoneNumberWithCountryCode());
                                                            getOTP();
                                                        } else if (object != null && object.has("message")
                                                                && !TextUtils.isEmpty(object.getString("message"))) {
                                                            binding.enterPhonenumber.setError(object.getString("message"));
                                                        } else {
                                                            binding.enterPhonenumber.setError(POPTVApplication.getAppContext().getResources().getString(R.string.network_connection));
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        dialoge.cancel();
                                                        binding.getOtp.setEnabled(true);
                                                    }
                                                },
                                                error -> {
                                                    dialoge.cancel();
                                                    binding.getOtp.setEnabled(true);
                                                }));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Refreshes the number fields in params, then requestToReceivePin picks SMS or voice
            // from roundClick. The finally block re-enables the button after one second, whatever
            // happened.
            case R.id.resendOTP:
                binding.resendOTP.setEnabled(false);
                try {
                    if (GlobalMethod.checkNetwork()) {
                        startSmsRetrieving();
                        binding.errorMsg.setVisibility(View.GONE);
                        params.put("country_id", mSSORepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "country_id"));
                        params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
                        params.put("phone_number", getEnteredPhoneNumberWithCountryCode());
                        requestToReceivePin();
                    } else {
                        showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    binding.resendOTP.getHandler().postDelayed(() -> binding.resendOTP.setEnabled(true), 1000);
                }

                break;
            // Disabled for one second against double taps; the contact screen opens only when the
            // network check passes.
            case R.id.contact_us_label:
                binding.contactUsLabel.setEnabled(false);
                binding.contactUsLabel.postDelayed(new Runnable() {

                    public void run() {
                        binding.contactUsLabel.setEnabled(true);
                    }
                }, 1000);
                if (GlobalMethod.checkNetwork()) {
                    GlobalMethod.DisplayActivity(this, ContactUs.class, new HashMap<String, String>(), false);
                } else {
                    showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }
                break;
        }
    }

    /**
     * Default length passed to isPhoneNumberValid; getEndPointInfo replaces it with the
     * "phone_number_validation" key.
     */
    int maxLengthPhoneNumber = 8;

    /**
     * Counts codes sent on this panel. For example, after the first code it is 0, so Resend uses
     * resendcode and success makes it 1. The next resend uses voiceresendcode and success makes it
     * 2, after which onFinish blocks resending. goBack resets it to 0.
     */
    int roundClick = 0;
    /**
     * Submits only when the trimmed PIN is longer than three characters, matching the "digit"
     * value 4 sent with code requests; otherwise the pin_code message is shown.
     */
    private void clickOnOTPVerify() {
        try {
            if (binding.verifyPin.getText().toString().trim().length() > 3) {
                binding.errorMsg.setVisibility(View.GONE);
                verifyToReceivedPin();
            } else {
                binding.errorMsg.setVisibility(View.VISIBLE);
                binding.errorMsg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.pin_code));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the PIN both as "otp" and as "verification_code", and the number both as
     * "phone_number" and as "new_phone_number". Change-number mode and normal verification call
     * different endpoints. Both results go to onQuaveNoResponse under THIRD_ACTIVITY_ID.
     */
    public void verifyToReceivedPin() {
        try {
            // The dialog stays up until onQuaveNoResponse cancels it.
            dialoge.show();
            user_id = params.get("user_id");
            String phoneNumber = getEnteredPhoneNumberWithCountryCode();
            params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
            params.put("phone_number",phoneNumber);
            params.put("otp", binding.verifyPin.getText().toString().trim());
            params.put("new_phone_number", phoneNumber);
            params.put("verification_code", binding.verifyPin.getText().toString().trim());
            // Both branches pass the same params map; only the repository method differs.
            if (isPhoneNumberChangesTrue) {
                mCompositeDisposable.add(userRepository
                        .userChangePhoneNumber(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                object -> onQuaveNoResponse(THIRD_ACTIVITY_ID, object)));
            } else {

                mCompositeDisposable.add(userRepository
                        .otpVerifications(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                object -> onQuaveNoResponse(THIRD_ACTIVITY_ID, object)));
            }

        } catch (Exception e) {
            dialoge.cancel();
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running countdown and disables Resend before asking for a code. New sign-ups go
     * through userSignup; existing users go through the resendcode endpoint.
     */
    public void getOTP() {
        try {
            String phoneNumber = getEnteredPhoneNumberWithCountryCode();
            mCountDownTimer.cancel();
            binding.resendOTP.setEnabled(false);
            GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
            dialoge.show();
            if (isNewAccountSignup) {
                params.put("phone_number", phoneNumber);
                params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
                params.put("play_service", AnalyticsHelper.getPlayService());
                params.put("digit", "4");
                // Snapshot taken before the request, because a successful reply clears params.
                temp_params.putAll(params);
                mCompositeDisposable
                        .add(userRepository
                                .userSignup(params)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        object -> {
                                            try {
                                                GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
                                                binding.country.setError(null);
                                                binding.enterPhonenumber.setError(null);
                                                if (object != null) {
                                                    if (object.has("status") && "ok".equalsIgnoreCase(object.getString("status"))) {
                                                        // roundClick is set to 0 so the first Resend after a
                                                        // sign-up uses SMS.
                                                        roundClick = 0;
                                                        mCountDownTimer.start();
                                                        // Cleared after success, so verifyToReceivedPin
                                                        // later works with the number and PIN fields it adds
                                                        // itself; goBack restores the sign-up values from
                                                        // temp_params.
                                                        params.clear();
                                                        // The panel switch and the "NUMBER" placeholder
                                                        // replacement happen only on the first success; a
                                                        // repeated success keeps the code panel as it is.
                                                        if (binding.verificationLinear.getVisibility() == View.GONE) {
                                                            binding.verificationMessasge.setText(getResources().getString(R.string.message_code).replace("NUMBER", getEnteredPhoneNumberWithCountryCode()));
                                                            binding.getCodeLine.setVisibility(View.GONE);
                                                            binding.verificationLinear.setVisibility(View.VISIBLE);
                                                        }

                                                        // Only in the staging SSO environment, a code
                                                        // returned in the reply is typed into the PIN view.
                                                        if (PoptvSSOApi.Companion.getSSOPOPInstance().getEnv() == PoptvSSOApi.ENVSSO.STG && object.has("otp")) {
                                                            binding.verifyPin.setText(object.getString("otp"));
                                                        }
                                                    } else if (object.has("message")) {
                                                        showErrorMessage(object.getString("message"));
                                                    }
                                                } else {
                                                    binding.getOtp.setEnabled(true);
                                                    dialoge.cancel();
                                                    showErrorMessage(POPTVApplication.getAppContext().getResources().getString(R.string.network_connection));
                                                }
                                                // Returning inside try still runs the finally block,
                                                // which re-enables Get code and cancels the dialog.
                                                return;
                                            } catch (Exception e) {

                                            } finally {
                                                binding.getOtp.setEnabled(true);
                                                dialoge.cancel();
                                            }
                                        },
                                        error -> {
                                            binding.getOtp.setEnabled(true);
                                            dialoge.cancel();
                                        }));

            } else {
                user_id = params.get("user_id");
                params.put("play_service", AnalyticsHelper.getPlayService());
                params.put("phone_number", phoneNumber);
                params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
                params.put("digit", "4");
                mCompositeDisposable.add(userRepository
                        .resendOtp(params, PoptvSSOApi.SSSOENDPOINTS.resendcode.name())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                object -> {
                                    // Set to -1 because requestForOTPResponse adds one on success,
                                    // leaving 0, so the next resend goes by SMS.
                                    roundClick = -1;
                                    binding.getOtp.setEnabled(true);
                                    requestForOTPResponse(object);
                                },
                                error -> {
                                    binding.getOtp.setEnabled(true);
                                    dialoge.cancel();
                                }));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), getResources().getString(R.string.enter_mobilenumber), R.drawable.warning);
        } finally {
            dialoge.cancel();
            binding.getOtp.setEnabled(true);
        }
    }

    /**
     * Sends resendcode when roundClick is 0 and voiceresendcode for any other value; the reply
     * goes to requestForOTPResponse.
     */
    public void requestToReceivePin() {
        try {
            String phoneNumber = getEnteredPhoneNumberWithCountryCode();
            mCountDownTimer.cancel();
            binding.resendOTP.setEnabled(false);
            GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
            dialoge.show();
            user_id = params.get("user_id");
            params.put("play_service", AnalyticsHelper.getPlayService());
            params.put("phone_number", phoneNumber);
            params.put("phone_number_without", "" + getEnteredPhoneNumberWithOutCountryCode());
            params.put("digit", "4");
            mCompositeDisposable
                    .add(userRepository
                            .resendOtp(params, roundClick == 0 ? PoptvSSOApi.SSSOENDPOINTS.resendcode.name() : PoptvSSOApi.SSSOENDPOINTS.voiceresendcode.name())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> requestForOTPResponse(object)));
        } catch (Exception e2) {
            dialoge.cancel();
            e2.printStackTrace();
            showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), getResources().getString(R.string.enter_mobilenumber), R.drawable.warning);
        } finally {
            // Get code is re-enabled one second after the request is started, not when the reply
            // arrives.
            binding.getOtp.postDelayed(new Runnable() {
                public void run() {
                    binding.getOtp.setEnabled(true);
                }
            }, 1000);
        }
    }

    /**
     * Shared reply handler for code requests. A status of "ok", ignoring case, raises roundClick,
     * restarts the countdown and opens the code panel; otherwise a "message" is shown where
     * showErrorMessage decides. The finally block cancels the dialog in every case.
     */
    private void requestForOTPResponse(JSONObject object) {
        try {
            GlobalMethod.write("JSON: json" + object);
            GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
            binding.country.setError(null);
            binding.enterPhonenumber.setError(null);
            if (object != null) {
                if (object.has("status") && "ok".equalsIgnoreCase(object.getString("status"))) {
                    roundClick++;
                    mCountDownTimer.start();
                    if (binding.verificationLinear.getVisibility() == View.GONE) {
                        // The message_code string has "NUMBER" replaced by the full typed number
                        // with country code.
                        binding.verificationMessasge.setText(getResources().getString(R.string.message_code).replace("NUMBER", getEnteredPhoneNumberWithCountryCode()));
                        binding.getCodeLine.setVisibility(View.GONE);
                        binding.verificationLinear.setVisibility(View.VISIBLE);
                    }
                    if (PoptvSSOApi.Companion.getSSOPOPInstance().getEnv() == PoptvSSOApi.ENVSSO.STG && object.has("otp")) {
                        binding.verifyPin.setText(object.getString("otp"));
                    }
                } else if (object.has("message")) {
                    showErrorMessage(object.getString("message"));
                }
            } else {
                dialoge.cancel();
                showErrorMessage(POPTVApplication.getAppContext().getResources().getString(R.string.network_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialoge.cancel();
        }
    }

    /**
     * Countdown length in milliseconds, i.e. 30 seconds, ticking each 1000 ms. It is declared
     * above mCountDownTimer, so it already holds 30000 when that field's initialiser runs.
     */
    long msSecond = 30000;

    /**
     * Clears both field errors first so stale messages do not block the getOtp check. The country
     * must be non-empty and more than a bare "+", and the number must pass isPhoneNumberValid for
     * maxLengthPhoneNumber; the first failing field gets the error and focus.
     */
    private boolean Validation() {
        binding.country.setError(null);
        binding.enterPhonenumber.setError(null);
        if (TextUtils.isEmpty(binding.country.getText().toString().trim()) || binding.country.getText().toString().equalsIgnoreCase("+")) {
            binding.country.setError(POPTVApplication.getAppContext().getResources().getString(R.string.mobilenumber_code));
            GlobalMethod.setFoucseState(binding.country);
            return false;
        } else if (TextUtils.isEmpty(binding.enterPhonenumber.getText().toString().trim()) || !POPTVUtils.isPhoneNumberValid(getEnteredPhoneNumberWithOutCountryCode(),maxLengthPhoneNumber)) {
            binding.enterPhonenumber.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_mobilenumber));
            GlobalMethod.setFoucseState(binding.enterPhonenumber);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Hides the code panel with INVISIBLE, keeping its layout space, and makes the dialog
     * non-cancelable while userLoginWithToken runs with only project_id and version. The reply
     * goes to onQuaveNoResponse as SECOND_ACTIVITY_ID.
     */
    private void initCompleteSignup() {
        binding.verificationLinear.setVisibility(View.INVISIBLE);
        dialoge.show();
        dialoge.setCancelable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("project_id", POPTVApplication.PROJECT_ID);
        params.put("version", "" + GlobalMethod.appp_name_version(this));

        mCompositeDisposable.add(userRepository
                .userLoginWithToken(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        object -> onQuaveNoResponse(SECOND_ACTIVITY_ID, object)));
    }

    /**
     * The timer and receiver cleanup sits in try because unregisterReceiver throws when the
     * receiver is not registered. Clearing the disposables stops callbacks from reaching the
     * destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(mCountDownTimer != null)
                mCountDownTimer.cancel();
            unregisterReceiver(mMySMSBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCompositeDisposable.clear();
    }
    /**
     * Created when the activity object is built and restarted by each successful code request. In
     * onTick, millisLeft / 1000 rounds down, so 29 500 ms shows 29. The button stays disabled and
     * plain while it counts.
     */
    CountDownTimer
            mCountDownTimer = new CountDownTimer(msSecond, 1000) {
        @Override
        public void onTick(long millisLeft) {
            binding.resendOTP.setPaintFlags(binding.resendOTP.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
            binding.resendOTP.setTextColor(getResources().getColor(R.color.text_colour));
            // With roundClick at 0 or below the SMS-resend text with seconds is shown; after one
            // resend the call option text is shown instead.
            if (roundClick <= 0)
                binding.resendOTP.setText(String.format(POPTVApplication.getAppContext().getResources().getString(R.string.resend_otp_code), (millisLeft / 1000)));
            else
                binding.resendOTP.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.get_otp_via_call)) + " (" + (millisLeft / 1000) + ")");
            binding.resendOTP.setEnabled(false);
        }

        @Override
        public void onFinish() {
            binding.resendOTP.setPaintFlags(binding.resendOTP.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.resendOTP.setTextColor(getResources().getColor(R.color.white));
            // roundClick 0 or below: SMS resend is offered again. At 1: the call option is
            // enabled. Above 1: the button stays disabled, roundClick is pinned at 2 and the
            // trouble-receiving contact link appears.
            if (roundClick <= 0) {
                binding.resendOTP.setText(POPTVApplication.getAppContext().getResources().getString(R.string.resend_otp));
                binding.resendOTP.setEnabled(true);
            } else {
                binding.resendOTP.setText(POPTVApplication.getAppContext().getResources().getString(R.string.get_otp_via_call));
                if (roundClick > 1) {
                    binding.resendOTP.setPaintFlags(binding.resendOTP.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                    binding.resendOTP.setTextColor(getResources().getColor(R.color.text_colour));
                    binding.resendOTP.setEnabled(false);
                    roundClick = 2;
                    binding.contactUsLabel.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.trouble_receiving_otp)));
                    binding.contactUsLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.resendOTP.setEnabled(true);
                }

            }
        }
    };

    /**
     * On the number panel the message becomes the number field's error. On the code panel it goes
     * to errorMsg, the PIN is cleared and its first box is selected for new input.
     */
    private void showErrorMessage(String message) {
        if (binding.getCodeLine.getVisibility() == View.VISIBLE) {
            binding.enterPhonenumber.setError(message);
            GlobalMethod.setFoucseState(binding.enterPhonenumber);
        } else {
            binding.errorMsg.setVisibility(View.VISIBLE);
            binding.errorMsg.setText(message);
            binding.verifyPin.clearText();
            binding.verifyPin.getChildAt(0).setSelected(true);
            binding.verifyPin.getChildAt(0).setFocusable(true);
        }
    }

    /**
     * These are the result codes for onQuaveNoResponse, matched by name in its switch.
     */
    private static final int SECOND_ACTIVITY_ID = 1104;
    private static final int THIRD_ACTIVITY_ID = 5018;

    /**
     * Fetches the user profile and, on code "200", stores the session data, login id, request
     * token, optional parental PIN and kids menu. This work happens in map on the main thread. A
     * non-200 response passes to the subscriber as it is, which shows its message.
     */
    private void validateCentralized(HashMap<String, String> params) {
        // The map step runs on the main thread because observeOn comes before it, so preference
        // writes happen there.
        mCompositeDisposable.add(userRepository
                .validateCentralizedUserInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<ValidateCentResponse, JSONObject>() {
                            @Override
                            public JSONObject apply(ValidateCentResponse validateCentResponse) throws Exception {
                                GlobalMethod.write("validateCentResponse: " + validateCentResponse);
                                if(validateCentResponse!= null && validateCentResponse.getCode()!= null && validateCentResponse.getCode().equalsIgnoreCase("200")) {
                                    if (!validateCentResponse.getKids().isEmpty()) {
                                        UserPreferences.setUserKeyValuePreferences(MobileVerificationActivity.this, validateCentResponse.getKids(), "KIDS_MENU");
                                    }
                                    String json = new Gson().toJson(validateCentResponse);
                                    JSONObject jsonObject = new JSONObject(json);
                                    POPTVUtils.INSTANCE.setPrivateInformations(MobileVerificationActivity.this,jsonObject);
                                    UserPreferences.setUserKeyValuePreferences(MobileVerificationActivity.this, jsonObject.getString("request_token"), "request_token");
                                    UserPreferences.setUserLogin(MobileVerificationActivity.this, jsonObject.getString("user_id"));
                                    if (jsonObject.has("pin"))
                                        UserPreferences.setUserParentalPin(MobileVerificationActivity.this, jsonObject.getString("pin"));
                                    GlobalMethod.setPreferenceUserData(MobileVerificationActivity.this, null, jsonObject, params, 0);
                                    return jsonObject;
                                } else {
                                    return new JSONObject(new Gson().toJson(validateCentResponse));
                                }
                            }
                        }
                ).subscribe(object -> {
                            if(object != null) {
                                try {
                                    if (object.getString("code").equalsIgnoreCase("200")) {

                                        if (isPhoneNumberChangesTrue) {
                                            mUserInfoViewModel.refreshUserInformations(mUserInfoViewModel);
                                            // Passes the activity's params field, not this
                                            // method's argument.
                                            mUserInfoViewModel.fetchSSOUserProfileInfo(this.params);
                                            dialoge.cancel();
                                            setResult(RESULT_OK, new Intent());
                                            finishAfterTransition();
                                        } else {
                                            // The sign_up analytics event is sent only for new
                                            // accounts; the user name falls back to the stored
                                            // login when first_name is missing, null or empty.
                                            if (isNewAccountSignup) {
                                                String userId = object.getString("user_id");
                                                Bundle bundle = new Bundle();
                                                bundle.putString("section", "sign_up");
                                                bundle.putString("event_date_time", GlobalMethod.getAPIDate());
                                                bundle.putString("item_id", userId);
                                                bundle.putString("content_type", "subscriber");
                                                bundle.putString(POPTVApplication.SUBScRIPTION_TYPE, "Trial");
                                                bundle.putString("OwnerID", "");
                                                bundle.putString("user_id", (object.has("user_id")) ? object.getString("user_id") : "");
                                                bundle.putString("user_name", (object.has("first_name") && !object.isNull("first_name") && !TextUtils.isEmpty(object.getString("first_name"))) ? object.getString("first_name") : UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
                                                bundle.putString("content", "");
                                                POPTVApplication.Companion.getInstance().trackEvent("sign_up", bundle);
                                            }
                                            // Every non-change login with code "200" ends in
                                            // UserLogin.redirectLogin, which gets this activity as
                                            // context and listeners together with the reply.
                                            UserLogin.redirectLogin(true, MobileVerificationActivity.this, this, this, object);
                                        }

                                    } else {
                                        dialoge.cancel();
                                        showAlert(getResources().getString(R.string.warning), object.getString("message"), R.drawable.warning);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dialoge.cancel();
                                }
                            }
                            dialoge.cancel();
                        },
                        error -> {
                            dialoge.cancel();
                            if(error != null && error.getMessage() != null) {
                                showAlert(POPTVApplication.getAppContext().getResources().getString(R.string.warning), error.getMessage(), R.drawable.warning);
                            }
                        }));
    }

    /**
     * Handles the results of the token login (SECOND_ACTIVITY_ID) and of PIN verification
     * (THIRD_ACTIVITY_ID). A null reply while the dialog is showing only cancels the dialog.
     */
    public void onQuaveNoResponse(final int resultcode, final JSONObject object) {
        GlobalMethod.write("JSON: json" + object);
        GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
        if (object == null && dialoge.isShowing()) {
            dialoge.cancel();
            return;
        }
        switch (resultcode) {
            case SECOND_ACTIVITY_ID:
                if (object != null) {
                    try {
                        // On "200" the raw reply is stored as CENTRALIZED_LOGGED_INFO before
                        // validateCentralized fetches the profile; any other code shows the code
                        // panel again with the server message.
                        if (object.getString("code").equalsIgnoreCase("200")) {
                            POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_INFO", object.toString().trim());
                            dialoge.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("project_id", POPTVApplication.PROJECT_ID);
                            params.put("version", "" + GlobalMethod.appp_name_version(this));
                            validateCentralized(params);
                        } else {
                            binding.verificationLinear.setVisibility(View.VISIBLE);
                            dialoge.cancel();
                            showAlert(getResources().getString(R.string.warning), object.getString("message"), -1);
                        }
                    } catch (Exception e) {
                        binding.verificationLinear.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
                break;
            case THIRD_ACTIVITY_ID:
                try {
                    // A status of "ok" stores any returned token as CENTRALIZED_LOGGED_TOKEN.
                    // Change mode then goes straight to validateCentralized. A normal login clears
                    // the local tables, starts ServerReponseThread with id 1120 and continues with
                    // initCompleteSignup.
                    if (object != null && object.has("status") && "ok".equalsIgnoreCase(object.getString("status"))) {
                        try {
                            if (object.has("token"))
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_TOKEN", object.getString("token"));
                            if (isPhoneNumberChangesTrue) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("project_id", POPTVApplication.PROJECT_ID);
                                params.put("version", "" + GlobalMethod.appp_name_version(this));
                                validateCentralized(params);
                            } else {
                                ControlDBHelper.clearAllTable(MobileVerificationActivity.this);
                                new ServerReponseThread(null, "", null, null, 1120).start();
                                dialoge.cancel();
                                initCompleteSignup();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (object.has("message")) {
                        showErrorMessage(object.getString("message"));
                    }
                    // The break inside try still runs the finally block, so the dialog is
                    // cancelled after either branch.
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dialoge.cancel();
                }
                break;
        }
    }

    /**
     * NetworkInterface callback. An empty server string only cancels the dialog. Page id 5015
     * opens MainActivity with FROM=BIRTH, then readTxtFile finishes the tracked activities.
     */
    @Override
    public void onResponse(final String server, final int pageID, HashMap<String, String> values) {
        GlobalMethod.hideSoftKeyboard(MobileVerificationActivity.this);
        if (server == null || TextUtils.isEmpty(server) || (server.length() < 1)) {
            dialoge.cancel();
            return;
        }
        try {
            if (5015 == pageID) {
                dialoge.cancel();
                HashMap<String, String> params = new HashMap<>();
                params.put("FROM", "BIRTH");
                GlobalMethod.DisplayActivity(this, MainActivity.class, params, true);
                readTxtFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every activity in Constants.activity except BirthScreenActivity instances, then
     * empties the list, so those remaining screens are no longer tracked.
     */
    public void readTxtFile() {
        try {
            for (int i = 0; i < Constants.activity.size(); i++) {
                if (!(Constants.activity.get(i) instanceof BirthScreenActivity))
                    Constants.activity.get(i).finish();
            }
            Constants.activity.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on large screens: the open dialog relays itself out and, in change mode, the close
     * control is moved for the new orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(GlobalMethod.getisLarge(this)) {
            if (appDialog != null)
                appDialog.onConfigurationChange();
            if (isPhoneNumberChangesTrue) {
                setCrossButtonPosition();
            }
        }
    }

    /**
     * Stores the dialog in appDialog before showing it, so configuration changes can reach it.
     */
    private void showAlert(String title, String message, int icon) {
        appDialog = AppDialog.getInstance(this).setDialogViews(title,message,icon);
        appDialog.show();
    }
    /**
     * Saves only whether the code panel is open; the flag is written before super so it goes into
     * the same bundle onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (binding.verificationLinear.getVisibility() == View.VISIBLE)
            outState.putBoolean(KEY_FORM_SUBMIT, true);
        super.onSaveInstanceState(outState);
    }
}
