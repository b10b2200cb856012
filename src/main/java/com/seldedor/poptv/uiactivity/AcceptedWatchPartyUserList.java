/*
 * onCreate reads the party id and asks for page 1, and pull to refresh asks for page 1 again.
 * requestData sends ostype and watch_party_id with the given request code. onResponse, on the UI
 * thread, either builds a fresh adapter through showUsers (3310) or appends to the current
 * adapter's list (3311). The nextPageUrl field links them: each response sets it, and the
 * adapter's load-more listener uses it and clears it.
 */
package com.seldedor.poptv.uiactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Adapter.AcceptedUserListAdapter;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.R;
import com.seldedor.poptv.databinding.WatchpartyUserListBinding;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The users who accepted a watch party (extra "watch_party_id"), page by page from
 * watchpartyuserlist: 3310 first page (also on pull to refresh), 3311 the next ones.
 */
public class AcceptedWatchPartyUserList extends AppCompatActivity implements NetworkInterface {

    WatchpartyUserListBinding binding;
    ProgressDialog nDialog;
    String watch_party_id = "";
    /**
     * Null means there is no further page or a next-page request is already out. The load-more
     * listener clears it before asking, so repeated scroll triggers send only one request.
     */
    String nextPageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(this);
        binding = WatchpartyUserListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.include.arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
        binding.include.arrow.setOnClickListener(v -> finishAfterTransition());
        binding.include.arrowSetting.setText(getString(R.string.watch_party));
        binding.errorMsg.setVisibility(View.GONE);
        binding.userList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if (getIntent().hasExtra("watch_party_id")) {
            watch_party_id = getIntent().getStringExtra("watch_party_id");
        }
        nDialog = GlobalMethod.createProgressDialogue(this, true);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.yellow, R.color.white, R.color.orange_colour);
        // A refresh goes through request code 3310, so its response replaces the adapter and drops
        // any pages appended before.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> requestData(3310, "watchpartyuserlist?page=1"));
        requestData(3310, "watchpartyuserlist?page=1");
    }

    public void requestData(int id, String url) {
        // When offline, the refresh spinner and progress dialog are stopped so they do not stay on
        // screen, and only a toast is shown.
        if (!GlobalMethod.checkNetwork()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (nDialog != null) nDialog.cancel();
            GlobalMethod.showToast(this, getString(R.string.ntw_error_msg));
            return;
        }
        HashMap<String, String> inputMap = new HashMap<>();
        inputMap.put("ostype", "android");
        inputMap.put("watch_party_id", watch_party_id);
        new NetworkClassHandler().onRequest(this, id, url, inputMap, null);
    }

    @Override
    public void onResponse(String serverResponse, int requestCode, HashMap<String, String> returnParams) {
        // Every branch touches views, so the whole parse runs on the UI thread. The spinner and
        // dialog stop before parsing, whatever the outcome.
        runOnUiThread(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (nDialog != null) nDialog.cancel();
            try {
                JSONObject response = new JSONObject(serverResponse);
                // With no "data" key, the first page shows an empty list with total "0", while a
                // failed next page leaves the current list as it is.
                if (!response.has("data")) {
                    if (requestCode == 3310) showUsers(new JSONArray(), "0");
                    return;
                }
                JSONObject data = response.getJSONObject("data");
                JSONArray users = data.has("data") ? data.getJSONArray("data") : new JSONArray();
                // An absent, JSON null or empty next_page_url all become null, which ends paging.
                nextPageUrl = data.has("next_page_url") && !data.isNull("next_page_url")
                        && !TextUtils.isEmpty(data.getString("next_page_url")) ? data.getString("next_page_url") : null;
                // Without "total", the count of this page is shown. For example, 20 users on page
                // 1 show "20" even if more pages exist.
                String total = data.has("total") ? data.getString("total") : String.valueOf(users.length());
                AcceptedUserListAdapter adapter = (AcceptedUserListAdapter) binding.userList.getAdapter();
                // A 3311 reply with no adapter falls through to showUsers and builds a new one.
                // Otherwise the users are appended, for example 20 + 20 = 40 rows.
                if (requestCode == 3311 && adapter != null) {
                    JSONArray list = adapter.getListArray();
                    for (int i = 0; i < users.length(); i++) {
                        list.put(users.getJSONObject(i));
                    }
                    adapter.setList(list);
                    adapter.notifi_list();
                } else {
                    showUsers(users, total);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure on the first page shows the empty state with total "0".
                if (requestCode == 3310) showUsers(new JSONArray(), "0");
            }
        });
    }

    /**
     * A new adapter is built on each call. Its load-more listener reads nextPageUrl at trigger
     * time, not when the adapter was built.
     */
    private void showUsers(JSONArray users, String total) {
        binding.numberOfUser.setText(total);
        // The error message shows only when the list is empty.
        binding.errorMsg.setVisibility(users.length() > 0 ? View.GONE : View.VISIBLE);
        AcceptedUserListAdapter adapter = new AcceptedUserListAdapter(binding.userList, this, users);
        adapter.setOnLoadMoreListener(recyclerView -> {
            if (nextPageUrl != null) {
                String url = nextPageUrl;
                nextPageUrl = null;
                requestData(3311, url);
            }
        });
        binding.userList.setAdapter(adapter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AnalyticsHelper.setScreenView("watchpartyuserlist");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the activity's window.
        if (nDialog != null) nDialog.cancel();
        nDialog = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the views this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
