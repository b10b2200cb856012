/*
 * Runs a PIN-reset screen. On creation it builds a request map from stored centralized user info,
 * asks the server for a temporary PIN, and starts a 60-second resend cooldown; the user then types
 * the temporary code and a new PIN. Each server reply reaches onQuaveNoResponse, tagged with the
 * request code that started it. A successful update chains a token login, whose reply stores the
 * returned PIN in preferences and finishes the activity with that reply as its result. The params
 * map builds up fields across all three calls, and every subscription is held in the
 * CompositeDisposable until onDestroy clears it.
 */
package com.seldedor.poptv.presentation.menu;

import QuaveNo.Repository.SSORepository;
import QuaveNo.Repository.SSORepositoryImpl;
import QuaveNo.RestApiCalls;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class ForgotPinActivity extends Activity implements View.OnClickListener {
    /**
     * Reset to empty, then filled from the otp field of each successful forgot-PIN reply, and
     * later overwritten by the pin field of the login reply.
     */
    String getTemp_PIN = "";
    JSONObject json_centralized_userinfo = null;
    /**
     * Request body shared by every call on this screen; keys are never removed, so later requests
     * also carry play_service, otp and new_pin once those have been put.
     */
    HashMap<String, String> params = new HashMap<>();
    @BindView(R.id.edtnewpin)
    PinEntryView edtnewpin;
    @BindView(R.id.old_pin_new_edtnewpin)
    PinEntryView old_pin_new_edtnewpin;
    @BindView(R.id.v_ok)
    TextView v_ok;
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    @BindView(R.id.close_dialogue2)
    TextView close_dialogue2;

    ProgressDialog dialog;
    @BindView(R.id.error_msg_)
    TextView error_msg_;

    @BindView(R.id.resend)
    TextView resend;

    @BindView(R.id.forgot_msg)
    TextView forgot_msg;
    @BindView(R.id.new_pinask)
    LinearLayout new_pinask;

    @BindView(R.id.lin_resend)
    LinearLayout lin_resend;
    Context context;
    SSORepository userRepository = null;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Cooldown length: 60 * 1000 = 60000 ms, ticking every 1000 ms, so the label counts down from
     * about 60 seconds.
     */
    long msSecond = 60*1000l;
    /**
     * The same timer instance is restarted after each forgot-PIN reply, so every request begins a
     * fresh cooldown during which resend is disabled.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(msSecond, 1000){
        @Override
        public void onTick(long millisUntilFinished) {
            resend.setPaintFlags(resend.getPaintFlags() & ~ Paint.UNDERLINE_TEXT_FLAG);
            resend.setTextColor(getResources().getColor(R.color.text_colour));
            // The resend string is reused with "OTP" replaced by "PIN", and its format placeholder
            // gets the whole seconds left, e.g. 42500 ms gives 42.
            resend.setText(String.format(POPTVApplication.getAppContext().getResources().getString(R.string.resend_otp_code).replace("OTP","PIN"), millisUntilFinished/1000));
            resend.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Underline and white colour mark the link as clickable again, and it is re-enabled.
            resend.setPaintFlags(resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            resend.setTextColor(getResources().getColor(R.color.white));
            resend.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.resend_otp_code).replace("OTP","PIN")));
            resend.setEnabled(true);
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Orientation and locale are applied before the layout is inflated.
            GlobalMethod.setOrientation(this);
            POPTVApplication.actviity=this;LocaleHelper.setLocale(POPTVApplication.actviity, UserPreferences.getSelectedLanguage(POPTVApplication.actviity));
            setContentView(R.layout.forgot_pin_layout);
            context = ForgotPinActivity.this;
            // The progress dialog is created and cancelled at once, so it exists for later show
            // and cancel calls without being visible yet.
            dialog = GlobalMethod.createProgressDialogue(this, true);
            dialog.cancel();
            // Binding must come before any use of the @BindView fields below; until then they are
            // null.
            ButterKnife.bind(this);

            v_ok.setOnClickListener(this);
            close_dialogue.setOnClickListener(this);
            close_dialogue.setOnClickListener(this);
            new_pinask.setVisibility(View.GONE);
            resend.setOnClickListener(this);
            // Resend stays disabled until the countdown started next reaches onFinish.
            resend.setEnabled(false);
            mCountDownTimer.start();
            // requireNonNull throws if the application instance is null, and the catch below then
            // skips the rest of this setup, including the PIN request.
            RestApiCalls restApiCallsInstance = Objects.requireNonNull(POPTVApplication.getInstance()).getRestApiCallsInstance();
            userRepository = new SSORepositoryImpl(ForgotPinActivity.this, restApiCallsInstance);
            forgot_msg.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_pin)));
            close_dialogue.setTypeface(GlobalMethod.fontawesome(this));
            // close_dialogue2 is bound optionally and can be null when the layout lacks it, hence
            // the check.
            if (close_dialogue2!=null) {
                close_dialogue2.setTypeface(GlobalMethod.fontawesome(this));
                close_dialogue2.setOnClickListener(this);
            }

            // The stored user info must parse as a JSON object; a parse failure lands in the catch
            // below and skips the request.
            String tempuserinfo=POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getCentralizedUserInfo("CENTRALIZED_LOGGED_INFO");
            json_centralized_userinfo=new JSONObject(tempuserinfo);

            params.put("version", ""+GlobalMethod.appp_name_version(this));
            // user_id and email are added only when present and non-empty, so the request may
            // carry either, both or neither.
            if (json_centralized_userinfo.has("user_id") && !TextUtils.isEmpty(json_centralized_userinfo.getString("user_id"))) {
                params.put("user_id", json_centralized_userinfo.getString("user_id"));
            }
            if (json_centralized_userinfo.has("email") && !TextUtils.isEmpty(json_centralized_userinfo.getString("email"))) {
                params.put("email", json_centralized_userinfo.getString("email"));
            }

            params.put("project_id", POPTVApplication.PROJECT_ID);

            new_pinask.setVisibility(View.VISIBLE);
            old_pin_new_edtnewpin.setFocusable(true);
            old_pin_new_edtnewpin.requestFocus();
            // Once the temporary code reaches exactly 4 characters, any error text is hidden and
            // focus moves to the new-PIN field.
            old_pin_new_edtnewpin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() == 4) {
                        error_msg_.setVisibility(View.GONE);
                        new_pinask.setVisibility(View.VISIBLE);
                        edtnewpin.setFocusable(true);
                        edtnewpin.requestFocus();
                    }
                }
            });
            old_pin_new_edtnewpin.getChildAt(0).setFocusable(true);

            // The temporary PIN is requested automatically on opening, using the params assembled
            // above.
            reQuestTempPin();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the setup above threw.
        setCloseButtonPosition();
    }

    /**
     * With a network it shows the progress dialog and sends the forgot-PIN request. Without one it
     * only reveals the error label, keeping whatever text it already had.
     */
    public void reQuestTempPin(){

        if(GlobalMethod.checkNetwork()) {
            error_msg_.setVisibility(View.GONE);
            dialog.show();
            // play_service is added at request time and stays in params for the later update and
            // login calls.
            params.put("play_service", AnalyticsHelper.getPlayService());
            mCompositeDisposable.add(userRepository.forgotPin(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> onQuaveNoResponse(object,5019,params), throwable -> {
                        throwable.printStackTrace();
                        dialog.cancel();
                    })
            );
        }else{
            error_msg_.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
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
        super.onDestroy();
        // Clearing disposes pending requests, so their callbacks do not run after destruction.
        mCompositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled; the screen is left via the close buttons.
    }

    @Override
    public void onClick(View v) {
        // Both close buttons share one branch.
        switch (v.getId()) {
            case R.id.close_dialogue2:
            case R.id.close_dialogue:
                hidKeyboard();
                // When launched with request=confirm_pin, the caller gets RESULT_OK with
                // action=cancel; otherwise the activity finishes without setting a result.
                if(getIntent()!=null && getIntent().hasExtra("request") && getIntent().getStringExtra("request").equalsIgnoreCase("confirm_pin")){
                    Intent intent= new Intent();
                    intent.putExtra("action","cancel");
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.resend:
                reQuestTempPin();
                break;
            case R.id.v_ok:
                try {
                    // When offline, an alert is shown instead of submitting.
                    if (GlobalMethod.isNetworkAvailable(POPTVApplication.getAppContext())) {
                        if (Validation()) {
                            GlobalMethod.hideSoftKeyboard(this);
                            // The temporary code is sent under otp and the new PIN under new_pin,
                            // replacing the values from any earlier submit.
                            params.put("otp", old_pin_new_edtnewpin.getText().toString());
                            params.put("new_pin", edtnewpin.getText().toString());
                            dialog.show(); 
                            mCompositeDisposable.add(userRepository.updatePin(params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object -> onQuaveNoResponse(object,5012,params), throwable -> {
                                    throwable.printStackTrace();
                                    dialog.cancel();
                                })
                            );

                        }
                    } else {
                        POPTVApplication.Companion.getInstance().showAlertFinishActivity(this, getResources().getString(R.string.ntw_error),
                                getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks only that both fields are non-blank after trimming, the temporary code first, then
     * the new PIN. It shows the message for the first failure and returns false.
     */
    private boolean Validation() {
        error_msg_.setVisibility(View.GONE);
        if (TextUtils.isEmpty(old_pin_new_edtnewpin.getText().toString().trim())) {
            error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_temp_rec_pin));
            error_msg_.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(edtnewpin.getText().toString().trim())) {
            error_msg_.setText(POPTVApplication.getAppContext().getResources().getString(R.string.enter_new_pin));
            error_msg_.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Dispatches replies by request code: 5019 for the temporary-PIN request, 5012 for the PIN
     * update, and 1104 for the follow-up token login. Any other code does nothing beyond the log
     * line.
     */
    public void onQuaveNoResponse(final JSONObject jsonObject, int requestCode, HashMap<String, String> http_params){
        GlobalMethod.write("PARAMS: "+requestCode);
        if(5019==requestCode){
            try {
                // runOnUiThread runs the block at once when already on the main thread, which the
                // observeOn in the callers arranges.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.cancel();
                            if(jsonObject!=null){
                                error_msg_.setVisibility(View.GONE);
                                // status is compared to ok ignoring case. A reply without that
                                // status but with a message shows it inline; one with neither only
                                // hides the error.
                                if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                    getTemp_PIN = "";
                                    if (jsonObject.has("otp")){
                                        getTemp_PIN =jsonObject.getString("otp");
                                    }
                                    GlobalMethod.showCustomToastInCenter(ForgotPinActivity.this, getResources().getString(R.string.requested_pin), jsonObject.getString("message"), null);
                                } else if (jsonObject.has("message")) {
                                    error_msg_.setVisibility(View.VISIBLE);
                                    error_msg_.setText(jsonObject.getString("message"));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        } finally {
                            // The finally restarts the cooldown after every processed reply,
                            // including a failed status or a parse exception.
                            mCountDownTimer.start();
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        if(5012==requestCode){
            try {
                hidKeyboard();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.cancel();
                            if(jsonObject!=null){
                                error_msg_.setVisibility(View.GONE);
                                if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                    // On success it logs in with the same params, now holding otp
                                    // and new_pin, and routes the reply with code 1104; the
                                    // success toast shows while that call is in flight.
                                    mCompositeDisposable.add(userRepository.userLoginWithToken(params)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object -> onQuaveNoResponse(object,1104,params), throwable -> {
                                                throwable.printStackTrace();
                                                dialog.cancel();
                                            })
                                    );
                                    GlobalMethod.showCustomToastInCenter(ForgotPinActivity.this, getResources().getString(R.string.success), jsonObject.getString("message"), null);
                                } else if (jsonObject.has("message")) {
                                    error_msg_.setVisibility(View.VISIBLE);
                                    error_msg_.setText(jsonObject.getString("message"));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        if(1104==requestCode){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.cancel();
                        // The pin from the login reply, when present, is saved as the user's
                        // parental PIN.
                        if (jsonObject.has("pin")) {
                            getTemp_PIN = jsonObject.getString("pin");
                            UserPreferences.setUserParentalPin(ForgotPinActivity.this, getTemp_PIN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }finally {
                        // The finally always returns RESULT_OK with the whole login reply as the
                        // action extra, whether or not a pin was found.
                        Intent intent= new Intent();
                        intent.putExtra("action",jsonObject.toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

    }
	
    /**
     * Hides the soft keyboard for the windows of both PIN fields; it relies on context, which is
     * set in onCreate.
     */
    public void hidKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtnewpin.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(old_pin_new_edtnewpin.getWindowToken(), 0);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only large screens reposition the close button when the configuration changes.
        if (GlobalMethod.getisLarge(this)) {
            setCloseButtonPosition();
        }
    }

    /**
     * On large screens, landscape shows close_dialogue2 and portrait shows close_dialogue; on
     * other screens the layout's own visibility is left as it is.
     */
    private void setCloseButtonPosition() {

        if (GlobalMethod.getisLarge(this)) {

            int rotation = GlobalMethod.getOrientation(this);
            if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                close_dialogue2.setVisibility(View.VISIBLE);
                close_dialogue.setVisibility(View.INVISIBLE);
            } else {
                close_dialogue.setVisibility(View.VISIBLE);
                close_dialogue2.setVisibility(View.GONE);
            }
        }
    }

}
