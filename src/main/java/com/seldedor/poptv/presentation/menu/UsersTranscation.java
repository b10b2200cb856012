/*
 * Lists transactions fetched from the "usertransaction" endpoint. onCreate sets up the title for
 * the device layout, shows a progress dialog and sends request 2443, and pull-to-refresh sends
 * that request again. onResponse hides the dialog and the refresh spinner on the UI thread, parses
 * the reply and passes its transaction_info array to inData. inData either builds a new
 * TransactionAdapter or shows a toast when the list is empty.
 */
package com.seldedor.poptv.presentation.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Adapter.TransactionAdapter;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsersTranscation extends AppCompatActivity implements View.OnClickListener, NetworkInterface {
    @BindView(R.id.arrow) TextView arrow;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.arrow_setting)TextView arrow_setting;
    @BindView(R.id.root) LinearLayout root;
    @BindView(R.id.error_msg) TextView error_msg;
    ProgressDialog dialog;
    /**
     * Looked up by id in onCreate rather than bound by ButterKnife.
     */
    RecyclerView recy_grid_v;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GlobalMethod.setOrientation( this );
            setContentView(R.layout.user_transaction);
            GlobalMethod.setDeviceTitleBar(this);
            ButterKnife.bind(this);
            recy_grid_v=(RecyclerView)findViewById(R.id.recycler_view);
            ViewCompat.setTransitionName( root, "com.seldedor.view.animation.transitions" );
            arrow.setOnClickListener(this);
            // The error message stays visible until inData receives a non-empty list.
            error_msg.setVisibility(View.VISIBLE);
            // Large landscape devices show the title in tvTitle and blank arrow_setting; all other
            // devices put the title in arrow_setting and hide tvTitle.
            if(GlobalMethod.getisLarge( this )&&GlobalMethod.getOrientation( this )== Configuration.ORIENTATION_LANDSCAPE) {
                arrow_setting.setText("");
                if(tvTitle!=null) {
                    tvTitle.setText( getString(R.string.i_trns_history));
                    tvTitle.setVisibility( View.VISIBLE );
                }
            }else{
                if(tvTitle!=null) {
                    tvTitle.setVisibility( View.GONE );
                }
                arrow_setting.setText(POPTVApplication.getAppContext().getResources().getString(R.string.i_trns_history));
            }
            arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
            // The first load sends the app version, while the refresh request below sends empty
            // params.
            HashMap<String, String> params = new HashMap<>();params.put("version", "" + GlobalMethod.appp_name_version(this));
            dialog = GlobalMethod.createProgressDialogue(this, true);dialog.show();
            NetworkClassHandler poll = new NetworkClassHandler();
            poll.onRequest(this, 2443, "usertransaction", params, null);

            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    // Both loads use request code 2443, so onResponse handles a refresh reply the
                    // same way and stops the spinner.
                    mSwipeRefreshLayout.setRefreshing(true);
                    HashMap<String, String> params = new HashMap<>();
                    NetworkClassHandler poll = new NetworkClassHandler();
                    poll.onRequest( UsersTranscation.this, 2443, "usertransaction", params, null );
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Each call replaces the layout manager and adapter with new ones built from the given array,
     * so a refresh shows only the latest list. An empty array only shows a toast and leaves the
     * previous adapter and the error message as they were.
     */
    public void inData(JSONArray category_n ){
        if(category_n.length() > 0) {
            error_msg.setVisibility(View.GONE);
            recy_grid_v.setLayoutManager(new LinearLayoutManager(UsersTranscation.this, RecyclerView.VERTICAL, false));
            TransactionAdapter mAdapter = new  TransactionAdapter( recy_grid_v, UsersTranscation.this, category_n, 0);
            recy_grid_v.setAdapter(mAdapter);
        }else {
            GlobalMethod.showToast( UsersTranscation.this,getResources().getString(R.string.i_no_record));
        }
    }

    @Override protected void onDestroy() { super.onDestroy(); }

    @Override protected void onPostResume() { super.onPostResume(); }

    @Override protected void onStart() { super.onStart(); }

    @Override protected void onStop() { super.onStop(); }

    @Override protected void attachBaseContext(Context newBase) { super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));}

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Either the back arrow or the arrow_setting view closes the screen.
        if (id!=R.id.arrow) {
            if (id == R.id.arrow_setting) {
                finish();
            }
        }else
            finish();
    }

    @Override
    public void onResponse(final String responsed, int requestCode, HashMap<String, String> returnParams) {
        // Cancelling only while the dialog is showing lets refresh replies, which come after it is
        // gone, pass through untouched.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
        if (2443 == requestCode) {
            try {
                // The work is posted straight back to the UI thread, where the refresh spinner and
                // the RecyclerView can be updated.
                new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    if(mSwipeRefreshLayout!=null&&mSwipeRefreshLayout.isRefreshing())
                                        mSwipeRefreshLayout.setRefreshing(false);

                                    // A quick substring test skips replies that cannot hold the
                                    // list. A reply that contains the key but is not a JSON
                                    // object, or whose value is not an array, throws and is caught
                                    // below.
                                    if(responsed == null || !responsed.contains("transaction_info"))
                                        return;
                                    else {
                                        JSONObject dataresponsed = new JSONObject(responsed);
                                        inData(dataresponsed.getJSONArray("transaction_info"));
                                    }
                                }catch (Exception m){m.printStackTrace();}    } });
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
