/*
 * Lets the user enter a PIN they received, send it with the chosen subscription through a
 * "telcopayment" request (code 1121), and ask for a new PIN through a "requestpin" request (code
 * 5016) once a sixty-second countdown has ended. onCreate fills the shared params map with the OS
 * type, the app version and the subscription id from the intent, and both requests send that same
 * map. Every server reply comes back through onResponse, which switches on the request code and
 * runs its UI work with runOnUiThread. A successful payment refreshes the user information and
 * shows an alert that finishes the activity; other results show warnings.
 */
package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.UserInfoViewModel;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

/**
 * Enter otp_pin sent to the user
 */
public class SmartPinActivity extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    /**
     * ButterKnife.bind in onCreate fills these view fields through SmartPinActivity_ViewBinding,
     * so they stay null until that call; every id must exist in enter_received_pin or binding
     * throws.
     */
    @BindView(R.id.ok_action)
    TextView otp_verify;
    @BindView(R.id.verification_messasge)
    TextView verification_messasge;
    @BindView(R.id.new_pin_details)
    LinearLayout new_pin_details;
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    @BindView(R.id.verification_code)
    EditText verification_code;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.resend)
    TextView resend;
    JSONObject json_userinfo = null;
    Context context;
    ProgressDialog dialog;
    /**
     * Starts as "Smart" but onCreate overwrites it with the "subscription_plan" extra, which is
     * null if the intent lacks it; it is only sent as the analytics "section".
     */
    String ClickPaymentMethodName = "Smart";
    /**
     * Request parameters shared by both requests: onCreate adds ostype, version and
     * subscription_id, and the OK action adds "pin", so a later resend also carries the last PIN
     * entered.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    /**
     * User information view model
     */
    private UserInfoViewModel mUserInfoViewModel = KoinJavaComponent.<UserInfoViewModel>inject(UserInfoViewModel.class).getValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GlobalMethod.setOrientation(this);
            setContentView(R.layout.enter_received_pin);
            context = this;

            // The dialog is created and cancelled at once so it exists hidden; the OK action shows
            // it and onResponse cancels it.
            dialog = GlobalMethod.createProgressDialogue(SmartPinActivity.this, false);
            dialog.cancel();

            // Must come before any use of the view fields below, which are null until binding.
            ButterKnife.bind(this);
            otp_verify.setOnClickListener(this);
            otp_verify.setText(getResources().getString(R.string.ok));
            resend.setOnClickListener(this);
            // Kept disabled here and on every countdown tick; only the timer's onFinish enables
            // it.
            resend.setEnabled(false);
            resend.setText(Html.fromHtml(getResources().getString(R.string.resend_otp_code)));
            verification_messasge.setOnClickListener(this);
            close_dialogue.setTypeface(GlobalMethod.fontawesome(this));
            close_dialogue.setOnClickListener(this);


            // If the stored login details are not valid JSON this throws, and the catch skips the
            // rest of the setup, so params may then lack its keys.
            json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(this));
            verification_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
            verification_code.setFocusable(true);
            verification_code.setSelection(0);
            verification_code.requestFocus();

            error_message.setVisibility(View.VISIBLE);
            ClickPaymentMethodName = getIntent().getStringExtra("subscription_plan");

            params.put("ostype", "android");
            // Concatenating with "" turns the version value into a String for the map.
            params.put("version", "" + GlobalMethod.appp_name_version(POPTVApplication.getAppContext()));
            params.put("subscription_id", getIntent().getStringExtra("subscription_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the countdown starts even when setup failed.
        mCountDownTimer.start();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Resend code timer: one minute, ticking every second
     */
    long msSecond = 60000;
    /**
     * Sixty seconds in one-second steps; onTick shows the seconds left, and onFinish turns the
     * resend label back into an enabled, underlined link.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(msSecond, 1000) {
        public void onTick(long millisUntilFinished) {

            // Clears the underline bit with AND NOT; onFinish sets it again with OR.
            resend.setPaintFlags(resend.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            resend.setTextColor(getResources().getColor(R.color.text_colour));
            // Adding a String turns the Spanned into plain text; whole seconds come from integer
            // division, so 42500 ms shows "(42)".
            resend.setText(Html.fromHtml(getResources().getString(R.string.resend_pin_code)) + "...(" + millisUntilFinished / 1000 + ")");

            resend.setEnabled(false);

        }

        public void onFinish() {

            resend.setPaintFlags(resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            resend.setTextColor(getResources().getColor(R.color.white));
            resend.setText(Html.fromHtml(getResources().getString(R.string.resend_pin_code)));
            resend.setEnabled(true);

        }
    };

    /**
     * Sends "requestpin" with code 5016, passing params as both the request and the returned
     * parameters; the reply is handled by the 5016 case of onResponse.
     */
    public void initRequest() {
        try {
            NetworkClassHandler mNetworkClassHandler = new NetworkClassHandler();
            mNetworkClassHandler.onRequest(this, 5016, "requestpin", params, params);

        } catch (Exception m) {
            m.printStackTrace();
        }

    }

    int counter = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialogue:
                try {
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.resend:
                // Disabled at once to block repeat taps; the finally block enables it again after
                // 1000 ms whatever the outcome, and the next countdown tick disables it again.
                resend.setEnabled(false);
                try {
                    if (GlobalMethod.checkNetwork())
                    {
                        initRequest();

                    } else {
                        POPTVApplication.Companion.getInstance().showAlert(SmartPinActivity.this,getResources().getString(R.string.ntw_error),getResources().getString(R.string.ntw_error_msg),R.drawable.no_wifi_icon);
                    }

                } catch (Exception throwable) {
                    throwable.printStackTrace();
                } finally {
                    resend.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            resend.setEnabled(true);
                        }
                    }, 1000);
                }
                break;
            case R.id.ok_action:

                try {
                    json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(this));
                    // Only non-blank, trimmed input is sent; blank input shows the pin_code
                    // message instead.
                    if (verification_code != null && verification_code.getText().toString().trim().length() > 0) {
                        if (GlobalMethod.checkNetwork()) {
                            params.put("pin", verification_code.getText().toString().trim());
                            dialog.show();
                            NetworkClassHandler mNetworkClassHandler = new NetworkClassHandler();
                            // No returned parameters are passed for the payment request.
                            mNetworkClassHandler.onRequest(this, 1121, "telcopayment", params, (HashMap<String, String>) null);
                        } else {
                            error_message.setVisibility(View.VISIBLE);
                            error_message.setText(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg));
                        }
                    } else {

                        error_message.setVisibility(View.VISIBLE);
                        error_message.setText(POPTVApplication.getAppContext().getResources().getString(R.string.pin_code));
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
    public void onResponse(String serverResponse, int requestcode, HashMap<String, String> returnParams) {
        // Cancelled on every reply, including 5016 replies, for which the dialog was never shown.
        dialog.cancel();
        GlobalMethod.write("SMART: " + serverResponse);
        // A null reply or one containing "Unsatisfiable Request" shows a timeout alert that
        // finishes the activity; the switch below still runs, but each case skips a null reply.
        if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    POPTVApplication.Companion.getInstance().showAlertFinishActivity(SmartPinActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.request_timeout), -1);
                }
            });
        }
        switch (requestcode) {
            case 1121:
                GlobalMethod.hideSoftKeyboard(this);
                if (serverResponse != null) {
                    try {
                        // Parsed before posting, so a reply that is not JSON is caught below and
                        // nothing is shown.
                        final JSONObject json = new JSONObject(serverResponse);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    verification_code.setText("");

                                    // This local Bundle shadows the params field and carries only
                                    // the analytics event data.
                                    Bundle params = new Bundle();
                                    params.putString("section", ClickPaymentMethodName);
                                    params.putString("event_date_time", GlobalMethod.getAPIDate());
                                    params.putString("item_id", "");
                                    params.putString("OwnerID", "");
                                    // Status is compared to "ok" ignoring case; a reply with no
                                    // "status" throws here, is caught, and shows nothing.
                                    if ("ok".equalsIgnoreCase(json.getString("status"))) {
                                        params.putString("content", json.getString("message"));
                                        params.putString("content_type", "success");
                                        POPTVApplication.Companion.getInstance().trackEvent("payment", params);

                                        mUserInfoViewModel.refreshUserInformations(mUserInfoViewModel);
                                        // Certain brand words in the server message are replaced
                                        // before it is shown, in both capitalised and upper-case
                                        // forms.
                                        POPTVApplication.Companion.getInstance().showAlertFinishActivity(SmartPinActivity.this, getResources().getString(R.string.header_suucccess), json.getString("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV"), R.drawable.success);
                                    } else {
                                        // A failed reply without a "message" shows nothing and
                                        // tracks no event.
                                        if (json.has("message")) {

                                            params.putString("content", json.getString("message"));
                                            params.putString("content_type", "failed");
                                            POPTVApplication.Companion.getInstance().trackEvent("payment", params);

                                            POPTVApplication.Companion.getInstance().showAlert(SmartPinActivity.this, getResources().getString(R.string.warning), json.getString("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV"), R.drawable.warning);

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
                break;
            case 5016:
                if (serverResponse != null) {
                    try {
                        final JSONObject json = new JSONObject(serverResponse);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Restarted for every parsed reply, before its status is
                                    // checked, so resend stays locked for another sixty seconds.
                                    mCountDownTimer.start();
                                    // A missing or non-ok status shows an alert that finishes the
                                    // activity, using the server message if present or a generic
                                    // error text.
                                    if (!(json.has("status") && "ok".equalsIgnoreCase(json.getString("status")))) {
                                        GlobalMethod.hideSoftKeyboard(SmartPinActivity.this);
                                        POPTVApplication.Companion.getInstance().showAlertFinishActivity(SmartPinActivity.this, getResources().getString(R.string.warning), json.has("message") ? json.getString("message").replace("Tapow", "Poptv").replace("TAPOW", "POPTV") : getResources().getString(R.string.some_error_occuered), R.drawable.warning);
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
                break;
        }
    }
}
