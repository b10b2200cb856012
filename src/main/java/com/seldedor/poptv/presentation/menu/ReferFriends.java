/*
 * A screen for sharing an invite message and a banner image through a chosen app or the system
 * chooser, or for copying the invite link to the clipboard. If the network is up, onCreate asks
 * NetworkClassHandler for the message, and onResponse stores the reply encrypted in a per-user
 * cache file; if it is down, onCreate reads that cache instead. Both paths end by putting a JSON
 * object with "msg", "subject" and "link" on txt_link as its tag. ShareIntentSocialMedia reads
 * that tag at click time, so a tap before the tag is set finds no message and shows a warning.
 * shareableLink, run from onCreate's finally block, downloads the banner, stores it in MediaStore
 * and keeps its Uri in sharedimgUri; share intents attach that Uri, and onDestroy deletes the
 * image.
 */
package com.seldedor.poptv.presentation.menu;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import poptv.library.custom.drm.PoptvDecryptor;
import poptv.library.custom.drm.PoptvEncryptor;

/**
 * Implements NetworkInterface so that NetworkClassHandler can deliver the invite reply to
 * onResponse.
 */
public class ReferFriends extends AppCompatActivity implements View.OnClickListener, NetworkInterface {


    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate through
     * ReferFriends_ViewBinding; they stay null until then and again after unbind.
     */
    @BindView(R.id.arrow)
    TextView arrow;

    @BindView(R.id.arrow_setting)
    TextView arrow_setting;

    @BindView(R.id.line_fb)
    LinearLayout line_fb;

    @BindView(R.id.line_msgr)
    LinearLayout line_msgr;

