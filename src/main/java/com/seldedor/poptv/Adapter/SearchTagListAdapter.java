/*
 * Shows either search tags or sponsor logos from a JSON array, depending on the type given to the
 * constructor: 0 for tag tiles with a name and image, 1 for logo rows. The type picks both the row
 * layout in onCreateViewHolder and the binding branch, so the two always agree. Image URLs are
 * built from one base path read at construction and handed to the image downloader together with a
 * shared handler. Tapping a tag tile opens its catalog entries, or shows a no-record alert when
 * there are none.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTagListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    UniversalImageDownloader universalImageDownloader;
    String frontPath;
    RecyclerView recy_v;
    int type = 0;
    private JSONArray arrayList;
    private Activity context;
    private AppDialog appDialog;

    public SearchTagListAdapter(int itype, RecyclerView recy_v, final Activity context, JSONArray arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.recy_v = recy_v;
        this.type = itype;
        // Updates the application-wide parent URL from stored preferences before the base path is
        // read.
        POPTVApplication.GET_VIDEO_PARENTURL=UserPreferences.getCloudFrnt(context);
        this.frontPath = GlobalMethod.getUrlToDownload();
        universalImageDownloader = new UniversalImageDownloader();
        // OVER_SCROLL_ALWAYS shows the overscroll effect even when the list fits on screen.
        recy_v.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.length() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder mainHolder, final int positon) {
        try {

            final JSONObject json = arrayList.getJSONObject(positon);

            if (type == 0) {
                // The image must exist, be non-null and be longer than five characters. A slash is
                // inserted between the base and the path only when the path lacks one, and the raw
                // path is also passed as a separate argument.
                if (json.has("image") && !json.isNull("image") && json.getString("image").length() > 5) {
                    String mimagePath = json.getString("image").trim();

                    universalImageDownloader.setHostpotCloudImageInDisplayer(context, frontPath + (mimagePath.startsWith("/") ? mimagePath.trim() : "/" + mimagePath.trim()), mainHolder.imageview, R.drawable.grey_light_round, mimagePath.trim(), UserPreferences.mImageLoaderHandler);
                }

                mainHolder.title.setVisibility(View.VISIBLE);
                mainHolder.title.setText(json.getString("name").trim());

                mainHolder.imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getJSONObject throws when catalog_detail or its data array is
                            // missing. That jumps to the catch, but the finally still runs and
                            // re-enables the tile.
                            JSONArray array = json.getJSONObject("catalog_detail").getJSONArray("data");
                            mainHolder.imageview.setEnabled(false);
                            JSONObject jsonObjectpub = new JSONObject();
                            if(array.length()>0) {
                                jsonObjectpub.put("publish_content", array);
                                // The entries are wrapped under publish_content, with "0" as the
                                // second argument. An empty array shows the no-record alert
                                // instead.
                                new ParceableIntentClass(jsonObjectpub.toString(), "0");
                            }
                            else
                                POPTVApplication.Companion.getInstance().showAlert(context, context.getResources().getString(R.string.alert),context.getResources().getString(R.string.no_record),-1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // Re-enable the tile after a short delay to block double taps
                            mainHolder.imageview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainHolder.imageview.setEnabled(true);
                                }
                            }, 1000);
                        }
                    }
                });
            } else if (type == 1) {
                if (json.has("logo") && !json.isNull("logo") && json.getString("logo").length() > 5) {
                    String mimagePath = json.getString("logo").trim();
                    // Example: a base containing "//GBL" has that collapsed to "/GBL" before a
                    // logo path such as "/x.png" is appended.
                    String finalPath = frontPath.replace("//GBL", "/GBL") + (mimagePath.startsWith("/") ? mimagePath.trim() : "/" + mimagePath.trim());
                    Log.d("URL", finalPath);
                    universalImageDownloader.setHostpotCloudImageInDisplayer(context, finalPath, mainHolder.imageview, R.drawable.black_shadow, mimagePath.trim(), UserPreferences.mImageLoaderHandler);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();


        }
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        ViewGroup group=null;
        // Any type other than 0 or 1 leaves group null and passes null to the holder.
        if (type == 0) // Main Item view
            group  = (ViewGroup) inflate.inflate(R.layout.searchtag_row, parent, false);
        else if (type == 1) { // Item 1 view
            group  = (ViewGroup) inflate.inflate(R.layout.sponsers_row, parent, false);
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(group);
        holder.setIsRecyclable(true);
        return holder;
    }

    /**
     * Forwards a configuration change to the dialog, but only when one is set.
     */
    public void onConfigChange(){
        if (appDialog!=null){
            appDialog.onConfigurationChange();
        }
    }


}
