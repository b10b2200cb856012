/*
 * Shows join, leave and text notices held in a HashMap of row maps, with rows ordered by the map's
 * key iteration. In the default style, each row fades out and is removed after a staggered delay.
 * onBindViewHolder fills in the notice text and avatar, then schedules one removal per key through
 * mScheduled. The handler callback finds the key's current index and passes it to deleteItem,
 * whose animation end removes the entry and refreshes the whole list. The map is the caller's own
 * object and is changed in place, so the caller sees the removals too.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.UniversalImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Built with the adapter, so delayed removals run on the looper of the thread that created it.
     */
    Handler mHandler = new Handler();
    HashMap<Object, HashMap<String, String>> mList;
    private Activity context;
    RecyclerView recy_v;
    /**
     * Keys whose removal is already pending; add returning false keeps a rebind from scheduling
     * the same key twice.
     */
    private final HashSet<Object> mScheduled = new HashSet<>();

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Style 0 turns on timed auto-removal in onBindViewHolder, and any other value leaves rows in
     * place.
     */
    int style=0;

    public void setList(HashMap<Object, HashMap<String, String>> mList) {
        // Swaps the backing map without notifying the adapter, so the caller has to trigger a
        // refresh; keys already in mScheduled stay there.
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Static, so every instance shares the bucket base most recently loaded by any constructor.
     */
    static String S3_URL = "";

    public UserListAdapter(final RecyclerView recy_v, Activity dcontext, HashMap<Object, HashMap<String, String>> mList) {
        try {
            this.context = dcontext;
            this.mList = mList;
            this.recy_v = recy_v;
            // If this lookup throws, the fields above are already set and S3_URL keeps its earlier
            // value.
            S3_URL = POPTVUtils.INSTANCE.getSSOCDNUrl(dcontext,"s3bucket");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder mainHolder, final int position) {
        try {
            // A row's key is whatever sits at this index in the HashMap's key order, which can
            // change whenever entries are added or removed.
            final Object key = mList.keySet().toArray()[position];
            HashMap<String, String> hm = mList.get(key);

            // Type "1" is a join notice and "0" a leave notice, both prefixed with the sender
            // name; any other type, or none, shows the raw text.
            if(hm.containsKey("message_type") && hm.get("message_type").equalsIgnoreCase("1")){
                mainHolder.tagline.setText(hm.get("sendername")+" "+POPTVApplication.getAppContext().getResources().getString(R.string.join_party));
            }else if(hm.containsKey("message_type") && hm.get("message_type").equalsIgnoreCase("0")){
                mainHolder.tagline.setText(hm.get("sendername")+" "+POPTVApplication.getAppContext().getResources().getString(R.string.left_party));
            }else {
                mainHolder.tagline.setText(hm.get("text"));
            }

            // The placeholder is set first so a recycled row never keeps a previous user's avatar
            // while loading or when this user has none.
            mainHolder.profile_pic.setImageResource(R.drawable.userholder);
            if(!TextUtils.isEmpty(hm.get("avatar"))  && hm.get("avatar").length()>3 ){
                String finalpath = "";
                if (!hm.get("avatar").startsWith("http")) {
                    // Relative paths are joined to the bucket base with exactly one slash, so base
                    // "b" with avatar "/img/a.png" or "img/a.png" both give "b/img/a.png".
                    finalpath = S3_URL.endsWith("/")
                            ? S3_URL
                            : S3_URL + "/";
                    finalpath = finalpath +
                            ( hm.get("avatar").startsWith("/")
                                    ? hm.get("avatar").substring(1, hm.get("avatar").length())
                                    : hm.get("avatar"));
                } else {
                    finalpath = hm.get("avatar");
                }
                UniversalImageDownloader.loadImageFromURL(context, finalpath, mainHolder.profile_pic,R.drawable.userholder);
            }

            if(style==0 && mScheduled.add(key)) {
                // Rows are staggered by half a second each, so position 0 starts fading 500 ms
                // after binding and position 2 after 1500 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The index is found again when the callback fires because earlier
                        // removals shift positions; a key already gone is only unscheduled.
                        int current = (mList != null) ? new ArrayList<Object>(mList.keySet()).indexOf(key) : -1;
                        if (current >= 0) {
                            deleteItem(mainHolder.line_view, current);
                        } else {
                            mScheduled.remove(key);
                        }
                    }
                }, (position + 1) * 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteItem(View rowView, final int position) {
        // Each row gets its own Animation object, so its duration and listener are not overwritten.
        final Animation anim = AnimationUtils.loadAnimation(rowView.getContext(), android.R.anim.fade_out);
        final Object boundKey = mList.keySet().toArray()[position];
        // With the 500 ms step, the first row is gone about 3.5 s after it was bound.
        anim.setDuration(3000);

        // Start the animation
        rowView.startAnimation(anim);

        // When the animation is complete, refresh the
        // list
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The key is taken when the fade starts, so later removals cannot shift it.
                    if (mList != null) {
                        // The same entry that faded is removed.
                        mScheduled.remove(boundKey);
                        if (mList.containsKey(boundKey)) {
                            mList.remove(boundKey);
                            // Rebinds every row, since removing one key shifts the positions of
                            // all keys after it.
                            recy_v.getAdapter().notifyDataSetChanged();
                        } else {
                            // If the faded key is no longer present, the whole map is emptied and
                            // the list shows nothing.
                            mList.clear();
                            recy_v.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup contactView = (ViewGroup) inflater.inflate(R.layout.user_join_notify, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(contactView);
        return viewHolder;
    }
}
