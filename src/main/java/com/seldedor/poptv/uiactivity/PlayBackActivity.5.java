package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Adapter.ListAdapter;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PlaybackViewModel;
import com.seldedor.poptv.ViewModel.PlayerPlayAdsState;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.data.model.YMLGlobalData;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

import kotlin.Lazy;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.android.viewmodel.compat.ViewModelCompat;

public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener,
        ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener,
        SurfaceHolder.Callback, VideoRendererEventListener {

    VideoPlayerBinding binding;
    Animation fadeOutAnimation;
    MediaController mc;
    ProgressDialog nDialog;
    private SimpleExoPlayer player;
    private long playerPosition;
    private boolean shouldRestorePosition;
    private SimpleExoPlayerView surface_view;
    JSONObject vDetails;
    String PlayBackType = "";
    String PlayBack_action = "";
    String catalog_published_id = "";
    String playBackTimeOnScreen = "";
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Lazy<PlaybackViewModel> mPlaybackViewModel = ViewModelCompat.viewModel(this, PlaybackViewModel.class);
    PlayBackActionUtils mPlayBackActionUtils = null;
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();
    boolean isRestrcited = false;
    boolean isCompleted = false;
    Animation animSequential = null;
    String fileTempPath = "";
    String videoUrl = "";
    RecyclerView recyclerView;

    public synchronized void PlayTheVideo(String videoUrl_v) {
        try {
            videoUrl = videoUrl_v.replace("/https", "https");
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
            // This block runs even after the early branch above, so the rating banner it shows for
            // an empty URL is hidden again right away and playback is still attempted.
            try {
                binding.ratingbanner.setVisibility(View.GONE);

                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();

                // Show the rating logo briefly, then start playback once it has faded out
                if (vDetails.has("logo") && vDetails.getString("logo").length() > 5) {
                    binding.ratingbanner.clearAnimation();
                    binding.ratingbanner.setVisibility(View.VISIBLE);
                    // Makes sure the path starts with a single leading slash before it is resolved
                    // against the CDN base.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer(false);
        shouldRestorePosition = true;
        setIntent(intent);
    }

    @Override
    public void onDestroy() {
        releasePlayer(false);
        super.onDestroy();
        try {
            if (nDialog != null) {
                nDialog.dismiss();
                nDialog = null;
            }
            compositeDisposable.clear();
            if (animSequential != null) {
                animSequential.cancel();
                animSequential = null;
            }
            if (this.mc != null && this.mc.isShowing()) {
                this.mc.hide();
            }

            // Unregistering throws if the receiver was never registered. The catch keeps that from
            // skipping the cleanup in finally.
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
            File file = new File(fileTempPath);
            if (file.exists()) {
                file.delete();
            }
            // The ads state is reset and observers are removed last, so a stale ads status cannot
            // reach a later instance of this screen.
            mPlaybackViewModel.getValue().getAdsPlayerStatus().setValue(PlayerPlayAdsState.defualt);
            mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
        }
    }

    private void resetAdsPlayback() {
        mPlaybackViewModel.getValue().getAdsPlayerStatus().setValue(PlayerPlayAdsState.defualt);
        mPlaybackViewModel.getValue().getAdsPlayerStatus().removeObservers(this);
        mPlaybackViewModel.getValue().destroyPlayerAds();
    }

    @Override
    public void onPause() {
        // The position is captured before pausing so restartPlayer can seek back to it. When no
        // content player exists yet, any running ad is paused instead.
        super.onPause();
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        } else {
            mPlaybackViewModel.getValue().adsViewPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.setScreenView("playerscreen");
        POPTVApplication.creatingView = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        trackEvent();
    }

    /**
     * This does nothing until a player exists. It also restamps the on-screen time that trackEvent
     * reports.
     */
    private void restartPlayer() {
        if (player != null) {
            player.seekTo(playerPosition);
            player.setPlayWhenReady(true);
            player.getPlaybackState();
            playBackTimeOnScreen = GlobalMethod.getAPIDate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (vDetails != null) {
                POPTVApplication.actviity = this;
                // The list check keeps this activity from being added twice when onStart runs
                // repeatedly.
                if (!Constants.activity.contains(this)) {
                    Constants.activity.add(this);
                }
                // Playback resumes only while the control overlay is hidden. If a rating animation
                // exists, its end callback restarts playback instead of resuming directly here.
                if (binding.controlRootView.getVisibility() == View.GONE && player != null) {
                    surface_view.setVisibility(View.VISIBLE);
                    surface_view.requestFocus();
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
            // This runs in finally so ads resume even when the content branch above throws.
            mPlaybackViewModel.getValue().adsViewResume();
        }
    }

    public boolean isFullWatched() {
        if (player != null) {
            long current_pro = player.getCurrentPosition();
            long videoDuration = player.getDuration() == 0 ? 1 : player.getDuration();

            // The duration is forced to 1 when it reads 0 so the division cannot yield NaN or
            // infinity. For example, 8,500 ms watched of 10,000 ms gives 85 percent and returns
            // true, while 8,400 ms gives 84 and returns false.
            float percent = (Float.valueOf(current_pro) / Float.valueOf(videoDuration)) * 100;
            // The rounded percentage is stored globally even when it is below the threshold,
            // because trackEvent reports it as percentage_playback.
            YMLGlobalData.INSTANCE.setPercentagePlayback(Math.round(percent));

            if (YMLGlobalData.INSTANCE.getPercentagePlayback() >= 85) {
                return true;
            }
        }
        return false;
    }

    private String getTypedValues(String key) throws JSONException {
        // The literal text "null", which JSON sources often produce, is treated the same as a
        // missing or empty value. Every value that passes is trimmed.
        if (vDetails.has(key)
                && vDetails.getString(key) != null
                && !TextUtils.isEmpty(vDetails.getString(key))
                && !vDetails.getString(key).equalsIgnoreCase("null")
                && vDetails.getString(key).length() > 0) {
            return vDetails.getString(key).trim();
        }
        return "";
    }

    public void trackEvent() {
        try {
            if (vDetails == null) {
                return;
            }
            if (vDetails != null) {
                // The event is sent only if playback actually started and stamped
                // playBackTimeOnScreen.
                if (vDetails.has("owner_id") && this.playBackTimeOnScreen != null
                        && !TextUtils.isEmpty(this.playBackTimeOnScreen)) {

                    String tagContent = HomeFragment.setSuffix(vDetails);
                    if (!TextUtils.isEmpty(tagContent)) {
                        Bundle selectContentBundle = new Bundle();
                        selectContentBundle.putString("section", POPTVApplication.actviity.getString(R.string.video_details));
                        selectContentBundle.putString("event_date_time", playBackTimeOnScreen);
                        selectContentBundle.putString("item_id", catalog_published_id == null ? "" : catalog_published_id);
                        // A preview is reported as "<type>-preview" so it is not counted as the
                        // full playback action.
                        selectContentBundle.putString("content_type", mPlayBackActionUtils.isPreviewActivatedOnPlayer() ? (vDetails.getString("type") + "-preview") : PlayBack_action);
                        selectContentBundle.putString("OwnerID", getTypedValues("owner_id"));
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
            // Clearing the timestamp stops a second onStop from sending the same event again. It
            // is set again only when restartPlayer resumes playback.
            playBackTimeOnScreen = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1408 is the same request code passed to the permission alert below, so the result of
        // that alert returns here.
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
     * The first adapter item is treated as the selected episode. Without an adapter or items, this
     * falls back to the title details, which may be null.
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
    public void clickWatch() {
        try {
            isRestrcited = setRestrictiononPlayback(vDetails);
            if (!isRestrcited) {
                // Watching from the button always starts from the beginning instead of a saved
                // position.
                playerPosition = 0;
                if (PlayBackType.equalsIgnoreCase("series")) {
                    JSONObject selectedEpisode = getSelectedEpisodeFromAdapter();
                    // A null here means neither the adapter nor the title details are available,
                    // so the screen shows an error and closes instead of requesting ads.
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

}
