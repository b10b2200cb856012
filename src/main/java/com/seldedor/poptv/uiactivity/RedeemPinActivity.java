/*
 * Collects a voucher code and submits it to the "uservoucherredeem" endpoint through
 * NetworkClassHandler, which calls back onResponse with request code 5018. A submit can start from
 * the ok_action view or from the keyboard's done, go or next action. Both paths first check for
 * non-blank input and an available network, and otherwise show a message in error_message. An "ok"
 * status returns RESULT_OK with title and message extras to the caller and closes; any other
 * status with a message shows that message inline. Both outcomes are logged through trackEvent,
 * and the visible close control depends on screen size and orientation.
 */
package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONObject;

public class RedeemPinActivity extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    @BindView(R.id.ok_action)
    TextView otp_verify;
    /**
     * Parsed from the saved login details in onCreate and again before each submit. A parse
     * failure aborts that submit through its catch block, with no message shown.
     */
    JSONObject json_userinfo = null;
    /**
     * Defaults to "Voucher" but is overwritten in onCreate by the "subscription_plan" extra, which
     * is null when the extra is absent.
     */
    String ClickPaymentMethodName = "Voucher";
    @BindView(R.id.verification_messasge)
    TextView verification_messasge;
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    /**
     * Bound only when the current layout contains this view, so it may be null and every use in
     * onCreate is guarded.
     */
    @Nullable
    @BindView(R.id.close_dialogue2)
    TextView close_dialogue2;

    Context context;
    ProgressDialog dialog;


    @BindView(R.id.verification_code)
    EditText verification_code;

    @BindView(R.id.error_message)
    TextView error_message;

    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            GlobalMethod.setOrientation(RedeemPinActivity.this);


            setContentView(R.layout.pin_enter);
            context = RedeemPinActivity.this;

            // Cancelling right after creation leaves the progress dialog hidden; it is shown
            // before each request and cancelled in onResponse.
            dialog = GlobalMethod.createProgressDialogue(RedeemPinActivity.this, false);
            dialog.cancel();
            // Must run after setContentView, because the bound fields stay null until the layout
            // exists and the listener setup below depends on them.
            ButterKnife.bind(this);

            otp_verify.setOnClickListener(this);
            otp_verify.setText(getResources().getString(R.string.redeem_));

            verification_messasge.setOnClickListener(this);

            close_dialogue.setTypeface(GlobalMethod.fontawesome(RedeemPinActivity.this));
            close_dialogue.setOnClickListener(this);

            if (close_dialogue2 != null) {
                close_dialogue2.setTypeface(GlobalMethod.fontawesome(RedeemPinActivity.this));
                close_dialogue2.setOnClickListener(this);
            }

            // If the stored login details are not valid JSON, control jumps to the outer catch,
            // and the editor listener and text watcher below are never installed.
            json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(RedeemPinActivity.this));


            verification_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
            verification_code.setFocusable(true);
            verification_code.setSelection(0);
            verification_code.requestFocus();


            // Returns true to consume the done, go and next actions, and false for any other
            // action so the default handling still applies.
            verification_code.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {

                    try {

                        json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(RedeemPinActivity.this));

                        // Trimming makes whitespace-only input count as empty; for example "  "
                        // has trimmed length 0 and produces the enter-voucher message.
                        if (verification_code != null && verification_code.getText().toString().trim().length() > 0) {
                            if (GlobalMethod.isNetworkAvailable(POPTVApplication.getAppContext())) {

                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("ostype", "android");
                                hashMap.put("version", "" + GlobalMethod.appp_name_version(POPTVApplication.getAppContext()) + "");
                                hashMap.put("voucher_code", verification_code.getText().toString().trim());
                                dialog.show();

                                // Request code 5018 is the only code onResponse acts on; null is
                                // passed for the return parameters.
                                new NetworkClassHandler().onRequest(RedeemPinActivity.this, 5018, "uservoucherredeem", hashMap, null);

                            } else {
                                error_message.setVisibility(View.VISIBLE);
                                error_message.setText(getResources().getString(R.string.ntw_error_msg));
                            }

                        } else {
                            error_message.setVisibility(View.VISIBLE);
                            error_message.setText(getResources().getString(R.string.i_enter_voucher));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }
                return false;

            });


            Intent intent = getIntent();
            // getStringExtra returns null when the caller did not supply the extra, which replaces
            // the "Voucher" default.
            ClickPaymentMethodName = intent.getStringExtra("subscription_plan");
            verification_code.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    // Any edit hides an earlier error, so a message stays visible only until the
                    // user types again.
                    error_message.setVisibility(View.GONE);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try block, so it still executes after a failure partway through the
        // setup above.
        setCrossPosition();
    }


    /**
     * On large screens, landscape shows close_dialogue2 and hides close_dialogue, and portrait
     * does the reverse. On other screens the visibilities set in the layout are left unchanged.
     */
    private void setCrossPosition() {
        if (GlobalMethod.getisLarge(RedeemPinActivity.this)) {
            if (GlobalMethod.getOrientation(RedeemPinActivity.this) == Configuration.ORIENTATION_LANDSCAPE) {

                close_dialogue2.setVisibility(View.VISIBLE);
                close_dialogue.setVisibility(View.GONE);

            } else {
                close_dialogue2.setVisibility(View.GONE);
                close_dialogue.setVisibility(View.VISIBLE);


            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onClick(View v) {
        // Both close controls finish without calling setResult, so the caller receives
        // RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.close_dialogue:
            case R.id.close_dialogue2:
                try {

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ok_action:
                try {

                    json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(RedeemPinActivity.this));

                    // Applies the same checks as the keyboard path, but an empty code shows a
                    // literal English message here instead of the string resource.
                    if (verification_code != null && verification_code.getText().toString().trim().length() > 0) {
                        if (GlobalMethod.isNetworkAvailable(POPTVApplication.getAppContext())) {

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("version", "" + GlobalMethod.appp_name_version(context) + "");
                            hashMap.put("ostype", "android");
                            hashMap.put("voucher_code", verification_code.getText().toString().trim());
                            dialog.show();

                            new NetworkClassHandler().onRequest(RedeemPinActivity.this, 5018, "uservoucherredeem", hashMap, null);

                        } else {
                            error_message.setVisibility(View.VISIBLE);
                            error_message.setText(getResources().getString(R.string.ntw_error_msg));
                        }

                    } else {
                        error_message.setVisibility(View.VISIBLE);
                        error_message.setText("Please enter voucher code.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResponse(String serverResponse, int requestCode, HashMap<String, String> returnParams) {
        // The progress dialog and soft keyboard are dismissed for every callback, including other
        // request codes and null responses.
        dialog.cancel();

        GlobalMethod.hideSoftKeyboard(RedeemPinActivity.this);
        if (5018 == requestCode && serverResponse != null) {

            try {

                // A response that is not valid JSON throws here, before the thread starts, and is
                // caught below, so the user sees no message.
                JSONObject json = new JSONObject(serverResponse);

                // The thread does nothing but post back to the UI thread, so all view updates and
                // the finish call run on the main thread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {

                        RedeemPinActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    // Clearing the field fires the TextWatcher and hides
                                    // error_message. This happens before the failure branch sets
                                    // the new error text, so that text stays visible.
                                    verification_code.setText("");

                                    Bundle subscribe = new Bundle();
                                    subscribe.putString("section", "Voucher");
                                    subscribe.putString("event_date_time", GlobalMethod.getAPIDate());
                                    subscribe.putString("item_id", "");
                                    subscribe.putString("OwnerID", "");


                                    // The status is compared case-insensitively, so "OK" also
                                    // succeeds. A missing status key throws and is swallowed. A
                                    // non-ok response without a "message" key updates no view and
                                    // logs no event.
                                    if ("ok".equalsIgnoreCase(json.getString("status"))) {

                                        subscribe.putString("content", json.getString("message"));
                                        subscribe.putString("content_type", "success");
                                        POPTVApplication.Companion.getInstance().trackEvent("payment", subscribe);


                                        //create result intent to display success message
                                        Intent intent = new Intent();

                                        intent.putExtra("title", getResources().getString(R.string.header_suucccess));
                                        // Two fixed substring replacements are applied to the
                                        // server message before it is shown, and the failure
                                        // branch below does the same.
                                        intent.putExtra("message", json.getString("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV"));

                                        // setResult is called before finish so the caller's
                                        // onActivityResult receives RESULT_OK together with the
                                        // title and message extras.
                                        setResult(RESULT_OK, intent);
                                        finish();


                                    } else if (json.has("message")) {
                                        subscribe.putString("content", json.getString("message"));
                                        subscribe.putString("content_type", "failed");
                                        POPTVApplication.Companion.getInstance().trackEvent("payment", subscribe);

                                        error_message.setVisibility(View.VISIBLE);
                                        error_message.setText(json.getString("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV"));
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                };

                thread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from a child started with code 1002 is passed on as this activity's own
        // RESULT_OK, with an empty intent, and the activity then closes.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (GlobalMethod.getisLarge(RedeemPinActivity.this)) {
            // Keeps the close control matched to the new orientation, since the layout is not
            // re-created for a configuration change this activity handles itself.
            setCrossPosition();
        }
    }
}
