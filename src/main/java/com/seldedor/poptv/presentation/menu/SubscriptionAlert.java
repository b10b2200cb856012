/*
 * Shows a dialog-style screen with a title, a message, an optional icon, a close button and a
 * confirm button, all filled in from the launching intent. The confirm button's label depends on
 * the JSON carried in the parcelable extra, and the int action extra decides whether confirming
 * opens the subscriptions screen or just cancels. When the subscriptions screen returns RESULT_OK,
 * the activity sends request code 0 through the application's requestToServer. Once onResponse
 * sees code 0, it sets RESULT_OK and closes. The action value is held in a static field, so it is
 * shared by every instance.
 */
package com.seldedor.poptv.presentation.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.BuildConfig;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.fragements.SubscriptionFragment;
import com.seldedor.poptv.network.GlobalMethod;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONObject;

public class SubscriptionAlert extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    /**
     * Intent extra key for the int action; a value of 1 makes the confirm button open
     * subscriptions, and a missing extra reads as -1.
     */
    public static final String ACTION = "ACTION";
    /**
     * Intent extra key for a drawable resource id shown in the icon; when it is absent, the value
     * read is -1 and the icon is hidden.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    @BindView(R.id.lblversion)
    TextView lblversion;
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    @BindView(R.id.net_msg)
    TextView net_msg;
    @BindView(R.id.ok_action)
    TextView ok_action;
    @BindView(R.id.icon)
    ImageView icon;
    /**
     * Intent extra keys for the title text, the message text and the parcelable that carries
     * selectedTitleJson.
     */
    public static final String title = "title";
    public static final String message = "message";
    public static final String titleInfo = "titleInfo";

    /**
     * Static, so the value written by the latest onCreate is seen by every instance; it is 1 until
     * onCreate first runs.
     */
    public static int getAction = 1;
    /**
     * Parsed from selectedTitleJson, and left null when that string is empty.
     */
    JSONObject jsons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception in setup, such as a missing extras bundle or bad JSON, is printed and
        // swallowed, leaving the screen open with only the views set before the failure.
        try {

            // FLAG_SECURE keeps the window out of screenshots and recents thumbnails, and only
            // when BuildConfig.sso_env is true.
            if (BuildConfig.sso_env) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }

            GlobalMethod.setDeviceTitleBar(this);
            GlobalMethod.setOrientation(this);
            setContentView(R.layout.alert_no_network_dialog);
            // Binding must follow setContentView, because views are looked up in the window's
            // decor view.
            ButterKnife.bind(this);

            close_dialogue.setVisibility(View.VISIBLE);
            close_dialogue.setOnClickListener(this);
            ok_action.setOnClickListener(this);

            close_dialogue.setTypeface(GlobalMethod.fontawesome(this));

            ParceableIntentClass parceablePackage = getIntent().getExtras().getParcelable(titleInfo);

            // Example: {"isTrial":"1"} gives the upgrade label, "0" or no isTrial key gives
            // continue, and an empty JSON string gives yes.
            if (!TextUtils.isEmpty(parceablePackage.selectedTitleJson)) {
                jsons = new JSONObject(parceablePackage.selectedTitleJson);
                if (jsons.has("isTrial") && jsons.getString("isTrial").equalsIgnoreCase("1")) {
                    ok_action.setText(POPTVApplication.getAppContext().getResources().getString(R.string.upgrade));
                } else {
                    ok_action.setText(POPTVApplication.getAppContext().getResources().getString(R.string.d_continue));
                }
            } else {
                ok_action.setText(POPTVApplication.getAppContext().getResources().getString(R.string.yes));
            }

            // Read after the labels are set; with no extra the value is -1, so confirm behaves
            // like close.
            getAction = getIntent().getIntExtra(ACTION, -1);
            lblversion.setText(getIntent().getStringExtra(title));
            net_msg.setText(getIntent().getStringExtra(message));


            int resourceID = getIntent().getIntExtra(RESOURCE_ID, -1);
            if(resourceID != -1){
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(resourceID);
            }
            else
                icon.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Carries no data; only the result code matters to the caller.
        Intent resultIntent = new Intent();

        switch (v.getId()) {
            case R.id.close_dialogue:
                // Close returns RESULT_CANCELED whatever the action value is.
                if (getAction == 1) {
                    setResult(RESULT_CANCELED, resultIntent);
                    finishAfterTransition();
                } else {
                    setResult(RESULT_CANCELED, resultIntent);
                    finishAfterTransition();
                }
                break;

            case R.id.ok_action:
                if (getAction == 1) {
                    // Request code 1102 is matched in onActivityResult; this alert stays open
                    // while the subscriptions screen runs.
                    SingleFragmentActivity.Companion.launchForResult(SubscriptionAlert.this, "Subscriptions", SubscriptionFragment.Companion.getFragment(), 1102);
                } else {
                    setResult(RESULT_CANCELED, resultIntent);
                    finishAfterTransition();
                }
                break;
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is applied again after every configuration change.
        GlobalMethod.setOrientation(this);

    }

    @Override
    public void onResponse(String serverResponse, int requestCodeCalled, HashMap<String, String> _params)
    {
        // Only request code 0, sent from onActivityResult, closes the alert; other codes are
        // ignored. Posting to the UI thread makes setResult and finish run on the main thread
        // whatever thread calls back.
        if (requestCodeCalled == 0) {
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent());
                finishAfterTransition();
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK for 1102 leaves the alert open for another try.
        if (1102 == requestCode) {
            if (resultCode == RESULT_OK) {
                // Passes this activity both as context and as the NetworkInterface, so the reply
                // reaches onResponse with code 0.
                POPTVApplication.Companion.getInstance().requestToServer(this, this, 0);
            }

        }
    }
}
