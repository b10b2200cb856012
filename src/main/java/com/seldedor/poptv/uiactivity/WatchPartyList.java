/*
 * Shows a paged list of watch parties fetched from the server and lets the user leave, cancel,
 * rejoin or toggle a reminder on an entry. The first page is requested on creation, on
 * swipe-to-refresh, on a "refresh_list" broadcast and after cancel, rejoin or reminder responses.
 * onResponse branches on the request id: 3302 rebuilds the adapter, 3306 appends a further page,
 * 3305 removes a cancelled entry, and 3307 reloads the list and syncs the local reminder and
 * calendar. Broadcasts carrying a watch_party_info JSON string set the shared watch_party_info
 * field, which the posted runnables, the confirmation dialog and the calendar code read later.
 * pageUrl holds at most one pending next-page URL under the key "current", which the load-more
 * callback consumes.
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Adapter.WatchListAdapter;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.CalendarHelper;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UserPreferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements NetworkInterface so each NetworkClassHandler request can pass this activity as its
 * callback. The 3305 and 3307 handlers read "watch_party_id" and "reminder" from returnParams, and
 * those are the keys put into the map given as the last onRequest argument.
 */
public class WatchPartyList extends AppCompatActivity implements View.OnClickListener, NetworkInterface {

    @BindView(R.id.watch_list)
    RecyclerView watch_list;

    @BindView(R.id.error_msg)
    TextView error_msg;

    /**
     * Registered in setupReceiver and unregistered in onDestroy, so it lives exactly as long as
     * the activity.
     */
    BroadcastReceiver br;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @BindView(R.id.arrow)
    TextView arrow;

    public static String TAG = "PopTvP2p";

    /**
     * Progress dialog shown while a request runs and cancelled in each response branch. onDestroy
     * sets it to null, which is why the response code checks it for null first.
     */
    ProgressDialog nDialog;

