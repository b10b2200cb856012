/*
 * Plays one catalog title, its trailer or a downloaded copy in a full-screen activity, taking the
 * title as a JSON object from the launch intent. onPostCreate fills gaps in that JSON from the
 * local database or a detail request, proceedMovieInfoDisplay checks the start and end dates, and
 * clickWatch runs the parental check before getAdsViewModel either hands an ad to
 * PlaybackViewModel or goes straight to WatchNow. WatchNow and playinDownloadedVideo pick a local
 * file or a CDN URL, PlayTheVideo shows the rating logo, and initializePlayer creates the player
 * on first use, prepares one media source and seeks to the stored position. Fields such as
 * vDetails, catalog_published_id, PlayBack_action, videoUrl, player and trackSelector are shared
 * by all these steps, and releasePlayer has to run before a new title so the resume point is saved
 * and a fresh player is built. The quality, language and episode panels all draw into
 * controlRootView and resume playback from their close buttons.
 */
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
import android.content.IntentFilter;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.core.Utils.PoptvModeSelection;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.PauseHistory;
import java.io.File;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.TextView;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.presentation.menu.ManagePinActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.util.Iterator;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.google.gson.Gson;
import com.seldedor.poptv.WorkManagerClass.RecoveryDownloadsManage;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy;
import com.seldedor.poptv.thindownloadmanager.DownloadRequest;
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1;
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager;
import android.content.pm.PackageManager;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.data.model.YMLGlobalData;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import org.json.JSONException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.seldedor.poptv.core.Utils.CredentialUtils;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import android.widget.TableRow;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Arrays;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.Surface;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.service.ServerReponseThread;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import poptv.library.custom.drm.PoptvDecryptor;

/**
 * Custom player to play
 *
 * Playback screen that builds one ExoPlayer lazily, restores a saved pause position when the user
 * setting allows it, and reports network results through NetworkInterface.
 *
 * Player screen that builds the media source, reports errors, saves resume points to the
 * continue-watching list and builds the quality, audio and subtitle choices from the tracks the
 * player offers.
 *
 * Player screen that also hosts the season and episode picker; one disposable container holds
 * every Rx subscription it starts, including those made by the episode list adapter.
 */
