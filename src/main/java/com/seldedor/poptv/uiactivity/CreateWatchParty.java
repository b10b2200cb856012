/*
 * Lets the user schedule a watch party for one catalog title. onCreate reads the title JSON from
 * the launching intent and shows its name and poster, and the SelectDateTime picker fills
 * selectedTime through onActivityResult. The invite button creates a Firebase group for the
 * current user and posts a createwatchparty request. On a 200 code, onResponse bumps the
 * ongoing-party counter, sets a reminder, updates download records and asks for calendar access.
 * After the calendar step, shareViaIntent broadcasts to the receiver from setupReceiver, which
 * opens ShareContent with the saved server reply (watch_created_API_RESPONSE) and finishes the
 * screen.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.seldedor.poptv.CalendarHelper;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.data.model.model.Room;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.ServerReponseThread;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class CreateWatchParty extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    public static String TAG = "WATCHPARTY";
    @BindView(R.id.post_title)
    TextView post_title;
    @BindView(R.id.set_date)
    TextView set_date;
    @BindView(R.id.set_Time_Date)
    TextView set_Time_Date;
    @BindView(R.id.set_td_line)
    LinearLayout set_td_line;
    @BindView(R.id.set_Time)
    TextView set_Time;
    @BindView(R.id.cancel_button)
    TextView cancel_button;
    @BindView(R.id.btnInvite)
    TextView btnInvite;
    @BindView(R.id.image_title)
    ImageView image_title;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.isenabled_for_control)
    CheckBox isenabled_for_control;

    /**
     * Holds the picker result with keys hh, noon and schedule_on; it stays null until SETTIME
     * returns RESULT_OK, so inviting before picking a time throws inside inForShareTitle and is
     * caught there.
     */
    JSONObject selectedTime;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    final int SHARE_INTENT_CODE = 2231;
    final int SETTIME = 2213;
    JSONObject vDetails;
    String watch_party_invite_msg;
    ProgressDialog nDialog;
    String catalog_published_id = null;
    /**
     * Built once in onCreate and reused on every picker launch; onActivityResult writes the last
     * choice back into its extras so the picker reopens on the same date and time positions.
     */
    Intent mSelectTimeIntent = null;
    BroadcastReceiver br;
    /**
     * Static, so it is shared by every instance and the static Firebase helpers; createEditGroup
     * replaces it with the room's member list, and addRoomForUser walks it by index.
     */
    private static ArrayList<String> members = new ArrayList<String>();
    /**
     * Epoch milliseconds for the calendar event; both stay 0 until inForShareTitle runs, and the
     * end stays 0 when the title has no total_run_time.
     */
    private Long partyStartTime = 0l, partyEndTime = 0l;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation goes through its interceptors
        // before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);

        GlobalMethod.setOrientation(this);
        setContentView(R.layout.watch_party);
        ButterKnife.bind(this);
        try {
            ViewCompat.setTransitionName(root,"com.details.transsionsview");
            // The dialog is created and cancelled at once, so it exists but is hidden; later code
            // only calls show and cancel on it.
            nDialog = GlobalMethod.createProgressDialogue(this, true);
            nDialog.cancel();


            cancel_button.setTypeface(GlobalMethod.fontawesome(this));
            cancel_button.setOnClickListener(this);
            set_Time_Date.setOnClickListener(this);
            btnInvite.setOnClickListener(this);

            set_td_line.setVisibility(View.GONE);
            set_td_line.setOnClickListener(this);
            set_Time_Date.setVisibility(View.VISIBLE);

            // Any failure from here on (missing extras, or a title JSON without catalog_publish_id
            // or type) jumps to the catch, which leaves the screen partly set up and skips
            // setupReceiver; onDestroy copes by checking br for null.
            Bundle bundle = getIntent().getExtras();
            ParceableIntentClass parceableIntentClass = bundle.getParcelable("jsonparcedata");
            vDetails = new JSONObject(parceableIntentClass.selectedTitleJson);
            catalog_published_id = vDetails.getString("catalog_publish_id");


            String baseURL = GlobalMethod.getUrlToDownload();
            // Only image paths longer than five characters are used; the full URL is also kept in
            // btnInvite's tag so the share step can pass the same poster to ShareContent.
            if (vDetails.has("images") && !vDetails.isNull("images") && vDetails.getString("images").length() > 5) {
                String logoImageURL = vDetails.getString("images").trim();
                // Adds a leading slash when the path lacks one, so both "img/a.jpg" and
                // "/img/a.jpg" become baseURL + "/img/a.jpg".
                btnInvite.setTag(baseURL + ((logoImageURL.startsWith("/") ? logoImageURL.trim() : "/" + logoImageURL.trim())));
                UniversalImageDownloader downloader = new UniversalImageDownloader();
                downloader.setHostpotCloudImageInDisplayer(this, baseURL + (logoImageURL.startsWith("/") ? logoImageURL.trim() : "/" + logoImageURL.trim()), image_title, R.drawable.defaultthumb, logoImageURL.trim(), null);
            }

            mSelectTimeIntent = new Intent(this, SelectDateTime.class);
            // Seeds the picker with GlobalMethod.getAPIDate() and position 0 for both date and
            // time on its first launch.
            mSelectTimeIntent.putExtra(SelectDateTime.date_selected, GlobalMethod.getAPIDate());
            mSelectTimeIntent.putExtra(SelectDateTime.time_selected_pos, 0);
            mSelectTimeIntent.putExtra(SelectDateTime.date_selected_pos, 0);


            // The header text depends on type: movie and series show the title alone, episode
            // builds a two-line label, and any other type leaves it empty.
            String category = "";
            if (vDetails.getString("type").equalsIgnoreCase("movie")) {
                if (vDetails.has("title")) {
                    category = vDetails.getString("title");
                }
            } else if (vDetails.getString("type").equalsIgnoreCase("series")) {
                if (vDetails.has("title")) {

                    category = vDetails.getString("title");
                }

            } else if (vDetails.getString("type").equalsIgnoreCase("episode")) {
                String series_name = "", episodename = "";
                if (vDetails.has("title") && vDetails.getString("title") != null) {
                    series_name = vDetails.getString("title");

                }

                // An episode label is preferred over the number, and both skip the literal string
                // "null". With no label, episode_number "3", episode_name "Pilot" and title
                // "Show", the result is "Show\nEpisode 3: Pilot".
                if (vDetails.has("episode_label") && !vDetails.getString("episode_label").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_label"))) {
                    episodename = vDetails.getString("episode_label");
                } else if (vDetails.has("episode_number") && !vDetails.getString("episode_number").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_number"))) {
                    episodename = "Episode " + vDetails.getString("episode_number");
                }
                String strEpisodeName = "";
                if (vDetails.has("episode_name") && !vDetails.getString("episode_name").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_name"))) {
                    strEpisodeName = vDetails.getString("episode_name");
                }

                // Without a series name the label is a single line, for example "Episode 3:
                // Pilot".
                if (TextUtils.isEmpty(series_name)) {
                    category = episodename + ": " + strEpisodeName;
                } else {
                    category = series_name + "\n" + episodename + ": " + strEpisodeName;
                }
            }


            btnInvite.setText(POPTVApplication.getAppContext().getResources().getString(R.string.btn_invite));
            post_title.setText(category);

            setupReceiver();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupReceiver() {
        // Reacts only to the share_watch_party action that shareViaIntent sends after the calendar
        // step; an intent without an action extra throws on equalsIgnoreCase and is caught below.
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent == null)
                    return;
                try {
                    String mAction = intent.getStringExtra("action");

                    if (mAction.equalsIgnoreCase("share_watch_party")) {

                        // The reply is set in onResponse and cleared after the first share, so a
                        // repeated broadcast, or one before any successful create, does nothing.
                        if (watch_created_API_RESPONSE == null)
                            return;
                        try {
                            btnInvite.setEnabled(false);
                            btnInvite.setClickable(false);
                            Intent watchPartyInviteMsg = new Intent(CreateWatchParty.this, ShareContent.class);
                            watchPartyInviteMsg.putExtra("message_info", watch_created_API_RESPONSE.toString());
                            // Uses the poster URL stored in the tag during onCreate, or falls back
                            // to the shared banner under GET_VIDEO_PARENTURL when the title had no
                            // usable image.
                            watchPartyInviteMsg.putExtra("image_url", (btnInvite.getTag() != null ? btnInvite.getTag().toString() : POPTVApplication.GET_VIDEO_PARENTURL + "/GBL/metadata/posters/POPTV_sharebanner.jpg"));
                            watchPartyInviteMsg.putExtra("watch_party_id", watch_created_API_RESPONSE.getString("watch_party_id"));
                            watchPartyInviteMsg.putExtra("section", "watch_party");
                            watchPartyInviteMsg.putExtra("title", post_title.getText().toString());
                            watchPartyInviteMsg.putExtra("catalog_published_id", catalog_published_id);
                            startActivityForResult(watchPartyInviteMsg, SHARE_INTENT_CODE);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            watch_created_API_RESPONSE = null;

                            // Tells the playback side, limited to this app's package, that a party
                            // was created, then closes this screen with its exit transition.
                            Intent mIntent = new Intent("scom.seldedor.movieplayback");
                            mIntent.setPackage(POPTVApplication.getAppContext().getPackageName());
                            mIntent.putExtra("action", "watch_party_created");
                            mIntent.putExtra("message", "watch_party_created");
                            POPTVApplication.getAppContext().sendBroadcast(mIntent);
                            CreateWatchParty.this.finishAfterTransition();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

        // Registered in onCreate and unregistered in onDestroy, so it only listens while this
        // activity exists.
        registerReceiver(br, new IntentFilter("com.seldedor.poptv.CREATE_WATCH_PARTY"));
    }

    @Override
    public void onClick(final View v) {
        // Disables the tapped view for one second, which blocks double taps from starting two
        // pickers or two create requests.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;
            case R.id.set_td_line:
            case R.id.set_Time_Date:
                startActivityForResult(mSelectTimeIntent, SETTIME);
                break;

            case R.id.btnInvite:
                inForShareTitle();
                break;
        }
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Writes the room under group/<idGroup>, and only once that write completes does it start
     * adding the room to each member's user node, beginning at index 0.
     */
    public static void createEditGroup(final Context ctx, final String idGroup, final Room room) {
        // The previous list is cleared and then replaced by room.member, so addRoomForUser walks
        // exactly the members of this room.
        members.clear();
        members = room.member;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        databaseReference.child("group/" + idGroup).setValue(room).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                addRoomForUser(ctx, idGroup, 0);
            }
        });

    }

    public static void addRoomForUser(final Context ctx, final String roomId, final int userIndex) {

        // Writes one member per call and recurses from the completion callback, so the writes run
        // one after another in list order. Completion fires on failure too, so a failed write is
        // logged and the chain still moves on; an empty list writes nothing.
        if (userIndex < members.size()) {
            Log.d("members", members + "_ userIndex " + (userIndex + 1));
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = database.getReference();
            // Each member gets user/<member>/group/<roomId> set to the room id.
            databaseReference.child("user/" + members.get(userIndex) + "/group/" + roomId).setValue(roomId).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    Log.d("TAG", "Member, added!");
                    addRoomForUser(ctx, roomId, userIndex + 1);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    public void inForShareTitle() {
        try {

            // Request code 1032 matches the branch in onRequestPermissionsResult that calls this
            // method again once storage access is granted.
            if (GlobalMethod.hasPermissions(this, this, 1032, GlobalMethod.WRITE_EXTERNAL_STORAGE)) {
                // Without a network only an alert is shown; the button is not disabled on this
                // path.
                if (GlobalMethod.checkNetwork()) {
                    btnInvite.setEnabled(false);
                    if (!nDialog.isShowing())
                        nDialog.show();

                    try {
                        // Normalises the picked hour text. For example, " 07  :  30 " is trimmed,
                        // then "  :  " becomes ":" and any remaining spaces are dropped, giving
                        // "07:30", so startDateTime becomes the schedule_on date plus " 07:30:00".
                        String hrString = selectedTime.getString("hh");
                        hrString = hrString.trim();
                        hrString = hrString.replace("  :  ", ":");
                        hrString = hrString.replace(" ", "");
                        String startDateTime = selectedTime.getString("schedule_on") + " " + hrString + ":00";

                        Calendar calendarUTC = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // This formatter renders times in the Asia/Singapore zone, while sdf keeps
                        // the device zone; the two are combined below to shift the chosen time.
                        sdfUTC.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));

                        if (!startDateTime.contains(":")) {
                            startDateTime = startDateTime + " 00:00:00";
                        }

                        Date date = sdf.parse(startDateTime);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // The hour is parsed as 24-hour text, so setting AM_PM moves it into the
                        // chosen half of the day. With "07:30" and noon "pm", the calendar
                        // resolves to 19:30.
                        cal.set(Calendar.AM_PM, (selectedTime.getString("noon").toLowerCase().equalsIgnoreCase("am") ? Calendar.AM : Calendar.PM));
                        // Formats the chosen instant as Singapore wall-clock text, then parses
                        // that text back in the device zone, so calendarUTC holds the Singapore
                        // clock reading used for start_time.
                        Date calendarUTCDate = sdf.parse(sdfUTC.format(cal.getTime()));
                        calendarUTC.setTime(calendarUTCDate);

                        // The calendar event uses the unshifted device-zone instant of the chosen
                        // time.
                        partyStartTime = cal.getTime().getTime();


                        String myUserMobile = UserPreferences.getUserLogin(this);
                        // The group id is the user's login plus the current epoch milliseconds, so
                        // repeated parties by the same user get distinct Firebase nodes.
                        String grpId = myUserMobile + "_" + System.currentTimeMillis();
                        Room room = new Room();
                        // The creator is the only member added here, so addRoomForUser writes a
                        // single user entry.
                        room.member.add(UserPreferences.getUserLogin(this));
                        room.groupInfo.put("name", UserPreferences.getUserEmail(this));
                        room.groupInfo.put("id", UserPreferences.getUserLogin(this));
                        room.groupInfo.put("admin", UserPreferences.getUserLogin(this));
                        createEditGroup(this, grpId, room);

                        HashMap<String, String> params;
                        params = new HashMap<>();
                        params.put("ostype", "android");
                        params.put("fb_group", grpId);
                        params.put("catalog_publish_id", vDetails.getString("catalog_publish_id"));
                        // onResponse reads start_time and end_time from its returnParams argument,
                        // which are the keys set in this map.
                        params.put("start_time", sdf.format(calendarUTC.getTime()));
                        if (vDetails.has("total_run_time")) {
                            // Expects runtime text of the form hours, space, minutes. For example,
                            // "1h 45min" becomes "1 45", which adds 1 hour and 45 minutes to the
                            // shifted start; any other shape throws and is caught below.
                            String totalRuntime = vDetails.getString("total_run_time").replace("h", "").replace("min", "");
                            Calendar endCalendar = Calendar.getInstance();
                            endCalendar.setTime(calendarUTC.getTime());
                            endCalendar.add(Calendar.HOUR, Integer.parseInt(totalRuntime.split(" ")[0].trim()));
                            endCalendar.add(Calendar.MINUTE, Integer.parseInt(totalRuntime.split(" ")[1].trim()));
                            endCalendar.add(Calendar.SECOND, 0);
                            Log.d(TAG, "endCalendar: " + endCalendar.getTime() + ", getTimeZone: " + endCalendar.getTimeZone());
                            params.put("end_time", sdf.format(endCalendar.getTime()));
                            // The end string is Singapore wall-clock text, so parsing it with
                            // sdfUTC turns it back into an epoch instant for the calendar event.
                            partyEndTime = sdfUTC.parse(sdf.format(endCalendar.getTime())).getTime();
                        }
                        // The checkbox maps to "1" or "0" for whether invitees may control
                        // playback.
                        params.put("is_allow_control", (isenabled_for_control.isChecked() ? "1" : "0"));
                        params.put("link", "");

                        Log.d(TAG, "params: " + params);
                        NetworkClassHandler handler = new NetworkClassHandler();
                        // Code 3303 is the value onResponse checks before handling the create
                        // reply.
                        handler.onRequest(this, 3303, "createwatchparty", params, params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure while building the request hides the progress dialog and
                        // re-enables the invite button, so the user can pick a time and try again.
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.cancel();
                        }
                        btnInvite.setEnabled(true);
                    }


                } else {
                    POPTVApplication.Companion.getInstance().showAlert(this, getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Permission results are handled only on API 23 and above; on older versions this
            // method does nothing beyond the super call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (requestCode == 1032) {
                    // Once storage access is granted, the invite flow is retried.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        inForShareTitle();
                        return;
                    } else if (permissions.length > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                            // When the system will no longer show a rationale, the user is sent an
                            // alert that finishes the activity (code 1408). A plain denial with a
                            // rationale available just returns and leaves the screen open.
                            if (!showRationale) {

                                POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(this, getResources().getString(R.string.alert), getResources().getString(R.string.storage_permission), null, 1408);
                                return;
                            }
                        }
                    }
                } else if (requestCode == 1409) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        updateCalendar();
                    } else {
                        shareViaIntent();
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTIME) {
            try {
                if (resultCode == RESULT_OK) {
                    String date_selected = data.getStringExtra(SelectDateTime.date_selected);
                    String time_selected = data.getStringExtra(SelectDateTime.time_selected);

                    // time_selected is JSON text from the picker; schedule_on is added so
                    // inForShareTitle can rebuild the full date and time from this one object.
                    selectedTime = new JSONObject(time_selected);
                    selectedTime.put("schedule_on", date_selected);
                    set_Time.setText(selectedTime.getString("hh").trim() + "  " + selectedTime.getString("noon"));
                    mSelectTimeIntent.putExtra(SelectDateTime.date_selected, data.getStringExtra(SelectDateTime.date_selected));
                    mSelectTimeIntent.putExtra(SelectDateTime.time_selected_pos, data.getIntExtra(SelectDateTime.time_selected_pos, 0));
                    mSelectTimeIntent.putExtra(SelectDateTime.date_selected_pos, data.getIntExtra(SelectDateTime.date_selected_pos, 0));

                    String schedule_on = selectedTime.getString("schedule_on");
                    // Reformats the picked date from yyyy-MM-dd to dd-MMM-yyyy, then appends the
                    // normalised hour and the noon text for the invite message.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(schedule_on);
                    sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    String dateString = sdf.format(date).toString();
                    String hrString = selectedTime.getString("hh");
                    hrString = hrString.trim();
                    hrString = hrString.replace("  :  ", ":");
                    hrString = hrString.replace(" ", "");

                    dateString += (" " + hrString + " " + selectedTime.getString("noon"));
                    // Date position 0 shows the txt_ngayon string and position 1 the txt_bukas
                    // string; any later position shows the raw picked date.
                    if (data.getIntExtra(SelectDateTime.date_selected_pos, 0) == 0) {
                        set_date.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_ngayon));
                    } else if (data.getIntExtra(SelectDateTime.date_selected_pos, 0) == 1) {
                        set_date.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_bukas));
                    } else {
                        set_date.setText(date_selected);
                    }
                    watch_party_invite_msg = String.format(POPTVApplication.getAppContext().getResources().getString(R.string.watch_party_invite_msg), dateString);
                    // Swaps the empty prompt for the filled date and time row and shows the invite
                    // button.
                    set_td_line.setVisibility(View.VISIBLE);
                    set_Time_Date.setVisibility(View.GONE);
                    btnInvite.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (SHARE_INTENT_CODE == requestCode) {
            // A successful share returns is_watch_party true to this screen's caller before
            // closing.
            if (resultCode == RESULT_OK) {
                try {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("is_watch_party", true);
                    setResult(RESULT_OK, returnIntent);
                    CreateWatchParty.this.finishAfterTransition();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    JSONObject watch_created_API_RESPONSE = null;

    @Override
    public void onResponse(final String serverResponse, final int request_constant, final HashMap<String, String> returnParams) {
        GlobalMethod.write("" + serverResponse);
        // A null reply or one containing "Unsatisfiable Request" hides the dialog and shows an
        // alert that finishes the activity, whatever request it was for.
        if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.cancel();
            }
            POPTVApplication.Companion.getInstance().showAlertFinishActivity(this, getResources().getString(R.string.warning), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
            return;
        }

        if (request_constant == 3303) {
            try {
                if (nDialog != null && nDialog.isShowing()) {
                    nDialog.cancel();
                }
                // The reply is handled inside runOnUiThread, so the view and dialog calls below
                // run on the main thread whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                                // Stored in the field so the share receiver can use it later; it
                                // stays set even when the code is not 200, but nothing broadcasts
                                // a share on that path.
                                watch_created_API_RESPONSE = new JSONObject(serverResponse);
                                if (watch_created_API_RESPONSE != null && watch_created_API_RESPONSE.getString("code").equalsIgnoreCase("200")) {


                                    String prev_values = UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), "WATCH_PARTY_ONGOING");
                                    // An empty, "null" or "0" stored count is treated as zero, and
                                    // the count is then raised by one, so a stored "2" becomes
                                    // "3".
                                    if (TextUtils.isEmpty(prev_values) || prev_values.trim().equalsIgnoreCase("null") || prev_values.trim().equalsIgnoreCase("0")) {
                                        prev_values = "0";
                                    }

                                    UserPreferences.setUserKeyValuePreferences(CreateWatchParty.this, "" + (Integer.parseInt(prev_values) + 1), "WATCH_PARTY_ONGOING");

                                    // Adds the invite text built in onActivityResult and the
                                    // header title, so ShareContent receives them with the reply.
                                    watch_created_API_RESPONSE.put("message", watch_party_invite_msg);
                                    watch_created_API_RESPONSE.put("subject", post_title.getText().toString());
                                    //set watch party reminder
                                    if (returnParams != null && returnParams.containsKey("start_time")) {
                                        // The reminder is keyed by the server's watch_party_id
                                        // parsed as an int, and fires at the start_time string
                                        // sent in the request.
                                        GlobalMethod.setReminder(CreateWatchParty.this, returnParams.get("start_time"), Integer.parseInt(watch_created_API_RESPONSE.getString("watch_party_id")), "WATCH_PARTY_ONGOING", post_title.getText().toString());
                                    }

                                    //Check file downloaded of particular catalog
                                    List<MarkToDownload> markToDownloadList = ControlDBHelper.getDownloadedFilmPartList(CreateWatchParty.this, vDetails.getString("catalog_publish_id"));
                                    Log.d(TAG, "run: " + returnParams.get("end_time"));
                                    // With no downloaded parts for this title, its JSON is tagged
                                    // with the party end time and handed to ServerReponseThread
                                    // with code 112; otherwise the existing download and library
                                    // rows get the end time, but only when the request carried
                                    // one.
                                    if (markToDownloadList == null || markToDownloadList.size() < 1) {
                                        vDetails.put("is_watch_party", returnParams.get("end_time"));
                                        ServerReponseThread obj = new ServerReponseThread(CreateWatchParty.this, vDetails.toString(), null, null, 112);
                                        obj.start();
                                    } else {
                                        if (returnParams.containsKey("end_time")) {
                                            POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyMarkToDownload(returnParams.get("end_time"), vDetails.getString("catalog_publish_id"));
                                            POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyLibraryData(returnParams.get("end_time"), vDetails.getString("catalog_publish_id"));

                                        }
                                    }
                                    // Starts the calendar step, which always ends in
                                    // shareViaIntent, either directly or through the permission
                                    // result.
                                    checkCalendarPermission();

                                } else {

                                    if (watch_created_API_RESPONSE.has("message")) {
                                        POPTVApplication.Companion.getInstance().showAlert(CreateWatchParty.this, getResources().getString(R.string.alert), watch_created_API_RESPONSE.getString("message"), R.drawable.warning);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // The invite button comes back two seconds after any reply is handled,
                            // success or not.
                            btnInvite.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btnInvite.setEnabled(true);
                                }
                            }, 2000);

                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void shareViaIntent() {
        // Sends the share_watch_party action to the receiver from setupReceiver, limited to this
        // package; that receiver finishes the flow.
        Intent mIntent = new Intent("com.seldedor.poptv.CREATE_WATCH_PARTY");
        mIntent.setPackage(getPackageName());
        mIntent.putExtra("action", "share_watch_party");
        mIntent.putExtra("message", "share");
        POPTVApplication.getAppContext().sendBroadcast(mIntent);
    }

    private void checkCalendarPermission() {
        // Both read and write calendar access are needed before the event is added.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            updateCalendar();
        } else {
            // Result arrives in onRequestPermissionsResult
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1409);
        }
    }

    private void updateCalendar() {
        CalendarHelper calendarHelper = new CalendarHelper();
        // Uses partyStartTime and partyEndTime from inForShareTitle, then shares whether or not
        // the calendar insert succeeds.
        calendarHelper.addEventToCalendar(this, partyStartTime, post_title.getText().toString(), 0, 2, partyEndTime);
        shareViaIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.setScreenView("createwatchpartyscreen");
        // Records this screen in the application's actviity field each time it starts, along with
        // the analytics screen view.
        POPTVApplication.actviity = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app's orientation rule after every configuration change handled by this
        // activity.
        GlobalMethod.setOrientation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (br != null) {
            unregisterReceiver(br);
        }
    }
}
