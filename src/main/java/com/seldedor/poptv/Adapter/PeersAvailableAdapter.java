/*
 * Shows a list of peers as rows with a name and picture, and lets the user pick several by tapping
 * the picture. A tap toggles the peer in a map keyed by its id and shows or hides the row's delete
 * icon, which serves as the selection marker. Binding reads the same map back, so reused rows show
 * the right state. Callers read the picks through getSelectedPeersList and reset them with
 * clearSelection. Relative picture paths are joined to a bucket base URL that is looked up on each
 * construction.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.data.model.model.PoptvPeers;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;

import java.util.HashMap;
import java.util.List;

public class PeersAvailableAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
 {

    private Activity context;
    private List<PoptvPeers> peersList;
    /**
     * Holds the selected peers by id. getSelectedPeersList returns this map as is, so callers see
     * later taps and clears.
     */
    private HashMap<String, PoptvPeers> selectedPeersList = new HashMap<>();
    
    RecyclerView recy_v;
    /**
     * The field is static, so every instance shares it and each new adapter overwrites it. It
     * stays empty if the lookup throws, because the constructor swallows the exception.
     */
    static String S3_URL="";
    public HashMap<String, PoptvPeers> getSelectedPeersList() {
        return selectedPeersList;
    }

    public PeersAvailableAdapter(RecyclerView recy_v, Activity dcontext, List<PoptvPeers> peersList) {
        try {
            this.context = dcontext;
            this.peersList = peersList;
            this.recy_v = recy_v;
            S3_URL = POPTVUtils.INSTANCE.getSSOCDNUrl(dcontext, "s3bucket");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only swaps the list. The caller must notify the adapter so the rows are rebound.
     */
    public void setItemsList(List<PoptvPeers> itemsListNew) {
        peersList = itemsListNew;
    }

    public void clearSelection() {
        selectedPeersList.clear();
    }

    @Override
    public int getItemCount() {
        return peersList != null ? peersList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder mainHolder,final int positon) {
            try {
              
                final PoptvPeers mPoptvPeers = peersList.get(positon);
                mainHolder.title.setText(mPoptvPeers.getName());
                // The marker is hidden first and then set again below from the selection map, so a
                // recycled row never keeps another peer's marker.
                mainHolder.delete.setVisibility(View.GONE);
                mainHolder.delete.setTypeface(GlobalMethod.fontawesome(context));
                // A tap flips the peer's membership in the map and the marker's visibility
                // together, which keeps the two in step.
                mainHolder.imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedPeersList.containsKey(mPoptvPeers.getId())) {
                            selectedPeersList.remove(mPoptvPeers.getId());
                            mainHolder.delete.setVisibility(View.GONE);
                        } else {
                            mainHolder.delete.setVisibility(View.VISIBLE);
                            selectedPeersList.put(mPoptvPeers.getId(), mPoptvPeers);
                        }

                    }
                });
                if (selectedPeersList.containsKey(mPoptvPeers.getId())) {
                    selectedPeersList.put(mPoptvPeers.getId(), mPoptvPeers);
                    mainHolder.delete.setVisibility(View.VISIBLE);
                    selectedPeersList.put(mPoptvPeers.getId(), mPoptvPeers);
                } else {
                    mainHolder.delete.setVisibility(View.GONE);

                }


                // Only pictures longer than three characters are loaded; otherwise the holder
                // shows the placeholder.
                if(!TextUtils.isEmpty(mPoptvPeers.getProfile_pic()) && mPoptvPeers.getProfile_pic().length()>3){

                    // Example: with base B and picture "/u/p.jpg", the leading slash is dropped
                    // and a slash is added only when B lacks one, giving B/u/p.jpg. A value
                    // starting with "http" is used unchanged.
                    String imageUrl=mPoptvPeers.getProfile_pic();
                    // Relative paths are resolved against the S3 bucket URL
                    if(!imageUrl.startsWith("http")){
                        imageUrl=S3_URL;
                        if(!S3_URL.endsWith("/"))
                            imageUrl=imageUrl+"/";
                        String subsImage=mPoptvPeers.getProfile_pic();
                        if(subsImage.startsWith("/"))
                            subsImage=subsImage.substring(1,subsImage.length());
                        imageUrl=imageUrl+subsImage;
                    }

                    UniversalImageDownloader.loadImageFromURL(context,imageUrl,mainHolder.imageview,R.drawable.userholder);
                } else {
                    // Clearing cancels any Glide load still pending for this reused view, so an
                    // earlier peer's picture can't arrive after the placeholder is set.
                    GlideApp.with(context).clear(mainHolder.imageview);
                    mainHolder.imageview.setImageResource(R.drawable.userholder);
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
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RecyclerViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.poptv_peers_user_row
                , parent, false));

    }






}
