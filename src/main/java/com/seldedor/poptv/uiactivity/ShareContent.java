/*
 * Presents share targets for a catalog item or a watch-party invite, builds the link to share and
 * hands text, plus a poster image when one is ready, to other apps. onCreate reads intent extras
 * and the stored login JSON, adjusts the layout for the section, then setEnablePermission starts
 * two independent jobs. initShares builds a long link at once and later swaps in a Firebase short
 * dynamic link; a disk-IO task downloads the poster through Glide and inserts it into MediaStore.
 * Click handlers read share_urls and sharedimgUri when tapped, so an early tap shares the long
 * link or no image. onDestroy deletes the inserted image.
 */
package com.seldedor.poptv.uiactivity;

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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.seldedor.poptv.BuildConfig;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.Interface.AppExecutor;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareContent extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.close_dialogue)
    TextView close_dialogue;
    @BindView(R.id.send_info_msg)
    TextView send_info_msg;
    @BindView(R.id.line_fb)
    LinearLayout line_fb;
    @BindView(R.id.line_msgr)
    LinearLayout line_msgr;
    @BindView(R.id.line_whtsapp)
    LinearLayout line_whtsapp;
    @BindView(R.id.line_viber)
    LinearLayout line_viber;
    @BindView(R.id.line_message)
    LinearLayout line_message;
    @BindView(R.id.line_more)
    LinearLayout line_more;
    @BindView(R.id.line_cross)
    LinearLayout line_cross;
    @BindView(R.id.line_copylink)
    LinearLayout line_copylink;
    @BindView(R.id.option_line)
    LinearLayout option_line;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Content URI of the poster inserted into MediaStore for this screen. Set by the background
     * download or by the Glide retry in shareableLink, attached as EXTRA_STREAM by the share
     * intents, and deleted again in onDestroy.
     */
    Uri sharedimgUri = null;
    ProgressDialog dialog;
    /**
     * message_info is parsed from the "message_info" extra; its "message" text, optional "key"
     * marker and optional "token" drive both the shared text and the link.
     */
    JSONObject user_Info = null, message_info;
    /**
     * share_urls stays null until initShares sets the long link, and is replaced by the short link
     * if the dynamic-link task succeeds. section is compared against "watch_party" and "digital";
     * any other value takes the normal path.
     */
    String share_urls = null, title, section = "normal", watch_party_id;
    String catalog_published_id = null;
    String imageurl;
    /**
     * Query string shared by the long link and the short link; initShares rebuilds it for each
     * section and the dynamic-link callback appends it after the short link.
     */
    String deepLinkData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and is set
            // only when the build flag sso_env is true.
            if (BuildConfig.sso_env && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            GlobalMethod.setOrientation(this);
            setContentView(R.layout.share_screen);
            ButterKnife.bind(this);
            // The progress dialog is created and cancelled right away, so nothing from it is on
            // screen while this activity runs.
            dialog = GlobalMethod.createProgressDialogue(this, false);
            dialog.cancel();
            // The field default "normal" is replaced by whatever the "section" extra holds.
            section = getIntent().getStringExtra("section");
            // The extra must be valid JSON; a parse failure jumps to the catch below, skipping the
            // remaining listeners and the section setup.
            message_info = new JSONObject(getIntent().getStringExtra("message_info"));
            ViewCompat.setTransitionName(root, "com.details.transsionsview");
            line_fb.setOnClickListener(this);
            line_msgr.setOnClickListener(this);
            line_whtsapp.setOnClickListener(this);
            line_viber.setOnClickListener(this);
            line_copylink.setOnClickListener(this);
            line_message.setOnClickListener(this);
            line_more.setOnClickListener(this);
            close_dialogue.setTypeface(GlobalMethod.fontawesomeRegular(ShareContent.this));
            String userLoginDetails = UserPreferences.getUserLoginDetails(POPTVApplication.getAppContext());
            // The stored login details are parsed here as well, so malformed stored JSON also ends
            // setup early through the catch.
            user_Info = new JSONObject(userLoginDetails);
            catalog_published_id = getIntent().getStringExtra("catalog_published_id");
            imageurl = getIntent().getStringExtra("image_url");
            title = getIntent().getStringExtra("title");

            // The watch-party layout hides the cross row, stretches the option row to fill and
            // centre, and shows the arrow as the way back. close_dialogue gets no listener in this
            // branch.
            if (section.equalsIgnoreCase("watch_party")) {
                send_info_msg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.send_invite_to));
                line_cross.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                option_line.setGravity(Gravity.CENTER);
                option_line.setLayoutParams(params);
                arrow.setVisibility(View.VISIBLE);
                arrow.setTypeface(GlobalMethod.fontawesomeRegular(ShareContent.this));
                arrow.setOnClickListener(this);
                // When the extra is absent the id is "", so the deep link built in initShares
                // carries "p_id=" with an empty value.
                watch_party_id = getIntent().hasExtra("watch_party_id") ? getIntent().getStringExtra("watch_party_id") : "";
                setEnablePermission();
            } else {
                send_info_msg.setText(POPTVApplication.getAppContext().getResources().getString(R.string.share_title));
                line_cross.setVisibility(View.VISIBLE);
                close_dialogue.setOnClickListener(this);
                setEnablePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the network check passes, it starts link building and poster saving. Otherwise the
     * application helper shows an alert that finishes this activity.
     */
    public void setEnablePermission() {
        if (GlobalMethod.checkNetwork()) {
            // Runs first and on the UI thread, so share_urls holds the long link before any share
            // button can use it.
            initShares(message_info);
            // Runs on the disk-IO executor because futureTarget.get() below blocks until Glide
            // finishes downloading.
            AppExecutor.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Save the poster image to the media store so it can be attached to shares
                    try {
                        FutureTarget<File> futureTarget = GlideApp.with(ShareContent.this)
                                .asFile()
                                .load(imageurl.trim())
                                .submit();
                        // Blocks this worker thread until the file is cached or the load fails; a
                        // failure is thrown here and caught below, leaving sharedimgUri null.
                        File imageFile = futureTarget.get();
                        if (imageFile != null && imageFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                            if (bitmap != null) {
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                String path;
                                // insertImage stores the bitmap in the shared image collection,
                                // using title as its display name, and returns a content URI
                                // string that is parsed for later EXTRA_STREAM use.
                                path = MediaStore.Images.Media.insertImage(POPTVApplication.getAppContext().getContentResolver(), bitmap, title, null);
                                sharedimgUri = Uri.parse(path);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block runs after both success and failure. Only when no URI
                        // was produced is a second attempt posted to the UI thread through
                        // shareableLink.
                        if (sharedimgUri == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        shareableLink(message_info);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                }
            });

        } else {
            POPTVApplication.Companion.getInstance().showAlertFinishActivity(ShareContent.this,
                    POPTVApplication.getAppContext().getString(R.string.ntw_error),
                    POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg),
                    R.drawable.no_wifi_icon);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Second attempt at saving the poster: it loads imageurl as a Bitmap, with the app icon
     * drawable as the error image, and inserts the result into MediaStore from the listener.
     */
    public void shareableLink(JSONObject json) {
        try {
            GlideApp.with(POPTVApplication.getAppContext())
                    .asBitmap()
                    .load(imageurl)
                    .error(R.drawable.icon)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure sharedimgUri stays null, so every later share goes out as
                            // text only.
                            e.printStackTrace();
                            sharedimgUri = null;
                            // Returning false lets Glide carry on with its normal handling of the
                            // failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bitmap = resource;
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // Same MediaStore insert as the background path; onDestroy deletes
                            // this copy too.
                            String path = MediaStore.Images.Media.insertImage(POPTVApplication.getAppContext().getContentResolver(), bitmap, title, null);
                            Uri uri = Uri.parse(path);
                            sharedimgUri = uri;

                            return false;
                        }
                    }).submit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the image inserted for this screen so that each visit does not leave a copy in
        // the device gallery, then clears the field.
        if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {
            Log.d("shareableLink", "shareableLink: " + sharedimgUri.toString());
            getContentResolver().delete(sharedimgUri, null, null);
            sharedimgUri = null;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Builds the text to share and sends it either straight to the given package or, when
     * packagename is "", through a chooser of labeled per-app intents. It reads message_info,
     * section, share_urls, title and sharedimgUri as they are at tap time.
     */
    private void ShareIntentSocialMedia(String packagename) {
        try {
            // Base text with ".  ." collapsed to "."; for example "Watch now.  ." becomes "Watch
            // now.".
            String s = message_info.getString("message").replace(".  .", ".");
            try {
                if (section.equalsIgnoreCase("watch_party")) {
                    // For a watch party the link is appended after a tab and newline. When the
                    // message also has a "key", the else branch below overwrites this with the key
                    // replacement.
                    s = message_info.getString("message").replace(".  .", ".") + "\t\n" + share_urls;
                }

                if (section.equalsIgnoreCase("digital")) {
                    // For digital, "_LINK_" in the message is replaced by the link. If share_urls
                    // is still null, String.replace throws; the inner catch keeps the previous
                    // text.
                    s = message_info.getString("message").replace(".  .", ".").replace("_LINK_", share_urls);
                } else {
                    if (share_urls != null) {
                        if (message_info.has("message") && message_info.has("key")) {
                            // The key text is replaced by the link. With key "{url}" and message
                            // "See {url}", the result is "See " followed by share_urls.
                            s = message_info.getString("message").replace(message_info.getString("key"), share_urls).replace(".  .", ".");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result shows a warning toast instead of sending anything.
            if (!TextUtils.isEmpty(s)) {
                if (packagename.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(packagename);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, s);
                    intent.putExtra(Intent.EXTRA_TITLE, title);
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    // The image is attached for every direct target except the two packages in the
                    // case list, which receive text only.
                    if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {
                        switch (packagename) {
                            case "com.facebook.orca":
                            case "com.viber.voip": {
                                break;
                            }
                            default: {
                                intent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                        }
                    }
                    startActivity(intent);
                } else {

                    // Chooser path: the system is queried for activities matching this base
                    // intent, and a LabeledIntent is built for each match that is kept.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    PackageManager packageManager = getPackageManager();
                    List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, 0);
                    List<LabeledIntent> intentList = new ArrayList<>();

                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, s);
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    intent.setType("text/plain");

                    for (int i = 0; i < activityList.size(); i++) {
                        ResolveInfo resolveInfo = activityList.get(i);
                        String packageName = resolveInfo.activityInfo.packageName;
                        // Activities whose package contains any of these substrings are left out
                        // of the chooser list.
                        if (!packageName.contains("whatsapp")
                                && !packageName.contains("viber")
                                && !packageName.contains("facebook")
                                && !packageName.contains("facebook.orca")) {
                            // Packages matching these substrings get a tailored intent; every
                            // other kept package gets a plain-text intent with the image, in the
                            // else branch.
                            if (packageName.contains("mms") || packageName.contains("sms") || packageName.contains("com.viber") || packageName.contains("android.gm")) {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                if (packageName.contains("android.gm")) {
                                    // For packages containing "android.gm", the message is
                                    // rendered from HTML into styled text and sent with the
                                    // message/rfc822 type.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(s));
                                    sendIntent.setType("message/rfc822");
                                } else {
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, s);
                                    sendIntent.setType("text/plain");
                                }
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                                if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())
                                        && !packageName.contains("com.viber")) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                    sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                intentList.add(new LabeledIntent(sendIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                            } else {
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                                sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, s);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                                if (sharedimgUri != null && !TextUtils.isEmpty(sharedimgUri.toString())) {
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                    sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                intentList.add(new LabeledIntent(sendIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                            }
                        }
                    }

                    // The chooser wraps the base text intent, and EXTRA_INITIAL_INTENTS places the
                    // labeled per-app intents at the start of the list.
                    intent = Intent.createChooser(intent, getResources().getString(R.string.share_title));
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
                    startActivity(intent);
                }
            } else {
                GlobalMethod.showCustomToastInCenter(ShareContent.this, getResources().getString(R.string.warning), getResources().getString(R.string.empty_msg), null);
            }
        } catch (ActivityNotFoundException e) {
            Intent intent = null;
            try {
                if (packagename.length() > 0) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                    } catch (ActivityNotFoundException anfe2) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                    } finally {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } catch (Exception eve) {
                eve.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back returns RESULT_OK to the caller. A watch party adds is_watch_party=true and finishes
     * with the shared-element transition; other sections use the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (section.equalsIgnoreCase("watch_party")) {
            intent.putExtra("is_watch_party", true);
            setResult(RESULT_OK, intent);
            finishAfterTransition();
        } else {
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // The tapped view is disabled and re-enabled 1000 ms later by the postDelayed at the end,
        // so a double tap cannot launch the same share twice.
        v.setEnabled(false);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.arrow: {
                intent.putExtra("is_watch_party", true);
                setResult(RESULT_OK, intent);
                finishAfterTransition();
                break;
            }
            case R.id.close_dialogue: {
                setResult(RESULT_OK, intent);
                finishAfterTransition();
                break;
            }
            case R.id.line_copylink: {
                // Copies the current share_urls: the short link after the dynamic-link task
                // succeeds, the long link before that, or null if initShares never ran.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", share_urls);
                clipboardManager.setPrimaryClip(clip);
                GlobalMethod.showToast(ShareContent.this, "Copied");
                break;
            }
            case R.id.line_fb: {
                // The network is checked again on each tap, so a connection lost after onCreate
                // gives an alert instead of a share.
                if (GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.facebook.katana");
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(ShareContent.this,
                            ShareContent.this.getResources().getString(R.string.ntw_error),
                            ShareContent.this.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                }
                break;
            }
            case R.id.line_msgr: {
                if (GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.facebook.orca");
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(ShareContent.this,
                            ShareContent.this.getResources().getString(R.string.ntw_error),
                            ShareContent.this.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                }
                break;
            }
            case R.id.line_whtsapp: {
                if (GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.whatsapp");
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(ShareContent.this,
                            ShareContent.this.getResources().getString(R.string.ntw_error),
                            ShareContent.this.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                }
                break;
            }
            case R.id.line_viber: {
                if (GlobalMethod.checkNetwork()) {
                    ShareIntentSocialMedia("com.viber.voip");
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(ShareContent.this,
                            ShareContent.this.getResources().getString(R.string.ntw_error),
                            ShareContent.this.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                }
                break;
            }
            case R.id.line_message: {
                // Builds the SMS text with the same substitution as ShareIntentSocialMedia. If
                // "key" is missing, getString throws, and s keeps the base message from the line
                // above.
                String s = null;
                try {
                    s = message_info.getString("message").replace(".  .", ".");
                    if (share_urls != null) {
                        if (message_info.has("message")) {
                            s = message_info.getString("message").replace(message_info.getString("key"), share_urls).replace(".  .", ".");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block makes the SMS attempt run even when the text could not be
                    // built, in which case s may be null.
                    try {
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        smsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        smsIntent.putExtra(Intent.EXTRA_TITLE, s);
                        // ACTION_VIEW with this MIME type targets the platform's messaging app;
                        // "sms_body" is the extra such apps read for prefilled text.
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        smsIntent.putExtra(Intent.EXTRA_TEXT, s);
                        smsIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        if (sharedimgUri != null) {
                            smsIntent.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                            smsIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        smsIntent.putExtra("sms_body", s);
                        startActivity(smsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PackageManager packageManager = getPackageManager();
                        // If the intent above fails, launches whatever app the system setting
                        // names as default SMS handler, when one is set and installed.
                        String myPackageName = Settings.Secure.getString(getContentResolver(), "sms_default_application");
                        // The setting may be null or name a package with no launcher entry; in
                        // both cases intent1 is null and nothing is launched.
                        Intent intent1 = myPackageName == null ? null : packageManager.getLaunchIntentForPackage(myPackageName);
                        if (intent1 != null) {
                            intent1.setType("text/plain");
                            intent1.putExtra(Intent.EXTRA_TEXT, s);
                            intent1.putExtra(Intent.EXTRA_TITLE, s);
                            intent1.putExtra(Intent.EXTRA_SUBJECT, title);
                            intent1.putExtra("sms_body", s);
                            if (sharedimgUri != null) {
                                intent1.putExtra(Intent.EXTRA_STREAM, sharedimgUri);
                                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            startActivity(intent1);
                        }
                    }
                }
                break;
            }
            case R.id.line_more: {
                // The empty package name makes ShareIntentSocialMedia build the chooser instead of
                // a direct share.
                ShareIntentSocialMedia("");
                break;
            }
        }
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Builds the long link from section and the intent ids, stores it in share_urls at once, then
     * asks Firebase Dynamic Links for a short link that replaces it asynchronously.
     */
    public void initShares(JSONObject json) {
        try {
            if (json != null) {
                boolean has = json.has("key");
            }

            String url = "";
            if (section.equalsIgnoreCase("watch_party")) {
                // With catalog id 42 and party id 7, this gives
                // "catalog_publish_id=42&p_id=7&section=watch_party".
                deepLinkData = "catalog_publish_id=" + catalog_published_id + "&p_id=" + watch_party_id + "&section=watch_party";
                url = "https://share.example/?" + deepLinkData;

            } else if (section.equalsIgnoreCase("digital")) {
                // The digital section names the id live_movie_id and tags the section as
                // digital_premiere, for example "live_movie_id=42&section=digital_premiere".
                deepLinkData = "live_movie_id=" + catalog_published_id + "&section=digital_premiere";
                url = "https://share.example/?" + deepLinkData;
            } else {
                if (json.has("token")) {
                    // A "token" in message_info goes before the id, for example
                    // "token=abc&catalog_publish_id=42"; without it only the id is sent.
                    deepLinkData = "token=" + json.getString("token") + "&catalog_publish_id=" + catalog_published_id;
                    url = "https://share.example/?" + deepLinkData;
                } else {
                    deepLinkData = "catalog_publish_id=" + catalog_published_id;
                    url = "https://share.example/?" + deepLinkData;
                }
            }

            // Assigned before the async request, so sharing works with the long link if the short
            // link is slow or fails.
            share_urls = url;

            // The dynamic-link domain prefix is chosen by the application's production flag.
            String firebase = POPTVApplication.isCentralizedProduction ? "https://links.example" : "https://links-staging.example";
            Uri deepLink = Uri.parse(url);
            // The social meta tags give link previews the item title, the poster URL and the
            // description "on " plus the app name. The Android parameters point at this app with
            // the long link as fallback.
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(deepLink)
                    .setDomainUriPrefix(firebase).setSocialMetaTagParameters(
                    new DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(title)
                            .setImageUrl(Uri.parse(imageurl))
                            .setDescription("on " + POPTVApplication.getAppContext().getResources().getString(R.string.app_name))
                            .build())
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(POPTVApplication.getAppContext().getPackageName())
                            .setFallbackUrl(Uri.parse(share_urls))
                            .setMinimumVersion(19)
                            .build())
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.seldedor.poptv")
                            .setFallbackUrl(Uri.parse(share_urls))
                            .setMinimumVersion(19)
                            .build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.tapow")
                            .setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("1.0").build())
                    .buildShortDynamicLink()
                    .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task) {
                            try {
                                // On failure the exception message is logged, or "" when none is
                                // given, and share_urls keeps the long link.
                                if (!task.isSuccessful()) {
                                    Log.e("DYNAMIC LINK", task.getException() == null ? "" : task.getException().getMessage());
                                }
                                if (task.isSuccessful()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    // The query string is appended again after the short link; a
                                    // short link S becomes "S?catalog_publish_id=42".
                                    share_urls = shortLink.toString() + "?" + deepLinkData;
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Stores this activity in the application's static field before the superclass onStart
        // runs.
        POPTVApplication.actviity = this;
        super.onStart();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
