/*
 * Shows downloaded and downloading titles as a grid of thumbnail cards, and handles taps and
 * multi-select removal. Each bind reads the row's JSON and works out a download percentage from
 * its stored_last_information. It registers a SingletonMethod that carries the view holder in the
 * shared POPTVApplication.mSingletonMethod map, then loads the thumbnail from local storage or the
 * remote host. A tap opens details or playback, or, while an action mode is active, toggles the
 * row in selectedItemToDelete. Confirming removal runs the static deleteDownload for each selected
 * entry on an io thread, which clears database rows, shared download state and files.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.liulishuo.filedownloader.FileDownloader;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.Interface.RxDownloader;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker;
import com.seldedor.poptv.core.Utils.NetworkState;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.core.base.TitleFragmentActivity;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.fragements.MyPopzFragment;
import com.seldedor.poptv.fragements.kids.DetailsFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.InsertDownloadService;
import com.seldedor.poptv.uiactivity.PlayBackActivity;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class MyPopzlistAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    private ArrayList<JSONObject> arrayList;
    private Activity context;
    private TitleItemActionListener actionListener;
    /**
     * Rows picked for removal, keyed by the catalog_id from the row's download stream JSON. Rows
     * with no catalog_id all use the key "0", so they replace each other here.
     */
    private HashMap<String, JSONObject> selectedItemToDelete = new HashMap<>();
    int currenttabs =0;
    ActionMode mActionMode = null;
    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    String SDCARD_INTERNALPATH;
    UniversalImageDownloader universalImageDownloader;
    String frontPath = null;
    /**
     * Set by enableActionMode. With 0 the delete menu item is shown and the title counts the
     * selection; with 1 the delete item is hidden and the title stays at mtitle.
     */
    int action_mode =0;
    String mtitle="";
    /**
     * Assigned in onCreateActionMode. The tap handler enables it while something is selected and
     * disables it when the selection is empty.
     */
    MenuItem itemDelete = null;
    AppDialog appDialog;
    AppBarLayout appActionBar;

    public MyPopzlistAdapter(Activity context, ArrayList<JSONObject> arrayItemList, int currenttab, AppBarLayout appActionBar)
    {
        this.appActionBar=appActionBar;
        this.context = context;
        this.currenttabs = currenttab;
        this.arrayList = arrayItemList;
        selectedItemToDelete.clear();
        wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the app-specific external files directory, or the fixed fallback path when no
        // application context is returned.
        SDCARD_INTERNALPATH = (POPTVApplication.getAppContext() == null)? "/storage/sdcard0/Android/data/com.seldedor.poptv/files" : POPTVApplication.getAppContext().getExternalFilesDir("").getPath();
        universalImageDownloader = new UniversalImageDownloader();
    }

    public void setItemsListener(ArrayList<JSONObject> items)
    {
        // Only replaces the reference; the caller must call a notify method for the grid to
        // redraw.
        this.arrayList = items;
    }

    public void setActionListener(TitleItemActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount()
    {
        // A null list shows as an empty grid rather than throwing.
        return (arrayList!=null)? arrayList.size() : 0;
    }

    @Override
    public synchronized RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each card gets the home thumbnail size on large screens and the kids thumbnail size
        // otherwise. The size comes from dimension resources, rounded to whole pixels.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.film_row_revised, parent, false);
        CardView cardView = view.findViewById(R.id.cardView);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        if(GlobalMethod.getisLarge(parent.getContext())){
            params.width = Math.round(parent.getContext().getResources().getDimension(R.dimen.home_thumbanil_w));
            params.height = Math.round(parent.getContext().getResources().getDimension(R.dimen.home_thumbanil_h));
        }else {
            params.width = Math.round(parent.getContext().getResources().getDimension(R.dimen.kids_thumbanil_w));
            params.height = Math.round(parent.getContext().getResources().getDimension(R.dimen.kids_thumbanil_h));
        }
        cardView.setLayoutParams(params);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public synchronized void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {
        try {
            // Reads the row through the holder's current adapter position rather than the position
            // argument.
            JSONObject itemObject = arrayList.get(holder.getAdapterPosition());
            // Reassigned on every bind; the remote thumbnail fallback below prefixes image paths
            // with it.
            frontPath = POPTVApplication.GET_VIDEO_PARENTURL+UserPreferences.getFilePackageLocation(POPTVApplication.getAppContext());
            JSONObject json = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(itemObject,"download");
            String catalog_id = "0";
            if(json.has("catalog_id")){
                catalog_id = json.getString("catalog_id");
            }
            // The listener closes over itemObject and holder from this bind, so it acts on the row
            // last bound to this view.
            holder.imageview.setOnClickListener(view->{
                try {
                    // In selection mode a tap only toggles the row. The visibility of the delete
                    // mark is the toggle state, and the map is kept in step with it.
                    if (mActionMode != null) {
                        String catalog_id_click = "0";
                        JSONObject json_click = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(itemObject,"download");
                        if(json_click.has("catalog_id")){
                            catalog_id_click = json_click.getString("catalog_id");
                        }
                        if(holder.delete.getVisibility() == View.VISIBLE)
                        {
                            holder.delete.setVisibility(View.GONE);
                            selectedItemToDelete.remove(catalog_id_click);
                        }
                        else
                        {
                            holder.delete.setVisibility(View.VISIBLE);
                            selectedItemToDelete.put(catalog_id_click,itemObject);
                        }
                        // With action_mode 0 the title becomes the t_remove text plus the count in
                        // brackets, so three picks give "… (3)". An empty selection disables
                        // delete and restores mtitle.
                        if(selectedItemToDelete.size()>0){
                            itemDelete.setEnabled(true);
                            if(action_mode ==0)
                                mActionMode.setTitle(POPTVApplication.actviity.getResources().getString(R.string.t_remove)+" ("+selectedItemToDelete.size()+")");
                            else
                                mActionMode.setTitle(mtitle);
                        }else {
                            itemDelete.setEnabled(false);
                            mActionMode.setTitle(mtitle);
                        }
                        if (actionListener != null)
                        {
                            // Receives the live selection map itself, not a snapshot, after every
                            // toggle.
                            actionListener.onItemTap(holder.imageview, selectedItemToDelete);
                        }
                    } else {
                        // Disabled until the finally block re-enables it one second later, so a
                        // second tap within that time starts no second screen.
                        holder.imageview.setEnabled(false);
                        JSONObject clickedObject = arrayList.get(holder.getAdapterPosition());
                        ParceableIntentClass parceableIntentClass =
                                new ParceableIntentClass(clickedObject.toString(), "0");
                        // Series and episodes open the details screen with a shared-element
                        // transition on the thumbnail. Every other type goes to playback.
                        if (clickedObject.getString("type").equalsIgnoreCase("series") || clickedObject.getString("type").equalsIgnoreCase("episode")) {
                            Pair<View, String> p1 = Pair.create((View) holder.imageview, "com.details.transsionsview");
                            TitleFragmentActivity.Companion.launchByReplacement(context, "titledetailscreen", DetailsFragment.Companion.getFragment(parceableIntentClass), new Pair[]{p1});
                        } else {
                            Intent intent = new Intent(context, PlayBackActivity.class);
                            intent.putExtra("playback_click_type", "watchnow");
                            Bundle mBundle = new Bundle();
                            mBundle.putParcelable("jsonparcedata", parceableIntentClass);
                            intent.putExtra("bundle", mBundle);
                            // A ring above 99 means the download is complete. Playback then starts
                            // without the mobile data check, but a watch party still in the future
                            // shows its dialog instead.
                            if(holder.donut_progress.getProgress()>99){
                                long diff = 0;
                                try {
                                    // A non-empty value containing '-' is read as a "yyyy-MM-dd
                                    // HH:mm:ss" time in the Asia/Singapore zone. The current
                                    // instant does not depend on the calendar zone, so only the
                                    // parse uses that zone. A positive difference means the party
                                    // has not started yet.
                                    if(clickedObject.has("is_watch_party") && !TextUtils.isEmpty(clickedObject.getString("is_watch_party")) && clickedObject.getString("is_watch_party").contains("-")) {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                                        Calendar c = Calendar.getInstance();
                                        c.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                                        Date currentDate = c.getTime();
                                        Date dateObj1 = sdf.parse(clickedObject.getString("is_watch_party"));
                                        diff = dateObj1.getTime() - currentDate.getTime();
                                    }
                                    if(diff>0){
                                        // Pressing OK on this dialog also stores today's date and
                                        // starts playback, through the same onOkClick as the Wi-Fi
                                        // warning.
                                        showContinuedDialogue(intent, R.drawable.ic_popcorn_svg, context.getResources().getString(R.string.see_you_at_watch_party),context.getResources().getString(R.string.watch_party_lib_generic_msg),context.getResources().getString(R.string.ok));
                                    } else {
                                        context.startActivityForResult(intent, 111);
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            } else if (NetworkState.INSTANCE.isCellularDataActivated() == true
                                    && UserPreferences
                                    .getConnectedToMobileData(POPTVApplication.getAppContext())
                                    .equalsIgnoreCase(GlobalMethod.getDate()) == false) {
                                // Shown when cellular data is active and the date stored on an
                                // earlier confirmation is not today's date. Confirming stores
                                // today's date, so the warning comes back at most once per date.
                                showContinuedDialogue(intent, R.drawable.no_wifi_icon, context.getResources().getString(R.string.txt_attention), context.getResources().getString(R.string.wifi_mobile_data), context.getResources().getString(R.string.d_continue));
                            }
                            else {
                                // Same watch party check as the completed case, reached on Wi-Fi,
                                // or on cellular once today's date has been stored.
                                long diff = 0;
                                try {
                                    if(clickedObject.has("is_watch_party") && !TextUtils.isEmpty(clickedObject.getString("is_watch_party")) && clickedObject.getString("is_watch_party").contains("-")){
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                                        Calendar c = Calendar.getInstance();
                                        c.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                                        Date currentDate = c.getTime();
                                        Date dateObj1 = sdf.parse(clickedObject.getString("is_watch_party"));
                                        diff = dateObj1.getTime() - currentDate.getTime();
                                    }
                                    if(diff>0){
                                        showContinuedDialogue(intent, R.drawable.ic_popcorn_svg, context.getResources().getString(R.string.see_you_at_watch_party),context.getResources().getString(R.string.watch_party_lib_generic_msg),context.getResources().getString(R.string.ok));
                                    } else {
                                        context.startActivityForResult(intent, 111);
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the tap handler throws, so the thumbnail never stays
                    // disabled.
                    holder.imageview.postDelayed(() -> holder.imageview.setEnabled(true), 1000);
                }
            });
            // Every bind sets the selection mark from the selection map, so a recycled view does
            // not keep another row's mark.
            holder.delete.setVisibility((mActionMode != null && selectedItemToDelete.containsKey(catalog_id)) ? View.VISIBLE : View.GONE);
            // Uses an icon font so the mark's text shows as a glyph.
            holder.delete.setTypeface(GlobalMethod.fontawesome(context));
            holder.delete.setTag(holder.getAdapterPosition());

            SingletonMethod mSingletonMethod = new SingletonMethod();

            JSONObject stored_last_information = null;
            int completedstatus = 0;
            String object_id = "0";
            if(itemObject.has("stored_last_information")) {
                stored_last_information = itemObject.getJSONObject("stored_last_information");}

            // Series and episodes track progress per season, so the registry key is season_id.
            // Movies use the stream catalog_id.
            if (itemObject.getString("type").equalsIgnoreCase("series") || itemObject.getString("type").equalsIgnoreCase("episode")) {
                object_id = itemObject.getString("season_id");
                if (stored_last_information != null && stored_last_information.has("totalfile")) {
                    // Overall progress of a season: summed episode percentage divided by the episode count
                    int totalfile = Integer.parseInt(stored_last_information.getString("totalfile"));
                    float numfilesdone = Float.valueOf((float)Math.round(Float.valueOf(stored_last_information.getString("percentage_download"))));
                    // With percentage_download "250.4" and totalfile 3, the sum rounds to 250 and
                    // integer division gives 83. Any quotient above 99 is capped at 100. A
                    // totalfile of 0 throws ArithmeticException, which the outer catch swallows,
                    // and the rest of the bind is skipped.
                    completedstatus = Math.round((int)numfilesdone/totalfile> 99 ? 100 : (int)numfilesdone/totalfile);
                }
            }else{
                object_id = catalog_id;
                // A missing or empty percentage counts as 0. "99.6" rounds to 100, so that row is
                // shown as complete.
                completedstatus = Math.round((stored_last_information != null && stored_last_information.has("percentage_download") && !TextUtils.isEmpty(stored_last_information.getString("percentage_download"))?
                        Float.valueOf(stored_last_information.getString("percentage_download")) : 0.0f));
            }
            if (completedstatus < 100) {
                holder.dwn_progress.setVisibility(View.VISIBLE);
                holder.donut_progress.setVisibility(View.VISIBLE);
                // Records the last incomplete row bound, which is a shared static read by the
                // fragment.
                MyPopzFragment.currentIndexToDownload = holder.getAdapterPosition();
                holder.donut_progress.setProgress(completedstatus);
                mSingletonMethod.setTitleOwnerId(itemObject.getString("owner_id"));
                mSingletonMethod.setFileType(itemObject.getString("type"));
                mSingletonMethod.setViewHandler(holder);
                mSingletonMethod.setPosition(holder.getAdapterPosition());
                // Carries the notify flags, fill numbers and JSON over from the instance already
                // registered under this key. The new instance then points at the current holder
                // without losing progress state.
                if (POPTVApplication.mSingletonMethod.containsKey(object_id)) {
                    SingletonMethod method = POPTVApplication.mSingletonMethod.get(object_id);
                    mSingletonMethod.set_5_PercentCompleted(method.get_5_PercentCompleted());
                    mSingletonMethod.setSuccessNotify(method.getSuccessNotify());
                    if (method.getSuccessFillNumber() > 0) {
                        mSingletonMethod.setLastSuccessFillNumber(method.getSuccessFillNumber());
                        mSingletonMethod.setSuccessFillNumber(method.getSuccessFillNumber());
                    }
                    if (method.getJSONObject() != null) { mSingletonMethod.setJSONObject(method.getJSONObject()); }
                }
                boolean isdownloadFromPeer = false;
                // Peer download ids are stored wrapped in single quotes. Both the registry key and
                // the stream catalog_id are checked, so either one matching marks the row as
                // receiving from a peer.
                if (POPTVApplication.currentlydownloadingfrompeers.contains("'" + object_id + "'") == true ||
                        POPTVApplication.currentlydownloadingfrompeers.contains("'" + ((json.has("catalog_id"))?json.getString("catalog_id"):"0") + "'") == true
                ) {
                    isdownloadFromPeer = true;
                }
                if (isdownloadFromPeer == true) {
                    holder.progressmesg.setText(context.getResources().getString(R.string.download_progress));
                    holder.progressmesg.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                } else {
                    holder.progressmesg.setText(context
                            .getResources()
                            .getString(R.string.download_ready));
                    holder.progressmesg.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else {
                // Complete rows register an instance with both notify flags set, and show the play
                // overlay instead of the progress indicator.
                mSingletonMethod.setSuccessNotify(true);
                mSingletonMethod.set_5_PercentCompleted(true);
                holder.donut_progress.setProgress(100);
                holder.play.setVisibility(View.VISIBLE);
                long diff = 0;
                if(itemObject.has("is_watch_party") && !TextUtils.isEmpty(itemObject.getString("is_watch_party")) && itemObject.getString("is_watch_party").contains("-")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                    Calendar c = Calendar.getInstance();
                    c.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
                    Date currentDate = c.getTime();
                    Date dateObj1 = sdf.parse(itemObject.getString("is_watch_party"));
                    diff = dateObj1.getTime() - currentDate.getTime();
                }
                // A future watch party shows the popcorn thumbnail overlay instead of the play
                // icon.
                if(diff>0){
                    holder.play.setBackgroundResource(R.drawable.ic_popcorn_thumbnail);
                } else {
                    holder.play.setBackgroundResource(R.drawable.thum_play);
                }
                holder.progressmesg.setText("");
                holder.dwn_progress.setVisibility(View.GONE);
            }
            // Stored for complete and incomplete rows alike, replacing any earlier instance for
            // this key.
            POPTVApplication.mSingletonMethod.put(object_id, mSingletonMethod);
            // Image values of five characters or fewer are treated as absent, and the default
            // thumbnail is shown.
            if (itemObject.has("images") &&
                    itemObject.getString("images").length() > 5) {
                String images  = itemObject.getString("images").trim();
                String parent_catalog_id =
                        itemObject.getString("catalog_id");
                String sdcardlocation =
                        UserPreferences.getUserKeyValuePreferences(POPTVApplication .getAppContext(),
                                POPTVApplication.SDCARD_INTERNALPATH_KEY);
                String pathstorage =
                        InsertDownloadService.createDirIfNotExists(sdcardlocation, ".poptv/" +
                                parent_catalog_id);
                // Only the last path segment of the image value is looked up, directly inside the
                // title's storage folder. For example, "/thumbs/a.jpg" is checked as "a.jpg" in
                // that folder.
                String fileToDownload = pathstorage + images;
                File file = new File(fileToDownload);
                File f = new File(pathstorage, file.getName());
                if (f.exists() && f.canRead()) {
                    GlideApp.with(context)
                            .load(f)
                            .placeholder(R.drawable.defaultthumb)
                            .addListener(new RequestListener<Drawable>()
                            {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                                {
                                    // Returning true tells Glide the failure is handled, so it
                                    // does not apply its own error drawable. The remote loader
                                    // then runs on the UI thread, with a leading '/' added to the
                                    // path when it is missing.
                                    context.runOnUiThread(() -> universalImageDownloader.setHostpotCloudImageInDisplayer(context,frontPath+((images.startsWith("/")) ? images.trim() : "/"+images.trim()),holder.imageview,R.drawable.defaultthumb,((images.startsWith("/")) ? images.trim() : "/"+images.trim()),UserPreferences.mImageLoaderHandler));
                                    return true;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                                {
                                    // Returning false lets Glide put the loaded drawable into the
                                    // view itself.
                                    return false;
                                }
                            })
                            .into(holder.imageview);
                }else {
                    // No readable local copy exists, so the image is loaded from frontPath plus
                    // the image path, with the default thumbnail in place until then.
                    universalImageDownloader.setHostpotCloudImageInDisplayer(context,frontPath+((images.startsWith("/")) ? images.trim() : "/"+images.trim()),holder.imageview,R.drawable.defaultthumb,((images.startsWith("/")) ? images.trim() : "/"+images.trim()),UserPreferences.mImageLoaderHandler);
                }
            } else {
                // Cancels any Glide request still pending on this recycled view, so it cannot
                // overwrite the default thumbnail later.
                GlideApp.with(context).clear(holder.imageview);
                holder.imageview.setImageResource(R.drawable.defaultthumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public int getItemViewType(int position) {

        // Giving each position its own view type means a recycled holder is reused only for that
        // same position.
        return position;
    }

    public void enableActionMode(int actiontype,String m_title) {
        // Starting or restarting selection always begins with an empty selection. The action mode
        // is started only if none is active, but the title is updated either way.
        selectedItemToDelete.clear();
        action_mode = actiontype;
        if (mActionMode == null) {
            mActionMode = context.startActionMode(actionModeCallback);
        }
        mtitle = m_title;
        mActionMode.setTitle(m_title);
    }

    public void disableActionMode() {
        selectedItemToDelete.clear();
        if (mActionMode != null) {
            // finish() leads to onDestroyActionMode, which also clears the selection, broadcasts a
            // library update and shows the app bar again.
            mActionMode.finish();
        }
        mActionMode = null;
        appActionBar.setVisibility(View.VISIBLE);
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The app bar is hidden while the contextual bar is shown, and onDestroyActionMode
            // makes it visible again.
            appActionBar.setVisibility(View.GONE);
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_item_select_to_delete, menu);
            itemDelete = menu.findItem(R.id.action_delete);
            if(action_mode ==1)
                itemDelete.setVisible(false);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            appActionBar.setVisibility(View.GONE);
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    // Delete with nothing selected does nothing, but the click still counts as
                    // handled.
                    if (selectedItemToDelete.size() > 0)
                        showAlertforDelete(context);
                    return true;
            }
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            selectedItemToDelete.clear();
            // Asks the library screen to reload from page 1 after selection mode ends, so removed
            // rows disappear.
            Intent i = new Intent("com.seldedor.poptv.fragements.library");
            i.putExtra("action", "update");
            i.putExtra("page", 1);
            POPTVApplication.getAppContext().sendBroadcast(i);
            appActionBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shared by the watch party dialog and the mobile data warning. OK stores today's date as the
     * mobile data confirmation and starts playback with request code 111.
     */
    private void showContinuedDialogue(final Intent intent, int icon_res_id,
                                       String txt_alerttitle, String alertmessage,
                                       String buttonname) {
        appDialog = AppDialog.getInstance(context).setDialogViews(txt_alerttitle, alertmessage,
                icon_res_id);
        appDialog.setOkButtonText(buttonname);
        appDialog.setCallback(
                new AppDialog.DialogCallback() {
                    @Override
                    public void onOkClick() {
                        appDialog.cancel();
                        try {
                            UserPreferences.setConnectedToMobileData(POPTVApplication.getAppContext(),
                                    GlobalMethod.getDate());
                            context.startActivityForResult(intent, 111);
                            // Closes the hosting activity unless it is MainActivity, or closes it
                            // anyway when the tab code is 101.
                            if(!(context instanceof MainActivity) || currenttabs == 101)
                                context.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onCancelClick() {
                        appDialog.cancel();
                    }
                });
        appDialog.show();
    }
    private void showAlertforDelete(final Context c) {
        appDialog = AppDialog.getInstance(c).setDialogViews(c.getString(R.string.alert),
                c.getString(R.string.i_title_will_delete), R.drawable.warning);
        appDialog.setCallback(new AppDialog.DialogCallback() {
            @Override
            public void onOkClick() {
                appDialog.cancel();
                // Deletion runs on an io thread, and the clean-up afterwards runs on the main
                // thread.
                Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                    boolean deleted = false;
                    if (selectedItemToDelete.size() > 0) {
                        for (Map.Entry<String, JSONObject> entry : selectedItemToDelete.entrySet()) {
                            JSONObject itemsinfo = entry.getValue();
                            if (itemsinfo != null) {
                                JSONObject json = ValidateConnectionUtils.INSTANCE.getPlabackStreamUrl(itemsinfo,"download");
                                String itemType = (itemsinfo.has("type") ? itemsinfo.getString("type") : "movie");
                                boolean isSeries = itemType.equalsIgnoreCase("series") || itemType.equalsIgnoreCase("episode");
                                // deleteDownload is called before the OR with the running result,
                                // so every selected entry is processed even after an earlier one
                                // returned true.
                                deleted = deleteDownload(itemsinfo.getString("catalog_publish_id"),
                                        itemsinfo.getString("catalog_id"),(json.has("catalog_id"))?json.getString("catalog_id"):"0",
                                        itemType,
                                        itemsinfo.optString("season_id"),isSeries) || deleted;
                            }
                        }
                    }
                    // Clears FileDownloader's stored task data only when at least one entry
                    // stopped an active or queued download.
                    if(deleted){FileDownloader.getImpl().clearAllTaskData();}
                    emitter.onSuccess(deleted);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(deleted -> {
                                    if(deleted){ GlobalMethod.getForceReDownloads(context);}
                                    selectedItemToDelete.clear();
                                    // Ends selection mode. onDestroyActionMode then broadcasts the
                                    // library refresh.
                                    if (mActionMode != null) { mActionMode.finish(); }
                                    mActionMode = null;
                                },
                                error -> {
                                    error.printStackTrace();
                                });
            }
            @Override
            public void onCancelClick() {
                appDialog.cancel();
            }
        });
        appDialog.show();
    }

    /**
     * Removes one downloaded or downloading title. For a whole series this covers every episode
     * marked for download in the season. It clears database marks, entries in the shared download
     * maps and the title's folder, and stops the download services when nothing is left active. It
     * returns true only when the title was in the worker's downloadingID map or was the title
     * being downloaded, not merely when files were removed.
     */
    public static boolean deleteDownload(String catalog_publish_id, String parent_catalog_id,
                                         String catalogue_id, String title_type, String season_id,
                                         boolean isSeriesAll) {
        String catalog_publish_ids = catalog_publish_id;
        File file = null;
        boolean deleted = false;
        HashMap<String, String> map = new HashMap<>();
        Cursor mCursor = null;
        try {
            if(isSeriesAll) {
                try {
                    ControlDBHelper
                            .openDatabase();
                    // Each MarkToDownload row of the season keeps its item JSON in the videotype
                    // column.
                    String query = "SELECT videotype from MarkToDownload WHERE season_id = ? ORDER by id ASC";
                    SimpleSQLiteQuery query1 = new SimpleSQLiteQuery(query, new Object[]{season_id});
                    mCursor = POPTVApplication.dbHelper.poptvQueryDao()
                            .getAllDownloadedEpisodeCatelog(query1);
                    if (mCursor != null && mCursor.moveToFirst()) {
                        do {
                            if (mCursor.getString(0) != null && !TextUtils.isEmpty(mCursor.getString(0))) {
                                JSONObject itemsinfo = new JSONObject(mCursor.getString(0));
                                // Episodes are grouped by parent_catalog_id. When two rows share a
                                // parent, the later catalog_id replaces the earlier one.
                                map.put(itemsinfo.getString("parent_catalog_id"),
                                        itemsinfo.getString("catalog_id"));
                                if (itemsinfo.has("catalog_publish_id") && !TextUtils.isEmpty(itemsinfo.getString("catalog_publish_id"))) {
                                    // Each publish id is put in front of the list. Starting from
                                    // "P9", rows with "P1" then "P2" give "P1,P9" and then
                                    // "P2,P1,P9".
                                    catalog_publish_ids = ((catalog_publish_ids.length() > 0) ? itemsinfo.getString("catalog_publish_id") + "," + catalog_publish_ids : itemsinfo.getString("catalog_publish_id"));
                                }
                            }
                        } while (mCursor.moveToNext());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // The cursor is closed even if a row's JSON fails to parse, and the
                    // pause-history and season clean-up below still run.
                    if (mCursor != null) { mCursor.close(); }
                }
                ControlDBHelper.deleteRecordTablePauseHistory(catalog_publish_ids);
                ControlDBHelper.clearMarkedTitleSeason(POPTVApplication.actviity, season_id);
            }else {
                // A single title is cleared by its publish id, wrapped in single quotes.
                ControlDBHelper.clearMarkeddeleteSpecificcatalog_id("'" +
                        catalog_publish_id + "'");
            }
            if (POPTVApplication.mSingletonMethod.containsKey(season_id)) {
                POPTVApplication.mSingletonMethod.remove(season_id);
            }
            if (POPTVApplication.currentlydownloadingfrompeers.contains("'" + catalogue_id + "'") == true) {
                POPTVApplication.currentlydownloadingfrompeers.remove("'" + catalogue_id + "'");
            }
            // The worker's map is keyed with "SS" replaced by "S", so "SS12" is looked up as
            // "S12".
            if (DownloadsFragmentWorker.downloadingID.containsKey(catalogue_id.replaceAll("SS", "S"))) {
                DownloadsFragmentWorker.downloadingID.remove(catalogue_id.replaceAll("SS", "S"));
                deleted = true;}
            // Deleting the title now being downloaded stops all download services and clears
            // FileDownloader task data. A peer transfer is told to clear through a broadcast.
            if (POPTVApplication.catalogue_is_downloading != null &&
                    POPTVApplication.catalogue_is_downloading.equalsIgnoreCase(catalogue_id)) {
                RxDownloader.getInstance(POPTVApplication.actviity).
                        cencelAllService("deleteItems");
                FileDownloader.getImpl().clearAllTaskData();
                if (POPTVApplication.isReceiving_from_onePeer == true) {
                    Intent mintent = new Intent("com.poptv.updateitems");
                    mintent.putExtra("action", "clearp2p");
                    mintent.putExtra("message", "Network is connected");
                    POPTVApplication.getAppContext().sendBroadcast(mintent);
                }
                deleted = true;                            }
            // Only type "movie", in any case, deletes a single episode folder here. Series use the
            // map built above. Any other type leaves the map empty and deletes nothing in this
            // block.
            if (title_type.equalsIgnoreCase("movie")) {
                if (POPTVApplication.mSingletonMethod.containsKey(catalogue_id)) {
                    POPTVApplication.mSingletonMethod.remove(catalogue_id);
                }
                if (POPTVApplication.manage_percentage_download.containsKey(catalogue_id)) {
                    POPTVApplication.
                            manage_percentage_download.remove(catalogue_id);
                }
                POPTVApplication.dbHelper.poptvQueryDao()
                        .resetInsertedCatalogId("HOME", "0", catalog_publish_id);
                file = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/" + parent_catalog_id + "/" + catalogue_id);
                if (file.exists()) {
                    ControlDBHelper.deleteDir(file);
                }
            } else {
                if(map.size()>0) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String parent_catalog = entry.getKey();
                        String catalog_id = entry.getValue();
                        if (POPTVApplication.mSingletonMethod.containsKey(catalog_id)) {
                            POPTVApplication.mSingletonMethod.remove(catalog_id);
                        }
                        if (POPTVApplication.manage_percentage_download.containsKey(catalog_id)) {
                            POPTVApplication.manage_percentage_download.remove(catalog_id);
                        }
                        POPTVApplication.dbHelper.poptvQueryDao()
                                .resetInsertedCatalogId("HOME", "0", parent_catalog);
                        // For series the whole parent folder is deleted, with every episode file
                        // in it.
                        file = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/" + parent_catalog);
                        if (file.exists()) {
                            ControlDBHelper.deleteDir(file);
                        }
                    }
                }
            }
            // When no parts are left to download, every shared download map and flag is reset.
            if (ControlDBHelper.getFilmPartNeedToDownloadList(POPTVApplication
                    .getAppContext()).size() < 1) {
                POPTVApplication.currentlydownloadingfrompeers.clear();
                POPTVApplication.mSingletonMethod.clear();
                POPTVApplication.manage_percentage_download.clear();
                POPTVApplication.isReceiving_from_onePeer = false;
                POPTVApplication.isDownloading = false;
            }
            if (deleted == true) {
                POPTVApplication.isDownloading = false;
            }
            // With no local or peer download left running, the current file name is cleared and
            // the services are cancelled. If a peer transfer is still running, it is told to clear
            // instead.
            if (POPTVApplication.isDownloading == false &&
                            POPTVApplication.isReceiving_from_onePeer == false) {
                POPTVApplication.CURRENTFILE_TODOWLOAD = "";
                RxDownloader.getInstance(POPTVApplication.actviity).
                        cencelAllService("deleteItems_2");
            } else if (POPTVApplication.isReceiving_from_onePeer == true) {
                Intent mintent = new Intent("com.poptv.updateitems");
                mintent.putExtra("action", "clearp2p");
                mintent.putExtra("message", "Network is connected");
                POPTVApplication.getAppContext().sendBroadcast(mintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs even after an exception, so the folder is removed even when the database
            // clean-up failed. A series removes the whole parent folder; anything else removes the
            // parent/catalogue folder, which may already be gone.
            if(isSeriesAll==true) {
                file = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication
                        .getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/" +
                        parent_catalog_id);
            }else{
                file = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication
                        .getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/" +
                        parent_catalog_id+"/"+catalogue_id);
            }
            if (file.exists()) { ControlDBHelper.deleteDir(file); }
        }
        return deleted;
    }
    public void onConfigurationChange() {
        // Passes the change on to the dialog shown last, if one has been shown.
        if (null != appDialog) { appDialog.onConfigurationChange(); }
    }

    public interface TitleItemActionListener
    {
        /**
         * Called after each selection toggle with the tapped thumbnail and the adapter's own
         * selection map, which later taps keep changing.
         */
        void onItemTap(ImageView imageUrl,HashMap<String, JSONObject> selectedItemToDelete);
    }
}
