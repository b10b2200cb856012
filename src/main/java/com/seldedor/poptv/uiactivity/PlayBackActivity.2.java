package com.seldedor.poptv.uiactivity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.PremiereViewModel;
import com.seldedor.poptv.core.Utils.PlayBackActionUtils;
import com.seldedor.poptv.core.Utils.PoptvModeSelection;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.model.AdsInfoarray;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.PauseHistory;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.ads.AdsViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import org.json.JSONObject;
import org.koin.android.viewmodel.compat.ViewModelCompat;

/**
 * Custom player to play
 */
public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback, VideoRendererEventListener {

    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    VideoPlayerBinding binding;
    private SimpleExoPlayerView surface_view;
    String titleID = "", season_id = "";
    private final Lazy<AdsViewModel> mAdsViewModel = ViewModelCompat.viewModel(this, AdsViewModel.class);
    private final Lazy<PremiereViewModel> mPremiereViewModel = ViewModelCompat.viewModel(this, PremiereViewModel.class);
    PlayBackActionUtils mPlayBackActionUtils = null;
    JSONObject vDetails, selectedMoviePlayInfo;
    HashMap<String, String> params = new HashMap<>();

    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();

    String PlayBackType = "", PlayBack_action = "", catalog_published_id = "";

    String playBackTitletype = "WatchNow", videoUrl = "";

    ArrayList<String> label = new ArrayList<>();


    /**
     * Decides whether an ad precedes playback. Any saved pause record for this movie or for this
     * season and type skips the ad check and resumes straight through WatchNow.
     */
    private void getAdsViewModel(JSONObject json) throws Exception {
        selectedMoviePlayInfo = json;
        List<PauseHistory> movieRecord = POPTVApplication.dbHelper.poptvQueryDao().isPaushistoryForMovie(catalog_published_id);
        List<PauseHistory> episodeRecord = POPTVApplication.dbHelper.poptvQueryDao().isPaushHistorySeries(season_id, PlayBackType);
        if ((movieRecord != null && movieRecord.size() > 0) ||
                (episodeRecord != null && episodeRecord.size() > 0)) {
            WatchNow(vDetails);
        } else {
            // The observer runs on every emission of the ads list while this activity is alive, so
            // the finally block below can start playback or an ad more than once.
            mAdsViewModel.getValue().getAdsList().observe(this, listAdsData -> {
                // true when an ad should be played instead of starting playback directly
                boolean exit = false;
                AdsInfoarray adsInfoarray = null;
                try {
                    // Only a 200 response with a non-empty ad list is considered. Anything else
                    // leaves exit false, and the title plays directly.
                    if (listAdsData != null && listAdsData.getCode() == 200 && listAdsData.getAdds() != null && listAdsData.getAdds().size() > 0) {
                        adsInfoarray = AdsViewModel.Companion.getItemFiltersAdss(this, listAdsData);
                        if (adsInfoarray != null && adsInfoarray.getStatus().equalsIgnoreCase("1")) {
                            // When checkNetwork() is true, the ad keeps its file path as it came
                            // from the filter and is played without checking for a local copy.
                            if (GlobalMethod.checkNetwork()) {
                                exit = true;
                            } else {
                                // Otherwise the ad is looked for under the local ads directory,
                                // joined with the trimmed file path from the ad entry.
                                final String combinedString = UrlUtils.INSTANCE.combineUrl(UrlUtils.INSTANCE.getAdsURLDirectory().getAbsolutePath(), adsInfoarray.getFilepath().trim());
                                File adsfile = new File(combinedString);
                                // The local copy is used only if syncing is flagged "1" and the
                                // file exists, is readable and is larger than 100 bytes. The path
                                // is then rewritten to the absolute local path.
                                if (ValidateConnectionUtils.INSTANCE.isAdsSynced().equalsIgnoreCase("1") && adsfile.exists() && adsfile.canRead() && adsfile.length() > 100) {
                                    adsInfoarray.setFilepath(adsfile.getAbsolutePath());
                                    exit = true;
                                } else {
                                    // If there is no usable local file, the ad is still attempted
                                    // when any network is available, using the original path.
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
                    // Runs even after an exception. With exit false the title plays. With exit
                    // true but an empty path, neither the ad nor the title is started.
                    if (!exit) {
                        WatchNow(selectedMoviePlayInfo);
                    } else if (adsInfoarray != null && !TextUtils.isEmpty(adsInfoarray.getFilepath())) {
                        initAdsToPlay(adsInfoarray);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(this));
        if (hasFocus && player != null && surface_view != null) {
            surface_view.setControllerVisibility(1);
            FullScreencall();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            mPlayBackActionUtils = new PlayBackActionUtils(this, this, this, mHandler);
            ParceableIntentClass mParceableIntentData = getIntent().getBundleExtra("bundle").getParcelable("jsonparcedata");
            vDetails = new JSONObject(mParceableIntentData.selectedTitleJson);
            // "0" stands in when the JSON has no catalog_publish_id.
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";

            boolean errorOnPlayback = false;

            mediaDataSourceFactory = buildDataSourceFactory(true);

            // If the passed JSON lacks content_play_info, the locally stored details for this
            // catalog id replace it, when they exist.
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
                // Series and episode entries without "seasons" go through requestTitleDetails
                // instead of displaying directly.
                errorOnPlayback = (!vDetails.has("seasons"));

            } else if (vDetails.getString("type").equalsIgnoreCase("episode")) {
                String episodeName = "";
                // The literal string "null" is treated like an empty episode name, and the title
                // is used instead.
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
            // Trailer clicks play the URL passed in playback_url and return early. titleID,
            // season_id and the quality labels are never set on this path. The replace turns a
            // leading "/https" into "https".
            if (getIntent().hasExtra("playback_click_type") && getIntent().getStringExtra("playback_click_type").toLowerCase().contains("trailer")) {
                videoUrl = getIntent().getStringExtra("playback_url").replace("/https", "https");

                binding.txtTrailer.setVisibility(View.VISIBLE);
                PlayBack_action = vDetails.getString("type") + "-" + ((playBackTitletype.toLowerCase().contains("trailer")) ? "Trailer" : "WatchNow");
                playTrailer(vDetails);

                return;
            } else {
                titleID = vDetails.getString("titleID");
                season_id = vDetails.getString("season_id");

                // Quality labels in ascending order. Their positions are assumed to line up with
                // the order of the stream variants offered.
                label.add("Low");
                label.add("Medium");
                label.add("SD");
                label.add("HD 720p");
                label.add("HD 1080p");
                label.add("HD 1280p");
            }

            // A content_feature_type of "l", "p" or "tba" overrides the click type with a display
            // label. Other values keep the click type.
            if (vDetails != null && vDetails.has("content_feature_type") && vDetails.has("content_feature_type")) {
                if (vDetails.getString("content_feature_type").equalsIgnoreCase("l")) {
                    playBackTitletype = "Live Stream";
                } else if (vDetails.getString("content_feature_type").equalsIgnoreCase("p")) {
                    playBackTitletype = "Promotion";
                } else if (vDetails.getString("content_feature_type").equalsIgnoreCase("tba")) {
                    playBackTitletype = "TBA";
                }
            }

            // For example, type "movie" with click type "WatchNow" gives "movie-WatchNow". Any
            // click type containing "trailer" gives the suffix "Trailer".
            PlayBack_action = vDetails.getString("type") + "-" + ((playBackTitletype.toLowerCase().contains("trailer")) ? "Trailer" : "WatchNow");
            GlobalMethod.write("MOVIE: playBackTitletype: " + playBackTitletype + " , PlayBack_action: " + PlayBack_action);

            if (errorOnPlayback) {
                requestTitleDetails();
            } else {
                proceedMovieInfoDisplay(vDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Runtime.getRuntime().maxMemory();
            // Registered whether or not setup succeeded. The matching unregister has to pair with
            // this single registration.
            registerReceiver(mYourBroadcastReceiver, new IntentFilter("scom.seldedor.movieplayback"));
        }
    }

    /**
     * Shows the title, the poster and playback or an error state for the given details. It always
     * ends by calling observData from finally, even when parsing failed partway.
     */
    public void proceedMovieInfoDisplay(JSONObject vDetails) {
        boolean errorOnPlayback = false;
        try {
            catalog_published_id = (vDetails.has("catalog_publish_id")) ? vDetails.getString("catalog_publish_id") : "0";
            mediaDataSourceFactory = buildDataSourceFactory(true);

            PlayBackType = vDetails.getString("type");

            String title = "";
            if (vDetails.getString("type").equalsIgnoreCase("movie")) {
                title = (vDetails.has("title")) ? vDetails.getString("title") : "";
                errorOnPlayback = false;
            } else if (vDetails.getString("type").equalsIgnoreCase("series")) {
                // Series and episodes are flagged here so that the finally block tries to load
                // their seasons and reveal the episode controls.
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
            // A poster string of 5 characters or fewer is treated as absent, and the default
            // poster stays hidden.
            if (vDetails.has("posters") && (vDetails.getString("posters").length() > 5)) {
                mUniversalImageDownloader.setHostpotCloudImageInDisplayer(this, UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("posters").trim()), binding.ratingbanner, R.drawable.poster_default, vDetails.getString("posters").trim(), UserPreferences.mImageLoaderHandler);
            }
            // getPlayableInformation decides between starting playback through clickWatch and
            // showing the error and share views.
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
            if (errorOnPlayback) {
                // The episode and format controls are shown only when seasons are found.
                // observData runs on every branch.
                if (getEpisodeSeasons()) {
                    binding.linFormatControl.setVisibility(View.VISIBLE);
                    binding.linEpisode.setVisibility(View.VISIBLE);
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
     * Fetches full title details using titleID, catalog_publish_id and season_id. A missing key
     * throws, is caught and logged, and no request is sent.
     */
    private void requestTitleDetails() {
        try {
            params.clear();
            params.put("titleID", vDetails.getString("titleID"));
            params.put("catalog_publish_id", vDetails.getString("catalog_publish_id"));
            params.put("season_id", vDetails.getString("season_id"));

            // Uses catalog_info from the JSON as the endpoint name when present and non-empty.
            // Otherwise the choice depends on the current mode: entertainment gives
            // "catalogdetail" and any other mode gives "kidscatalogdetail".
            String PushlishTypeParam = (vDetails.has("catalog_info") && !vDetails.isNull("catalog_info") && !TextUtils.isEmpty(vDetails.getString("catalog_info"))) ?
                    vDetails.getString("catalog_info") : (UserPreferences.getCurrentSelectedMode(this).equals(PoptvModeSelection.entertainment.name()) ?
                    "catalogdetail" : "kidscatalogdetail");

            // With at least one local server known and checkNetwork() false, details are resolved
            // without a request by passing null.
            if ((ValidateConnectionUtils.INSTANCE.getLPopTvServer().size() >= 1 && !GlobalMethod.checkNetwork())) {
                getDetailsInfo(null);
            } else {
                // The observer calls getDetailsInfo on each emission from the view model for as
                // long as the activity lives.
                mPremiereViewModel.getValue().getServerResponse(PushlishTypeParam, params).observe(this, result -> {
                    getDetailsInfo(result);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
