package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.RecoveryDownloadsManage;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.thindownloadmanager.DefaultRetryPolicy;
import com.seldedor.poptv.thindownloadmanager.DownloadRequest;
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1;
import com.seldedor.poptv.thindownloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener,
        TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>, PlaybackControlView.VisibilityListener,
        NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback, VideoRendererEventListener {

    ProgressDialog nDialog;
    private SimpleExoPlayerView surface_view;
    String catalog_published_id = "";
    List<MarkToDownload> Video_PLayList = new ArrayList<>();
    HashMap<String, String> params = new HashMap<String, String>();
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();
    Animation fadeOutAnimation;
    String playBackTitletype = "WatchNow";
    VideoPlayerBinding binding;
    Animation animSequential = null;
    String videoUrl = "";
    JSONObject vDetails;

    private DataSource.Factory mediaDataSourceFactory;

    // Plays the fragment once it is downloaded; a failed download is reported as a missing key.
    public class M3U8DownloadStatusListenerV1 implements DownloadStatusListenerV1 {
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
            GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                    POPTVApplication.getAppContext().getResources().getString(R.string.alert),
                    POPTVApplication.getAppContext().getResources().getString(R.string.key_is_missing), -1);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        }
    }

    /**
     * Starts the download of the stream's first fragment, plus its key file when the stream has
     * one. Returns the fragment's download id, or 0 if anything throws before the request is
     * queued.
     */
    public int downloadInitiatorFile(JSONObject file_download) {
        int downloadId = 0;
        try {
            JSONObject jsonObjectMeta = file_download;

            JSONObject jsonObject = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(jsonObjectMeta, "download");

            // "0" is the parent folder when the metadata has no catalog_id or an empty one.
            String parent_catalog_id = "0";

            if (jsonObjectMeta.has("catalog_id") && jsonObjectMeta.getString("catalog_id").length() > 0) {
                parent_catalog_id = jsonObjectMeta.getString("catalog_id");
            }

            // Builds the CDN folder as "/<parent>/<child>". For example, parent "0" and child "57"
            // give the URL for "/0/57".
            String cdnVal = UrlUtils.INSTANCE.getFinalCDNURL("/" + parent_catalog_id + "/" + jsonObject.getString("catalog_id"));

            String keyName = "";
            String sdmv2 = "";
            String keyUrl = "";
            String sdmv1 = "";
            String destinationPath = "";

            String name_of_fragment, folderPath;

            // Without a "method" key, or with a method other than "old" or "new", destinationPath
            // and sdmv1 stay empty and the request is built from empty strings.
            if (jsonObject.has("method")) {
                switch (jsonObject.getString("method")) {
                    case "old":
                        name_of_fragment = jsonObject.getString("name_of_fragment").trim();

                        // name_of_fragment may hold a comma-separated list, and only the first
                        // entry is fetched. For example, "a.m3u8,a_0.ts" becomes "a.m3u8".
                        if (name_of_fragment.contains(",")) {
                            name_of_fragment = name_of_fragment.split(",")[0];
                        }

                        sdmv1 = cdnVal + "/" + name_of_fragment;
                        folderPath = parent_catalog_id + "/" + jsonObject.getString("catalog_id");
                        // The local folder mirrors the CDN layout under ".poptv/" on the storage
                        // path saved in preferences.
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

            // Any earlier copy is removed first, so the new download writes a fresh file rather
            // than landing on stale content.
            if (destinationFile.exists()) {
                destinationFile.delete();
            }

            ThinDownloadManager downloadManager = new ThinDownloadManager();

            DownloadRequest.Priority downloadPriority = DownloadRequest.Priority.HIGH;
            Uri downloadUri = Uri.parse(sdmv1);
            Uri destinationUri = Uri.parse(destinationPath);

            // The key request is queued on the same manager before the fragment. It has no status
            // listener, so only the fragment's completion starts playback.
            if (!TextUtils.isEmpty(sdmv2)) {

                File keyDestinationFile = new File(keyName);

                if (keyDestinationFile.exists()) {
                    keyDestinationFile.delete();
                }

                Uri keyDestinationUri = Uri.parse(keyName);
                Uri keyUri = Uri.parse(keyUrl);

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

            downloadId = downloadManager.add(downloadRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return downloadId;
    }

    public synchronized void WatchNow(JSONObject jsonObjectMeta) {
        try {
            // The data source factory is rebuilt on every call, before deciding between local and
            // online playback.
            mediaDataSourceFactory = buildDataSourceFactory(true);

            String headerSection = "0";

            if (jsonObjectMeta.has("catalog_publish_id") && jsonObjectMeta.getString("catalog_publish_id").length() > 0) {
                headerSection = jsonObjectMeta.getString("catalog_publish_id");
            }

            // Stored in the field so that playinDownloadedVideo looks up the same downloaded
            // parts.
            catalog_published_id = headerSection;
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this, catalog_published_id);

            String filePathOfFile = "";
            boolean Downloaded_Already = false;

            // With no downloaded parts for this publish id, the film is always streamed.
            if (Video_PLayList.size() > 0) {
                // A running sequential animation is cancelled before playback takes over the
                // screen.
                if (animSequential != null) {
                    animSequential.cancel();
                    animSequential = null;
                }

                // Only the first downloaded part is examined. It is serialised through Gson so its
                // fields can be read as JSON.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(Video_PLayList.get(0), MarkToDownload.class));

                JSONObject eAccessUrlKey;

                // videotype can be stored either as a JSON string or as a nested object, and both
                // forms are accepted.
                if (jsonObject.get("videotype") instanceof String) {
                    eAccessUrlKey = new JSONObject(jsonObject.getString("videotype"));
                } else {
                    eAccessUrlKey = jsonObject.getJSONObject("videotype");
                }

                params.put("device_id", GlobalMethod.getDeviceUniqueID(this));
                float ftn_w = 0;

                // "Downloaded already" means more than 4 percent is on disk. A missing or empty
                // percentage counts as false, and a non-numeric one throws and ends the call in
                // the catch.
                Downloaded_Already = jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0 && Float.parseFloat(jsonObject.getString("percentage_download")) > 4;

                // Missing or empty percentage is treated as 0.
                ftn_w = jsonObject.has("percentage_download") && !TextUtils.isEmpty(jsonObject.getString("percentage_download")) && jsonObject.getString("percentage_download").length() > 0 ? Float.parseFloat(jsonObject.getString("percentage_download")) : 0;

                String pst1 = eAccessUrlKey.getString("name_of_fragment");

                if (pst1.contains(",")) {
                    pst1 = eAccessUrlKey.getString("name_of_fragment").split(",")[0];
                }

                filePathOfFile = jsonObject.getString("filefolderpath");

                if (pst1.contains(",")) {
                    // When the fragment name still holds a comma, the second name in the stored
                    // path is replaced with the first.
                    filePathOfFile = jsonObject.getString("filefolderpath").replace(pst1.split(",")[1], pst1.split(",")[0]);
                }

                File eKeyFileValueStored = new File(filePathOfFile);
                headerSection = eAccessUrlKey.getString("method");

                switch (headerSection) {
                    case "old":

                        if (eKeyFileValueStored.exists()) {
                            // Above 99 percent the file is treated as complete and played locally
                            // even inside a streaming zone. Between the two thresholds, streaming
                            // wins when available.
                            if (ftn_w > 99) {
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
                                downloadInitiatorFile(jsonObjectMeta);
                                return;
                            }
                        }
                        break;
                    case "new":
                        if (ftn_w > 99) {
                            releasePlayer(false);
                            PlayTheVideo(filePathOfFile);
                            return;
                        }
                        break;
                }

                // Every case that did not return above ends in online playback.
                WatchNow_Online(jsonObjectMeta);

            } else {
                WatchNow_Online(jsonObjectMeta);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the CDN URL of the stream's first fragment and plays it.
     */
    public synchronized void WatchNow_Online(JSONObject jsonObjectMeta) {
        try {
            JSONObject jsonObject = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(jsonObjectMeta, "stream");
            if (jsonObject == null) {
                finish();
            }

            String parentCatalogId = "";

            // A JSON-null or empty catalog_id in the stream info leaves the URL at the top-level
            // catalog folder.
            if (jsonObject.has("catalog_id") && !jsonObject.isNull("catalog_id") && jsonObject.getString("catalog_id").length() > 0) {
                parentCatalogId = jsonObject.getString("catalog_id");
            }

            // Note the order: here the meta catalog_id is the outer folder and the stream's is the
            // inner, the reverse of the names used in downloadInitiatorFile.
            String folderPath = UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("catalog_id"));

            if (!TextUtils.isEmpty(parentCatalogId)) {
                folderPath = UrlUtils.INSTANCE.getFinalCDNURL("/" + jsonObjectMeta.getString("catalog_id") + "/" + parentCatalogId);
            }

            String name_of_fragment = jsonObject.getString("name_of_fragment").trim();

            if (name_of_fragment.contains(",")) {
                name_of_fragment = name_of_fragment.split(",")[0];
            }

            videoUrl = folderPath + "/" + name_of_fragment;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            surface_view.setVisibility(View.VISIBLE);
            binding.ratingbanner.setVisibility(View.GONE);

            surface_view.setControllerVisibilityListener(this);
            surface_view.requestFocus();
            // The current player is released before the new URL is handed over.
            releasePlayer(false);

            GlobalMethod.setInWatchtable(vDetails, "1");
            PlayTheVideo(videoUrl);
        }
    }

    /**
     * Shows the trailer, preceded by the logo animation when a logo exists. With no usable
     * trailer, only the poster image is shown.
     */
    public synchronized void playTrailer(final JSONObject jsonObjectMeta) {
        try {
            String trailerUrl = "";

            // The trailer string counts only if it is longer than two characters once any "null"
            // text is removed.
            if (jsonObjectMeta.has("trailers") && !TextUtils.isEmpty("trailers") && jsonObjectMeta.getString("trailers").replace("null", "").length() > 2) {
                trailerUrl = jsonObjectMeta.getString("trailers").replace("/https", "https");
            }

            if (!TextUtils.isEmpty(trailerUrl) && trailerUrl.length() >= 5) {
                // Only when videoUrl is not already a web address is it replaced by the CDN URL of
                // the trailer.
                boolean is_http_https = videoUrl != null && (videoUrl.startsWith("http") || videoUrl.startsWith("www") || videoUrl.contains("http"));

                if (!is_http_https) {
                    videoUrl = UrlUtils.INSTANCE.getFinalCDNURL(jsonObjectMeta.getString("trailers").trim());
                }

                surface_view.setVisibility(View.VISIBLE);
                surface_view.setControllerVisibilityListener(this);
                surface_view.requestFocus();

                if (jsonObjectMeta.has("logo") && jsonObjectMeta.getString("logo").length() > 5) {
                    binding.ratingbanner.clearAnimation();
                    binding.ratingbanner.setVisibility(View.VISIBLE);

                    String tempUrlOfPoster = jsonObjectMeta.getString("logo").trim();

                    // Relative logo paths get a leading slash so the CDN URL joins correctly.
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
                            // Playback starts only after the fade ends, so the logo and the video
                            // are never shown together.
                            binding.ratingbanner.clearAnimation();
                            binding.ratingbanner.setVisibility(View.GONE);

                            try {
                                initializePlayer(videoUrl);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    binding.ratingbanner.startAnimation(fadeOutAnimation);
                } else {
                    binding.ratingbanner.setVisibility(View.GONE);

                    initializePlayer(videoUrl);
                }
            } else if (jsonObjectMeta.has("posters") && jsonObjectMeta.getString("posters").length() > 5) {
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
     * Plays the downloaded film when enough of it is present, restarts a missing download, and
     * schedules recovery of a partial one.
     */
    public synchronized void playinDownloadedVideo(JSONObject jsonObjectArgs) {
        // The trailer is shown unless a downloaded file is played or its download is started.
        boolean is_trailer_required = true;
        try {
            long sa = 0;
            String name_of_fragment, folderPath, filePathServer = null;
            float ftn_w = 0;

            // Any start_date longer than four characters yields 0, which allows playback.
            // Otherwise the date difference decides, and only a non-positive value goes on.
            sa = jsonObjectArgs.has("start_date") && jsonObjectArgs.getString("start_date").length() > 4 ? 0 : GlobalMethod.getDateDifferencesForPlayback(jsonObjectArgs.getString("start_date"));

            if (sa <= 0) {
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(this, catalog_published_id);

                if (Video_PLayList.size() > 0) {
                    if (animSequential != null) {
                        animSequential.cancel();
                        animSequential = null;
                    }

                    JSONObject jsonObject = new JSONObject(new Gson().toJson(Video_PLayList.get(0), MarkToDownload.class));


                    JSONObject eAccessUrlKey;

                    if (jsonObject.get("videotype") instanceof String) {
                        eAccessUrlKey = new JSONObject(jsonObject.getString("videotype"));
                    } else {
                        eAccessUrlKey = jsonObject.getJSONObject("videotype");
                    }

                    folderPath = eAccessUrlKey.getString("parent_catalog_id") + "/" + eAccessUrlKey.getString("catalog_id");
                    params.put("device_id", GlobalMethod.getDeviceUniqueID(this));
                    folderPath = InsertDownloadService.createDirIfNotExists(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY), ".poptv/" + folderPath);

                    File[] listFile = new File(folderPath).listFiles();
                    String recType;

                    name_of_fragment = eAccessUrlKey.getString("name_of_fragment").trim();

                    String shortUrl = name_of_fragment;

                    String m3u9_url = name_of_fragment;

                    // Requires a comma in name_of_fragment. Without one, split(",")[1] throws, the
                    // catch runs, and the trailer is shown.
                    filePathServer = jsonObject.getString("filefolderpath").replace(shortUrl.split(",")[1], m3u9_url.split(",")[0]);

                    File eKeyFile = new File(filePathServer);

                    // A missing or non-numeric percentage throws here with the same trailer
                    // outcome.
                    ftn_w = Float.valueOf(jsonObject.getString("percentage_download").trim());

                    // A partly downloaded film gets a recovery job that resumes the remaining fragments.
                    if (ftn_w > 0) {
                        // A first fragment ending in "_0.ts" records recovery start "0", and any
                        // other name records "1".
                        if (name_of_fragment.contains("_0.ts")) {
                            recType = "0";
                        } else {
                            recType = "1";
                        }

                        eAccessUrlKey.put("rec_start", recType);
                        // The fragment count passed on is the number of files in the folder minus
                        // two. For example, 12 files give "10". If the folder cannot be listed,
                        // listFile is null and this line throws.
                        eAccessUrlKey.put("rec_no_of_fragments", String.valueOf(listFile.length - 2));

                        WorkManager workMan = WorkManager.getInstance(this);

                        // Earlier recovery jobs with the same tag are cancelled, so at most one
                        // recovery request from here is pending.
                        workMan.cancelAllWorkByTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY);

                        // The recovery job runs only once a network connection is available.
                        Constraints constraints = new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build();
                        Data transferVar = new Data.Builder().putString(RecoveryDownloadsManage.RECOVERY_DATA_KEY, eAccessUrlKey.toString()).build();

                        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(RecoveryDownloadsManage.class).setConstraints(constraints)
                                .addTag(RecoveryDownloadsManage.RECOVERY_DATA_KEY).setInputData(transferVar).build();

                        workMan.enqueue(uploadWorkRequest);
                    }

                    // Local playback needs both a listed folder and the stored file, plus more
                    // than 4 percent downloaded.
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
            // The progress dialog is closed whatever happened above.
            if (nDialog != null) {
                nDialog.cancel();
            }

            if (is_trailer_required) {
                playTrailer(jsonObjectArgs);
            }
        }
    }

}