    /**
     * Created on the thread running onCreate, so posted runnables run there. Each post removes any
     * pending copy first, so quick repeats collapse into one request.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(WatchPartyList.this);
        setContentView(R.layout.watchparty_list);

        // Must follow setContentView, or the @BindView fields cannot be resolved from the layout.
        ButterKnife.bind(this);
        arrow.setOnClickListener(this);
        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));

        // The dialog is created and then cancelled so that it exists without being visible.
        // setupReceiver shows it for the first load.
        nDialog = GlobalMethod.createProgressDialogue(this, true);
        nDialog.cancel();
        error_msg.setVisibility(View.GONE);

        mHandler = new Handler();

        // setupReceiver also sends the first page request, so it must run after nDialog and the
        // bound views are set.
        setupReceiver();

        swipeRefreshLayout.setColorSchemeResources(R.color.yellow, R.color.white, R.color.orange_colour);

        //set refresh listener on swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(() -> {

            // When online, the stored next-page URL is cleared so load-more cannot fetch a page of
            // the old list before the new page 1 arrives.
            if (GlobalMethod.checkNetwork()) {
                pageUrl.clear();
                swipeRefreshLayout.setRefreshing(true);

                requestData(3302, "watchpartylist?page=1");
            } else {
                // When offline, a list that already has an adapter is kept as it is and only the
                // spinner stops. Without an adapter, no list was ever loaded, so the network error
                // alert is shown.
                if (watch_list.getAdapter() != null && watch_list.getAdapter().getItemCount() >= 0) {
                    watch_list.getAdapter().notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    swipeRefreshLayout.setRefreshing(false);

                    POPTVApplication.Companion.getInstance().showAlertFinishActivity(this, getResources().getString(R.string.ntw_error),
                            getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                }
            }
        });


    }

    /**
     * Builds and registers the receiver for the list's broadcast action, then starts the first
     * page load with the progress dialog visible.
     */
    private void setupReceiver() {
        br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                try {

                    // A missing "action" extra makes equalsIgnoreCase throw a
                    // NullPointerException, which the catch below swallows, so such intents are
                    // ignored.
                    if (intent.getStringExtra("action").equalsIgnoreCase("refresh_list")) {
                        if (GlobalMethod.checkNetwork()) {
                            pageUrl.clear();
                            swipeRefreshLayout.setRefreshing(true);
                            requestData(3302, "watchpartylist?page=1");
                        }
                    } else if (intent.getStringExtra("action").equalsIgnoreCase("leave_party")) {

                        // If the JSON cannot be parsed, the constructor throws before the
                        // assignment, so watch_party_info keeps its previous value and no dialog
                        // appears.
                        watch_party_info = new JSONObject(intent.getStringExtra("watch_party_info"));
                        showAlertforLeaverCancel(WatchPartyList.this);

                    } else if (intent.getStringExtra("action").equalsIgnoreCase("remind_set")) {

                        watch_party_info = new JSONObject(intent.getStringExtra("watch_party_info"));
                        // Debounces remind_set. Several broadcasts within one second yield a
                        // single reminder request that uses the latest watch_party_info.
                        mHandler.removeCallbacks(mSendAcceptRequestRunnable);
                        mHandler.postDelayed(mSendAcceptRequestRunnable, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The receiver is registered as not exported where the platform accepts the flag, so only
        // broadcasts from within this app reach it. It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(br, new IntentFilter("com.seldedor.poptv.WATCH_PARTY_LIST"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, new IntentFilter("com.seldedor.poptv.WATCH_PARTY_LIST"));
        }

        if (!nDialog.isShowing()) {
            nDialog.show();
        }
        requestData(3302, "watchpartylist?page=1");
        // Sets how far the user must pull before swipe-to-refresh fires its listener.
        swipeRefreshLayout.setDistanceToTriggerSync(100);
    }

    /**
     * Toggles the reminder of watch_party_info on the server. It runs only when the stored info
     * has a non-empty id; otherwise the network alert is shown or nothing happens.
     */
    Runnable mSendAcceptRequestRunnable = new Runnable() {

        @Override
        public void run() {

            try {

                if (watch_party_info != null && !TextUtils.isEmpty(watch_party_info.getString("id"))) {

                    if (GlobalMethod.checkNetwork()) {
                        if (!nDialog.isShowing()) {
                            nDialog.show();
                        }


                        // The timestamp is the device's current instant, written as wall-clock
                        // time in the Asia/Singapore zone in the yyyy-MM-dd HH:mm:ss pattern.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        df.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                        HashMap<String, String> inputMap = new HashMap<>();

                        inputMap.put("ostype", "android");
                        inputMap.put("status", "1");
                        // Sends the opposite of the current flag: a reminder of "0" sends "1", and
                        // any other value, such as "1", sends "0". A missing "reminder" key
                        // throws, and the catch below drops the request.
                        String remind = watch_party_info.getString("reminder").equalsIgnoreCase("0") ? "1" : "0";
                        inputMap.put("reminder", remind);
                        inputMap.put("date_time", df.format(c.getTime()));
                        inputMap.put("watch_party_id", watch_party_info.getString("id"));
                        NetworkClassHandler nh = new NetworkClassHandler();
                        // inputMap is passed both as the request body and as the returned params.
                        // This lets the 3307 handler see which reminder value was sent and which
                        // watch party it was for.
                        nh.onRequest((NetworkInterface) WatchPartyList.this, 3307, "remindwatchparty", inputMap, inputMap);
                    } else {

                        POPTVApplication.Companion.getInstance().showAlertFinishActivity(WatchPartyList.this, getResources().getString(R.string.ntw_error),
                                getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };


    /**
     * Sends the action confirmed in the leave/cancel dialog. A status of "5" or "3" rejoins the
     * party. Any other status cancels it, and isPlayable chooses between the during-play endpoint
     * and the plain one.
     */
    Runnable mSenCancelRequestRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (watch_party_info != null && !TextUtils.isEmpty(watch_party_info.getString("id"))) {
                    if (!nDialog.isShowing()) {
                        nDialog.show();
                    }
                    HashMap<String, String> inputMap = new HashMap<>();

                    inputMap.put("ostype", "android");
                    inputMap.put("user_type", watch_party_info.getString("user_type"));
                    inputMap.put("watch_party_id", watch_party_info.getString("id"));

                    switch (watch_party_info.getString("watch_party_status")) {
                        case "5":
                        case "3":
                            // Rejoin reuses id 3307 with null returnParams. The 3307 handler
                            // therefore reloads the list but skips both of its reminder branches.
                            new NetworkClassHandler().onRequest(WatchPartyList.this, 3307, "rejoinwatchparty", inputMap, null);
                            break;
                        default:
                            // getBoolean throws if isPlayable is missing or not a boolean. The
                            // catch then drops the request, so no cancel is sent.
                            if (watch_party_info.getBoolean("isPlayable")) {
                                new NetworkClassHandler().onRequest(WatchPartyList.this, 3305, "cancelwatchpartyduringplay", inputMap, inputMap);
                            } else {
                                new NetworkClassHandler().onRequest(WatchPartyList.this, 3305, "cancelwatchparty", inputMap, inputMap);
                            }
                            break;

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The watch party the user last acted on. It is written only by the receiver and read by the
     * runnables, the dialog text, the response handlers and addToCalendar.
     */
    JSONObject watch_party_info = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Picks the dialog text from the party's status and host. Status "5" or "3" gives the join
     * message. Otherwise: no host info gives the generic cancel text; a host id equal to the
     * logged-in user's gives the leave text; a host with a first_name fills the cancel text's %s
     * with that name; and the rest get the generic cancel text. Each generic variant strips " %s"
     * from the template.
     */
    private void showAlertforLeaverCancel(Context ctx) {

        try {

            JSONObject host_details = null;


            // host_details stays null when host_user_info is absent, which selects the first
            // branch of the default case below.
            if (watch_party_info.has("host_user_info")) host_details = watch_party_info.getJSONObject("host_user_info");

            LocaleHelper.setLocale(ctx, UserPreferences.getSelectedLanguage(ctx));

            String header = ctx.getResources().getString(R.string.txt_confirmation);
            String body = header;


            switch (watch_party_info.getString("watch_party_status")) {

                case "5":
                case "3":

                    header = POPTVApplication.getAppContext().getResources().getString(R.string.txt_confirmation);
                    body = POPTVApplication.getAppContext().getResources().getString(R.string.join_msg).replace(" %s", "");
                    break;
                default:

                    if (host_details == null) {
                        body = POPTVApplication.getAppContext().getResources().getString(R.string.canceling_msg).replace(" %s", "");
                    } else if (host_details.getString("id").equalsIgnoreCase(UserPreferences.getUserLogin(WatchPartyList.this))) {
                        body = ctx.getResources().getString(R.string.leave_party_msg).replace(" %s", "");
                    } else if (!TextUtils.isEmpty(host_details.getString("first_name"))) {

                        // String.format substitutes first_name into the %s of the cancel template,
                        // instead of removing the placeholder as the other branches do.
                        body = String.format(POPTVApplication.getAppContext().getResources().getString(R.string.canceling_msg), host_details.getString("first_name"));
                    } else {
                        body = POPTVApplication.getAppContext().getResources().getString(R.string.canceling_msg).replace(" %s", "");
                    }

                    break;

            }

            // Kept in a field so that onConfigurationChanged can forward layout changes to the
            // open dialog.
            appDialog = AppDialog.getInstance(ctx).setDialogViews(header, body, R.drawable.warning);

            appDialog.setCallback(new AppDialog.DialogCallback() {
                @Override
                public void onOkClick() {

                    try {

                        appDialog.cancel();
                        mHandler.removeCallbacks(mSenCancelRequestRunnable);
                        // Confirming posts the cancel/rejoin runnable after a short delay, and any
                        // pending copy is removed first.
                        mHandler.postDelayed(mSenCancelRequestRunnable, 10);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancelClick() {
                    try {
                        appDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            appDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Holds the next page URL under "current". It is filled from page responses, emptied before
     * each first-page reload and by onLoadMore, and set to null in onDestroy.
     */
    HashMap<String, String> pageUrl = new HashMap<>();

    /**
     * Sends a request with only ostype in the body and no returned params. id selects the
     * onResponse branch, and str is either the first-page path or a next_page_url taken from an
     * earlier response.
     */
    public void requestData(int id, String str) {
        HashMap<String, String> inputMap = new HashMap<>();
        inputMap.put("ostype", "android");
        NetworkClassHandler nh = new NetworkClassHandler();
        nh.onRequest((NetworkInterface) this, id, str, inputMap, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nDialog != null) nDialog.cancel();

        pageUrl.clear();
        // After this, late responses find pageUrl null; the 3307 handlers check for that before
        // reloading.
        pageUrl = null;
        nDialog = null;

        unregisterReceiver(br);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Records a screen view on each resume, not only on first display.
        AnalyticsHelper.setScreenView("watchpartyscreen");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.arrow:
                finishAfterTransition();
                break;
        }
    }

    /**
     * Last parsed first-page response. It is kept between calls only as this field and is
     * rewritten on each 3302 reply.
     */
    JSONObject watchPartyresponse = null;

    /**
     * Plays the push-down animation on the removed row, then reloads the first page when the
     * animation ends. The row therefore disappears through the reload rather than through an
     * adapter removal.
     */
    private void deleteItem(View v, final int position) {

        Animation anim = AnimationUtils.loadAnimation(WatchPartyList.this, R.anim.push_down);
        v.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                pageUrl.clear();
                swipeRefreshLayout.setRefreshing(false);

                requestData(3302, "watchpartylist?page=1");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 111) && resultCode == RESULT_OK) {

        }
        // A result for request 1002 calls requestToServer with this activity as both the context
        // and the callback, regardless of resultCode.
        if (requestCode == 1002) {
            POPTVApplication.Companion.getInstance().requestToServer(this, this, 0);
        }
    }

    @Override
    public void onResponse(String serverResponse, int requestCode, final HashMap<String, String> returnParams) {

        GlobalMethod.write(serverResponse);

        // A null body or one containing "Unsatisfiable Request" counts as a failure for every
        // request id. The spinner and dialog stop, and the list branches below are skipped.
        if (serverResponse == null || serverResponse.contains("Unsatisfiable Request")) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (nDialog != null) {
                        nDialog.cancel();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    if (watch_list.getAdapter() == null || watch_list.getAdapter().getItemCount() < 0) {
                        POPTVApplication.Companion.getInstance().showAlertFinishActivity(WatchPartyList.this, getResources().getString(R.string.ntw_error),
                                getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                    }
                }
            });

        } else {

            // All UI work is posted with runOnUiThread, so this callback does not need to run on
            // the main thread.
            switch (requestCode) {

                case 3305:
                    // The cancel result is handled only when the body mentions "code". Other
                    // bodies leave the progress dialog as it is.
                    if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && serverResponse.contains("code")) {

                        runOnUiThread(new Runnable() {


                            @Override
                            public void run() {

                                JSONObject json = null;
                                try {

                                    if (nDialog != null && nDialog.isShowing()) nDialog.cancel();
                                    json = new JSONObject(serverResponse);

                                    if (json.getString("code").equalsIgnoreCase("200")) {

                                        // After a successful cancel, the download and library
                                        // flags stored for the catalog entry are reset to "0".
                                        if (watch_party_info.has("catalog_publish_id")) {
                                            POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyMarkToDownload("0", watch_party_info.getString("catalog_publish_id"));
                                            POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyLibraryData("0", watch_party_info.getString("catalog_publish_id"));
                                        }

                                        // Removes the local reminder keyed by the numeric watch
                                        // party id. A non-numeric id throws and ends this handler
                                        // in the catch.
                                        GlobalMethod.cancelReminder(WatchPartyList.this, Integer.parseInt(returnParams.get("watch_party_id")));
                                        // item_position must match an adapter row that currently
                                        // has a bound view. That view is animated, and the list is
                                        // reloaded afterwards.
                                        View v = watch_list.findViewHolderForAdapterPosition(watch_party_info.getInt("item_position")).itemView;
                                        deleteItem(v, watch_party_info.getInt("item_position"));

                                    } else if (json.has("message")) {

                                        POPTVApplication.Companion.getInstance().showAlert(WatchPartyList.this, getResources().getString(R.string.alert), json.getString("message"), R.drawable.warning);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                    break;

                // Load-more page: items from data.data are appended to the adapter's existing
                // array, and the next URL is stored only when it is non-empty. With no next URL,
                // pageUrl stays empty, because onLoadMore already cleared it, so paging stops.
                case 3306:
                    try {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                JSONArray jsonArray;
                                WatchListAdapter adp = ((WatchListAdapter) watch_list.getAdapter());

                                try {
                                    if (nDialog != null && nDialog.isShowing()) nDialog.cancel();
                                    if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && serverResponse.contains("data")) {

                                        JSONObject jsonMainObj = new JSONObject(serverResponse);
                                        if (jsonMainObj.has("data")) {

                                            JSONObject dataObject = jsonMainObj.getJSONObject("data");
                                            jsonArray = dataObject.getJSONArray("data");
                                            if (jsonArray != null && jsonArray.length() > 0) {

                                                adp.getItemCount();
                                                JSONArray jarr = adp.getListArray();
                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    JSONObject json = jsonArray.getJSONObject(i);
                                                    // Putting at index length() appends. For example,
                                                    // with 20 items held, the first new item goes to
                                                    // index 20.
                                                    jarr.put(jarr.length(), json);
                                                }

                                                adp.setListArray(jarr);
                                                adp.notifi_list();

                                                if (jsonMainObj.getJSONObject("data").has("next_page_url") && !TextUtils.isEmpty(jsonMainObj.getJSONObject("data").getString("next_page_url"))) {
                                                    pageUrl.put("current", jsonMainObj.getJSONObject("data").getString("next_page_url"));
                                                }
                                            }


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
                    break;

                case 3307:

                    // For any 3307 reply that passed the failure check, the first page is
                    // requested at once, whether or not the action succeeded.
                    runOnUiThread(() -> {
                        // The posted runnable can run after onDestroy, when pageUrl is null.
                        if (pageUrl == null) return;
                        pageUrl.clear();
                        requestData(3302, "watchpartylist?page=1");
                    });
                    if (serverResponse != null && !TextUtils.isEmpty(serverResponse) && serverResponse.contains("code")) {

                        runOnUiThread(new Runnable() {


                            @Override
                            public void run() {

                                JSONObject json;

                                try {
                                    if (nDialog != null && nDialog.isShowing()) nDialog.cancel();
                                    json = new JSONObject(serverResponse);

                                    if (json.getString("code").equalsIgnoreCase("200")) {


                                        if (pageUrl != null) {
                                            pageUrl.clear();
                                            requestData(3302, "watchpartylist?page=1");
                                        }


                                        // A successful reminder of "1" schedules a local reminder
                                        // at start_time and asks to add a calendar event. A
                                        // reminder of "0" cancels both. Rejoin passes null
                                        // returnParams, so neither branch runs.
                                        if (returnParams != null && returnParams.containsKey("reminder") && returnParams.get("reminder").equalsIgnoreCase("1")) {

                                            GlobalMethod.setReminder(WatchPartyList.this, watch_party_info.getString("start_time"), Integer.parseInt(returnParams.get("watch_party_id")), "WATCH_PARTY_ONGOING", watch_party_info.getString("watch_title"));
                                            checkCalendarPermission(true);
                                        } else if (returnParams != null && returnParams.containsKey("reminder") && returnParams.get("reminder").equalsIgnoreCase("0")) {

                                            GlobalMethod.cancelReminder(WatchPartyList.this, Integer.parseInt(returnParams.get("watch_party_id")));
                                            checkCalendarPermission(false);
                                        }


                                    } else if (json.has("message")) {

                                        POPTVApplication.Companion.getInstance().showAlert(WatchPartyList.this, getResources().getString(R.string.warning), json.getString("message"), R.drawable.warning);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;


                case 3302:

                    try {
                        runOnUiThread(() -> {


                            try {

                                swipeRefreshLayout.setRefreshing(false);

                                if (nDialog != null) nDialog.cancel();


                                // Any body without "data", or with an unparsable structure, shows
                                // the error message and leaves the current adapter untouched.
                                if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("data")) {

                                    watchPartyresponse = new JSONObject(serverResponse);

                                    if (watchPartyresponse.has("data")) {

                                        JSONArray jsonArray = watchPartyresponse.getJSONObject("data").getJSONArray("data");
                                        // getJSONArray throws rather than returning null, so
                                        // reaching this line means an array exists. An empty one
                                        // shows the empty state.
                                        if (jsonArray != null && jsonArray.length() < 1) {

                                            // The ongoing-count preference is set to "0" when the
                                            // list is empty, or to the server's "total" otherwise.
                                            UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), "0", "WATCH_PARTY_ONGOING");

                                            error_msg.setVisibility(View.VISIBLE);
                                            if (watch_list.getAdapter() != null) {

                                                WatchListAdapter da = ((WatchListAdapter) watch_list.getAdapter());
                                                // The existing adapter is emptied rather than
                                                // removed, so later offline refreshes still find an
                                                // adapter.
                                                da.setListArray(new JSONArray());
                                                da.notifi_list();
                                            }


                                        } else {

                                            UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), watchPartyresponse.getJSONObject("data").getString("total"), "WATCH_PARTY_ONGOING");

                                            error_msg.setVisibility(View.GONE);

                                            watch_list.setNestedScrollingEnabled(false);
                                            watch_list.setHasFixedSize(true);
                                            watch_list.setLayoutManager(new LinearLayoutManager(WatchPartyList.this, RecyclerView.VERTICAL, false));
                                            // A new adapter is built from page 1 on every
                                            // first-page load. This discards any pages appended
                                            // earlier.
                                            WatchListAdapter adp = new WatchListAdapter(watch_list, WatchPartyList.this, jsonArray, 0);
                                            adp.setOnLoadMoreListener(new OnLoadMoreListener() {

                                                @Override
                                                public void onLoadMore(RecyclerView mRecyclerView) {

                                                    try {

                                                        // The URL is taken and pageUrl cleared before the
                                                        // request. Repeated scroll callbacks then cannot
                                                        // fetch the same page twice before the 3306 response
                                                        // stores the next URL. The text "null" is treated
                                                        // like a missing URL.
                                                        if (pageUrl.containsKey("current")) {
                                                            String url = pageUrl.get("current");
                                                            pageUrl.clear();
                                                            if (url != null && !TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {

                                                                requestData(3306, url);
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                            watch_list.setAdapter(adp);

                                            // Unlike the 3306 branch, this stores next_page_url
                                            // even when it is empty. onLoadMore filters empty
                                            // values instead.
                                            if (watchPartyresponse.getJSONObject("data").has("next_page_url")) {
                                                pageUrl.put("current", watchPartyresponse.getJSONObject("data").getString("next_page_url"));
                                            }

                                        }
                                    } else {
                                        error_msg.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    error_msg.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

    }

    /**
     * Remembers whether to add or remove the calendar event while the permission request is
     * pending.
     */
    private boolean isAddtoCalendar = true;

    /**
     * Both calendar permissions must already be granted to act at once. Otherwise the choice is
     * saved and the permissions are requested under code 1409.
     */
    private void checkCalendarPermission(boolean isAddtoCalendar) {

        // Permission Check
        if (ContextCompat.checkSelfPermission(WatchPartyList.this,
                Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(WatchPartyList.this,
                        Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED) {
            // granted
            addToCalendar(isAddtoCalendar);

        } else {
            // not granted
            this.isAddtoCalendar = isAddtoCalendar;
            ActivityCompat.requestPermissions(WatchPartyList.this,
                    new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR}, 1409);
        }

    }

    /**
     * Start and end times are parsed as Asia/Singapore wall-clock times into epoch milliseconds.
     * Adding creates an event titled with the catalog title; removing queries events by that title
     * and start time. With catalog_info null, the empty object makes getString("title") throw, so
     * nothing happens.
     */
    private void addToCalendar(boolean isAddtoCalendar) {
        CalendarHelper ca = new CalendarHelper();
        try {
            JSONObject catalog_info;
            if (!watch_party_info.isNull("catalog_info")) {
                catalog_info = watch_party_info.getJSONObject("catalog_info");
            } else {
                catalog_info = new JSONObject();
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone pstTimeZone = TimeZone.getTimeZone("Asia/Singapore");
            simpleDateFormat.setTimeZone(pstTimeZone);
            Calendar calendread = Calendar.getInstance();
            calendread.setTimeZone(pstTimeZone);
            Date startTime = simpleDateFormat.parse(watch_party_info.getString("start_time"));
            Date endTime = simpleDateFormat.parse(watch_party_info.getString("end_time"));
            String title = catalog_info.getString("title");

            if (isAddtoCalendar) {
                String catalog_publish_id = catalog_info.getString("catalog_publish_id");
                // A catalog_publish_id that is not a number becomes 0 through the local parseInt.
                ca.addEventToCalendar(WatchPartyList.this, startTime.getTime(), title, parseInt(catalog_publish_id), 2, endTime.getTime());
            } else {
                ca.queryEvents(WatchPartyList.this, title, startTime.getTime(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 instead of throwing. For example, "42" gives 42, while "" or "abc" give 0.
     */
    private int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked. It belongs to WRITE_CALENDAR, the first entry of
            // the requested array.
            case 1409: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    addToCalendar(isAddtoCalendar);

                }
            }
        }
    }

    private AppDialog appDialog;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The open dialog is told about configuration changes only on large screens.
        if (GlobalMethod.getisLarge(this)) {

            if (appDialog != null) {
                appDialog.onConfigurationChange();
            }
        }
    }
}
