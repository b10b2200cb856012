/*
 * Shows a parental PIN screen in one of two modes, chosen by the "request" intent extra. In verify
 * mode, the typed PIN is compared with the locally stored parental PIN and the caller gets a
 * result. In change mode, the old PIN must first match the stored one; then old and new PINs are
 * sent through the SSO repository. onCreate builds a shared params map from the app version, the
 * user id and email from a decrypted profile file or the centralized user info, and the project
 * id. onClick adds the PINs to that map and subscribes to changPin on an io thread.
 * onQuaveNoResponse handles the reply on the main thread, and onDestroy copies the current PIN
 * into the stored login details.
 */
package com.seldedor.poptv.presentation.menu;

import QuaveNo.Repository.SSORepository;
import QuaveNo.Repository.SSORepositoryImpl;
import QuaveNo.RestApiCalls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import poptv.library.custom.drm.PoptvDecryptor;

/**
 * Handles its own clicks, so onCreate registers this activity as the listener for the close,
 * forgot, ok and v_ok views.
 */
public class ManagePinActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null until that call;
     * onCreate null-checks close_dialogue2 before using it.
     */
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    @BindView(R.id.close_dialogue2)
    TextView close_dialogue2;
    /**
     * PIN entry used in verify mode; typing its fourth character triggers checkRatingOfContent.
     */
    @BindView(R.id.verify_pin)
    PinEntryView verify_pin;
    /**
     * Old-PIN entry in change mode; four matching characters reveal new_pin_details.
     */
    @BindView(R.id.old_pin_new_edtnewpin)
    PinEntryView old_pin_new_edtnewpin;
    @BindView(R.id.edtnewpin)
    PinEntryView edtnewpin;
    /**
     * Error text for verify mode; error_msg_ below is the error text for change mode.
     */
    @BindView(R.id.error_msg)
    TextView error_msg;
    @BindView(R.id.error_msg_)
    TextView error_msg_;
    @BindView(R.id.v_ok)
    TextView v_ok;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.fogotPIN)
    TextView fogotPIN;
    @BindView(R.id.fogot_change)
    TextView fogot_change;
    /**
     * Holds the change-PIN inputs; onCreate shows it only for the "new_pin" request, and
     * restricted_verify_pin is shown for every other request.
     */
    @BindView(R.id.new_pin_details)
    LinearLayout new_pin_details;
    @BindView(R.id.restricted_verify_pin)
    LinearLayout restricted_verify_pin;
    Context context;
    /**
     * Progress dialog shown while a change request runs; the error callback and the finally block
     * of the 5012 branch cancel it.
     */
    ProgressDialog dialog;
    SSORepository userRepository = null;
    /**
     * Holds the changPin subscription so onDestroy can clear it when the activity goes away.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Stays null when profile loading throws, in which case params gets no user_id or email.
     */
    JSONObject json_centralized_userinfo = null;
    /**
     * Request body shared across methods: onCreate fills version, ids and project id, onClick adds
     * old_pin and new_pin, and the same map is passed to onQuaveNoResponse.
     */
    HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Orientation and language are applied before setContentView, so the layout inflates
            // after the language setting is set.
            GlobalMethod.setOrientation(ManagePinActivity.this);
            // Stores this activity in a static application field, which onConfigurationChanged
            // later reads to reapply the locale.
            POPTVApplication.actviity = ManagePinActivity.this;
            GlobalMethod.setAppLocale(UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));
            setContentView(R.layout.confirm_pin_layout);
            context = ManagePinActivity.this;
            // Cancelled right after creation so it stays hidden until the ok handler calls show.
            dialog = GlobalMethod.createProgressDialogue(ManagePinActivity.this, true);
            dialog.cancel();
            // Must follow setContentView, and every listener call below depends on the views it
            // binds.
            ButterKnife.bind(this);
            ok.setOnClickListener(this);
            v_ok.setOnClickListener(this);
            RestApiCalls restApiCalls = POPTVApplication.getInstance().getRestApiCallsInstance();
            this.userRepository = new SSORepositoryImpl(ManagePinActivity.this, restApiCalls);
            close_dialogue.setOnClickListener(this);
            if (close_dialogue2 != null) close_dialogue2.setOnClickListener(this);
            new_pin_details.setVisibility(View.GONE);
            fogot_change.setOnClickListener(this);
            fogotPIN.setOnClickListener(this);
            old_pin_new_edtnewpin.getChildAt(0).setFocusable(true);
            // Both forgot links use the same string resource, passed through Html.fromHtml so any
            // markup in it is rendered.
            fogotPIN.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_pin)));
            fogot_change.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_pin)));

            // The profile file is named after the login. Its content is read into json inside the
            // condition, then Base64-decoded and decrypted with the alias constant. Example: the
            // file is missing, so json stays "" and the centralized info below is used instead.
            File dataFileImagePath = GlobalMethod.getDataFileImagePath("profile_" + UserPreferences.getUserLogin(ManagePinActivity.this));
            String json = "";
            if (dataFileImagePath.exists() && !TextUtils.isEmpty(json = GlobalMethod.getData(dataFileImagePath))) {
                PoptvDecryptor decryptor = new PoptvDecryptor();
                json = decryptor.decrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, Base64.decode(json, Base64.NO_WRAP));
            }
            // Falls back to the centralized user info whenever the file was missing, empty or
            // decrypted to an empty string.
            if (TextUtils.isEmpty(json)) {
                String centralized_driving_credentials_json_string = POPTVApplication.getInstance().getRestApiCallsInstance().getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO");
                json_centralized_userinfo = new JSONObject(centralized_driving_credentials_json_string);
            } else {
                json_centralized_userinfo = new JSONObject(json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even if profile loading threw, so the screen mode, listeners
            // and params are still set up; only user_id and email may be absent.
            try {

                close_dialogue.setTypeface(GlobalMethod.fontawesome(ManagePinActivity.this));
                if (close_dialogue2 != null)
                    close_dialogue2.setTypeface(GlobalMethod.fontawesome(ManagePinActivity.this));
                // Appending "" turns whatever the version call returns into a String for the map.
                params.put("version", GlobalMethod.appp_name_version(ManagePinActivity.this) + "");
                if (json_centralized_userinfo != null) {
                    // Each field is copied only when present and non-empty, so params never holds
                    // a blank user_id or email.
                    if (json_centralized_userinfo.has("user_id") && !TextUtils.isEmpty(json_centralized_userinfo.getString("user_id"))) {
                        params.put("user_id", json_centralized_userinfo.getString("user_id"));
                    }
                    if (json_centralized_userinfo.has("email") && !TextUtils.isEmpty(json_centralized_userinfo.getString("email"))) {
                        params.put("email", json_centralized_userinfo.getString("email"));
                    }
                }
                params.put("project_id", POPTVApplication.PROJECT_ID);
                // Only "new_pin" (case-insensitive) opens the change flow; any other value, such
                // as "confirm_pin", opens the verify flow.
                if (getIntent().getStringExtra("request").equalsIgnoreCase("new_pin")) {
                    new_pin_details.setVisibility(View.VISIBLE);
                    restricted_verify_pin.setVisibility(View.GONE);
                    new_pin_details.setVisibility(View.VISIBLE);
                    old_pin_new_edtnewpin.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Checks the old PIN as soon as four characters are typed. The
                            // comparison ignores case. Example: stored "1234" and typed "1243"
                            // clear the field and show the mismatch message; a null stored PIN
                            // also counts as a mismatch.
                            if (s.length() == 4) {
                                error_msg_.setVisibility(View.GONE);
                                String pin = UserPreferences.getUserParentalPin(ManagePinActivity.this);
                                if (pin != null && pin.equalsIgnoreCase(s.toString())) {
                                    new_pin_details.setVisibility(View.VISIBLE);
                                    edtnewpin.setFocusable(true);
                                    edtnewpin.requestFocus();
                                } else {
                                    error_msg_.setVisibility(View.VISIBLE);
                                    old_pin_new_edtnewpin.clearText();
                                    error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_not_pin_match));
                                }
                            }
                        }
                    });
                } else {
                    restricted_verify_pin.setVisibility(View.VISIBLE);
                    new_pin_details.setVisibility(View.GONE);
                    verify_pin.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Auto-submits on the fourth character, giving the same result as
                            // pressing v_ok.
                            if (s.length() == 4) {
                                checkRatingOfContent();
                            }
                        }
                    });
                    // Gives the verify entry and its first child focus, so typing can start at
                    // once.
                    verify_pin.setSelected(true);
                    verify_pin.setFocusable(true);
                    verify_pin.requestFocus();
                    verify_pin.getChildAt(0).setFocusable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both the try and the finally, and only changes the close buttons on large
        // screens.
        checkCrossButtonPosition();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen name to analytics each time the activity becomes visible.
        AnalyticsHelper.setScreenView("parentalpinscreen");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Compares the trimmed verify entry with the stored parental PIN, ignoring case. On a match,
     * it hides the keyboard, returns RESULT_OK with action "success" and finishes. On a mismatch
     * or a null stored PIN, it shows an error and clears the entry. An empty entry only shows the
     * enter-PIN prompt.
     */
    public void checkRatingOfContent() {
        try {
            error_msg.setText("");
            error_msg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(verify_pin.getText().toString().trim()) && verify_pin.getText().toString().trim().length() >= 1) {
                if (verify_pin.getText().length() > 0) {
                    Intent intent = new Intent();
                    String pin = UserPreferences.getUserParentalPin(ManagePinActivity.this);
                    if (pin != null && pin.equalsIgnoreCase(verify_pin.getText().toString().trim())) {
                        hidKeyboard();
                        intent.putExtra("action", "success");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        error_msg.setVisibility(View.VISIBLE);
                        error_msg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_not_pin_match));
                        verify_pin.clearText();
                    }
                }
            } else {
                error_msg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_old_pin_new));
                error_msg.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialogue:
            case R.id.close_dialogue2:
                hidKeyboard();
                // Only a "confirm_pin" request returns an explicit "cancel" action. Other requests
                // just finish, and the caller then receives Android's default RESULT_CANCELED with
                // no data.
                if (getIntent() != null && getIntent().hasExtra("request") && getIntent().getStringExtra("request").equalsIgnoreCase("confirm_pin")) {
                    Intent intent = new Intent();
                    intent.putExtra("action", "cancel");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.fogotPIN:
            case R.id.fogot_change:
                // Opens the forgot screen without finishing, so this screen stays underneath in
                // the back stack.
                startActivity(new Intent(ManagePinActivity.this, ForgotPinActivity.class));
                break;
            case R.id.ok:
                try {
                    // The network check comes before validation; when offline, the message appears
                    // and no request is made.
                    if (GlobalMethod.checkNetwork()) {
                        if (Validation()) {
                            error_msg_.setVisibility(View.GONE);
                            dialog.show();
                            // These keys are overwritten on each press, so a retry sends only the
                            // latest entries.
                            params.put("old_pin", old_pin_new_edtnewpin.getText().toString());
                            params.put("new_pin", edtnewpin.getText().toString());
                            mCompositeDisposable.add(
                                    userRepository.changPin(params)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(v -> onQuaveNoResponse(v, 5012, params), throwable -> {
                                                throwable.printStackTrace();
                                                dialog.cancel();
                                            })
                            );
                        }
                    } else {
                        error_msg_.setVisibility(View.VISIBLE);
                        error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.network_connection));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.v_ok:
                checkRatingOfContent();
                break;
        }
    }

    /**
     * Returns false at the first empty field after trimming, with the old PIN checked before the
     * new one, and shows that field's message in error_msg_.
     */
    private boolean Validation() {
        error_msg_.setVisibility(View.GONE);
        if (TextUtils.isEmpty(old_pin_new_edtnewpin.getText().toString().trim())) {
            error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_old_pin_new));
            error_msg_.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(edtnewpin.getText().toString().trim())) {
            error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_new_pin));
            error_msg_.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for a "confirm_pin" request, so the caller gets a result only through
        // the close buttons or a correct PIN.
        if (!(getIntent() != null && getIntent().hasExtra("request") && getIntent().getStringExtra("request").equalsIgnoreCase("confirm_pin"))) {
            super.onBackPressed();
        }
    }

    public void hidKeyboard() {
        // Hides the keyboard from all three entry views, since focus can be in any of them
        // depending on the mode.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(verify_pin.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edtnewpin.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(old_pin_new_edtnewpin.getWindowToken(), 0);
    }

    /**
     * Dispatches on the task code and does all UI work inside runOnUiThread. Both branches are
     * separate ifs, but one code cannot match both.
     */
    public void onQuaveNoResponse(final JSONObject jsonObject, int task, HashMap<String, String> params) {
        GlobalMethod.hideSoftKeyboard(ManagePinActivity.this);
        // Task 1104 saves the response's "pin" field as the local parental PIN; a parsing failure
        // finishes the activity.
        if (1104 == task) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (jsonObject.has("pin")) {
                            String pin = jsonObject.getString("pin");
                            UserPreferences.setUserParentalPin(ManagePinActivity.this, pin);
                        }
                    } catch (Exception e) {
                        finish();
                        e.printStackTrace();
                    }
                }
            });
        }
        // Task 5012 handles the changPin reply. On status "ok" (case-insensitive), it saves the
        // new PIN from edtnewpin, returns the full JSON as "action" with a success title and the
        // server message, and finishes. Any other status shows the server message when there is
        // one. A null response only cancels the dialog.
        if (5012 == task) {
            try {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (jsonObject != null) {
                                error_msg_.setVisibility(View.GONE);
                                if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                    String check = edtnewpin.getText().toString().trim();
                                    UserPreferences.setUserParentalPin(ManagePinActivity.this, check);
                                    Intent intent = new Intent();
                                    intent.putExtra("action", jsonObject.toString());
                                    intent.putExtra("title", getResources().getString(R.string.success));
                                    intent.putExtra("message", jsonObject.getString("message"));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (jsonObject.has("message")) {
                                    error_msg_.setVisibility(View.VISIBLE);
                                    error_msg_.setText(jsonObject.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply finishes the screen; the
                            // finally block still cancels the dialog.
                            finish();
                            e.printStackTrace();
                        } finally {
                            dialog.cancel();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Disposes any pending changPin subscription first, so no callback reaches the
            // destroyed views.
            mCompositeDisposable.clear();
            // Copies the current parental PIN into the stored login details JSON on every destroy,
            // so both stores agree after a change. super.onDestroy runs in finally even if this
            // throws.
            JSONObject dataJson = new JSONObject(UserPreferences.getUserLoginDetails(ManagePinActivity.this));
            dataJson.put("pin", UserPreferences.getUserParentalPin(ManagePinActivity.this));
            UserPreferences.setUserLoginDetails(ManagePinActivity.this, dataJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language through the static activity reference after rotation or
        // another configuration change.
        LocaleHelper.setLocale(POPTVApplication.actviity, UserPreferences.getSelectedLanguage(POPTVApplication.actviity));
        if (GlobalMethod.getisLarge(ManagePinActivity.this)) checkCrossButtonPosition();
    }

    /**
     * Only runs on large screens: landscape shows close_dialogue2 and hides close_dialogue, and
     * portrait does the reverse. Other screens keep the layout's own visibility.
     */
    private void checkCrossButtonPosition() {
        if (GlobalMethod.getisLarge(ManagePinActivity.this)) {
            if (GlobalMethod.getOrientation(ManagePinActivity.this) == Configuration.ORIENTATION_LANDSCAPE) {
                close_dialogue2.setVisibility(View.VISIBLE);
                close_dialogue.setVisibility(View.GONE);
            } else {
                close_dialogue2.setVisibility(View.GONE);
                close_dialogue.setVisibility(View.VISIBLE);
            }
        }
    }

}
