/*
 * Lets a signed-in user change their password by typing the old password, a new one and a
 * confirmation, then sending them to the server through SSORepository. onCreate binds the views
 * and wires two submit paths, the OK button and the keyboard action on the confirm field; both run
 * Validation, check the network and subscribe to changPassword. Each reply goes to
 * onQuaveNoResponse, which closes the screen with a success result or shows the server message. A
 * shared TextWatcher brings back the password-visibility toggle that Validation hides on a field
 * in error, and checkCrossButtonPosition chooses which close arrow to show on large screens.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.login.ForgotPassword;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.edtChOld)
    EditText edtChOld;
    @BindView(R.id.edtChNew)
    EditText edtChNew;
    @BindView(R.id.edtConfirm)
    EditText edtConfirm;
    @BindView(R.id.ok_action)
    TextView ok_action;
    @BindView(R.id.forgot_password)
    TextView forgot_password;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.password)
    TextInputLayout password;
    @BindView(R.id.password1)
    TextInputLayout password1;
    @BindView(R.id.password2)
    TextInputLayout password2;

    @Nullable
    @BindView(R.id.arrow2)
    TextView arrow2;


    /**
     * Created in onCreate and cancelled at once; no code here ever shows it, it is only cancelled
     * again.
     */
    ProgressDialog dialog;
    /**
     * Set to this activity in onCreate and read by Validation to apply the chosen language.
     */
    Context context;
    /**
     * Stays null until onCreate builds it from the application's shared RestApiCalls instance.
     */
    SSORepository userRepository = null;
    /**
     * Holds every change-password subscription, so onDestroy can dispose of them all before
     * replies reach views that are gone.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // The setup steps sit in one try, so an exception partway leaves the later listeners
            // unregistered; checkCrossButtonPosition still runs after the catch.
            GlobalMethod.setOrientation(this);
            setContentView(R.layout.changepassword_layout);
            context = this;
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this));

            RestApiCalls restApiCalls = POPTVApplication.getInstance().getRestApiCallsInstance();
            userRepository  = new SSORepositoryImpl(this,restApiCalls);

            dialog = GlobalMethod.createProgressDialogue(this,true);
            dialog.cancel();

            ButterKnife.bind(this);
            ok_action.setOnClickListener(this);
            forgot_password.setVisibility(View.VISIBLE);
            forgot_password.setOnClickListener(this);
            // The string resource is parsed as HTML, so the link text can carry markup.
            forgot_password.setText(Html.fromHtml(POPTVApplication.getAppContext().getResources().getString(R.string.forgot_password)));
            ok_action.setVisibility(View.VISIBLE);
            // arrow2 is marked @Nullable, so it is wired only when the current layout has it.
            if (arrow2!=null){
                arrow2.setOnClickListener(this);
                arrow2.setTypeface(GlobalMethod.fontawesome(this));}
            arrow.setOnClickListener(this);
            arrow.setTypeface(GlobalMethod.fontawesome(this));

            edtConfirm.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edtConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    // Done, Go and Next all submit, so the form can be sent from the keyboard on
                    // the last field without the OK button; the action is consumed by returning
                    // true.
                    if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_ACTION_NEXT) {
                        try {
                            if (Validation()) {

                                if (GlobalMethod.checkNetwork()) {
                                    if (dialog != null) dialog.cancel();

                                    GlobalMethod.hideSoftKeyboard(ChangePasswordActivity.this);
                                    HashMap<String, String> params = new HashMap<>();
                                    // The passwords are sent as typed, untrimmed, while Validation
                                    // checks the trimmed text, so spaces at either end pass
                                    // validation and still reach the server.
                                    params.put("old_password", edtChOld.getText().toString());
                                    params.put("new_password", edtChNew.getText().toString());
                                    params.put("project_id", POPTVApplication.PROJECT_ID);
                                    params.put("version", "" + GlobalMethod.appp_name_version(ChangePasswordActivity.this));
                                    // The call runs on an io thread and the result is delivered on
                                    // the main thread; errors are only printed, so a failed
                                    // request shows nothing to the user.
                                    mCompositeDisposable.add (userRepository.changPassword(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> {

                                        // 5012 is the request code onQuaveNoResponse checks before
                                        // it handles a reply.
                                        onQuaveNoResponse(jsonObject,5012, params);
                                    }, Throwable::printStackTrace));

                                } else {
                                    POPTVApplication.getInstance().showAlert(ChangePasswordActivity.this, getApplication().getApplicationContext().getResources().getString(R.string.ntw_error), getApplication().getApplicationContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });
            password.setEndIconDrawable(R.drawable.icon_selector);
            password1.setEndIconDrawable(R.drawable.icon_selector);
            password2.setEndIconDrawable(R.drawable.icon_selector);
            // One watcher serves all three fields; it uses focus to tell which field changed.
            edtChOld.addTextChangedListener(mTextWatcher);
            edtChNew.addTextChangedListener(mTextWatcher);
            edtConfirm.addTextChangedListener(mTextWatcher);
        } catch(Exception e){
            e.printStackTrace();
        }
        // Runs even if setup above threw, so the arrow choice is still made.
        checkCrossButtonPosition();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // clear disposes pending subscriptions, so a reply that arrives after the screen is gone
        // is dropped rather than touching its views.
        mCompositeDisposable.clear();
    }

    @Override
    public void onClick(View v) {
        // Only arrow, arrow2, forgot_password and ok_action are given this listener here; the
        // close_dialogue and cancel_action cases fire only if those views are wired to it
        // elsewhere.
        switch (v.getId()) {

            case R.id.arrow:
            case R.id.arrow2:
            case R.id.close_dialogue:
                finishAfterTransition();
                break;
            case R.id.cancel_action:
                finishAfterTransition();
                break;
            case R.id.forgot_password:
                // The forgot-password screen gets the same project_id and version values as the
                // change request.
                HashMap<String, String> dataPost = new HashMap<>();
                dataPost.put("project_id", POPTVApplication.PROJECT_ID);
                dataPost.put("version", "" + GlobalMethod.appp_name_version(this));
                GlobalMethod.DisplayActivity(this, ForgotPassword.class, dataPost, false);
                break;

            // Same steps as the keyboard path in onCreate: validate, check the network, then
            // subscribe; any change here should be made in both places.
            case R.id.ok_action:
                try {
                    if (Validation()) {

                        if (GlobalMethod.checkNetwork()) {
                            if (dialog != null) dialog.cancel();

                            GlobalMethod.hideSoftKeyboard(ChangePasswordActivity.this);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("old_password", edtChOld.getText().toString());
                            params.put("new_password", edtChNew.getText().toString());
                            params.put("project_id", POPTVApplication.PROJECT_ID);
                            params.put("version", "" + GlobalMethod.appp_name_version(this));
                            mCompositeDisposable.add (userRepository.changPassword(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> {

                                onQuaveNoResponse(jsonObject,5012, params);
                            }, Throwable::printStackTrace));
                        } else {
                            POPTVApplication.getInstance().showAlert(this, getApplication().getApplicationContext().getResources().getString(R.string.ntw_error), getApplication().getApplicationContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and the
     * focus. Old password empty, then new empty, then new shorter than 6, then confirm empty, then
     * new not equal to confirm. For example a new password of "abc12 " trims to 5 characters and
     * fails the length check before the confirm field is read.
     */
    private boolean Validation() {

        Context context = this.context;
        // Applied again here so the error strings below come from the user's chosen language.
        LocaleHelper.setLocale(context, UserPreferences.getSelectedLanguage(context));
        // Errors from an earlier attempt are cleared first, so only the field that fails now shows
        // one.
        edtChOld.setError(null);
        edtChNew.setError(null);
        edtConfirm.setError(null);
        if (TextUtils.isEmpty(edtChOld.getText().toString().trim())) {
            // The end icon is removed so it does not overlap the error; the TextWatcher restores
            // the toggle once the user types in that field.
            password.setEndIconMode(TextInputLayout.END_ICON_NONE);
            edtChOld.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_old_password));
            GlobalMethod.setFoucseState(edtChOld);

            return false;

        } else if ((TextUtils.isEmpty(edtChNew.getText().toString().trim()))) {
            password1.setEndIconMode(TextInputLayout.END_ICON_NONE);
            edtChNew.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_new_password));
            GlobalMethod.setFoucseState(edtChNew);
            return false;


        } else if ((edtChNew.getText().toString().trim()).length() < 6) {
            password1.setEndIconMode(TextInputLayout.END_ICON_NONE);
            String message  = getResources().getString(R.string.password_length_check);
            edtChNew.setError(message);
            GlobalMethod.setFoucseState(edtChNew);
            return false;


        } else if ((TextUtils.isEmpty(edtConfirm.getText().toString().trim()))) {
            password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
            edtConfirm.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_confirmtpassword));
            GlobalMethod.setFoucseState(edtConfirm);
            return false;
        } else if (!(edtChNew.getText().toString().trim()).equals((edtConfirm.getText().toString().trim()))) {
            password2.setEndIconMode(TextInputLayout.END_ICON_NONE);
            edtConfirm.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_not_match));
            GlobalMethod.setFoucseState(edtConfirm);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Both callers pass 5012 and the params they sent; returnParams is not read here. A null reply
     * or any other request code only cancels the dialog.
     */
    public void onQuaveNoResponse(final JSONObject jsonObject, int requestCode, HashMap<String, String> returnParams) {

        GlobalMethod.hideSoftKeyboard(this);
        if (requestCode == 5012 && jsonObject != null) {

            try {

                // The subscription already delivers on the main thread, so runOnUiThread runs this
                // block at once rather than queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // Success needs a "code" field equal to "200", compared without case;
                            // any other reply that has a "message" is shown in an alert, and a
                            // reply with neither is ignored.
                            if (jsonObject.has("code") && jsonObject.getString("code").equalsIgnoreCase("200")) {
                                // The fields are cleared before the result is built, so a missing
                                // "message" on a 200 reply throws after they are emptied and the
                                // screen stays open.
                                edtChNew.setText("");
                                edtConfirm.setText("");
                                edtChOld.setText("");
                                Intent intent = new Intent();
                                intent.putExtra("action", jsonObject.toString());
                                intent.putExtra("title", POPTVApplication.getAppContext().getResources().getString(R.string.success));
                                intent.putExtra("message", jsonObject.getString("message"));
                                // -1 is Activity.RESULT_OK; the caller gets the full reply as
                                // "action" plus a title and the server message.
                                setResult(-1, intent);
                                finishAfterTransition();
                            } else if (jsonObject.has("message")) {
                                POPTVApplication.getInstance().showAlert(ChangePasswordActivity.this, POPTVApplication.getAppContext().getResources().getString(R.string.alert), jsonObject.getString("message"), R.drawable.warning);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog.cancel();
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            // Only the focused field's layout is updated, and only when it has text and its end
            // icon is hidden, so typing does not reset a toggle the user is already using.
            if (s.length() > 0 && edtChOld.isFocused()) {
                if (!password.isEndIconVisible()) {
                    password.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    password.setEndIconDrawable(R.drawable.icon_selector);
                }
            } else if (s.length() > 0 && edtChNew.isFocused()) {
                if (!password1.isEndIconVisible()) {
                    password1.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    password1.setEndIconDrawable(R.drawable.icon_selector);
                }
            } else if (s.length() > 0 && edtConfirm.isFocused()) {
                if (!password2.isEndIconVisible()) {
                    password2.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    password2.setEndIconDrawable(R.drawable.icon_selector);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

    };

    /**
     * Handles Changes of orientation
     *
     * @param newConfig new value of configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        super.onConfigurationChanged(newConfig);
        // The arrow choice only changes on large screens, so other devices skip the check.
        if (GlobalMethod.getisLarge(this))
            checkCrossButtonPosition();

    }

    /**
     * Checks for tablet resolution <p>
     * to setVisibility of cross button
     */
    private void checkCrossButtonPosition(){
        // On large screens landscape shows arrow2 and hides arrow, and portrait does the reverse;
        // on other screens both keep their layout visibility.
        if (GlobalMethod.getisLarge(this)) {
            if ( GlobalMethod.getOrientation(this) ==  Configuration.ORIENTATION_LANDSCAPE) {
                arrow.setVisibility(View.GONE);
                arrow2.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.GONE);
            }
        }
    }





}