    @BindView(R.id.line_more)
    LinearLayout line_more;

    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.line_whtsapp)
    LinearLayout line_whtsapp;

    @BindView(R.id.copy_link)
    TextView copy_link;


    @BindView(R.id.txt_link)
    TextView txt_link;

    /**
     * Created hidden in onCreate, so it is not null when onResponse cancels it.
     */
    ProgressDialog dialog;

    /**
     * Parsed from the saved login details; if parsing throws, the rest of onCreate's setup is
     * skipped, but the banner download still starts from the finally block.
     */
    JSONObject user_Info = null;

    /**
     * Replaces the server's "key" placeholder inside the invite message; it is also the text shown
     * in txt_link and copied by copy_link.
     */
    String share_urls = "https://invite-link.example/share";
    /**
     * Default share subject. ShareIntentSocialMedia overwrites it from the tag, onResponse
     * overwrites it from the server reply, and shareableLink uses it as the banner image's
     * MediaStore title.
     */
    String subject = "POP TV";

    /**
     * Content Uri of the banner stored in MediaStore. It stays null until the Glide load succeeds,
     * and it is deleted both before a new load and in onDestroy.
     */
    Uri sharedimgUri = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GlobalMethod.setDeviceTitleBar(this);
            GlobalMethod.setOrientation(this);
            // The layout must be set before ButterKnife.bind, because the binding looks the views
            // up in the window's decor view.
            setContentView(R.layout.refer_friends);
            ButterKnife.bind(this);

            // Cancelled straight away, so no spinner appears while the invite request runs in the
            // background.
            dialog = GlobalMethod.createProgressDialogue(this, false);
            dialog.cancel();
            // Gives root a shared-element transition name; finishAfterTransition in onClick plays
            // the return animation through it.
            ViewCompat.setTransitionName(root, "com.seldedor.view.animation.transitions");
            line_fb.setOnClickListener(this);
            line_msgr.setOnClickListener(this);
            line_whtsapp.setOnClickListener(this);
            copy_link.setOnClickListener(this);
            line_more.setOnClickListener(this);
            arrow.setOnClickListener(this);
            arrow_setting.setText("");
            arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
            String user_login = UserPreferences.getUserLoginDetails(POPTVApplication.getAppContext());
            user_Info = new JSONObject(user_login);
            txt_link.setText(share_urls);
            // Online path: the reply comes back through onResponse with request code 214, and
            // txt_link has no tag until then.
            if (GlobalMethod.checkNetwork()) {
                HashMap<String, String> post = new HashMap<>();
                post.put("version", "" + GlobalMethod.appp_name_version(this));
                post.put("user_id", UserPreferences.getUserLogin(this));
                post.put("operation", "invite");
                post.put("ostype", "android");
                new NetworkClassHandler().onRequest(this, 214, "friendactivityrefferal", post, null);
            } else {
                // Offline path: reads the cache that onResponse writes. The file name is
                // "share_link_" plus the user id (user id 42 gives "share_link_42"); the content
                // is Base64 (NO_WRAP) that is decoded and then decrypted with the API alias.
                JSONObject share_msg_obj = null;
                String link_data = UserPreferences.getUserLogin(POPTVApplication.actviity);
                File imageFolder = GlobalMethod.getDataFileImagePath("share_link_" + link_data);
                if (imageFolder.exists() || imageFolder.canRead()) {
                    String encreted_data = GlobalMethod.getData(imageFolder);
                    if (!TextUtils.isEmpty(encreted_data)) {
                        PoptvDecryptor decryptor = new PoptvDecryptor();
                        String decryp_data = decryptor.decrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, Base64.decode(encreted_data, Base64.NO_WRAP));
                        if (TextUtils.isEmpty(decryp_data)) {
                            //decryption failed, fall back to an empty message object
                            share_msg_obj = new JSONObject();
                        } else {
                            share_msg_obj = new JSONObject(decryp_data);
                        }
                    }
                }
                String message;
                // A message is built only when a "key" is present; a cache that decrypted to
                // nothing gives an empty object and so an empty message, and sharing then shows
                // the empty-message warning.
                if (share_msg_obj != null) {
                    if (share_msg_obj.has("key")) {
                        if (share_msg_obj.has("key")) {
                            // Puts share_urls in place of the key and then turns ".  ." (dot, two
                            // spaces, dot) into a single dot; for example, "Join. K.  ." with key
                            // "K" becomes "Join. " plus the URL, followed by ".".
                            message = share_msg_obj.getString("message").replace(share_msg_obj.getString("key"), share_urls).replace(".  .", ".");
                        } else {
                            message = share_msg_obj.getString("message");
                        }
                    } else {
                        message = "";
                    }
                } else {
                    message = "";
                }
                // The tag always carries the resource subject string rather than any subject from
                // the server; ShareIntentSocialMedia reads it later.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", message);
                jsonObject.put("subject", getResources().getString(R.string.share_app_link));
                jsonObject.put("link", "https://invite-link.example/share");
                txt_link.setTag(jsonObject);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            shareableLink();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the banner copy from MediaStore so that no shared image outlives the screen.
        if (sharedimgUri != null) {
            getContentResolver().delete(sharedimgUri, null, null);
            sharedimgUri = null;
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump's inflation interceptors apply to this screen's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shares the tag's message. A non-empty package name sends ACTION_SEND to that app only; an
     * empty one builds a chooser with extra per-app entries. If the targeted app is missing, the
     * ActivityNotFoundException leads to its store page.
     */
    private void ShareIntentSocialMedia(final String packagename) {
        try {
            JSONObject jsonObject = null;
            // With no tag yet, an empty object gives a null message, so the warning toast is shown
            // instead of a share.
            if (txt_link.getTag() == null) {
                jsonObject = new JSONObject();
            } else jsonObject = (JSONObject) txt_link.getTag();

            String message = null;


            if (jsonObject != null && jsonObject.has("msg")
                    && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                message = jsonObject.getString("msg");
            }
            // Both places that set the tag store the share_app_link string here, so the subject
            // field takes that value.
            if (jsonObject.has("subject")) {
                subject = jsonObject.getString("subject");
            }
            if (message != null && !TextUtils.isEmpty(message)) {

                if (packagename.length() > 0) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricts the intent to this single package; if it is not installed,
                    // startActivity throws ActivityNotFoundException, which is handled in the
                    // store fallback below.
                    sharingIntent.setPackage(packagename);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sharingIntent.putExtra(Intent.EXTRA_TITLE, subject);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {

                        // These two packages receive the text only; every other targeted app also
                        // gets the banner stream with a read grant.
                        switch (packagename) {
                            case "com.viber.voip":
                            case "com.facebook.orca":
                                //Nothing to do
                                break;
                            default:
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                break;
                        }

                    }

                    startActivity(sharingIntent);
                } else {

                    Intent shareIntent = new Intent();
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager pm = getPackageManager();

                    // Each activity returned here becomes its own explicitly targeted
                    // LabeledIntent, offered as an extra entry in the chooser.
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

                    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    shareIntent.setType("text/plain");

                    for (int i = 0; i < resInfo.size(); i++) {

                        ResolveInfo ri = resInfo.get(i);

                        String packageName = ri.activityInfo.packageName;

                        // Packages whose names contain any of these substrings get no extra entry
                        // of their own.
                        if (packageName.contains("whatsapp") || packageName.contains("viber")
                                || packageName.contains("facebook") || packageName.contains("facebook.orca")) {

                            //Do nothing

                        } else if (packageName.contains("mms") || packageName.contains("sms")
                                || packageName.contains("com.viber") || packageName.contains("android.gm")) {
                            // Mail and SMS-style entries: the package containing "android.gm" gets
                            // the message parsed as HTML with type message/rfc822, and the rest
                            // get plain text.
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            if (packageName.contains("android.gm")) {
                                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
                                intent.setType("message/rfc822");
                            } else {
                                intent.putExtra(Intent.EXTRA_TEXT, message);
                                intent.setType("text/plain");
                            }
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {
                                // Packages containing "com.viber" in this branch get the text
                                // without the banner.
                                if (!packageName.contains("com.viber")) {
                                    intent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                            }
                            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                        } else {

                            // All other packages get plain text, plus the banner when one is
                            // ready.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {
                                intent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                        }
                    }

                    // convert intentList to array
                    Intent openInChooser = Intent.createChooser(shareIntent, getResources().getString(R.string.share_title));
                    LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

                    // EXTRA_INITIAL_INTENTS puts the labeled entries ahead of the chooser's own
                    // targets for shareIntent.
                    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    startActivity(openInChooser);

                }
            } else {
                // An empty message launches nothing; the user only sees the warning.
                GlobalMethod.showCustomToastInCenter(this, getResources().getString(R.string.warning),
                        getResources().getString(R.string.empty_msg), null);
            }
        } catch (android.content.ActivityNotFoundException anfe) {
            // Only a targeted share has a package to look up; a failed chooser launch with an
            // empty name does nothing here.
            String cat = packagename;
            try {
                if (cat.length() > 0) {
                    Intent inMarket = null;
                    try {
                        // Opens the missing app's store listing through the market: scheme, with
                        // the web listing as the alternative.
                        inMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cat));
                    } catch (ActivityNotFoundException anf) {
                        inMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + cat));
                    } finally {
                        inMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        inMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        inMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(inMarket);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Disables the tapped view for one second to block repeated taps. The three app rows check the
     * network first and show the no-network alert otherwise, while the "more" row opens the
     * chooser without checking.
     */
    @Override
    public void onClick(final View view) {
        view.setEnabled(false);
        switch (view.getId()) {
            case R.id.line_fb:
                if(GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.facebook.katana");
                }else {
                    POPTVApplication.Companion.getInstance().showAlert(this, getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg)
                            , R.drawable.no_wifi_icon);
                }
                break;
            case R.id.line_msgr:
                if(GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.facebook.orca");
                }else {
                    POPTVApplication.Companion.getInstance().showAlert(this, getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg)
                            , R.drawable.no_wifi_icon);
                }
                break;
            case R.id.line_more:
                ShareIntentSocialMedia("");
                break;
            case R.id.line_whtsapp:
                if(GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.whatsapp");
                }else {
                    POPTVApplication.Companion.getInstance().showAlert(this, getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg)
                            , R.drawable.no_wifi_icon);
                }
                break;
            case R.id.arrow:
            case R.id.arrow_setting:
                // Closes the screen with the return transition tied to root's transition name.
                ReferFriends.this.finishAfterTransition();
                break;
            case R.id.copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the visible link text, which is share_urls, rather than the tagged
                // message.
                ClipData clip = ClipData.newPlainText("text", txt_link.getText());
                clipboard.setPrimaryClip(clip);
                GlobalMethod.showToast(ReferFriends.this, "Copied");
                break;
        }
        // Runs for every id, including after a finish, and re-enables the view 1000 ms later.
        view.postDelayed(() -> view.setEnabled(true),1000);
    }


    @Override
    public void onResponse(final String response, int reqCode, HashMap<String, String> params) {
        GlobalMethod.write("voucher: "+response);
        dialog.cancel();
        if (214 == reqCode) {
            runOnUiThread(new Runnable() {
                //code that runs in main thread
                @Override
                public void run() {
                    try {
                        JSONObject json_msg_obj = null;
                        // A non-empty reply that contains "message" is cached: the JSON text is
                        // encrypted with the API alias, Base64-encoded with NO_WRAP and written as
                        // "share_link_" plus the user id, which is the file the offline path
                        // reads.
                        if (response != null && !TextUtils.isEmpty(response)) {
                            json_msg_obj = new JSONObject(response);
                            if (json_msg_obj.has("message")) {
                                String link_data = "share_link_" + UserPreferences.getUserLogin(POPTVApplication.actviity);
                                PoptvEncryptor encryptor = new PoptvEncryptor();
                                byte[] encrypted_data = encryptor.encrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, json_msg_obj.toString());
                                GlobalMethod.writeServer_Response(Base64.encodeToString(encrypted_data, Base64.NO_WRAP), link_data);
                            }
                        }
                        // An empty reply falls back to the same cache that onCreate reads offline.
                        if (json_msg_obj == null) {
                            File imageFolder = GlobalMethod.getDataFileImagePath("share_link_" + UserPreferences.getUserLogin(POPTVApplication.actviity));
                            if (imageFolder.exists() || imageFolder.canRead()) {
                                String encreted_data = GlobalMethod.getData(imageFolder);
                                if (!TextUtils.isEmpty(encreted_data)) {
                                    PoptvDecryptor decryptor = new PoptvDecryptor();
                                    String decryp_data = decryptor.decrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, Base64.decode(encreted_data, Base64.NO_WRAP));
                                    if (TextUtils.isEmpty(decryp_data)) {
                                        //decryption failed, fall back to an empty message object
                                        json_msg_obj = new JSONObject();
                                    } else {
                                        json_msg_obj = new JSONObject(decryp_data);
                                    }
                                }
                            }
                        }
                        // Unlike the offline path, a reply without "key" keeps its raw message
                        // instead of an empty string; a missing "message" throws, and the catch
                        // leaves the tag unset.
                        String message = "";
                        if (json_msg_obj != null) {
                            if (json_msg_obj.has("key")) {
                                if (json_msg_obj.has("key")) {
                                    message = json_msg_obj.getString("message").replace(json_msg_obj.getString("key"), share_urls).replace(".  .", ".");
                                } else {
                                    message = json_msg_obj.getString("message");
                                }
                            } else {
                                message = json_msg_obj.getString("message");
                            }
                        }


                        // A missing "subject" keeps the current subject, so the tag below is still
                        // set.
                        if (json_msg_obj.has("subject")) {
                            subject = json_msg_obj.getString("subject");
                        } else {
                            // Here has("subject") was false, so optString returns the fallback,
                            // which is the current subject: "POP TV" stays "POP TV".
                            subject = json_msg_obj.optString("subject", subject);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg", message);
                        jsonObject.put("subject", getResources().getString(R.string.share_app_link));
                        jsonObject.put("link", "https://invite-link.example/share");
                        // Replaces any earlier tag, so the next share uses this message.
                        txt_link.setTag(jsonObject);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts a background Glide load of the share banner; nothing is returned here. The listener
     * stores the result in sharedimgUri, so a share made before the load finishes goes out without
     * an image.
     */
    public void shareableLink()
    {
        try{
            // Deletes the previous banner first, so that repeated calls do not leave several
            // copies in MediaStore.
            if (sharedimgUri != null) {
                Log.d("shareableLink", "shareableLink: " + sharedimgUri.toString());
                getContentResolver().delete(sharedimgUri, null, null);
                sharedimgUri = null;
            }
            // The poster URL is the app's video base URL plus a fixed banner path.
            String POSTERURL = POPTVApplication.GET_VIDEO_PARENTURL + "/GBL/metadata/posters/POPTV_sharebanner.jpg";
            GlideApp.with(POPTVApplication.getAppContext())
                    .asBitmap()
                    .load(POSTERURL)
                    .error(R.drawable.icon)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            e.printStackTrace();
                            sharedimgUri = null;
                            // Returning false lets Glide carry on with its normal failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // Saves the bitmap to MediaStore with the current subject as its title
                            // and gets back the image's content URI as a string.
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, subject, null);

                            Log.d("shareableLink", "shareableLink: "+sharedimgUri);
                            // From this point on, share intents attach the banner, and onDestroy
                            // or the next call deletes it.
                            sharedimgUri = Uri.parse(path);
                            return false;
                        }
                    }).submit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
