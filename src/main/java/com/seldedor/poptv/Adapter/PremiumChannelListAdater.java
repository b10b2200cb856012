/*
 * Lists premium channels from a JSON array, one row per channel with a name, description, cover
 * image and status icon. Constructing the adapter cancels earlier image-caching work by tag and
 * queues one background job that receives the whole array. That job waits until a network is
 * connected. Binding builds each cover URL from a base download path and hands it to the image
 * downloader. A separate Handler loads images for messages that carry a response path, an image
 * view and a placeholder.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.P2PUserConncetion.SingletonMethod;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.CacheImageWorker;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremiumChannelListAdater extends RecyclerView.Adapter<RecyclerViewHolder> {
    UniversalImageDownloader universalImageDownloader;
    private JSONArray arrayList  = new JSONArray();
    private Activity context;
    RecyclerView recyclerView;
    /**
     * Base path for cover URLs. It is fetched on the first bind and refreshed whenever one of the
     * first three rows binds.
     */
    String frontPath=null;
    /**
     * Collects each cover URL built in onBindViewHolder. Every bind appends, so a row that is
     * bound twice appears twice.
     */
    ArrayList<String> imageUrl = new ArrayList<>();

    /**
     * Acts only on messages whose what is 1002. The obj must be a SingletonMethod holding the
     * response path, the file type and the target ImageView; otherwise the cast throws and the
     * exception is caught below.
     */
    Handler mImageLoaderHandler = new Handler() {
        @Override
        public synchronized void handleMessage(Message inputMessage) {
            try {
                if (inputMessage.what == 1002) {
                    SingletonMethod sourceRespObj = (SingletonMethod) inputMessage.obj;
                    String response = sourceRespObj.getResponse();
                    String fileType = sourceRespObj.getFileType();
                    ImageView imageview=(ImageView)sourceRespObj.getAddedView();
                    if (response != null) {


                        String defaditem= GlobalMethod.getUrlToDownload();
                        // The image is loaded only when the file type does not contain the
                        // download base with its "http" text removed.
                        if(!fileType.contains(defaditem.replace("http","").replace("https",""))){

                            if(!defaditem.endsWith("/")){
                                defaditem=defaditem+"/";
                            }
                            // Example: base X without a trailing slash becomes X/, and response
                            // "/a/b.png" loses its leading slash, giving X/a/b.png.
                            String s3bucket=response;
                            if(response.startsWith("/"))
                                s3bucket=s3bucket.substring(1,s3bucket.length());

                            defaditem=defaditem+s3bucket;

                            // Glide waits up to 5000 ms, caches both the fetched data and the
                            // decoded image on disk, and avoids hardware bitmaps. The getPosition
                            // value serves as the placeholder.
                            GlideApp
                                    .with(POPTVApplication.actviity)
                                    .load(defaditem)
                                    .placeholder(sourceRespObj.getPosition())
                                    .timeout(5000)
                                    .disallowHardwareConfig()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imageview);

                        }





                    }
                }
            } catch (IllegalStateException illegalE) {
                illegalE.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public PremiumChannelListAdater(Activity
                                    context, JSONArray arrayList, int currenttab, Handler sendCallback, RecyclerView recyclerView) {
        this.context = context;
        this.arrayList = arrayList;
        try {
            universalImageDownloader= new UniversalImageDownloader();
            this.recyclerView = recyclerView;
            imageUrl.clear();
            JSONObject jsonObject=new JSONObject();
            // The worker receives the full array under publish_content as one JSON string.
            // WorkManager Data is capped at 10240 bytes, so a large array makes build throw, and
            // the catch below then skips caching.
            jsonObject.put("publish_content", arrayList);
            WorkManager mWorkManager = WorkManager.getInstance(POPTVApplication.getAppContext());
            // Cancelling by tag first means only the job queued by the newest adapter stays
            // pending.
            mWorkManager.cancelAllWorkByTag(CacheImageWorker.TAG_NAME);
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            Data inputData = new Data.Builder()
                    .putString(CacheImageWorker.X_DATA_KEY, jsonObject.toString())
                    .build();

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CacheImageWorker.class)
                    .setConstraints(constraints)
                    .addTag(CacheImageWorker.TAG_NAME)
                    .setInputData(inputData)
                    .build();

            mWorkManager.enqueue(request);

          } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.length() : 0;
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerViewHolder mainHolder, final int positon) {

        try {
            final JSONObject vidObject = arrayList.getJSONObject(positon);
            if (vidObject.has("channel_name")) {

            }
            // getString throws when channel_name, channel_description or channel_image is missing.
            // The catch then leaves the rest of the row unbound.
            String title=vidObject.getString("channel_name");
            if(this.frontPath==null ||positon<=2)
                this.frontPath= GlobalMethod.getUrlToDownload();
            mainHolder.line_view.invalidate();
            // Width 0 with weight 1 makes the line view take the free space in its LinearLayout
            // parent.
            LinearLayout.LayoutParams temLayoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mainHolder.line_view.setLayoutParams(temLayoutParams1);
            mainHolder.title_name_epi.setText(title);
            mainHolder.episode_number.setVisibility(View.GONE);

            mainHolder.tagline.setText(vidObject.getString("channel_description"));

            String imagePath = vidObject.getString("channel_image");

            // Paths of five characters or fewer are skipped. Example: "/c.png" becomes frontPath +
            // "/c.png", and "c.png" gets the slash added, so both give the same URL.
            if (imagePath.length() > 5) {
                String mimagePath = this.frontPath;
                if (imagePath.startsWith("/")) {
                    mimagePath +=  imagePath.trim();
                } else {
                    mimagePath +=   "/" + imagePath.trim();
                }
                imageUrl.add(mimagePath);
                if(universalImageDownloader==null)
                    universalImageDownloader= new UniversalImageDownloader();
                universalImageDownloader.setImageInDisplayer( context, mimagePath, mainHolder.coverpic,R.drawable.poster_default);
            }
            mainHolder.title_name_epi.setSelected(true);
            mainHolder.tagline.setSelected(true);

            mainHolder.play_icon.setTypeface(GlobalMethod.fontawesome(context));
            mainHolder.select_to_download_epi.setTypeface(GlobalMethod.fontawesome(context));

            // These are reset on every bind because holders are reused. The branch below then
            // shows the icon in one of two states.
            mainHolder.select_to_download_epi.setEnabled(true);
            mainHolder.select_to_download_epi.setVisibility(View.GONE);
            mainHolder.donut_progress_tv.setVisibility(View.GONE);
            mainHolder.play_icon.setVisibility(View.GONE);

            // "Yes" in any letter case shows a yellow check and disables the icon. Any other
            // value, or no key at all, shows a white plus.
            if ( vidObject.has("user_enable") && vidObject.getString("user_enable").equalsIgnoreCase("Yes")) {
                mainHolder.select_to_download_epi.setTextColor(context.getResources().getColor(R.color.yellow));
                mainHolder.select_to_download_epi.setText(context.getString(R.string.fa_check_circle));
                mainHolder.select_to_download_epi.setEnabled(false);
                mainHolder.select_to_download_epi.setVisibility(View.VISIBLE);
            } else {
                mainHolder.select_to_download_epi.setTextColor(context.getResources().getColor(R.color.white));
                mainHolder.select_to_download_epi.setText(context.getString(R.string.plus));
                mainHolder.select_to_download_epi.setVisibility(View.VISIBLE);
            }

            // Returning true consumes every touch, so the view's own click handling never runs.
            // Android skips an OnTouchListener on a disabled view, so the disabled check icon
            // shows no toast.
            mainHolder.select_to_download_epi.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        GlobalMethod.showCustomToastInCenter(context, context.getResources().getString(R.string.alert), "Coming Soon..!", null);
                    }
                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public synchronized RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episodes_row, parent, false);
        return new RecyclerViewHolder(view);

    }

}
