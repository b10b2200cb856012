/*
 * Shows a contact form with name, e-mail-or-phone, subject and message fields, which is checked
 * and posted to the contactus endpoint, plus a shortcut that opens a messaging deep link. onCreate
 * binds the views, wires the clickable ones to onClick and prepares a progress dialog. onClick
 * sends the submit button through Validation and then PostData, which shows the dialog and fires a
 * request with code 2442. onResponse comes back through NetworkInterface, matches that code,
 * switches to the UI thread, clears the form on an ok status and dismisses the dialog.
 */
package com.seldedor.poptv.presentation.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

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

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ContactUs extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    @BindView(R.id.arrow)
    TextView arrow;
    /**
     * Exists only in some layouts and stays null elsewhere, so onCreate reads it only in the
     * large-screen landscape branch.
     */
    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.arrow_setting)
    TextView arrow_setting;
    @BindView(R.id.btnApply)
    TextView btnApply;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.editemail)
    EditText editemail;
    @BindView(R.id.emailSubject)
    EditText emailSubject;
    @BindView(R.id.editMessage)
    EditText editMessage;
    @BindView(R.id.fbApply)
    LinearLayout fbApply;
    @BindView(R.id.chaticon)
    ImageView chaticon;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Shown while the contact request is in flight and cancelled in onResponse; it is built in
     * onCreate, so it is non-null from then on.
     */
    ProgressDialog dialoge = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(this);
        setContentView(R.layout.activity_help);
        // Must come after setContentView, because the bindings look up the ids under the window's
        // decor view.
        ButterKnife.bind(this);
        btnApply.setOnClickListener(this);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setTypeface(GlobalMethod.fontawesome(this));
        arrow_setting.setOnClickListener(this);
        fbApply.setOnClickListener(this);
        arrow.setOnClickListener(this);
        arrow_setting.setText(POPTVApplication.getAppContext().getResources().getString(R.string.contact_us));
        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
        // Names root for a shared-element transition, which finishAfterTransition in onClick
        // reverses when the activity was opened with a matching name.
        ViewCompat.setTransitionName(root, "com.seldedor.view.animation.transitions");

        // On large screens in landscape the title moves to tvTitle and the label beside the back
        // arrow is emptied; in every other case that label carries the title.
        if (GlobalMethod.getisLarge(this) && GlobalMethod.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
            tvTitle.setText(getString(R.string.contact_us));
            arrow_setting.setText("");
        } else {
            arrow_setting.setText(POPTVApplication.getAppContext().getResources().getString(R.string.contact_us));
        }


        // Built up front and cancelled at once, so PostData only has to show it and onResponse
        // only has to cancel it.
        dialoge = GlobalMethod.createProgressDialogue(this, true);
        dialoge.cancel();

        // Any language other than en gets the tl artwork.
        if (UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()).equalsIgnoreCase("en")) {
            chaticon.setImageResource(R.drawable.chat_to_msg_en);
        } else {
            chaticon.setImageResource(R.drawable.chat_to_msg_tl);
        }
    }

    /**
     * Wraps the base context so that view inflation in this activity passes through ViewPump's
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Checks the name, then the contact field, then the message, and stops at the first failure
     * after setting its error and focus; the subject is never checked. The contact field passes as
     * a valid e-mail address or as an all-numeric string of 8 or more characters: '12345' gets the
     * mobile-number error, while '12345678' passes.
     */
    private boolean Validation() {
        edtName.setError(null);
        editMessage.setError(null);
        // Clears earlier errors so that only the field failing now shows one.
        editemail.setError(null);

        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            edtName.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_name));
            GlobalMethod.setFoucseState(edtName);
            return false;
        } else if (TextUtils.isEmpty(editemail.getText().toString().trim())) {
            editemail.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_error_email));
            GlobalMethod.setFoucseState(editemail);
            return false;
        } else if (!GlobalMethod.isNumeric(editemail.getText().toString().trim()) && !GlobalMethod.isEmailValid(editemail.getText().toString())) {
            edtName.setError(null);
            editMessage.setError(null);

            editemail.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_validemail));
            GlobalMethod.setFoucseState(editemail);
            return false;
        } else if (GlobalMethod.isNumeric(editemail.getText().toString().trim()) && editemail.getText().toString().trim().length() < 8) {
            edtName.setError(null);
            editMessage.setError(null);
            editemail.setError(POPTVApplication.getAppContext().getResources().getString(R.string.enter_mobilenumber));
            GlobalMethod.setFoucseState(editemail);
            return false;
        } else if (TextUtils.isEmpty(editMessage.getText().toString().trim())) {
            editMessage.setError(POPTVApplication.getAppContext().getResources().getString(R.string.type_message));
            GlobalMethod.setFoucseState(editMessage);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(final View v) {

        v.setEnabled(false);

        switch (v.getId()) {
            case R.id.arrow:
                finishAfterTransition();
                break;
            case R.id.btnApply:
                if (Validation()) {
                    PostData();
                }
                break;
            case R.id.fbApply:
                // Tries the messaging deep link first and falls back to a store page if
                // startActivity throws, for example when no installed app handles the link; both
                // launches clear the target task and start it fresh.
                if (GlobalMethod.isNetworkAvailable(ContactUs.this)) {
                    String fbMessengerUrl = "fb://messaging/000000000000000";
                    Uri uri = Uri.parse(fbMessengerUrl);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    catch (Exception e) {

                        e.printStackTrace();

                        // Messenger is not installed: open its store page instead
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(this, POPTVApplication.
                                    getAppContext().getResources().getString(R.string.ntw_error),
                            POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }

                break;
        }


        // Runs after 1000 ms on the view's handler and ends the pause set at the top of onClick.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the form only when a network is available; otherwise it shows the no-network alert and
     * leaves the fields as they are.
     */
    public void PostData() {
        if (GlobalMethod.isNetworkAvailable(ContactUs.this)) {
            HashMap<String, String> params = new HashMap<>();
            // Appending an empty string turns the returned values into strings for the parameter
            // map.
            params.put("version", GlobalMethod.appp_name_version(ContactUs.this) + "");
            params.put("user_id", UserPreferences.getUserLogin(this) + "");
            params.put("name", edtName.getText().toString());
            // The same field accepts either an e-mail address or a phone number
            params.put("email", editemail.getText().toString());
            params.put("phone", editemail.getText().toString());
            params.put("subject", emailSubject.getText().toString());
            params.put("message", editMessage.getText().toString());
            // Stays disabled until onResponse turns it back on; the dialog shown next is cancelled
            // there too.
            btnApply.setEnabled(false);
            dialoge.show();
            // onResponse recognises this reply by request code 2442.
            new NetworkClassHandler().onRequest(ContactUs.this, 2442, "contactus", params, null);

        } else {
            POPTVApplication.Companion.getInstance().showAlert(ContactUs.this, POPTVApplication.
                            getAppContext().getResources().getString(R.string.ntw_error),
                    POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

        }
    }

    @Override
    public void onResponse(final String responsed, int requestCode, HashMap<String, String> returnParams) {
        // Replies to any other request code are ignored.
        if (2442 == (requestCode)) {
            // The handler updates views, so the work is posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        btnApply.setEnabled(true);
                        // A reply that is null or lacks the text status is skipped with no alert,
                        // but the button and dialog are still reset.
                        if (responsed != null && responsed.contains("status")) {
                            JSONObject jsonObject = new JSONObject(responsed);
                            GlobalMethod.hideSoftKeyboard(ContactUs.this);
                            // On ok the form is emptied and the server's message appears in a
                            // success alert.
                            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                                edtName.setText("");
                                editemail.setText("");
                                emailSubject.setText("");
                                editMessage.setText("");
                                POPTVApplication.Companion.getInstance().showAlertFinishActivity(ContactUs.this, POPTVApplication.
                                        getAppContext().getResources().getString(R.string.success), jsonObject.getString("message"), R.drawable.success);

                            } else {
                                // Any other status shows the server's message as a warning; if the
                                // message key is missing, getString throws and the catch below
                                // handles it.
                                if (jsonObject.getString("message") != null) {
                                    POPTVApplication.Companion.getInstance().showAlert(ContactUs.this, getString(R.string.warning), jsonObject.getString("message"), R.drawable.warning);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every path, JSON errors included, so a matching reply always
                        // dismisses the progress dialog.
                        dialoge.cancel();
                    }
                }
            });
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
}
