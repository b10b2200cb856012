/*
 * Shows one reward or referral voucher passed in as JSON and lets the user act on it. onCreate
 * parses the JSON from the launching intent into the json field, binds the views and calls
 * setDetails. setDetails picks either a referral layout (section "referral_earned") or a
 * kiosk-collection layout, which it fills through initPopulateList. A tap then either sends a
 * distributor claim, answered in onResponse under request code 5018, or opens
 * CollectionPinActivity for a kiosk, answered in onActivityResult under request code 1102. Both
 * paths report the server's status in an alert, and the json, section and giftImage fields written
 * by setDetails are read later by the click handlers.
 */
package com.seldedor.poptv.presentation.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.uiactivity.ImagePreview;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements NetworkInterface so NetworkClassHandler can deliver the claim reply to onResponse.
 */
public class UserRewardDetails extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    @BindView(R.id.arrow) TextView arrow;
    @BindView(R.id.voucher_image) ImageView voucher_image;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.redeem) TextView redeem;
    @BindView(R.id.l_voucher_image) LinearLayout l_voucher_image;
    @BindView(R.id.collect_center) TextView collect_center;
    @BindView(R.id.recy_v) LinearLayout recy_v;
    @BindView(R.id.viewmore) TextView viewmore;
    @BindView(R.id.view_line) View view_line;
    ProgressDialog dialog;
    UniversalImageDownloader mUniversalImageDownloader=null;
    /**
     * Value of the JSON "section" key, or empty when the key is absent; onClick compares it to
     * decide whether a redeem tap sends a claim.
     */
    String section=null;
    /**
     * Reward data parsed once in onCreate; it stays null if parsing fails, which
     * onConfigurationChanged checks for.
     */
    JSONObject json ;
    /**
     * URL shown in voucher_image and handed to ImagePreview; it stays empty when the JSON has no
     * image value longer than five characters.
     */
    String giftImage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GlobalMethod.setDeviceTitleBar(this);
            // The launcher must supply a ParceableIntentClass under "jsonparcedata" whose
            // selectedTitleJson is a JSON object string. If the extras are missing or the string
            // is not valid JSON, the catch skips setContentView and setDetails.
            ParceableIntentClass parcelable = getIntent().getExtras().getParcelable("jsonparcedata");
            json= new JSONObject(parcelable.selectedTitleJson);

            setContentView(R.layout.user_rewards_details);
            // Binding must follow setContentView because it looks up views in the content just
            // set, and setDetails needs the bound fields.
            ButterKnife.bind(this);
            setDetails();
        }catch (Exception e){e.printStackTrace();}
    }

    public void setDetails(){
        try{

            // Landscape is forced on large devices or when the JSON's orientation is "l" in any
            // case; every other case gets sensor portrait.
            if((json!=null&&GlobalMethod.getisLarge(this))
                    ||(json.has("orientation")&&json.getString("orientation").equalsIgnoreCase("l")))
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

            mUniversalImageDownloader=new UniversalImageDownloader();
            arrow.setOnClickListener(this);redeem.setOnClickListener(this);
            arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
            section=json.has("section")?json.getString("section"):"";
            // Referral branch: there is no kiosk list, the redeem button is always shown, and only
            // its background tells whether the voucher target has been reached.
            if(section.equalsIgnoreCase("referral_earned")){
                collect_center.setVisibility(View.INVISIBLE);
                view_line.setVisibility(View.INVISIBLE);
                // Both values are strings parsed as floats. For example, 5 used against an end
                // count of 5 gives the orange button, and 3 against 5 gives the grey one. A
                // non-numeric value throws, and the outer catch then skips the rest of setDetails,
                // including the image click listeners.
                if((Float.valueOf(json.getString("used_distributed_voucher"))>=Float.valueOf( json.getString("voucher_count_end"))))
                {
                    redeem.setVisibility(View.VISIBLE);
                    redeem.setBackground(getResources().getDrawable(R.drawable.orange_button));
                }else {
                    redeem.setVisibility(View.VISIBLE);
                    redeem.setBackground(getResources().getDrawable(R.drawable.bottom_grey_curve));
                }

                if(!TextUtils.isEmpty(json.getString("referral_message"))){
                    // Turns each literal backslash-n pair in the server text into a real line
                    // break.
                    String text=json.getString("referral_message").replace( "\\n", "\n" );
                    description.setSelected( true );
                    description.setText(text);
                }

                // Only values longer than five characters count as an image; shorter ones leave
                // voucher_image untouched and giftImage empty.
                if(json.has("image")&&json.getString("image").length()>5){
                    giftImage=json.getString("image").trim().trim();
                    mUniversalImageDownloader.setImageInDisplayer(this, json.getString("image").trim().trim(), voucher_image, R.drawable.defaultthumb);
                }

            }else{
                // Collection branch: the redeem button ends up hidden whichever status applies, so
                // collecting happens through the kiosk rows instead.
                collect_center.setVisibility(View.VISIBLE);
                // Status "assign" means the reward can still be collected; any other status is
                // written as text on a disabled grey button.
                if(json.has("reward_status")&&json.getString("reward_status").equalsIgnoreCase("assign")){
                    redeem.setEnabled(true);
                    redeem.setText("Collect");
                    redeem.setBackground(getResources().getDrawable(R.drawable.orange_button));
                    redeem.setVisibility(View.GONE);
                }else if(json.has("reward_status")){
                    redeem.setText(json.getString("reward_status"));
                    redeem.setEnabled(false);
                    redeem.setBackground(getResources().getDrawable(R.drawable.bottom_grey_curve));
                    redeem.setVisibility(View.GONE);
                }

                if(json.has("reward_image")&&json.getString("reward_image").length()>5){
                    giftImage=json.getString("reward_image").trim().trim();
                    mUniversalImageDownloader.setImageInDisplayer(this, json.getString("reward_image").trim().trim(),voucher_image,R.drawable.defaultthumb);
                }

                if(json.has("message")&& json.getString("message").length()>0){
                    String text=json.getString("message").replace( "\\n", "\n" );
                    description.setSelected( true );
                    description.setText(text);
                }

                // A kiosk list that is present but JSON-null counts as absent and hides both the
                // header and the divider.
                if(json.has("assign_kiosks_info")&&!json.isNull("assign_kiosks_info")){
                    collect_center.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    initPopulateList(json.getJSONArray("assign_kiosks_info"),json);
                }else {
                    collect_center.setVisibility(View.GONE);view_line.setVisibility(View.GONE);
                }
            }

            // push the voucher image down by 54% of the larger screen dimension
            try {
                String  md = UserPreferences.getDeviceHeight(this);
                // The stored value holds two numbers separated by "##". For "1920##1080" the
                // larger is 1920, and the margin is 1920/100*54 = 1036.8, which the int cast
                // truncates to 1036.
                float hig =Float.valueOf( md.split("##")[0]);
                float hig2 =Float.valueOf( md.split("##")[1]);

                float margin=hig>hig2?hig/100*54:hig2/100*54;
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                param.setMargins(0, (int)margin, 0, 0);
                l_voucher_image.setLayoutParams( param );

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            // The picture and the view-more link open the same full-screen preview of giftImage;
            // request code 232 has no case in onActivityResult.
            voucher_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailsIntent = new Intent(UserRewardDetails.this, ImagePreview.class);
                    detailsIntent.putExtra("image", giftImage);
                    startActivityForResult(detailsIntent,232);
                }
            });viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailsIntent = new Intent(UserRewardDetails.this, ImagePreview.class);
                    detailsIntent.putExtra("image", giftImage);
                    startActivityForResult(detailsIntent,232);
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fills recy_v with one row per kiosk from the reward's kiosk list. While the reward is
     * collectable, every kiosk gets an enabled Collect row and the header reads the collect
     * string. Otherwise only the kiosk whose kiosks_id equals collect_reward_kiosks_id is added,
     * disabled and labelled with the status, under the collected header. An empty array leaves
     * recy_v as it was.
     */
    public synchronized void initPopulateList(final JSONArray category_n, final JSONObject jsonRewards){
        try{
            if(category_n.length()>0) {
                recy_v.removeAllViews();recy_v.invalidate();
                for (int a = 0; a < category_n.length(); a++) {
                    // This local json shadows the field and holds one kiosk entry.
                    final JSONObject json = category_n.getJSONObject(a);

                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so a row is only displayed if a branch below adds
                    // it to recy_v.
                    View view = vi.inflate(R.layout.collection_reward_row, null);

                    final RecyclerViewHolder mainHolder = new RecyclerViewHolder(view);mainHolder.type.setText(json.getString("kiosks_name"));
                    mainHolder.subtitle.setText(json.getString("kiosks_address"));mainHolder.status_icon.setVisibility(View.VISIBLE);
                    // The text starts as "Collect" for status "assign" and as the raw status
                    // otherwise; the branch below keys off this text.
                    mainHolder.status_icon.setText(jsonRewards.getString("reward_status").equalsIgnoreCase("assign")?"Collect":( jsonRewards.getString("reward_status")));

                    mainHolder.list_items.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            try {
                                if(mainHolder.status_icon.isEnabled()){
                                    // Copies the reward id into the kiosk object under "id",
                                    // replacing any kiosk value under that key, so
                                    // CollectionPinActivity gets kiosk and reward in one JSON
                                    // string; its reply returns as request 1102.
                                    json.put("id",jsonRewards.getString("id"));
                                    Intent redeemPin = new Intent(UserRewardDetails.this, CollectionPinActivity.class);
                                    redeemPin.putExtra("rewards_data",json.toString());
                                    startActivityForResult(redeemPin,1102);
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                    });

                    // Does the same as the row tap, so either target starts collection, and only
                    // while the status button is enabled.
                    mainHolder.status_icon.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            try {
                                if(mainHolder.status_icon.isEnabled()){
                                    json.put("id",jsonRewards.getString("id"));
                                    Intent redeemPin = new Intent(UserRewardDetails.this, CollectionPinActivity.class);
                                    redeemPin.putExtra("rewards_data",json.toString());
                                    startActivityForResult(redeemPin,1102);
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                    });

                    if(mainHolder.status_icon.getText().toString().toLowerCase().equalsIgnoreCase("collect")){
                        collect_center.setText(POPTVApplication.getAppContext().getResources().getString(R.string.collect_location));
                        mainHolder.status_icon.setEnabled(true);
                        mainHolder.status_icon.setBackground(getResources().getDrawable(R.drawable.orange_button));
                        mainHolder.status_icon.setText("Collect");
                        recy_v.addView( view );
                    }else
                        if(jsonRewards.getString("collect_reward_kiosks_id").equalsIgnoreCase(json.getString("kiosks_id"))){
                            collect_center.setText(POPTVApplication.getAppContext().getResources().getString(R.string.collected_location));
                            mainHolder.status_icon.setText(jsonRewards.getString("reward_status"));
                            mainHolder.status_icon.setEnabled(false);
                            mainHolder.status_icon.setBackground(getResources().getDrawable(R.drawable.bottom_grey_curve));
                            recy_v.addView( view );
                        }else {
                            // Other kiosks are never added to recy_v, so hiding the icon only
                            // affects a discarded view.
                            mainHolder.status_icon.setVisibility( View.GONE );
                        }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override protected void onStart() { super.onStart(); }

    @Override protected void onStop() { super.onStop(); }

    @Override protected void onDestroy() { super.onDestroy(); }

    @Override protected void onPostResume() { super.onPostResume(); }

    /**
     * Wraps the base context with ViewPump so layouts inflated here pass through its inflation
     * interceptors.
     */
    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));}

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // The back arrow and the arrow_setting view both close the screen with its exit
        // transition, and the code below still runs afterwards.
        if (id!=R.id.arrow) {
            if (id == R.id.arrow_setting) {
                finishAfterTransition();
            }
        }else
            finishAfterTransition();

        try{
            // Only the referral screen sends a claim, and it sends whether the redeem background
            // is orange or grey; the reply arrives in onResponse with code 5018.
            if(id==R.id.redeem&&section.equalsIgnoreCase("referral_earned")){
                HashMap<String, String> params = new HashMap<>();

                params.put( "distributor_reward_id",json.getString("id"));
                NetworkClassHandler poll = new NetworkClassHandler();
                poll.onRequest(this, 5018, "distributorclaim", params, null);

            }
        }catch (Exception e){e.printStackTrace();}
    }


    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // Repeats the choice made in setDetails but uses sensor landscape here; without reward
            // data it falls back to the app-wide orientation rule.
            if(json==null)
                GlobalMethod.setOrientation(this);
            else  if(GlobalMethod.getisLarge(this)||(json.has("orientation")&&json.getString("orientation").equalsIgnoreCase("l")) )
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else  setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Handles only the collection PIN result; a missing extra, a result other than OK or a
            // reply without a status shows nothing.
            if (requestCode == 1102) {
                if(resultCode==RESULT_OK) {
                    if (data != null && data.hasExtra("response_json")) {
                        String resultReturn = data.getStringExtra("response_json");
                        if (resultReturn != null) {
                            JSONObject jsonResponse = new JSONObject(resultReturn);
                            if (jsonResponse.has("status")) {
                                // On "ok" the alert comes from showAlertFinishActivity with an
                                // empty title; any other status gets a warning alert carrying the
                                // server message.
                                if (jsonResponse.getString("status").equalsIgnoreCase("ok"))
                                    POPTVApplication.Companion.getInstance().showAlertFinishActivity( UserRewardDetails.this, "", jsonResponse.getString("message"), R.drawable.success);
                                else {
                                    String title = getResources().getString(R.string.warning);
                                    POPTVApplication.Companion.getInstance().showAlert( UserRewardDetails.this, title, jsonResponse.getString("message"), R.drawable.warning);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(final String responsed, int requestCode, HashMap<String, String> returnParams) {
        removeDialog(22);
        if (5018 == requestCode) {
            try {
                // The thread only posts back to the UI thread, where the reply is parsed and the
                // alert is shown, since views must be touched on that thread.
                new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    GlobalMethod.write(responsed);
                                    // A null reply ends quietly with no alert.
                                    if(responsed == null )
                                        return;
                                    else {
                                        JSONObject codeResponse = new JSONObject(responsed);
                                        // Replies without a status key produce no alert.
                                        if(codeResponse.has("status")){
                                            if(codeResponse.getString("status").equalsIgnoreCase("ok")){
                                                String title = UserRewardDetails.this.getResources().getString(R.string.header_suucccess);
                                                POPTVApplication.Companion.getInstance().showAlertFinishActivity(  UserRewardDetails.this, title, codeResponse.getString("message"), R.drawable.success);
                                            }else{
                                                String title=getResources().getString( R.string.warning );
                                                POPTVApplication.Companion.getInstance().showAlert( UserRewardDetails.this, title, codeResponse.getString("message"), R.drawable.warning  );
                                            }
                                        }
                                    }
                                }catch (Exception m){m.printStackTrace();}    } });
                    }
                }.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
