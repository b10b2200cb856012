package com.seldedor.poptv.uiactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.UrlUtils;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.data.repository.UserRepositoryImpl;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.presentation.menu.ManagePinActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

public class PlayBackActivity extends AppCompatActivity implements
        View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>,
        PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback,
        VideoRendererEventListener {

    String titleID = "", season_id = "", PlayBackType = "", PlayBack_action = "", catalog_published_id = "";
    JSONObject vDetails;
    ProgressDialog nDialog;
    List<MarkToDownload> Video_PLayList = new ArrayList<>();
    HashMap<String, String> params = new HashMap<>();
    UniversalImageDownloader mUniversalImageDownloader = new UniversalImageDownloader();
    JSONObject json_userinfo;
    boolean isRestrcited = false, isCancel = false;
    String playBackTitletype = "WatchNow";
    private AppDialog appDialog;
    VideoPlayerBinding binding;
    String videoUrl = "";
    private int selectedFomateIndex = -1;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;

    public static CookieManager DEFAULT_COOKIE_MANAGER;



    public void getDetailsInfo(String serverResponse) {
        try {
            // Takes the cached database record when the server reply is empty, the literal "null",
            // or an "Unsatisfiable Request" error. The cached record is used only if it has
            // total_run_time; otherwise the in-memory vDetails is used if its total_run_time is
            // non-null; failing both, a network-error alert is shown and the activity is finished.
            if (TextUtils.isEmpty(serverResponse) || serverResponse.equals("null") || serverResponse.contains("Unsatisfiable Request")) {
                // vDetails must already hold catalog_publish_id before this runs. If the key is
                // missing or vDetails is null, the exception is swallowed by the outer catch and
                // only the progress dialog is closed.
                JSONObject videoDetails = ControlDBHelper.getVideoDetails(PlayBackActivity.this, vDetails.getString("catalog_publish_id"));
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
                if (tempJson.has("total_run_time") && tempJson.getString("total_run_time").length() > 0) {
                    JSONObject json = new JSONObject(serverResponse);
                    // Merges the reply into vDetails rather than replacing it, so keys the server
                    // omits keep their earlier values. Every value is stored as its string form,
                    // which means nested objects and numbers become text.
                    for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        try {
                            Object value = json.get(key);
                            vDetails.put(key, (value == null) ? "" : value.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The merged details are written to the local library before display, so a
                    // later offline fallback can find this title by catalog_publish_id.
                    UrlUtils.INSTANCE.getInsertUpdateLibraryHome(vDetails);
                    proceedMovieInfoDisplay(vDetails);
                } else if (tempJson.has("message") && !TextUtils.isEmpty(tempJson.getString("message"))) {
                    POPTVApplication.Companion.getInstance().showAlertFinishActivity(PlayBackActivity.this,
                            POPTVApplication.getAppContext().getResources().getString(R.string.alert),
                            POPTVApplication.getAppContext().getResources().getString(R.string.ntw_error_msg), -1);
                }
            } else {
                // For any other non-empty reply, the cached record replaces vDetails only if it
                // has total_run_time. Display then proceeds either way, which can be with the
                // unchanged vDetails.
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
            // Runs on every path, including parse failures, so the loading dialog never stays open
            // after a response is handled.
            if (nDialog != null) nDialog.cancel();
        }
    }

    /**
     * Returns false when playback must not start yet, and shows the reason text in
     * errorLiveOnPlayback. Any exception falls through to true, so a malformed date does not block
     * playback.
     */
    public synchronized boolean getPlayableInformation(final JSONObject vDetails, final String content_feature) {
        try {
            binding.shareRatingView.setVisibility(View.GONE);
            // Stays -1 when start_date is absent or empty, which then takes the not-yet-available
            // branch below.
            long dateDiffrences = -1;
            if (vDetails.has("start_date") && !TextUtils.isEmpty(vDetails.getString("start_date")) && vDetails.getString("start_date").length() > 0) {
                dateDiffrences = GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("start_date"));
            }

            // A difference of 1 or more is treated as started. An end date with a negative
            // difference is treated as passed, so the stream is reported as ended.
            if (dateDiffrences >= 1) {
                if (vDetails.has("end_date") && !TextUtils.isEmpty(vDetails.getString("end_date")) && !vDetails.isNull("end_date")) {
                    long enddatediff = GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("end_date"));
                    if (enddatediff < 0) {
                        if (vDetails.has("display_message")) {
                            // display_message is a template. TITLE is replaced with the title and
                            // DATE with end_date; in the not-yet-available branch DATE is replaced
                            // with start_date instead.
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
                        // nDialog is used without a null check here. If it is null, the resulting
                        // exception is caught and the method returns true.
                        nDialog.cancel();
                        return false;
                    }
                }
            } else {
                binding.ratingbanner.setVisibility(View.GONE);
                // For non-live content ("l" is live) this evaluates dateDiffrences < 1, which is
                // always true inside this else branch. Live content depends on end_date, so a
                // missing end_date throws and the method returns true.
                boolean isPlayable = !content_feature.equalsIgnoreCase("l") ? (dateDiffrences < 1) : (dateDiffrences >= 1 || GlobalMethod.getDateDifferencesForPlayback(vDetails.getString("end_date")) >= 0);
                if (!isPlayable) {
                    binding.replay.setVisibility(View.GONE);
                    binding.errorLiveOnPlayback.setVisibility(View.VISIBLE);
                    if (vDetails.has("display_message")) {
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

        return true;
    }

    /**
     * Releases any existing player before deciding what to show. Playback starts only when
     * downloaded parts exist for catalog_published_id or when an episode was clicked; otherwise
     * the poster is shown and the trailer URL is prepared.
     */
    public synchronized void setInItPlayerParams(boolean isEpisodeClicked, final JSONObject vDetails) {

        try {
            binding.shareRatingView.setVisibility(View.GONE);
            releasePlayer(false);
            Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(PlayBackActivity.this, catalog_published_id);
            params.put("version", "" + GlobalMethod.appp_name_version(PlayBackActivity.this));
            params.put("ostype", "android");
            params.put("titleID", titleID);
            params.put("season_id", season_id);
            params.put("type", PlayBackType);

            // The assignment inside the condition also stores the restriction result in
            // isRestrcited. When it is true, the PIN screen or alert owns the next step and no
            // player is built.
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
                // The length check after removing "null" rejects values that are empty or only the
                // text "null". A relative path is then turned into a full CDN URL.
                videoUrl = (vDetails.has("trailers") && !TextUtils.isEmpty(("trailers")) && vDetails.getString("trailers").replace("null", "").length() > 2) ? vDetails.getString("trailers") : "";
                if (videoUrl != null && videoUrl.length() > 0 && !videoUrl.startsWith("http")) {
                    videoUrl = UrlUtils.INSTANCE.getFinalCDNURL(vDetails.getString("trailers").trim());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns true when playback must wait for a PIN, must be refused, or is handed to the
     * subscription check for guests. An active PIN session ("SESSION_FOR_PIN" equal to "1") skips
     * every check.
     */
    public boolean setRestrictiononPlayback(final JSONObject vDetails) {

        try {
            isRestrcited = false;
            if (UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), "SESSION_FOR_PIN").equalsIgnoreCase("1")) {
                return false;
            }

            if (vDetails.has("rating") && !TextUtils.isEmpty(vDetails.getString("rating")) && !vDetails.getString("rating").equalsIgnoreCase("null") && vDetails.getString("rating").length() > 0) {
                if (vDetails.has("pin_required") && !vDetails.getString("pin_required").equalsIgnoreCase("null") && vDetails.getString("pin_required").trim().equalsIgnoreCase("1")) {
                    String loginAccessType = new UserRepositoryImpl(this).getUserLoginAccessType();
                    if (loginAccessType.equalsIgnoreCase("guest")) {
                        checksubscription(vDetails);
                        return true;
                    } else {
                        if (vDetails.has("age")
                                && !vDetails.getString("age").equalsIgnoreCase("null")
                                && vDetails.getString("age").trim().length() > 0) {
                            // Age checks rely on the device clock, so manual time setting blocks
                            // rated content outright.
                            if (!GlobalMethod.isTimeAutomatic(PlayBackActivity.this)) {
                                isRestrcited = true;
                                GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this,
                                        POPTVApplication.getAppContext().getResources().getString(R.string.warning),
                                        POPTVApplication.getAppContext().getResources().getString(R.string.date_time), -1);
                            } else {

                                json_userinfo = new JSONObject(UserPreferences.getUserLoginDetails(PlayBackActivity.this));
                                String userPinSet = UserPreferences.getUserParentalPin(PlayBackActivity.this);
                                if (json_userinfo.has("date_of_birth") && json_userinfo.getString("date_of_birth").length() > 1 &&
                                        !TextUtils.isEmpty(userPinSet)) {
                                    // age may arrive as a decimal string such as "18.0". It is
                                    // parsed as a float and truncated, giving 18.
                                    int age = (int) (Float.parseFloat(vDetails.getString("age").trim()));
                                    // Users at or above the rating age still have to confirm their
                                    // PIN. The result returns through onActivityResult with
                                    // request code 1102.
                                    if (GlobalMethod.getUserBirthDateDifferences(PlayBackActivity.this, json_userinfo.getString("date_of_birth").trim()) >= age) {
                                        isRestrcited = true;
                                        Intent intent = new Intent(PlayBackActivity.this, ManagePinActivity.class);
                                        intent.putExtra("request", "confirm_pin");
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
                                    // Rated content is refused when the profile has no date of
                                    // birth or no parental PIN is set.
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
                // Unrated content is checked against downloaded parts, but isRestrcited is already
                // false at this point, so the result stays false.
                Video_PLayList = ControlDBHelper.getDownloadedFilmPartList(PlayBackActivity.this, catalog_published_id);
                if (Video_PLayList.size() > 0) {
                    isRestrcited = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isRestrcited;
    }

    public synchronized void setPlayer() {
        try {
            mediaDataSourceFactory = buildDataSourceFactory(true);
            // Installs the shared cookie manager process-wide only when it is not already the
            // default. This avoids replacing it on every playback.
            if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initiatePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1002: a result code of 0 (RESULT_CANCELED) closes the activity; anything else
        // resumes the trailer or the main title, based on PlayBack_action.
        if (requestCode == 1002) {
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
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else if (requestCode == 1102) {
            // Code 1102 is the PIN confirmation started from setRestrictiononPlayback. Success
            // stores "1" under SESSION_FOR_PIN, so later titles in this session skip the PIN
            // check. A missing "action" extra throws here.
            if (data != null && data.getStringExtra("action").equalsIgnoreCase("cancel")) {
                isCancel = true;
                finish();
            } else if (data != null && data.getStringExtra("action").equalsIgnoreCase("success")) {
                UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(), "1", "SESSION_FOR_PIN");
                if (PlayBack_action.contains("Trailer")) {
                    playTrailer(vDetails);
                } else {
                    clickWatch();
                }
            }
        }
    }

    public synchronized void initiatePlayback() {
        try {
            // The dialog is shown before loading and is cancelled by the response and availability
            // handlers. nDialog must be created before this call.
            nDialog.show();
            if (vDetails != null) {
                // Resets the chosen format so each new playback starts from the default track
                // choice.
                selectedFomateIndex = -1;
                playinDownloadedVideo(vDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Attaches or detaches the surface only while a player exists. Playback set up later is
        // expected to pick up the surface itself.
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

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime rt = Runtime.getRuntime();
        rt.maxMemory();
        System.gc();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            LocaleHelper.setLocale(this, UserPreferences.getSelectedLanguage(PlayBackActivity.this));
            if (!GlobalMethod.getisLarge(this)) {
                // Phones are kept in sensor landscape; large screens may rotate.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            if (appDialog != null && appDialog.isShowing()) {
                appDialog.onConfigurationChange();
            }
            binding.adsScreen.invalidate();
            if (GlobalMethod.getisLarge(this) && binding.controlRootView.getVisibility() == View.VISIBLE) {
                // The control overlay's tag under R.id.about_us names which panel is open. The
                // panel may be "qauality", "language", "episode" or "subtitle", and each one swaps
                // its close buttons on rotation. A missing tag throws, and the exception is caught
                // below.
                String dialogTag = binding.controlRootView.getTag(R.id.about_us).toString();
                if(GlobalMethod.getisLarge(this)){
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
                        // Unlike the landscape branch, this check is not chained with else-if to
                        // the "qauality" check. This has no effect because the tags are distinct.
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

}