public class PlayBackActivity extends AppCompatActivity
        implements View.OnClickListener, ExoPlayer.EventListener,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface,SimpleExoPlayer.VideoListener, SurfaceHolder.Callback,VideoRendererEventListener {
    private static final String TAG = "EventLogger_PLayback";
    /**
     * Process-wide cookie store: onCreate and setPlayer install it as the default CookieHandler,
     * and initializePlayer adds the stream's policy cookies to it, so HTTP connections that
     * consult the default handler send them with each request.
     */
    public static CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // Created once per process in the static initializer, so every instance of this activity
        // shares the same cookie store.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // Accepts a cookie only when its domain matches the server that set it.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Koin lazy view models tied to this activity; each is created on its first getValue() call,
     * so nothing is built until some method touches it.
     */
    private final Lazy<AdsViewModel> mAdsViewModel = ViewModelCompat.viewModel(this, AdsViewModel.class);
    private final Lazy<TitlesViewModel> mEpisodeViewModel = ViewModelCompat.viewModel(this, TitlesViewModel.class);
    private final Lazy<PlaybackViewModel> mPlaybackViewModel = ViewModelCompat.viewModel(this, PlaybackViewModel.class);
    private final Lazy<PremiereViewModel> mPremiereViewModel = ViewModelCompat.viewModel(this, PremiereViewModel.class);
    /**
     * Data binding for the video_player layout, assigned in onCreate; most view changes in the
     * playback flow go through it.
     */
    VideoPlayerBinding binding;
    /**
     * Hidden in onDestroy when it is showing.
     */
    MediaController mc;

    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST =
            "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String VIEW_NAME_HEADER_IMAGE = "com.selected_playback_view.android";
    /**
     * Built together with the player in initializePlayer and set to null by releasePlayer, which
     * is why the panel buttons in onClick test it before opening anything.
     */
    private DefaultTrackSelector trackSelector;

    /**
     * Last override built by setTrackOverride; the quality panel sets it to null before each
     * choice, while setTrackForSubtitle keeps it across its audio and subtitle calls.
     */
    private MappingTrackSelector.SelectionOverride override;

    /**
     * Receives player, track-selector, audio, video and metadata debug events; built with
     * mHandler, the surface view and the aspect-ratio view, and dropped in releasePlayer.
     */
    private EventLogger eventLogger;

    /**
     * Single player instance; null until initializePlayer runs and again after releasePlayer,
     * which is how initializePlayer knows it must build a new one.
     */
    private SimpleExoPlayer player;

    /**
     * Data source factory for media chunks and plain files; rebuilt with the shared bandwidth
     * meter before each playback attempt.
     */
    private DataSource.Factory mediaDataSourceFactory;

    /**
     * Latest mapped track info, refreshed in onTrackSelectionsChanged and on STATE_READY;
     * setTrackOverride reads its adaptive support per group.
     */
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    /**
     * Video track groups from the last track callback; the quality override is applied against
     * these.
     */
    private TrackGroupArray trackGroups;
    /**
     * Audio and text track groups kept for the overrides built from the language panel.
     */
    TrackGroupArray aLanguagetrackGroups;
    TrackGroupArray aSubLanguagetrackGroups;
    /**
     * Passed negated to player.prepare as its reset-position flag; set by onNewIntent and by
     * setPaushHistory for a non-dynamic window, cleared at the start of releasePlayer.
     */
    private boolean shouldRestorePosition;
    /**
     * True after a new player is built or after onPlayerError; only then does initializePlayer
     * read the stored resume point and prepare a source, and it is cleared right after prepare.
     */
    private boolean playerNeedsSource;
    /**
     * The JSON handed to getAdsViewModel; observData passes it to WatchNow once the ad completes
     * or fails.
     */
    JSONObject selectedMoviePlayInfo;

    /**
     * Resume point as window index and milliseconds; initializePlayer seeks here after prepare,
     * onPause stores the current position and restartPlayer returns to it.
     */
    private int playerWindow;
    private long playerPosition;

    /**
     * Selector parameters; initializePlayer replaces them with a fresh SD-limited set each time it
     * builds a player.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Player view found by id in onCreate and set to null in onDestroy.
     */
    private SimpleExoPlayerView surface_view;
    /**
     * Layout sizes worked out in onCreate: the portrait one takes a 0.6 weight on large screens or
     * 60% of the stored device height on phones, and the landscape one fills the parent.
     */
    LinearLayout.LayoutParams lp_port, lp_land;
    /**
     * Progress dialog created in onCreate; shown while a stream or episode list loads, cancelled
     * by loading callbacks, and dismissed and nulled in onDestroy.
     */
    ProgressDialog nDialog;
    /**
     * Shared by every instance; it feeds both the adaptive video selection and the data source
     * factories, so transfers made for playback drive the bitrate estimate.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    WifiManager wifiManager = null;
    /**
     * Ids read from vDetails; they go into the request map and key the season lookup.
     */
    String titleID = "", season_id = "";
    /**
     * The title's type value from vDetails, such as movie, series or episode.
     */
    String PlayBackType = "";
    /**
     * Built as type plus -Trailer or -WatchNow, for example movie-WatchNow; any value containing
     * trailer skips the subscription check and the pause history, and its hash keys the saved
     * resume point.
     */
    String PlayBack_action = "";
    /**
     * Catalog publish id of the playing title, or 0 when vDetails has none; it keys downloads,
     * pause history and analytics.
     */
    String catalog_published_id = "";
    /**
     * Result of the last parental check; the replay path in observData stops early while it is
     * true.
     */
    boolean isRestrcited = false;

    /**
     * Set when the PIN screen was cancelled, just before the activity finishes.
     */
    boolean isCancel = false;

    /**
     * update() posts message 5139 to this object's handler when it is non-null.
     */
    private SingletonMethod mEpisodeMethod = null;
    /**
     * Download rows for the current catalog id, reloaded from the database at each decision; only
     * the first row is read.
     */
    List<MarkToDownload> Video_PLayList = new ArrayList<MarkToDownload>();
    /**
     * Quality position as group_track; onTrackSelectionsChanged writes the second track of a
     * qualifying video group here while no quality has been chosen.
     */
    public static String setAbr = "0_0";
    /**
     * Adaptive factory created with the player; setTrackOverride only merges tracks when it
     * exists.
     */
    TrackSelection.Factory videoTrackSelectionFactory = null;
    /**
     * Override factories: a fixed one for a single chosen track and a random one when several
     * tracks are merged into one override.
     */
    private static final TrackSelection.Factory FIXED_FACTORY = new FixedTrackSelection.Factory();
    private static final TrackSelection.Factory RANDOM_FACTORY = new RandomTrackSelection.Factory();
    /**
     * The title JSON that drives the whole screen; replaced by a stored copy, by merged server
     * data, or by the episode picked in the episode panel.
     */
    JSONObject vDetails;
    /**
     * Time stamp from GlobalMethod.getAPIDate taken when playback starts or resumes; trackEvent
     * reports only while it is non-empty and clears it afterwards, so one viewing is reported
     * once.
     */
    String playBackTimeOnScreen = "";


    /**
     * Holds the episode-panel subscriptions and is also handed to each ListAdapter; clearing it in
     * onDestroy disposes pending episode requests and season work.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Page requests for the episode list: each pair names the endpoint and carries the request
     * map, and the pipeline built in subscribeForData turns it into an API call.
     */
    private PublishProcessor<Pair<String, HashMap<String, String>>> paginator = PublishProcessor.create();
    /**
     * Runs on the main thread; the same handler is given to PlayBackActionUtils, the track
     * selector, EventLogger, the media sources and the selection adapters.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public synchronized void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 1385 and 1394 both empty and hide the overlay panel, then resume playback
                // on the existing player.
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
                    try {
                        // Clearing the start stamp keeps trackEvent from reporting the failed
                        // attempt as a viewing.
                        playBackTimeOnScreen = "";
                        releasePlayer(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (exception!=null) {
                            // An exception whose message contains 404 shows the not-found text;
                            // any other message, a null message or no exception at all shows the
                            // missing-key text, and the dialog finishes the activity when
                            // confirmed.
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
                        // isFinishedMoviePreview compares vDetails with the current position; only
                        // when it says the preview is over is the player released, which also
                        // stores the resume point.
                        if (mPlayBackActionUtils.isFinishedMoviePreview(PlayBackActivity.this, vDetails, player.getCurrentPosition())) {
                            releasePlayer(false);
                        }
                    }
                }
                break;
            }


        }
    };

    /**
     * Created in onCreate.
     */
    NetworkClassHandler mNetworkClassHandler = null;
    /**
     * Built in onPostCreate, so handler code 1424, trackEvent and checksubscription all rely on
     * onPostCreate having run.
     */
    PlayBackActionUtils mPlayBackActionUtils=null;
    /**
     * Request map shared by requestTitleDetails, setInItPlayerParams, WatchNow and the episode
     * pagination; its offset entry counts pages, so entries left by one step stay visible to the
     * next unless cleared.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Loads poster and logo images into ratingbanner.
     */
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();

    /**
     * Logged-in user's details, parsed during the age check.
     */
    JSONObject json_userinfo;
    /**
     * Label of how playback was opened: the intent's playback_click_type, or Live Stream,
     * Promotion or TBA from content_feature_type, defaulting to WatchNow.
     */
    String playBackTitletype = "WatchNow";
    /**
     * Last confirmation dialog shown; the replay path cancels it and onConfigurationChanged lets
     * it relayout.
     */
    private AppDialog appDialog;
    /**
     * Registered in onPostCreate and unregistered in onDestroy; it reacts only to the
     * account_sub_expired action.
     */
    private BroadcastReceiver mYourBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent without an action extra throws inside the try and is ignored; for
                // account_sub_expired playback stops when checksubscription now returns false.
                if (intent.getStringExtra("action").equalsIgnoreCase("account_sub_expired")) {
                    if(!checksubscription(vDetails)) {
                        releasePlayer(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Recomputed by isFullWatched in many callbacks and sent as success 1 or 0 by trackEvent.
     */
    boolean isCompleted = false;
    /**
     * Cancelled and cleared before a downloaded copy plays.
     */
    Animation animSequential = null;
    /**
     * Logo fade whose end starts the player; onStart replays it when it is set, so returning to
     * the screen shows the logo again before playback resumes.
     */
    Animation fadeOutAnimation;
    /**
     * Built with the player; onZoomInOut uses it to open the quality selection dialog.
     */
    TrackSelectionHelper mTrackSelectionHelper = null;
    /**
     * Temporary playlist path handed to the HLS source as file_directory and deleted in onDestroy.
     */
    String fileTempPath = "";
    /**
     * URL or local path of the current stream; set from the intent for trailers, from
     * WatchNow_Online for streams and from PlayTheVideo for every start.
     */
    String videoUrl = "";
    /**
     * Maps a track type to the renderer index that carries it; keys are ExoPlayer's C.TRACK_TYPE
     * values, so 1 is audio, 2 is video and 3 is text, which is why the panels look up the
     * literals 1, 2 and 3.
     */
    HashMap<Integer, Integer> render_index_format = new HashMap<>();
    /**
     * Quality names assigned by track position inside a video group: track 0 is Low, track 1
     * Medium and so on, and a track past the sixth gets no name and is left out.
     */
    ArrayList<String> label = new ArrayList<>();
    /**
     * Quality entries shown in the panel, the default entry first.
     */
    ArrayList<String> formatName = new ArrayList<>();
    /**
     * Quality name to (group, track) position; the default entry maps to null.
     */
    HashMap<String, Pair<Integer, Integer>> hMapformat = new HashMap<>();
    /**
     * -1 means no quality chosen yet; after the panel closes it holds the chosen entry's position
     * in formatName, and releases, new playback and STATE_ENDED reset it.
     */
    private int selectedFomateIndex = -1;
    /**
     * Audio entries shown in the language panel, default first, with their (group, track)
     * positions in aLanguageMapformat; the default maps to null.
     */
    ArrayList<String> audio_language = new ArrayList<>();
    HashMap<String, Pair<Integer, Integer>> aLanguageMapformat = new HashMap<>();
    HashMap<String, Pair<Integer, Integer>> aSubLanguageMapformat = new HashMap<>();
    /**
     * Subtitle entries and their positions, built the same way as the audio ones.
     */
    ArrayList<String> subtitle_language = new ArrayList<>();
    /**
     * Positions of the chosen audio and subtitle entries, used to preselect them when the panel is
     * reopened.
     */
    int selected_audio_language = 0;
    int selected_subtitle_language = 0;
    /**
     * Adapters from the last language panel; setTrackForSubtitle reads their choices, and
     * initializePlayer reapplies them to a new player when either exists.
     */
    TitleSelectedListAdapter mLangaugeSelector = null;
    TitleSelectedListAdapter mSubTitleSelector = null;
    /**
     * Values stored in controlRootView's tag so onConfigurationChanged knows which panel is open.
     */
    final String TAG_LIN;
    final String TAG_QUALITY;
    final String TAG_EPISODE;
    final String TAG_SUBTITLE;
    /**
     * Key under which controlRootView's tag records the open panel.
     */
    final int FROM;
    /**
     * Index of the highlighted season, -1 when none; showEpisode finds it by title id on a
     * background thread.
     */
    int isSelectedSeries;
    /**
     * Seasons of the current series, filled by getEpisodeSeasons and reloaded from the database in
     * showEpisode.
     */
    JSONArray seasonArray;
    /**
     * Episode list view from the last episode panel; getSelectedEpisodeFromAdapter and the replay
     * path read its adapter.
     */
    RecyclerView recyclerView;

    /**
     * Assigns the final panel tags and resets the season state, which have no values at their
     * declarations.
     */
    public PlayBackActivity() {
        TAG_LIN = "language";
        TAG_QUALITY = "qauality";
        TAG_EPISODE = "episode";
        TAG_SUBTITLE = "subtitle";
        FROM = R.id.about_us;
        isSelectedSeries = -1;
        seasonArray = new JSONArray();
        recyclerView = null;
    }

    /**
     * Handles a tap in the episode list by restarting the whole display flow for the tapped
     * episode.
     */
    private void initiateEpisodeItemClick(SingletonMethod mSingletonMethod, int actionId,RecyclerView recyclerView) {
        switch (actionId) {
            // Action 80 is the only one handled; any other action id does nothing.
            case 80:
                try {
                    binding.controlRootView.setVisibility(View.GONE);
                    binding.controlRootView.removeAllViews();
                    // The current player is released first so its resume point is saved under the
                    // old title before vDetails is replaced.
                    releasePlayer(false);
                    vDetails = mSingletonMethod.getJSONObject();
                    // proceedMovieInfoDisplay repeats the date check and leads to clickWatch for
                    // the new episode.
                    proceedMovieInfoDisplay(vDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Puts the window into full-screen immersive mode; called from onCreate and again whenever
     * focus returns with a player present.
     */
    private void FullScreencall() {

        try {
            if (Build.VERSION.SDK_INT >= 16)
            {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            View decorView = getWindow().getDecorView();
            // Falls back to the bound frame layout when the window has no decor view yet.
            if (decorView == null) {
                decorView = binding.framelayout;
            }


            // Sticky immersive mode hides the navigation bar and lets it appear only briefly after
            // a swipe.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets orientation, locale, window flags, the cookie handler and the layout, and wires click
     * listeners; the title itself is read later in onPostCreate, once binding exists.
     */
    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!GlobalMethod.getisLarge(PlayBackActivity.this)) {
                // Phones stay in landscape either way round; large screens follow the sensor in
                // all orientations.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }


            mNetworkClassHandler = new NetworkClassHandler();
            // Cleared again in onResume.
            POPTVApplication.creatingView = true;
            // The saved locale is applied before the layout is inflated so the views load strings
            // in that language.
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(PlayBackActivity.this));
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is
            // applied only when the build's sso_env flag is set.
            if (BuildConfig.sso_env) {
                if (Build.VERSION.SDK_INT >= 11)
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
            }

            FullScreencall();
            // Installed before any playback request so stream cookies go out through the default
            // handler.
            if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }

            binding = DataBindingUtil.setContentView(this, R.layout.video_player);
            // Stored on the application; initAdsToPlay and trackEvent read strings through this
            // reference.
            POPTVApplication.actviity = this;

            // Created and cancelled at once so later code can show and cancel the dialog without
            // null checks.
            nDialog = GlobalMethod.createProgressDialogue(PlayBackActivity.this, true);
            nDialog.cancel();

            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (GlobalMethod.getisLarge(PlayBackActivity.this)) {
                lp_port = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 0.6f);
            } else {
                float heightofScreen;
                // The stored device height is split on ## and its first part parsed; for a stored
                // 1920##1080 the portrait height becomes 1152 pixels.
                heightofScreen = Float.parseFloat(UserPreferences.getDeviceHeight(PlayBackActivity.this).split("##")[0].trim());
                lp_port = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightofScreen * 0.6));

            }
            lp_land = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            surface_view = (SimpleExoPlayerView) this
                    .findViewById(R.id.surface_view_player);
            // The subtitle view sits inside the player's control view and gets the user's caption
            // style, size and 60% opacity.
            SubtitleView subtitleView = (SubtitleView) surface_view.getPlayerControllView()
                    .findViewById(R.id.subtitles);

            subtitleView.setUserDefaultStyle();

            subtitleView.setUserDefaultTextSize();


            subtitleView.setAlpha(0.6f);

            // Icon labels use the Font Awesome typefaces from GlobalMethod.
            binding.faEpsiode.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.faSubtitle.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.faQuality.setTypeface(GlobalMethod.fontawesome(PlayBackActivity.this));
            binding.arrow.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
            // The back arrow and the title header both act as back in onClick.
            binding.arrow.setOnClickListener(this);

            binding.titlesHeader.setOnClickListener(this);
            binding.ratingbanner.setVisibility(View.GONE);
            binding.replay.setOnClickListener(this);

            // Every tappable view routes to onClick, which switches on the view id.
            surface_view.setOnClickListener(this);
            binding.linEpisode.setOnClickListener(this);
            binding.linSubtitle.setOnClickListener(this);
            binding.linQuality.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reacts to the ad player's state; it is registered from proceedMovieInfoDisplay and removed
     * again by resetAdsPlayback and when the ad flow finishes.
     */
    private void observData() {

        mPlaybackViewModel.getValue().getAdsPlayerStatus().observe(this, playerViewState -> {

            Log.d("playerViewState: ", playerViewState.name());

            // States are compared by name, ignoring case; completion and error both lead on to the
            // title itself.
            if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onComplete.name())) {
                // resetAdsPlayback removes this observer too, so later ad states are ignored until
                // observData runs again.
                resetAdsPlayback();
                // View.VISIBLE is 0, so this selects the branch of playerAdsVisibility that shows
                // the player container.
                playerAdsVisibility(View.VISIBLE);
                WatchNow(selectedMoviePlayInfo);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onError.name())) {

               resetAdsPlayback();
                playerAdsVisibility(View.VISIBLE);
                WatchNow(selectedMoviePlayInfo);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onFinish.name())) {
                // Removing the observer first keeps further states from acting on an activity that
                // is finishing.
                mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
                finish();
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onPlay.name())) {
                // 1 shows the ad screen and hides the player container.
                playerAdsVisibility(1);
            } else if (playerViewState.name().equalsIgnoreCase(PlayerPlayAdsState.onRePlay.name())) {
                try {
                    // A pending parental check blocks the replay.
                    if(isRestrcited==true){
                        return;
                    }
                    // Redraws the episode list so its selection state matches the title about to
                    // play.
                    if(recyclerView!=null){
                        ListAdapter mEpisode =(ListAdapter)recyclerView.getAdapter();
                        if(mEpisode!=null)
                        mEpisode.notifyDataSetChanged();
                    }

                    // Any open dialog, application-wide or local, is cancelled before playback
                    // restarts.
                    if (POPTVApplication.Companion.getInstance() != null) {
                        AppDialog dialogueInstace = POPTVApplication.Companion.getInstance().getDialogueInstace();
                        if (dialogueInstace != null)
                            dialogueInstace.cancel();
                    }

                    if (appDialog != null)
                        appDialog.cancel();

                    if (vDetails != null) {
                        // Replays only when catalog_info is non-empty; a trailer action replays
                        // the trailer and anything else goes back through clickWatch.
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

    /**
     * Builds an analytics bundle about the current title and starts the chosen ad through
     * PlaybackViewModel.
     */
    void initAdsToPlay(AdsInfoarray adsInit ){
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
            mBundle.putString("event_date_time", playBackTimeOnScreen);
            mBundle.putString("item_id", catalog_published_id == null ? "" : catalog_published_id);
            mBundle.putString("content_type", PlayBack_action);
            mBundle.putString("OwnerID", getTypedValues("owner_id"));
            // success is 0 here because the title itself has not been watched yet.
            mBundle.putString("success", "0");
            mBundle.putString("content", HomeFragment.setSuffix(vDetails));
            mBundle.putString("genre", getTypedValues("category_name"));
            mBundle.putString("actor", getTypedValues("actor_name"));
            mBundle.putString("director", getTypedValues("director_name"));
            mBundle.putString("tags", getTypedValues("tags"));
            // The view model plays the ad in adsScreen over the player views and reports its
            // progress through getAdsPlayerStatus, which observData listens to.
            mPlaybackViewModel.getValue().inItAdsConfigurations(binding.adsScreen, mBundle, adsInit, binding.surfaceViewPlayer, binding.aspectRatio);

        }catch (Exception e){
          e.printStackTrace();
        }
    }


    /**
     * Decides between an ad and direct playback; titles with a saved pause point skip ads, others
     * wait for the ad list.
     */
    private void getAdsViewModel(JSONObject json) throws Exception {
        selectedMoviePlayInfo = json;
        List<PauseHistory> movieRecord = POPTVApplication.dbHelper.poptvQueryDao().isPaushistoryForMovie(catalog_published_id);
        List<PauseHistory> episodeRecord = POPTVApplication.dbHelper.poptvQueryDao().isPaushHistorySeries(season_id, PlayBackType);
        // A pause record for this catalog id, or for the season and type, means the user is
        // resuming, so playback starts at once with vDetails.
        if ((movieRecord != null && movieRecord.size() > 0) ||
                (episodeRecord != null && episodeRecord.size() > 0)) {
            WatchNow(vDetails);
        } else {
            // The ad list LiveData may deliver more than once, and each delivery repeats the
            // decision below.
            mAdsViewModel.getValue().getAdsList().observe(this, listAdsData -> {
                // true when an ad should be played instead of starting playback directly
                boolean exit = false;
                AdsInfoarray adsInfoarray = null;
                try {
                    // Only a reply with code 200 and at least one ad is considered;
                    // getItemFiltersAdss picks one entry and status 1 marks it active.
                    if (listAdsData != null && listAdsData.getCode() == 200 && listAdsData.getAdds() != null && listAdsData.getAdds().size() > 0) {
                        adsInfoarray = AdsViewModel.Companion.getItemFiltersAdss(this, listAdsData);
                        if (adsInfoarray != null && adsInfoarray.getStatus().equalsIgnoreCase("1")) {
                            if (GlobalMethod.checkNetwork()) {
                                exit = true;
                            } else {
                                // Local ad files live under the ads directory, and the path from
                                // the ad entry is joined to it.
                                final String combinedString = UrlUtils.INSTANCE.combineUrl(UrlUtils.INSTANCE.getAdsURLDirectory().getAbsolutePath(), adsInfoarray.getFilepath().trim());
                                File adsfile = new File(combinedString);
                                // A synced flag of 1, an existing readable file and a size over
                                // 100 bytes make the local copy usable, and its absolute path
                                // replaces the remote one.
                                if (ValidateConnectionUtils.INSTANCE.isAdsSynced().equalsIgnoreCase("1") && adsfile.exists() && adsfile.canRead() && adsfile.length() > 100) {
                                    adsInfoarray.setFilepath(adsfile.getAbsolutePath());
                                    exit = true;
                                } else {
                                    // Without a usable local copy the ad still plays when a
                                    // network is available.
                                    if (GlobalMethod.isNetworkAvailable(this)) {
                                        exit = true;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // No usable ad means the title plays straight away; an ad is started only when
                    // its file path is non-empty.
                    if (!exit) {
                        WatchNow(selectedMoviePlayInfo);
                    } else if (adsInfoarray != null && !TextUtils.isEmpty(adsInfoarray.getFilepath())) {
                        initAdsToPlay(adsInfoarray);
                    }
                }
            });
        }
    }

    /**
     * Reapplies the locale each time focus changes, and on regaining focus with a player shows the
     * controller and restores full-screen mode.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this));
        if (hasFocus && player != null && surface_view != null) {
            surface_view.setControllerVisibility(1);
            FullScreencall();
        }
    }

    /**
     * Reads the title from the intent and chooses the first step: play a trailer, fetch missing
     * details, or go to proceedMovieInfoDisplay.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // Built here, after onCreate, because it needs the activity as context and listener
            // and the handler for its messages.
            mPlayBackActionUtils = new PlayBackActionUtils(this, this, this, mHandler);
            // The title arrives as a JSON string in a parcelable under the bundle extra; a missing
            // extra throws and goes straight to the finally block.
            ParceableIntentClass mParceableIntentData = getIntent().getBundleExtra("bundle").getParcelable("jsonparcedata");
            vDetails = new JSONObject(mParceableIntentData.selectedTitleJson);
            // Falls back to 0 when the title has no catalog_publish_id.
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";

            boolean errorOnPlayback = false;

            mediaDataSourceFactory = buildDataSourceFactory(true);

            // Without content_play_info the stored copy for the same catalog id is used, if one
            // exists.
            if (vDetails == null || !vDetails.has("content_play_info")) {
                JSONObject json = ControlDBHelper.getVideoDetails(this, catalog_published_id);
                if (json != null) {
                    vDetails = json;
                }
            }
            PlayBackType = vDetails.getString("type");

            if (vDetails.getString("type").equalsIgnoreCase("movie")) {
                errorOnPlayback = false;
                binding.titlesHeader.setText((vDetails.has("title")) ? vDetails.getString("title") : "");
            } else if (vDetails.getString("type").equalsIgnoreCase("series")) {
                binding.titlesHeader.setText((vDetails.has("title")) ? vDetails.getString("title") : "");
                // A series or episode without a seasons list needs the full details from the
                // server before anything can play.
                errorOnPlayback = (!vDetails.has("seasons"));

            } else if (vDetails.getString("type").equalsIgnoreCase("episode")) {
                String episodeName = "";
                // An episode name that is empty or the text null falls back to the title.
                if (vDetails.has("episode_name") && !TextUtils.isEmpty(vDetails.getString("episode_name")) && !vDetails.getString("episode_name").equalsIgnoreCase("null")) {
                    episodeName = vDetails.getString("episode_name");
                } else {
                    episodeName = (vDetails.has("title")) ? vDetails.getString("title") : "";
                }

                binding.titlesHeader.setText(episodeName);
                errorOnPlayback = (!vDetails.has("seasons"));
            } else {
                binding.titlesHeader.setText("");
            }

            if (getIntent().hasExtra("playback_click_type")) {
                playBackTitletype = getIntent().getStringExtra("playback_click_type");
            }
            // A click type containing trailer, in any case, selects the trailer path.
            if (getIntent().hasExtra("playback_click_type") && getIntent().getStringExtra("playback_click_type").toLowerCase().contains("trailer")) {
                videoUrl = getIntent().getStringExtra("playback_url").replace("/https", "https");

                binding.txtTrailer.setVisibility(View.VISIBLE);
                // With a click type of Trailer and a movie this gives movie-Trailer.
                PlayBack_action = vDetails.getString("type") + "-" + ((playBackTitletype.toLowerCase().contains("trailer")) ? "Trailer" : "WatchNow");
                playTrailer(vDetails);

                // Trailers skip the quality labels and the details request entirely.
                return;
            } else {
                titleID = vDetails.getString("titleID");
                season_id = vDetails.getString("season_id");

                // Names used for video tracks by their position in a group, from the lowest
                // quality up.
                label.add("Low");
                label.add("Medium");
                label.add("SD");
                label.add("HD 720p");
                label.add("HD 1080p");
                label.add("HD 1280p");
            }

            if (vDetails != null && vDetails.has("content_feature_type") && vDetails.has("content_feature_type")) {
                // Content feature codes l, p and tba give the labels Live Stream, Promotion and
                // TBA.
                if (vDetails.getString("content_feature_type").equalsIgnoreCase("l")) {
                    playBackTitletype = "Live Stream";
                } else if (vDetails.getString("content_feature_type").equalsIgnoreCase("p")) {
                    playBackTitletype = "Promotion";
                } else if (vDetails.getString("content_feature_type").equalsIgnoreCase("tba")) {
                    playBackTitletype = "TBA";
                }
            }

            // Trailer click types returned above, so at this point the action always ends in
            // -WatchNow, for example series-WatchNow.
            PlayBack_action = vDetails.getString("type") + "-" + ((playBackTitletype.toLowerCase().contains("trailer")) ? "Trailer" : "WatchNow");
            GlobalMethod.write("MOVIE: playBackTitletype: " + playBackTitletype + " , PlayBack_action: " + PlayBack_action);

            // Titles without their season list are completed by requestTitleDetails first; the
            // rest go straight to display.
            if (errorOnPlayback) {
                requestTitleDetails();
            } else {
                proceedMovieInfoDisplay(vDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Runtime.getRuntime().maxMemory();
            // Registered in finally so the receiver is in place even when reading the title
            // failed, matching the unregister in onDestroy.
            registerReceiver(mYourBroadcastReceiver, new IntentFilter("scom.seldedor.movieplayback"));
        }
    }

    /**
     * Shows the header, checks the date window and starts clickWatch; for series and episodes it
     * also prepares the episode controls.
     */
    public void proceedMovieInfoDisplay(JSONObject vDetails) {
        boolean errorOnPlayback = false;
        try {
            // Refreshed from the given JSON because episode taps and detail merges call this with
            // a different title.
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
            mediaDataSourceFactory = buildDataSourceFactory(true);

            PlayBackType = vDetails.getString("type");

            String title = "";
            if (vDetails.getString("type").equalsIgnoreCase("movie")) {
                title = (vDetails.has("title")) ? vDetails.getString("title") : "";
                errorOnPlayback = false;
            } else if (vDetails.getString("type").equalsIgnoreCase("series")) {
                // For series and episodes this flag means the episode controls are built in the
                // finally block.
                errorOnPlayback = true;
                binding.linEpisode.setVisibility(View.VISIBLE);
                title = (vDetails.has("title")) ? vDetails.getString("title") : "";
            } else if (vDetails.getString("type").equalsIgnoreCase("episode")) {
                errorOnPlayback = true;
                binding.linEpisode.setVisibility(View.VISIBLE);
                if (vDetails.has("episode_name") && !TextUtils.isEmpty(vDetails.getString("episode_name")) && !vDetails.getString("episode_name").equalsIgnoreCase("null")) {
                    title = vDetails.getString("episode_name");
                } else {
                    title = (vDetails.has("title")) ? vDetails.getString("title") : "";
                }
            }

            binding.titlesHeader.setText(title);
            titleID = vDetails.getString("titleID");
            season_id = vDetails.getString("season_id");

            binding.errorLiveOnPlayback.setVisibility(View.GONE);
            binding.ratingbanner.setVisibility(View.GONE);
            // Posters shorter than six characters are treated as absent.
            if (vDetails.has("posters") && (vDetails.getString("posters").length() > 5)) {
                mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("posters").trim()), binding.ratingbanner, R.drawable.poster_default, vDetails.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
            }
            // getPlayableInformation shows the reason itself when the title is outside its window.
            boolean isPlay = getPlayableInformation(vDetails, (vDetails.has("content_feature_type")) ? vDetails.getString("content_feature_type") : "");
            if (isPlay) {
                binding.replay.setVisibility(View.GONE);
                binding.errorLiveOnPlayback.setVisibility(View.GONE);
                clickWatch();
            } else {
                binding.replay.setVisibility(View.GONE);
                binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
                binding.shareRatingView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when the steps above threw, so observData is registered
            // in every case.
            if (errorOnPlayback) {
                if (getEpisodeSeasons()) {
                    binding.linFormatControl.setVisibility(View.VISIBLE);
                    binding.linEpisode.setVisibility(View.VISIBLE);
                    // The format row and episode button show only when getEpisodeSeasons produced
                    // at least one season.
                    observData();
                } else {
                    observData();
                }
            } else {
                observData();
            }
        }
    }

    /**
     * Requests the title's full details, or goes straight to the offline fallback; the answer is
     * handled by getDetailsInfo.
     */
    private void requestTitleDetails() {
        try {
            // params is shared, so it is cleared first to drop keys left by earlier requests.
            params.clear();
            params.put("titleID", vDetails.getString("titleID"));
            params.put("catalog_publish_id", vDetails.getString("catalog_publish_id"));
            params.put("season_id", vDetails.getString("season_id"));

            // The endpoint is the title's catalog_info when present; otherwise entertainment mode
            // uses catalogdetail and any other mode kidscatalogdetail.
            String PushlishTypeParam = (vDetails.has("catalog_info") && !vDetails.isNull("catalog_info") && !TextUtils.isEmpty(vDetails.getString("catalog_info"))) ?
                    vDetails.getString("catalog_info") : (UserPreferences.getCurrentSelectedMode(this).equals(PoptvModeSelection.entertainment.name()) ?
                    "catalogdetail" : "kidscatalogdetail");

            // With at least one server listed and checkNetwork false, no request is made and
            // getDetailsInfo(null) falls back to stored data.
            if ((ValidateConnectionUtils.INSTANCE.getLPopTvServer().size() >= 1 && !GlobalMethod.checkNetwork())) {
                getDetailsInfo(null);
            } else {
                // The observer stays registered for this activity, so each new value from the
                // LiveData runs getDetailsInfo again.
                mPremiereViewModel.getValue().getServerResponse(PushlishTypeParam, params).observe(this, result -> {
                    getDetailsInfo(result);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Merges the detail response into vDetails, or falls back to stored data, then continues with
     * proceedMovieInfoDisplay.
     */
    public void getDetailsInfo(String serverResponse) {
        try {
            // An empty reply, the text null or an Unsatisfiable Request reply all count as no
            // answer.
            if (TextUtils.isEmpty(serverResponse) || serverResponse.equals("null") || serverResponse.contains("Unsatisfiable Request")) {
                JSONObject videoDetails = ControlDBHelper.getVideoDetails(PlayBackActivity.this, vDetails.getString("catalog_publish_id"));
                // A stored copy with total_run_time wins; otherwise the current vDetails is used
                // when it already has a run time, and with neither the activity finishes behind a
                // network error dialog.
                if (videoDetails != null && videoDetails.has("total_run_time")) {
                    vDetails = videoDetails;
                    catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
                    proceedMovieInfoDisplay(vDetails);
                } else if (vDetails.has("total_run_time") && !vDetails.isNull("total_run_time")) {
                    UrlUtils.INSTANCE.getInsertUpdateLibraryHome(vDetails);
                    catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
                    proceedMovieInfoDisplay(vDetails);
                } else {
                    POPTVApplication.Companion.getInstance().showAlertFinishActivity(PlayBackActivity.this,
                            POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error),
                            POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg),
                            R.drawable.no_wifi_icon);
                }
            } else if (!TextUtils.isEmpty(serverResponse) && serverResponse.contains("total_run_time")) {
                JSONObject tempJson = new JSONObject(serverResponse);
                // A reply counts only when total_run_time is present and non-empty; a reply with
                // an empty run time and no message changes nothing here.
                if (tempJson.has("total_run_time") && tempJson.getString("total_run_time").length() > 0) {
                    JSONObject json = new JSONObject(serverResponse);
                    // Every reply key overwrites vDetails as a string, so nested arrays become
                    // JSON text; a seasons array is stored as a string, which is why
                    // getEpisodeSeasons accepts both forms. Keys missing from the reply keep their
                    // old values.
                    for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        try {
                            Object value = json.get(key);
                            vDetails.put(key, (value == null) ? "" : value.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The merged title is saved to the library before display.
                    UrlUtils.INSTANCE.getInsertUpdateLibraryHome(vDetails);
                    proceedMovieInfoDisplay(vDetails);
                } else if (tempJson.has("message") && !TextUtils.isEmpty(tempJson.getString("message"))) {
                    POPTVApplication.Companion.getInstance().showAlertFinishActivity(PlayBackActivity.this,
                            POPTVApplication.getAppContext().getResources().getString(R.string.alert),
                            POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), -1);
                }
            } else {
                // Any other reply shape falls back to the stored copy when it has a run time, and
                // display goes on with whichever JSON remains.
                JSONObject videoDetails = ControlDBHelper.getVideoDetails(PlayBackActivity.this, vDetails.getString("catalog_publish_id"));
                if (videoDetails != null && videoDetails.has("total_run_time")) {
                    vDetails = videoDetails;
                    catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
                }
                proceedMovieInfoDisplay(vDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (nDialog != null) nDialog.cancel();
        }
    }

    /**
     * Returns false, after showing the reason, when the title is outside its start or end window;
     * any exception counts as playable.
     */
    public synchronized boolean getPlayableInformation(final JSONObject vDetails, final String content_feature) {
        try {
            binding.shareRatingView.setVisibility(View.GONE);
            // -1 stands for no start date and takes the second branch.
            long dateDiffrences = -1;
            if (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && vDetails.getString("start_date").length() > 0) {
                dateDiffrences = GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_date"));
            }

            // A start difference of 1 or more checks only the end date; an end difference below 0
            // shows the ended message and stops.
            if (dateDiffrences >= 1) {
                if (vDetails.has("end_date") && !TextUtils.isEmpty(vDetails.getString("end_date")) && !vDetails.isNull("end_date")) {
                    long enddatediff = GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("end_date"));
                    if (enddatediff < 0) {
                        if (vDetails.has("display_message")) {
                            // The message template's TITLE and DATE placeholders become the title
                            // and the end date.
                            binding.errorLiveOnPlayback.
                                    setText(vDetails.
                                            getString("display_message").
                                            replace("TITLE", vDetails.getString("title")).
                                            replace("DATE", vDetails.getString("end_date")));
                        } else {
                            binding.errorLiveOnPlayback.setText("The stream has ended.");
                        }
                        binding.shareRatingView.setVisibility(View.VISIBLE);
                        binding.replay.setVisibility(View.GONE);
                        binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
                        nDialog.cancel();
                        return false;
                    }
                }
            } else {
                binding.ratingbanner.setVisibility(View.GONE);
                // In this branch the start difference is below 1, so a non-live title is always
                // playable; a live one plays only when its end difference is 0 or more, and with
                // an end difference of -2 the live message below is shown.
                boolean isPlayable = !content_feature.equalsIgnoreCase("l") ? (dateDiffrences < 1) : (dateDiffrences >= 1 || GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("end_date")) >= 0);
                if (!isPlayable) {
                    binding.replay.setVisibility(View.GONE);
                    binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
                    if (vDetails.has("display_message")) {
                        // Here DATE becomes the start date; without a template the text depends on
                        // the feature code.
                        binding.errorLiveOnPlayback.
                                setText(vDetails.
                                        getString("display_message").
                                        replace("TITLE", vDetails.getString("title")).
                                        replace("DATE", vDetails.getString("start_date")));
                    } else if (content_feature.equalsIgnoreCase("l")) {
                        playBackTitletype = "LIVE STREAM";
                        binding.errorLiveOnPlayback.setText(getResources().getString(R.string.live_stream_start) + vDetails.getString("start_date"));
                    } else if (content_feature.equalsIgnoreCase("p")) {
                        binding.errorLiveOnPlayback.setText(getResources().getString(R.string.i_promotion) + vDetails.getString("start_date"));
                    } else if (content_feature.equalsIgnoreCase("tba")) {
                        playBackTitletype = "TBA";
                        binding.errorLiveOnPlayback.setText(getResources().getString(R.string.i_to_be_annouce) + vDetails.getString("start_date"));
                    } else {
                        binding.errorLiveOnPlayback.setText(getResources().getString(R.string.i_trailer_start) + vDetails.getString("start_date"));
                    }
                    binding.shareRatingView.setVisibility(View.VISIBLE);
                    nDialog.cancel();
                    return isPlayable;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached whenever no stopping case applied.
        return true;
    }

    /**
     * Prepares the request map and either starts playback, for downloaded titles or episode taps,
     * or shows the poster and works out a trailer URL.
     */
    public synchronized void setInItPlayerParams(boolean isEpisodeClicked, final JSONObject vDetails) {

        try {
            binding.shareRatingView.setVisibility(View.GONE);
            releasePlayer(false);
            // Download rows for this catalog id decide whether playback can begin here.
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(PlayBackActivity.this, catalog_published_id);
            params.put("version", "" + GlobalMethod.appp_name_version(PlayBackActivity.this));
            params.put("ostype", "android");
            params.put("titleID", titleID);
            params.put("season_id", season_id);
            params.put("type", PlayBackType);

            // The assignment inside the condition stores the check result in isRestrcited before
            // returning on a restriction.
            if (Video_PLayList.size() > 0 || isEpisodeClicked) {
                if (isRestrcited = setRestrictiononPlayback(vDetails)) return;
                setPlayer();
            } else if (!isFinishing() && vDetails.has("posters") && vDetails.getString("posters").length() > 5) {
                mUniversalImageDownloader.setHostpotCloudImageInDisplayer(PlayBackActivity.this, UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("posters").trim()),
                        binding.ratingbanner, R.drawable.poster_default,
                        vDetails.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
                binding.ratingbanner.setVisibility(View.VISIBLE);
                binding.shareRatingView.setVisibility(View.VISIBLE);
                binding.replay.setVisibility(View.GONE);
                // A trailers value counts only when more than two characters remain after removing
                // the text null.
                videoUrl = (vDetails.has("trailers") && !TextUtils.isEmpty(("trailers")) && vDetails.getString("trailers").replace("null", "").length() > 2) ? vDetails.getString("trailers") : "";
                // A relative trailer path gets the CDN prefix.
                if (videoUrl != null && videoUrl.length() > 0 && !videoUrl.startsWith("http")) {
                    videoUrl = UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("trailers").trim());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns true when playback must wait or stop because of the parental rules, after showing
     * the matching dialog or starting the PIN screen.
     */
    public boolean setRestrictiononPlayback(final JSONObject vDetails) {

        try {
            // Reset first so the result never carries over from an earlier title.
            isRestrcited = false;
            // A session PIN flag of 1, stored after a correct PIN, lifts every check for the rest
            // of the session.
            if (UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), "SESSION_FOR_PIN").equalsIgnoreCase("1")) {
                return false;
            }

            // Only titles with a non-empty rating other than the text null are checked.
            if (vDetails.has("rating") && !TextUtils.isEmpty(vDetails.getString("rating")) && !vDetails.getString("rating").equalsIgnoreCase("null") && vDetails.getString("rating").length() > 0) {
                // Only a pin_required value of 1 leads to the checks below.
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required").equalsIgnoreCase("null") && vDetails.getString("pin_required").trim().equalsIgnoreCase("1")) {
                    String loginAccessType = new UserRepositoryImpl(this).getUserLoginAccessType();
                    // Guests get the subscription check and are always reported as restricted.
                    if (loginAccessType.equalsIgnoreCase("guest")) {
                        checksubscription(vDetails);
                        return true;
                    } else {
                        // Pin-required titles without an age value are not restricted.
                        if (vDetails.has("age")
                                && !vDetails.getString("age").equalsIgnoreCase("null")
                                && vDetails.getString("age").trim().length() > 0) {
                            // With manual device time the age check is refused and a dialog
                            // finishes the activity.
                            if (!GlobalMethod.isTimeAutomatic(PlayBackActivity.this)) {
                                isRestrcited = true;
                                GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                                        POPTVApplication.getAppContext().getResources().getString(R.string.warning),
                                        POPTVApplication.getAppContext().getResources().getString(R.string.date_time), -1);
                            } else {

                                json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(PlayBackActivity.this));
                                String userPinSet = UserPreferences.getUserParentalPin(PlayBackActivity.this);
                                // Both a birth date and a parental PIN must be set; otherwise a
                                // restriction message finishes the activity.
                                if (json_userinfo.has("date_of_birth") && json_userinfo.getString("date_of_birth").length() > 1 &&
                                        !TextUtils.isEmpty(userPinSet)) {
                                    // The age is parsed as a float and truncated, so 16.0 becomes
                                    // 16.
                                    int age = (int) (Float.parseFloat(vDetails.getString("age").trim()));
                                    // When the value returned for the birth date is 16 or more for
                                    // an age of 16, the PIN is asked for; below it the title is
                                    // refused with its rating in the message.
                                    if (GlobalMethod.getUserBirthDateDifferences(PlayBackActivity.this, json_userinfo.getString("date_of_birth").trim()) >= age) {
                                        isRestrcited = true;
                                        Intent intent = new Intent(PlayBackActivity.this, ManagePinActivity.class);
                                        intent.putExtra("request", "confirm_pin");
                                        // Request 1102 is answered in onActivityResult, which
                                        // resumes playback on success.
                                        startActivityForResult(intent, 1102);
                                    } else {
                                        isRestrcited = true;
                                        GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                                                POPTVApplication.getAppContext().getResources().getString(R.string.warning),
                                                POPTVApplication.getAppContext().getResources().getString(R.string.message_restrcited_user).
                                                        replace("PGR", vDetails.getString("rating")),
                                                R.drawable.warning);
                                    }
                                } else {
                                    isRestrcited = true;
                                    GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                                            POPTVApplication.getAppContext().getResources().getString(R.string.warning),
                                            POPTVApplication.getAppContext().getResources().getString(R.string.restrcited_msg),
                                            R.drawable.warning);
                                }
                            }
                        }
                    }
                }
            } else {
                // Unrated titles are never restricted; the download list is only reloaded here.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(PlayBackActivity.this, catalog_published_id);
                if (Video_PLayList.size() > 0) {
                    isRestrcited = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Returns the field, so callers and the replay path see the same value.
        return isRestrcited;
    }

    /**
     * Rebuilds the data source factory, makes sure the shared cookie handler is installed, forces
     * landscape and starts initiatePlayback.
     */
    public synchronized void setPlayer() {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);
            if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initiatePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues or ends the flow after another screen returns: codes 1002 and 1003 come back with
     * cancel or proceed, 1102 from the PIN screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            // Result code 0 is RESULT_CANCELED, so a cancelled screen ends playback too.
            if (resultCode == 0) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            } else {
                if (PlayBack_action.contains("Trailer")) {
                    playTrailer(vDetails);
                } else {
                    clickWatch();
                }
            }
        } else if (requestCode == 1003) {
            // Request 1003 always ends the activity as cancelled.
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else if (requestCode == 1102) {
            // With no data nothing happens and the screen stays as it is.
            if (data != null && data.getStringExtra("action").equalsIgnoreCase("cancel")) {
                isCancel = true;
                finish();
            } else if (data != null && data.getStringExtra("action").equalsIgnoreCase("success")) {
                // Storing the session PIN flag makes later parental checks pass at once before
                // playback restarts.
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), "1", "SESSION_FOR_PIN");
                if (PlayBack_action.contains("Trailer")) {
                    playTrailer(vDetails);
                } else {
                    clickWatch();
                }
            }
        }
    }

    /**
     * Shows the progress dialog and plays a downloaded copy when there is one;
     * playinDownloadedVideo cancels the dialog and falls back to the trailer.
     */
    public synchronized void initiatePlayback() {
        try {
            nDialog.show();
            if (vDetails != null) {
                // A new playback starts with no quality chosen.
                selectedFomateIndex = -1;
                playinDownloadedVideo(vDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches and detaches the surface holder only while a player exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.setVideoSurfaceHolder(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only asks the runtime to collect garbage.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime rt = Runtime.getRuntime();
        rt.maxMemory();
        System.gc();
    }

    /**
     * Wraps the base context so ViewPump's interceptors apply to every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Reapplies locale and orientation and rearranges the close buttons of an open panel on large
     * screens.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(PlayBackActivity.this));
            // Phones are locked back to landscape after any change.
            if (!GlobalMethod.getisLarge(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            if (appDialog != null && appDialog.isShowing()) {
                appDialog.onConfigurationChange();
            }
            // Forces the ad view to redraw for the new size.
            binding.adsScreen.invalidate();
            if (GlobalMethod.getisLarge(this) && binding.controlRootView.getVisibility() == View.VISIBLE) {
                // The tag was written by the panel that opened the overlay.
                String dialogTag = binding.controlRootView.getTag(R.id.about_us).toString();
                if(GlobalMethod.getisLarge(this)){
                    // In landscape the top close button shows and the second close control hides;
                    // the portrait branch below does the reverse.
                    if(GlobalMethod.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE){
                        if("qauality".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.VISIBLE);
                            TextView backClick = binding.controlRootView.findViewById(R.id.close_dialogue2);
                            backClick.setVisibility(View.GONE);
                            backClick.setTypeface(GlobalMethod.fontawesome(this));
                            ((LinearLayout) binding.controlRootView.findViewById(R.id.ll_center)).setGravity(Gravity.TOP);
                        }
                        else if("language".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.VISIBLE);
                            binding.controlRootView.findViewById(R.id.ll_close2).setVisibility(View.GONE);
                        }else if("episode".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue2).setVisibility(View.GONE);
                            ((LinearLayout)binding.controlRootView.findViewById(R.id.ll_close)).setVisibility(View.VISIBLE);
                        }else if("subtitle".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.VISIBLE);
                            ((LinearLayout)binding.controlRootView.findViewById(R.id.ll_close2)).setVisibility(View.GONE);
                        }
                    }
                    else{
                        if("qauality".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.GONE);
                            binding.controlRootView.findViewById(R.id.close_dialogue2).setVisibility(View.VISIBLE);
                            ((LinearLayout)binding.controlRootView.findViewById(R.id.ll_center)).setGravity(Gravity.CENTER_VERTICAL);
                        }
                        if("language".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.GONE);
                            binding.controlRootView.findViewById(R.id.ll_close2).setVisibility(View.VISIBLE);
                        }
                        else if("episode".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue2).setVisibility(View.VISIBLE);
                            ((LinearLayout)binding.controlRootView.findViewById(R.id.ll_close)).setVisibility(View.GONE);
                        }else if("subtitle".equals(dialogTag)){
                            binding.controlRootView.findViewById(R.id.close_dialogue).setVisibility(View.GONE);
                            ((LinearLayout)binding.controlRootView.findViewById(R.id.ll_close2)).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Plays the fragment once it is downloaded; a failed download is reported as a missing key.
    public class M3U8DownloadStatusListenerV1 implements DownloadStatusListenerV1 {
        /**
         * The download context holds the destination path, so a finished fragment is played from
         * local storage.
         */
        @Override
        public synchronized void onDownloadComplete(DownloadRequest downloadRequest) {
            try {
                PlayTheVideo(downloadRequest.getDownloadContext().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            // Any failed download shows the missing-key alert, which finishes the activity.
            GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                    POPTVApplication.getAppContext().getResources().getString(R.string.alert),
                    POPTVApplication.getAppContext().getResources().getString(R.string.key_is_missing), -1);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        }
    }

    /**
     * Queues a fresh download of the title's first stream fragment, and of its key file for the
     * old method, into local storage; returns the fragment request id, or 0 when setup failed.
     */
    public int downloadInitiatorFile(JSONObject file_download) {
        int downloadId = 0;
        try {
            JSONObject jsonObjectMeta = file_download;

            // Stream details for downloading, including method, file names and catalog id.
            JSONObject jsonObject = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(jsonObjectMeta, "download");

            String parent_catalog_id = "0";

            // The parent catalog id defaults to 0 when missing.
            if (jsonObjectMeta.has("catalog_id") && jsonObjectMeta.getString("catalog_id").length() > 0) {
                parent_catalog_id = jsonObjectMeta.getString("catalog_id");
            }

            // With a parent id of 12 and a stream catalog id of 34, the CDN folder is built from
            // /12/34.
            String cdnVal = UrlUtils.INSTANCE.getFinalCDNURL("/" + parent_catalog_id + "/" + jsonObject.getString("catalog_id"));

            String keyName = "";
            String sdmv2 = "";
            String keyUrl = "";
            String sdmv1 = "";
            String destinationPath = "";

            String name_of_fragment, folderPath;

            // old and new are the only methods handled; any other leaves the destination empty.
            if (jsonObject.has("method")) {
                switch (jsonObject.getString("method")) {
                    // old: the first name of a comma list is the fragment, and a key file may be
                    // downloaded too.
                    case "old":
                        name_of_fragment = jsonObject.getString("name_of_fragment").trim();

                        // For a name of a.m3u8,b.m3u8 only a.m3u8 is used.
                        if (name_of_fragment.contains(",")) {
                            name_of_fragment = name_of_fragment.split(",")[0];
                        }

                        sdmv1 = cdnVal + "/" + name_of_fragment;
                        folderPath = parent_catalog_id + "/" + jsonObject.getString("catalog_id");
                        // The folder is created under .poptv inside the stored storage root,
                        // mirroring the CDN path.
                        folderPath = InsertDownloadService.createDirIfNotExists(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY), ".poptv/" + folderPath);

                        destinationPath = folderPath + "/" + name_of_fragment;

                        // The key file is fetched as well when the stream has one.
                        if (jsonObject.has("name_of_key") && !jsonObject.isNull("name_of_key") && !TextUtils.isEmpty(jsonObject.getString("name_of_key"))) {
                            name_of_fragment = jsonObject.getString("name_of_key").trim();
                            keyName = folderPath + "/" + name_of_fragment.trim();
                            sdmv2 = cdnVal + "/" + name_of_fragment;
                            keyUrl = cdnVal + "/" + name_of_fragment;
                        }
                        break;
                    // new: only the fragment is downloaded.
                    case "new":
                        folderPath = parent_catalog_id + "/" + jsonObject.getString("catalog_id");
                        folderPath = InsertDownloadService.createDirIfNotExists(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY), ".poptv/" + folderPath);

                        name_of_fragment = jsonObject.getString("name_of_fragment").trim();

                        destinationPath = folderPath + "/" + name_of_fragment;
                        sdmv1 = cdnVal + "/" + name_of_fragment;
                        break;
                }
            }

            File destinationFile = new File(destinationPath);

            // Existing files are deleted so the download starts from scratch.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }

            // A new manager is created on each call.
            ThinDownloadManager downloadManager = new ThinDownloadManager();

            DownloadRequest.Priority downloadPriority = DownloadRequest.Priority.HIGH;
            Uri downloadUri = Uri.parse(sdmv1);
            Uri destinationUri = Uri.parse(destinationPath);

            // A key name marks an old-method stream with a key; the key request is queued before
            // the fragment request.
            if (!TextUtils.isEmpty(sdmv2)) {

                File keyDestinationFile = new File(keyName);

                if (keyDestinationFile.exists()) {
                    keyDestinationFile.delete();
                }

                Uri keyDestinationUri = Uri.parse(keyName);
                Uri keyUri = Uri.parse(keyUrl);

                // The key request has no status listener, so only the fragment's completion starts
                // playback.
                DownloadRequest keyRequest = new DownloadRequest(keyUri)
                        .setDestinationURI(keyDestinationUri).setPriority(DownloadRequest.Priority.HIGH)
                        .setRetryPolicy(new DefaultRetryPolicy());
                downloadManager.add(keyRequest);
            }


            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri).setPriority(downloadPriority)
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDownloadContext(destinationPath)
                    .setStatusListener(new M3U8DownloadStatusListenerV1());

            // The listener below plays the file when the download ends.
            downloadId = downloadManager.add(downloadRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return downloadId;
    }

    /**
     * Plays a downloaded copy when the stored progress allows it, restarts a missing download, or
     * falls back to streaming with WatchNow_Online.
     */
    public synchronized void WatchNow(JSONObject jsonObjectMeta) {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);

            String headerSection = "0";

            // The catalog id defaults to 0 when missing, and it replaces catalog_published_id for
            // the rest of the flow.
            if (jsonObjectMeta.has("catalog_publish_id") && jsonObjectMeta.getString("catalog_publish_id").length() > 0) {
                headerSection = jsonObjectMeta.getString("catalog_publish_id");
            }

            catalog_published_id = headerSection;
            // Only the first download row for this title is looked at.
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this, catalog_published_id);

            String filePathOfFile = "";
            boolean Downloaded_Already = false;

            if (Video_PLayList.size() > 0) {
                if (animSequential != null) {
                    animSequential.cancel();
                    animSequential = null;
                }

                // The row is turned into JSON with Gson so its fields can be read by name.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(Video_PLayList.get(0), MarkToDownload.class));

                JSONObject eAccessUrlKey;

                // videotype may be stored as JSON text or as an object.
                if (jsonObject.get("videotype") instanceof String) {
                    eAccessUrlKey = new JSONObject(jsonObject.getString("videotype"));
                } else {
                    eAccessUrlKey = jsonObject.getJSONObject("videotype");
                }

                // The device id is added to the shared request map.
                params.put("device_id", GlobalMethod.getDeviceUniqueID(this));
                float ftn_w = 0;

                // Stored progress is a percentage string; more than 4 counts as downloaded enough
                // to play, so 4.5 passes and 4 does not.
                Downloaded_Already = jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0 && Float.parseFloat(jsonObject.getString("percentage_download")) > 4;

                ftn_w = jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0 ? Float.parseFloat(jsonObject.getString("percentage_download")) : 0;

                // Only the first name of a comma list is used.
                String pst1 = eAccessUrlKey.getString("name_of_fragment");

                if (pst1.contains(",")) {
                    pst1 = eAccessUrlKey.getString("name_of_fragment").split(",")[0];
                }

                // The stored folder path of the downloaded file.
                filePathOfFile = jsonObject.getString("filefolderpath");

                if (pst1.contains(",")) {
                    filePathOfFile = jsonObject.getString("filefolderpath").replace(pst1.split(",")[1], pst1.split(",")[0]);
                }

                File eKeyFileValueStored = new File(filePathOfFile);
                headerSection = eAccessUrlKey.getString("method");

                switch (headerSection) {
                    // old method: a present file over 99% plays locally, inside a streaming zone
                    // the stream is preferred, and otherwise more than 4% is enough for local
                    // playback.
                    case "old":

                        if (eKeyFileValueStored.exists()) {
                            if (ftn_w > 99) {
                                // Releasing first makes initializePlayer build a fresh player for
                                // the local path.
                                releasePlayer(false);
                                PlayTheVideo(filePathOfFile);
                                return;
                            } else if (ValidateConnectionUtils.INSTANCE.isStreamingZone(this)) {
                                WatchNow_Online(jsonObjectMeta);
                                return;
                            } else if (Downloaded_Already) {
                                releasePlayer(false);
                                PlayTheVideo(filePathOfFile);
                                return;
                            }
                        } else {
                            // file does not exist
                            if (Downloaded_Already && GlobalMethod.isNetworkAvailable(this)) {
                                // The download listener starts playback once the fragment arrives.
                                downloadInitiatorFile(jsonObjectMeta);
                                return;
                            }
                        }
                        break;
                    // new method: only a download over 99% plays locally.
                    case "new":
                        if (ftn_w > 99) {
                            releasePlayer(false);
                            PlayTheVideo(filePathOfFile);
                            return;
                        }
                        break;
                }

                // Every case that did not return above streams the title.
                WatchNow_Online(jsonObjectMeta);

            } else {
                WatchNow_Online(jsonObjectMeta);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the CDN URL of the title's stream and plays it, marking the title as watched.
     */
    public synchronized void WatchNow_Online(JSONObject jsonObjectMeta) {
        try {
            // Stream details for playback; when there are none the activity is asked to finish.
            JSONObject jsonObject = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(jsonObjectMeta, "stream");
            if (jsonObject == null) {
                finish();
            }

            String parentCatalogId = "";

            if (jsonObject.has("catalog_id") && !jsonObject.isNull("catalog_id") && jsonObject.getString("catalog_id").length() > 0) {
                parentCatalogId = jsonObject.getString("catalog_id");
            }

            // With a title catalog id of 12 and a stream catalog id of 34 the folder comes from
            // /12/34; without a stream id only the title id is used.
            String folderPath = UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("catalog_id"));

            if (!TextUtils.isEmpty(parentCatalogId)) {
                folderPath = UrlUtils.INSTANCE.getFinalCDNURL("/" + jsonObjectMeta.getString("catalog_id") + "/" + parentCatalogId);
            }

            String name_of_fragment = jsonObject.getString("name_of_fragment").trim();

            // Only the first name of a comma list is used, so the URL becomes the folder plus /
            // plus that name.
            if (name_of_fragment.contains(",")) {
                name_of_fragment = name_of_fragment.split(",")[0];
            }

            videoUrl = folderPath + "/" + name_of_fragment;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block runs even when building the URL throws, in which case videoUrl
            // keeps its earlier value.
            surface_view.setVisibility(View.VISIBLE);
            binding.ratingbanner.setVisibility(View.GONE);

            surface_view.setControllerVisibilityListener(this);
            surface_view.requestFocus();
            // The old player is released so initializePlayer builds a new one and saves the
            // previous resume point.
            releasePlayer(false);

            // Marks the title with 1 in the watch table before playback starts.
            GlobalMethod.setInWatchtable(vDetails, "1");
            PlayTheVideo(videoUrl);
        }
    }

    /**
     * Plays the title's trailer, after a logo fade when the title has a logo, or shows the poster
     * when there is no trailer.
     */
    public synchronized void playTrailer(final JSONObject jsonObjectMeta) {
        try {
            String trailerUrl = "";

            // A trailers value counts only when more than two characters remain after removing the
            // text null.
            if (jsonObjectMeta.has("trailers") && !TextUtils.isEmpty("trailers") && jsonObjectMeta.getString("trailers").replace("null", "").length() > 2) {
                trailerUrl = jsonObjectMeta.getString("trailers").replace("/https", "https");
            }

            if (!TextUtils.isEmpty(trailerUrl) && trailerUrl.length() >= 5) {
                // The player is started with videoUrl; an absolute videoUrl, such as the one from
                // the intent, is kept, and otherwise the CDN URL of the trailers path replaces it.
                boolean is_http_https = videoUrl != null && (videoUrl.startsWith("http") || videoUrl.startsWith("www") || videoUrl.contains("http"));

                if (!is_http_https) {
                    videoUrl = UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("trailers").trim());
                }

                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();

                // Logos shorter than six characters are treated as absent.
                if (jsonObjectMeta.has("logo") && jsonObjectMeta.getString("logo").length() > 5) {
                    binding.ratingbanner.clearAnimation();
                    binding.ratingbanner.setVisibility(View.VISIBLE);

                    String tempUrlOfPoster = jsonObjectMeta.getString("logo").trim();

                    // A logo path without a leading slash gets one before the CDN prefix is added.
                    if (!jsonObjectMeta.getString("logo").trim().startsWith("/")) {
                        tempUrlOfPoster = "/" + jsonObjectMeta.getString("logo").trim();
                    }

                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(tempUrlOfPoster.trim()),
                            binding.ratingbanner, R.drawable.poster_default, tempUrlOfPoster, UserPreferences.mImageLoaderHandler);

                    // The logo fades in and out before the trailer starts.
                    fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.text_fade_in_out);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            try {
                                binding.ratingbanner.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            binding.ratingbanner.clearAnimation();
                            binding.ratingbanner.setVisibility(View.GONE);

                            try {
                                initializePlayer(videoUrl);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    // The player starts only when the animation ends.
                    binding.ratingbanner.startAnimation(fadeOutAnimation);
                } else {
                    binding.ratingbanner.setVisibility(View.GONE);

                    initializePlayer(videoUrl);
                }
            } else if (jsonObjectMeta.has("posters") && jsonObjectMeta.getString("posters").length() > 5) {
                // Without a trailer the poster replaces the player view and the trailer label is
                // hidden.
                binding.ratingbanner.setVisibility(View.VISIBLE);
                surface_view.setVisibility(View.INVISIBLE);

                binding.txtTrailer.setVisibility(View.GONE);

                mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("posters").trim()), binding.ratingbanner, R.drawable.poster_default, jsonObjectMeta.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Plays the title from local storage when enough of it is downloaded, restarts a missing
     * fragment download, and schedules recovery of a partial download; when none of these starts
     * playback the trailer is played.
     */
    public synchronized void playinDownloadedVideo(JSONObject jsonObjectArgs) {
        // The trailer is shown unless a downloaded file is played or its download is started.
        boolean is_trailer_required = true;
        try {
            long sa = 0;
            String name_of_fragment, folderPath, filePathServer = null;
            float ftn_w = 0;

            // Any start_date longer than four characters yields 0, which allows playback.
            // Otherwise the date difference decides (a missing one gives 0), and only a non-positive value goes on.
            sa = jsonObjectArgs.has("start_date") && jsonObjectArgs.getString("start_date").length() > 4 ? 0 : GlobalMethod.getDateDifferencesForPlayback(jsonObjectArgs.optString("start_date"));

            if (sa <= 0) {
                // Only the first download row for the current catalog id is looked at.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this, catalog_published_id);

                if (Video_PLayList.size() > 0) {
                    if (animSequential != null) {
                        animSequential.cancel();
                        animSequential = null;
                    }

                    // The row is turned into JSON with Gson so its fields can be read by name.
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(Video_PLayList.get(0), MarkToDownload.class));


                    JSONObject eAccessUrlKey;

                    if (jsonObject.get("videotype") instanceof String) {
                        eAccessUrlKey = new JSONObject(jsonObject.getString("videotype"));
                    } else {
                        eAccessUrlKey = jsonObject.getJSONObject("videotype");
                    }

                    // Folder path from the parent and child catalog ids inside the stored storage
                    // root.
                    folderPath = eAccessUrlKey.getString("parent_catalog_id") + "/" + eAccessUrlKey.getString("catalog_id");
                    params.put("device_id", GlobalMethod.getDeviceUniqueID(this));
                    folderPath = InsertDownloadService.createDirIfNotExists(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY), ".poptv/" + folderPath);

                    // Files already downloaded into the folder; their count drives the recovery
                    // job.
                    File[] listFile = new File(folderPath).listFiles();
                    String recType;

                    name_of_fragment = eAccessUrlKey.getString("name_of_fragment").trim();

                    String shortUrl = name_of_fragment;

                    String m3u9_url = name_of_fragment;

                    // The fragment name is a comma pair; occurrences of its second part in the
                    // stored path are replaced with the first part, and a name without a comma
                    // throws here, which ends in the trailer.
                    filePathServer = jsonObject.getString("filefolderpath").replace(shortUrl.split(",")[1], m3u9_url.split(",")[0]);

                    File eKeyFile = new File(filePathServer);

                    // Stored progress as a percentage.
                    ftn_w = Float.valueOf(jsonObject.getString("percentage_download").trim());

                    // A partly downloaded film gets a recovery job that resumes the remaining fragments.
                    if (ftn_w > 0) {
                        // A first fragment whose name contains _0.ts gives recovery type 0, any
                        // other gives 1.
                        if (name_of_fragment.contains("_0.ts")) {
                            recType = "0";
                        } else {
                            recType = "1";
                        }

                        eAccessUrlKey.put("rec_start", recType);
                        // Two files in the folder are left out of the count, so 12 files give 10.
                        eAccessUrlKey.put("rec_no_of_fragments", String.valueOf(listFile.length - 2));
                        // The recovery names the fragments after the first one, as the download hands it on.
                        eAccessUrlKey.put("n_first_file_name", name_of_fragment.split(",")[1]);

                        WorkManager workMan = WorkManager.getInstance(this);

                        // Earlier recovery jobs under the same tag are cancelled so only this one
                        // remains queued.
                        workMan.cancelAllWorkByTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY);

                        // The job runs only while a network is connected and receives the download
                        // details as one JSON string.
                        Constraints constraints = new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build();
                        Data transferVar = new Data.Builder().putString(RecoveryDownloadsManage.RECOVERY_DATA_KEY, eAccessUrlKey.toString()).build();

                        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(RecoveryDownloadsManage.class).setConstraints(constraints)
                                .addTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY).setInputData(transferVar).build();

                        workMan.enqueue(uploadWorkRequest);
                    }

                    // A listed folder with the key file present plays locally once progress is
                    // over 4%; without them, progress over 4% restarts the fragment download
                    // instead.
                    if (listFile != null && eKeyFile.exists()) {
                        if (ftn_w > 4) {
                            is_trailer_required = false;
                            playBackTitletype = getString(R.string.video_playback_click);
                            GlobalMethod.setInWatchtable(jsonObjectArgs, "1");
                            PlayTheVideo(filePathServer);
                        }
                    } else if (ftn_w > 4) {
                        is_trailer_required = false;
                        downloadInitiatorFile(jsonObjectArgs);
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (nDialog != null) {
                nDialog.cancel();
            }

            // A trailer plays whenever no local playback or download was started, including after
            // an exception.
            if (is_trailer_required) {
                playTrailer(jsonObjectArgs);
            }
        }
    }

    /**
     * Normalises the URL, then shows the rating logo and starts the player when its fade ends;
     * without a logo the player starts at once.
     */
    public synchronized void PlayTheVideo(String videoUrl_v) {
        try {
            // A leading /https becomes https.
            videoUrl = videoUrl_v.replace("/https", "https");
            // A URL shorter than two characters shows the banner and hides the player, but the
            // finally block below still runs.
            if (videoUrl == null || videoUrl.length() < 2) {
                binding.ratingbanner.clearAnimation();
                binding.ratingbanner.setVisibility(View.VISIBLE);
                if (surface_view != null) {
                    surface_view.setVisibility(View.GONE);
                }
                binding.shareRatingView.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                binding.ratingbanner.setVisibility(View.GONE);

                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();

                // Show the rating logo briefly, then start playback once it has faded out
                if (vDetails.has("logo") && vDetails.getString("logo").length() > 5) {
                    binding.ratingbanner.clearAnimation();
                    binding.ratingbanner.setVisibility(View.VISIBLE);
                    // A logo path without a leading slash gets one, so img/a.png becomes
                    // /img/a.png before the CDN prefix is added.
                    final String posterUrl = (vDetails.getString("logo").trim().startsWith("/")) ? vDetails.getString("logo").trim() : "/" + vDetails.getString("logo").trim();
                    mUniversalImageDownloader.setHostpotCloudImageInDisplayer(PlayBackActivity.this, UrlUtils.INSTANCE.getFinalCDNURL(posterUrl.trim()), binding.ratingbanner, R.drawable.poster_default, posterUrl, UserPreferences.mImageLoaderHandler);

                    fadeOutAnimation = AnimationUtils.loadAnimation(PlayBackActivity.this, R.anim.text_fade_in_out);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            binding.ratingbanner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                binding.ratingbanner.clearAnimation();
                                binding.ratingbanner.setVisibility(View.GONE);
                                // Reads the field set above, so the player gets the normalised
                                // URL.
                                initializePlayer(videoUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    binding.ratingbanner.startAnimation(fadeOutAnimation);
                } else {
                    binding.ratingbanner.clearAnimation();
                    binding.ratingbanner.setVisibility(View.GONE);
                    initializePlayer(videoUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the current player and swaps in the new intent; the next prepare keeps the player's
     * position because shouldRestorePosition is set.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer(false);
        shouldRestorePosition = true;
        setIntent(intent);
    }

    /**
     * Releases the player before super.onDestroy so the resume point is saved while the player
     * still exists, then frees dialogs, subscriptions, the receiver and temporary files.
     */
    @Override
    public void onDestroy() {
        releasePlayer(false);
        super.onDestroy();
        try {
            if (nDialog != null) {
                nDialog.dismiss();
                nDialog = null;
            }
            // Disposes pending episode requests and season work.
            compositeDisposable.clear();
            if (animSequential != null) {
                animSequential.cancel();
                animSequential = null;
            }
            if (this.mc != null && this.mc.isShowing()) {
                this.mc.hide();
            }

            unregisterReceiver(mYourBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (surface_view != null) {
                surface_view.destroyDrawingCache();
                surface_view.removeAllViews();
                surface_view = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(null);
            }
            Runtime.getRuntime().gc();
            System.gc();
            // Deletes the temporary playlist written for the HLS source.
            File file = new File(fileTempPath);
            if (file.exists()) {
                file.delete();
            }
            // LiveData hands its latest value to any new observer, so the ad state is reset to
            // default before observers are removed.
            mPlaybackViewModel.getValue().getAdsPlayerStatus().setValue(PlayerPlayAdsState.defualt);
            mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
        }
    }

    /**
     * Resets the ad state, removes every observer this activity has on it and destroys the ad
     * player; observData must run again before further ad states are handled.
     */
    private void resetAdsPlayback() {
        mPlaybackViewModel.getValue().getAdsPlayerStatus().setValue(PlayerPlayAdsState.defualt);
        mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
        mPlaybackViewModel.getValue().destroyPlayerAds();
    }

    /**
     * Saves the position and pauses the title; with no player the ad view is paused instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        } else {
            mPlaybackViewModel.getValue().adsViewPause();
        }
    }

    /**
     * Reports the player screen view to analytics and clears the creating flag set in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.setScreenView("playerscreen");
        POPTVApplication.creatingView = false;
    }

    /**
     * Reports the viewing session whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        trackEvent();
    }

    /**
     * Seeks to the position saved in onPause, resumes and starts a new analytics session stamp.
     */
    private void restartPlayer() {
        if (player != null) {
            player.seekTo(playerPosition);
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
        }
    }

    /**
     * When the screen returns with a player and no open panel, it replays the logo fade or resumes
     * from the saved position; the ad view is resumed in every case.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (vDetails != null) {
                POPTVApplication.actviity = this;
                // The activity is added to the shared list only once.
                if (!Constants.activity.contains(this)) {
                    Constants.activity.add(this);
                }
                if (binding.controlRootView.getVisibility() == View.GONE && player != null) {
                    surface_view.setVisibility(View.VISIBLE);
                    surface_view.requestFocus();
                    // The fade ends in initializePlayer; with an existing player and no pending
                    // source that call only resumes playback.
                    if (fadeOutAnimation != null) {
                        binding.ratingbanner.startAnimation(fadeOutAnimation);
                    } else {
                        binding.ratingbanner.clearAnimation();
                        restartPlayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mPlaybackViewModel.getValue().adsViewResume();
        }
    }

    /**
     * Returns true once playback has reached 85% of the duration, storing the rounded percentage
     * for analytics.
     */
    public boolean isFullWatched() {
        if (player != null) {
            long current_pro = player.getCurrentPosition();
            // A zero duration is replaced by 1 so the division below cannot fail.
            long videoDuration = player.getDuration() == 0 ? 1 : player.getDuration();

            // At 85,000 ms of 100,000 ms this gives 85, which counts as fully watched; an unknown
            // duration is negative and gives a negative percentage.
            float percent = (Float.valueOf(current_pro) / Float.valueOf(videoDuration)) * 100;
            YMLGlobalData.INSTANCE.setPercentagePlayback(Math.round(percent));

            if (YMLGlobalData.INSTANCE.getPercentagePlayback() >= 85) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the trimmed value for key, or an empty string when it is missing, empty or the text
     * null; a JSON null reads as null text and also gives an empty string.
     */
    private String getTypedValues(String key) throws JSONException {
        if (vDetails.has(key)
                && vDetails.getString(key) != null
                && !TextUtils.isEmpty(vDetails.getString(key))
                && !vDetails.getString(key).equalsIgnoreCase("null")
                && vDetails.getString(key).length() > 0) {
            return vDetails.getString(key).trim();
        }
        return "";
    }

    /**
     * Sends one select_content analytics event for the current viewing, then clears the session
     * stamp so the same viewing is not sent twice.
     */
    public void trackEvent() {
        try {
            if (vDetails == null) {
                return;
            }
            if (vDetails != null) {
                // The event needs owner_id, a session stamp and a non-empty content suffix.
                if (vDetails.has("owner_id") && this.playBackTimeOnScreen != null
                        && !TextUtils.isEmpty(this.playBackTimeOnScreen)) {

                    String tagContent = HomeFragment.setSuffix(vDetails);
                    if (!TextUtils.isEmpty(tagContent)) {
                        Bundle selectContentBundle = new Bundle();
                        selectContentBundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
                        selectContentBundle.putString("event_date_time", playBackTimeOnScreen);
                        selectContentBundle.putString("item_id", catalog_published_id == null ? "" : catalog_published_id);
                        // While a preview is active the content type becomes the title type plus
                        // -preview.
                        selectContentBundle.putString("content_type", mPlayBackActionUtils.isPreviewActivatedOnPlayer() ? (vDetails.getString("type") + "-preview") : PlayBack_action);
                        selectContentBundle.putString("OwnerID", getTypedValues("owner_id"));
                        // success is 1 only when the last isFullWatched check reached 85%.
                        selectContentBundle.putString("success", isCompleted ? "1" : "0");
                        selectContentBundle.putFloat("percentage_playback", YMLGlobalData.INSTANCE.getPercentagePlayback());
                        selectContentBundle.putString("content", tagContent);
                        selectContentBundle.putString("genre", getTypedValues("category_name"));
                        selectContentBundle.putString("actor", getTypedValues("actor_name"));
                        selectContentBundle.putString("director", getTypedValues("director_name"));
                        selectContentBundle.putString("tags", getTypedValues("tags"));

                        POPTVApplication.Companion.getInstance().trackEvent("select_content", selectContentBundle);
                    }
                }
            }
            playBackTimeOnScreen = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request 1408 a granted permission starts setPlayer; a denial with do-not-ask-again on
     * API 23 and later shows a dialog that finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1408) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPlayer();
                } else if (permissions.length > 0 && Build.VERSION.SDK_INT >= 23
                        && !shouldShowRequestPermissionRationale(permissions[0])) {
                    POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(this,
                            getResources().getString(R.string.alert),
                            getResources().getString(R.string.storage_permission),
                            null,
                            1408);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first episode loaded in the episode list, or vDetails when there is no list or
     * it is empty.
     */
    private JSONObject getSelectedEpisodeFromAdapter() {
        if (recyclerView != null) {
            ListAdapter adapter = (ListAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                try {
                    if (adapter.getJsonArrayItem().length() > 0) {
                        return adapter.getJsonArrayItem().getJSONObject(0);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return vDetails;
    }

    /**
     * Runs the parental check and, when playback is allowed, continues to the ad decision with the
     * movie or the first listed episode.
     */
    public void clickWatch() {
        try {
            isRestrcited = setRestrictiononPlayback(vDetails);
            if (!isRestrcited) {
                // The position starts at 0; initializePlayer may still load a saved pause point.
                playerPosition = 0;
                if (PlayBackType.equalsIgnoreCase("series")) {
                    JSONObject selectedEpisode = getSelectedEpisodeFromAdapter();
                    // getSelectedEpisodeFromAdapter falls back to vDetails, so this alert appears
                    // only when vDetails is null.
                    if (selectedEpisode == null) {
                        GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.device_configue_titleerror), POPTVApplication.getAppContext().getResources().getString(R.string.some_error_occuered), R.drawable.no_wifi_icon);
                        return;
                    }
                    getAdsViewModel(selectedEpisode);
                } else {
                    getAdsViewModel(vDetails);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to PlayBackActionUtils with the current action, which decides whether the user may
     * play the title.
     */
    public boolean checksubscription(JSONObject objects)
    {
        return mPlayBackActionUtils.checksubscription(objects,PlayBack_action);
    }

    /**
     * Network callback: cancels the progress dialog and, for result 0, starts setPlayer on the
     * main thread.
     */
    @Override
    public void onResponse(final String response, int say, HashMap<String, String> params)
    {
        GlobalMethod.write("RESPONSE "+response+" , "+say+" , "+params);
        try
        {
            if (nDialog != null && nDialog.isShowing())
            {
                nDialog.cancel();
            }

            if(say == 0)
            {
                runOnUiThread(this::setPlayer);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts message 5139 with the episode method object to that object's own handler, when both
     * exist.
     */
    public void update() {
        if(mEpisodeMethod != null) {
            Handler h = mEpisodeMethod.getHandler();
            if(h != null){
                Message m = h.obtainMessage(5139, mEpisodeMethod);
                m.sendToTarget();
            }
        }
    }

    /**
     * Resize mode 3 opens the quality dialog with the current track info and window; every call
     * also refreshes the completion flag.
     */
    @Override
    public void onZoomInOut(int resizeMode)
    {
        try
        {
            if (resizeMode == 3)
            {
                if(mTrackSelectionHelper != null)
                {
                    mTrackSelectionHelper.showSelectionDialog(
                        PlayBackActivity.this,
                        "Quality",
                        trackSelector.getCurrentSelections().info, player.getCurrentWindowIndex());
                }
            }

            isCompleted = isFullWatched();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the frame layout while the controller is visible and hides it otherwise; exceptions
     * are ignored.
     */
    @Override
    public void onVisibilityChange(int visibility) {

        try
        {
            if(visibility == View.VISIBLE)
            {
                binding.viewFrameLayout.setVisibility(View.VISIBLE);
            }
            else {
                binding.viewFrameLayout.setVisibility(View.GONE);
            }
            isCompleted = isFullWatched();
        }
        catch (Exception e) {}
    }

    /**
     * Creates the player on first use and, when a source is needed, loads the saved resume point,
     * builds the media source and prepares it; playback is forced on at the end.
     */
    private void initializePlayer(String link)
    {
        try
        {
            // Titles other than trailers need a valid subscription; without one nothing starts.
            if (PlayBack_action != null && !PlayBack_action.toLowerCase().contains("trailer")&&!checksubscription(vDetails))
            {
                return;
            }

            // This reads the field before link is copied into it; callers normally set both to the
            // same URL.
            if (!TextUtils.isEmpty(videoUrl))
            {
                if (videoUrl.length() < 5) {
                    return;
                }
            }
            // The temporary playlist path is the files directory path followed by the catalog id,
            // or temp_file, and .m3u8; the HLS source receives it and onDestroy deletes it.
            fileTempPath = POPTVApplication.getAppContext().getFilesDir() + (catalog_published_id != null ? catalog_published_id : "temp_file") + ".m3u8";

            // Starts the analytics session for this playback.
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
            videoUrl = link;
            JSONObject palyerObject = CredentialUtils.INSTANCE.getPlayerParams(this);
            // Empty player parameters show a warning dialog that finishes the activity.
            if (palyerObject.length()<1)
            {
                showAlertFinishActivityConfirmationDialog(getResources().getString(R.string.warning), getResources().getString(R.string.some_error_occuered), R.drawable.warning);
                return;
            }
            palyerObject.put("file_directory",fileTempPath);
            // An empty URL shows the banner instead of the player.
            if (videoUrl == null || videoUrl.length() < 1)
            {
                binding.ratingbanner.clearAnimation();
                binding.ratingbanner.setVisibility(View.VISIBLE);
                binding.shareRatingView.setVisibility(View.GONE);
                if (surface_view != null)
                {
                    surface_view.setVisibility(View.GONE);
                }
            }
            else
            {
                binding.shareRatingView.setVisibility(View.GONE);
                if (surface_view != null)
                {
                    surface_view.setVisibility(View.VISIBLE);
                }
                if (player == null)
                {
                    eventLogger = new EventLogger(mHandler, surface_view, binding.aspectRatio);
                    videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
                    // The selector reports on mHandler, and both this activity and EventLogger
                    // listen to it.
                    trackSelector = new DefaultTrackSelector(mHandler, videoTrackSelectionFactory);
                    trackSelector.addListener(this);
                    trackSelector.addListener(eventLogger);
                    if (trackSelector != null)
                    {
                        trackSelectorParameters = trackSelector.getParameters();
                        // Automatic video selection is limited to SD sizes; the quality panel can
                        // override it.
                        trackSelectorParameters = new DefaultTrackSelector.Parameters()
                                .withMaxVideoSizeSd();
                    }
                    trackSelector.setParameters(trackSelectorParameters);

                    mTrackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);

                    // No DRM session manager is given and extension decoders are not preferred.
                    player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl(), null, false);
                    player.addListener(this);
                    player.addListener(eventLogger);
                    player.setAudioDebugListener(eventLogger);
                    player.setVideoDebugListener(eventLogger);
                    player.setId3Output(eventLogger);
                    surface_view.setPlayer(player);
                    player.setPlayWhenReady(true);
                    // A new player always needs a source.
                    playerNeedsSource = true;
                }

                if (playerNeedsSource)
                {
                    PauseHistory his = null;

                    try
                    {
                        // With the resume setting off the position restarts at 0; with it on but
                        // no record the previous position stays.
                        if (UserPreferences.getSettingPauseHistory(PlayBackActivity.this))
                        {
                            String vodnm = GlobalMethod.getFilePageInMd5(PlayBack_action);
                            // The record is keyed by catalog id and the hash of the action, so a
                            // trailer and a full viewing keep separate points.
                            his = ControlDBHelper.getSeekProgressPos(catalog_published_id, vodnm);
                        }
                        else
                        {
                            playerPosition = 0;
                        }

                        if (his != null)
                        {
                            // A record with seek_progress 125000 and player_window 0 resumes at
                            // 2:05 in the first window.
                            playerWindow = Integer.parseInt(his.getPlayer_window() != null ? his.getPlayer_window().trim() : "0");
                            playerPosition = Integer.parseInt(his.getSeek_progress() != null ? his.getSeek_progress().trim() : "0");
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        // An unparsable record restarts from the beginning.
                        playerWindow = 0;
                        playerPosition = 0;
                        ex.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The source is prepared even if the saved position could not be restored
                        surface_view.setVisibility(View.VISIBLE);
                        binding.ratingbanner.setVisibility(View.GONE);

                        Uri[] uris;
                        String[] extensions;
                        // A single URI is played, and with no override extension the type is
                        // inferred from the URL path.
                        Uri uri = Uri.parse(videoUrl);
                        uris = new Uri[1];
                        extensions = new String[1];
                        uris[0] = uri;
                        extensions[0] = null;

                        // Three policy cookies are added to the shared store for the stream URL
                        // before any request is made.
                        ArrayList<HttpCookie> cookieList = new ArrayList<HttpCookie>();
                        cookieList.add(new HttpCookie("CloudFront-Policy", "cookie-value"));
                        cookieList.add(new HttpCookie("CloudFront-Signature", "cookie-value"));
                        cookieList.add(new HttpCookie("CloudFront-Key-Pair-Id", "cookie-value"));

                        CookieStore cookies = DEFAULT_COOKIE_MANAGER.getCookieStore();
                        for (HttpCookie cookie: cookieList) {
                            cookies.add(URI.create(videoUrl), cookie);
                        }

                        MediaSource[] mediaSources = new MediaSource[uris.length];
                        for (int i = 0; i < uris.length; i++)
                        {
                            mediaSources[i] = buildMediaSource(uris[i], extensions[i],palyerObject);
                        }
                        playBackTimeOnScreen = GlobalMethod.getAPIDate();
                        // With the single URI built above the first source is used directly.
                        MediaSource mediaSource = uris.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
                        // The second argument tells the player whether to reset its position; it
                        // is false after onNewIntent or after a release that saved a non-dynamic
                        // window, and seekTo then applies the stored point in both cases.
                        player.prepare(mediaSource, !shouldRestorePosition);
                        player.seekTo(playerWindow, playerPosition);
                        // A preview's clock starts with the title itself, after any ad.
                        if (mPlayBackActionUtils.isPreviewActivatedOnPlayer()) mHandler.sendEmptyMessage(1424);
                        // Cleared so later calls with the same player only resume it.
                        playerNeedsSource = false;
                        updateButtonVisibilities();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // Playback is switched on even when preparing threw.
            if(player != null)
                player.setPlayWhenReady(true);

            // Reapplies the chosen subtitle or audio track once a player and either selector are present.
            if(player != null && (mLangaugeSelector != null || mSubTitleSelector != null))
                setTrackForSubtitle();
        }
    }

    // Internal methods
    private void releasePlayer(boolean isFinish) {
        // Destroys the ad player, saves the resume point and frees the player and its selector, so
        // the next initializePlayer builds everything again.
        try {
            // The ad player is destroyed even when no title player exists.
            mPlaybackViewModel.getValue().destroyPlayerAds();
            if (player != null) {
                selectedFomateIndex = -1;
                player.getPlayWhenReady();
                // Cleared before setPaushHistory, which sets it again for a non-dynamic window.
                shouldRestorePosition = false;
                // Must run before stop and release because it reads the position and timeline.
                setPaushHistory(true);
                if (eventLogger != null) {
                    player.removeListener(eventLogger);
                }
                player.setVideoSurfaceHolder(null);
                player.stop();
                player.release();
                player = null;
                // Dropping the selector and logger makes the panel buttons inactive until a new
                // player exists.
                trackSelector = null;
                eventLogger = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the current position in the continue-watching list, or removes the title from it when
     * it was watched to at least 85% or has no usable position; trailers are skipped.
     */
    private void setPaushHistory(boolean isRefresh) {
        try {
            if (PlayBack_action != null && !PlayBack_action.toLowerCase().contains("trailer")) {
                boolean isPauseEntered = false;
                long resumeMovie = player.getCurrentPosition();
                Timeline timeline = player.getCurrentTimeline();
                int windowIndex = player.getCurrentWindowIndex();
                Timeline.Window window = null;

                if (timeline != null) {
                    window = timeline.getWindow(windowIndex, new Timeline.Window());
                    // A non-dynamic window means the next prepare keeps its position.
                    if (!window.isDynamic) {
                        shouldRestorePosition = true;
                    }
                }

                if (window != null && player != null) {
                    // A window that cannot be seeked gives C.TIME_UNSET, which is negative and so
                    // is never saved.
                    resumeMovie = window.isSeekable ? player.getCurrentPosition() : C.TIME_UNSET;
                }
                if (!isFullWatched()) {
                    Log.d("POSI_1", isRefresh + " _ " + resumeMovie);
                    if (resumeMovie > 0) {
                        // At 300,000 ms of a title 40% watched a record is saved; at 90% the title
                        // is removed from the list instead.
                        PauseHistory obj = ControlDBHelper.createModelPauseHistory(catalog_published_id, season_id, GlobalMethod.getFilePageInMd5(PlayBack_action),
                                String.valueOf(resumeMovie), String.valueOf(windowIndex), PlayBackType);
                        mPlaybackViewModel.getValue().refreshContinueWatchList(obj);
                        isPauseEntered = true;
                    }
                }
                if (!isPauseEntered) {
                    mPlaybackViewModel.getValue().deleteTitleFromContinueWatchList(catalog_published_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the ExoPlayer source type from the override extension or the URL's last path
     * segment.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension,JSONObject params_vals) {
        // A segment ending in .mpd is DASH, .ism is SmoothStreaming, .m3u8 is HLS and anything
        // else, such as a local .ts file, is handled by the extractor source.
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment()) : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming manifests load through a factory without the bandwidth
                // meter, while chunks use mediaDataSourceFactory, so only chunk transfers feed the
                // estimate.
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_HLS:
                // The HLS source receives the player parameter JSON, including file_directory.
                return new HlsMediaSource(uri, mediaDataSourceFactory, mHandler, eventLogger,params_vals);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(), mHandler,
                        eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Wraps the boolean form: true uses the shared bandwidth meter, false none.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * DefaultDataSourceFactory reads file, asset and content URIs itself and sends http and https
     * to the HTTP factory, so local downloads and streams share one path.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The user agent is built from the app's name, version and platform.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "PopTVPlayer"), bandwidthMeter);
    }

    // ExoPlayer.EventListener implementation
    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest) {
        // Logs each timeline change.
        Log.d("EXOPLAYER", "ExoPlayer: Timeline Changed." + timeline.toString());
    }


    /**
     * The first loading change means the stream has begun loading, so the progress dialog is
     * cancelled.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (nDialog != null && nDialog.isShowing()) {
            nDialog.cancel();
        }
        isCompleted = isFullWatched();
    }


    /**
     * 0 shows the player container and 1 the ad screen, and the frame layout follows; other values
     * change nothing.
     */
    private void playerAdsVisibility(int current_key) {
        switch (current_key) {
            case 0:
                binding.adsScreen.setVisibility(View.GONE);
                binding.fragmentContainer.setVisibility(View.VISIBLE);
                onVisibilityChange(View.VISIBLE);
                break;

            case 1:
                binding.adsScreen.setVisibility(View.VISIBLE);
                binding.fragmentContainer.setVisibility(View.GONE);
                onVisibilityChange(View.GONE);
                break;
        }
    }

    /**
     * Keeps the screen on while playback is requested and reports, marks or resets the session as
     * the state changes.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            isCompleted=isFullWatched();
            updateButtonVisibilities();
            if (!playWhenReady) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            binding.shareRatingView.setVisibility(View.GONE);
            Log.d("FLAG_ON", playWhenReady + ", playbackState: " + playbackState);
            switch (playbackState) {
                // An idle player starts a new session stamp.
                case ExoPlayer.STATE_IDLE:
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    break;
                case ExoPlayer.STATE_BUFFERING:

                    break;

                case ExoPlayer.STATE_READY:
                    // A ready but paused player ends the session, so pausing reports the viewing.
                    if (!playWhenReady)
                        trackEvent();
                    // The player container is shown once the title is ready unless the ad screen
                    // is showing.
                    if (binding.adsScreen.getVisibility() != View.VISIBLE) {
                        playerAdsVisibility(0);
                    }
                    if (trackSelector != null && trackSelector.getCurrentSelections() != null && trackSelector.getCurrentSelections().info != null) {
                        trackInfo = trackSelector.getCurrentSelections().info;
                    }
                    break;
                // At the end the quality entries and choice are cleared, the session is reported
                // and the replay button is shown.
                case ExoPlayer.STATE_ENDED:
                    formatName.clear();
                    selectedFomateIndex = -1;
                    trackEvent();
                    binding.shareRatingView.setVisibility(View.VISIBLE);
                    binding.replay.setVisibility(View.VISIBLE);
                    binding.errorLiveOnPlayback.setVisibility(View.GONE);
                    break;
                // For any other state the session stamp is cleared without a report.
                default:
                    formatName.clear();
                    selectedFomateIndex = -1;
                    playBackTimeOnScreen = "";
                    updateButtonVisibilities();
                    binding.shareRatingView.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a decoder-specific message for renderer decoder failures and an empty message for
     * every other error, and marks the player as needing a new source from the start.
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
                // With no decoder name the cause tells whether decoder lookup failed or no secure
                // or plain decoder exists for the mime type.
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString =
                                getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString =
                            getString(R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
                }
            }
        }
        // Replay then prepares again from position 0.
        playerPosition = 0;
        playerNeedsSource = true;
        updateButtonVisibilities();
        binding.shareRatingView.setVisibility(View.VISIBLE);
        binding.replay.setVisibility(View.GONE);
        binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
        binding.errorLiveOnPlayback.setText(errorString);
    }


    /**
     * Rebuilds the quality, audio and subtitle entries from the new tracks; titles with only
     * unplayable video or audio tracks end with a finishing alert.
     */
    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        try {
            if (trackSelections != null && player != null) {
                trackInfo = trackSelections.info;
                if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
                    GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_video), R.drawable.warning);
                    return;
                }
                if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
                    GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_audio), R.drawable.warning);
                    return;
                }
                // Walks each renderer; renderers without track groups are skipped.
                int rendererCount = trackSelections.length;
                for (int i = 0; i < rendererCount; i++) {
                    TrackGroupArray rendererTrackGroups = trackSelections.info.getTrackGroups(i);

                    if (rendererTrackGroups.length != 0) {
                        // The player reports which track type each renderer index carries.
                        int trackType = player.getRendererType(i);
                        switch (trackType) {
                            case C.TRACK_TYPE_VIDEO:
                                // The video renderer's index is stored under key 2 for the quality
                                // panel.
                                render_index_format.put(C.TRACK_TYPE_VIDEO, i);
                                trackGroups = rendererTrackGroups;
                                binding.linFormatControl.setVisibility(View.VISIBLE);
                                binding.linQuality.setVisibility(View.VISIBLE);
                                // The lists restart with the default entry, which maps to no
                                // override.
                                hMapformat.clear();
                                formatName.clear();
                                formatName.add(getResources().getString(R.string.selection_default));
                                hMapformat.put(getResources().getString(R.string.selection_default), null);
                                for (int j = 0; j < trackGroups.length; j++) {
                                    TrackGroup trackGroup = trackGroups.get(j);
                                    // Only groups with more than one track are offered.
                                    if (trackGroup.length > 1 && MimeTypes.isVideo(trackGroup.getFormat(j).sampleMimeType)) {
                                        for (int k = 0; k < trackGroup.length; k++) {
                                            // 3 is FORMAT_HANDLED, so only tracks the device can
                                            // play are named.
                                            if (trackInfo.getTrackFormatSupport(i, j, k) == 3) {
                                                String label_data = "";
                                                // A group with four handled tracks gets Low, Medium,
                                                // SD and HD 720p at positions (group, 0) to (group,
                                                // 3).
                                                if (k < label.size()) {
                                                    label_data = label.get(k);
                                                }
                                                if (!TextUtils.isEmpty(label_data)) {
                                                    formatName.add(label_data);
                                                    hMapformat.put(label_data, Pair.create(j, k));
                                                    // The second track becomes the ABR hint while no
                                                    // quality has been chosen.
                                                    if (k == 1) {
                                                        if (selectedFomateIndex == -1) {
                                                            setAbr = j + "_" + k;
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case C.TRACK_TYPE_AUDIO:
                                // The audio renderer's index is stored under key 1.
                                render_index_format.put(C.TRACK_TYPE_AUDIO, i);
                                aLanguagetrackGroups = rendererTrackGroups;
                                binding.linFormatControl.setVisibility(View.VISIBLE);
                                binding.linSubtitle.setVisibility(View.VISIBLE);
                                audio_language.clear();
                                aLanguageMapformat.clear();
                                audio_language.add(getResources().getString(R.string.selection_default));
                                aLanguageMapformat.put(getResources().getString(R.string.selection_default), null);
                                for (int j = 0; j < aLanguagetrackGroups.length; j++) {
                                    TrackGroup trackGroup = aLanguagetrackGroups.get(j);
                                    for (int k = 0; k < trackGroup.length; k++) {
                                        Format mFormate = trackGroup.getFormat(k);
                                        // Every audio format with an id is listed under its
                                        // language, or its id when no language is set; an id of 2
                                        // with language en is listed as en.
                                        if (MimeTypes.isAudio(mFormate.sampleMimeType)) {
                                            String label_data = mFormate.id;
                                            if (mFormate.id != null) {
                                                if (!TextUtils.isEmpty(mFormate.language)) {
                                                    label_data = mFormate.language;
                                                }
                                                audio_language.add(label_data);
                                                aLanguageMapformat.put(label_data, Pair.create(j, k));
                                            }
                                        }
                                    }
                                }

                                break;
                            case C.TRACK_TYPE_TEXT:
                                // The text renderer's index is stored under key 3, and subtitles
                                // are listed like audio.
                                render_index_format.put(C.TRACK_TYPE_TEXT, i);
                                aSubLanguagetrackGroups = rendererTrackGroups;
                                binding.linFormatControl.setVisibility(View.VISIBLE);
                                binding.linSubtitle.setVisibility(View.VISIBLE);
                                subtitle_language.clear();
                                aSubLanguageMapformat.clear();
                                subtitle_language.add(getResources().getString(R.string.selection_default));
                                aSubLanguageMapformat.put(getResources().getString(R.string.selection_default), null);
                                for (int j = 0; j < aSubLanguagetrackGroups.length; j++) {
                                    TrackGroup trackGroup = aSubLanguagetrackGroups.get(j);
                                    for (int k = 0; k < trackGroup.length; k++) {
                                        Format mFormate = trackGroup.getFormat(k);
                                        if (MimeTypes.isText(trackGroup.getFormat(k).sampleMimeType)) {
                                            if (mFormate.id != null) {
                                                String label_data = mFormate.id;
                                                if (!TextUtils.isEmpty(mFormate.language)) {
                                                    label_data = mFormate.language;
                                                }
                                                subtitle_language.add(label_data);
                                                aSubLanguageMapformat.put(label_data, Pair.create(j, k));
                                            }
                                        }
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // When only the default entry remains there is nothing to choose, so the button is
            // hidden.
            if (subtitle_language.size() < 2) {
                binding.linSubtitle.setVisibility(View.GONE);
            }
            if (formatName.size() < 2) {
                binding.linQuality.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches taps: the three panels need a player with current selections, replay restarts the
     * same URL from 0, and the arrow and header go back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

             case R.id.lin_episode:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    // Each button is disabled for one second so a double tap cannot open its panel
                    // twice.
                    binding.linEpisode.setEnabled(false);
                    nDialog.show();
                    // The title pauses while a panel is open; the panel's close buttons resume it.
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    showEpisode();
                    binding.linEpisode.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linEpisode.setEnabled(true);
                        }
                    }, 1000);
                }


                break;
            case R.id.lin_quality:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    binding.linQuality.setEnabled(false);
                    // Key 2 is C.TRACK_TYPE_VIDEO, so the panel gets the video renderer's index,
                    // or 0 if no video renderer was seen.
                    showQuality((MappingTrackSelector.MappedTrackInfo) trackSelector.getCurrentSelections().info,render_index_format.get(2)!=null?render_index_format.get(2):0);
                    binding.linQuality.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linQuality.setEnabled(true);
                        }
                    }, 1000);
                }


                break;

            case R.id.lin_subtitle:
                if (trackSelector != null && player != null && trackSelector.getCurrentSelections() != null) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                    binding.linSubtitle.setEnabled(false);
                    showLanguageTagaloge();
                    binding.linSubtitle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.linSubtitle.setEnabled(true);
                        }
                    }, 1000);
                }

                break;

            case R.id.replay:
                binding.replay.setEnabled(false);
                // The position is zeroed before the release so the new player starts at the
                // beginning unless a saved record exists.
                playerWindow = 0;
                playerPosition = 0L;
                releasePlayer(true);
                initializePlayer(videoUrl);
                binding.replay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.replay.setEnabled(true);
                    }
                }, 1000);
                break;
            case R.id.arrow:
                onBackPressed();
                break;

            case R.id.titles_header:
                onBackPressed();
                break;

        }


    }

    /**
     * Opens the quality list in the overlay; closing it applies the chosen video track as an
     * override and resumes playback.
     */
    public void showQuality(MappingTrackSelector.MappedTrackInfo trackInfo, final int rendererIndex) {
        try {

            // With nothing chosen yet the renderer index seeds the preselected position.
            if(selectedFomateIndex==-1)
                selectedFomateIndex = rendererIndex;
            isCompleted=isFullWatched();
            // Opening the panel ends the current viewing session in analytics.
            trackEvent();


            binding.controlRootView.removeAllViews();
            View alertLayout = getLayoutInflater().inflate(R.layout.quality_dialog, null);
            alertLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));


            TextView close_dialogue = (TextView) alertLayout.findViewById(R.id.close_dialogue);
            RecyclerView recyclerView = (RecyclerView) alertLayout.findViewById(R.id.recycler_view);



            recyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // A local adapter, so the language adapters used by setTrackForSubtitle are not
            // replaced by the quality list.
            TitleSelectedListAdapter mLangaugeSelector = new TitleSelectedListAdapter(mHandler, selectedFomateIndex, recyclerView, this, formatName, hMapformat);

            close_dialogue.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
            // On large screens the landscape layout keeps the top close button and hides the
            // second one; portrait does the reverse.
            if(GlobalMethod.getisLarge(PlayBackActivity.this)){
                TextView close_dialogue2 = (TextView) alertLayout.findViewById(R.id.close_dialogue2);
                if(close_dialogue2!=null && GlobalMethod.getOrientation(PlayBackActivity.this)==2) {
                    close_dialogue2.setVisibility(View.GONE);
                }else {
                    close_dialogue.setVisibility(View.INVISIBLE);
                }
                if(close_dialogue2!=null) {
                    close_dialogue2.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                }
                close_dialogue2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            binding.controlRootView.removeAllViews();
                            binding.controlRootView.setVisibility(View.GONE);
                            Pair<Integer, Integer> paireFormat = mLangaugeSelector.getPaireFormat();

                            // Stores the chosen entry's position so reopening the panel preselects
                            // it.
                            selectedFomateIndex = formatName.indexOf(mLangaugeSelector.getSelectedResolutionFormat());


                             // Existing overrides on the video renderer are cleared before the new
                             // choice is applied.
                             trackSelector.clearSelectionOverrides(render_index_format.get(2)==null?rendererIndex:render_index_format.get(2));
                            int groupIndex = paireFormat.first;
                            int trackIndex = paireFormat.second;
                             // Nulling the override makes setTrackOverride build a single-track
                             // override instead of merging with an older one.
                             override = null;

                            setTrackOverride(groupIndex, trackIndex, trackGroups,rendererIndex);

                        } catch (Exception e) {
                            trackSelector.clearSelectionOverrides(player.getCurrentWindowIndex());

                            e.printStackTrace();
                        } finally {
                            // Playback resumes and a new session starts whatever happened above.
                            player.setPlayWhenReady(true);
                            player.getPlaybackState();
                            playBackTimeOnScreen = GlobalMethod.getAPIDate();
                        }
                    }
                });
            }
            close_dialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        binding.controlRootView.removeAllViews();
                        binding.controlRootView.setVisibility(View.GONE);
                        Pair<Integer, Integer> paireFormat = mLangaugeSelector.getPaireFormat();

                        selectedFomateIndex = formatName.indexOf(mLangaugeSelector.getSelectedResolutionFormat());

                         trackSelector.clearSelectionOverrides(render_index_format.get(2)==null?rendererIndex:render_index_format.get(2));
                        int groupIndex = paireFormat.first;
                        int trackIndex = paireFormat.second;
                       override = null;

                        setTrackOverride(groupIndex, trackIndex, trackGroups,rendererIndex);

                    } catch (Exception e) {
                        trackSelector.clearSelectionOverrides(player.getCurrentWindowIndex());

                        e.printStackTrace();
                    } finally {
                       player.setPlayWhenReady(true);
                        player.getPlaybackState();
                        playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    }
                }
            });

            recyclerView.setAdapter(mLangaugeSelector);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

            binding.controlRootView.addView(alertLayout);
            // The tag lets onConfigurationChanged rearrange this panel.
            binding.controlRootView.setTag(R.id.about_us, "qauality");
            binding.controlRootView.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a track override for one renderer and applies it; when the group is adaptive and the
     * last override used the same group, the new track is added to it.
     */
    public void setTrackOverride(int groupIndex, int trackIndex, TrackGroupArray trackGroups,int rendererIndex) {
        boolean [] trackInfo= new boolean[trackGroups.length];
        // A group counts as adaptive when the adaptive factory exists, the renderer reports
        // support for the group and the group has more than one track.
        for (int i = 0; i < trackGroups.length; i++) {
            trackInfo[i] =
                    videoTrackSelectionFactory != null
                            && this.trackInfo.getAdaptiveSupport(rendererIndex, i, false)
                            != MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS
                            && trackGroups.get(i).length > 1;

        }
        // With an override on group 0 holding track 1 and track 2 chosen in the same adaptive
        // group, the tracks become [1, 2] and a random selection picks between them.
        if (trackInfo[groupIndex] && override != null && override.groupIndex == groupIndex) {
            int[] overrideTracks = override.tracks;
            overrideTracks = Arrays.copyOf(overrideTracks, overrideTracks.length + 1);
            overrideTracks[overrideTracks.length - 1] = trackIndex;
            TrackSelection.Factory factory = overrideTracks.length == 1 ? FIXED_FACTORY : RANDOM_FACTORY;
            override = new MappingTrackSelector.SelectionOverride(factory, groupIndex, overrideTracks);
        } else {
            // Otherwise the one chosen track is fixed.
            override = new MappingTrackSelector.SelectionOverride(FIXED_FACTORY, groupIndex, trackIndex);
        }
        if (override != null) {
            trackSelector.setSelectionOverride(
                    rendererIndex, trackGroups, override);
        }
      else {
            trackSelector.clearSelectionOverrides(rendererIndex);
        }

    }

    /**
     * Opens the audio and subtitle lists in the overlay; closing it applies both choices through
     * setTrackForSubtitle.
     */
    public void showLanguageTagaloge() {
        try {

            // && binds tighter than ||, so the panel stays closed when there is no player or when
            // both lists are empty.
            if(player==null||audio_language.size()==0
                    &&subtitle_language.size()==0)
                return;
            TitleSelectedListAdapter mLangaugeSelector = null;
            binding.controlRootView.removeAllViews();
            isCompleted=isFullWatched();
            // Opening the panel ends the current viewing session in analytics.
            trackEvent();
            View alertLayout = getLayoutInflater().inflate(R.layout.subtitle, null);
            alertLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));

            LinearLayout ll_close = (LinearLayout) alertLayout.findViewById(R.id.ll_close2);
            TextView close_dialogue = (TextView) alertLayout.findViewById(R.id.close_dialogue);
            close_dialogue.setTypeface(GlobalMethod.fontawesomeRegular(this));
            TextView close_dialogue2 = (TextView) alertLayout.findViewById(R.id.close_dialogue2);

            if(close_dialogue2!=null) {
                close_dialogue2.setTypeface(GlobalMethod.fontawesomeRegular(this));
                close_dialogue2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       setTrackForSubtitle();
                    }
                });
            }
            // On large screens landscape hides the second close area and portrait hides the top
            // close button.
            if(GlobalMethod.getisLarge(PlayBackActivity.this)){
                if(GlobalMethod.getOrientation(PlayBackActivity.this)==2) {
                    ll_close.setVisibility(View.GONE);
                }else {
                    close_dialogue.setVisibility(View.INVISIBLE);
                }

            }

            RecyclerView recyclerView = (RecyclerView) alertLayout.findViewById(R.id.recycler_subtitle);

            RecyclerView recylerviewLangauge = (RecyclerView) alertLayout.findViewById(R.id.recycler_language);
            recyclerView.setNestedScrollingEnabled(false);
            recylerviewLangauge.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.LayoutManager langaugesManager = new LinearLayoutManager(PlayBackActivity.this, RecyclerView.VERTICAL, false);
            recylerviewLangauge.setLayoutManager(langaugesManager);

            recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            recylerviewLangauge.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

            if(audio_language.size()>0) {
                mLangaugeSelector = new TitleSelectedListAdapter(mHandler, selected_audio_language, recylerviewLangauge, this, audio_language, aLanguageMapformat);
                // Stored in the field so setTrackForSubtitle and initializePlayer can read the
                // audio choice.
                this.mLangaugeSelector = mLangaugeSelector;
                recylerviewLangauge.setAdapter(mLangaugeSelector);

            }
            // Stored likewise for the subtitle choice.
            if(subtitle_language.size()>0) {
                this.mSubTitleSelector = new TitleSelectedListAdapter(mHandler, selected_subtitle_language, recylerviewLangauge, this, subtitle_language, aSubLanguageMapformat);
                recyclerView.setAdapter(mSubTitleSelector);
            }

            close_dialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTrackForSubtitle();

                }
            });

            binding.controlRootView.addView(alertLayout);
            // The tag lets onConfigurationChanged rearrange this panel.
            binding.controlRootView.setTag(R.id.about_us, "subtitle");
            binding.controlRootView.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the overlay and applies the audio and subtitle choices, then resumes playback.
     */
    public void setTrackForSubtitle() {
        try {
                     Pair<Integer, Integer> paireFormat;

                binding.controlRootView.removeAllViews();
                binding.controlRootView.setVisibility(View.GONE);
            if(mLangaugeSelector!=null){
             paireFormat = mLangaugeSelector.getPaireFormat();

                // Choosing fr from Default, en, fr stores 2 and applies the position mapped to fr.
                selected_audio_language = audio_language.indexOf(mLangaugeSelector.getSelectedResolutionFormat());


                // The default entry maps to null, so choosing it clears the audio renderer's
                // overrides and automatic selection resumes.
                if(paireFormat==null){
                    trackSelector.clearSelectionOverrides(render_index_format.get(1));
                }else {
                    setTrackOverride(paireFormat.first, paireFormat.second, aLanguagetrackGroups, render_index_format.get(1));
                }
            }
            if(mSubTitleSelector!=null){
                paireFormat = mSubTitleSelector.getPaireFormat();

                selected_subtitle_language = subtitle_language.indexOf(mSubTitleSelector.getSelectedResolutionFormat());
                if(paireFormat==null){
                    // Choosing the default subtitle clears the text renderer's overrides.
                    trackSelector.clearSelectionOverrides(render_index_format.get(3));
                }else {
                    setTrackOverride(paireFormat.first, paireFormat.second, aSubLanguagetrackGroups, render_index_format.get(3));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Playback resumes and a new session starts whatever happened above.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
        }
    }

    /**
     * Loads the season list from vDetails, making up a single season from the current ids when
     * there is none, and returns whether the list has entries.
     */
    private boolean getEpisodeSeasons() {
        try {
            if(vDetails.has("seasons")){
                // Seasons may be JSON text after a detail merge, or an array.
                if(vDetails.get("seasons") instanceof String ){
                    seasonArray = new JSONArray(vDetails.getString("seasons"));
                }else{
                    seasonArray =  vDetails.getJSONArray("seasons");
                }
            }
            // Fall back to a single default season when none are provided
            if (seasonArray==null || seasonArray.length()<1){
                seasonArray = new JSONArray("["+
                        "{\"season_id\":\"" + season_id +
                        "\",\"episode_order\":\"ASC\",\"titleID\":\"" + titleID +
                        "\",\"seasonTitle\":\"01"+
                        "\",\"label\":\"Season"+
                        "\",\"no_of_episode\":\"0\"}"+
                        "]"
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parsing errors before the fallback leave the earlier list, which may be empty.
        return seasonArray!=null && seasonArray.length()>0;
    }

    /**
     * Rebuilds the season tabs, highlights the selected one and loads its episodes; tapping
     * another tab repeats the whole rebuild for that season.
     */
    public void resetArrayList(final RecyclerView recycler_view, final LinearLayout selected_season) {
        try {
            selected_season.removeAllViews();
            if(seasonArray!=null && seasonArray.length()>0) {
                for (int i = 0; i < seasonArray.length(); i++) {
                    // A non-empty label is preferred over seasonTitle as the tab text.
                    String app_seasonName = seasonArray.getJSONObject(i).has("seasonTitle") && !seasonArray.getJSONObject(i).isNull("seasonTitle") ?
                            seasonArray.getJSONObject(i).getString("seasonTitle") : "";
                    if(seasonArray.getJSONObject(i).has("label") && !seasonArray.getJSONObject(i).isNull("label") && !TextUtils.isEmpty(seasonArray.getJSONObject(i).getString("label").trim())){
                        app_seasonName = seasonArray.getJSONObject(i).getString("label");
                    }
                    View child = getLayoutInflater().inflate(R.layout.text_row, null);
                    TextView status_icon = child.findViewById(R.id.status_icon);
                    TextView title_vault = child.findViewById(R.id.subtitle);
                    Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
                    title_vault.setTypeface(face, Typeface.BOLD);
                    status_icon.setVisibility(View.GONE);
                    status_icon.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                    title_vault.setText(app_seasonName);

                    // The selected season is drawn in orange with its icon visible; the rest are
                    // white.
                    if (isSelectedSeries == i) {

                        status_icon.setTextColor(getResources().getColor(R.color.orange_colour));
                        title_vault.setTextColor(getResources().getColor(R.color.orange_colour));
                        status_icon.setVisibility(View.VISIBLE);
                        isSelectedSeries = i;

                    } else {

                        status_icon.setVisibility(View.GONE);
                        title_vault.setTextColor(getResources().getColor(R.color.white));
                    }

                    // The tag holds the tab's index for the click handler.
                    title_vault.setTag(i);

                    title_vault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                // Tapping the tab already selected does nothing.
                                if (isSelectedSeries == Integer.parseInt(v.getTag().toString())) {
                                    return;
                                }
                                isSelectedSeries = Integer.parseInt(v.getTag().toString());
                                resetArrayList(recycler_view, selected_season);
                            }
                        }
                    });
                    selected_season.addView(child);
                }
            }

            // With no selection the first season's episodes load.
            int COUNT = isSelectedSeries>=0?isSelectedSeries:0;
            setSeriesItems(recycler_view,COUNT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the season and episode panel: seasons are stored and the current one found in the
     * background, then the tabs and the first page of episodes are built on the main thread.
     */
    public void showEpisode() {
        try {
            if(seasonArray!=null && seasonArray.length()>0) {
                binding.controlRootView.removeAllViews();
                isCompleted = isFullWatched();
                // Opening the panel ends the current viewing session in analytics.
                trackEvent();
                View layout = getLayoutInflater().inflate(R.layout.episode_dialog, null);
                layout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                LinearLayout selected_season = layout.findViewById(R.id.selected_season);
                selected_season.removeAllViews();
                // Replaces the field, so the replay path and getSelectedEpisodeFromAdapter read
                // this panel's list.
                recyclerView = layout.findViewById(R.id.recycler_view);
                LinearLayout ll_close = (LinearLayout)layout. findViewById(R.id.ll_close);
                TextView close = (TextView) layout.findViewById(R.id.close_dialogue);
                close.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                TextView back_arrow = (TextView) layout.findViewById(R.id.close_dialogue2);
                // Both close controls hide the panel and resume playback with a new session.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.controlRootView.removeAllViews();
                        binding.controlRootView.setVisibility(View.GONE);
                        playBackTimeOnScreen = GlobalMethod.getAPIDate();
                        player.setPlayWhenReady(true);
                        player.getPlaybackState();
                    }
                });
                if(back_arrow!=null) {
                    back_arrow.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                    back_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.controlRootView.removeAllViews();
                            binding.controlRootView.setVisibility(View.GONE);
                            playBackTimeOnScreen = GlobalMethod.getAPIDate();
                            player.setPlayWhenReady(true);
                            player.getPlaybackState();
                        }
                    });
                }
                // On large screens landscape hides the back arrow and portrait hides the close
                // area.
                if(GlobalMethod.getisLarge(PlayBackActivity.this)) {
                    if(GlobalMethod.getOrientation(PlayBackActivity.this) == Configuration.ORIENTATION_LANDSCAPE){
                        back_arrow.setVisibility(View.GONE);
                    }else{
                        ll_close.setVisibility(View.GONE);
                    }
                }
                recyclerView.setNestedScrollingEnabled(false);
                final LinearLayout selectSeason = selected_season;
                final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

                // Stores the seasons and finds the one holding the current title off the main thread
                Observable<String> myObservable = Observable.create(emitter -> {
                    for(int i=0;i<seasonArray.length();i++) {
                        ServerReponseThread.insertSeasons(seasonArray.getJSONObject(i));
                        // A season whose titleID equals the current one, or the current one plus
                        // .0, is selected, so 45 also matches 45.0.
                        if (seasonArray.getJSONObject(i).getString("titleID").equalsIgnoreCase(titleID)) {
                            isSelectedSeries = i;
                        } else if (seasonArray.getJSONObject(i).getString("titleID").equalsIgnoreCase(titleID + ".0")) {
                            isSelectedSeries = i;
                        }
                    }
                    emitter.onNext("done");
                });

                // The storing and search run on an io thread; the result is handled on the main
                // thread.
                Observable<String> myObservable1 = myObservable.subscribeOn(Schedulers.io());
                myObservable1 = myObservable1.observeOn(AndroidSchedulers.mainThread());
                compositeDisposable.add(myObservable1.subscribe((Consumer<String>) result -> {
                    PoptvDecryptor decyrption = new PoptvDecryptor();
                    // The seasons are reloaded from the database for season_id, using a key
                    // decrypted from the secure preferences.
                    seasonArray = ControlDBHelper.getSeason(season_id,
                            decyrption.decrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API,
                                    Base64.decode(POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)));
                    resetArrayList(recyclerView, selectSeason);
                    // The panel stays hidden until subscribeForData receives episodes and makes
                    // the overlay visible.
                    binding.controlRootView.addView(layout);
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the chosen season, puts its ids into the shared request map and requests its first
     * page of episodes.
     */
    public void setSeriesItems(RecyclerView recycler_view,int position) {
        if(seasonArray.length() >0) {
            try {
                isSelectedSeries = position;
                params.put("season_id", seasonArray.getJSONObject(position).getString("season_id"));
                params.put("titleID", seasonArray.getJSONObject(position).getString("titleID"));
                subscribeForData(recycler_view, params, 1);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches a new episode adapter to the list and wires the paginator so the first page and
     * each further page are fetched in order and appended.
     */
    private void subscribeForData(final RecyclerView recycler_view,
                                  HashMap<String, String> sparams, int page) {
        // Each call starts from an empty adapter, so switching seasons shows only the new season's
        // episodes.
        final ListAdapter lm = new ListAdapter(PlayBackActivity.this, new JSONArray(),
                seasonArray, 121, recycler_view, PlayBackActivity.this,
                mEpisodeViewModel.getValue(),compositeDisposable);

        // onBackpressureDrop drops page requests that arrive while the pipeline cannot take them,
        // and concatMapSingle runs the requests one at a time in order.
        Disposable disposable = paginator.onBackpressureDrop().doOnNext(s-> {
            GlobalMethod.write("pair_1 "+s);
        }).concatMapSingle(index -> mEpisodeViewModel.getValue().getEpisodeSignleApi(index.first,index.second).subscribeOn(Schedulers.io()).doOnError(e->{
        }).cast(Object.class).onErrorReturn(e-> {
            // A failed request becomes an empty item. Gson writes it as "{}", which has no
            // episodes, so nothing is added and the error callback is not reached for request
            // failures.
            return new Object();
        })).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            try {
                // The reply object is written out with Gson and read back as JSON.
                String s = new Gson().toJson(info);
                GlobalMethod.write("pair_2 "+s);
                JSONObject jsonResponse = new JSONObject(s);
                if(jsonResponse.has("episodes")){
                    JSONObject jsonObject = jsonResponse.getJSONObject("episodes");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The next page URL is kept in the list's tag as the pagination cursor, or
                    // null when there is no further page.
                    recycler_view.setTag(jsonObject.isNull("next_page_url") ? null : (jsonObject.has("next_page_url") ? jsonObject.getString("next_page_url") : null));
                    JSONArray lsarray = lm.getJsonArrayItem();
                    // The item count before appending decides between a full refresh and a range
                    // update.
                    int last_index = lm.getItemCount();
                    if(jsonArray.length() >0) {
                        binding.controlRootView.setVisibility(View.VISIBLE);
                        for (int ks = 0; ks < jsonArray.length(); ks++) {
                            JSONObject obj2 = jsonArray.getJSONObject(ks);
                            // New episodes are appended to the adapter's own array.
                            lsarray.put(lsarray.length(), obj2);
                        }
                    }
                    if(last_index==0) {
                        lm.notifyDataSetChanged();
                    }else{
                        lm.notifi_list(lm,last_index,lsarray.length());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                if (lm != null) {
                    // setLoaded lets the adapter ask for the next page again, and the progress
                    // dialog from the episode button is cancelled here.
                    lm.setLoaded();
                }
                if(nDialog!=null)
                    nDialog.cancel();
            }

        },e -> {
            // The toast appears only when the list is still empty.
            if(lm!=null && lm.getItemCount()<1){
                GlobalMethod.showCustomToastInCenter(PlayBackActivity.this, getString(R.string.ntw_error),
                        getString(R.string.network_connection),null);
            }
        });
        // The subscription is made before the first onNext below; a PublishProcessor does not
        // replay, so the first page would be lost the other way round.
        compositeDisposable.add(disposable);
        // The first page is 1.
        sparams.put("offset","" + page);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        lm.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView mRecyclerView) {
                try {
                    GlobalMethod.write("pair_onLoadMore: " + recycler_view.getTag());
                    // Only a non-empty cursor not containing null requests another page.
                    if(recycler_view.getTag()!=null) {
                        if (!TextUtils.isEmpty(recycler_view.getTag().toString()) && !recycler_view.getTag().toString().contains("null")) {
                            // The offset in the shared map is increased, so a map holding 1
                            // requests page 2.
                            String offset = params.containsKey("offset") ? params.get("offset") : "1";
                            int num = Integer.parseInt(offset);
                            num++;
                            params.put("offset", "" + num);
                            // Clearing the cursor stops repeated scroll events from requesting the
                            // same page before its reply arrives.
                            recycler_view.setTag(null);
                            GlobalMethod.write("pair_params: "+params);
                            // Entertainment mode uses catalogepisodedetail and any other mode
                            // kidscatalogepisodedetail.
                            paginator.onNext(Pair.create(UserPreferences.getCurrentSelectedMode(PlayBackActivity.this).equalsIgnoreCase(PoptvModeSelection
                                            .entertainment.name())?"catalogepisodedetail":"kidscatalogepisodedetail",params));
                        }
                    }
                }catch(Exception e){
                    if(lm!=null){
                        lm.setLoaded();
                    }
                    e.printStackTrace();
                }
            }
        });
        // Taps on an episode go to initiateEpisodeItemClick, which restarts the flow for that
        // episode.
        lm.setOnSubscriptionClickListener((singletonMethod,selectedPOSITION,cardView)->{
            initiateEpisodeItemClick(singletonMethod,selectedPOSITION,cardView);
        });

        recycler_view.setAdapter(lm);
        paginator.onNext(Pair.create(UserPreferences.getCurrentSelectedMode(PlayBackActivity.this).equalsIgnoreCase(PoptvModeSelection
                .entertainment.name())?"catalogepisodedetail":"kidscatalogepisodedetail",sparams));
    }

    /**
     * Shows a dialog that finishes the activity when confirmed.
     */
    private void showAlertFinishActivityConfirmationDialog(final String title, final String message, int icon) {
        // Kept in appDialog so onConfigurationChanged and the replay path can reach it; confirming
        // finishes this activity.
        appDialog = AppDialog.getInstance(PlayBackActivity.this)
                .setDialogViews(title, message, icon);
        appDialog.setOnClickFinishActivity(this);
        appDialog.show();

    }



    /**
     * Logs the video decoder name and its timing values.
     */
    @Override
    public void onVideoDecoderInitialized(String s, long l, long l1) {
        if (s != null) {
            Log.d("EventLogger_PLayback", "onVideoDecoderInitialized s="
                    + s + " , l=" + l + " , l1=" + l1);
        }
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        // Logs the new video format.
        if (format != null) {
            Log.d("EventLogger_PLayback", "onVideoInputFormatChange format="
                    + EventLogger.getFormatString(format));
        }
    }

    @Override
    public void onDroppedFrames(int i, long l) {
        // Logs the number of dropped frames and the elapsed time.
        Log.d("EventLogger_PLayback", "sourceInfo [onDroppedFrames=" + i + ", long=" + l);
    }

    private void updateButtonVisibilities() {}

    @Override
    public void onPositionDiscontinuity() {}

    @Override
    public void onRenderedFirstFrame() {}

    @Override
    public void onRenderedFirstFrame(Surface surface) {}

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {}

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {}

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

    @Override
    public void onVideoTracksDisabled() {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    // Throws the given throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged, and the
        // RuntimeException return type lets a caller write throw rethrow(e).
        throw (T) thrown;
    }
}
