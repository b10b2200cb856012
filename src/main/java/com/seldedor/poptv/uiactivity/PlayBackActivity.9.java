package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.seldedor.poptv.Adapter.ListAdapter;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.TitlesViewModel;
import com.seldedor.poptv.core.Utils.PoptvModeSelection;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.databinding.VideoPlayerBinding;
import com.seldedor.poptv.fragements.player.EventLogger;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.ServerReponseThread;
import com.seldedor.poptv.thindownloadmanager.DownloadRequest;
import com.seldedor.poptv.thindownloadmanager.DownloadStatusListenerV1;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;

import kotlin.Lazy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.android.viewmodel.compat.ViewModelCompat;

import poptv.library.custom.drm.PoptvDecryptor;

/**
 * Player screen that also hosts the season and episode picker; one disposable container holds
 * every Rx subscription it starts, including those made by the episode list adapter.
 */
public class PlayBackActivity extends AppCompatActivity implements View.OnClickListener, ExoPlayer.EventListener, TrackSelector.EventListener<MappingTrackSelector.MappedTrackInfo>, PlaybackControlView.VisibilityListener, NetworkInterface, SimpleExoPlayer.VideoListener, SurfaceHolder.Callback, VideoRendererEventListener {

    RecyclerView recyclerView;
    JSONArray seasonArray;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Feeds page requests to the episode list; each item pairs the endpoint name with the request
     * parameters, and requests are fetched one at a time in arrival order.
     */
    private PublishProcessor<Pair<String,HashMap<String, String>>> paginator = PublishProcessor.create();
    private final Lazy<TitlesViewModel> mEpisodeViewModel = ViewModelCompat.viewModel(this, TitlesViewModel.class);

    HashMap<String, String> params = new HashMap<>();
    boolean isCompleted = false;
    int isSelectedSeries;

