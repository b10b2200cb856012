package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Adapter.ListAdapter;
import com.seldedor.poptv.Adapter.TitleSelectedListAdapter;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.BuildConfig;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PlaybackViewModel;
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState;
import com.seldedor.poptv.ViewModel.PremiereViewModel;
import com.seldedor.poptv.ViewModel.TitlesViewModel;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.model.AdsInfoarray;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.fragements.player.TrackSelectionHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.ads.AdsViewModel;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.android.viewmodel.compat.ViewModelCompat;

public class PlayBackActivity extends AppCompatActivity
        implements View.OnClickListener, ExoPlayer.EventListener,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface,SimpleExoPlayer.VideoListener, SurfaceHolder.Callback,VideoRendererEventListener {
    private static final String TAG = "EventLogger_PLayback";
    public static CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // Created once per class load and shared by every instance; the ACCEPT_ORIGINAL_SERVER
        // policy rejects cookies whose domain does not match the server that set them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private final Lazy<AdsViewModel> mAdsViewModel = ViewModelCompat.viewModel(this, AdsViewModel.class);
    private final Lazy<TitlesViewModel> mEpisodeViewModel = ViewModelCompat.viewModel(this, TitlesViewModel.class);
    private final Lazy<PlaybackViewModel> mPlaybackViewModel = ViewModelCompat.viewModel(this, PlaybackViewModel.class);
    private final Lazy<PremiereViewModel> mPremiereViewModel = ViewModelCompat.viewModel(this, PremiereViewModel.class);
    VideoPlayerBinding binding;
    MediaController mc;

    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST =
            "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String VIEW_NAME_HEADER_IMAGE = "com.selected_playback_view.android";
    private DefaultTrackSelector trackSelector;

    private MappingTrackSelector.SelectionOverride override;

    private EventLogger eventLogger;

    private SimpleExoPlayer player;

    private DataSource.Factory mediaDataSourceFactory;

    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private TrackGroupArray trackGroups;
    TrackGroupArray aLanguagetrackGroups;
    TrackGroupArray aSubLanguagetrackGroups;
    private boolean shouldRestorePosition;
    private boolean playerNeedsSource;
    JSONObject selectedMoviePlayInfo;

    private int playerWindow;
    private long playerPosition;

    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private SimpleExoPlayerView surface_view;
    LinearLayout.LayoutParams lp_port, lp_land;
    ProgressDialog nDialog;
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    WifiManager wifiManager = null;
    String titleID = "", season_id = "";
    String PlayBackType = "";
    String PlayBack_action = "";
    String catalog_published_id = "";
    boolean isRestrcited = false;

    boolean isCancel = false;

    private SingletonMethod mEpisodeMethod = null;
    List<MarkToDownload> Video_PLayList = new ArrayList<MarkToDownload>();
    public static String setAbr = "0_0";
    TrackSelection.Factory videoTrackSelectionFactory = null;
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();
    private static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();
    JSONObject vDetails;
    String playBackTimeOnScreen = "";


    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PublishProcessor<Pair<String, HashMap<String, String>>> paginator = PublishProcessor.create();
    /**
     * Bound to the main looper so the message cases below can touch views and the player from any
     * posting thread; handleMessage is synchronized on the handler object, not the activity.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public synchronized void handleMessage(Message msg) {
            switch (msg.what) {
                // Both this case and the next hide and empty the overlay container, then resume
                // playback; they assume player is already built, otherwise setPlayWhenReady
                // throws.
                case 1385:
                    binding.controlRootView.setVisibility(View.GONE);
                    binding.controlRootView.removeAllViews();
                    player.setPlayWhenReady(true);
                    break;
                case 1394:
                    binding.controlRootView.setVisibility(View.GONE);
                    binding.controlRootView.removeAllViews();
                    player.setPlayWhenReady(true);
                    break;
                case 1412: {
                    // Playback failed: release the player and tell the user why
                    Exception exception = (Exception) msg.obj;
                    // Releasing is wrapped separately so a failure while tearing down still
                    // reaches the finally block and the user always gets a closing alert.
                    try {
                        playBackTimeOnScreen = "";
                        releasePlayer(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (exception!=null) {
                            // An exception message containing "404" is shown as title-not-found;
                            // any other message, a null message or a null exception falls through
                            // to the key-missing alert.
                            if (exception.getMessage() != null && exception.getMessage().contains("404")) {
                                showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.title_not_found), R.drawable.warning);
                            } else {
                                showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.key_is_missing), R.drawable.warning);
                            }
                        }else{
                            showAlertFinishActivityConfirmationDialog(POPTVApplication.getAppContext().getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.key_is_missing),R.drawable.warning);
                        }

                    }

                }

                break;
                case 1424: {
                    // Stop the player once the preview part of the title is over
                    if (player != null && mPlayBackActionUtils!=null) {
                        // Playback stops only when the helper reports the preview length has been
                        // reached for the current position in milliseconds.
                        if (mPlayBackActionUtils.isFinishedMoviePreview(PlayBackActivity.this, vDetails, player.getCurrentPosition())) {
                            releasePlayer(false);
                        }
                    }
                }
                break;
            }


        }
    };

    NetworkClassHandler mNetworkClassHandler = null;
    PlayBackActionUtils mPlayBackActionUtils=null;
    HashMap<String, String> params = new HashMap<>();
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();

    JSONObject json_userinfo;
    String playBackTitletype = "WatchNow";
    private AppDialog appDialog;
    private BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing "action" extra makes getStringExtra return null and the call throws;
                // the catch below swallows that, so such broadcasts are ignored.
                if (intent.getStringExtra("action").equalsIgnoreCase("account_sub_expired")) {
                    // The player is released only if the subscription check on the current title
                    // fails, so titles not needing a subscription keep playing.
                    if(!checksubscription(vDetails)) {
                        releasePlayer(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    boolean isCompleted = false;
    Animation animSequential = null;
    Animation fadeOutAnimation;
    TrackSelectionHelper mTrackSelectionHelper = null;
    String fileTempPath = "";
    String videoUrl = "";
    HashMap<Integer, Integer> render_index_format = new HashMap<>();
    ArrayList<String> label = new ArrayList<>();
    ArrayList<String> formatName = new ArrayList<>();
    HashMap<String, Pair<Integer, Integer>> hMapformat = new HashMap<>();
    private int selectedFomateIndex = -1;
    ArrayList<String> audio_language = new ArrayList<>();
    HashMap<String, Pair<Integer, Integer>> aLanguageMapformat = new HashMap<>();
    HashMap<String, Pair<Integer, Integer>> aSubLanguageMapformat = new HashMap<>();
    ArrayList<String> subtitle_language = new ArrayList<>();
    int selected_audio_language = 0;
    int selected_subtitle_language = 0;
    TitleSelectedListAdapter mLangaugeSelector = null;
    TitleSelectedListAdapter mSubTitleSelector = null;
    final String TAG_LIN;
    final String TAG_QUALITY;
    final String TAG_EPISODE;
    final String TAG_SUBTITLE;
    final int FROM;
    int isSelectedSeries;
    JSONArray seasonArray;
    RecyclerView recyclerView;

    /**
     * Tag strings and FROM are final fields and must be assigned here, since every constructor
     * path has to set them exactly once.
     */
    public PlayBackActivity() {
        TAG_LIN = "language";
        TAG_QUALITY = "qauality";
        TAG_EPISODE = "episode";
        TAG_SUBTITLE = "subtitle";
        FROM = R.id.about_us;
        // -1 means no series entry has been selected yet.
        isSelectedSeries = -1;
        seasonArray = new JSONArray();
        recyclerView = null;
    }

    /**
     * Only action id 80 is handled; other ids fall out of the switch with no effect.
     */
    private void initiateEpisodeItemClick(SingletonMethod mSingletonMethod, int actionId,RecyclerView recyclerView) {
        switch (actionId) {
            case 80:
                try {
                    binding.controlRootView.setVisibility(View.GONE);
                    binding.controlRootView.removeAllViews();
                    // The current player is released before vDetails is replaced, so the old
                    // title's playback does not keep running while the new title's info is shown.
                    releasePlayer(false);
                    vDetails = mSingletonMethod.getJSONObject();
                    proceedMovieInfoDisplay(vDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    private void FullScreencall() {

        try {
            // The SDK check is always true on any API level AppCompat supports, so the fullscreen
            // flag is always set.
            if (Build.VERSION.SDK_INT >= 16)
            {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            View decorView = getWindow().getDecorView();
            // Falls back to the bound frame layout if the window has no decor view yet; this
            // relies on binding already being set, otherwise the fallback is null too.
            if (decorView == null) {
                decorView = binding.framelayout;
            }


            // Sticky immersive mode lets a swipe reveal the navigation bar briefly, after which it
            // hides again on its own.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Phones are locked to sensor landscape while large screens may rotate freely.
            if (!GlobalMethod.getisLarge(PlayBackActivity.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }


            mNetworkClassHandler = new NetworkClassHandler();
            POPTVApplication.creatingView = true;
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(PlayBackActivity.this));
            // The secure flag blocks screenshots and screen recording of the window, and is set
            // only when the build flag is on.
            if (BuildConfig.sso_env) {
                if (Build.VERSION.SDK_INT >= 11)
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
            }

            FullScreencall();
            // Only replace the process-wide default cookie handler when it differs, so repeated
            // creations of this activity keep one shared CookieManager and its stored cookies.
            if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }

            // setContentView through data binding must run before any binding field is read;
            // FullScreencall above runs earlier and can only use binding in its fallback path.
            binding = DataBindingUtil.setContentView(this, R.layout.video_player);
            POPTVApplication.actviity = this;

            // The progress dialog is created and cancelled at once, so later code can show it
            // without building it again.
            nDialog = GlobalMethod.createProgressDialogue(PlayBackActivity.this, true);
            nDialog.cancel();

            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (GlobalMethod.getisLarge(PlayBackActivity.this)) {
                // On large screens portrait layout uses width 0 with weight 0.6, so the player
                // takes 60% of the parent's width alongside sibling views.
                lp_port = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 0.6f);
            } else {
                float heightofScreen;
                // The stored device height is read as the text before the first "##"; a missing or
                // non-numeric value throws and the outer catch skips the rest of setup.
                heightofScreen = Float.parseFloat(UserPreferences.getDeviceHeight(PlayBackActivity.this).split("##")[0].trim());
                // Portrait video on phones takes 60% of the screen height, for example a 1920
                // height gives 1152 pixels.
                lp_port = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightofScreen * 0.6));

            }
            lp_land = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            surface_view = (SimpleExoPlayerView) this
                    .findViewById(R.id.surface_view_player);
            SubtitleView subtitleView = (SubtitleView) surface_view.getPlayerControllView()
                    .findViewById(R.id.subtitles);

            subtitleView.setUserDefaultStyle();

            subtitleView.setUserDefaultTextSize();


            // The subtitle view is drawn at 60% opacity so the video stays visible behind the
            // text.
            subtitleView.setAlpha(0.6f);

            binding.faEpsiode.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.faSubtitle.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.faQuality.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
            binding.arrow.setOnClickListener(this);

            binding.titlesHeader.setOnClickListener(this);
            binding.ratingbanner.setVisibility(View.GONE);
            binding.replay.setOnClickListener(this);

            surface_view.setOnClickListener(this);
            binding.linEpisode.setOnClickListener(this);
            binding.linSubtitle.setOnClickListener(this);
            binding.linQuality.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void observData() {

        // The observer is tied to this activity's lifecycle, so state changes arrive only while it
        // is at least started.
        mPlaybackViewModel.getValue().getAdsPlayerStatus().observe(this, playerViewState -> {

            Log.d("playerViewState: ", playerViewState.name());

            // Both completion and error of an ad lead to the same path: reset ads, show the player
            // again and start the selected title.
            if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onComplete.name())) {
                resetAdsPlayback();
                playerAdsVisibility(View.VISIBLE);
                WatchNow(selectedMoviePlayInfo);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onError.name())) {

               resetAdsPlayback();
                playerAdsVisibility(View.VISIBLE);
                WatchNow(selectedMoviePlayInfo);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onFinish.name())) {
                mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
                finish();
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onPlay.name())) {
                playerAdsVisibility(1);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onRePlay.name())) {
                try {
                    // Replay is ignored for restricted titles.
                    if(isRestrcited==true){
                        return;
                    }
                    if(recyclerView!=null){
                        ListAdapter mEpisode =(ListAdapter)recyclerView.getAdapter();
                        if(mEpisode!=null)
                        mEpisode.notifyDataSetChanged();
                    }

                    if (POPTVApplication.Companion.getInstance() != null) {
                        AppDialog dialogueInstace = POPTVApplication.Companion.getInstance().getDialogueInstace();
                        if (dialogueInstace != null)
                            dialogueInstace.cancel();
                    }

                    if (appDialog != null)
                        appDialog.cancel();

                    if (vDetails != null) {
                        // Replay only happens when catalog_info is present, not JSON null and not
                        // empty; the action text then picks trailer or full playback.
                        if (vDetails.has("catalog_info") && !vDetails.isNull("catalog_info") && !TextUtils.isEmpty(vDetails.getString("catalog_info"))) {
                            if (PlayBack_action.contains("Trailer")) {
                                playTrailer(vDetails);
                            } else
                                clickWatch();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void initAdsToPlay(AdsInfoarray adsInit ){
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
            mBundle.putString("event_date_time", playBackTimeOnScreen);
            // A null catalog id is sent as an empty string so the bundle value is never null.
            mBundle.putString("item_id", catalog_published_id == null ? "" : catalog_published_id);
            mBundle.putString("content_type", PlayBack_action);
            mBundle.putString("OwnerID", getTypedValues("owner_id"));
            mBundle.putString("success", "0");
            mBundle.putString("content", HomeFragment.setSuffix(vDetails));
            mBundle.putString("genre", getTypedValues("category_name"));
            mBundle.putString("actor", getTypedValues("actor_name"));
            mBundle.putString("director", getTypedValues("director_name"));
            mBundle.putString("tags", getTypedValues("tags"));
            // Ad setup is handed the ad container, the main player view and the aspect frame so
            // the view model can switch between ad and title playback.
            mPlaybackViewModel.getValue().inItAdsConfigurations(binding.adsScreen, mBundle, adsInit, binding.surfaceViewPlayer, binding.aspectRatio);

        }catch (Exception e){
          e.printStackTrace();
        }
    }


}
