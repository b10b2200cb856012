/*
 * Shows accepted users in a RecyclerView from a JSONArray of user objects, binding each row's
 * name, host badge and avatar, and asks a registered OnLoadMoreListener for more data when the
 * list is scrolled to its last row. The constructor reads the image base URL into a static field
 * shared by all instances and attaches the scroll listener. onBindViewHolder uses that URL to turn
 * relative avatar paths into full ones. Callers that replace the array with setList refresh the
 * view through notifi_list, since setList itself does not notify.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.Interface.RecyclerViewPositionHelper;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.UniversalImageDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptedUserListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    int lastVisibleItem = 0;
    /**
     * Static, so every adapter instance shares it and each constructor call overwrites the value
     * for all of them.
     */
    static String S3_URL="";
    private Activity context;
    JSONArray mList;
    RecyclerView recy_v;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    private OnLoadMoreListener mOnLoadMoreListener;

    public AcceptedUserListAdapter(RecyclerView recy_v,Activity context,JSONArray mList) {
        try {
            this.context = context;
            this.mList = mList;
            this.recy_v=recy_v;
            S3_URL  = POPTVUtils.INSTANCE.getSSOCDNUrl(context,"s3bucket");
        }catch (Exception e){
            e.printStackTrace();
        }finally {

            // Runs in finally so the overscroll mode and load-more listener are attached even if
            // the URL lookup throws.
            recy_v.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            recy_v.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                    lastVisibleItem = mRecyclerViewHelper.findLastVisibleItemPosition();
                    // Fires on each scroll event while the last visible position is the final
                    // index; for a 5-item list that is position 4. A one-item list never triggers,
                    // because its last position is 0.
                    if(lastVisibleItem>0) {
                        if (lastVisibleItem == AcceptedUserListAdapter.this.mList.length() -1) {
                            loadMoreItems();
                        }
                    }
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public synchronized void loadMoreItems() {

        if(mOnLoadMoreListener!=null)
            mOnLoadMoreListener.onLoadMore(recy_v);
    }

    /**
     * Refreshes through whatever adapter the RecyclerView currently holds, which need not be this
     * instance.
     */
    public synchronized void notifi_list() {
        try {
            recy_v.getAdapter().notifyDataSetChanged();
        }catch (Exception e){e.printStackTrace();}
    }

    public JSONArray getListArray() {
        return mList;
    }

    public void setList(JSONArray mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        if(mList!=null)
        return mList.length();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        try {
            JSONObject item = mList.getJSONObject(position);

            // Falls back to "Member_" plus the id when first_name is absent or empty; if id is
            // missing too, getString throws and the catch leaves the rest of the row unbound.
            String tagline_str =  item.has("first_name") && !TextUtils.isEmpty(item.getString("first_name")) ?
                    item.getString("first_name") : "Member_"+item.getString("id");

            holder.tagline.setText(tagline_str);

            // Reset before the host check because holders are recycled and would otherwise keep a
            // previous row's visibility.
            holder.visual.setVisibility(View.GONE);
            if(item.has("user_type") && item.getString("user_type").equalsIgnoreCase("host"))
                holder.visual.setVisibility(View.VISIBLE);

            // The placeholder is set first so a recycled row never shows the previous user's
            // avatar while the new one loads or when there is none.
            holder.profile_pic.setImageResource(R.drawable.userholder);

            if( item.has("avatar") && !TextUtils.isEmpty(item.getString("avatar")) && item.getString("avatar").length() > 3) {
                String imageUrl = item.getString("avatar");
                // Relative paths are joined to S3_URL with exactly one slash: base "base" and
                // avatar "/img/a.png" give "base/img/a.png".
                if (!imageUrl.startsWith("http")) {
                    String serviceUrl = S3_URL.endsWith("/") ? S3_URL : S3_URL + "/";
                    imageUrl = imageUrl.startsWith("/") ? imageUrl.substring(1, imageUrl.length()) : imageUrl;
                    imageUrl = serviceUrl + imageUrl;
                }
                UniversalImageDownloader.loadImageFromURL(context, imageUrl, holder.profile_pic, R.drawable.userholder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_accepted_row, viewGroup, false);

        return new RecyclerViewHolder(v);
    }
}
