package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelections;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PlaybackViewModel;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.PauseHistory;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.network.GlobalMethod;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import org.json.JSONObject;
import org.koin.android.viewmodel.compat.ViewModelCompat;

/**
 * Player screen that builds the media source, reports errors, saves resume points to the
 * continue-watching list and builds the quality, audio and subtitle choices from the tracks the
 * player offers.
 */
public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback, VideoRendererEventListener {

    VideoPlayerBinding binding;
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray trackGroups;
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private EventLogger eventLogger;
    String season_id = "";
    ProgressDialog nDialog;
    public static String setAbr;


    String PlayBackType = "";
    String PlayBack_action = "";
    String catalog_published_id = "";
    String playBackTimeOnScreen = "";

    private final Lazy<PlaybackViewModel> mPlaybackViewModel = ViewModelCompat.viewModel(this,
            PlaybackViewModel.class);


    boolean isCompleted = false;
    private boolean shouldRestorePosition;
    private boolean playerNeedsSource;

    private long playerPosition;

    /**
     * Maps a track type (video, audio or text) to the renderer index that plays it, filled in when
     * track selections change.
     */
    HashMap<Integer, Integer> render_index_format = new HashMap<>();
    ArrayList<String> label = new ArrayList<String>();
    ArrayList<String> formatName = new ArrayList<String>();
    /**
     * Each label maps to a (group index, track index) pair inside the matching track group array.
     * The default entry maps to null, so lookups must handle a null pair.
     */
    HashMap<String, Pair<Integer, Integer>> hMapformat = new HashMap<>();
    /**
     * -1 means no format has been chosen by hand; in that state the automatic ABR key may be
     * replaced.
     */
    private int selectedFomateIndex = -1;
    ArrayList<String> audio_language = new ArrayList<String>();

    HashMap<String, Pair<Integer, Integer>> aLanguageMapformat = new HashMap<>();
    HashMap<String, Pair<Integer, Integer>> aSubLanguageMapformat = new HashMap<>();
    TrackGroupArray aLanguagetrackGroups;
    TrackGroupArray aSubLanguagetrackGroups;
    ArrayList<String> subtitle_language = new ArrayList<String>();

    // Internal methods
    private void releasePlayer(boolean isFinish) {
        try {
            mPlaybackViewModel.getValue().destroyPlayerAds();
            if (player != null) {
                // The chosen format is reset so that a new player starts again with automatic
                // quality.
                selectedFomateIndex = -1;
                player.getPlayWhenReady();
                // Cleared here because setPaushHistory sets it again only for a window that is not
                // dynamic.
                shouldRestorePosition = false;
                setPaushHistory(true);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Trailers are never saved. A title gets a continue-watching entry only when it has a position
     * above 0 and is not fully watched; in every other case the title's entry is deleted.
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
                    // Dynamic windows, such as live streams, do not set the restore flag.
                    if (!window.isDynamic) {
                        shouldRestorePosition = true;
                    }
                }

                if (window != null && player != null) {
                    // When the window cannot be seeked the position becomes C.TIME_UNSET, which is
                    // negative. It fails the greater-than-0 check below, so the entry is deleted
                    // rather than saved.
                    resumeMovie = window.isSeekable ? player.getCurrentPosition() : C.TIME_UNSET;
                }
                if (!isFullWatched()) {
                    Log.d("POSI_1", isRefresh + " _ " + resumeMovie);
                    if (resumeMovie > 0) {
                        // The playback action is stored as an MD5 value, together with the
                        // position in milliseconds and the window index, all as strings.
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

    private MediaSource buildMediaSource(Uri uri, String overrideExtension,JSONObject params_vals) {
        // An override extension takes priority over the URI's last path segment. A dot is added in
        // front because inferContentType matches on file endings such as ".m3u8".
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment()) : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming fetch their manifests without the bandwidth meter.
                // Their chunks use the shared media data source factory.
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mHandler, eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mediaDataSourceFactory, mHandler, eventLogger,params_vals);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(), mHandler,
                        eventLogger);
            default: {
                // Any content type not listed above stops playback setup with an exception.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "PopTVPlayer"), bandwidthMeter);
    }

    // ExoPlayer.EventListener implementation
    @Override
    public void onTimelineChanged(final Timeline timeline, final Object manifest) {
        Log.d("EXOPLAYER", "ExoPlayer: Timeline Changed." + timeline.toString());
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The first change in loading state closes any open progress dialog.
        if (nDialog != null && nDialog.isShowing()) {
            nDialog.cancel();
        }
        isCompleted = isFullWatched();
    }


    /**
     * Key 0 shows the player and its controls and hides the ads screen. Key 1 does the opposite.
     * Any other key changes nothing.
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

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
            isCompleted=isFullWatched();
            updateButtonVisibilities();
            // The screen stays on only while playback is meant to run. Pausing lets the device
            // sleep again.
            if (!playWhenReady) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            binding.shareRatingView.setVisibility(View.GONE);
            Log.d("FLAG_ON", playWhenReady + ", playbackState: " + playbackState);
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    // Records when the player went idle, using the API date format.
                    playBackTimeOnScreen = GlobalMethod.getAPIDate();
                    break;
                case ExoPlayer.STATE_BUFFERING:

                    break;

                case ExoPlayer.STATE_READY:
                    // A ready state without play-when-ready is a pause, so the event is tracked.
                    // Ending playback is tracked as well.
                    if (!playWhenReady)
                        trackEvent();
                    // The player view is restored only while no ad is covering the screen.
                    if (binding.adsScreen.getVisibility() != View.VISIBLE) {
                        playerAdsVisibility(0);
                    }
                    if (trackSelector != null && trackSelector.getCurrentSelections() != null && trackSelector.getCurrentSelections().info != null) {
                        trackInfo = trackSelector.getCurrentSelections().info;
                    }
                    break;
                case ExoPlayer.STATE_ENDED:
                    formatName.clear();
                    selectedFomateIndex = -1;
                    trackEvent();
                    binding.shareRatingView.setVisibility(View.VISIBLE);
                    binding.replay.setVisibility(View.VISIBLE);
                    binding.errorLiveOnPlayback.setVisibility(View.GONE);
                    break;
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


    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A missing decoder name means no decoder was found at all. In that case the
                // message depends on why: the decoder query failed, a secure decoder was needed,
                // or none exists for the MIME type.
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
        // After an error the position is reset and a new source is needed. Errors of other types
        // leave the message text null.
        playerPosition = 0;
        playerNeedsSource = true;
        updateButtonVisibilities();
        binding.shareRatingView.setVisibility(View.VISIBLE);
        binding.replay.setVisibility(View.GONE);
        binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
        binding.errorLiveOnPlayback.setText(errorString);
    }


    @Override
    public void onTrackSelectionsChanged(TrackSelections<? extends MappingTrackSelector.MappedTrackInfo> trackSelections) {
        try {
            if (trackSelections != null && player != null) {
                trackInfo = trackSelections.info;
                // Content whose video or audio tracks are all unplayable ends the screen with an
                // alert. Nothing further is built from the track info.
                if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_VIDEO)) {
                    GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_video), R.drawable.warning);
                    return;
                }
                if (trackInfo.hasOnlyUnplayableTracks(C.TRACK_TYPE_AUDIO)) {
                    GlobalMethod.showAlertFinishLandScapeActivity(this, POPTVApplication.getAppContext().getResources().getString(R.string.p_2_p_error), POPTVApplication.getAppContext().getResources().getString(R.string.error_unsupported_audio), R.drawable.warning);
                    return;
                }
                int rendererCount = trackSelections.length;
                for (int i = 0; i < rendererCount; i++) {
                    TrackGroupArray rendererTrackGroups = trackSelections.info.getTrackGroups(i);

                    // Renderers with no track groups are skipped, so a renderer type that is
                    // absent leaves its lists and maps as they were from the last call.
                    if (rendererTrackGroups.length != 0) {
                        int trackType = player.getRendererType(i);
                        switch (trackType) {
                            case C.TRACK_TYPE_VIDEO:
                                render_index_format.put(C.TRACK_TYPE_VIDEO, i);
                                trackGroups = rendererTrackGroups;
                                binding.linFormatControl.setVisibility(View.VISIBLE);
                                binding.linQuality.setVisibility(View.VISIBLE);
                                hMapformat.clear();
                                formatName.clear();
                                // Each list starts with a default entry so that index 0 always
                                // means automatic selection. The lists are cleared first so that
                                // repeated calls do not add duplicates.
                                formatName.add(getResources().getString(R.string.selection_default));
                                hMapformat.put(getResources().getString(R.string.selection_default), null);
                                for (int j = 0; j < trackGroups.length; j++) {
                                    TrackGroup trackGroup = trackGroups.get(j);
                                    // Only groups holding more than one track are offered as
                                    // quality choices. The format checked is at index j of the
                                    // group, not k, so the group's own index also picks the sample
                                    // whose MIME type decides the test.
                                    if (trackGroup.length > 1 && MimeTypes.isVideo(trackGroup.getFormat(j).sampleMimeType)) {
                                        for (int k = 0; k < trackGroup.length; k++) {
                                            // A support value of 3 is the only level accepted
                                            // here; tracks reported at any other level are left
                                            // out of the quality list.
                                            if (trackInfo.getTrackFormatSupport(i, j, k) == 3) {
                                                String label_data = "";
                                                // Quality labels come from the label list by track
                                                // position k, so track k gets the k-th label. Tracks
                                                // past the end of that list, or with an empty label,
                                                // are left out.
                                                if (k < label.size()) {
                                                    label_data = label.get(k);
                                                }
                                                if (!TextUtils.isEmpty(label_data)) {
                                                    formatName.add(label_data);
                                                    hMapformat.put(label_data, Pair.create(j, k));
                                                    // The track at position 1 of a video group becomes
                                                    // the default ABR key, stored as "group_track" (for
                                                    // example group 0, track 1 gives "0_1"). This
                                                    // happens only while no format has been chosen, that
                                                    // is while the index is -1.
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
                                        if (MimeTypes.isAudio(mFormate.sampleMimeType)) {
                                            // The language is used as the label when it is
                                            // present, otherwise the format id. Formats with a
                                            // null id are skipped. Two tracks with the same label
                                            // keep only the last pair in the map but appear twice
                                            // in the list.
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
            // This runs even after an early return or an exception. A list holding only the
            // default entry (size 1) means there is no real choice, so its control is hidden.
            if (subtitle_language.size() < 2) {
                binding.linSubtitle.setVisibility(View.GONE);
            }
            if (formatName.size() < 2) {
                binding.linQuality.setVisibility(View.GONE);
            }
        }
    }


}
