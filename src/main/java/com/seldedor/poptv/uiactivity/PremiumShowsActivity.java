/*
 * Drives a screen for one scheduled premiere: it asks the server for the premiere's details by the
 * feed id passed in the intent, then shows either a poster with a reminder toggle or a full-screen
 * ExoPlayer stream. The stream starts at an offset worked out from the premiere's start time.
 * While the player is shown, the screen joins a Firebase group and counts viewers from join and
 * leave messages in it. Control runs onPostCreate, updateSynoposis, proceedMovieInfoDisplay,
 * getPlayableInformation, clickWatch, WatchNow, PlayTheVideo and then initializePlayer. Most of
 * these share vDetails, isPlayOnLandscape and the player fields. Analytics are sent on pause, on
 * stop, at the end of playback and on errors.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter;
import com.seldedor.poptv.Adapter.SearchTagListAdapter;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.BuildConfig;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PremiereViewModel;
import com.seldedor.poptv.ViewModel.SharedViewModel;
import com.seldedor.poptv.ViewModel.TitlesViewModel;
import com.seldedor.poptv.core.Utils.CredentialUtils;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.customeui.PhotoView;
import com.seldedor.poptv.data.model.model.ChatMessage;
import com.seldedor.poptv.data.model.model.Room;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.databinding.PremiereShowDetialsBinding;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.fragements.player.TrackSelectionHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.ManagePinActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

/**
 * Besides being a screen, the activity is its own player, track-selection, controller-visibility,
 * network-response, video and surface listener, so all of those callbacks land on this one object
 * and share its fields.
 */
