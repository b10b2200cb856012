/*
 * Shows a scrolling row of time slots from JSON objects with hh and noon fields, and selects one
 * slot at a time. A slot becomes selected by a tap, by the list coming to rest on it after a
 * scroll, or by default at position 0 when nothing is picked. The selection lives in a map keyed
 * by the position as text, plus the timeSelected index. Each change in the listeners calls
 * notifyDataSetChanged so that binding can recolour the rows. Callers read or set the index and
 * read the map through getSelectedPeersList.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Interface.RecyclerViewPositionHelper;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private Activity context;
    private ArrayList< JSONObject > timeSlotAvailable;
    private int timeSelected;
    private HashMap<String, JSONObject> selectedItemList = new HashMap<>();
    RecyclerView recy_v;
    public HashMap<String, JSONObject> getSelectedPeersList() {
        return selectedItemList;
    }

    public TimeSlotAdapter(RecyclerView fab, Activity dcontext, ArrayList< JSONObject > timfeSlotAvailable,int ftimeSelected) {
        try {
            this.context = dcontext;
            this.timeSlotAvailable = timfeSlotAvailable;
            this.recy_v = fab;
            this.timeSelected=ftimeSelected;

            // When scrolling stops, the first visible position is used if it is the only visible
            // row; otherwise the last visible one is used. For example, rows 3 to 5 on screen
            // select 5. Nothing happens if that position equals lastVisibleItem, so repeated idle
            // events don't reselect.
            fab.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int fnewState) {
                    super.onScrollStateChanged(recyclerView, fnewState);
                    newState=fnewState;
                    RecyclerViewPositionHelper layoutManager1 = RecyclerViewPositionHelper.createHelper(recyclerView);
                    int position = layoutManager1.findFirstVisibleItemPosition();
                    if(layoutManager1.findLastVisibleItemPosition()!=layoutManager1.findFirstVisibleItemPosition()){
                        position = layoutManager1.findLastVisibleItemPosition();
                    }
                    // Once scrolling stops, select the slot the list settled on
                    if(newState == RecyclerView.SCROLL_STATE_IDLE  && position>=0 ) {
                        if (lastVisibleItem != position) {
                            final int finalPosition = position;
                            lastVisibleItem=finalPosition;
                            // Clears the map before adding the new slot so only one key is
                            // present, then rebinds the rows and scrolls the chosen slot into
                            // view.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectedItemList.clear();
                                    timeSelected = lastVisibleItem;

                                    selectedItemList.put("" + timeSelected, timeSlotAvailable.get(timeSelected));

                                    notifyDataSetChanged();
                                    fab.smoothScrollToPosition(timeSelected);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * -1 means no slot has come to rest yet, so the first idle position always counts as new.
     */
    int lastVisibleItem = -1;
    int newState = -1;
    public void clearSelection() {
        // Resets to slot 0, which onBindViewHolder highlights when nothing is selected.
        timeSelected=0;
        selectedItemList.clear();
    }

    /**
     * Only swaps the list. The map and the index keep their old positions, and the adapter is not
     * notified.
     */
    public void setNewData(ArrayList< JSONObject > timfeSlotAvailable){
           this.timeSlotAvailable=timfeSlotAvailable;
    }
    /**
     * Sets the index without touching the map, so binding still colours rows from the map's keys.
     */
    public void setSelectedItentPosition(int position){
        this.timeSelected=position;
    }

    public  int getSelectedItentPosition(){
        return timeSelected;
    }
    @Override

    public int getItemCount() {
        return timeSlotAvailable != null ? timeSlotAvailable.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder mainHolder, final int positon) {
        try {

             final JSONObject mPoptvPeers = timeSlotAvailable.get(positon);
            // getString throws if hh or noon is missing. The catch then leaves the row without its
            // click listener and colours.
            mainHolder.hh.setText(mPoptvPeers.getString("hh"));
            mainHolder.am_pm.setText(mPoptvPeers.getString("noon"));
            mainHolder.line_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Captures the bound position, so a tap selects whichever slot this holder
                        // showed when it was last bound.
                        timeSelected = positon;

                        selectedItemList.clear();

                        selectedItemList.put("" + timeSelected, mPoptvPeers);


                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            // Position 0 is highlighted and added to the selection only when nothing else is
            // selected, so exactly one slot is selected at a time.
            if (selectedItemList.containsKey("" + positon) || (positon==0 && selectedItemList.isEmpty())) {
                // Binding also writes back the index and the map, so the default slot 0 becomes a
                // real selection the first time it is shown.
                timeSelected = positon;
                selectedItemList.put("" + positon, mPoptvPeers);
                mainHolder.hh.setTextColor(context.getResources().getColor(R.color.white));
                mainHolder.am_pm.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mainHolder.hh.setTextColor(context.getResources().getColor(R.color.date_d_select));
                mainHolder.am_pm.setTextColor(context.getResources().getColor(R.color.date_d_select));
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

        return new RecyclerViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time
                , parent, false));

    }






}
