/*
 * Binds each JSON object of a transaction array to a row showing its type, an optional price with
 * currency, the expiry date and the transaction date. Rows are read straight from the JSONArray by
 * position. A missing key makes getString throw, and the catch logs it and leaves that row only
 * partly filled.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    // Transactions shown in the list
    private JSONArray arrayList;
    // Store the context for easy access
    Activity context;
    RecyclerView recyclerView;
    UniversalImageDownloader universalImageDownloader;
    int currenttabs=0;

    /**
     * The image downloader and tab index are kept on the adapter, though binding below uses
     * neither.
     */
    public TransactionAdapter(final RecyclerView recycler, Activity dcontext, JSONArray dlist,int currenttab) {
        super();
        arrayList = dlist;
        currenttabs=currenttab;
        recyclerView = recycler;
        context = dcontext;
        universalImageDownloader = new UniversalImageDownloader();

    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of failing.
        return (arrayList != null) ? arrayList.length() : 0;
    }

   String frontPath;

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        try {
            frontPath = GlobalMethod.getUrlToDownload();
            JSONObject jobj = arrayList.getJSONObject(position);
            holder.type.setText(jobj.getString("type"));
            // Hidden by default so a recycled row from a priced transaction does not keep showing
            // its amount when this one has no price.
            holder.ammount.setVisibility(View.GONE);

            if(jobj.getString("price")!=null && !TextUtils.isEmpty(jobj.getString("price"))){
                holder.ammount.setVisibility(View.VISIBLE);
                // Currency name and price are joined with one space, so currency_name "USD" and
                // price "4.99" show as "USD 4.99".
                holder.ammount.setText(jobj.getString("currency_name") + " " + jobj.getString("price"));
            }

            // The localized extension text is followed by a space and the raw expiry_date string,
            // with no date formatting.
            holder.subtitle.setText(context.getResources().getString(R.string.subscription_extended)+" "+jobj.getString("expiry_date"));
            String month = jobj.getString("new_transaction_date");
            holder.month.setText(month);
        } catch (Exception e) {
            // Fields set before the failing key keep their new values, and later fields keep
            // whatever the recycled holder showed.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup contactView = (ViewGroup) inflater.inflate(R.layout.transaction_row, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(contactView);
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }
}
