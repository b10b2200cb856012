package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Adapter.TitleSelectedListAdapter;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.CredentialUtils;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.PauseHistory;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.fragements.player.TrackSelectionHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Playback screen that builds one ExoPlayer lazily, restores a saved pause position when the user
 * setting allows it, and reports network results through NetworkInterface.
 */
public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener,
        ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener,
        SurfaceHolder.Callback, VideoRendererEventListener
{
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    public static CookieManager DEFAULT_COOKIE_MANAGER;
    VideoPlayerBinding binding;
    private EventLogger eventLogger;
    ProgressDialog nDialog;
    private SimpleExoPlayer player;
    private boolean playerNeedsSource;
    private long playerPosition;
    private int playerWindow;
    private boolean shouldRestorePosition;
    private SimpleExoPlayerView surface_view;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    JSONObject vDetails;
    String PlayBack_action = "";
    String catalog_published_id = "";
    private SingletonMethod mEpisodeMethod = null;
    TrackSelection.Factory videoTrackSelectionFactory = null;
    String playBackTimeOnScreen = "";
    PlayBackActionUtils mPlayBackActionUtils = null;
    boolean isCompleted = false;
    TrackSelectionHelper mTrackSelectionHelper = null;
    String fileTempPath = "";
    String videoUrl = "";
    TitleSelectedListAdapter mLangaugeSelector = null;
    TitleSelectedListAdapter mSubTitleSelector = null;

    public boolean checksubscription(JSONObject objects)
    {
        return mPlayBackActionUtils.checksubscription(objects,PlayBack_action);
    }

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

            // Only a response with say equal to 0 starts the player; the call is posted to the UI
            // thread because views and the player are touched there.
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

    public void update() {
        if(mEpisodeMethod != null) {
            Handler h = mEpisodeMethod.getHandler();
            if(h != null){
                // Message code 5139 carries mEpisodeMethod as its payload to whatever handler it
                // supplies.
                Message m = h.obtainMessage(5139, mEpisodeMethod);
                m.sendToTarget();
            }
        }
    }

    @Override
    public void onZoomInOut(int resizeMode)
    {
        try
        {
            // Resize mode 3 opens the quality picker for the current window's track groups instead
            // of changing the zoom.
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
            // Watched state is rechecked each time the controls show or hide.
            isCompleted = isFullWatched();
        }
        catch (Exception e) {}
    }

    private void initializePlayer(String link)
    {
        try
        {
            // Anything other than a trailer needs an active subscription; without one the player
            // is never created, and the outer finally does nothing because player is still null.
            if (PlayBack_action != null && !PlayBack_action.toLowerCase().contains("trailer")&&!checksubscription(vDetails))
            {
                return;
            }

            // An existing URL shorter than 5 characters stops initialisation before the new link
            // is stored, so a too-short previous URL blocks every later link.
            if (!TextUtils.isEmpty(videoUrl))
            {
                if (videoUrl.length() < 5) {
                    return;
                }
            }
            // getFilesDir() is concatenated with no separator, so an id "42" gives a sibling path
            // such as ".../files42.m3u8" rather than a file inside the directory.
            fileTempPath = POPTVApplication.getAppContext().getFilesDir() + (catalog_published_id != null ? catalog_published_id : "temp_file") + ".m3u8";

            playBackTimeOnScreen = GlobalMethod.getAPIDate();
            videoUrl = link;
            JSONObject palyerObject = CredentialUtils.INSTANCE.getPlayerParams(this);
            // Empty player parameters end the screen with an error dialog instead of trying to
            // play without them.
            if (palyerObject.length()<1)
            {
                showAlertFinishActivityConfirmationDialog(getResources().getString(R.string.warning), getResources().getString(R.string.some_error_occuered), R.drawable.warning);
                return;
            }
            palyerObject.put("file_directory",fileTempPath);
            // An empty link shows the rating banner and hides the video surface; no player is
            // created in that case.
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
                // The player and track selector are created only once; later calls reuse them and
                // only rebuild the source when playerNeedsSource is set.
                if (player == null)
                {
                    eventLogger = new EventLogger(mHandler, surface_view, binding.aspectRatio);
                    videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
                    trackSelector = new DefaultTrackSelector(mHandler, videoTrackSelectionFactory);
                    trackSelector.addListener(this);
                    trackSelector.addListener(eventLogger);
                    if (trackSelector != null)
                    {
                        trackSelectorParameters = trackSelector.getParameters();
                        // Overrides the parameters just read, so every session starts capped at SD
                        // video size.
                        trackSelectorParameters = new DefaultTrackSelector.Parameters()
                                .withMaxVideoSizeSd();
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
                    // Playback starts by itself as soon as the source is prepared.
                    player.setPlayWhenReady(true);
                    playerNeedsSource = true;
                }

                if (playerNeedsSource)
                {
                    PauseHistory his = null;

                    try
                    {
                        if (UserPreferences.getSettingPauseHistory(PlayBackActivity.this))
                        {
                            String vodnm = GlobalMethod.getFilePageInMd5(PlayBack_action);
                            his = ControlDBHelper.getSeekProgressPos(catalog_published_id, vodnm);
                        }
                        else
                        {
                            // With history disabled, only the position is reset; playerWindow
                            // keeps whatever value it already held.
                            playerPosition = 0;
                        }

                        if (his != null)
                        {
                            // A null field counts as 0; a non-numeric field throws
                            // NumberFormatException and both values fall back to 0.
                            playerWindow = Integer.parseInt(his.getPlayer_window() != null ? his.getPlayer_window().trim() : "0");
                            // Parsed with Integer.parseInt, so a stored offset above
                            // Integer.MAX_VALUE milliseconds, about 24.8 days, fails to parse and
                            // playback starts from the beginning.
                            playerPosition = Integer.parseInt(his.getSeek_progress() != null ? his.getSeek_progress().trim() : "0");
                        }
                    }
                    catch (NumberFormatException ex)
                    {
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
                        Uri uri = Uri.parse(videoUrl);
                        uris = new Uri[1];
                        extensions = new String[1];
                        uris[0] = uri;
                        extensions[0] = null;

                        ArrayList<HttpCookie> cookieList = new ArrayList<HttpCookie>();
                        cookieList.add(new HttpCookie("CloudFront-Policy", "cookie-value"));
                        cookieList.add(new HttpCookie("CloudFront-Signature", "cookie-value"));
                        cookieList.add(new HttpCookie("CloudFront-Key-Pair-Id", "cookie-value"));

                        // Throws if DEFAULT_COOKIE_MANAGER was never assigned; the outer catch
                        // then swallows it and no source is prepared, although the outer finally
                        // still calls setPlayWhenReady.
                        CookieStore cookies = DEFAULT_COOKIE_MANAGER.getCookieStore();
                        for (HttpCookie cookie: cookieList) {
                            // Cookies are stored against the video URI, so they are attached only
                            // to requests the cookie store matches to that host and path.
                            cookies.add(URI.create(videoUrl), cookie);
                        }

                        MediaSource[] mediaSources = new MediaSource[uris.length];
                        for (int i = 0; i < uris.length; i++)
                        {
                            mediaSources[i] = buildMediaSource(uris[i], extensions[i],palyerObject);
                        }
                        playBackTimeOnScreen = GlobalMethod.getAPIDate();
                        // With a single URI the source is used directly; ConcatenatingMediaSource
                        // is built only when several URIs are present.
                        MediaSource mediaSource = uris.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
                        // When shouldRestorePosition is false the player resets its position here,
                        // so the seekTo that follows is what actually applies the restored window
                        // and offset.
                        player.prepare(mediaSource, !shouldRestorePosition);
                        // Seeks to the values read from pause history, or to window 0 and position
                        // 0 when history is off, missing or unparsable; a stale playerWindow from
                        // an earlier run is kept if history was simply absent.
                        player.seekTo(playerWindow, playerPosition);
                        // Cleared only after prepare, so a later call with the same player skips
                        // rebuilding the source unless something sets this flag again.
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
            if(player != null)
                player.setPlayWhenReady(true);

            // Reapplies the chosen subtitle or audio track once either selector is present.
            if(mLangaugeSelector != null || mSubTitleSelector != null)
                setTrackForSubtitle();
        }
    }
}
