/*
 * Plays one watch-party title in full-screen landscape and keeps a live list of who has joined the
 * party. onCreate reads the party JSON from the intent and subscribes to the party's Firebase
 * message group. onPostCreate builds the header and calls proceedMovieInfoDisplay, which checks
 * the schedule window and then runs clickWatch, checksubscription, setRestrictiononPlayback and
 * WatchNow. WatchNow plays a finished local download if there is one; otherwise WatchNow_Online
 * builds a CDN stream URL, and PlayTheVideo hands it to initializePlayer, which creates the
 * ExoPlayer and seeks to the offset from the party start. Join and leave notices are pushed to the
 * group from onStart, onPause and onDestroy. A 15-second stall posts message 1413 to mHandler,
 * which releases the player and reloads the online stream.
 */
package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.seldedor.poptv.Adapter.UserListAdapter;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.BuildConfig;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.CredentialUtils;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.model.model.ChatMessage;
import com.seldedor.poptv.data.model.model.Room;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.fragements.player.TrackSelectionHelper;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.ManagePinActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchPlayActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>, PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback {

    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST =
            "com.google.android.exoplayer.demo.action.VIEW_LIST";
    /**
     * One bandwidth estimator shared by every instance. It is passed to the adaptive video track
     * selection and, when useBandwidthMeter is true, to the data source factories, so download
     * speed measured while fetching segments steers quality choice.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * One process-wide cookie store that accepts cookies only from the server that set them.
     * onCreate and setPlayer install it as the default CookieHandler, and initializePlayer adds
     * the stream cookies to it under the video URL.
     */
    private static CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static String setAbr = "0_0";
    AppDialog appDialog;
    Animation fadeOutAnimation;
    LinearLayout.LayoutParams lp_port, lp_land;
    /**
     * Catalog info of the party, with the party's start_time and end_time copied in by onCreate.
     * onPostCreate may replace it with a stored record, and response 6137 merges fields into it.
     * Scheduling, restrictions, the logo and analytics all read this one object.
     */
    JSONObject vDetails;
    /**
     * Filled only inside setRestrictiononPlayback, from the stored login details, to read the
     * viewer's date_of_birth.
     */
    JSONObject json_userinfo;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.titles_header)
    TextView titles_header;
    @BindView(R.id.error_live_on_playback)
    TextView error_on_playback;
    @BindView(R.id.share_rating_view)
    FrameLayout share_rating_view;
    @BindView(R.id.ratingbanner)
    ImageView ratingbanner;
    WifiManager wifiManager = null;
    String PlayBackType = "", catalog_published_id = "";
    private SingletonMethod mEpisodeMethod = null;
    private EventLogger eventLogger;
    private SimpleExoPlayerView surface_view;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private boolean shouldRestorePosition;
    /**
     * Window index and seek position for the next prepare. Both are recomputed from the party
     * start in initializePlayer and onStart; ExoPlayer reads the position as milliseconds.
     */
    private int playerWindow;
    private long playerPosition;
    private DatabaseReference mPostReference;
    List<MarkToDownload> Video_PLayList = new ArrayList<>();
    /**
     * Main-thread handler that acts only on message 1413, posted by the stall watchdog. It is also
     * passed to PlayBackActionUtils, EventLogger, the track selector and every media source as
     * their event handler. synchronized keeps a reload from overlapping other synchronized entry
     * points of this activity.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        public synchronized void handleMessage(Message msg) {
            if (msg.what == 1413) {
                // Passing true marks this as a replay, so releasePlayer does not flag the old
                // position for restore.
                releasePlayer(true);
                // Retries only when the view still exists, a network is available and the previous
                // attempt was not already a server reload. isFromServer then alternates: one stall
                // reloads the stream, the next stall shows the alert and clears the flag so a
                // later stall can retry again.
                if (WatchPlayActivity.this.surface_view != null && GlobalMethod.isNetworkAvailable(WatchPlayActivity.this) && !isFromServer) {
                    isFromServer = true;
                    WatchNow_Online(vDetails);
                } else if (POPTVApplication.actviity instanceof WatchPlayActivity) {
                    isFromServer = false;
                    showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.network_connection), R.drawable.no_wifi_icon);
                }
            }
        }
    };
    @BindView(R.id.eye_visible)
    CheckBox eye_visible;
    @BindView(R.id.number_view)
    TextView number_view;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.user_list)
    RecyclerView user_list;
    @BindView(R.id.aspect_ratio)
    AspectRatioFrameLayout aspect_ratio;
    PlayBackActionUtils mPlayBackActionUtils = null;
    NetworkClassHandler mNetworkClassHandler = null;
    boolean isONCreate = false;
    MediaController mc;
    JSONObject mWatchPartinfo = null;
    /**
     * Debounce delay in milliseconds before the member list is redrawn. It starts at 2000 so the
     * burst of existing messages Firebase replays on attach causes one redraw. The runnable drops
     * it to 10 once the list has been drawn, so later joins appear almost at once.
     */
    int waitingtime = 2000;
    Handler mFetthcingHandler = new Handler();
    /**
     * Rebuilds the member list adapter from user_joined, but only when the eye checkbox is checked
     * and at least one sender has been recorded. Otherwise it does nothing, and the checkbox
     * listener refreshes an existing adapter when the box is ticked.
     */
    Runnable mFetthcingRunnable = new Runnable() {
        @Override
        public void run() {
            if (eye_visible.isChecked() && user_joined.size() > 0) {
                waitingtime = 10;
                user_list.setNestedScrollingEnabled(false);
                user_list.setHasFixedSize(true);
                user_list.setLayoutManager(new LinearLayoutManager(WatchPlayActivity.this, LinearLayoutManager.VERTICAL, false));
                UserListAdapter mUserListAdapter = new UserListAdapter(user_list, WatchPlayActivity.this, user_joined);
                user_list.setAdapter(mUserListAdapter);
                // The size is at least one here, so the index is valid. It scrolls to the newest
                // entry in the adapter's order.
                user_list.smoothScrollToPosition(user_joined.size() - 1);
            }
        }
    };
    /**
     * Receives each message in the party group. Only maps carrying message_type are used. Type "1"
     * (join) adds the sender to user_counter_joined and type "0" (leave) removes it. Example: A
     * joins, B joins, A leaves, so the counter shows 1. user_joined keeps the latest message per
     * sender of either type, so it also lists people who left. Only onChildAdded does any work.
     */
    ChildEventListener mChildEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // For an object child, Firebase returns a Map. The code below reads message_type and
            // idSender from it as strings.
            HashMap<String, String> map = (HashMap<String, String>) dataSnapshot.getValue();
            Log.d("onChildAdded +", "key: " + s + "   ,map : " + map);
            if (map.containsKey("message_type")) {
                // Cancels any pending redraw, so a burst of messages leads to a single redraw
                // after the last one.
                mFetthcingHandler.removeCallbacks(mFetthcingRunnable);
                if (map.containsKey("message_type") && map.get("message_type").equalsIgnoreCase("1")) {
                    user_counter_joined.put(map.get("idSender"), map.get("idSender"));
                } else if (map.containsKey("message_type") && map.get("message_type").equalsIgnoreCase("0")) {
                    if (user_counter_joined.containsKey(map.get("idSender")))
                        user_counter_joined.remove(map.get("idSender"));
                }

                if (map.containsKey("message_type") && map.get("message_type").equalsIgnoreCase("1")) {
                    user_counter_joined.put(map.get("idSender"), map.get("idSender"));
                } else if (map.containsKey("message_type") && map.get("message_type").equalsIgnoreCase("0")) {
                    if (user_counter_joined.containsKey(map.get("idSender")))
                        user_counter_joined.remove(map.get("idSender"));
                }

                // The visible count is the number of senders whose latest notice was a join,
                // including this device's own notice, because the listener also receives its own
                // pushes.
                number_view.setText(user_counter_joined.size() + "");
                // Keyed by sender id, so repeated join and leave notices from one person replace
                // each other instead of adding rows.
                user_joined.put(map.get("idSender"), map);

                // Schedules the redraw waitingtime milliseconds after this message. Example: three
                // joins 500 ms apart with the 2000 ms delay give one redraw 2000 ms after the
                // third.
                mFetthcingHandler.postDelayed(mFetthcingRunnable, waitingtime);
            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            Log.d("onChildAdded", "onChildChanged: " + dataSnapshot.getValue());
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            Log.d("onChildAdded", "onChildRemoved: " + dataSnapshot.getValue());
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            Log.d("onChildAdded", "onChildMoved: " + dataSnapshot.getValue());
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };
    /**
     * Request parameters. WatchNow stores the device id here before local playback.
     */
    HashMap<String, String> params = new HashMap<>();
    boolean isGlobalEpisodeClicked = false;
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();
    /**
     * True when a rating or PIN check stopped playback. It is set by setRestrictiononPlayback,
     * makes clickWatch skip WatchNow, and makes the "replay" broadcast do nothing.
     */
    boolean isRestrcited = false;
    String playBackTitletype = "WatchParty";
    /**
     * True right after a new player is created or after a player error. initializePlayer builds
     * and prepares a media source only while it is true, then clears it, so an existing prepared
     * player is not prepared twice.
     */
    private boolean playerNeedsSource;
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    ProgressDialog nDialog;
    /**
     * Registered in onPostCreate for the action "scom.seldedor.movieplayback" and unregistered in
     * onDestroy. It branches on the "action" string extra. For "account_sub_expired" it rechecks
     * the subscription and releases the player if the check fails. For "replay" it dismisses any
     * dialog and restarts playback through setPlayer. A missing extra throws, and the catch
     * swallows it.
     */
    private BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("action").equalsIgnoreCase("account_sub_expired")) {
                    if (!WatchPlayActivity.this.checksubscription(vDetails))
                        WatchPlayActivity.this.releasePlayer(false);
                } else if (intent.getStringExtra("action").equalsIgnoreCase("replay")) {
                    // A restricted title stays stopped: a replay must not skip the rating and PIN
                    // checks.
                    if (isRestrcited)
                        return;
                    if (appDialog != null)
                        appDialog.cancel();
                    WatchPlayActivity.this.setPlayer(isGlobalEpisodeClicked);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    Handler mMessgaeHandler = new Handler();
    /**
     * Posted two seconds after every onStart. It locks the sensor-landscape orientation again and
     * announces the join, which onJoinParty sends only when this device is not already marked as
     * joined.
     */
    Runnable mJoinRunnable = new Runnable() {
        @Override
        public void run() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            onJoinParty();
        }
    };
    /**
     * isCompleted is true once 85% has been watched or playback has ended. percentage_playback
     * holds the last computed percentage; both go into the analytics event.
     */
    boolean isCompleted = false;
    long percentage_playback = 0;
    boolean isCancel = false;
    Animation animSequential = null;
    TrackSelection.Factory	videoTrackSelectionFactory = null;
    /**
     * Acts as a set of sender ids whose latest notice was a join; key and value are the same id.
     * Its size is the number shown in number_view.
     */
    HashMap<String, String> user_counter_joined = new HashMap<>();
    /**
     * Latest message map per sender id, passed to UserListAdapter to draw the member rows.
     */
    HashMap<Object, HashMap<String, String>> user_joined = new HashMap<>();
    /**
     * Timestamp of when playback began or went idle. trackEvent sends an event only while it is
     * non-empty and then clears it, so each playback stretch is reported at most once.
     */
    String playBackTimeOnScreen = "";
    /**
     * Marks that the last stall already triggered a server reload; see mHandler.
     */
    boolean isFromServer = false;
    TrackSelectionHelper mTrackSelectionHelper = null;
    /**
     * Path under the app files directory built in initializePlayer. It is given to the HLS source
     * as "file_directory", and onDestroy deletes the file.
     */
    String fileTempPath = "";
    String videoUrl=null;
    /**
     * Stall watchdog handler. onPlayerStateChanged replaces it on every state change, and
     * releasePlayer and onStop drop it, so at most one reload is pending at a time.
     */
    Handler localHandlerToRun = null;
    /**
     * Fires the reload path. The HTTP 403 constant travels as the message object, but mHandler
     * checks only the what code 1413.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.obtainMessage(1413, HttpsURLConnection.HTTP_FORBIDDEN).sendToTarget();
        }
    };

    /**
     * Requests full screen, hides the navigation bar and turns on sticky immersive mode, so
     * swiped-in bars hide again on their own. It is called again whenever the window regains focus
     * with a player, because the system can clear these flags while focus is away.
     */
    public void FullScreencall() {
        try {
            if (Build.VERSION.SDK_INT >= 16) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            View _v = getWindow().getDecorView();
            // If there is no decor view, the flags go on the root frame layout instead.
            if (_v == null)
                _v = framelayout;
            int visibilityFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            _v.setSystemUiVisibility(visibilityFlags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GlobalMethod.setAppLocale(UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mNetworkClassHandler = new NetworkClassHandler();
            // Stays true until onResume clears it.
            POPTVApplication.creatingView = true;
            if (BuildConfig.sso_env) {
                if (Build.VERSION.SDK_INT >= 11) {
                    // FLAG_SECURE makes the system block screenshots and keeps the window out of
                    // screen recordings.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
            // Take care of making fullscreen
            FullScreencall();

            // Default cookie manager
            CookieHandler currentHandler = CookieHandler.getDefault();
            // The cookie manager is installed only when another handler is current, so the shared
            // instance is never replaced by itself.
            if (currentHandler != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }

            setContentView(R.layout.watch_video_details);
            POPTVApplication.actviity = this;
            // The progress dialog is created and then cancelled at once, so it starts hidden.
            // Nothing in this class calls show on it; later code only cancels or dismisses it.
            nDialog = GlobalMethod.createProgressDialogue(this, true);
            nDialog.cancel();

            ButterKnife.bind(this);
            ParceableIntentClass mParceableIntentClass = getIntent().getExtras().getParcelable("jsonparcedata");
            mWatchPartinfo = new JSONObject(mParceableIntentClass.selectedTitleJson);

            // Copying the party times into the catalog object lets getPlayableInformation and
            // initializePlayer fall back to start_time and end_time when start_date and end_date
            // are absent.
            vDetails = mWatchPartinfo.getJSONObject("watch_party").getJSONObject("catalog_info");
            vDetails.put("start_time", mWatchPartinfo.getJSONObject("watch_party").getString("start_time"));
            vDetails.put("end_time", mWatchPartinfo.getJSONObject("watch_party").getString("end_time"));

            // Subscribes to "message/<fb_group>". When the listener is attached, Firebase calls
            // onChildAdded for every message already stored there, so earlier joins and leaves
            // rebuild the count. onDestroy removes this listener.
            mPostReference = FirebaseDatabase.getInstance().getReference().child("message/" + mWatchPartinfo.getJSONObject("watch_party").getString("fb_group"));
            mPostReference.addChildEventListener(mChildEventListener);

            wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Large screens get a 0.6 weight. Other screens get 60% of the stored device height,
            // which is the part before "##" in the saved string. Example: "1920##1080" gives 1152
            // pixels.
            if (GlobalMethod.getisLarge(WatchPlayActivity.this)) lp_port = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.6f);
            else {
                String deviceHeight = UserPreferences.getDeviceHeight(WatchPlayActivity.this);
                String[] heightre = deviceHeight.split("##");
                lp_port = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Float.valueOf(heightre[0].trim()) * 0.60));
            }
            lp_land = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            surface_view = (SimpleExoPlayerView) findViewById(R.id.surface_view_player);
            ((PlaybackControlView) surface_view.getPlayerControllView().findViewById(R.id.control)).setVisibility(View.GONE);
            arrow.setTypeface(GlobalMethod.fontawesomeRegular(WatchPlayActivity.this));
            titles_header.setOnClickListener(this);
            arrow.setOnClickListener(this);
            // Ticking the box shows the list and pushes the current user_joined into the existing
            // adapter. If no adapter exists yet, which happens when no member message has arrived,
            // the list stays empty until mFetthcingRunnable creates one.
            eye_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            user_list.setVisibility(View.VISIBLE);
                            UserListAdapter mUserListAdapter = (UserListAdapter) user_list.getAdapter();
                            if (mUserListAdapter != null) {
                                mUserListAdapter.setList(user_joined);
                                mUserListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            user_list.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ratingbanner.setVisibility(View.GONE);
            surface_view.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LocaleHelper.setLocale(WatchPlayActivity.this,UserPreferences.getSelectedLanguage(WatchPlayActivity.this));
        if (hasFocus && player != null && surface_view != null) {
            surface_view.setControllerVisibility(View.VISIBLE);
            FullScreencall();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            mPlayBackActionUtils = new PlayBackActionUtils(this, POPTVApplication.getAppContext(), this, mHandler);
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
            mediaDataSourceFactory = buildDataSourceFactory(true);
            // Without content_play_info, the stored record for this catalog id replaces vDetails,
            // if the database has one.
            if (vDetails == null || !vDetails.has("content_play_info")) {
                JSONObject jdetails = ControlDBHelper.getVideoDetails(this, catalog_published_id);
                if (jdetails != null) {
                    vDetails = jdetails;
                }
            }
            PlayBackType = "WatchParty";
            //******* titles****************/
            String titless = vDetails.has("title") ? vDetails.getString("title") : "";
            // A literal "null" or an empty value counts as no episode. Example: title "Show",
            // episode_number "3", no episode_label, episode_name "Pilot" gives "Show\nEpisode 3:
            // Pilot". With an empty title it gives "Episode 3: Pilot".
            if (vDetails.has("episode_number") && !vDetails.getString("episode_number").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_number"))) {
                String partName = (vDetails.has("episode_label") && !vDetails.getString("episode_label").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_label"))) ? vDetails.getString("episode_label") : ((vDetails.has("episode_number") && !vDetails.getString("episode_number").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_number"))) ? "Episode " + vDetails.getString("episode_number") : "");
                String episodeName = (vDetails.has("episode_name") && !vDetails.getString("episode_name").equalsIgnoreCase("null") && !TextUtils.isEmpty(vDetails.getString("episode_name"))) ? vDetails.getString("episode_name") : "";
                titless = TextUtils.isEmpty(titless) ? (partName + ": " + episodeName) : (titless + "\n" + partName + ": " + episodeName);
            }
            titles_header.setVisibility(View.VISIBLE);
            titles_header.setText(titless);
            playBackTitletype = "WatchParty";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            proceedMovieInfoDisplay(vDetails);
            Runtime.getRuntime().maxMemory();
            // Matched by the unregisterReceiver call in onDestroy.
            registerReceiver(mYourBroadcastReceiver, new IntentFilter("scom.seldedor.movieplayback"));
        }

    }

    /**
     * Pushes a join ("1") or leave ("0") notice to the party group. The sender name is first_name,
     * or "Member_<id>" when first_name is missing. The message goes under a new push key, so each
     * notice is a separate child that onChildAdded on every device receives, including this one.
     */
    private void sendMessageToNotifyPeers(String msg, String message_type) {
        try {
            String sendername = "";
            if (mWatchPartinfo.getJSONObject("user_info").has("first_name") && !TextUtils.isEmpty(mWatchPartinfo.getJSONObject("user_info").getString("first_name"))) {
                sendername = mWatchPartinfo.getJSONObject("user_info").getString("first_name");
            } else {
                sendername = "Member_" + mWatchPartinfo.getJSONObject("user_info").getString("id");
            }
            Log.d("sendMessage_type:" + message_type, "isONCreate: " + isONCreate + " , sendMessageToNotifyPeers: " + msg);


            if (mPostReference != null) {
                // Records whether the last notice sent was a join. onJoinParty sends only when
                // this is false and onLeftParty only when it is true, so joins and leaves
                // alternate. It is set before the push, whatever the push outcome.
                isONCreate = (message_type.equalsIgnoreCase("1")) ? true : false;
                ChatMessage message = new ChatMessage();
                message.text = msg;
                message.idSender = mWatchPartinfo.getJSONObject("user_info").getString("id");
                message.idReceiver = mWatchPartinfo.getJSONObject("watch_party").getString("fb_group");
                message.timestamp = System.currentTimeMillis();
                message.message_type = message_type;
                message.sendername = sendername;
                message.avatar = mWatchPartinfo.getJSONObject("user_info").getString("avatar");
                // push() creates a unique, time-ordered child key; setValue writes the ChatMessage
                // fields under it.
                mPostReference.push().setValue(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the header and error views and loads the poster into the still-hidden banner. It then
     * checks the schedule and continues to clickWatch only when the title may play now; otherwise
     * the error text stays visible. The parameter hides the field of the same name: the poster and
     * the schedule check use the argument, while clickWatch reads the field.
     */
    public void proceedMovieInfoDisplay(final JSONObject vDetails) {
        try {
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
            mediaDataSourceFactory = buildDataSourceFactory(true);
            String title_contents = vDetails.has("title") ? vDetails.getString("title") : "";
            titles_header.setText(title_contents);
            error_on_playback.setVisibility(View.GONE);
            ratingbanner.setVisibility(View.GONE);
            // Poster values of five characters or fewer are treated as no poster.
            if (vDetails.has("posters") && vDetails.getString("posters").length() > 5) {
                mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("posters").trim()), ratingbanner, R.drawable.poster_default, vDetails.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
            }

            if (getPlayableInformation(vDetails, vDetails.has("content_feature_type") ? vDetails.getString("content_feature_type") : "")) {
                error_on_playback.setVisibility(View.GONE);
                clickWatch();
            } else {
                error_on_playback.setVisibility(View.VISIBLE);
                share_rating_view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the schedule whether playback may start and shows the matching message when it
     * may not. The start comes from start_date, else start_time; the end comes from end_date, else
     * end_time. A missing start gives days -1 and a missing end gives days_end 0. If days is 1 or
     * more and days_end is not negative, neither branch runs and the result stays true. Both views
     * are hidden first, so a playable title shows no stale message.
     */
    public synchronized boolean getPlayableInformation(JSONObject vDetails, String feature_type) {
        boolean status = true;
        try {
            share_rating_view.setVisibility(View.GONE);
            String start_date = (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) ? vDetails.getString("start_date") : ((vDetails.has("start_time") && !TextUtils.isEmpty(vDetails.getString("start_time")) && !vDetails.isNull("start_time")) ? vDetails.getString("start_time") : "");
            String end_date = (vDetails.has("end_date") && !TextUtils.isEmpty(vDetails.getString("end_date")) && !vDetails.isNull("end_date")) ? vDetails.getString("end_date") : ((vDetails.has("end_time") && !TextUtils.isEmpty(vDetails.getString("end_time")) && !vDetails.isNull("end_time")) ? vDetails.getString("end_time") : "");
            long days_end = TextUtils.isEmpty(end_date) ? 0 : GlobalMethod.getDateDifferencesForPlayback(end_date);
            long days = TextUtils.isEmpty(start_date) ? -1 : GlobalMethod.getDateDifferencesForPlayback(start_date);
            Log.d("WATCH_PARTY", "getPlayableInformation: " + playerPosition);
            if (days < 1) {
                ratingbanner.setVisibility(View.GONE);
                // Feature type "l" also needs days_end above 0; other types need only days below
                // 1. Example: "l" with no end date has days_end 0, so it cannot play, while a
                // non-"l" title with the same dates plays.
                boolean canPlay = (feature_type.equalsIgnoreCase("l")) ? ((days < 1 && days_end > 0) ? true : false) : ((days < 1) ? true : false);
                if (!canPlay) {
                    error_on_playback.setVisibility(View.VISIBLE);
                    if (vDetails.has("display_message")) {
                        // display_message is a template: "TITLE" becomes the title and "DATE"
                        // becomes the start value. Example: "TITLE starts DATE" becomes "<title>
                        // starts <start>".
                        error_on_playback.setText(vDetails.getString("display_message").replace("TITLE", vDetails.getString("title")).replace("DATE", start_date));
                    } else {
                        if (feature_type.equalsIgnoreCase("l")) {
                            playBackTitletype = "LIVE STREAM";
                            error_on_playback.setText(POPTVApplication.getAppContext().getResources().getString(R.string.live_stream_start) + start_date);
                        } else
                            error_on_playback.setText("Will Start Soon at " + start_date);
                    }
                    share_rating_view.setVisibility(View.VISIBLE);
                    // Hides any loading dialog, because playback will not start.
                    nDialog.cancel();
                    status = canPlay;
                }
            } else if (days_end < 0) {
                if (vDetails.has("display_message")) {
                    error_on_playback.setText(vDetails.getString("display_message").replace("TITLE", vDetails.getString("title")).replace("DATE", vDetails.getString("end_date")));
                } else {
                    error_on_playback.setText(getResources().getString(R.string.party_over));
                }
                share_rating_view.setVisibility(View.VISIBLE);
                error_on_playback.setVisibility(View.VISIBLE);
                nDialog.cancel();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns true when playback must not start now, and stores the same value in isRestrcited.
     * All checks are skipped once a PIN was confirmed this session ("SESSION_FOR_PIN" is "1").
     * Only rated titles with pin_required "1" are checked. Guests get a subscription check and
     * always true. Other viewers need automatic device time and an age check. Viewers at or above
     * the required age are sent to confirm their PIN; result code 1102 then resumes through
     * onActivityResult. Younger viewers get an alert.
     */
    public boolean setRestrictiononPlayback(final JSONObject vDetails) {
        try {
            isRestrcited = false;
            // The PIN-session flag is written in onActivityResult after a successful PIN
            // confirmation.
            if (!UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), "SESSION_FOR_PIN").equalsIgnoreCase("1")) {
                if (vDetails.getString("rating") != null && !TextUtils.isEmpty(vDetails.getString("rating")) && !vDetails.getString("rating").equalsIgnoreCase("null") && vDetails.getString("rating").length() > 0) {
                    if (vDetails.has("pin_required") && !vDetails.getString("pin_required").equalsIgnoreCase("null") && vDetails.getString("pin_required").trim().equalsIgnoreCase("1")) {
                        String login_type = new UserRepositoryImpl(this).getUserLoginAccessType();
                        // For guests this always returns true, whatever checksubscription returns,
                        // so a guest never reaches WatchNow for a PIN-protected title.
                        if (login_type.equalsIgnoreCase("guest")) {
                            checksubscription(vDetails);
                            return true;
                        } else if (vDetails.has("age") && !vDetails.getString("age").equalsIgnoreCase("null") && vDetails.getString("age").trim().length() > 0) {
                            // With manual device time the viewer's age cannot be checked, so
                            // playback stays blocked behind a warning dialog.
                            if (!GlobalMethod.isTimeAutomatic(WatchPlayActivity.this)) {
                                isRestrcited = true;
                                showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.date_time), -1);
                            } else {
                                json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(WatchPlayActivity.this));
                                String parentalpin = UserPreferences.getUserParentalPin(WatchPlayActivity.this);
                                if (!GlobalMethod.checkPinandAge(WatchPlayActivity.this)) {
                                    // isRestrcited is set after finish(); finish() only schedules
                                    // the close, so the rest of this method still runs.
                                    finish();
                                    isRestrcited = true;
                                } else if (json_userinfo.has("date_of_birth") && json_userinfo.getString("date_of_birth").length() > 1 && !TextUtils.isEmpty(parentalpin)) {
                                    // The age is parsed as a float and truncated, so "18.0" and
                                    // "18" both require 18.
                                    int requiredAge = (int) Float.valueOf(vDetails.getString("age").trim()).floatValue();
                                    int age = GlobalMethod.getUserBirthDateDifferences(WatchPlayActivity.this, json_userinfo.getString("date_of_birth").trim());
                                    // At or above the required age, the PIN screen opens and
                                    // playback waits for its result. For example, required 18 with
                                    // age 20 asks for the PIN, while age 16 gets the restricted
                                    // alert.
                                    if (age >= requiredAge) {
                                        isRestrcited = true;
                                        Intent mIntent = new Intent(WatchPlayActivity.this, ManagePinActivity.class);
                                        mIntent.putExtra("request", "confirm_pin");
                                        startActivityForResult(mIntent, 1102);
                                    } else {
                                        isRestrcited = true;
                                        GlobalMethod.showAlertFinishLandScapeActivity(WatchPlayActivity.this, POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.message_restrcited_user).replace("PGR", vDetails.getString("rating")), R.drawable.warning);
                                    }
                                } else {
                                    isRestrcited = true;
                                    GlobalMethod.showAlertFinishLandScapeActivity(WatchPlayActivity.this, POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.restrcited_msg), R.drawable.warning);
                                }
                            }
                        }
                    }

                } else {
                    // For unrated titles the downloaded parts are loaded into Video_PLayList; the
                    // result stays false either way.
                    Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(WatchPlayActivity.this, catalog_published_id);
                    if (Video_PLayList.size() > 0) {
                        isRestrcited = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRestrcited;
    }

    /**
     * Restarts playback from the checks: it rebuilds the data source factory, makes sure the
     * shared cookie manager is the default, then runs clickWatch. The replay broadcast, the
     * permission result and PIN-screen result 1002 call it.
     */
    public synchronized void setPlayer(boolean isGlobalEpisodeClicked) {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);
            CookieHandler currentHandler = CookieHandler.getDefault();
            if (currentHandler != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }
            clickWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d("onVideoSizeChanged_Pla", "width: " + width + " , height:" + height);
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onVideoTracksDisabled() {
    }

    /**
     * Attaches the player to a new surface. It pairs with surfaceDestroyed, which detaches it so
     * the player never draws to a dead surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }

    /**
     * Cancels any visible loading dialog before finishing. The leave notice and player release
     * happen in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (nDialog != null && nDialog.isShowing())
            nDialog.cancel();
        finishAfterTransition();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime.getRuntime().maxMemory();
        System.gc();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (appDialog != null && appDialog.isShowing())
            appDialog.onConfigurationChange();
    }

    /**
     * Prefers a downloaded copy over streaming. It reads the first stored part for this catalog
     * id, serialises it with Gson to read its fields, and plays the local file when it is usable.
     * Otherwise it falls through to WatchNow_Online. videotype may be stored as a JSON string or
     * an object, so both forms are accepted.
     */
    public  synchronized void WatchNow(JSONObject vDetails) {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);
            catalog_published_id = (vDetails.has("catalog_publish_id") && vDetails.getString("catalog_publish_id").length() > 0) ? vDetails.getString("catalog_publish_id") : "0";
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(WatchPlayActivity.this, catalog_published_id);
            if (Video_PLayList.size() > 0) {
                if (animSequential != null) {
                    animSequential.cancel();
                    animSequential = null;
                }
                JSONObject jsonObject = new JSONObject(new Gson().toJson(Video_PLayList.get(0), MarkToDownload.class));
                JSONObject contentplaydata = (jsonObject.get("videotype") instanceof String) ? new JSONObject(jsonObject.getString("videotype")) : jsonObject.getJSONObject("videotype");
                params.put("device_id", GlobalMethod.getDeviceUniqueID(POPTVApplication.getAppContext()));
                int isDownloadCompleted = 0;
                if (jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0) {
                    float _f = Float.parseFloat(jsonObject.getString("percentage_download"));
                    isDownloadCompleted = (_f > 4) ? 1 : ((_f == 4) ? 0 : -1);
                }
                // This value decides the "new" branch. It is 1 only when percentage_download
                // parses above 99. Example: "100" gives 1 and local playback; "50" gives 0 and
                // streaming.
                isDownloadCompleted = (jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0 && Float.parseFloat(jsonObject.getString("percentage_download")) > 99) ? 1 : 0;
                // name_of_fragment can list several names separated by commas; only the first is
                // used.
                String fileName = (contentplaydata.getString("name_of_fragment").contains(",")) ? contentplaydata.getString("name_of_fragment").split(",")[0] : contentplaydata.getString("name_of_fragment");
                String filepath = jsonObject.getString("filefolderpath");
                if (fileName.contains(",")) {
                    filepath = jsonObject.getString("filefolderpath").replace(fileName.split(",")[1], fileName.split(",")[0]);
                }
                File videofile = new File(filepath);
                // For "old" downloads the file must exist on disk; for "new" ones the download
                // must be complete. Any other method, or a check that fails, breaks out to the
                // online path below.
                switch (contentplaydata.getString("method")) {
                    case "old":
                        if (videofile.exists()) {
                            releasePlayer(false);
                            PlayTheVideo(filepath);
                            return;
                        }
                        break;
                    case "new":
                        if (isDownloadCompleted != 0) {
                            releasePlayer(false);
                            PlayTheVideo(filepath);
                            return;
                        }
                }
            }
            WatchNow_Online(vDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the stream URL: the CDN URL of catalog_id, plus "/<catalog_id from the stream info>"
     * when that is present, plus "/" and the first fragment name. Example: catalog "abc", stream
     * id "m1" and fragments "index.m3u8,alt.m3u8" give CDN("abc/m1") + "/index.m3u8". The finally
     * block always releases the old player and plays videoUrl. If building failed, videoUrl keeps
     * its earlier value.
     */
    public  synchronized void WatchNow_Online(JSONObject jsonObjectMeta) {
        try {
            JSONObject finalJson = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(jsonObjectMeta, "stream");
            if (finalJson == null) {
                finish();
            }
            String master_path = (finalJson.has("catalog_id") && !finalJson.isNull("catalog_id") && finalJson.getString("catalog_id").length() > 0) ? finalJson.getString("catalog_id") : "";
            String filepath = UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("catalog_id"));
            if (!TextUtils.isEmpty(master_path))
                filepath = UrlUtils.INSTANCE.getFinalCDNURL((jsonObjectMeta.getString("catalog_id") + "/" + master_path));
            String nameoffragment = finalJson.getString("name_of_fragment").trim();
            nameoffragment = (nameoffragment.contains(",")) ? nameoffragment.split(",")[0] : nameoffragment;
            videoUrl = filepath + "/" + nameoffragment;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            surface_view.setVisibility(View.VISIBLE);
            ratingbanner.setVisibility(View.GONE);
            surface_view.setControllerVisibilityListener(this);
            surface_view.requestFocus();
            releasePlayer(false);
            PlayTheVideo(videoUrl);
            // Locks to plain landscape, not sensor landscape, once a stream starts.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Normalises the URL and stores it in videoUrl. It then shows the title logo with a fade when
     * vDetails has one, and creates the player only when the fade ends; otherwise it creates the
     * player at once. The return inside try does not skip the finally block, so for an empty URL
     * the finally block still runs. initializePlayer's own empty check then hides the surface.
     */
    public synchronized void PlayTheVideo(String videoUrl_v) {
        try {
            videoUrl_v = videoUrl_v.replace("/https","https");
           videoUrl=videoUrl_v;
            if (videoUrl == null||videoUrl.length()<2) {
                ratingbanner.clearAnimation();
                ratingbanner.setVisibility(View.VISIBLE);
                if (surface_view != null)
                    surface_view.setVisibility(View.GONE);
                share_rating_view.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ratingbanner.setVisibility(View.GONE);
                if (surface_view != null) {
                    surface_view.setVisibility(View.VISIBLE);
                    surface_view.setControllerVisibilityListener(this);
                    surface_view.requestFocus();
                }
                // Logos of five characters or fewer are ignored. A logo path without a leading
                // slash gets one before the CDN URL is built.
                if (vDetails.has("logo") && vDetails.getString("logo").length() > 5) {
                    ratingbanner.clearAnimation();
                    ratingbanner.setVisibility(View.VISIBLE);
                    String logoPath = (vDetails.getString("logo").trim().startsWith("/")) ? vDetails.getString("logo").trim() : ("/" + vDetails.getString("logo").trim());
                    String image_url = UrlUtils.INSTANCE.getFinalCDNURL(logoPath.trim());
                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(WatchPlayActivity.this, image_url, ratingbanner, R.drawable.poster_default, logoPath, UserPreferences.mImageLoaderHandler);
                    fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.text_fade_in_out);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            ratingbanner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                ratingbanner.clearAnimation();
                                ratingbanner.setVisibility(View.GONE);
                                // The player is created only after the fade ends, so video does
                                // not start under the logo.
                                initializePlayer(videoUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ratingbanner.startAnimation(fadeOutAnimation);
                    // Leaves the finally block so the else branch does not create a second player.
                    return;
                } else {
                    ratingbanner.clearAnimation();
                    ratingbanner.setVisibility(View.GONE);
                    initializePlayer(videoUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the current player and marks its position for restore. The new intent is stored,
     * but its extras are not read again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer(false);
        shouldRestorePosition = true;
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            onLeftParty();
            mPostReference.removeEventListener(mChildEventListener);
            if (nDialog != null) {
                nDialog.dismiss();
                nDialog = null;
            }
            if (animSequential != null) {
                animSequential.cancel();
                animSequential = null;
            }
            if (mc != null && mc.isShowing()) {
                mc.hide();
            }
            unregisterReceiver(mYourBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releasePlayer(false);
            if (surface_view != null) {
                surface_view.destroyDrawingCache();
                surface_view.removeAllViews();
                surface_view = null;
            }
            if (mHandler != null)
                mHandler.removeCallbacks(null);


            // The join and member-list handlers are nulled after their callbacks are removed, so
            // no delayed join or redraw runs after destruction.
            if (mMessgaeHandler != null)
                mMessgaeHandler.removeCallbacks(mJoinRunnable);
            mMessgaeHandler = null;

            if (mFetthcingHandler != null)
                mFetthcingHandler.removeCallbacks(mFetthcingRunnable);
            mFetthcingHandler = null;

            Runtime.getRuntime().gc();
            System.gc();
            File file = new File(fileTempPath);
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Announces the join only if the last notice this device sent was not already a join, so
     * repeated onStart calls do not send duplicate joins.
     */
    public void onJoinParty() {
        try {
            if (!(isONCreate)) {
                String set_member = "Member_";
                if (mWatchPartinfo.getJSONObject("user_info").has("first_name") && !TextUtils.isEmpty(mWatchPartinfo.getJSONObject("user_info").getString("first_name"))) {
                    set_member = mWatchPartinfo.getJSONObject("user_info").getString("first_name");
                } else {
                    set_member = set_member + mWatchPartinfo.getJSONObject("user_info").getString("id");
                }
                sendMessageToNotifyPeers(set_member + " " + getResources().getString(R.string.join_party), "1");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a leave notice only after a join and only while the party info exists; sending clears
     * isONCreate so the next onStart can join again.
     */
    public void onLeftParty() {
        try {
            if ((isONCreate) && mWatchPartinfo != null) {
                String set_member = "Member_";
                if (mWatchPartinfo.getJSONObject("user_info").has("first_name") && !TextUtils.isEmpty(mWatchPartinfo.getJSONObject("user_info").getString("first_name"))) {
                    set_member = mWatchPartinfo.getJSONObject("user_info").getString("first_name");
                } else {
                    set_member = set_member + mWatchPartinfo.getJSONObject("user_info").getString("id");
                }
                sendMessageToNotifyPeers(set_member + " " + getResources().getString(R.string.left_party), "0");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the party and pauses only when a player exists; the matching join comes from onStart
     * two seconds later.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            if (player != null) {
                onLeftParty();
                player.setPlayWhenReady(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        POPTVApplication.creatingView = false;
    }

    /**
     * Registers this as the current activity and adds it to the shared activity list once. When
     * returning with a live player, it seeks to the offset from the party start and resumes, so a
     * returning viewer catches up with everyone else. The join notice is always scheduled two
     * seconds later.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            AnalyticsHelper.setScreenView("watchpartyplayerscreen");
            POPTVApplication.actviity = this;
            if (!Constants.activity.contains(this))
                Constants.activity.add(this);

            if (vDetails != null && player != null) {
                String start_date = (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) ? vDetails.getString("start_date") : ((vDetails.has("start_time") && !TextUtils.isEmpty(vDetails.getString("start_time")) && !vDetails.isNull("start_time")) ? vDetails.getString("start_time") : "");
                long playbackposition = TextUtils.isEmpty(start_date) ? -1 : GlobalMethod.getDateDifferencesForPlayback(start_date);
                playerWindow = player.getCurrentWindowIndex();
                // The seek position is the absolute value of the difference. Example: -120000 and
                // 120000 both seek to 120000. A missing start gives -1, so playback seeks to 1.
                playerPosition = (playbackposition < 0) ? (playbackposition * -1) : playbackposition;
                ratingbanner.clearAnimation();
                player.seekTo(playerPosition);
                player.setPlayWhenReady(true);
                player.getPlaybackState();
                playBackTimeOnScreen = GlobalMethod.getAPIDate();
            }
            mMessgaeHandler.postDelayed(mJoinRunnable, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the current position is at least 85% of the duration. A zero duration
     * becomes 1 to avoid dividing by zero. Example: 5100000 of 6000000 rounds to 85, which counts
     * as watched. The rounded percentage is stored for trackEvent.
     */
    public boolean isFullWatched() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            long duration = (player.getDuration() == 0) ? 1 : player.getDuration();
            percentage_playback = Math.round((Float.valueOf(currentPosition).floatValue() / Float.valueOf(duration).floatValue()) * 100);
            if (percentage_playback >= 85) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports one "select_content" analytics event for the stretch of viewing that began at
     * playBackTimeOnScreen. It is sent only when vDetails has owner_id, a start timestamp exists
     * and HomeFragment.setSuffix yields a content id. Clearing the timestamp afterwards stops the
     * state-ended path and onStop from reporting the same stretch twice.
     */
    public void trackEvent() {
        try {
            if (vDetails == null)
                return;
            if (vDetails != null &&  vDetails.has("owner_id") && playBackTimeOnScreen!=null && !TextUtils.isEmpty(playBackTimeOnScreen)) {
                String content_secuid = HomeFragment.setSuffix(vDetails);

                if (!TextUtils.isEmpty(content_secuid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
                    bundle.putString("event_date_time", playBackTimeOnScreen);
                    bundle.putString("item_id", catalog_published_id == null ? "" : catalog_published_id);
                    bundle.putString("content_type", playBackTitletype);
                    bundle.putString("OwnerID", vDetails.getString("owner_id"));
                    // success is "1" when isCompleted is set: playback ended, or an earlier
                    // isFullWatched check found at least 85%.
                    bundle.putString("success", (isCompleted) ? "1" : "0");
                    bundle.putFloat("percentage_playback", (float) percentage_playback);
                    bundle.putString("content", content_secuid);
                    bundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"));
                    bundle.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_info_arr"));
                    bundle.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_info_arr"));
                    bundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags_info_arr"));
                    POPTVApplication.Companion.getInstance().trackEvent("select_content", bundle);
                }
            }
            playBackTimeOnScreen = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the stall watchdog before logging, so no reload fires while the activity is hidden.
     */
    @Override
    protected void onStop() {
        try {
            if (localHandlerToRun != null)
                localHandlerToRun.removeCallbacks(mRunnable);
            localHandlerToRun = null;
            trackEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1408 is the storage permission. If it is granted, playback restarts. If it is
        // denied, an alert is shown only when the system will no longer show its own rationale,
        // that is, when the user chose not to be asked again.
        if (requestCode == 1408) {
            try {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPlayer(isGlobalEpisodeClicked);
                } else {
                    if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0]))
                        POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(WatchPlayActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.storage_permission), null, 1408);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The gatekeeping order is a subscription check, then the rating and PIN check, then WatchNow.
     * A failed subscription check stops here, and a restriction leaves playback to the PIN result
     * or an alert.
     */
    public void clickWatch() {
        try {
            if (checksubscription(vDetails)) {
                isRestrcited = setRestrictiononPlayback(vDetails);
                if (!isRestrcited) {
                    WatchNow(vDetails);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to PlayBackActionUtils, which onPostCreate creates. A call before onPostCreate
     * finds no helper and throws.
     */
    public boolean checksubscription(JSONObject vDetails) {
        return mPlayBackActionUtils.checksubscription(vDetails, null);
    }

    @Override
    public void onResponse(final String ServerResponse, int requestcode, HashMap<String, String> return_params) {
        GlobalMethod.write("RESPONSE " + ServerResponse+" , "+requestcode+" , "+return_params);
        try {
            if (nDialog != null && nDialog.isShowing())
                nDialog.cancel();

            if (ServerResponse == null || ServerResponse.contains("Unsatisfiable Request")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        GlobalMethod.showAlertFinishLandScapeActivity(WatchPlayActivity.this, getResources().getString(R.string.ntw_error), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                    }
                });
            }

            switch (requestcode) {

                case 6137:
                    if (ServerResponse != null && !TextUtils.isEmpty(ServerResponse)) {
                        try {
                            if (ServerResponse.contains("Unsatisfiable Request")) {
                                GlobalMethod.write("RESPONSE " + videoUrl+"_"+vDetails);
                            } else {
                                JSONObject jsonObject = new JSONObject(ServerResponse);
                                Iterator<String> keys = jsonObject.keys();

                                while (keys.hasNext()) {
                                    String field = keys.next();
                                    try {
                                        Object val = jsonObject.get(field);
                                        // Each field is stored as a string, so nested values
                                        // become JSON text. Example: {"age":18} stores "18" under
                                        // age.
                                        vDetails.put("" + field, val == null ? "" : val.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nDialog != null && nDialog.isShowing())
                                            nDialog.cancel();
                                        // The merged record is saved to the library before the
                                        // display flow restarts with it.
                                        UrlUtils.INSTANCE.getInsertUpdateLibraryHome(vDetails);
                                        proceedMovieInfoDisplay(vDetails);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3309:
                    if (ServerResponse != null && !TextUtils.isEmpty(ServerResponse)) {
                        JSONObject jsonObject = new JSONObject(ServerResponse);
                        if (jsonObject.has("code") && jsonObject.getString("code").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("user_watch_info");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // The room lists every watching user id as a member and names the
                                // host as both id and admin before the group is created or updated
                                // under fb_group.
                                Room room = new Room();
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    room.member.add(jsonObject1.getString("user_id"));
                                }
                                room.groupInfo.put("name",mWatchPartinfo.getJSONObject("watch_party").getJSONObject("host_user_info").getString("first_name"));
                                room.groupInfo.put("id",mWatchPartinfo.getJSONObject("watch_party").getJSONObject("host_user_info").getString("id"));
                                room.groupInfo.put("admin",mWatchPartinfo.getJSONObject("watch_party").getJSONObject("host_user_info").getString("id"));
                                CreateWatchParty.createEditGroup(WatchPlayActivity.this,mWatchPartinfo.getJSONObject("watch_party").getString("fb_group"), room);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 1002: a result code of 0 finishes with that result; any other code replays. Request
     * 1003 always finishes with result 0. Request 1102 is the PIN screen: "cancel" finishes, and
     * "success" remembers the PIN for this session and runs clickWatch again, which now skips the
     * rating check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == 0) {
                Intent returnIntent = new Intent();
                setResult(resultCode, returnIntent);
                finishAfterTransition();
            } else {
                setPlayer(true);
            }
        } else if (requestCode == 1003) {
            Intent returnIntent = new Intent();
            setResult(0, returnIntent);
            finishAfterTransition();
        } else if (requestCode == 1102) {
            if (data != null && data.getStringExtra("action").equalsIgnoreCase("cancel")) {
                isCancel = true;
                finishAfterTransition();
            } else if (data != null && data.getStringExtra("action").equalsIgnoreCase("success")) {
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), "1", "SESSION_FOR_PIN");
                clickWatch();
            }
        }
    }

    /**
     * Posts message 5139, carrying the episode helper, to that helper's own handler when both
     * exist.
     */
    public void update() {
        if (mEpisodeMethod != null) {
            Handler mHandler = mEpisodeMethod.getHandler();
            if (mHandler != null) {
                mHandler.obtainMessage(5139, mEpisodeMethod).sendToTarget();
            }
        }
    }

    /**
     * The back arrow, the cross and the title all release the player before going back, so
     * playback stops before the exit transition. surface_view clicks also arrive here but match no
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow:
            case R.id.arrow_cross:
            case R.id.titles_header:
                releasePlayer(false);
                onBackPressed();
                break;

        }
    }

    /**
     * Refreshes isCompleted, then handles id 3 by opening the quality dialog for the current video
     * track mapping. Other ids do nothing.
     */
    @Override
    public void onZoomInOut(int id) {
        try {
            isCompleted = isFullWatched();
            switch (id) {
                case 3:
                    if (mTrackSelectionHelper != null) {
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo=trackSelector.getCurrentSelections().info;
                        mTrackSelectionHelper.showSelectionDialog(this, "Quality",mappedTrackInfo,player.getCurrentWindowIndex());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the arrow and title together with the controller. When the controller hides, the arrow
     * becomes INVISIBLE and keeps its space, while the title is GONE. The control row is hidden
     * every time.
     */
    @Override
    public void onVisibilityChange(int id) {
        isCompleted = isFullWatched();
        if (id == View.VISIBLE) {
            arrow.setVisibility(View.VISIBLE);
            titles_header.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
            titles_header.setVisibility(View.GONE);
        }
        if (surface_view != null) {
            ((PlaybackControlView) surface_view.getPlayerControllView().findViewById(R.id.control)).setVisibility(View.GONE);
        }
    }

    /**
     * Creates the player once, with adaptive video selection capped at SD, and wires EventLogger
     * to every listener. While playerNeedsSource is true it adds the stream cookies, builds the
     * media source and seeks to the party offset. An empty URL hides the surface and returns
     * early. The finally block always resumes playback and stamps a new start time for analytics.
     */
    private void initializePlayer(String videourl) {
        try {
            // The files directory and catalog id are joined without a separator. Example:
            // "/x/files" and "42" give "/x/files42.m3u8"; a null id uses "temp_file".
            fileTempPath = POPTVApplication.getAppContext().getFilesDir() + "" + ((catalog_published_id != null) ? catalog_published_id : "temp_file") + ".m3u8";

            videoUrl = videourl;
            if (videoUrl == null||videoUrl.length()<1) {
                ratingbanner.clearAnimation();
                ratingbanner.setVisibility(View.VISIBLE);
                share_rating_view.setVisibility(View.GONE);
                if (surface_view != null)
                    surface_view.setVisibility(View.GONE);
                return;
            } else {
                share_rating_view.setVisibility(View.GONE);
                if (surface_view != null)
                    surface_view.setVisibility(View.VISIBLE);
                if (player == null) {
                     eventLogger = new EventLogger(mHandler,surface_view,aspect_ratio);
                     videoTrackSelectionFactory =	new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
                     trackSelector =	new DefaultTrackSelector(mHandler, videoTrackSelectionFactory);
                    trackSelector.addListener(this);
                    trackSelector.addListener(eventLogger);
                    if (trackSelector != null) {
                        trackSelectorParameters = trackSelector.getParameters();
                        // The parameters read from the selector are replaced with fresh defaults
                        // capped at SD video size; setParameters below applies them.
                        trackSelectorParameters = new DefaultTrackSelector.Parameters().withMaxVideoSizeSd();
                    }
                    trackSelector.setParameters(trackSelectorParameters);
                    // The quality dialog opened by onZoomInOut id 3 uses this helper and the same
                    // track selector.
                    mTrackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);

                    DefaultLoadControl loadControl = new DefaultLoadControl();

                    // Created with no DRM session manager and without preferring extension
                    // decoders.
                    player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl, null, false);
                    player.addListener(this);
                    player.addListener(eventLogger);
                     player.setAudioDebugListener(eventLogger);
                     player.setVideoDebugListener(eventLogger);
                     player.setId3Output(eventLogger);
                     surface_view.setPlayer(player);
                     player.setPlayWhenReady(true);
                    // A new player always needs a source, so the block below runs right after
                    // creation.
                    playerNeedsSource = true;
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                }
                if (playerNeedsSource) {
                    try{
                    String start_date = (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) ? vDetails.getString("start_date") : ((vDetails.has("start_time") && !TextUtils.isEmpty(vDetails.getString("start_time")) && !vDetails.isNull("start_time")) ? vDetails.getString("start_time") : "");
                    long playbackposition = TextUtils.isEmpty(start_date) ? -1 : GlobalMethod.getDateDifferencesForPlayback(start_date);
                    // Same offset rule as onStart: the absolute difference from the party start,
                    // or 1 when there is no start.
                    playerWindow = player.getCurrentWindowIndex();
                    playerPosition = (playbackposition < 0) ? (playbackposition * -1) : playbackposition;
                    Log.d("WATCH_PARTY", "getPlayableInformation: " + playerPosition + " , playerWindow:" + playerWindow);
                    surface_view.setVisibility(View.VISIBLE);
                    ratingbanner.setVisibility(View.GONE);
                    Uri[] uris;
                    String[] extensions;
                    uris = new Uri[]{Uri.parse(videoUrl)};
                    extensions = new String[]{null};


                    // Adds three named cookies under the video URL. Java's HTTP connection reads
                    // the default CookieHandler, so these cookies go with the media requests to
                    // that host.
                    List<HttpCookie> cookies = new ArrayList<>();
                    cookies.add(new HttpCookie("CloudFront-Policy", "cookie-value"));
                    cookies.add(new HttpCookie("CloudFront-Signature", "cookie-value"));
                    cookies.add(new HttpCookie("CloudFront-Key-Pair-Id", "cookie-value"));

                    CookieStore cookieStore = DEFAULT_COOKIE_MANAGER.getCookieStore();
                    for (HttpCookie cookie : cookies) {
                        cookieStore.add(URI.create(videoUrl),cookie);
                    }

                    int adaptiveSourceCount = uris.length;
                    MediaSource[] mediaSources = new MediaSource[adaptiveSourceCount];
                    for (int i = 0; i < adaptiveSourceCount; i++) {
                        Uri uri = uris[i];
                        // getPlayerParams returns a JSON object; put adds "file_directory" to it
                        // and returns the same object, which the HLS source receives.
                        MediaSource mediaSource = buildMediaSource(uri, extensions[i], CredentialUtils.INSTANCE.getPlayerParams(WatchPlayActivity.this).put("file_directory",fileTempPath));
                        mediaSources[i] = mediaSource;
                    }
                    // With a single URL its source is used directly; a concatenating source would
                    // only be built for several URLs.
                    MediaSource mediaSource = (mediaSources.length == 1) ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
                        // The position is reset only when shouldRestorePosition is false. The
                        // seekTo below then moves to the party offset either way.
                        player.prepare(mediaSource, !shouldRestorePosition);
                        player.seekTo(playerWindow, playerPosition);
                        playerNeedsSource = false;
                        updateButtonVisibilities();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after the early return for an empty URL.
            player.setPlayWhenReady(true);
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
        }

    }

    /**
     * Picks the source type from an override extension or the last path segment, using ExoPlayer's
     * inference: 0 is DASH, 1 SmoothStreaming, 2 HLS and 3 any other file. Example:
     * ".../index.m3u8" infers 2, so HLS is used. DASH and SmoothStreaming fetch manifests without
     * the bandwidth meter and chunks with it. This HlsMediaSource constructor takes the params
     * object as its last argument.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension, JSONObject plabackStreamUrl) {
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        switch (type) {
            case 0: // DASH
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case 1: // SmoothStreaming
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case 2: // HLS
                return new HlsMediaSource(uri, mediaDataSourceFactory, mHandler, eventLogger, plabackStreamUrl);
            case 3: // other
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mHandler, eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Tears the player down so that initializePlayer builds a fresh one. It cancels the stall
     * watchdog first, then records the window index. The old position is marked for restore only
     * when this is not a replay and the window is not dynamic, as a live window is. The player,
     * track selector and logger are all nulled, and the `player == null` check in initializePlayer
     * then triggers a full rebuild.
     */
    private void releasePlayer(boolean isReplay) {
        if (localHandlerToRun != null)
            localHandlerToRun.removeCallbacks(mRunnable);
        localHandlerToRun = null;
        if (player != null) {
            player.getPlayWhenReady();
            shouldRestorePosition = false;
            Timeline timeline = player.getCurrentTimeline();
            playerWindow = player.getCurrentWindowIndex();
            Timeline.Window window = new Timeline.Window();
            if (timeline != null && !isReplay && !timeline.getWindow(playerWindow, window).isDynamic) {
                shouldRestorePosition = true;
            }
            if (eventLogger!= null) {
                player.removeListener(eventLogger);
            }
            player.setVideoSurfaceHolder(null);
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
            System.gc();
        }
    }

    /**
     * These overloads pass the shared meter only when asked, so the DASH and SmoothStreaming
     * manifest loads stay out of the bandwidth estimate.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * DefaultDataSourceFactory serves file, asset and content URIs locally and hands http and
     * https to the HTTP factory below. That is how one factory plays both downloaded files and
     * streams.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The user agent is built from the app's name and version plus "PopTVPlayer".
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "PopTVPlayer"), bandwidthMeter);
    }
    // ExoPlayer.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (nDialog != null && nDialog.isShowing())
            nDialog.cancel();
    }

    
    /**
     * Keeps the screen on only while playback is requested. Every state change replaces the stall
     * watchdog. IDLE and BUFFERING arm a 15-second reload, which any later state change cancels.
     * Example: buffering for 15 s without reaching READY sends 1413 and reloads the stream. ENDED
     * reports analytics, shows the end message, tells the party list to refresh and clears the
     * stored party flags for this title.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            isCompleted = isFullWatched();
            updateButtonVisibilities();
            if (!(playWhenReady)) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            share_rating_view.setVisibility(View.GONE);
            Log.d("playbackState", "" + playbackState);
            if (localHandlerToRun != null)
                localHandlerToRun.removeCallbacks(mRunnable);
            localHandlerToRun = null;
            // The handler is bound to the calling thread's looper; ExoPlayer delivers these
            // callbacks on the main thread.
            localHandlerToRun = new Handler();
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    isCompleted = true;
                    trackEvent();
                    if (vDetails != null && vDetails.has("display_message")) {
                        error_on_playback.setText(vDetails.getString("display_message").replace("TITLE", vDetails.getString("title")).replace("DATE", vDetails.optString("end_date", vDetails.optString("end_time"))));
                    } else {
                        error_on_playback.setText(POPTVApplication.getAppContext().getResources().getString(R.string.party_over));
                    }
                    share_rating_view.setVisibility(View.VISIBLE);
                    error_on_playback.setVisibility(View.VISIBLE);
                    // Asks any listening party list to refresh, since this party has ended.
                    Intent intent = new Intent("com.seldedor.poptv.WATCH_PARTY_LIST");
                    intent.putExtra("action", "refresh_list");
                    this.sendBroadcast(intent);
                    // Writes "0" to the download and library party fields for this catalog id.
                    POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyMarkToDownload("0", catalog_published_id);
                    POPTVApplication.dbHelper.poptvQueryDao().updateWatchPartyLibraryData("0", catalog_published_id);

                    break;
                case ExoPlayer.STATE_IDLE:
                    // reload from the server if playback does not recover in time
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    localHandlerToRun.postDelayed(mRunnable, 15000);
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    localHandlerToRun.postDelayed(mRunnable, 15000);
                    break;
                case ExoPlayer.STATE_READY:
                    // Pausing while ready ends a stretch of viewing, so analytics are sent then.
                    if (!playWhenReady) {
                        trackEvent();
                    }
                    break;
                default:
                    playBackTimeOnScreen = "";

                    updateButtonVisibilities();
                    share_rating_view.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        // No action here.
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest) {
    }

    /**
     * Builds a message only for decoder initialisation failures: a failed decoder query, a missing
     * secure decoder, a missing decoder for the mime type, or a named decoder that failed to
     * start. For other errors errorString stays null, and TextView shows null as empty text. The
     * position is reset to 0 and playerNeedsSource is set, so the next initializePlayer prepares a
     * new source from the start.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder,
                            decoderInitializationException.decoderName);
                }
            }
        }
        playerPosition = (long) 0;
        playerNeedsSource = true;
        updateButtonVisibilities();
        share_rating_view.setVisibility(View.VISIBLE);
        error_on_playback.setVisibility(View.VISIBLE);
        error_on_playback.setText(errorString);
    }

    /**
     * Once the selection for new tracks is known, an alert opens if every video track, or else
     * every audio track, cannot be played on this device.
     */
    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {

        if (trackSelections == null)
            return;
        try {
            trackInfo = trackSelections.info;
            if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
                showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_video), R.drawable.warning);
                return;
            }
            if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
                showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_audio), R.drawable.warning);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the dialog in appDialog, so the replay broadcast can cancel it and configuration
     * changes can re-lay it out. This activity is passed as the one to finish from the dialog's
     * button.
     */
    private void showAlertFinishActivityConfirmationDialog(String title, String message, int icon) {
        appDialog = AppDialog.getInstance(WatchPlayActivity.this).setDialogViews(title, message, icon);
        appDialog.setOnClickFinishActivity(this);
        appDialog.show();

    }

    private void updateButtonVisibilities() {
    }


}
