/*
 * Shows a list of title strings and keeps exactly one of them as the selected entry, drawn in
 * yellow with its status icon visible. The constructor seeds the selection from a start index.
 * onBindViewHolder paints each row against the shared single-entry selection list, and a row click
 * replaces that selection and rebinds every row. When a format map is supplied, callers read back
 * the chosen title and its paired integers through the two getters. Without one, rows are not
 * clickable and unselected rows are greyed out.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;

import java.util.ArrayList;
import java.util.HashMap;

public class TitleSelectedListAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    // Titles shown in the list
    private ArrayList<String> arrayList;
    // Store the context for easy access
    private Activity context;
    /**
     * Selection holder that has one title from construction onward, since every click clears it
     * before adding exactly one.
     */
    ArrayList<String> map=new ArrayList<>();
    HashMap<String,Pair<Integer,Integer>> hMapformat=new HashMap<>();
    int selected_position=0;
    RecyclerView recy_v;
    Handler nHandler;
    public TitleSelectedListAdapter(final Handler dHandler, int selected_position,final RecyclerView recyclerView, Activity dcontext, ArrayList<String> dlist, HashMap<String,Pair<Integer,Integer>> hMapf) {
        super();
        context = dcontext;
        arrayList = dlist;
        recy_v=recyclerView;
        nHandler=dHandler;
        hMapformat=hMapf;
        // An index of -1 falls back to the first row, and the list must be non-empty or the get
        // below throws.
        if(selected_position==-1) selected_position=0;
        this.selected_position=selected_position;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        map.add(arrayList.get(selected_position));
    }

    /**
     * Returns the selected title string itself; the selection list always has one entry, so index
     * 0 exists.
     */
    public String getSelectedResolutionFormat(){
        return map.get(0);
    }

    public Pair<Integer,Integer> getPaireFormat(){
        // Looks up the integer pair for the selected title, giving null when no format map was
        // passed or the title is not one of its keys.
        return (hMapformat!=null) ? hMapformat.get(map.get(0)) : null;
    }

    @Override
    public int getItemCount() {
        return (arrayList!=null) ? arrayList.size() : 0 ;

    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder mainHolder, final int position) {

        try {
            final String name = arrayList.get(position);
            // Holders are recycled, so text colour, icon and divider are reset here before the
            // selected look is applied again.
            mainHolder.subtitle.setTextColor(context.getResources().getColor(R.color.white));
            mainHolder.status_icon.setVisibility(View.GONE);
            mainHolder.status_icon.setTypeface(GlobalMethod.fontawesomeRegular(context));
            mainHolder.divider.setVisibility(View.GONE);
            if (map.contains(name)) {
                mainHolder.status_icon.setVisibility(View.VISIBLE);
                mainHolder.subtitle.setTextColor(context.getResources().getColor(R.color.yellow));
                mainHolder.status_icon.setTextColor(context.getResources().getColor(R.color.yellow));
                mainHolder.list_items.setBackgroundResource(R.drawable.shape_background_selection);
            }else{
                // Clears any selection background left on a recycled holder.
                mainHolder.list_items.setBackground(null);
            }
            mainHolder.subtitle.setText(name);
            if(hMapformat!=null) {
                // Only rows of an adapter built with a format map can change the selection.
                mainHolder.list_items.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            map.clear();
                            map.add(name);
                            // Rebinds all rows so the old highlight is dropped and the newly
                            // clicked title is drawn as selected.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even if the selection update throws, re-enabling the row one
                            // second after the click.
                            mainHolder.list_items.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mainHolder.list_items.setEnabled(true);
                                }
                            }, 1000);
                        }
                    }
                });
            } else if(!map.contains(name))
                mainHolder.subtitle.setTextColor(context.getResources().getColor(R.color.grey_login));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup contactView = (ViewGroup) inflater.inflate(R.layout.text_title_row, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(contactView);
        return viewHolder;
    }

}
