/*
 * Asks the user for a birth year and, when the age it gives reaches a limit read from the SSO
 * configuration, for a 4-digit PIN. Pressing ok first checks the age: below the limit it proceeds
 * at once, otherwise it reveals the PIN section and waits for done or continue. Proceeding goes
 * through setBirthNPin. That method either submits year and PIN to the server through
 * setPinButtonEvent and onQuaveNoResponse, or, when the isUpdateBirth extra is "0", returns them
 * to the caller. The PIN section's visibility survives recreation through a saved-state flag.
 */
package com.seldedor.poptv.presentation.menu;

import QuaveNo.Repository.SSORepository;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.UserInfoViewModel;
import com.seldedor.poptv.core.Utils.DateTimeUtils;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.databinding.BirthSelectionPinVerifyBinding;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

public class BirthScreenActivity extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    private AppDialog appDialog;
    Context context;
    ProgressDialog dialog;
    BirthSelectionPinVerifyBinding binding = null;
    /**
     * Placeholder until onCreate replaces it with the configured value; it must parse as a number,
     * because Validation and isPinWillDisplay pass it to Float.valueOf.
     */
    String age_limit_for_pin = "16";
    /**
     * Holds the text of the last non-null response seen by onQuaveNoResponse.
     */
    String serverResponse = "";
    InputMethodManager imm = null;
    /**
     * Saved-state key recording that the PIN section was visible, read back in onCreate's finally
     * block.
     */
    private final String KEY_FORM_SUBMIT = "key_form_submit";

    /**
     * Formatted date of the year last read from the picker, refreshed on every getSelectedDates
     * call.
     */
    String selectedDate = null;
    String[] arrayItems = null;

    /**
     * Holds the pending update request so onDestroy can dispose it.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final SSORepository userRepository = KoinJavaComponent.<SSORepository>inject(SSORepository.class).getValue();
    private final UserInfoViewModel mUserInfoViewModel = KoinJavaComponent.<UserInfoViewModel>inject(UserInfoViewModel.class).getValue();
    /**
     * "0" means the year and PIN go back to the caller; any other value submits them to the
     * server.
     */
    String isUpdateBirth = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Publishes this activity as the application's current activity; the locale call below
            // uses it as its context.
            POPTVApplication.actviity = BirthScreenActivity.this;
            LocaleHelper.setLocale(POPTVApplication.actviity,UserPreferences.getSelectedLanguage(POPTVApplication.actviity));

            GlobalMethod.setDeviceTitleBar(BirthScreenActivity.this);
            binding = DataBindingUtil.setContentView(BirthScreenActivity.this, R.layout.birth_selection_pin_verify);

            ViewCompat.setTransitionName(binding.getRoot(), "com.seldedor.view.animation.transitions");
            context = BirthScreenActivity.this;
            // Created and cancelled at once so it starts hidden; setPinButtonEvent shows it and
            // the response handlers cancel it.
            dialog = GlobalMethod.createProgressDialogue(BirthScreenActivity.this, true);
            dialog.cancel();

            // The year passed to getYearArray is three years before the current one, and that same
            // year is the one preselected below.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -3);

            arrayItems = DateTimeUtils.INSTANCE.getYearArray(calendar.get(Calendar.YEAR));
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            binding.pinLin.setVisibility(View.GONE);
            binding.done.setOnClickListener(this);
            binding.continuePin.setOnClickListener(this);

            age_limit_for_pin = userRepository.getSSOQueryKey(Constants.CentralizedAliaseToken, "age_limit_for_pin");
            binding.pinMsg.setText(String.format(getResources().getString(R.string.create_pin), age_limit_for_pin));

            if (getIntent().hasExtra("isUpdateBirth")) {
                isUpdateBirth = getIntent().getStringExtra("isUpdateBirth");
            } else {
                isUpdateBirth = "0";
            }

            binding.okAction.setOnClickListener(this);
            binding.pinEntryBorder.getChildAt(0).setFocusable(true);

            // cYear is the shifted year, since calendar was moved back above.
            int cYear = calendar.get(Calendar.YEAR);
            if (Arrays.asList(arrayItems).contains(String.valueOf(cYear))) {
                binding.day.setValue(Arrays.asList(arrayItems).indexOf(String.valueOf(cYear)));
            }

            binding.day.setDividerPadding(8);
            // NumberPicker needs max minus min plus one displayed values; with min 1 and max equal
            // to the array length that is exactly arrayItems.length, and picker value v shows
            // arrayItems[v - 1].
            binding.day.setMaxValue(arrayItems.length);
            binding.day.setMinValue(1);
            binding.day.setDisplayedValues(arrayItems);
            // Each change clears the error text, refreshes selectedDate, and keeps the picker's
            // input field unfocusable with white text.
            binding.day.setOnValueChangedListener((picker, oldVal, newVal) -> {
                binding.errorMsg.setText("");
                getSelectedDates();
                if (picker.getChildCount() > 0) {
                    EditText tv = (EditText) picker.getChildAt(0);
                    if (tv != null) {
                        tv.setFocusable(false);
                        tv.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // Runs even if the setup above threw. When the PIN section was visible before
            // recreation, it is shown again with focus and the soft keyboard, and the ok button
            // stays hidden.
            if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_FORM_SUBMIT, false))
            {
                binding.pinLin.setVisibility(View.VISIBLE);
                binding.okAction.setVisibility(View.GONE);

                binding.pinEntryBorder.setSelected(true);
                binding.pinEntryBorder.setFocusable(true);
                binding.pinEntryBorder.requestFocus();
                binding.pinEntryBorder.getChildAt(0).setFocusable(true);

                imm.showSoftInput(binding.pinEntryBorder, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Maps the 1-based picker value to its year entry and stores the formatted date in
     * selectedDate; with value 1 the first entry of arrayItems is used.
     */
    private String getSelectedDates() {
        int position = binding.day.getValue() - 1;
        selectedDate = DateTimeUtils.INSTANCE.getYearBirthInFormated(arrayItems[position]);
        Log.d("Picker", arrayItems[position] + " ,Date: " + selectedDate);
        return selectedDate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the composite disposes the pending update request, so its callbacks no longer
        // run after destruction.
        mUserInfoViewModel.onGetCleared();
        mCompositeDisposable.clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen as birthyearpopup to analytics each time it becomes visible.
        AnalyticsHelper.setScreenView("birthyearpopup");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Submits the birth date and PIN for the logged-in user. The response is handled on the main
     * thread as request type 1113. The progress dialog shown here is only cancelled from
     * onQuaveNoResponse.
     */
    public void setPinButtonEvent() {
        try {
            binding.errorMsg.setText("");

            // Validation writes its own error text, so a failed check leaves only that message.
            if (Validation()) {
                GlobalMethod.hideSoftKeyboard(BirthScreenActivity.this);
                if (GlobalMethod.checkNetwork()) {
                    dialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("campaign_code", "");
                    params.put("version", "" + GlobalMethod.appp_name_version(this));
                    params.put("user_id", "" + POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getCentralizedUserInfo("CENTRALIZED_LOGGED_ID"));
                    // The date is read from the picker again here, so the submitted value matches
                    // what is on screen.
                    params.put("date_of_birth", getSelectedDates());
                    params.put("pin", binding.pinEntryBorder.getText().toString());

                    // The request runs on the IO scheduler and its result on the main thread; an
                    // error only cancels the dialog and prints the trace, with no message to the
                    // user.
                    mCompositeDisposable.add(userRepository.updatedateofBirth(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onQuaveNoResponse(response, 1113, params), throwable -> {
                                dialog.cancel();
                                throwable.printStackTrace();
                            }));
                } else {
                    appDialog = AppDialog.getInstance(this).setDialogViews(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error)
                            , getResources().getString(R.string.ntw_error_msg)
                            , R.drawable.no_wifi_icon);

                    appDialog.show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the PIN section and locks the picker when the age from GlobalMethod is at least the
     * limit; with a limit of 16, an age of exactly 16 already requires a PIN. Below the limit the
     * picker is enabled again, ok is shown and the PIN section hidden. The return value tells
     * onClick whether to stop and wait for the PIN.
     */
    private boolean isPinWillDisplay(String date) {
        boolean isAgeLimitReached = false;
        float ageLimit = Float.valueOf(age_limit_for_pin);
        if (GlobalMethod.getUserBirthDateDifferences(this, date) >= ageLimit) {
            isAgeLimitReached = true;
        }

        if (isAgeLimitReached) {
            binding.day.setEnabled(false);
            binding.pinLin.setVisibility(View.VISIBLE);
            binding.okAction.setVisibility(View.GONE);
            binding.pinEntryBorder.setVisibility(View.VISIBLE);
            binding.pinEntryBorder.setSelected(true);
            binding.pinEntryBorder.setFocusable(true);
            binding.pinEntryBorder.requestFocus();
            binding.pinEntryBorder.getChildAt(0).setFocusable(true);

            imm.showSoftInput(binding.pinEntryBorder, InputMethodManager.SHOW_IMPLICIT);
        } else {
            binding.day.setEnabled(true);
            binding.okAction.setVisibility(View.VISIBLE);
            binding.pinLin.setVisibility(View.GONE);
        }

        return isAgeLimitReached;
    }

    @Override
    public void onClick(View view) {
        // Done and continue proceed with the current values; ok proceeds only when no PIN is
        // needed, otherwise it just reveals the PIN section.
        switch (view.getId()) {
            case R.id.done:
            case R.id.continuePin:
                setBirthNPin();
                break;
            case R.id.ok_action:
                if (!isPinWillDisplay(getSelectedDates())) {
                    setBirthNPin();
                }
                break;
            case R.id.arrow:
                goBack();
                break;
            default:
                break;
        }
    }

    private void setBirthNPin() {
        // The observer is bound to this activity's lifecycle, and any earlier one is removed first,
        // so repeated taps keep a single observer.
        mUserInfoViewModel.getUserLoggedAccessType().removeObservers(this);
        mUserInfoViewModel.getUserLoggedAccessType().observe(this, userType-> {
            // The lambda runs once the access-type live data holds a value, so nothing proceeds
            // before it emits.
            if (!isUpdateBirth.equalsIgnoreCase("0")) {
                setPinButtonEvent();
            } else {
                if(Validation()){
                    Intent intent = new Intent();
                    intent.putExtra("pin",binding.pinEntryBorder.getText().toString());
                    intent.putExtra("year",getSelectedDates());
                    // The PIN and formatted year go back in a RESULT_CANCELED result without any
                    // server call.
                    setResult(RESULT_CANCELED,intent);
                    finish();
                }
            }
        });
    }

    /**
     * A PIN is checked only when the selected year reaches the age limit; then it must be
     * non-empty and exactly 4 characters after trimming, so "123" or "12345" fail with the same
     * enter_pin message. Calling it also refreshes selectedDate through getSelectedDates.
     */
    private boolean Validation() {
        boolean value = true;
        boolean isAgeLimitReached = false;
        float ageLimit = Float.valueOf(age_limit_for_pin);
        if (GlobalMethod.getUserBirthDateDifferences(this, getSelectedDates()) >= ageLimit) {
            isAgeLimitReached = true;
        }

        if (isAgeLimitReached && TextUtils.isEmpty(binding.pinEntryBorder.getText().toString().trim())) {
            binding.errorMsg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_pin));
            return false;
        }
        else if (isAgeLimitReached && binding.pinEntryBorder.getText().toString().trim().length() != 4) {
            binding.errorMsg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_pin));
            return false;
        }

        return value;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Replaces any FROM marker with FROM=BIRTH in a RESULT_CANCELED result before the default back
     * handling finishes the activity; onBackPressed routes here too, so system back returns the
     * same result.
     */
    @SuppressWarnings("deprecation")
    public void goBack() {
        getIntent().removeExtra("FROM");
        Intent intent = new Intent();
        intent.putExtra("FROM", "BIRTH");
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }


    /**
     * Handles request 1113. A status of "ok" in any letter case stores the returned token, saves a
     * non-empty PIN locally, refetches the profile and finishes with RESULT_OK and FROM=BIRTH once
     * the profile emits. Other statuses show the server message and keep the screen open. A null
     * response only cancels the dialog.
     */
    public void onQuaveNoResponse(final JSONObject response, int requestType, HashMap<String, String> params) {
        GlobalMethod.hideSoftKeyboard(BirthScreenActivity.this);
        if (response == null) {
            runOnUiThread(() -> dialog.cancel());
            return;
        }
        if (1113 == requestType) {
            try {
                serverResponse = response.toString();
                if (response.has("status") && "ok".equalsIgnoreCase(response.getString("status"))) {
                    if (response.has("token")) {
                        POPTVApplication.Companion.getInstance().getRestApiCallsInstance().setCentralizedUserInfo("CENTRALIZED_LOGGED_TOKEN", response.getString("token").trim());
                    }

                    getIntent().removeExtra("FROM");
                    if(!TextUtils.isEmpty(binding.pinEntryBorder.getText().toString())) {
                        UserPreferences.setUserParentalPin(BirthScreenActivity.this, binding.pinEntryBorder.getText().toString());
                    }

                    mUserInfoViewModel.fetchSSOUserProfileInfo(params);
                    // Finishing waits for the profile result, so the dialog stays up until then.
                    mUserInfoViewModel.getSsoProfileInformations().observeForever(ssoProfile->{
                        dialog.cancel();

                        Intent intent = new Intent();
                        intent.putExtra("FROM", "BIRTH");
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                } else {
                    if (response.has("message")) {
                        dialog.cancel();
                        binding.errorMsg.setVisibility(View.VISIBLE);
                        binding.errorMsg.setText(response.getString("message"));
                    }
                    return;
                }
            } catch (Exception e) {
                // A response that makes the JSON reads throw closes the screen after cancelling
                // the dialog.
                dialog.cancel();
                finish();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(final String serverResponse, int from, HashMap<String, String> params) {
        GlobalMethod.hideSoftKeyboard(BirthScreenActivity.this);
        if (serverResponse == null || TextUtils.isEmpty(serverResponse)) {
            if (dialog != null) {
                dialog.cancel();
            }
            return;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the finally block in onCreate, which restores the PIN section from this flag.
        if (binding.pinLin.getVisibility() == View.VISIBLE) {
            outState.putBoolean(KEY_FORM_SUBMIT, true);
        }
        super.onSaveInstanceState(outState);
    }
}
