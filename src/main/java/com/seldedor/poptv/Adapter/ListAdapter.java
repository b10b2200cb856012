/*
 * Binds a JSONArray of episode objects into episodes_row rows, each showing an episode label,
 * poster, title, synopsis and a download control. The download control's state is fetched
 * asynchronously from TitlesViewModel for each row's catalog_publish_id. Tapping a row or the
 * download control builds a SingletonMethod and hands it, with an action code, to the
 * onEpisodeClickedItemListner. Bind and download taps share the global
 * POPTVApplication.mSingletonMethod map, keyed by the playback catalog id. Scrolling to the end
 * calls the OnLoadMoreListener once, until the caller calls setLoaded. Rows whose position is in
 * the static swiped list shrink and offer a delete action, which is confirmed through AppDialog
 * before deleting on a background thread.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.R;
import com.seldedor.poptv.ViewModel.TitlesViewModel;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.MarkToDownload;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row is a raw JSONObject, and every position argument indexes straight into arrayList.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    WifiManager wifiManager=null;
    /**
     * Tab code given at construction; the value 121 keeps the download control hidden for rows
     * with no download record.
     */
    int currenttabs=0;
    /**
     * Rebuilt on every bind from GET_VIDEO_PARENTURL plus the file package location, then prefixed
     * to poster paths.
     */
    String frontPath=null;
    private Activity context;
    private OnLoadMoreListener mOnLoadMoreListener;
    private AppDialog appDialog;
    /**
     * Static, so every ListAdapter instance shares one list; entries are positions stored as
     * strings, for example "3".
     */
    private static ArrayList<String> swiped_posision;
    /**
     * Set true when onLoadMore fires and cleared only by setLoaded; while it is true, scrolling to
     * the end does nothing.
     */
    private boolean isLoading;
    /**
     * Set through setOnSubscriptionClickListener; the tap handlers call it without a null check,
     * so it must be set before rows can be tapped.
     */
    private onEpisodeClickedItemListner onEpisodeActionClickedItemListner;
    /**
     * Recreated during bind if it is ever null.
     */
    UniversalImageDownloader universalImageDownloader;
    RecyclerView recyclerView;
    /**
     * The constructor replaces this with the caller's array, which may be null; getItemCount then
     * reports 0.
     */
    private JSONArray arrayList = new JSONArray();
    int positionrefreshed=0;
    /**
     * Time in milliseconds of the last row tap, set in the row click handler.
     */
    long clickonEpisode=0;
    /**
     * Handed to SingletonMethod objects so that other code can post messages to the main thread;
     * the delete dialog sends what=5134 with the SingletonMethod as obj.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public synchronized void handleMessage(Message msg) {
            int i = msg.what;
        }
    };
    LifecycleOwner mLifecycleOwner;
    /**
     * Source of the per-title download records queried on each bind.
     */
    TitlesViewModel mTitlesViewModel = null;
    /**
     * Owned by the caller; each bind adds a subscription, so clearing it disposes pending
     * download-state lookups.
     */
    CompositeDisposable mcompositeDisposable = null;

    /**
     * Attached to a row's JSON as "seasons" when that row is tapped and the array is non-empty.
     */
    JSONArray seasonArray;

    /**
     * Stores the given references as they are. The scroll listener is registered on the passed
     * RecyclerView, and notifilist notifies the adapter attached to that view, so this adapter
     * should be the one set on it.
     */
    public ListAdapter(Activity ctx, JSONArray arrayHashList, JSONArray seasonArray, int currenttab, RecyclerView recyclerView, LifecycleOwner mOwner, TitlesViewModel titlesViewModel, CompositeDisposable mcompositeDisposable) {
        this.context = ctx;
        this.arrayList = arrayHashList;
        this.mcompositeDisposable = mcompositeDisposable;
        universalImageDownloader = new UniversalImageDownloader();
        this.recyclerView = recyclerView;
        this.currenttabs = currenttab;
        mLifecycleOwner = mOwner;
        mTitlesViewModel = titlesViewModel;
        this.seasonArray = seasonArray;

        // Global write; every later bind reads this value to build frontPath.
        POPTVApplication.GET_VIDEO_PARENTURL = UserPreferences.getCloudFrnt(ctx);
        // Because the field is static, constructing a new adapter discards the swiped positions
        // collected by any earlier one.
        swiped_posision = new ArrayList<String>();
        wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Each construction adds one more listener to the given RecyclerView.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);



            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loading more fires when the last row is in view, that is, when the list is
                // scrolled to its end. The cast assumes the RecyclerView has a LinearLayoutManager;
                // any other manager throws ClassCastException here.
                if(getItemCount() > 0 && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= getItemCount() - 1){
                     // Repeated scroll events at the end reach onLoadMore only once, because
                     // loadMoreEpisodeItems checks isLoading first.
                     loadMoreEpisodeItems();
                }

            }
        });
    }

    /**
     * The row-tap handler passes code 80, and the download control passes 80 when the episode is
     * already marked or 805 to start a download.
     */
    public void setOnSubscriptionClickListener(onEpisodeClickedItemListner onEpisodeClickedItemListner) {
        this.onEpisodeActionClickedItemListner = onEpisodeClickedItemListner;

    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {

        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called after a load finishes, or no further onLoadMore call will happen.
     */
    public void setLoaded(){
        isLoading = false;
    }

    /**
     * Synchronized so that checking and setting isLoading happen as one step.
     */
    public synchronized void loadMoreEpisodeItems() {

        if (!isLoading && mOnLoadMoreListener!=null) {
            isLoading = true;
           mOnLoadMoreListener.onLoadMore(recyclerView);
        }
    }

    /**
     * Notifies whatever adapter the RecyclerView currently holds; requireNonNull throws if none is
     * attached.
     */
    public synchronized void notifilist(int position) {
        positionrefreshed=position;
        Objects.requireNonNull(recyclerView.getAdapter()).notifyItemChanged(position);
    }

    /**
     * The caller must already have appended the new items to the backing array, for example
     * prevSize 20 and newSize 30 inserts 10 rows starting at index 20. Exceptions from the notify
     * call are only printed.
     */
    public synchronized void notifi_list(final ListAdapter mlistAdapter, final int prevSize, final int newSize) {
        try {
            positionrefreshed=prevSize;
            // This notifies the range of items added after prevSize, up to newSize.
            mlistAdapter.notifyItemRangeInserted(prevSize, newSize - prevSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the backing array itself, so changes a caller makes to it change what the adapter
     * shows.
     */
    public JSONArray getJsonArrayItem() {
        return arrayList;
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, which also stops onScrolled from asking for more items.
        return arrayList == null ? 0 : arrayList.length();
    }



    /**
     * Binds one row in steps: swipe width, label, poster, title, asynchronous download state,
     * synopsis, and the tap handlers. Any JSONException, for example a missing owner_id, ends the
     * bind at that point through the outer catch and leaves the row partly updated.
     */
    @Override
    public synchronized void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        try {

            final JSONObject json = arrayList.getJSONObject(position);

            // The catalog_id from the "download" playback object, defaulting to "0", is the key
            // used in the global mSingletonMethod map.
            JSONObject plabackStreamUrl = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(json, "download");
            String catalog_id = plabackStreamUrl.has("catalog_id") ? plabackStreamUrl.getString("catalog_id") : "0";

            // episode_name is preferred over title; if both are missing, getString throws and
            // binding stops here.
            final String title = json.getString(json.has("episode_name") ? "episode_name" : "title");
            frontPath = POPTVApplication.GET_VIDEO_PARENTURL + UserPreferences.getFilePackageLocation(POPTVApplication.getAppContext());
            holder.line_view.invalidate();

            // Every bind starts from weight 1, so a row that has left swiped_posision returns to
            // full width; the swiped branch below then narrows it.
            LinearLayout.LayoutParams  params_unswiped = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            holder.line_view.setLayoutParams(params_unswiped);

            /* ------------------------ slide lay width set----------------------------------------------*/

            if (swiped_posision.contains(String.valueOf(position))) {
                // A weight of 0.8 narrows the row to make room for the delete action.
                LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
                holder.line_view.setLayoutParams(params);
                holder.mute.setTypeface(GlobalMethod.fontawesome(context));
                holder.mute.setText(context.getResources().getString(R.string.trash_io));
                holder.mute_text.setText(context.getResources().getString(R.string.i_delete));
                // The position is taken out of the swiped list before the confirmation opens, so
                // the next bind restores full width whether the user confirms or cancels.
                holder.mute_unmute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            swiped_posision.remove(String.valueOf(position));
                            SingletonMethod xX = new SingletonMethod();
                            xX.setJSONObject(json);
                            xX.setPosition(position);
                            xX.setHandler(mHandler);
                            // Kept in the field so onConfigurationChange can forward to the open
                            // dialog.
                            appDialog = showAlertforDelete(recyclerView.getAdapter(), context, xX);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /*------------------------------------------------- episodes ----------------------------*/

            String episodenumber= "";
            if (json.has("episode_label") && !json.isNull("episode_label")) {
                episodenumber = json.getString("episode_label");
            }
            // An empty label hides the number; only a non-empty label sets its text.
            if (episodenumber.isEmpty()) {
                holder.episode_number.setVisibility(View.GONE);
            } else {
                holder.episode_number.setText(episodenumber);
            }

            String thumbnailposter = null;

            // A poster value of 5 characters or fewer after trimming counts as absent.
            // poster_thumb takes precedence over posters, and with neither present the coverpic
            // shows the default poster.
            if (json.has("poster_thumb") && json.getString("poster_thumb").trim().length() > 5) {
                thumbnailposter = json.getString("poster_thumb").trim();

            } else if (json.has("posters") && json.getString("posters").trim().length() > 5) {
                thumbnailposter = json.getString("posters").trim();
            }

            // Path example: "img/a.jpg" becomes frontPath + "/img/a.jpg"; a path already starting
            // with "/" is used as it is. The same relative path is passed as a separate argument.
            if (thumbnailposter != null && thumbnailposter.length() > 5) {
                universalImageDownloader = universalImageDownloader != null ? universalImageDownloader : new UniversalImageDownloader();
                universalImageDownloader.setHostpotCloudImageInDisplayer(context, frontPath + (thumbnailposter.startsWith("/") ? thumbnailposter.trim() : "/" + thumbnailposter.trim()), holder.coverpic, R.drawable.poster_default, (thumbnailposter.startsWith("/") ? thumbnailposter.trim() : "/" + thumbnailposter.trim()), UserPreferences.mImageLoaderHandler);
            } else {
                // Clearing the Glide request stops an earlier load for this view from replacing
                // the default poster.
                GlideApp.with(context).clear(holder.coverpic);
                holder.coverpic.setImageResource(R.drawable.poster_default);
            }


            // Selecting the text views lets them marquee if the layout enables marquee
            // ellipsizing.
            holder.title_name_epi.setSelected(true);
            holder.tagline.setSelected(true);
            holder.select_to_download_epi.setTypeface(GlobalMethod.fontawesome(context));
            holder.title_name_epi.setText(title);

            // Filled in and registered only when the callback finds a download below 100 percent.
            final SingletonMethod singletonMethod = new SingletonMethod();

            // Re-enabled here because a finished download disables it in the callback.
            holder.select_to_download_epi.setEnabled(true);



            // The lookup runs on the io scheduler and updates the holder on the main thread; a
            // null or empty list means no download record.
            mcompositeDisposable.add(mTitlesViewModel.getDownloadsInformations(json.has("catalog_publish_id")?json.getString("catalog_publish_id"):"0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {

                if (list != null && list.size() > 0) {
                    try {
                        holder.select_to_download_epi.setVisibility(View.GONE);
                        holder.donut_progress_tv.setVisibility(View.VISIBLE);
                        // Only the first record is used; Gson turns it into JSON so its fields can
                        // be read by name.
                        JSONObject detail_down_info = new JSONObject(new Gson().toJson(list.get(0)));
                        detail_down_info.put("title", title);
                        // percentage_download is parsed as a float and rounded, for example "42.6"
                        // gives 43.
                        int percentage = Math.round(Float.valueOf(detail_down_info.getString("percentage_download")));
                        holder.donut_progress_tv.setProgress(percentage);
                        // Below 100 the download is in progress. Progress state from any existing
                        // entry for catalog_id is copied, then the new object replaces it, so the
                        // map now points at this holder and position.
                        if (percentage < 100) {
                            if (POPTVApplication.mSingletonMethod.containsKey(catalog_id)) {
                                SingletonMethod mSingletonMethodmap = POPTVApplication.mSingletonMethod.get(catalog_id);
                                singletonMethod.set_5_PercentCompleted(mSingletonMethodmap.get_5_PercentCompleted());
                                // The success fill number is copied into both the last and the
                                // current value only when it is positive.
                                if (mSingletonMethodmap.getSuccessFillNumber() > 0) {
                                    singletonMethod.setLastSuccessFillNumber(mSingletonMethodmap.getSuccessFillNumber());
                                    singletonMethod.setSuccessFillNumber(mSingletonMethodmap.getSuccessFillNumber());
                                }
                                if (mSingletonMethodmap.getJSONObject() != null) {
                                    singletonMethod.setJSONObject(mSingletonMethodmap.getJSONObject());
                                }
                                singletonMethod.setSuccessNotify(mSingletonMethodmap.getSuccessNotify());
                            }


                            singletonMethod.setTitleOwnerId(json.getString("owner_id"));
                            singletonMethod.setHandler(mHandler);
                            singletonMethod.setFileType("episode");
                            singletonMethod.setPosition(position);
                            singletonMethod.setViewHandler(holder);
                            POPTVApplication.mSingletonMethod.put(catalog_id, singletonMethod);
                        } else {
                            // At 100 or more, a disabled yellow check replaces the progress ring.
                            holder.select_to_download_epi.setTextColor(context.getResources().getColor(R.color.yellow));
                            holder.select_to_download_epi.setText(context.getString(R.string.fa_check_circle));
                            holder.select_to_download_epi.setEnabled(false);
                            holder.select_to_download_epi.setVisibility(View.VISIBLE);
                            holder.donut_progress_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No record: the control resets to a white down arrow at 0 progress. It stays
                    // hidden in the streaming zone, on tab 121, or when getDateDifferences for
                    // start_date is positive.
                    holder.donut_progress_tv.setProgress(0);
                    holder.select_to_download_epi.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.select_to_download_epi.setText(context.getString(R.string.fa_down_arrow));
                    if (ValidateConnectionUtils.INSTANCE.isStreamingZone(context) || currenttabs==121
                            || (json.has("start_date") && !TextUtils.isEmpty(json.getString("start_date")) && GlobalMethod.getDateDifferences(json.getString("start_date"))>0)) {
                        holder.select_to_download_epi.setVisibility(View.GONE);
                    } else {
                        holder.select_to_download_epi.setVisibility(View.VISIBLE);
                    }
                    holder.donut_progress_tv.setVisibility(View.GONE);

                }
            }, e -> e.printStackTrace()));

            // Rows without synopsis_for_movie get an empty tagline.
            holder.tagline.setText(json.has("synopsis_for_movie") ? json.getString("synopsis_for_movie") : "");

            // This reads the visibility set synchronously above. The asynchronous callback also
            // keeps the button hidden for a start_date that lies in the future.
            if (holder.select_to_download_epi.getVisibility()==View.VISIBLE && json.has("start_date") && !TextUtils.isEmpty(json.getString("start_date")) && json.getString("start_date").length()>0 && GlobalMethod.getDateDifferences(json.getString("start_date"))>0) {
                holder.select_to_download_epi.setVisibility(View.GONE);
            }
            // Acts only on ACTION_DOWN and consumes it by returning true; other actions return
            // false.
            holder.select_to_download_epi.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        try {
                            // From API 23 on, a missing storage permission returns false without
                            // consuming the touch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!GlobalMethod.isStoragePermissionGranted(POPTVApplication.actviity)) {
                                    return false;
                                }
                            }
                            // Downloads require automatic device time; otherwise a warning alert
                            // is shown and nothing else happens.
                            if (!GlobalMethod.isTimeAutomatic(POPTVApplication.actviity)) {
                                POPTVApplication.Companion.getInstance().showAlert(POPTVApplication.actviity, POPTVApplication.actviity.getResources().getString(R.string.warning), POPTVApplication.actviity.getResources().getString(R.string.date_time), -1);
                                return false;
                            }
                            boolean iscandownload = true;
                            // This lookup runs directly inside the touch handler, on the UI
                            // thread.
                            List<MarkToDownload> filmorParts = ControlDBHelper.getFilmPartList(context, json.has("catalog_publish_id") ? json.getString("catalog_publish_id") : "0");
                            if (filmorParts.size() > 0) {
                                MarkToDownload markeddownload = filmorParts.get(0);
                                // Already marked and not a watch party: open the episode instead of downloading
                                if (TextUtils.isEmpty(markeddownload.getIswatchparty()) || !markeddownload.getIswatchparty().equalsIgnoreCase("1")) {
                                    SingletonMethod xX = new SingletonMethod();
                                    xX.setJSONObject(json);
                                    onEpisodeActionClickedItemListner.onClickedEpisode(xX, 80, recyclerView);
                                    iscandownload = false;
                                }
                            }


                            // A new download first drops any stale entries for catalog_id from
                            // both global maps, so old progress does not carry over.
                            if (iscandownload) {
                                try {

                                    if (POPTVApplication.mSingletonMethod.containsKey(catalog_id)) {
                                        POPTVApplication.mSingletonMethod.remove(catalog_id);
                                    }
                                    if (POPTVApplication.manage_percentage_download.containsKey(catalog_id)) {
                                        POPTVApplication.manage_percentage_download.remove(catalog_id);
                                    }

                                    SingletonMethod xX = new SingletonMethod();
                                    xX.setTitleOwnerId(json.getString("owner_id"));
                                    xX.setHandler(mHandler);
                                    xX.setViewHandler(holder);
                                    xX.setFileType("episode");
                                    xX.setPosition(position);
                                    // Request parameters for the listener; "details" carries the
                                    // full row JSON as a string. A missing season_id or titleID
                                    // throws before the UI changes or the listener is called.
                                    HashMap<String, String> TypeFaceName = new HashMap<String, String>();
                                    TypeFaceName.put("season_id", json.getString("season_id"));
                                    TypeFaceName.put("version", "" + GlobalMethod.appp_name_version(POPTVApplication.getAppContext()));
                                    TypeFaceName.put("ostype", "android");
                                    TypeFaceName.put("titleID", json.getString("titleID"));
                                    TypeFaceName.put("user_id", UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
                                    TypeFaceName.put("type", "episode");
                                    TypeFaceName.put("details", json.toString());
                                    TypeFaceName.put("tab", "0");
                                    // The UI switches to a progress ring at 0 before the listener
                                    // starts the download.
                                    holder.select_to_download_epi.setVisibility(View.GONE);
                                    holder.donut_progress_tv.setProgress(0);
                                    holder.donut_progress_tv.setVisibility(View.VISIBLE);
                                    xX.setHMap(TypeFaceName);
                                    onEpisodeActionClickedItemListner.onClickedEpisode(xX, 805, recyclerView); // for download
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });
            holder.line_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The row is disabled for 700 ms so that repeated taps in quick succession
                        // are dropped.
                        holder.line_view.setEnabled(false);

                        holder.line_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.line_view.setEnabled(true);
                            }
                        }, 700);

                        clickonEpisode=System.currentTimeMillis();

                        if(seasonArray!=null && seasonArray.length()>0){
                            // This writes into the row object held in arrayList, so "seasons"
                            // stays on that row for later binds and taps.
                            json.put("seasons",seasonArray);
                        }

                        SingletonMethod xX = new SingletonMethod();
                        xX.setJSONObject(json);
                        onEpisodeActionClickedItemListner.onClickedEpisode(xX, 80, recyclerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Convenience method for getting data at click position
    public JSONObject getItem(int position) {
        try {
            // A negative position or a non-object element throws inside the try and yields null,
            // the same as a position past the end.
            if (position < arrayList.length()) {
                return arrayList.getJSONObject(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live static list; callers add positions as strings to mark rows as swiped.
     */
    public ArrayList<String> getSwiped_posision() {
        return swiped_posision;
    }


    /**
     * The second parameter is the view type, which getItemViewType makes equal to the position.
     */
    @Override
    public synchronized  RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerViewHolder edfRecyclerHolder;


        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.episodes_row, viewGroup, false);

        edfRecyclerHolder = new RecyclerViewHolder(v);

        return edfRecyclerHolder;
    }

    // Return the id for the cell at the position
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Forwards a configuration change to the last delete dialog opened from this adapter.
     */
    public void onConfigurationChange() {
        if (appDialog != null) {
            appDialog.onConfigurationChange();
        }
    }



    /**
     * The OK path runs deleteDownload on the io scheduler; type defaults to "movie" for that call.
     * Any exception thrown inside the emitter ends in the error consumer, which only prints it. On
     * success the main thread cancels the dialog, starts forced re-downloads if the delete
     * returned true, broadcasts a library update and rebinds the row.
     */
    private AppDialog showAlertforDelete(final RecyclerView.Adapter listadapter, final Context ctx, final SingletonMethod singletonMethod) {
        AppDialog appDialog = AppDialog.getInstance(ctx).setDialogViews(ctx.getResources().getString(R.string.alert),
                ctx.getResources().getString(R.string.i_title_will_delete), R.drawable.warning);
        appDialog.setCallback(new AppDialog.DialogCallback() {
            public void onOkClick() {
                Single.create(emitter -> {
                    JSONObject json = singletonMethod.getJSONObject();
                    JSONObject plabackStreamUrl = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(json, "download");
                    boolean isSuccess = MyPopzlistAdapter.deleteDownload(json.getString("catalog_publish_id"), json.getString("catalog_id"), plabackStreamUrl.has("catalog_id") ? plabackStreamUrl.getString("catalog_id") : "0", json.has("type") ? json.getString("type") : "movie", json.getString("season_id"), false);
                    Handler xHandler = singletonMethod.getHandler();
                    // Only rows whose type is episode notify the handler, with what=5134 and the
                    // SingletonMethod as obj.
                    if (xHandler != null && json.getString("type").equalsIgnoreCase("episode")) {
                        xHandler.obtainMessage(5134, singletonMethod).sendToTarget();
                    }
                    emitter.onSuccess(isSuccess);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(isSuccess -> {
                    appDialog.cancel();
                    boolean isReDownload = (boolean) isSuccess;
                    if (isReDownload) {
                        GlobalMethod.getForceReDownloads(context);
                    }
                    // setPackage limits the library update broadcast (action "update", page 1) to
                    // this app's own receivers.
                    Intent in = new Intent("com.seldedor.poptv.fragements.library");
                    in.setPackage(POPTVApplication.getAppContext().getPackageName());
                    in.putExtra("action", "update");
                    in.putExtra("page", 1);
                    POPTVApplication.getAppContext().sendBroadcast(in);
                    listadapter.notifyItemChanged(singletonMethod.getPosition());
                }, e -> e.printStackTrace());


            }

            // Cancelling sends the same 5134 message as OK for episodes, so the handler hears
            // about both outcomes; the row is not re-notified here.
            public void onCancelClick() {
                try {
                    appDialog.cancel();
                    JSONObject json = singletonMethod.getJSONObject();
                    Handler xHandler = singletonMethod.getHandler();
                    if (xHandler != null && json.getString("type").equalsIgnoreCase("episode")) {
                        xHandler.obtainMessage(5134, singletonMethod).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        appDialog.show();
        return appDialog;
    }

    /**
     * Receives a SingletonMethod holding either the row JSON or a download request map, plus an
     * action code and the RecyclerView.
     */
    public interface onEpisodeClickedItemListner {
        void onClickedEpisode(SingletonMethod singletonMethodget, int paler, RecyclerView mrecyclerView);
    }
}
