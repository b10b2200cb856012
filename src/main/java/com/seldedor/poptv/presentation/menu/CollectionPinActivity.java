/*
 * Asks the user for a kiosk code before collecting a reward, using reward details passed in as
 * JSON in the "rewards_data" extra. Typing a fourth character compares the entry with the code in
 * that JSON and, on a match, sends a collection request. Pressing OK sends the request after only
 * an emptiness check. The server reply is handled in onResponse under request code 5018, and a
 * reply with status ok goes back to the caller as RESULT_OK with the full reply JSON. On destroy
 * the parental pin is copied into the stored login details.
 */
package com.seldedor.poptv.presentation.menu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.pinentry.PinEntryView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONObject;

public class CollectionPinActivity extends Activity implements View.OnClickListener, NetworkInterface {

    @BindView(R.id.vendor)
    TextView vendor;
    @BindView(R.id.verify_pin)
    PinEntryView verify_pin;
    @BindView(R.id.cancel_action)
    TextView cancel_action;
    @BindView(R.id.ok_action)
    TextView ok_action;
    @BindView(R.id.error_msg_)
    TextView error_msg_;
    Context context;
    ProgressDialog dialog;

    String action = "";
    /**
     * Reward JSON parsed in onCreate, then read again by the pin watcher for the expected code and
     * by requestToCollect for the ids.
     */
    JSONObject json = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any failure here, such as a malformed rewards_data extra, is only printed, and the setup
        // steps after it are skipped.
        try {
            setContentView(R.layout.kiosk_pin_layout);
            context = this;
            dialog = new ProgressDialog(context);
            ButterKnife.bind(this);
            ok_action.setOnClickListener(this);
            cancel_action.setOnClickListener(this);
            json = new JSONObject(getIntent().getStringExtra("rewards_data"));
            verify_pin.setFocusable(true);
            verify_pin.requestFocus();
            // Only the proceed button is shown, and the cancel button is hidden, so its click
            // branch below runs only if something makes it visible again.
            cancel_action.setVisibility(View.GONE);
            ok_action.setVisibility(View.VISIBLE);
            ok_action.setText(getResources().getString(R.string.proceed));
            vendor.setText("Dear " + json.getString("kiosks_name"));
            verify_pin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        // Acts only when exactly four characters are entered, and shorter input
                        // does nothing. For example, with code "1234", typing 1, 2, 3, 4 sends the
                        // request on the fourth character, while "1243" shows the mismatch error.
                        if (s.length() == 4) {
                            error_msg_.setVisibility(View.GONE);
                            String kiosks_verification_code  = json.getString("kiosks_verification_code");
                            // The comparison ignores case. On a mismatch the entry is cleared, so
                            // the user retypes all four characters.
                            if (kiosks_verification_code!= null  && kiosks_verification_code.equalsIgnoreCase(s.toString())){
                                requestToCollect();
                            }else {
                                error_msg_.setVisibility(View.VISIBLE);
                                verify_pin.clearText();
                                error_msg_.setText(getResources().getString(R.string.enter_not_pin_match));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel_action:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("action", "cancel");
                setResult(RESULT_CANCELED, resultIntent);
                finishAfterTransition();
                break;
            case R.id.ok_action:
              // Unlike the four-character path, this does not compare the entry with the expected
              // code locally, so the server decides.
              requestToCollect();
                break;
        }
    }

    public void requestToCollect(){
        try {
            // Validation only rejects empty input and shows the error itself, so a non-empty pin
            // of any length is sent.
            if (Validation()) {
                GlobalMethod.hideSoftKeyboard(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("reward_id", json.getString("id"));
                params.put("kiosks_id", json.getString("kiosks_id"));
                params.put("kiosks_verification_code", verify_pin.getText().toString().trim());
                // onResponse handles request code 5018, the same code used here.
                new NetworkClassHandler().onRequest(this, 5018, "userrewardcollection", params, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean Validation() {
        error_msg_.setVisibility(View.GONE);
        if ((TextUtils.isEmpty(verify_pin.getText().toString().trim()))) {
            error_msg_.setText(getResources().getString(R.string.kiosk_pin_req));
            error_msg_.setVisibility(View.VISIBLE);
            return false;
        }


        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public void onResponse(final String serverResponse, int requestCode, HashMap<String, String> returnParams) {
        // Dismisses and discards the loader dialog with id 22 built by onCreateDialog, whatever
        // the response turned out to be.
        removeDialog(22);
        GlobalMethod.hideSoftKeyboard(this);
        if (requestCode == 5018) {
            try {

                // The handling is posted to the UI thread because it touches views and finishes
                // the activity.
                new Thread() {
                    public void run() {

                        runOnUiThread(new Runnable() {
                            public void run() {

                                try {

                                    if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                                        error_msg_.setVisibility(View.GONE);
                                        JSONObject jsonObject = new JSONObject(serverResponse);
                                        // Only status ok returns a result. Any other status shows
                                        // the server message if one is present, and otherwise
                                        // nothing visible happens.
                                        if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                            Intent intent = new Intent();
                                            intent.putExtra("response_json",jsonObject.toString());
                                            setResult(RESULT_OK, intent);
                                            finishAfterTransition();
                                        } else if (jsonObject.has("message")) {
                                            error_msg_.setVisibility(View.VISIBLE);
                                            error_msg_.setText(jsonObject.getString("message"));
                                        }
                                    }

                                } catch (Exception e) {
                                    // A reply that can't be parsed closes the screen, so unless a
                                    // result was already set, the caller sees the default
                                    // RESULT_CANCELED.
                                    finishAfterTransition();
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }.start();

            } catch (Exception e) {

                e.printStackTrace();
            }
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
    protected void onDestroy() {
        try {
            // Puts the parental pin under "pin" in the saved login-details JSON each time the
            // screen is destroyed. If those details can't be parsed, the write is skipped.
            JSONObject jsonObject = new JSONObject(UserPreferences.getUserLoginDetails(this));
            jsonObject.put("pin", UserPreferences.getUserParentalPin(this));
            UserPreferences.setUserLoginDetails(this, jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case 22:

                // Builds a non-cancelable loader with a transparent background for id 22, while
                // any other id gets no dialog.
                dialog = ProgressDialog.show(this, null, null);
                dialog.setContentView(R.layout.loader);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setCancelable(false);
                return dialog;

            default:
                break;

        }
        return null;
    }
}