public class PremiumShowsActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>, PlaybackControlView.VisibilityListener,
        NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback {

    /**
     * One static meter is handed both to the adaptive video track selection and to the data
     * sources built with useBandwidthMeter true, so bytes fetched by the player feed the estimate
     * that picks the video quality.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    // For using cookies with HttpURLConnection.
    private static CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that set them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";
    /**
     * Public request-code style constant; nothing in this class reads it.
     */
    public static final int ACTIVITYSWITCH = 1303;

    private SimpleExoPlayer player;

    private DataSource.Factory mediaDataSourceFactory;

    private DefaultTrackSelector trackSelector;

    private DefaultTrackSelector.Parameters trackSelectorParameters;

    private MappingTrackSelector.MappedTrackInfo trackInfo;

    private EventLogger eventLogger;

    /**
     * Shows the live viewer count, updated from the size of user_counter_joined whenever a join or
     * leave message arrives.
     */
    @BindView(R.id.number_view)
    TextView number_view;
    @BindView(R.id.eye_visible)
    CheckBox eye_visible;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    /**
     * The field names and view ids cross over: the PhotoView named play_ratingbanner holds the
     * details-mode poster, while the ImageView named ratingbanner shows the rating logo and error
     * poster over the player.
     */
    @BindView(R.id.ratingbanner)
    PhotoView play_ratingbanner;
    @BindView(R.id.play_ratingbanner)
    ImageView ratingbanner;
    @BindView(R.id.play_share_rating_view)
    FrameLayout play_share_rating_view;
    @BindView(R.id.share_rating_view)
    FrameLayout share_rating_view;
    @BindView(R.id.playback_info)
    LinearLayout playback_info;
    /**
     * Receives the H:MM:SS playback position text that the countdown in setTimerPlayed refreshes
     * once a second.
     */
    @BindView(R.id.playback_time)
    TextView playback_time;
    MediaController mc;
    /**
     * Holds the "livefeeds" object of the first premiere entry; updateSynoposis sets it, and
     * nearly every other method reads start dates, the chat group, the rating or the stream URL
     * from it.
     */
    JSONObject vDetails;
    WifiManager wifiManager = null;
    /**
     * Sent as content_type in every analytics event built by trackEvent.
     */
    String playBackTitletype = "digital_premiere";
    /**
     * Set in onPostCreate from catalog_live_feed_id; used as the request parameter, the reminder
     * id (parsed to int), the analytics item id and the key for the shared refresh subject.
     */
    String live_feed_id = "";
    private SingletonMethod mEpisodeMethod = null;
    private DatabaseReference mPostReference;
    TrackSelection.Factory videoTrackSelectionFactory = null;
    /**
     * Viewer ids currently counted as watching, keyed and valued by idSender, so repeated join
     * messages from one sender count once.
     */
    HashMap<String, String> user_counter_joined = new HashMap<>();
    /**
     * Latest chat message map seen for each sender.
     */
    HashMap<Object, HashMap<String, String>> user_joined = new HashMap<>();
    /**
     * Runs on the main thread, so it can touch views; the PlayBackActionUtils and the player
     * components created in this class all receive this handler.
     */
    public Handler mHandler = new Handler(){
        public synchronized void handleMessage(Message msg){
            // Message 1412 carries an Exception in obj and ends playback: the session is logged,
            // the player is released, the top-level poster is shown if present, and a finishing
            // dialog is raised.
            if(msg.what == 1412){
                Exception persitenceExcp = (Exception) msg.obj;

                try {
                    trackEvent();
                    releasePlayer(false);
                    if(vDetails != null) {
                        if (vDetails.has("posters") && vDetails.getString("posters").length() > 5) {
                            ratingbanner.clearAnimation();
                            ratingbanner.setVisibility(View.VISIBLE);
                            mUniversalImageDownloader.setHostpotCloudImageInDisplayer(PremiumShowsActivity.this, UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("posters").trim()), ratingbanner, com.seldedor.poptv.R.drawable.poster_default, vDetails.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
                        }
                    }
                } catch (Exception pex) {

                    pex.printStackTrace();
                } finally {
                    // Chosen in finally so the dialog appears even when logging or poster loading
                    // threw; an exception text containing "404" shows title-not-found, while any
                    // other text, or no exception at all, shows the missing-key message.
                    if (persitenceExcp != null && persitenceExcp.getMessage() != null && persitenceExcp.getMessage().contains("404")) {
                        showAlertFinishActivityConfirmationDialog(getResources().getString(R.string.alert), getResources().getString(R.string.title_not_found), R.drawable.warning);
                    } else {
                        showAlertFinishActivityConfirmationDialog(getResources().getString(R.string.alert), getResources().getString(R.string.key_is_missing), R.drawable.warning);
                    }
                }
            }
        }
    };

    AppDialog appDialog;
    PremiereShowDetialsBinding binding = null;
    NetworkClassHandler mNetworkClassHandler = null;

    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    @BindView(R.id.fragmentcontainer)
    FrameLayout fragmentcontainer;

    @BindView(R.id.titles_header)
    TextView titles_header;
    @BindView(R.id.arrow)
    TextView arrow;

    @BindView(R.id.premiere_info)
    ImageView premiere_info;


    boolean isPlayOnLandscape = false;
    PlaybackControlView controller = null;

    @BindView(R.id.aspect_ratio)
    AspectRatioFrameLayout aspect_ratio;

    private boolean shouldRestorePosition;

    private SimpleExoPlayerView surface_view;

    private int playerWindow;
    private long playerPosition;
    @BindView(R.id.error_playback)
    TextView error_on_playback;


    /**
     * The dialog is given this activity as its finish target, so confirming it closes the screen.
     */
    private void showAlertFinishActivityConfirmationDialog(String header, String mesage, int icon_resource) {
        appDialog = AppDialog.getInstance(PremiumShowsActivity.this).setDialogViews(header, mesage, icon_resource);
        appDialog.setOnClickFinishActivity(this);
        appDialog.show();

    }

    private SharedViewModel shareViewModel = null;
    /**
     * Prepares the window, orientation, layout, bindings and listeners; all data loading waits for
     * onPostCreate. Everything is inside one try, so a failure part way leaves later views unbound
     * and only prints the stack trace.
     */
    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            GlobalMethod.setAppLocale(UserPreferences.getSelectedLanguage(POPTVApplication.getAppContext()));
            mNetworkClassHandler = new NetworkClassHandler();
            POPTVApplication.creatingView = true;
            // FLAG_SECURE is applied only on builds whose sso_env flag is true; it keeps the
            // window out of screenshots and off non-secure displays.
            if (BuildConfig.sso_env && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            FullScreencall();
            CookieHandler currentHandler = CookieHandler.getDefault();
            // The default handler is replaced only when it is a different object, so repeated
            // creation leaves one shared manager in place.
            if (currentHandler != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }


            // The "isPlayable" extra defaults to false when absent; true locks the screen to
            // sensor landscape, otherwise large screens rotate freely and others stay in portrait.
            isPlayOnLandscape = (getIntent().hasExtra("isPlayable") ? (getIntent().getBooleanExtra("isPlayable", false)) : false);

            if (isPlayOnLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                if (GlobalMethod.getisLarge(PremiumShowsActivity.this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else {

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
            // Data binding inflates the layout here; ButterKnife binds the annotated fields to
            // that same view tree a few steps later.
            binding = DataBindingUtil.setContentView(PremiumShowsActivity.this, R.layout.premiere_show_detials);
            shareViewModel = SharedViewModel.Companion.get(getViewModelStore());
            POPTVApplication.actviity = PremiumShowsActivity.this;
            // The progress dialog is created and cancelled at once; onPostCreate shows it while
            // the premiere info request is in flight.
            nDialog = GlobalMethod.createProgressDialogue(PremiumShowsActivity.this, true);
            nDialog.cancel();
            ButterKnife.bind(PremiumShowsActivity.this);
            binding.faShare.setTypeface(GlobalMethod.fontawesome(this));
            wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Must run after the layout and bindings exist, because it resizes fragmentcontainer
            // and toggles the arrow views.
            setScreenConfigue();
            surface_view = findViewById(R.id.surface_view_player);
            controller = (PlaybackControlView) surface_view.getPlayerControllView().findViewById(R.id.control);
            // The stock playback controls stay hidden; onVisibilityChange hides them again on each
            // controller visibility change, and only the header and info overlay follow it.
            controller.setVisibility(View.GONE);

            binding.arrowCross.setTypeface(GlobalMethod.fontawesomeRegular(PremiumShowsActivity.this));
            arrow.setTypeface(GlobalMethod.fontawesomeRegular(PremiumShowsActivity.this));
            binding.arrowCross.setOnClickListener(this);
            binding.titlesHeader.setOnClickListener(this);
            arrow.setOnClickListener(this);
            premiere_info.setOnClickListener(this);
            binding.shareVideo.setOnClickListener(this);
            playback_info.setVisibility(View.VISIBLE);
            if (binding.scrolllistner != null) {
                OverScrollDecoratorHelper.setUpOverScroll(binding.scrolllistner);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Reads the selected premiere from the intent, then always requests its details in finally. If
     * the parcel could not be read, live_feed_id keeps its initial value and the request still
     * goes out with it.
     */
    @Override
    protected synchronized void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        JSONObject obj = null;
        try {
            mPlayBackActionUtils = new PlayBackActionUtils(this, POPTVApplication.getAppContext(), this, mHandler);
            ParceableIntentClass jsonWrapClass = (ParceableIntentClass) getIntent().getExtras().getParcelable("jsonparcedata");
            // The tab field of the parcel is stored in selected_position; the selected title
            // arrives as a JSON string.
            selected_position = jsonWrapClass.tab;
            obj = new JSONObject(jsonWrapClass.selectedTitleJson);
            live_feed_id = obj.getString("catalog_live_feed_id");
            surface_view.setOnClickListener(this);
            mediaDataSourceFactory = buildDataSourceFactory(true);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            share_rating_view.setVisibility(View.GONE);
            // The receiver listens for "scom.seldedor.movieplayback" broadcasts carrying account
            // expiry or replay actions; onDestroy unregisters it.
            registerReceiver(mYourBroadcastReceiver, new IntentFilter("scom.seldedor.movieplayback"));
            PremiereViewModel premiereViewModel = new PremiereViewModel(POPTVApplication.Companion.getInstance());
            HashMap<String,String> paramater = new HashMap<>();
            paramater.put("live_movie_id",live_feed_id);
            // Asks the server for "digitalpremiereinfo" with live_movie_id, and shows the progress
            // dialog until the observer below runs.
            LiveData<String> liveData = premiereViewModel.getServerResponse("digitalpremiereinfo",paramater);
            if(nDialog != null){
                nDialog.show();
            }
            binding.lineInfo.setVisibility(View.GONE);
            // Observed with this activity as owner, so updates stop after destroy. A response
            // holding "content" goes on to updateSynoposis. A response with only a non-empty
            // "message" shows that text and finishes. Any other parsed response shows
            // premiere-over. A null response, or one containing "Unsatisfiable Request", shows the
            // network error. The dialog is cancelled in finally in every case.
            liveData.observe(PremiumShowsActivity.this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    try {
                        if(s != null && !s.contains("Unsatisfiable Request")){
                            binding.lineInfo.setVisibility(View.VISIBLE);
                            ymlSponseInformation = new JSONObject(s);
                            if(ymlSponseInformation.has("content")){
                                ymlSponseInformation = ymlSponseInformation.getJSONObject("content");
                                updateSynoposis(ymlSponseInformation);
                            }else if (ymlSponseInformation.has("message") && !TextUtils.isEmpty(ymlSponseInformation.getString("message"))){
                                GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.alert), ymlSponseInformation.getString("message"), R.drawable.warning);
                            }else {
                                GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.txt_premiere_over), R.drawable.warning);
                            }
                        }else {
                            GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }finally {
                        if(nDialog != null && nDialog.isShowing()) {
                            nDialog.cancel();
                        }
                    }
                }
            });
        }


        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();

    }

    /**
     * Copied from the intent parcel's tab field; nothing else here reads it.
     */
    String selected_position = "0";
    PlayBackActionUtils mPlayBackActionUtils = null;
    /**
     * Resolved lazily through Koin; getValue is first called when suggestions are loaded in
     * updateSynoposis.
     */
    public Lazy<TitlesViewModel> mEpisodeViewModel = KoinJavaComponent.inject(TitlesViewModel.class);
    /**
     * True after this user has sent a join message ("1") and false after a leave message ("0");
     * onJoinParty and onLeftParty read it so joins and leaves stay paired.
     */
    boolean isONCreate = false;
    Handler mFetthcingHandler = new Handler();
    Runnable mFetthcingRunnable = new Runnable() {
        @Override
        public void run() {
            eye_visible.isChecked();
        }
    };
    /**
     * When a listener is attached, Firebase calls onChildAdded for every message already stored,
     * then for each new one. So the viewer count is rebuilt from the whole history each time the
     * listener is reattached, and the map keyed by sender keeps that replay from double counting.
     */
    ChildEventListener mChildEventListener = new ChildEventListener() {
        @Override
        public synchronized void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {

            // Only map-shaped children that have a message_type are counted; anything else falls
            // through and is ignored.
            if (dataSnapshot.getValue() instanceof HashMap) {

                HashMap<String, String> message = (HashMap<String, String>) dataSnapshot.getValue();

                if (message.containsKey("message_type")) {
                    if (mFetthcingHandler != null) {
                        mFetthcingHandler.removeCallbacks(mFetthcingRunnable);
                    }

                    // Type "1" adds the sender and type "0" removes them only if present. For
                    // example, A joins, B joins and A leaves, which leaves a count of 1. Running
                    // the same rule twice in a row gives the same map.
                    if (message.containsKey("message_type") && message.get("message_type").equalsIgnoreCase("1")) {

                        user_counter_joined.put(message.get("idSender"), message.get("idSender"));

                    } else if (message.containsKey("message_type") && message.get("message_type").equalsIgnoreCase("0") && user_counter_joined.containsKey(message.get("idSender"))) {

                        user_counter_joined.remove(message.get("idSender"));

                    }

                    if (message.containsKey("message_type") && message.get("message_type").equalsIgnoreCase("1")) {

                        user_counter_joined.put(message.get("idSender"), message.get("idSender"));

                    } else if (message.containsKey("message_type") && message.get("message_type").equalsIgnoreCase("0") && user_counter_joined.containsKey(message.get("idSender"))) {

                        user_counter_joined.remove(message.get("idSender"));

                    }

                    // Both the overlay number and the watching-now line show the same size.
                    number_view.setText("" + user_counter_joined.size());
                    binding.numWaiting.setText(user_counter_joined.size() + " " + POPTVApplication.getAppContext().getString(R.string.txt_watching_now));

                    user_joined.put(message.get("idSender"), message);
                    return;
                }


            }
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };
    /**
     * FLAG_FULLSCREEN hides the status bar; it is applied again whenever the window regains focus
     * in player mode.
     */
    public void FullScreencall() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Holds the "content" object of the last premiere info response.
     */
    JSONObject ymlSponseInformation;
    /**
     * Timestamp from GlobalMethod.getAPIDate, set when onStart resumes playback. trackEvent sends
     * nothing while it is empty and clears it after each attempt, so one viewing is logged at most
     * once until onStart sets it again.
     */
    String playBackTimeOnScreen = "";
    /**
     * Leaving the screen with a player sends the leave message (if joined) and pauses, so the
     * group count drops while this user is away.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (player != null) {
                onLeftParty();
                player.setPlayWhenReady(false);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        POPTVApplication.creatingView = false;
    }

    /**
     * Registers this activity in the shared list without duplicates. When returning to a live
     * player, it seeks again to the offset from the start time, so playback stays in step with the
     * premiere schedule rather than resuming where it paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            POPTVApplication.actviity = this;
            if (!Constants.activity.contains(this)) {
                Constants.activity.add(this);
            }
            if (player != null && binding.linePlayer.getVisibility() == View.VISIBLE) {
                long currdifftime = -1;
                if (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) {
                    currdifftime = TextUtils.isEmpty(vDetails.getString("start_date")) ? -1 : GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_date"));
                } else if (vDetails.has("start_time") && !TextUtils.isEmpty(vDetails.getString("start_time")) && !vDetails.isNull("start_time")) {
                    currdifftime = TextUtils.isEmpty(vDetails.getString("start_time")) ? -1 : GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_time"));
                }
                playerWindow = player.getCurrentWindowIndex();
                // A negative difference is flipped, so the position is always non-negative
                // milliseconds; for example, a difference of -90000 gives a seek to 90000 ms,
                // which is 1:30 into the stream.
                playerPosition = (currdifftime < 0) ? currdifftime * -1 : currdifftime;
                ratingbanner.clearAnimation();
                player.seekTo(playerPosition);
                // Starts a new analytics viewing; trackEvent later sends and clears it.
                playBackTimeOnScreen = GlobalMethod.getAPIDate();
                player.setPlayWhenReady(true);
                int current_state = player.getPlaybackState();
                setTimerPlayed();
                if (binding.linePlayer != null) {
                    if (binding.linePlayer.getHandler() != null) {
                        // The linePlayer view's handler is null when the view is not attached to a
                        // window, in which case the delayed landscape request is skipped.
                        binding.linePlayer.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            }
                        }, 1000);
                    }
                }
            }
            // Rejoining is delayed by 2 seconds through the same runnable used after first joining
            // the group.
            if (mPostReference != null && mChildEventListener != null) {
                mMessgaeHandler.postDelayed(mJoinRunnable, 2000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * onDestroy sets this to null, and the Firebase callbacks check for null so they do nothing
     * after the screen is gone.
     */
    Handler mMessgaeHandler = new Handler();
    Runnable mJoinRunnable = new Runnable() {
        @Override
        public void run() {
            onJoinParty();
        }
    };
    boolean isCompleted = false;
    long percentage_playback = 0;

    /**
     * Percentage is round(position / duration × 100), stored in percentage_playback for analytics.
     * For example, 51000 of 60000 ms gives 0.85, then 85, which reaches the 85 threshold and
     * counts as fully watched. A zero duration is replaced by 1 to avoid dividing by zero.
     */
    public boolean isFullWatched() {
        boolean isfullwatched = false;

        if (player != null) {
            long total_time = player.getDuration() == 0 ? 1 : player.getDuration();
            long progresstime = player.getCurrentPosition();
            float p = Float.valueOf(progresstime).floatValue() / Float.valueOf(total_time).floatValue();
            percentage_playback = Math.round(p * 100);

            if (percentage_playback >= 85) {
                isfullwatched = true;
            }
        }
        return isfullwatched;
    }

    /**
     * Sends one "select_content" analytics event for the current viewing, built from the title,
     * start timestamp, completion flag, watched percentage and vDetails metadata. It returns
     * early, without clearing the timestamp, when there are no details or the player is hidden.
     */
    public void trackEvent() {

        try {
            if (vDetails == null || binding.linePlayer.getVisibility() == View.GONE) {
                return;
            }
            if (!TextUtils.isEmpty(binding.titles.getText().toString()) && playBackTimeOnScreen != null && !TextUtils.isEmpty(playBackTimeOnScreen)) {
                Bundle logbundle = new Bundle();
                logbundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
                logbundle.putString("event_date_time", playBackTimeOnScreen);
                logbundle.putString("item_id", live_feed_id == null ? "" : live_feed_id);
                logbundle.putString("content_type", playBackTitletype);
                logbundle.putString("OwnerID", vDetails.getString("owner_id"));
                logbundle.putString("success", isCompleted ? "1" : "0");
                logbundle.putFloat("percentage_playback", percentage_playback);
                logbundle.putString("content", binding.titles.getText().toString());
                logbundle.putString("genre", ControlDBHelper.getTypedValues(vDetails, "category_name"));
                logbundle.putString("actor", ControlDBHelper.getTypedValues(vDetails, "actor_info"));
                logbundle.putString("director", ControlDBHelper.getTypedValues(vDetails, "director_info"));
                logbundle.putString("tags", ControlDBHelper.getTypedValues(vDetails, "tags"));
                POPTVApplication.Companion.getInstance().trackEvent("select_content", logbundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared even when sending failed, so a failing event is not retried for the same
        // viewing.
        playBackTimeOnScreen = "";
    }

    CountDownTimer mCountDownTimer = null;

    /**
     * Stops the on-screen timer and logs the viewing before the activity stops.
     */
    @Override
    protected void onStop() {
        try {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            trackEvent();

        }catch (Exception ex){
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Request 1032 comes from the share flow and retries sharing once granted; 1408 retries
     * playback. After a denial where the system will no longer show a rationale (the user chose
     * not to be asked again), a dialog points the user to enable the permission, and dismissing it
     * finishes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1032:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        inForShareTitle();
                    } else {
                        if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                            POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(PremiumShowsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.storage_permission), null, 1408);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 1408:
                try {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setPlayer();
                    } else {
                        if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                            POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(PremiumShowsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.storage_permission), null, 1408);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }
    }

    /**
     * The restriction check runs only after the subscription check passes, and playback starts
     * only when both allow it.
     */
    public void clickWatch() {
        try {
            if (checksubscription(vDetails) && setRestrictiononPlayback(vDetails) == false) {
                WatchNow(vDetails);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Delegates to PlayBackActionUtils with no second argument; the broadcast receiver also calls
     * this to re-check access.
     */
    public boolean checksubscription(JSONObject vdDetails) {

        return mPlayBackActionUtils.checksubscription(vdDetails, null);
    }

    /**
     * Only request code 0 is handled; it restarts playback on the UI thread because the callback
     * may arrive on another thread.
     */
    @Override
    public void onResponse(final String serverResponse, int requestCode, HashMap<String, String> returnParams) {
        if (requestCode == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPlayer();
                }
            });
        }
    }

    ProgressDialog nDialog;
    boolean isRestrcited = false;
    /**
     * Declared but not used by the code in this class.
     */
    HashMap<Integer, Integer> render_index_format = new HashMap();

    TrackSelectionHelper mTrackSelectionHelper = null;

    /**
     * Visibility code 3 opens the quality dialog for the current mapped tracks; each call also
     * refreshes isCompleted.
     */
    @Override
    public void onZoomInOut(int visibility) {
        try {
            isCompleted = isFullWatched();
            switch (visibility) {

                case 3:
                    if (mTrackSelectionHelper != null) {
                        mTrackSelectionHelper.showSelectionDialog(PremiumShowsActivity.this, "Quality", (MappingTrackSelector.MappedTrackInfo) trackSelector.getCurrentSelections().info, player.getCurrentWindowIndex());
                    }
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    FrameLayout.LayoutParams lp_land;

    /**
     * Keeps the title header, arrow and playback info in step with the player controller, but only
     * in player mode; in details mode those views are left as set elsewhere.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        isCompleted = isFullWatched();
        if (binding.linePlayer.getVisibility() == View.VISIBLE) {
            if (visibility == View.VISIBLE) {
                arrow.setVisibility(View.VISIBLE);
                titles_header.setVisibility(View.VISIBLE);
                playback_info.setVisibility(View.VISIBLE);
            } else {
                playback_info.setVisibility(View.GONE);
                titles_header.setVisibility(View.INVISIBLE);
                arrow.setVisibility(View.INVISIBLE);
            }
        }
        if(surface_view != null){
            ((PlaybackControlView)surface_view.getPlayerControllView().findViewById(R.id.control)).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the details screen from the "content" object. It sets vDetails to the first entry's
     * livefeeds, then always calls proceedMovieInfoDisplay in finally to choose poster or player
     * mode. If a step throws, for example when start_date is missing and the date parse fails, the
     * remaining views are skipped but the mode decision still runs with the earlier
     * isPlayOnLandscape.
     */
    void updateSynoposis(JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("digitalpremierinfo") && jsonObject.has("digitalpremierinfo") && jsonObject.getJSONArray("digitalpremierinfo").length() >= 1) {
                String syposis = "";
                long currdifftime = -1;
                vDetails = jsonObject.getJSONArray("digitalpremierinfo").getJSONObject(0).getJSONObject("livefeeds");
                final String titlename;
                if (vDetails.has("title_name")) {
                    titlename = vDetails.getString("title_name");
                } else {
                    titlename = "";
                }
                JSONObject detailsObj = vDetails.getJSONArray("livefeeddetail").getJSONObject(0);
                if (detailsObj.has("synopsis_for_movie")) {
                    syposis = detailsObj.getString("synopsis_for_movie");
                }
                binding.longDesc.setText(syposis);
                binding.titlesHeader.setVisibility(View.INVISIBLE);
                binding.titlesHeader.setText(titlename);
                binding.titles.setText(titlename);
                // Before playback this line shows the reminder count; once chat messages arrive it
                // is overwritten with the live watching count.
                binding.numWaiting.setText(jsonObject.getString("count_reminder") + " " + POPTVApplication.getAppContext().getString(R.string.txt_interested));

                binding.directorName.setVisibility(View.VISIBLE);
                if (jsonObject.has("director_info") &&!TextUtils.isEmpty(jsonObject.getString("director_info"))) {
                    binding.directorName.setText(jsonObject.getString("director_info"));
                }else {
                    binding.directorName.setVisibility(View.GONE);
                }
                binding.actorName.setVisibility(View.VISIBLE);
                if (jsonObject.has("actor_info") &&!TextUtils.isEmpty(jsonObject.getString("actor_info"))) {
                    binding.actorName.setText(jsonObject.getString("actor_info"));
                }else{
                    binding.actorName.setVisibility(View.GONE);
                }
                binding.writerLin.setVisibility(View.VISIBLE);
                // A writer value of the literal text "null" is treated like a missing one and
                // hides the writer row.
                if (jsonObject.has("writer_info") && !TextUtils.isEmpty(jsonObject.getString("writer_info")) && !"null".equalsIgnoreCase(jsonObject.getString("writer_info"))) {
                    binding.writerName.setText(jsonObject.getString("writer_info"));
                }else{
                    binding.writerLin.setVisibility(View.GONE);
                }
                String strReleaseDate ="";
                if (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) {
                    strReleaseDate = vDetails.getString("start_date");
                }
                // The server date pattern is yyyy-MM-dd HH:mm:ss; it is shown as full month name,
                // day, year, a bar, and 12-hour time with AM/PM.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormat.parse(strReleaseDate);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy | hh:mm aa");
                String strDate = sdf.format(date).toString();
                currdifftime = TextUtils.isEmpty(strReleaseDate) ? -1 : GlobalMethod.getDateDifferencesForPlayback(strReleaseDate);
                binding.publishtime.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_pemieres) + " " + strDate);
                // A difference below 1 switches to player mode; later seeks use the absolute value
                // of this same difference as a position.
                isPlayOnLandscape = (currdifftime < 1);
                JSONArray adds = null;
                // Sponsors come from sponsor_info.data; an empty or missing array hides both the
                // label and the list.
                if (jsonObject.has("sponsor_info") && !jsonObject.isNull("sponsor_info") && jsonObject.getJSONObject("sponsor_info").has("data")) {
                    adds = jsonObject.getJSONObject("sponsor_info").getJSONArray("data");
                }
                if (adds != null && adds.length() >= 1) {
                    binding.txtSponser.setVisibility(View.VISIBLE);
                    binding.sponserList.setVisibility(View.VISIBLE);
                    binding.sponserList.setHasFixedSize(true);
                    binding.sponserList.setNestedScrollingEnabled(false);
                    binding.sponserList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    binding.sponserList.setLayoutManager(new LinearLayoutManager(PremiumShowsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    SearchTagListAdapter searchTagListAdapter = new SearchTagListAdapter(1, binding.sponserList, PremiumShowsActivity.this, adds);
                    binding.sponserList.setAdapter(searchTagListAdapter);
                } else {
                    binding.txtSponser.setVisibility(View.GONE);
                    binding.sponserList.setVisibility(View.GONE);
                }

                JSONArray suggestion = null;
                if (jsonObject.has("you_may_like") && !jsonObject.isNull("you_may_like")) {
                    suggestion = jsonObject.getJSONArray("you_may_like");
                }

                if (suggestion != null && suggestion.length() >= 1) {
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(PremiumShowsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    HomeItemListPagingDataAdapter mTitleListAdapter = new HomeItemListPagingDataAdapter(PremiumShowsActivity.this, "0", "1", shareViewModel);
                    binding.recyclerView.setAdapter(mTitleListAdapter);
                    mTitleListAdapter.setCategoryId(0);
                    mTitleListAdapter.setCategorystyle("0");

                    // After a refresh has finished loading, an empty adapter shows the no-record
                    // message, and any items hide it.
                    mTitleListAdapter.addLoadStateListener(combinedLoadStates -> {
                        if (combinedLoadStates.getSource().getRefresh() instanceof LoadState.NotLoading) {

                            if (mTitleListAdapter.getItemCount() < 1) {


                                binding.errorMessage.setVisibility(View.VISIBLE);
                                binding.errorMessage.setText(POPTVApplication.getAppContext().getString(R.string.no_record));

                            } else {
                                binding.errorMessage.setVisibility(View.GONE);
                            }

                        }

                        return null;
                    });
                    // The suggestion array becomes paging data; it is delivered on the main thread
                    // and submitted against this activity's lifecycle.
                    mEpisodeViewModel.getValue().getSponserList(suggestion).observeOn(AndroidSchedulers.mainThread()).subscribe(pagingData -> mTitleListAdapter.submitData(getLifecycle(), pagingData));

                } else {
                    binding.errorMessage.setVisibility(View.GONE);
                }
            }else{
                GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.txt_premiere_over), R.drawable.warning);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            proceedMovieInfoDisplay(vDetails);
        }
    }

    /**
     * Entering player mode or returning from a dialog can bring the system bars back, so on each
     * focus gain the full-screen flag and sticky immersive mode are applied again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && binding.linePlayer.getVisibility() == View.VISIBLE) {
            surface_view.setControllerVisibility(1);
            FullScreencall();
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                decorView = framelayout;
            }
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            );
        }
    }

    /**
     * Pushes a ChatMessage under message/<fb_group>, with a new child key for each push. The
     * onChildAdded listener then sees it, including on this device. isONCreate is updated before
     * the push and only when a group reference exists.
     */
    private void sendMessageToNotifyPeers(String Message, String message_type) {
        String username = "";
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(UserPreferences.getUserLoginDetails(POPTVApplication.actviity));
            if (jsonData.has("first_name") && !TextUtils.isEmpty(jsonData.getString("first_name"))) {
                username = jsonData.getString("first_name");
            } else {
                // Users without a first name appear as "Member_" followed by their login id; the
                // same rule is used for join, leave and share texts.
                username = "Member" + "_" + UserPreferences.getUserLogin(PremiumShowsActivity.this);
            }

            if (mPostReference != null) {

                isONCreate = message_type.equalsIgnoreCase("1") ? true : false;
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.text = Message;
                chatMessage.idSender = UserPreferences.getUserLogin(PremiumShowsActivity.this);
                chatMessage.idReceiver = vDetails.getString("fb_group");
                chatMessage.timestamp = System.currentTimeMillis();
                chatMessage.message_type = message_type;
                chatMessage.sendername = username;
                if (jsonData.has("profileimage") && jsonData.getString("profileimage").length() > 0) {
                    chatMessage.avatar = jsonData.getString("profileimage");
                } else {
                    chatMessage.avatar = "";
                }
                mPostReference.push().setValue(chatMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    Animation fadeOutAnimation;

    /**
     * Asks getPlayableInformation for the mode. Player mode goes on to clickWatch. Poster mode
     * shows the saved reminder state and makes the main button toggle the reminder on the server.
     */
    public void proceedMovieInfoDisplay(final JSONObject playableInfo) {
        try {
            error_on_playback.setVisibility(View.GONE);
            boolean isPlayable = getPlayableInformation(playableInfo);
            if (isPlayable) {
                clickWatch();
            } else {
                JSONObject premierInfo = null;
                String remindmestatus = "0";

                if (playableInfo.has("reminder") && !playableInfo.isNull("reminder")) {
                    premierInfo = playableInfo.getJSONObject("reminder");
                }

                // The status defaults to "0" (off) when the reminder object or its field is
                // missing.
                if (premierInfo != null && premierInfo.has("reminder")) {
                    remindmestatus = premierInfo.getString("reminder");
                }

                setReminderStatusView(remindmestatus);
                binding.faReminder.setVisibility(View.VISIBLE);
                binding.lineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (GlobalMethod.isNetworkAvailable(POPTVApplication.actviity)) {
                                PremiereViewModel premiereViewModel = new PremiereViewModel(POPTVApplication.Companion.getInstance());
                                HashMap<String,String> paramater = new HashMap<>();
                                paramater.put("live_movie_id",live_feed_id);
                                // The tag that setReminderStatusView stored decides the request:
                                // "1" asks to turn the reminder off, and anything else asks to
                                // turn it on.
                                paramater.put("reminder",(binding.lineView.getTag().toString().equalsIgnoreCase("1") ? "0" : "1"));
                                LiveData<String> liveData = premiereViewModel.getServerResponse("remindmefordigitalpremiere",paramater);
                                // observeForever has no lifecycle owner, so this observer is never
                                // removed by the code shown and stays active after the screen
                                // closes.
                                liveData.observeForever(new Observer<String>() {
                                    @Override
                                    public void onChanged(@Nullable String s) {
                                        if(s == null) {
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);

                                            // The raw response is pushed to the shared subject for
                                            // this feed id, if one exists, so other screens
                                            // holding it can refresh the same item.
                                            BehaviorSubject<JSONObject> subject = (BehaviorSubject<JSONObject>) shareViewModel.getItemRefreshSubjectBehaviour().get(live_feed_id);

                                            if(subject != null){
                                                subject.onNext(jsonObject);
                                            }

                                            // Count and button state change only on code "200";
                                            // other responses leave the button as it was.
                                            if (jsonObject.has("code") && jsonObject.getString("code").equalsIgnoreCase("200")) {

                                                if (jsonObject.has("count_reminder")) {
                                                    binding.numWaiting.setText(jsonObject.getString("count_reminder") + " " + POPTVApplication.getAppContext().getString(R.string.txt_interested));
                                                }

                                                if (jsonObject.has("reminder")) {
                                                    String reminder = jsonObject.getString("reminder");
                                                    setReminderStatusView(reminder);
                                                }

                                            }
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            } else {

                                POPTVApplication.Companion.getInstance().showAlert(POPTVApplication.actviity, POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    JSONObject json_userinfo;

    /**
     * Stores the status in the button tag for the next toggle, then restyles the button and
     * schedules or cancels the local reminder. parseInt on a non-numeric feed id throws after the
     * view has changed, so the local reminder is then neither set nor cancelled.
     */
    private void setReminderStatusView(String reminder) {
        try {
            binding.lineView.setTag(reminder);
            if (reminder.equalsIgnoreCase("1")) {
                String reminderDate = vDetails.getString("start_date");
                binding.faReminder.setTypeface(GlobalMethod.fontawesomeSolid(PremiumShowsActivity.this));
                binding.faReminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.fa_check_square));
                binding.faReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.red_color));
                binding.txtReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.orange_colour));
                binding.lineView.setBackgroundResource(R.drawable.white_button);
                GlobalMethod.setReminder(PremiumShowsActivity.this, reminderDate, Integer.parseInt(live_feed_id), "PREMIERES_ONGOING", binding.titles.getText().toString());
            } else {
                binding.faReminder.setTypeface(GlobalMethod.fontawesome(PremiumShowsActivity.this));
                binding.faReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.white));
                binding.txtReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.white));
                binding.faReminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.unmute));
                binding.lineView.setBackgroundResource(R.drawable.grey_button);
                GlobalMethod.cancelReminder(PremiumShowsActivity.this, Integer.parseInt(live_feed_id));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Picks the share image, then sets up one of the two modes and returns isPlayOnLandscape
     * unchanged. Player mode shows the rating logo and player, and joins the Firebase group.
     * Details mode shows the poster with the orientation lock used before playback. An exception,
     * such as a missing rating object, skips the rest of the setup but still returns the flag.
     */
    public synchronized boolean getPlayableInformation(final JSONObject jsonObject) {
        try {
            JSONObject detailsObj = jsonObject.getJSONArray("livefeeddetail").getJSONObject(0);
            if (detailsObj.has("images") && detailsObj.getString("images").length() > 5) {
                // Paths are given a leading slash when they lack one before being turned into a
                // CDN URL; images are preferred over posters, and values of 5 characters or fewer
                // are ignored.
                String thumbnail_search = detailsObj.getString("images").trim().startsWith("/") ? detailsObj.getString("images").trim() : "/" + detailsObj.getString("images").trim();
                binding.shareVideo.setTag(UrlUtils.INSTANCE.getFinalCDNURL(thumbnail_search.trim()));
            } else if (detailsObj.has("posters") && detailsObj.getString("posters").length() > 5) {
                String thumbnail_search = detailsObj.getString("posters").trim().startsWith("/") ? detailsObj.getString("posters").trim() : "/" + detailsObj.getString("posters").trim();
                binding.shareVideo.setTag(UrlUtils.INSTANCE.getFinalCDNURL(thumbnail_search.trim()));
            }

            if (isPlayOnLandscape) {
                View decorView = getWindow().getDecorView();
                if (decorView == null) {
                    decorView = framelayout;
                }
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                );


                JSONObject ratingJson = detailsObj.getJSONObject("rating");

                if (ratingJson.has("logo") && ratingJson.getString("logo").length() > 5) {
                    ratingbanner.clearAnimation();
                    ratingbanner.setVisibility(View.VISIBLE);
                    String thumbnail = ratingJson.getString("logo").trim().startsWith("/") ? ratingJson.getString("logo").trim() : "/" + ratingJson.getString("logo").trim();
                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(thumbnail.trim()), ratingbanner, com.seldedor.poptv.R.drawable.poster_default, thumbnail, UserPreferences.mImageLoaderHandler);

                }

                binding.eyeLineView.setVisibility(View.VISIBLE);
                binding.linePlayer.setVisibility(View.VISIBLE);

                // The room uses the feed id as its only member, id and admin; it is written only
                // when the group node does not exist yet.
                Room mRoom = new Room();
                mRoom.member.add(live_feed_id);
                mRoom.groupInfo.put("name", jsonObject.getString("title_name"));
                mRoom.groupInfo.put("id", live_feed_id);
                mRoom.groupInfo.put("admin", live_feed_id);

                final String fb_group = jsonObject.getString("fb_group");

                FirebaseDatabase.getInstance().getReference().child("group/" + jsonObject.getString("fb_group"))
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public synchronized void onDataChange(DataSnapshot dsp) {
                                if (!dsp.exists()) {
                                    Log.d("TAG", "Group not exists, going to create a group!");

                                    // After the new group is written, this user is added to it,
                                    // the message listener is attached, and the join message is
                                    // posted 2 seconds later.
                                    FirebaseDatabase.getInstance().getReference().child("group/" + fb_group).setValue(mRoom).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (mMessgaeHandler == null) {
                                                return;
                                            }
                                            CreateWatchParty.addRoomForUser(PremiumShowsActivity.this, fb_group, 0);
                                            mPostReference = FirebaseDatabase.getInstance().getReference().child("message/" + fb_group);
                                            mPostReference.addChildEventListener(mChildEventListener);
                                            if (mPostReference != null && mChildEventListener != null) {
                                                mMessgaeHandler.postDelayed(mJoinRunnable, 2000);
                                            }
                                        }
                                    });


                                } else {
                                    // For an existing group, the user's membership is added only
                                    // when missing; the listener and delayed join follow in both
                                    // cases.
                                    FirebaseDatabase.getInstance().getReference().child("user/" + UserPreferences.getUserLogin(PremiumShowsActivity.this) + "/group/" + fb_group).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot userSnapshot) {
                                            try {
                                                if (mMessgaeHandler == null) {
                                                    return;
                                                }
                                                if (!userSnapshot.exists()) {
                                                    Log.d("TAG", "member not exists, going to join logged user!");
                                                    CreateWatchParty.addRoomForUser(PremiumShowsActivity.this, fb_group, 0);
                                                }
                                                mPostReference = FirebaseDatabase.getInstance().getReference().child("message/" + fb_group);
                                                mPostReference.addChildEventListener(mChildEventListener);
                                                if (mPostReference != null && mChildEventListener != null && mMessgaeHandler != null) {
                                                    mMessgaeHandler.postDelayed(mJoinRunnable, 2000);
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            Log.d("ERROR", databaseError.getMessage());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Log.d("ERROR", databaseError.getMessage());
                            }
                        });
            } else {
                binding.lineDetailsposter.setVisibility(View.VISIBLE);
                binding.lineView.setVisibility(View.VISIBLE);
                if (GlobalMethod.getisLarge(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                binding.eyeLineView.setVisibility(View.GONE);
                binding.linePlayer.setVisibility(View.GONE);
                play_ratingbanner.requestLayout();
                play_ratingbanner.setupFrameCrop(true);

                if (detailsObj.has("posters") && detailsObj.getString("posters").length() > 5) {
                    String thumbnail = detailsObj.getString("posters").trim().startsWith("/") ? detailsObj.getString("posters").trim() : "/" + detailsObj.getString("posters").trim();
                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(thumbnail), play_ratingbanner, com.seldedor.poptv.R.drawable.poster_default, thumbnail.trim(), UserPreferences.mImageLoaderHandler);
                }
            }
            // Cancels the progress dialog that onPostCreate showed, in both modes.
            nDialog.cancel();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return isPlayOnLandscape;
    }


    /**
     * Returns true when playback must not start now. A session that already passed the PIN check
     * ("SESSION_FOR_PIN" = "1") is never restricted. Otherwise a rated title needs a rating value,
     * pin_required "1" and an age. The method resets the flag first, so any exception, such as
     * missing rating fields, returns false and playback goes ahead.
     */
    public boolean setRestrictiononPlayback(final JSONObject jsonObject) {
        try {
            isRestrcited = false;
            String isPinAllow = UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), "SESSION_FOR_PIN");

            if (isPinAllow.equalsIgnoreCase("1")) {
                return isRestrcited;
            }

            JSONObject ratingJson = jsonObject.getJSONArray("livefeeddetail").getJSONObject(0).getJSONObject("rating");

            if (ratingJson.has("rating") && ratingJson.getString("rating") != null && !TextUtils.isEmpty(ratingJson.getString("rating")) && !ratingJson.getString("rating").equalsIgnoreCase("null") && ratingJson.getString("rating").length() > 0 && ratingJson.has("pin_required") && !ratingJson.getString("pin_required").equalsIgnoreCase("null")
                    && ratingJson.getString("pin_required").trim().equalsIgnoreCase("1") && ratingJson.has("age") && !ratingJson.getString("age").equalsIgnoreCase("null") && ratingJson.getString("age").trim().length() > 0) {

                // Age checks run only with automatic device time; otherwise the user is warned
                // about date and time settings and the screen finishes.
                if (GlobalMethod.isTimeAutomatic(PremiumShowsActivity.this)) {
                    json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(this));

                    String userPin = UserPreferences.getUserParentalPin(this);

                    boolean isValid = GlobalMethod.checkPinandAge(this);

                    if (!isValid) {
                        finish();
                        isRestrcited = true;
                    } else if (json_userinfo.has("date_of_birth") && json_userinfo.getString("date_of_birth").length() > 1 && !TextUtils.isEmpty(userPin)) {
                        // The age arrives as text and may have decimals; "18.0" is parsed to 18.0
                        // and truncated to 18.
                        int math_age = (int) Float.valueOf(ratingJson.getString("age").trim()).floatValue();

                        int adultAge = GlobalMethod.getUserBirthDateDifferences(PremiumShowsActivity.this, json_userinfo.getString("date_of_birth").trim());

                        // Users old enough must still enter their PIN; the result returns in
                        // onActivityResult as request 1102, and playback stays blocked until then.
                        if (adultAge >= math_age) {
                            isRestrcited = true;

                            Intent mIntent = new Intent(this, ManagePinActivity.class);
                            mIntent.putExtra("request", "confirm_pin");
                            startActivityForResult(mIntent, 1102);

                        } else {
                            isRestrcited = true;
                            // Under-age users get the restricted message with "PGR" replaced by
                            // the title's rating, and the screen finishes.
                            GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.message_restrcited_user).replace("PGR", ratingJson.getString("rating")), R.drawable.warning);
                        }
                    } else {
                        isRestrcited = true;
                        GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.warning), POPTVApplication.getAppContext().getResources().getString(R.string.restrcited_msg), R.drawable.warning);
                    }
                } else {
                    isRestrcited = true;
                    GlobalMethod.showAlertFinishLandScapeActivity(this, getResources().getString(R.string.warning), getResources().getString(R.string.date_time), -1);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return isRestrcited;
    }

    /**
     * Ensures a data source factory exists and the shared cookie manager is the default handler,
     * then re-runs the subscription and restriction checks through clickWatch.
     */
    public synchronized void setPlayer() {
        try {
            if (mediaDataSourceFactory == null) {
                mediaDataSourceFactory = buildDataSourceFactory(true);
            }

            CookieHandler currentHandler = CookieHandler.getDefault();
            if (currentHandler != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }
            clickWatch();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Request 1002 finishes with result 0 when cancelled and otherwise retries playback; 1003
     * always finishes with result 0. For 1102 (PIN entry), success marks the session as verified,
     * so the restriction check passes on the retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {
            if (resultCode == 0) {
                setResult(resultCode, new Intent());
                finish();
            } else {
                setPlayer();
            }
        } else if (requestCode == 1003) {
            setResult(0, new Intent());
            finish();
        } else if (requestCode == 1102) {
            if (data != null && data.getStringExtra("action").equalsIgnoreCase("cancel")) {
                isCancel = true;
                finish();
            } else if (data != null && data.getStringExtra("action").equalsIgnoreCase("success")) {
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), "1", "SESSION_FOR_PIN");
                clickWatch();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d("onVideoSizeChanged_Pla","width: "+width+" , height:"+height);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * The player draws on whichever surface holder is current and is detached when the surface
     * goes away; with no player these do nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        if (player != null) {
            player.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime.getRuntime().maxMemory();
        System.gc();

    }

    /**
     * Wrapping the base context makes view inflation go through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * The layout uses the new screen size, and a showing dialog is told to lay itself out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreenConfigue();
        if (appDialog != null && appDialog.isShowing()) {
            appDialog.onConfigurationChange();
        }
    }

    /**
     * Large screens hide the back arrow and show the close cross only in details mode, then reload
     * the poster; other screens show only the arrow.
     */
    private void setScreenConfigue() {
        setBannerImage();
        if (GlobalMethod.getisLarge(PremiumShowsActivity.this)) {
            if (isPlayOnLandscape) {
                binding.arrowCross.setVisibility(View.GONE);
            } else {
                binding.arrowCross.setVisibility(View.VISIBLE);
            }
            binding.arrow.setVisibility(View.GONE);
            setBannerImagePoster();
        } else {
            binding.arrow.setVisibility(View.VISIBLE);
            binding.arrowCross.setVisibility(View.GONE);
        }
    }

    /**
     * Height is the screen height plus the system navigation bar dimension. Landscape player mode
     * fills the parent, landscape details use 69% of that height and portrait uses 35%. For
     * example, 1000 + 100 px gives 385 px in portrait.
     */
    private void setBannerImage() {
        if (fragmentcontainer != null) {

            int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            float navigationBarHeight = POPTVUtils.getScreenHeight(PremiumShowsActivity.this) + this.getResources().getDimensionPixelSize(resourceId);

            if (GlobalMethod.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
                if (isPlayOnLandscape) {
                    lp_land = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                } else {

                    lp_land = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (0.69F * navigationBarHeight));
                }
            } else {
                lp_land = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (0.35F * navigationBarHeight));
            }
            fragmentcontainer.setLayoutParams(lp_land);
        }
    }

    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();
    /**
     * Clears the old image before loading, so a rotation does not briefly show the previous crop;
     * it does nothing until vDetails is set.
     */
    private void setBannerImagePoster() {

        try {
            if (vDetails != null) {
                play_ratingbanner.invalidate();
                play_ratingbanner.setImageResource(0);
                play_ratingbanner.requestLayout();
                JSONObject detailsObj = vDetails.getJSONArray("livefeeddetail").getJSONObject(0);
                if (detailsObj.has("posters") && detailsObj.getString("posters").length() > 5) {
                    String thumbnail = detailsObj.getString("posters").trim().startsWith("/") ? detailsObj.getString("posters").trim() : "/" + detailsObj.getString("posters").trim();
                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(PremiumShowsActivity.this, UrlUtils.INSTANCE.getFinalCDNURL(thumbnail), play_ratingbanner, com.seldedor.poptv.R.drawable.poster_default, thumbnail.trim(), UserPreferences.mImageLoaderHandler);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * A live_url starting with "http", "https" or "/https" is used as it is; any other value is
     * treated as a CDN path. The old player is released before the new one is built. releasePlayer
     * detaches the chat listener, so it is attached again here.
     */
    public synchronized void WatchNow(final JSONObject vDetailsInfo) {
        if (vDetailsInfo == null) {
            return;
        }
        String contentUrl = "";
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);


            if (vDetailsInfo.has("live_url") && !TextUtils.isEmpty(vDetailsInfo.getString("live_url"))) {
                contentUrl = (vDetailsInfo.getString("live_url").startsWith("/https") || vDetailsInfo.getString("live_url").startsWith("https") || vDetailsInfo.getString("live_url").startsWith("http")) ? vDetailsInfo.getString("live_url") : UrlUtils.INSTANCE.getFinalCDNURL("/" + vDetailsInfo.getString("live_url"));
                videoUrl = contentUrl;
                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();
                releasePlayer(false);
                if (mPostReference != null && mChildEventListener != null) {
                    mPostReference.addChildEventListener(mChildEventListener);
                }
                // The orientation field is not reassigned in this class, so it keeps its portrait
                // value and landscape is requested on each call.
                if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                PlayTheVideo(contentUrl);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    String videoUrl = null;

    /**
     * A leading "/https" loses its slash here, and URLs shorter than 5 characters are ignored.
     * When the title has a rating logo, the logo fades in and out first and the player starts only
     * when that animation ends; otherwise the player starts at once.
     */
    public synchronized void PlayTheVideo(String url) {
        try {
            url = url.replace("/https", "https");
            videoUrl = url;
            if (url == null || url.length() < 5) {
                return;
            }

            if (surface_view != null) {
                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();
            }


            JSONObject ratingJson = vDetails.getJSONArray("livefeeddetail").getJSONObject(0).getJSONObject("rating");

            if (ratingJson.has("logo") && ratingJson.getString("logo").length() > 5) {
                ratingbanner.clearAnimation();
                ratingbanner.setVisibility(View.VISIBLE);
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
                            initializePlayer(videoUrl);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ratingbanner.startAnimation(fadeOutAnimation);
            } else {
                ratingbanner.clearAnimation();
                ratingbanner.setVisibility(View.GONE);
                initializePlayer(videoUrl);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * The new intent is only stored; nothing here reloads details. Setting shouldRestorePosition
     * makes the next prepare keep the player position instead of resetting it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer(false);
        shouldRestorePosition = true;
        setIntent(intent);
    }

    /**
     * The leave message is sent before the player and handlers are torn down, so the group count
     * drops. The handler fields are nulled afterwards so that late Firebase callbacks return
     * early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            onLeftParty();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            releasePlayer(false);

            if (surface_view != null) {
                surface_view.destroyDrawingCache();
                surface_view.removeAllViews();
                surface_view = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(null);
            }
            if (mMessgaeHandler != null) {
                mMessgaeHandler.removeCallbacks(mJoinRunnable);
            }
            mMessgaeHandler = null;
            if (mFetthcingHandler != null) {
                mFetthcingHandler.removeCallbacks(mFetthcingRunnable);
            }
            mFetthcingHandler = null;
            Runtime.getRuntime().gc();

            System.gc();
        }
    }


    /**
     * Sends the join message only while not already joined; the flag changes inside
     * sendMessageToNotifyPeers.
     */
    public void onJoinParty() {
        try {

            if (!isONCreate) {
                JSONObject profileInfo = new JSONObject(UserPreferences.getUserLoginDetails(POPTVApplication.actviity));
                String username = "";

                if (profileInfo.has("first_name") && !TextUtils.isEmpty(profileInfo.getString("first_name"))) {
                    username = profileInfo.getString("first_name");
                } else {
                    username = "Member" + "_" + UserPreferences.getUserLogin(this);
                }
                sendMessageToNotifyPeers(username + " " + getResources().getString(R.string.join_party), "1");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the leave message only after a join; the onPause and onDestroy calls both rely on this
     * check, so leaving is not announced twice.
     */
    public void onLeftParty() {
        try {
            if (isONCreate) {
                JSONObject profileInfo = new JSONObject(UserPreferences.getUserLoginDetails(POPTVApplication.actviity));
                String username = "";
                if (profileInfo.has("first_name") && !TextUtils.isEmpty(profileInfo.getString("first_name"))) {
                    username = profileInfo.getString("first_name");
                } else {
                    username = "Member" + "_" + UserPreferences.getUserLogin(this);
                }

                sendMessageToNotifyPeers(username + " " + getResources().getString(R.string.left_party), "0");
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Each tapped view is disabled for 1 second to block double taps, and this runs for every id,
     * including unhandled ones.
     */
    @Override
    public void onClick(final View v) {
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.titles_header:
            case R.id.arrow:
                releasePlayer(false);
                onBackPressed();
                break;

            // Switches from the player to the details view without releasing the player. The main
            // button then shows "now playing" and is rewired to go back. Going back (with network)
            // calls initializePlayer with the existing player, which skips preparing and just
            // seeks to the current offset from the start time.
            case R.id.premiere_info:
                try {
                trackEvent();
                if(player != null) {
                    player.setPlayWhenReady(false);
                }
                binding.txtReminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.now_playing));
                binding.lineView.setVisibility(View.VISIBLE);
                binding.linePlayer.setVisibility(View.GONE);
                play_ratingbanner.invalidate();
                play_ratingbanner.requestLayout();
                isPlayOnLandscape = false;
                    binding.faReminder.setTypeface(GlobalMethod.fontawesomeSolid(PremiumShowsActivity.this));
                    binding.faReminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.play_icn));
                    binding.faReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.red_color));
                    binding.txtReminder.setTextColor(POPTVApplication.getAppContext().getResources().getColor(R.color.red_color));
                    binding.lineView.setBackgroundResource(R.drawable.white_button);

                GlobalMethod.setOrientation(this);
                setScreenConfigue();
                binding.eyeLineView.setVisibility(View.GONE);
                arrow.setVisibility(View.INVISIBLE);
                titles_header.setVisibility(View.GONE);
                setBannerImagePoster();
                binding.lineDetailsposter.setVisibility(View.VISIBLE);
                binding.lineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (GlobalMethod.isNetworkAvailable(POPTVApplication.actviity)) {
                               isPlayOnLandscape = true;
                               binding.eyeLineView.setVisibility(View.VISIBLE);
                               binding.lineDetailsposter.setVisibility(View.GONE);
                               binding.linePlayer.setVisibility(View.VISIBLE);
                               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                               setScreenConfigue();
                               initializePlayer(videoUrl);

                            } else {
                                POPTVApplication.Companion.getInstance().showAlert(POPTVApplication.actviity, POPTVApplication.actviity.getResources().getString(R.string.ntw_error), POPTVApplication.actviity.getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case R.id.share_video:
                inForShareTitle();
                break;
            default:
                break;
        }

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        },1000);
    }

    private void updateButtonVisibilities() {
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest) {

    }

    /**
     * Any change in loading state dismisses the progress dialog if it is showing.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (nDialog != null && nDialog.isShowing()) {
            nDialog.cancel();
        }
    }

    /**
     * The screen is kept on only while playback is requested. A ready but paused player and the
     * end of the stream both send analytics. At the end the custom display message is shown, with
     * "TITLE" and "DATE" replaced from vDetails, or the premiere-over text.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            isCompleted = isFullWatched();
            updateButtonVisibilities();
            if (playWhenReady) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            play_share_rating_view.setVisibility(View.GONE);
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "idle";

                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "buffering";

                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ready";
                    if (!playWhenReady) {
                        trackEvent();
                    }
                    break;
                case ExoPlayer.STATE_ENDED:
                    stateString = "ended";
                    isCompleted = true;
                    trackEvent();
                    if (vDetails != null && vDetails.has("display_message")) {
                        error_on_playback.setText(vDetails.getString("display_message").replace("TITLE", vDetails.getString("title")).replace("DATE", vDetails.getString("end_date")));
                    } else {
                        error_on_playback.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_premiere_over));
                    }
                    play_share_rating_view.setVisibility(View.VISIBLE);
                    error_on_playback.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateString = "unknownState" + playbackState;
                    playBackTimeOnScreen = "";
                    updateButtonVisibilities();
                    play_share_rating_view.setVisibility(View.GONE);
                    break;
            }
            Log.d("playbackState", playbackState + " ,state:" + stateString);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Decoder failures get a specific message; for any other error errorString stays null and the
     * error view is shown with no text. playerNeedsSource makes the next initializePlayer prepare
     * the source again from position 0.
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
        playerPosition = 0;
        playerNeedsSource = true;
        updateButtonVisibilities();
        play_share_rating_view.setVisibility(View.VISIBLE);
        error_on_playback.setVisibility(View.VISIBLE);
        error_on_playback.setText(errorString);
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onVideoTracksDisabled() {

    }

    /**
     * If every video or every audio track is unplayable on this device, an error is shown and the
     * screen finishes.
     */
    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        if(trackSelections == null){
            return;
        }
        try {
            trackInfo = trackSelections.info;
            if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
                GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.p_2_p_error), getResources().getString(R.string.error_unsupported_video), -1);
                return;
            }
            if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
                GlobalMethod.showAlertFinishLandScapeActivity(PremiumShowsActivity.this, getResources().getString(R.string.p_2_p_error), getResources().getString(R.string.error_unsupported_audio), -1);
                return;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Needs the storage permission (request 1032 retries here after it is granted) and a network
     * connection. The share message combines the user's name, the title and the formatted start
     * date. The image is the tag set in getPlayableInformation, or a default banner under the
     * parent URL.
     */
    private void inForShareTitle() {
        try {
            String[] PERMISSIONS = {GlobalMethod.WRITE_EXTERNAL_STORAGE};
            if (GlobalMethod.hasPermissions(PremiumShowsActivity.this, PremiumShowsActivity.this, 1032, PERMISSIONS)) {
                if (GlobalMethod.checkNetwork()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = dateFormat.parse(vDetails.getString("start_date"));
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy | hh:mm aa");
                    String strDate = sdf.format(date).toString();
                    JSONObject profileInfo = new JSONObject(UserPreferences.getUserLoginDetails(POPTVApplication.actviity));
                    String username = "";
                    if (profileInfo.has("first_name") && !TextUtils.isEmpty(profileInfo.getString("first_name"))) {
                        username = profileInfo.getString("first_name");
                    } else {
                        username = "Member" + "_" + UserPreferences.getUserLogin(PremiumShowsActivity.this);
                    }

                    JSONObject shareObj = new JSONObject();
                    shareObj.put("message", String.format(POPTVApplication.getAppContext().getResources().getString(R.string.txt_share_premium_message), username, binding.titles.getText().toString(), strDate));
                    shareObj.put("subject", POPTVApplication.getAppContext().getResources().getString(R.string.txt_share_premium_subject));
                    Intent mIntent = new Intent(PremiumShowsActivity.this, ShareContent.class);
                    mIntent.putExtra("message_info", shareObj.toString());
                    mIntent.putExtra("image_url", binding.shareVideo.getTag() != null ? binding.shareVideo.getTag().toString() : POPTVApplication.GET_VIDEO_PARENTURL+"/GBL/metadata/posters/POPTV_sharebanner.jpg");
                    mIntent.putExtra("section", "digital");
                    mIntent.putExtra("title", binding.titles.getText().toString());
                    mIntent.putExtra("catalog_published_id", live_feed_id);
                    startActivityForResult(mIntent, 2121);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    POPTVApplication.Companion.getInstance().showAlert(PremiumShowsActivity.this, POPTVApplication.getAppContext().getString(R.string.ntw_error), POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), R.drawable.no_wifi_icon);

                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * True when a new player exists or after an error; initializePlayer prepares a source only in
     * that state and clears it after a successful prepare.
     */
    private boolean playerNeedsSource;

    /**
     * Creates the player only when none exists. The track selector caps video at SD size, and the
     * player gets no DRM session manager. The source is prepared only when needed. In finally,
     * even after a failure, it seeks to the offset from the premiere start and starts playing;
     * with no player, that seek throws and is caught.
     */
    private void initializePlayer(String videoUrl) {
        try {
            this.videoUrl = videoUrl;
            if (videoUrl != null && videoUrl.length() >= 1) {
                if(surface_view != null){
                    surface_view.setVisibility(View.VISIBLE);
                }
                if (player == null) {
                    eventLogger = new EventLogger(mHandler, surface_view, aspect_ratio);
                    videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
                    trackSelector = new DefaultTrackSelector(mHandler, videoTrackSelectionFactory);
                    trackSelector.addListener(this);
                    trackSelector.addListener(eventLogger);
                    if (trackSelector != null) {
                        trackSelectorParameters = trackSelector.getParameters();
                        trackSelectorParameters = new DefaultTrackSelector.Parameters().withMaxVideoSizeSd();
                    }
                    trackSelector.setParameters(trackSelectorParameters);
                    mTrackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);

                    player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null, false);
                    player.addListener(this);
                    player.addListener(eventLogger);
                    player.setAudioDebugListener(eventLogger);
                    player.setVideoDebugListener(eventLogger);
                    player.setId3Output(eventLogger);
                    surface_view.setPlayer(player);
                    player.setPlayWhenReady(true);
                    playerNeedsSource = true;
                }
                if (playerNeedsSource) {
                    Uri[] uris;
                    String[] extensions;

                    try {
                        uris = new Uri[]{Uri.parse(videoUrl)};
                        extensions = new String[]{null};
                        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
                        // Three fixed cookies are stored under the video URI in the shared
                        // manager; because that manager is the default CookieHandler, the HTTP
                        // data sources send them with matching requests. A URL that URI.create
                        // rejects throws here and skips prepare.
                        cookies.add(new HttpCookie("CloudFront-Policy", "cookie-value" ) );
                        cookies.add(new HttpCookie("CloudFront-Signature",  "cookie-value" ));
                        cookies.add(new HttpCookie("CloudFront-Key-Pair-Id",  "cookie-value" ));

                        CookieStore mCookieStore = DEFAULT_COOKIE_MANAGER.getCookieStore();
                        for ( HttpCookie cookie : cookies ) {
                            mCookieStore.add( URI.create(videoUrl), cookie );
                        }

                        MediaSource[] mediaSources = new MediaSource[uris.length];
                        for (int i = 0; i < uris.length; i++) {
                            // Each source gets the player parameters JSON with the app's files
                            // directory added as "file_directory"; only the HLS source uses it.
                            mediaSources[i] = buildMediaSource(uris[i], extensions[i], CredentialUtils.INSTANCE.getPlayerParams(this).put("file_directory",POPTVApplication.getAppContext().getFilesDir()));
                        }
                        MediaSource mediaSource = (mediaSources.length == 1) ? mediaSources[0]
                                : new ConcatenatingMediaSource(mediaSources);
                        // With shouldRestorePosition set by a release or a new intent, prepare
                        // keeps the current position instead of resetting it.
                        player.prepare(mediaSource, !shouldRestorePosition);
                        playerNeedsSource = false;
                        updateButtonVisibilities();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            } else {
                ratingbanner.clearAnimation();
                ratingbanner.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        finally {
            try {
                long currdifftime = -1;
                if (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && !vDetails.isNull("start_date")) {
                    currdifftime = TextUtils.isEmpty(vDetails.getString("start_date")) ? -1 : GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_date"));
                } else if (vDetails.has("start_time") && !TextUtils.isEmpty(vDetails.getString("start_time")) && !vDetails.isNull("start_time")) {
                    currdifftime = TextUtils.isEmpty(vDetails.getString("start_time")) ? -1 : GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_time"));
                }
                playerWindow = player.getCurrentWindowIndex();
                playerPosition = (currdifftime < 0) ? currdifftime * -1 : currdifftime;
                surface_view.setVisibility(View.VISIBLE);
                ratingbanner.setVisibility(View.GONE);
                player.seekTo(playerWindow,playerPosition);
                player.setPlayWhenReady(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (player != null) {
                setTimerPlayed();
            }
        }
    }

    /**
     * Counts down the remaining duration in 1-second ticks and shows the current position as
     * H:MM:SS. For example, 3725000 ms shows 1:02:05. Whole days are subtracted and not shown.
     * With nothing remaining, the text is reset to 0:00:00 and no timer runs.
     */
    private void setTimerPlayed(){
        if (player != null && (player.getDuration() - player.getCurrentPosition())  > 0 ) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(player.getDuration() - player.getCurrentPosition(), 1000) {
                public void onTick(long millisUntilFinished) {
                    if (player != null) {
                        long timeInMileSeconds = player.getCurrentPosition();
                        if (timeInMileSeconds <= player.getDuration() && timeInMileSeconds > 0) {
                            long days = TimeUnit.MILLISECONDS.toDays(timeInMileSeconds);
                            timeInMileSeconds -= TimeUnit.DAYS.toMillis(days);

                            long hours = TimeUnit.MILLISECONDS.toHours(timeInMileSeconds);
                            timeInMileSeconds -= TimeUnit.HOURS.toMillis(hours);

                            long minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMileSeconds);
                            timeInMileSeconds -= TimeUnit.MINUTES.toMillis(minutes);

                            long seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMileSeconds);

                            String time = String.format("%d:%02d:%02d", hours, minutes, seconds);
                            playback_time.setText(time);
                        } else {
                            playback_time.setText("0:00:00");
                        }
                    }
                }

                public void onFinish() {
                    playback_time.setText("0:00:00");
                }
            }.start();
        } else {
            mCountDownTimer = null;
            playback_time.setText("0:00:00");
        }
    }

    // Internal methods
    private MediaSource buildMediaSource(Uri uri, String overrideExtension, JSONObject preParam) {
        // With no override extension, the type is inferred from the last path segment of the URI.
        // SmoothStreaming and DASH load manifests through a factory without the bandwidth meter,
        // while media chunks use mediaDataSourceFactory. An unknown type throws, and
        // initializePlayer catches it.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment())
                : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mediaDataSourceFactory, mHandler, eventLogger, preParam);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
                        mHandler, eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Detaches the chat listener and frees the player. The track selector and logger are dropped
     * with it, so the next initializePlayer builds fresh ones. Each call in this class passes
     * false, so the position is marked for restoring whenever the current window is not dynamic.
     */
    private void releasePlayer(boolean isReplay) {

        if (mPostReference != null) {
            if (mChildEventListener != null) {
                mPostReference.removeEventListener(mChildEventListener);
            }
        }
        if (player != null) {
            boolean playWhenReady = player.getPlayWhenReady();
            shouldRestorePosition = false;
            Timeline timeline = player.getCurrentTimeline();
            playerWindow = player.getCurrentWindowIndex();
            if (timeline != null && !isReplay && !timeline.getWindow(playerWindow, new Timeline.Window()).isDynamic) {
                shouldRestorePosition = true;
            }
            if (eventLogger != null) {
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

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a {@link com.google.android.exoplayer2.upstream.HttpDataSource.Factory}.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * The default factory serves local and content URIs itself and hands HTTP(S) to the wrapped
     * factory. Both share the given meter, which may be null.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

        return new DefaultDataSourceFactory(this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The user agent is built from the app's info plus the "PopTVPlayer" name.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "PopTVPlayer"), bandwidthMeter);
    }

    /**
     * "account_sub_expired" re-checks access and stops playback if it is no longer allowed.
     * "replay" hides the logo, shows the player and runs the full playback checks again. A
     * broadcast without an action throws and is caught.
     */
    private BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("action").equalsIgnoreCase("account_sub_expired")) {
                    boolean isAccessAllow = checksubscription(vDetails);

                    if (!isAccessAllow) {
                        releasePlayer(false);
                    }
                } else if (intent.getStringExtra("action").equalsIgnoreCase("replay")){
                    ratingbanner.clearAnimation();
                    ratingbanner.setVisibility(View.GONE);
                    binding.linePlayer.setVisibility(View.VISIBLE);
                    setPlayer();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Set when PIN entry is cancelled, just before the screen finishes.
     */
    boolean isCancel = false;
    Animation animSequential = null;
    int orientation = Configuration.ORIENTATION_PORTRAIT;
}
