/*
 * Shows a watch-party invitation and lets the user accept it, decline it or toggle a reminder for
 * it. onCreate binds the views, registers a broadcast receiver and sends request 3301 for the
 * party details. onResponse fills the screen from that reply and keeps the parsed JSON in
 * watch_party_invited, which later clicks read to compare the host id with the logged-in user.
 * Accept goes through enabledPermission (request 3304) and decline sends request 3305; onResponse
 * handles both replies by updating stored counts, reminders, the calendar, the Firebase group
 * entry and local download records, then finishes the activity. The reminder row's tag, "1" or
 * "0", holds its checked state and is sent as the reminder parameter on accept.
 */
package com.seldedor.poptv.uiactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.seldedor.poptv.CalendarHelper;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.DateTimeUtils;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.ServerReponseThread;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Passed as the first argument to each NetworkClassHandler request here; onResponse branches on
 * the same codes, 3301, 3304 and 3305, that were used when sending.
 */
public class AcceptWatchParty extends AppCompatActivity implements View.OnClickListener, NetworkInterface {

    /**
     * Shown while a request is pending and cancelled in onResponse once any reply arrives.
     */
    ProgressDialog nDialog;
    @BindView(R.id.btnAccept)
    TextView btnAccept;
    @BindView(R.id.btnreject)
    TextView btnreject;
    @BindView(R.id.post_title)
    TextView post_title;
    @BindView(R.id.txt_reminder)
    TextView txt_reminder;
    @BindView(R.id.image_title)
    ImageView image_title;
    @BindView(R.id.fa_reminder)
    TextView fa_reminder;
    @BindView(R.id.cancel_button)
    TextView cancel_button;
    @BindView(R.id.line_reminder)
    LinearLayout line_reminder;
    @BindView(R.id.info)
    LinearLayout info;
    @BindView(R.id.line_message)
    LinearLayout line_message;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.set_date)
    TextView set_date;
    @BindView(R.id.set_Time)
    TextView set_Time;


    /**
     * Loads the party image into image_title, with frontPath as the base URL for the relative
     * image path.
     */
    UniversalImageDownloader universalImageDownloader;
    String frontPath;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each registration has a matching
     * removal.
     */
    BroadcastReceiver br;


    /**
     * Parsed reply of request 3301. It stays null until that reply parses, so an accept or decline
     * tap before then throws inside the click's try block, is printed, and does nothing else.
     */
    JSONObject watch_party_invited = null;
    String end_time = "";
    String watch_party_id = null;
    /**
     * Parsed in Singapore time from the 3301 reply; addToCalendar passes both as epoch
     * milliseconds.
     */
    Date startDate = null, endDate = null;
    /**
     * True when the start has passed and the end has not; after a successful accept it decides
     * between opening WatchPartyList and broadcasting a reminder update.
     */
    boolean isPlayable = false;
    public static String TAG = "PopTvP2p";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setOrientation(this);
        setContentView(R.layout.accept_watch_party);
        // Must follow setContentView so the @BindView fields resolve; the listener calls below
        // would throw on unbound views otherwise.
        ButterKnife.bind(this);
        btnAccept.setOnClickListener(this);
        btnreject.setOnClickListener(this);
        line_reminder.setOnClickListener(this);
        // Registering here pairs with the unregister in onDestroy; a receiver never registered
        // would make that call throw.
        setupReceiver();
        line_reminder.setTag("0");
        // Cancelling and then showing leaves the dialog visible while request 3301 is pending.
        nDialog = GlobalMethod.createProgressDialogue(this, true);
        nDialog.cancel();
        if (!nDialog.isShowing()) {
            nDialog.show();
        }

        cancel_button.setOnClickListener(this);
        cancel_button.setTypeface(GlobalMethod.fontawesomeRegular(this));
        fa_reminder.setTypeface(GlobalMethod.fontawesomeSolid(this));
        // Read once and reused by all three requests; a missing extra sends a null id.
        watch_party_id = getIntent().getStringExtra("watch_party_id");

        // The reminder row starts in the checked style with tag "1"; the 3301 reply resets it to
        // "0" when the party is playable or has not yet started.
        fa_reminder.setTextColor(getResources().getColor(R.color.yellow));
        txt_reminder.setTextColor(getResources().getColor(R.color.yellow));
        line_reminder.setTag("1");//1 for checked state, 0 for unchecked state
        Map<String, String> paramsList = new HashMap<>();
        paramsList.put("ostype", "android");
        paramsList.put("watch_party_id", watch_party_id);
        NetworkClassHandler networkClassHandler = new NetworkClassHandler();
        // Request 3301 fetches the party details; the reply fills the screen in onResponse.
        networkClassHandler.onRequest(this, 3301, "watchpartyinfo", (HashMap<String, String>) paramsList, null);

        universalImageDownloader = new UniversalImageDownloader();
        frontPath = GlobalMethod.getUrlToDownload();
    }

    /**
     * Wraps the base context so view inflation for this activity passes through ViewPump's
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The receiver closes this screen after re-initiating downloads when a broadcast on the accept
     * action carries the extra action share_watch_party, matched without regard to case. An intent
     * without that extra throws a NullPointerException, which the catch prints.
     */
    private void setupReceiver() {
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {

                if (intent == null) return;
                try {
                    if (intent.getStringExtra("action").equalsIgnoreCase("share_watch_party")) {
                        GlobalMethod.reInitiateDownload(AcceptWatchParty.this);
                        finishAfterTransition();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        registerReceiver(br, new IntentFilter("com.seldedor.poptv.ACCEPT_WATCH_PARTY"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupReceiver.
        unregisterReceiver(br);
    }

    @Override
    public void onClick(View v) {
        // Records this as the application's current activity; the accept reply later uses that
        // field as the context for starting WatchPartyList.
        POPTVApplication.actviity = this;
        Calendar cal = Calendar.getInstance();
        // The formatter renders the device's current moment as yyyy-MM-dd HH:mm:ss in Singapore
        // time, whatever the device zone is; only the decline branch uses it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        switch (v.getId()) {
            // When the logged-in user is the party host, accept only closes the screen; any other
            // user goes through enabledPermission, which sends request 3304.
            case R.id.btnAccept:
                try {
                    if (watch_party_invited.getJSONObject("data")
                            .getJSONObject("watch_party").getJSONObject("host_user_info").getString("id")
                            .equalsIgnoreCase(UserPreferences.getUserLogin(this))) {
                        finishAfterTransition();
                    } else {
                        enabledPermission();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnreject:
                try {
                    // Decline only closes the screen when accept has been hidden, that is when the
                    // party is over or the reply's user_id matches this user, or when this user is
                    // the host. Otherwise it sends request 3305 with status 0 and reminder 0.
                    if (btnAccept.getVisibility() == View.INVISIBLE ||
                            watch_party_invited.getJSONObject("data")
                                    .getJSONObject("watch_party").getJSONObject("host_user_info").getString("id")
                                    .equalsIgnoreCase(UserPreferences.getUserLogin(this)))
                        finishAfterTransition();
                    else {
                        if (nDialog != null)
                            nDialog.show();
                        Map<String, String> params = new HashMap<>();

                        params.put("ostype", "android");
                        params.put("date_time", sdf.format(cal.getTime()));
                        params.put("status", "0");
                        params.put("reminder", "0");
                        params.put("watch_party_id", watch_party_id);

                        NetworkClassHandler networkClassHandler = new NetworkClassHandler();
                        networkClassHandler.onRequest(this, 3305, "cancelwatchparty",
                                (HashMap<String, String>) params, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case R.id.cancel_button:
                finishAfterTransition();
                break;
            case R.id.line_reminder:
                // The calendar permission is requested on every toggle, before the state flips, so
                // a calendar grant is in place before a later accept calls addToCalendar.
                checkCalendarPermission();
                String stateTag = "0";                             //0 for unchecked status
                if (line_reminder.getTag() != null)                //1 for checked status
                    stateTag = line_reminder.getTag().toString();  //linear layout contains tag for reference.

                if (stateTag != null && !stateTag.equalsIgnoreCase("0"))  // if tag val is 1,
                {
                    fa_reminder.setTextColor(getResources().getColor(R.color.white));
                    txt_reminder.setTextColor(getResources().getColor(R.color.white));
                    fa_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.unmute));
                    line_reminder.setBackgroundResource(R.drawable.grey_button);
                    line_reminder.setTag("0");//1 for checked state, 0 for unchecked state

                } else {

                    fa_reminder.setTextColor(getResources().getColor(R.color.orange_colour));
                    txt_reminder.setTextColor(getResources().getColor(R.color.orange_colour));
                    fa_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.fa_check_square));
                    line_reminder.setBackgroundResource(R.drawable.white_button);
                    line_reminder.setTag("1");//1 for checked state, 0 for unchecked state
                }

                break;
        }
    }

    /**
     * Both calendar permissions are requested together when either one is missing, under code
     * 1409, whose result onRequestPermissionsResult ignores.
     */
    private void checkCalendarPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1409);
    }

    /**
     * Adds the event only when both calendar permissions are granted; otherwise it does nothing,
     * and nothing is queued for later. It needs startDate and endDate from the 3301 reply and runs
     * only after a successful accept.
     */
    private void addToCalendar() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
            CalendarHelper calendarHelper = new CalendarHelper();
            calendarHelper.addEventToCalendar(this, startDate.getTime(), post_title.getText().toString(), 0, 2, endDate.getTime());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for calendar request 1409 needs nothing more. Any other grant is taken as the
        // storage grant and retries the accept. Any other refusal shows the storage alert under
        // code 1408.
        if (requestCode == 1409) {
            // calendar result, nothing more to do here
        } else {

            // A non-empty result whose first entry is granted sends the accept request again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                enabledPermission();
            else {
                POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(this, getResources().getString(R.string.alert), getResources().getString(R.string.storage_permission), null, 1408);
            }
        }
    }

    /**
     * On Android M and above it returns without sending anything while storage permission is
     * missing; a later grant that reaches onRequestPermissionsResult calls it again.
     */
    public void enabledPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GlobalMethod.isStoragePermissionGranted(this))
            return;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        if (nDialog != null) {
            nDialog.show();
        }
        Map<String, String> params = new HashMap<>();

        params.put("ostype", "android");
        params.put("status", "1");
        // The reminder flag is the row's tag, "1" when checked and "0" otherwise, with a null tag
        // sent as "0".
        params.put("reminder", line_reminder.getTag() == null ? "0" : line_reminder.getTag().toString());
        // The same Singapore-time yyyy-MM-dd HH:mm:ss stamp that the decline request sends.
        params.put("date_time", sdf.format(cal.getTime()));
        params.put("watch_party_id", watch_party_id);

        NetworkClassHandler networkClassHandler = new NetworkClassHandler();
        networkClassHandler.onRequest(this, 3304, "acceptwatchparty",
                (HashMap<String, String>) params, null);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is reapplied after each configuration change, just as in onCreate.
        GlobalMethod.setOrientation(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the application's current activity each time this screen returns to the
        // foreground.
        POPTVApplication.actviity = this;
    }

    @Override
    public void onResponse(final String serverResponse, final int requestCode, final HashMap<String, String> returnParams) {
        // Every reply is written out before it is checked, including a null one.
        GlobalMethod.write("" + serverResponse);

        // A null reply or one containing "Unsatisfiable Request" shows the network error panel for
        // any request code and skips all further handling. The UI work goes through runOnUiThread
        // so that this callback can run on any thread.
        if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
            if (nDialog != null && nDialog.isShowing())
                nDialog.cancel();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    line_message.setVisibility(View.VISIBLE);
                    info.setVisibility(View.GONE);
                    error_message.setText(POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg));
                }
            });
            return;
        }

        // The code field is compared as the string "200". A reply without that code but with a
        // message shows the message panel; a reply with neither leaves the screen unchanged.
        if (requestCode == 3301) {
            try {
                if (nDialog != null && nDialog.isShowing()) nDialog.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                                watch_party_invited = new JSONObject(serverResponse);

                                if (watch_party_invited != null &&
                                        watch_party_invited.getString("code")
                                                .equalsIgnoreCase("200")) {
                                    info.setVisibility(View.VISIBLE);
                                    line_message.setVisibility(View.GONE);

                                    JSONObject loginData = watch_party_invited.getJSONObject("data");
                                    JSONObject party_info = loginData.getJSONObject("watch_party");
                                    final JSONObject catalog_info = party_info.getJSONObject("catalog_info");
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                                    Calendar cal = Calendar.getInstance();
                                    Date currentDate = cal.getTime();
                                    Date compare = null;
                                    // Both times are parsed as Singapore time, giving absolute
                                    // instants that are compared with the device clock below.
                                    startDate = dateFormat.parse(party_info.getString("start_time"));
                                    endDate = dateFormat.parse(party_info.getString("end_time"));
                                    end_time = party_info.getString("end_time");
                                    // Milliseconds until the start; negative once the start has
                                    // passed.
                                    long remainingTime = startDate.getTime() - currentDate.getTime();

                                    // The day gap counts whole calendar days from today to the
                                    // start day, so a start in a later month is counted correctly.
                                    int dayDif = (int) GlobalMethod.getDateDifferences(startDate, currentDate);

                                    // Any negative gap ends up as 0.
                                    if (dayDif < 0)
                                        dayDif = 0;

                                    long isEnded = endDate.getTime() - currentDate.getTime();
                                    // Example: a start 10 minutes ago gives remainingTime of about
                                    // -600000, which is below 1, and an end an hour away gives
                                    // isEnded of about 3600000, which is 0 or more, so isPlayable
                                    // is true. A start at this exact millisecond gives 0, which
                                    // also counts as started.
                                    isPlayable = remainingTime < 1 && isEnded >= 0 ? true : false;

                                    Calendar c = Calendar.getInstance();
                                    Date date = c.getTime();
                                    String date_time_comp;

                                    // A start_time without a colon gets midnight appended, so a
                                    // date-only value is read as that date at 00:00:00.
                                    date_time_comp = party_info.getString("start_time").contains(":") ? party_info.getString("start_time")
                                            : party_info.getString("start_time") + " 00:00:00";
                                    compare = dateFormat.parse(date_time_comp);
                                    // c holds the start instant in the device's default zone, so
                                    // the time shown below is local to the device and not
                                    // Singapore time.
                                    c.setTime(compare);

                                    String title = catalog_info.getString("title");

                                    // For anything that is not a movie, the label falls back to
                                    // "Episode N" from episode_number, and the literal string
                                    // "null" counts as missing. Example: title "Show",
                                    // episode_number "3" and no episode_name give "Show\nEpisode
                                    // 3: "; an empty title gives "Episode 3: ".
                                    if (!catalog_info.getString("type").equalsIgnoreCase("movie")) {
                                        String episode_label = "";
                                        String episode_name = "";

                                        episode_label = catalog_info.has("episode_label") && !catalog_info.getString("episode_label").equalsIgnoreCase("null")
                                                && !TextUtils.isEmpty(catalog_info.getString("episode_label")) ? catalog_info.getString("episode_label") : catalog_info.has("episode_number")
                                                && !catalog_info.getString("episode_number").equalsIgnoreCase("null")
                                                && !TextUtils.isEmpty(catalog_info.getString("episode_number")) ? "Episode " + catalog_info.getString("episode_number") : "";
                                        episode_name = catalog_info.has("episode_name") && !catalog_info.getString("episode_name").equalsIgnoreCase("null")
                                                && !TextUtils.isEmpty(catalog_info.getString("episode_name")) ? catalog_info.getString("episode_name") : "";
                                        title = TextUtils.isEmpty(title) ? episode_label + ": " + episode_name : title + "\n" + episode_label + ": " + episode_name;
                                    }

                                    post_title.setText(title);


                                    // A gap of 0 shows the today string and 1 the tomorrow string.
                                    // Any larger gap formats the date part of start_time, the text
                                    // before its first space.
                                    if (dayDif <= 0) {
                                        set_date.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_ngayon));
                                    } else if (dayDif == 1) {
                                        set_date.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_bukas));
                                    } else {

                                        set_date.setText(DateTimeUtils.INSTANCE.getFormatedMonthDay(party_info.getString("start_time").split(" ")[0]));
                                    }

                                    // A playable party shows now-showing and disables the reminder
                                    // row with tag "0". The second branch runs only when the party
                                    // is not playable, so a start already in the past means the
                                    // end has passed too; accept is then hidden and decline is
                                    // relabelled. A start still ahead resets the row to unchecked.
                                    // When the two times are equal to the millisecond, none of the
                                    // branches runs.
                                    if (isPlayable) {
                                        txt_reminder.setTextColor(getResources().getColor(R.color.white));
                                        txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.now_showing));
                                        set_date.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_ngayon));
                                        fa_reminder.setVisibility(View.GONE);
                                        line_reminder.setEnabled(false);
                                        line_reminder.setClickable(false);
                                        txt_reminder.setEnabled(false);
                                        line_reminder.setBackgroundResource(R.drawable.grey_round);
                                        line_reminder.setTag("0");

                                    } else if (date.after(compare)) {
                                        fa_reminder.setVisibility(View.GONE);
                                        btnreject.setVisibility(View.VISIBLE);
                                        btnreject.setText(POPTVApplication.getAppContext().getResources().getString(R.string.cancel));
                                        btnAccept.setVisibility(View.INVISIBLE);
                                        btnAccept.setClickable(false);
                                        btnAccept.setEnabled(false);

                                        txt_reminder.setTextColor(getResources().getColor(R.color.red_color));
                                        txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.party_over));
                                    } else if (date.before(compare)) {
                                        txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_remind));

                                        fa_reminder.setTextColor(getResources().getColor(R.color.white));
                                        txt_reminder.setTextColor(getResources().getColor(R.color.white));
                                        fa_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.unmute));
                                        line_reminder.setBackgroundResource(R.drawable.grey_button);
                                        line_reminder.setTag("0");
                                    }

                                    // Converts to a 12-hour clock: HOUR 0 becomes "12", 1 to 9 get
                                    // a leading zero, 10 and 11 stay as they are. Example: 14:05
                                    // gives HOUR 2, shown as "02 : 05  PM".
                                    String hour = c.get(Calendar.HOUR) > 0 && c.get(Calendar.HOUR) < 10 ? "0" + c.get(Calendar.HOUR) : c.get(Calendar.HOUR) == 0 ? "12" : c.get(Calendar.HOUR) + "";
                                    set_Time.setText(hour + " : " + (c.get(Calendar.MINUTE) < 10 ? "0" + c.get(Calendar.MINUTE) : c.get(Calendar.MINUTE)) + "  " +
                                            (c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM"));

                                    // The image loads only when the images value is longer than 5
                                    // characters. A missing leading slash is added, so "img/a.jpg"
                                    // becomes frontPath + "/img/a.jpg".
                                    if (catalog_info.has("images") && !catalog_info.isNull("images")
                                            && catalog_info.getString("images").length() > 5) {
                                        String img_url = catalog_info.getString("images").trim();
                                        String appendUri = img_url.startsWith("/") ? img_url.trim() : "/" + img_url.trim();
                                        String sPostImagePath = frontPath + appendUri;
                                        universalImageDownloader.setHostpotCloudImageInDisplayer(AcceptWatchParty.this, sPostImagePath, image_title, R.drawable.defaultthumb, img_url.trim(), UserPreferences.mImageLoaderHandler);
                                    }

                                    // When the reply's user_id is the logged-in user, accept is
                                    // hidden. That hidden state makes the decline tap close the
                                    // screen rather than send request 3305.
                                    if (watch_party_invited.getJSONObject("data").getString("user_id")
                                            .equalsIgnoreCase(UserPreferences.getUserLogin(AcceptWatchParty.this))) {

                                        btnreject.setVisibility(View.VISIBLE);
                                        btnreject.setText(POPTVApplication.getAppContext().getResources().getString(R.string.cancel));
                                        btnAccept.setVisibility(View.INVISIBLE);
                                        btnAccept.setClickable(false);
                                        btnAccept.setEnabled(false);
                                    }

                                } else if (watch_party_invited.has("message")) {

                                    line_message.setVisibility(View.VISIBLE);
                                    info.setVisibility(View.GONE);
                                    error_message.setText(watch_party_invited.getString("message"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (requestCode == 3304 || requestCode == 3305) {
            if (nDialog != null && nDialog.isShowing()) nDialog.cancel();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                            JSONObject watch_party = new JSONObject(serverResponse);
                            // A reply without a message shows nothing. It is still followed by the
                            // close in finally.
                            if (watch_party.has("message")) {
                                if (watch_party.getString("code").equalsIgnoreCase("200")) {
                                    //accept
                                    if (requestCode == 3304) {

                                        // A server-supplied count is stored as it is. Otherwise
                                        // the stored count is incremented, with an empty value or
                                        // the string "null" read as 0, so a stored "2" becomes
                                        // "3".
                                        if (watch_party.has("count_watch_party")) {
                                            String count = watch_party.getString("count_watch_party");
                                            UserPreferences.setUserKeyValuePreferences(AcceptWatchParty.this, count,
                                                    "WATCH_PARTY_ONGOING");
                                        } else {
                                            String count = UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(),
                                                    "WATCH_PARTY_ONGOING");
                                            count = TextUtils.isEmpty(count) || count.trim().equalsIgnoreCase("null") ? "0" : count.trim().equalsIgnoreCase("0") ? "0" : count;
                                            int countVal = Integer.parseInt(count);
                                            UserPreferences.setUserKeyValuePreferences(AcceptWatchParty.this, (++countVal) + "", "WATCH_PARTY_ONGOING");
                                        }
                                        String userId = UserPreferences.getUserLogin(AcceptWatchParty.this);
                                        // Writes the party's fb_group value at
                                        // user/<userId>/group/<fb_group>. Success is only logged
                                        // and failure only printed, and neither blocks the steps
                                        // below.
                                        String keyValue = "user/" + userId + "/group";
                                        String firebaseGroup = watch_party_invited.getJSONObject("data").getJSONObject("watch_party").getString("fb_group");
                                        FirebaseDatabase.getInstance().getReference().child(keyValue + "/" + firebaseGroup).setValue(watch_party_invited.getJSONObject("data").getJSONObject("watch_party").getString("fb_group"))
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        Log.d(TAG, "onComplete: ");
                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                e.printStackTrace();
                                            }
                                        });

                                        // A reminder is set only when the returned params carry
                                        // reminder "1". The party id must parse as an integer; a
                                        // parse failure skips the calendar and download steps,
                                        // though the screen still closes.
                                        if (returnParams != null && returnParams.containsKey("reminder")) {
                                            String reminder = returnParams.get("reminder");
                                            if (reminder.equalsIgnoreCase("1"))
                                                GlobalMethod.setReminder(AcceptWatchParty.this, watch_party_invited.getJSONObject("data")
                                                        .getJSONObject("watch_party").getString("start_time"), Integer.parseInt(watch_party_invited.getJSONObject("data")
                                                        .getJSONObject("watch_party").getString("id")), "WATCH_PARTY_ONGOING", post_title.getText().toString());
                                        }
                                        // This adds the calendar event only if the earlier
                                        // calendar request was granted.
                                        addToCalendar();

                                        JSONObject catalog_info = watch_party_invited.getJSONObject("data").getJSONObject("watch_party").getJSONObject("catalog_info");
                                        String catalog_publish_id = catalog_info.getString("catalog_publish_id");
                                        List<MarkToDownload> lstMTD = ControlDBHelper.getDownloadedFilmPartList(AcceptWatchParty.this, catalog_publish_id);
                                        // If any downloaded parts exist for this catalog entry, or
                                        // the party is playable, the local download and library
                                        // rows get the party end_time. Otherwise the catalog JSON
                                        // is tagged with is_watch_party set to end_time and passed
                                        // to ServerReponseThread with code 112.
                                        if (lstMTD != null && lstMTD.size() >= 1 || isPlayable) {
                                            if (watch_party_invited != null && watch_party_invited.getJSONObject("data")
                                                    .getJSONObject("watch_party").has("end_time")) {
                                                // This local end_time hides the field of the same
                                                // name; both come from the same party data.
                                                String end_time = watch_party_invited.getJSONObject("data")
                                                        .getJSONObject("watch_party").getString("end_time");
                                                POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyMarkToDownload(end_time, catalog_publish_id);
                                                POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyLibraryData(end_time, catalog_publish_id);
                                            }

                                        } else {
                                            catalog_info.put("is_watch_party", watch_party_invited.getJSONObject("data")
                                                    .getJSONObject("watch_party").getString("end_time"));
                                            new ServerReponseThread(AcceptWatchParty.this, catalog_info.toString(), null, null, 112).start();
                                        }
                                        // A party not yet playable sends the update-items
                                        // broadcast with action remind_watch_party. A playable one
                                        // opens WatchPartyList, using the application's current
                                        // activity, set to this screen just before the request, as
                                        // the context.
                                        if (!isPlayable) {

                                            POPTVApplication.actviity = AcceptWatchParty.this;
                                            Intent i = new Intent("com.poptv.updateitems");
                                            i.putExtra("action", "remind_watch_party");
                                            i.putExtra("message", "Remind");
                                            POPTVApplication.getAppContext().sendBroadcast(i);
                                        } else {
                                            Intent intent = new Intent(POPTVApplication.actviity, WatchPartyList.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // A successful decline cancels any reminder keyed by the
                                        // party id.
                                        if (watch_party_invited != null && watch_party_invited.getJSONObject("data")
                                                .getJSONObject("watch_party").has("id"))
                                            GlobalMethod.cancelReminder(AcceptWatchParty.this,
                                                    Integer.parseInt(watch_party_invited.getJSONObject("data")
                                                            .getJSONObject("watch_party").getString("id")));
                                    }

                                    // The server's message is shown in a success toast when the
                                    // code is 200 and in an alert toast otherwise.
                                    GlobalMethod.showCustomToastInCenter(AcceptWatchParty.this, getResources().getString(R.string.success), watch_party.getString("message"), null);
                                } else {

                                    GlobalMethod.showCustomToastInCenter(AcceptWatchParty.this, getResources().getString(R.string.alert), watch_party.getString("message"), null);

                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finishAfterTransition();
                    }
                }
            });
        }
    }

}