    /**
     * Rebuilds the season tab row from seasonArray, highlights the tab at isSelectedSeries, then
     * loads episodes for that season. Any JSON error is printed and the rest of the row is
     * skipped.
     */
    public void resetArrayList(final RecyclerView recycler_view, final LinearLayout selected_season) {
        try {
            selected_season.removeAllViews();
            if(seasonArray!=null && seasonArray.length()>0) {
                for (int i = 0; i < seasonArray.length(); i++) {
                    // A non-empty "label" takes precedence over "seasonTitle"; when both are
                    // absent or null the tab text is empty.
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

                    if (isSelectedSeries == i) {

                        status_icon.setTextColor(getResources().getColor(R.color.orange_colour));
                        title_vault.setTextColor(getResources().getColor(R.color.orange_colour));
                        status_icon.setVisibility(View.VISIBLE);
                        isSelectedSeries = i;

                    } else {

                        status_icon.setVisibility(View.GONE);
                        title_vault.setTextColor(getResources().getColor(R.color.white));
                    }

                    title_vault.setTag(i);

                    title_vault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() != null) {
                                // Tapping the tab that is already selected does nothing, so the
                                // episode list is not reloaded.
                                if (isSelectedSeries == Integer.parseInt(v.getTag().toString())) {
                                    return;
                                }
                                isSelectedSeries = Integer.parseInt(v.getTag().toString());
                                // Rebuilds every tab so that only the newly tapped one is
                                // highlighted, and fetches that season's episodes.
                                resetArrayList(recycler_view, selected_season);
                            }
                        }
                    });
                    selected_season.addView(child);
                }
            }

            // A negative selection falls back to the first season. The index is not checked
            // against the upper bound, so a value beyond the last season throws inside
            // setSeriesItems, where the exception is caught.
            int COUNT = isSelectedSeries>=0?isSelectedSeries:0;
            setSeriesItems(recycler_view,COUNT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    VideoPlayerBinding binding;
    ProgressDialog nDialog;
    private AppDialog appDialog;
    private SimpleExoPlayer player;

    /**
     * Replaces the player controls with the episode picker. It does nothing when no seasons are
     * known.
     */
    public void showEpisode() {
        try {
            if(seasonArray!=null && seasonArray.length()>0) {
                binding.controlRootView.removeAllViews();
                // isCompleted is recorded before the picker opens. trackEvent() then runs with
                // that value already set.
                isCompleted = isFullWatched();
                trackEvent();
                View layout = getLayoutInflater().inflate(R.layout.episode_dialog, null);
                layout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                LinearLayout selected_season = layout.findViewById(R.id.selected_season);
                selected_season.removeAllViews();
                recyclerView = layout.findViewById(R.id.recycler_view);
                LinearLayout ll_close = (LinearLayout)layout. findViewById(R.id.ll_close);
                TextView close = (TextView) layout.findViewById(R.id.close_dialogue);
                close.setTypeface(GlobalMethod.fontawesomeRegular(PlayBackActivity.this));
                TextView back_arrow = (TextView) layout.findViewById(R.id.close_dialogue2);
                // Both close controls do the same thing: they dismiss the picker, take a new
                // on-screen time stamp and resume playback.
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
                // On large screens only one close control is kept, depending on orientation. This
                // branch reads back_arrow without the null check used above.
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
                        if (seasonArray.getJSONObject(i).getString("titleID").equalsIgnoreCase(titleID)) {
                            isSelectedSeries = i;
                        } else if (seasonArray.getJSONObject(i).getString("titleID").equalsIgnoreCase(titleID + ".0")) {
                            isSelectedSeries = i;
                        }
                    }
                    emitter.onNext("done");
                });

                Observable<String> myObservable1 = myObservable.subscribeOn(Schedulers.io());
                myObservable1 = myObservable1.observeOn(AndroidSchedulers.mainThread());
                compositeDisposable.add(myObservable1.subscribe((Consumer<String>) result -> {
                    PoptvDecryptor decyrption = new PoptvDecryptor();
                    // After the seasons are stored, seasonArray is replaced with the rows read
                    // back for season_id. The token used to read them is the Base64 decode of a
                    // secure preference and is decrypted first. The picker is only attached once
                    // this read has run.
                    seasonArray = ControlDBHelper.getSeason(season_id,
                            decyrption.decrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API,
                                    Base64.decode(POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)));
                    resetArrayList(recyclerView, selectSeason);
                    binding.controlRootView.addView(layout);
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    String titleID = "";
    String season_id = "";
    String playBackTimeOnScreen = "";
    /**
     * Loads episodes for the season at position and records it as selected. The offset starts
     * again at page 1.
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
     * Creates a new adapter and a new subscription to the shared paginator on every call. Earlier
     * subscriptions stay in compositeDisposable, so each later emission reaches all of them.
     */
    private void subscribeForData(final RecyclerView recycler_view,
                                  HashMap<String, String> sparams, int page) {
        final ListAdapter lm = new ListAdapter(PlayBackActivity.this, new JSONArray(),
                seasonArray, 121, recycler_view, PlayBackActivity.this,
                mEpisodeViewModel.getValue(),compositeDisposable);

        // When a request is still in progress, new page requests are dropped rather than queued.
        Disposable disposable = paginator.onBackpressureDrop().doOnNext(s-> {
            GlobalMethod.write("pair_1 "+s);
        }).concatMapSingle(index -> mEpisodeViewModel.getValue().getEpisodeSignleApi(index.first,index.second).subscribeOn(Schedulers.io()).doOnError(e->{
        }).onErrorReturn(e-> {
            // A failed request becomes a null item. Gson writes null as "null", new JSONObject
            // throws on it, and the exception is caught below, so the error callback is not
            // reached for request failures.
            return null;
        })).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            try {
                String s = new Gson().toJson(info);
                GlobalMethod.write("pair_2 "+s);
                JSONObject jsonResponse = new JSONObject(s);
                if(jsonResponse.has("episodes")){
                    JSONObject jsonObject = jsonResponse.getJSONObject("episodes");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The tag holds the next page URL, or null when there is no further page.
                    // onLoadMore reads this tag to decide whether to fetch again.
                    recycler_view.setTag(jsonObject.isNull("next_page_url") ? null : (jsonObject.has("next_page_url") ? jsonObject.getString("next_page_url") : null));
                    JSONArray lsarray = lm.getJsonArrayItem();
                    int last_index = lm.getItemCount();
                    if(jsonArray.length() >0) {
                        binding.controlRootView.setVisibility(View.VISIBLE);
                        for (int ks = 0; ks < jsonArray.length(); ks++) {
                            JSONObject obj2 = jsonArray.getJSONObject(ks);
                            // Appends to the adapter's own array, so earlier pages stay in the
                            // list.
                            lsarray.put(lsarray.length(), obj2);
                        }
                    }
                    // The first page refreshes the whole list; later pages notify only the range
                    // that was added.
                    if(last_index==0) {
                        lm.notifyDataSetChanged();
                    }else{
                        lm.notifi_list(lm,last_index,lsarray.length());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                // The adapter's loading flag is always cleared, even when the response could not
                // be parsed, so scrolling can request again.
                if (lm != null) {
                    lm.setLoaded();
                }
                if(nDialog!=null)
                    nDialog.cancel();
            }

        },e -> {
            // The network error toast appears only when nothing has been shown yet.
            if(lm!=null && lm.getItemCount()<1){
                GlobalMethod.showCustomToastInCenter(PlayBackActivity.this, getString(R.string.ntw_error),
                        getString(R.string.network_connection),null);
            }
        });
        compositeDisposable.add(disposable);
        // Writes into the map passed in, which in practice is the shared params field, so
        // onLoadMore continues counting from this page.
        sparams.put("offset","" + page);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        lm.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView mRecyclerView) {
                try {
                    GlobalMethod.write("pair_onLoadMore: " + recycler_view.getTag());
                    if(recycler_view.getTag()!=null) {
                        // A tag such as "null" or an empty string counts as the last page.
                        if (!TextUtils.isEmpty(recycler_view.getTag().toString()) && !recycler_view.getTag().toString().contains("null")) {
                            String offset = params.containsKey("offset") ? params.get("offset") : "1";
                            int num = Integer.parseInt(offset);
                            num++;
                            params.put("offset", "" + num);
                            // Clears the tag before the request is sent, so another scroll event
                            // cannot request the same page twice. The response sets the tag again.
                            recycler_view.setTag(null);
                            GlobalMethod.write("pair_params: "+params);
                            // The endpoint depends on the mode that is current when the request is
                            // made: entertainment uses "catalogepisodedetail", every other mode
                            // uses the kids endpoint.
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
        lm.setOnSubscriptionClickListener((singletonMethod,selectedPOSITION,cardView)->{
            initiateEpisodeItemClick(singletonMethod,selectedPOSITION,cardView);
        });

        recycler_view.setAdapter(lm);
        // Requests the first page. The subscription above must already exist, because
        // PublishProcessor does not replay earlier items.
        paginator.onNext(Pair.create(UserPreferences.getCurrentSelectedMode(PlayBackActivity.this).equalsIgnoreCase(PoptvModeSelection
                .entertainment.name())?"catalogepisodedetail":"kidscatalogepisodedetail",sparams));
    }

    /**
     * Shows a dialog that finishes the activity when confirmed.
     */
    private void showAlertFinishActivityConfirmationDialog(final String title, final String message, int icon) {
        appDialog = AppDialog.getInstance(PlayBackActivity.this)
                .setDialogViews(title, message, icon);
        appDialog.setOnClickFinishActivity(this);
        appDialog.show();

    }



    @Override
    public void onVideoDecoderInitialized(String s, long l, long l1) {
        if (s != null) {
            Log.d("EventLogger_PLayback", "onVideoDecoderInitialized s="
                    + s + " , l=" + l + " , l1=" + l1);
        }
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        if (format != null) {
            Log.d("EventLogger_PLayback", "onVideoInputFormatChange format="
                    + EventLogger.getFormatString(format));
        }
    }

    @Override
    public void onDroppedFrames(int i, long l) {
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
        throw (T) thrown;
    }

    /**
     * Plays the downloaded playlist when the download finishes, and shows a dialog that closes the
     * activity when it fails.
     */
    public class M3U8DownloadStatusListenerV1 implements DownloadStatusListenerV1 {

        @Override
        public synchronized void onDownloadComplete(DownloadRequest downloadRequest) {
            try {
                // The download context, converted to a string, is used as the playback source.
                PlayTheVideo(downloadRequest.getDownloadContext().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
            GlobalMethod.showAlertFinishLandScapeActivity(PlayBackActivity.this, POPTVApplication.getAppContext().getResources().getString(R.string.alert), POPTVApplication.getAppContext().getResources().getString(R.string.key_is_missing), -1);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

        }
    }

}
