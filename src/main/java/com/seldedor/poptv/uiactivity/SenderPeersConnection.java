/*
 * Lets the user pick nearby peers and start sending to them over Wi-Fi Direct, network service
 * discovery or a hotspot this device creates. A main-thread runnable reposts itself and does one
 * of two jobs. While no hotspot is up, it asks the shared P2P network object to discover services,
 * and mSalutDeviceCallback fills MainActivity.connectedDevices and rebuilds the peer grid. Once a
 * hotspot is up, it scans the hotspot's clients instead. Pressing send walks the adapter's
 * selected peers, opens a connection to each according to its band type and swaps to a waiting
 * screen, while a broadcast receiver listens for the receiver's answer and finishes with RESULT_OK
 * on acceptance.
 */
package com.seldedor.poptv.uiactivity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirarex.poptv.Callbacks.P2PDataCallback;
import com.mirarex.poptv.Callbacks.P2PDeviceCallback;
import com.mirarex.poptv.Callbacks.P2pCallback;
import com.mirarex.poptv.P2pConnectedDevice;
import com.mirarex.poptv.ServerRunningWIFIP2PService;
import com.mirarex.poptv.WiFiP2PClientThread;
import com.mirarex.poptv.libraryactivity.popTVp2pView;
import com.seldedor.poptv.Adapter.PeersAvailableAdapter;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.ClientScanResult;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.P2PUserConncetion.FinishScanListener;
import com.seldedor.poptv.P2PUserConncetion.WifiApManager;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.GridRecyclerLayoutManager;
import com.seldedor.poptv.data.model.model.PoptvPeers;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick switch handles the arrow, send, transfer, selection
 * and create-hotspot views that onCreate wires up.
 */
public class SenderPeersConnection extends AppCompatActivity implements View.OnClickListener {
    public static String TAG = "PopTvP2p";
    Handler mFunishatHandler = null;
    ProgressDialog mDialogue = null;
    /**
     * Switches runnableCode between service discovery (false) and hotspot client scanning (true);
     * showQRCode sets it and setInvokeHotSpot clears it.
     */
    boolean isCreatedHotspot = false;
    Handler mcommunicatioHandler = null;
    /**
     * Set once the receiver accepts, so the back arrow finishes with RESULT_OK instead of without
     * a result.
     */
    boolean isaccepted = false;
    /**
     * Peer ids in the order they were appended to mPopTVPeers; getPoptvPeers consults it to spot a
     * repeated id.
     */
    List<String> mFOrUnique = new ArrayList<String>();
    /**
     * This same list object is handed to the adapter in inData, so clearing or refilling it
     * changes what the adapter holds until notifyDataSetChanged redraws it.
     */
    List<PoptvPeers> mPopTVPeers = new ArrayList<PoptvPeers>();
    @BindView(R.id.recy_grid_v)
    RecyclerView recy_grid_v;
    @BindView(R.id.pBar)
    ProgressBar pBar;
    @BindView(R.id.arrow)
    TextView arrow;
    @BindView(R.id.btnSend)
    TextView btnSend;
    PeersAvailableAdapter adapter;
    @BindView(R.id.transfer_img)
    AppCompatImageView transfer_img;
    @BindView(R.id.transfer_view)
    LinearLayout transfer_view;
    @BindView(R.id.selection_user_view)
    LinearLayout selection_user_view;
    @BindView(R.id.arrow_setting)
    TextView arrow_setting;
    @BindView(R.id.connect_button)
    LinearLayout connect_button;
    @BindView(R.id.connect_info)
    LinearLayout connect_info;
    @BindView(R.id.ssid_info)
    TextView ssid_info;
    @BindView(R.id.createHostSpot)
    TextView createHostSpot;
    @BindView(R.id.message)
    TextView message;
    private WifiApManager wifiApManager;
    /**
     * Hotspot configuration for the pre-O path; after the access point is enabled it is replaced
     * by the configuration the access point reports.
     */
    WifiConfiguration myConfig = null;
    BroadcastReceiver br;
    /**
     * Two WifiManager handles exist: mManager from this activity's application context and
     * wifiManager from the app-wide context; the hotspot code uses wifiManager.
     */
    WifiManager mManager;
    WifiManager wifiManager;
    /**
     * Failure path of createGroup, used when several peers are selected: drops the current Wi-Fi
     * Direct link.
     */
    P2pCallback mFailedGroup = new P2pCallback() {
        @Override
        public void call() {
            POPTVApplication.network.disconnectFromDevice();
        }
    };
    /**
     * Success path of createGroup: once this device holds the group, show the progress dialog and
     * connect to every selected peer.
     */
    P2pCallback mGroup = new P2pCallback() {
        @Override
        public void call() {
            mDialogue.show();
            iniTiateConnections();
        }
    };
    /**
     * Key of the selected peer currently handled by iniTiateConnections.
     */
    String currentDevice = "";
    boolean isSuccesssPeers = false;
    /**
     * Success callback shared by every registerWithHost attempt: updates the message and shows the
     * waiting screen.
     */
    P2pCallback mP2pCallback = new P2pCallback() {
        @Override
        public void call() {
            message.setText(getString(R.string.t_conn_receiver));
            isSuccesssPeers = true;
            showWaitingReceivingScreen(true);
        }
    };
    /**
     * Final failure callback, reached only after the third registerWithHost attempt fails; hides
     * the progress dialog and shows an error toast.
     */
    P2pCallback mFailuere = new P2pCallback() {
        @Override
        public void call() {
            mDialogue.cancel();
            GlobalMethod.showCustomToastInCenter(SenderPeersConnection.this, getApplication().getApplicationContext().getResources().getString(R.string.p_2_p_error), "Please try again!", null);
            Log.d(TAG, "runnableCode");

        }
    };
    /**
     * Loop index of iniTiateConnections, reset to 0 at the start of each round.
     */
    int _request_counter_peers = 0;
    /**
     * Main-thread handler that owns runnableCode; setUpHost replaces it so only one posting chain
     * runs at a time.
     */
    Handler handler = null;
    /**
     * Polls for peers and reposts itself with a delay that grows by one step per run. In discovery
     * mode the delay is counter times 3000 ms: counter starts at 5, so the first repost waits 6 *
     * 3000 = 18000 ms, the next 21000 ms. In hotspot mode showQRCode sets counter to 0, so reposts
     * wait 1000, 2000, 3000 ms and so on.
     */
    private Runnable runnableCode = new Runnable() {

        @Override
        public void run() {
            try {
                // The increment happens before the delay is computed in finally, so the first
                // delay already uses the incremented value.
                counter++;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.d(TAG, "runnableCode");
                // Discovery runs only while the network object exists and no hotspot is up; a null
                // network also falls through to the client scan below.
                if (POPTVApplication.network != null && !isCreatedHotspot) {
                    // The device callback is set on the view and passed to discovery so each found
                    // service reaches mSalutDeviceCallback.
                    POPTVApplication.mpopTVp2pView.setNetworkServices(mSalutDeviceCallback);
                    POPTVApplication.network.discoverNetworkServices(mSalutDeviceCallback, true);
                    handler.postDelayed(this, (counter * 1000) * 3);
                } else {
                    try {
                        // Scans clients of this device's hotspot; the listener's view work is
                        // wrapped in runOnUiThread below.
                        wifiApManager.getClientList(true, new FinishScanListener() {

                            @Override
                            public void onFinishScan(final ArrayList<ClientScanResult> clients) {
                                // An empty scan result leaves the current list and grid untouched
                                // rather than clearing them.
                                if (clients.size() > 0) {
                                    mPopTVPeers.clear();
                                    for (ClientScanResult mmclients : clients) {
                                        if (mmclients != null) {
                                            // Only reachable clients become peers, tagged HOTSPOT
                                            // so iniTiateConnections opens a socket to their IP
                                            // address on port 7950.
                                            if (mmclients.isReachable()) {
                                                PoptvPeers peers = new PoptvPeers();
                                                peers.setFoundDevice(mmclients);
                                                peers.setId("" + 0);
                                                peers.setName("POP TV Peer(" + (1) + ")");
                                                peers.setServiceBandType(bandType.HOTSPOT.toString());
                                                mPopTVPeers.add(peers);
                                                Log.d(TAG, "onFinishScan: getDevice: " + mmclients.getDevice());
                                                Log.d(TAG, "onFinishScan: getIpAddr: " + mmclients.getIpAddr());
                                                Log.d(TAG, "onFinishScan: getHWAddr: " + mmclients.getHWAddr());
                                            }
                                        }
                                    }

                                    // Updates the grid on the UI thread; selections are cleared
                                    // because the list they pointed into was just refilled.
                                    runOnUiThread(() -> {
                                        pBar.setVisibility(mPopTVPeers.size() > 0 ? View.GONE : View.VISIBLE);
                                        recy_grid_v.setVisibility(mPopTVPeers.size() > 0 ? View.VISIBLE : View.GONE);
                                        adapter.clearSelection();
                                        adapter.setItemsList(mPopTVPeers);
                                        adapter.notifyDataSetChanged();
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //start next one
                    handler.postDelayed(this, counter * 1000);
                }

            }
        }
    };
    /**
     * Called for each discovered Wi-Fi Direct service. Only instance names containing "name" are
     * parsed as JSON peer records; a record with a non-empty user_id is stored in
     * MainActivity.connectedDevices under that id, so a later record with the same id replaces the
     * earlier one. Any name-bearing record then triggers a full grid rebuild. Parse errors are
     * caught and that device is skipped.
     */
    P2PDeviceCallback mSalutDeviceCallback = new P2PDeviceCallback() {
        @Override
        public void call(P2pConnectedDevice device) {
            try {
                if (!TextUtils.isEmpty(device.instanceName) && device.instanceName.contains("name")) {

                    arrow_setting.setText(getApplication().getApplicationContext().getResources().getString(R.string.s_select_user));
                    JSONObject jsonObject0 = new JSONObject(device.instanceName);
                    if (jsonObject0.has("user_id") && !TextUtils.isEmpty(jsonObject0.getString("user_id"))) {
                        MainActivity.connectedDevices.put(jsonObject0.getString("user_id"), device);
                    }
                    isDiscoverySuccess = true;
                    getPoptvPeers();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Step count for the growing repost delay of runnableCode; see that runnable's comment for the
     * numbers.
     */
    int counter = 5;
    boolean isDiscoverySuccess = false;

    /**
     * Order matters: the layout is set before ButterKnife.bind fills the view fields. setUpHost
     * only posts runnableCode on this main looper, so its first run comes after onCreate returns,
     * by which time adapter and wifiApManager exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(this);
        setContentView(R.layout.scannedpeers);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        arrow.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        transfer_view.setOnClickListener(this);
        selection_user_view.setOnClickListener(this);
        createHostSpot.setOnClickListener(this);


        // Created and cancelled at once so a hidden dialog exists for the later show and cancel
        // calls.
        mDialogue = GlobalMethod.createProgressDialogue(this, true);
        mDialogue.cancel();
        btnSend.setText(getApplication().getApplicationContext().getResources().getString(R.string.send_contact_btn));
        arrow_setting.setText(getApplication().getApplicationContext().getResources().getString(R.string.look_for_the_tapow));
        arrow.setTypeface(GlobalMethod.fontawesomeRegular(this));
        mManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starts from an empty shared device map so peers from an earlier visit do not appear in
        // the grid.
        MainActivity.connectedDevices.clear();
        mFunishatHandler = new Handler();

        setUpHost();

        inData();
        // The receiver registered here is unregistered in onDestroy.
        setupReceiver();
        wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiApManager = new WifiApManager(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AnalyticsHelper.setScreenView("p2psenderscreen");
    }

    public void setHandler(Handler mHandler) {
        this.mcommunicatioHandler = mHandler;
    }

    /**
     * Listens for the app's P2P broadcast and dispatches on its "action" extra. When the extra is
     * missing, getStringExtra returns null and the equalsIgnoreCase call throws, which the catch
     * swallows, so such intents are ignored.
     */
    private void setupReceiver() {

        br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                try {

                    // Receiver accepted: show the message, then finish with RESULT_OK after 5000
                    // ms when zero or one peer is selected, or 30000 ms when two or more are.
                    if (intent.getStringExtra("action").equalsIgnoreCase("p2p_peersinfo")) {
                        message.setText(getApplicationContext().getString(R.string.t_receiver_accept));
                        isaccepted = true;
                        message.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent returnIntent = new Intent();
                                SenderPeersConnection.this.setResult(Activity.RESULT_OK, returnIntent);
                                finishAfterTransition();
                            }
                        }, adapter.getSelectedPeersList().size() == 1 || adapter.getSelectedPeersList().size() == 0 ? 5000 : 30000);
                    } else if (intent.getStringExtra("action").equalsIgnoreCase("connect_to_another_peer")) {

                        // Handing off to another peer finishes straight away with RESULT_OK.
                        Intent returnIntent = new Intent();
                        SenderPeersConnection.this.setResult(Activity.RESULT_OK, returnIntent);
                        finishAfterTransition();
                        isaccepted = true;

                    } else if (intent.getStringExtra("action").equalsIgnoreCase("failed_to_receive")) {

                        // The receiver failed, so the peer picker is brought back.
                        showWaitingReceivingScreen(false);

                    } else if (intent.getStringExtra("action").equalsIgnoreCase("remove_peers")) {
                        // The "name" extra is used as the connectedDevices key, the same map
                        // mSalutDeviceCallback fills by user_id; the grid is rebuilt only when an
                        // entry was actually removed.
                        if (MainActivity.connectedDevices.containsKey(intent.getStringExtra("name"))) {
                            MainActivity.connectedDevices.remove(intent.getStringExtra("name"));
                            getPoptvPeers();
                        }
                    } else if (intent.getStringExtra("action").equalsIgnoreCase("found_peers")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        // Registered as not exported where the platform accepts the flag, so only broadcasts from
        // inside this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(br, new IntentFilter("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, new IntentFilter("com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER"));
        }
    }

    /**
     * Rebuilds mPopTVPeers from every entry of MainActivity.connectedDevices, whose values may be
     * Wi-Fi Direct devices or NSD services. Each value's JSON record supplies the display name,
     * profile picture and id. A parse error ends the loop at the catch, and the finally block
     * still shows the peers built before it.
     */
    public void getPoptvPeers() {

        try {
            // Old selections refer to the list being rebuilt, so they are dropped first.
            adapter.clearSelection();
            mPopTVPeers.clear();
            mFOrUnique.clear();
            for (Map.Entry<String, Object> entry : MainActivity.connectedDevices.entrySet()) {
                JSONObject jsonObject0 = new JSONObject();
                PoptvPeers peers = new PoptvPeers();
                if (entry.getValue() instanceof P2pConnectedDevice) {
                    P2pConnectedDevice mmclients = (P2pConnectedDevice) entry.getValue();
                    peers.setFoundDevice(mmclients);
                    peers.setServiceBandType(bandType.WIFIP2P.toString());
                    // instanceName is parsed as JSON; a non-JSON value throws and ends the whole
                    // rebuild at the catch.
                    jsonObject0 = new JSONObject(mmclients.instanceName);
                    if (jsonObject0.has("name") && !TextUtils.isEmpty(jsonObject0.getString("name"))) {
                        // Display name is "<name>'s <device_name>", for example name "A" and
                        // device_name "Tab" give "A's Tab".
                        peers.setName(jsonObject0.getString("name") + "'s " + jsonObject0.getString("device_name"));
                    }

                } else if (entry.getValue() instanceof NsdServiceInfo) {
                    NsdServiceInfo mmclients = (NsdServiceInfo) entry.getValue();
                    String serviceName = mmclients.getServiceName();
                    // The TXT attribute map is read only on Lollipop and above; below that
                    // jsonObject0 stays the empty object created for this entry.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Map<String, byte[]> attributes = mmclients.getAttributes();
                        // The peer's JSON record comes from the "instanse" TXT attribute; if it is
                        // absent, host1 is null and the String constructor throws, ending the
                        // rebuild.
                        byte[] host1 = attributes.get("instanse");
                        jsonObject0 = new JSONObject(new String(host1));
                    }
                    // A service without a user_id gets one built from its name: "name" is set to
                    // the service name and "user_id" to "2" followed by the name's length, so a
                    // service named "abcde" gets id "25".
                    if (!jsonObject0.has("user_id")) {
                        jsonObject0.put("name", serviceName);
                        jsonObject0.put("user_id", "2" + serviceName.length());
                    }
                    peers.setFoundDevice(mmclients);
                    peers.setServiceBandType(bandType.NSD.toString());
                    if (jsonObject0.has("name") && !TextUtils.isEmpty(jsonObject0.getString("name"))) {
                        peers.setName(jsonObject0.getString("name") + "'s " + jsonObject0.getString("device_name"));
                    }

                }
                // A missing or empty profileimage becomes an empty string rather than null.
                peers.setProfile_pic(jsonObject0.has("profileimage") && !TextUtils.isEmpty(jsonObject0.getString("profileimage")) ? jsonObject0.getString("profileimage") : "");

                // A usable user_id becomes the peer id; otherwise the display name is overwritten
                // by device_name, or failing that by device_model, and no id is set.
                if (jsonObject0.has("user_id") && !TextUtils.isEmpty(jsonObject0.getString("user_id"))) {
                    peers.setId(jsonObject0.getString("user_id"));
                } else if (jsonObject0.has("device_name") && !TextUtils.isEmpty(jsonObject0.getString("device_name"))) {
                    peers.setName(jsonObject0.getString("device_name"));
                } else if (jsonObject0.has("device_model") && !TextUtils.isEmpty(jsonObject0.getString("device_model"))) {
                    peers.setName(jsonObject0.getString("device_model"));
                }
                // A repeated id removes the peer at the index where that id first appears in
                // mFOrUnique, bounds-checked against mPopTVPeers, before the new peer is appended.
                if (mFOrUnique.contains(peers.getId())) {
                    int position = mFOrUnique.indexOf(peers.getId());
                    if (position >= 0 && position < mPopTVPeers.size()) {
                        mPopTVPeers.remove(position);
                    }
                }
                mFOrUnique.add(peers.getId());
                mPopTVPeers.add(peers);


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pBar.setVisibility(mPopTVPeers.size() > 0 ? View.GONE : View.VISIBLE);
            recy_grid_v.setVisibility(mPopTVPeers.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setItemsList(mPopTVPeers);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.createHostSpot:
                // Broadcasts a "clearp2p" action on com.poptv.updateitems before the hotspot is
                // started.
                Intent MPopSTV = new Intent("com.poptv.updateitems");
                MPopSTV.putExtra("action", "clearp2p");
                MPopSTV.putExtra("message", "Network is connected");
                POPTVApplication.getAppContext().sendBroadcast(MPopSTV);
                setInvokeHotSpot();
                break;
            case R.id.arrow_setting:
            case R.id.arrow:

                // RESULT_OK is set only after acceptance; otherwise the activity finishes without
                // setting a result.
                if (isaccepted) {
                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);
                }
                finishAfterTransition();
                break;
            case R.id.btnSend:


                // Disabled for one second so a double tap cannot start two connection rounds.
                btnSend.setEnabled(false);
                initConnection();
                btnSend.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        btnSend.setEnabled(true);

                    }
                }, 1000);


                break;


        }
    }


    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Sets up the grid and binds the adapter to mPopTVPeers itself, so later list edits followed
     * by notifyDataSetChanged show up. It must run before runnableCode or any callback touches
     * adapter.
     */
    public void inData() {

        pBar.setVisibility(mPopTVPeers.size() > 0 ? View.GONE : View.VISIBLE);
        recy_grid_v.setVisibility(mPopTVPeers.size() > 0 ? View.VISIBLE : View.GONE);

        recy_grid_v.setNestedScrollingEnabled(false);
        recy_grid_v.setHasFixedSize(true);
        // Column width comes from the _68sdp dimension; the context is the activity stored in
        // POPTVApplication.actviity.
        recy_grid_v.setLayoutManager(new GridRecyclerLayoutManager(POPTVApplication.actviity, getApplication().getApplicationContext().getResources().getDimension(R.dimen._68sdp)));


        adapter = new PeersAvailableAdapter(recy_grid_v, this, mPopTVPeers);
        recy_grid_v.setAdapter(adapter);


    }

    /**
     * Reapplies the app's orientation rule after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GlobalMethod.setOrientation(this);
    }

    /**
     * Chooses how to reach the selected peers. None selected shows an alert; one connects
     * directly. With two or more, this device first creates a Wi-Fi Direct group unless a hotspot
     * is up or it already owns the group, and mGroup starts the connections once the group exists.
     */
    public void initConnection() {
        if (adapter == null || adapter.getSelectedPeersList().size() < 1) {
            POPTVApplication.Companion.getInstance().showAlert(this, getApplication().getApplicationContext().getResources().getString(R.string.alert), getApplication().getApplicationContext().getResources().getString(R.string.no_peers), R.drawable.warning);
        } else {

            // Polling stops before connecting, so the poller no longer clears the selection or
            // refills the list while the send is under way.
            if (handler != null) {
                handler.removeCallbacks(runnableCode);
            }
            if (adapter.getSelectedPeersList().size() == 1) {
                mDialogue.show();
                iniTiateConnections();
            } else if (adapter.getSelectedPeersList().size() > 1) {
                // A null network.info, as before any connection, counts as not being group owner.
                if (!isCreatedHotspot && (POPTVApplication.network.info == null || !POPTVApplication.network.info.isGroupOwner)) {
                    POPTVApplication.network.createGroup(mGroup, mFailedGroup);
                } else {
                    mDialogue.show();
                    iniTiateConnections();
                }
            }
        }
    }

    /**
     * true hides the picker, marks the app UI as HOST_MODE and plays the transfer animation; false
     * shows the picker again. Both first cancel the progress dialog.
     */
    public void showWaitingReceivingScreen(boolean isaccepting) {
        mDialogue.cancel();
        if (isaccepting) {

            selection_user_view.setVisibility(View.GONE);
            POPTVApplication.uiState = popTVp2pView.UiState.HOST_MODE;
            GlideApp.with(this)
                    .asGif()
                    .load(R.drawable.share_animation)
                    .placeholder(R.drawable.share_animation)
                    .into(transfer_img);
            transfer_view.setVisibility(View.VISIBLE);
        } else {
            selection_user_view.setVisibility(View.VISIBLE);
            transfer_view.setVisibility(View.GONE);
        }

    }

    /**
     * Retries the hotspot after any permission answer, whether granted or not; setInvokeHotSpot
     * checks the permissions again itself.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        setInvokeHotSpot();
    }

    /**
     * Shows the hotspot's SSID and password and encodes them, with Build.DEVICE and a fixed
     * message, as a JSON string in a 200 x 200 QR code. The finally block runs even when encoding
     * fails and switches this screen to hotspot host mode. It sets isCreatedHotspot, resets
     * counter to 0, empties the peer list and restarts the poller so it scans hotspot clients. It
     * then starts a ServerRunningWIFIP2PService on MainActivity.comunicationinstance.
     */
    public void showQRCode(String mSSIDHotSpot, String mPasswordHotSpot) {
        connect_info.setVisibility(View.VISIBLE);
        connect_button.setVisibility(View.GONE);
        QRCodeWriter writer = new QRCodeWriter();
        String p_ssid = mSSIDHotSpot;
        String p_ssid_password = mPasswordHotSpot;

        ImageView mImage = findViewById(R.id.qr_image);
        TextView peer_ssid = findViewById(R.id.ssid);
        TextView peer_ssid_password = findViewById(R.id.password);

        peer_ssid.setText(p_ssid);
        peer_ssid_password.setText("Password: " + p_ssid_password);
        try {
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("ssid", p_ssid);
            jsonObject0.put("ssidpassword", p_ssid_password);
            jsonObject0.put("sender_name", Build.DEVICE);
            jsonObject0.put("message", "Connecting to POP TV Peer");
            String PIN_HOST = jsonObject0.toString();
            BitMatrix bitMatrix = writer.encode(PIN_HOST, BarcodeFormat.QR_CODE, 200, 200);
            int WIDTH = bitMatrix.getWidth();
            int HEIGHT = bitMatrix.getHeight();
            // Copies the bit matrix pixel by pixel, set bits black and clear bits white; RGB_565
            // is enough for two colours.
            Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
            for (int x = 0; x < WIDTH; x++) {
                for (int y = 0; y < HEIGHT; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            mImage.setImageBitmap(bmp);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            isCreatedHotspot = true;
            counter = 0;
            adapter.clearSelection();
            mPopTVPeers.clear();
            mFOrUnique.clear();
            adapter.setItemsList(mPopTVPeers);
            adapter.notifyDataSetChanged();
            // setUpHost drops the pending run and posts a new one 10 ms out; with counter at 0 the
            // following delays are 1000, 2000 ms and so on.
            setUpHost();
            ServerRunningWIFIP2PService serverWIFIP2PService
                    = new ServerRunningWIFIP2PService(MainActivity.comunicationinstance);
            serverWIFIP2PService.start();
        }
    }

    /**
     * Starts a hotspot and shows its QR code. On Android O and above it closes any earlier
     * reservation, turns Wi-Fi off and requests a local-only hotspot, whose SSID and key are read
     * in onStarted. Below O it needs the write-settings permission, takes the first stored hotspot
     * record from ControlDBHelper and enables the access point through reflection. Any exception
     * is caught and only printed.
     */
    public void setInvokeHotSpot() {

        try {
            // Cleared first so the poller stays in discovery mode until showQRCode confirms the
            // hotspot.
            isCreatedHotspot = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The reservation kept on the application object is closed before a new one is
                // requested.
                if (POPTVApplication.Companion.getInstance().getWifiReservation() != null) {
                    POPTVApplication.Companion.getInstance().getWifiReservation().close();
                }
                wifiManager.setWifiEnabled(false);
                // Without fine location permission no hotspot is requested and the method ends
                // here.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                        @Override
                        public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                            super.onStarted(reservation);

                            // Kept on the application object so a later call can close it.
                            POPTVApplication.Companion.getInstance().setWifiReservation(reservation);

                            // Password and SSID are taken from the configuration the reservation
                            // reports, not from the stored hotspot record.
                            String mPasswordHotSpot = POPTVApplication.Companion.getInstance().getWifiReservation().getWifiConfiguration().preSharedKey;
                            String mSSIDHotSpot = POPTVApplication.Companion.getInstance().getWifiReservation().getWifiConfiguration().SSID;

                            showQRCode(mSSIDHotSpot, mPasswordHotSpot);
                        }

                        @Override
                        public void onStopped() {
                            super.onStopped();
                            Log.d("Wifi Hotspot", "onStopped: ");
                        }

                        @Override
                        public void onFailed(int reason) {
                            super.onFailed(reason);
                            Log.d("Wifi Hotspot", "onFailed: ");
                        }
                    }, new Handler());
                }
            } else {
                if (checkIfAlreadyhavePermission()) {
                    myConfig = new WifiConfiguration();

                    String mHotspotName;
                    String mPasswordHotSpot;
                    // get(0) takes the first stored record; an empty list throws and the outer
                    // catch ends the attempt.
                    JSONObject jsonObject = ControlDBHelper.getHotSpotsServer().get(0);
                    String mSSIDHotSpot = jsonObject.getString("ssid");
                    mHotspotName = mSSIDHotSpot;
                    Constants.HotSpotName = mSSIDHotSpot;

                    mPasswordHotSpot = jsonObject.getString("ssidpassword");

                    wifiManager.reassociate();
                    // Looks up the setWifiApEnabled method by reflection; if it is not found, the
                    // exception ends the attempt at the outer catch.
                    Method method2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);

                    // A password of three or more characters gives a WPA/WPA2-PSK configuration
                    // allowing TKIP and CCMP; a shorter or empty one gives an open network.
                    if (mPasswordHotSpot != null && !TextUtils.isEmpty(mPasswordHotSpot) && mPasswordHotSpot.length() >= 3) {
                        myConfig.SSID = mHotspotName;
                        myConfig.preSharedKey = mPasswordHotSpot;
                        myConfig.allowedAuthAlgorithms.clear();
                        myConfig.status = WifiConfiguration.Status.ENABLED;
                        myConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                        myConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                        myConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        myConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                        myConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                        myConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                        myConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                        myConfig.priority = 40;

                    } else {
                        myConfig.SSID = mHotspotName;
                        myConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        myConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    }


                    // Enables the access point with myConfig; the returned Boolean decides below
                    // whether the QR code is shown.
                    Boolean apstatus = (Boolean) method2.invoke(wifiManager, myConfig, true);

                    try {
                        Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
                        // check once whether the access point reports itself enabled
                        if (!(Boolean) method.invoke(wifiManager)) {
                            Log.d(TAG, "access point not enabled yet");
                        }

                        ((Integer) wifiManager.getClass().getMethod("getWifiApState").invoke(wifiManager)).intValue();

                        // Replaces myConfig with the configuration the access point reports, used
                        // here only for the log line.
                        myConfig = (WifiConfiguration) wifiManager.getClass().getMethod("getWifiApConfiguration").invoke(wifiManager);

                        Log.e("CLIENT", "\nSSID:" + myConfig.SSID + "\n");
                    } catch (Exception e) {
                        Log.e(this.getClass().toString(), "", e);
                    }

                    if (apstatus) {
                        Log.d(TAG, "SUCCESSdddd");
                        showQRCode(mSSIDHotSpot, mPasswordHotSpot);
                    } else {
                        System.out.println("FAILED");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23 the write-settings grant is read with Settings.System.canWrite, below that as a
     * normal permission check. When it is missing, the system settings page is opened with request
     * code 111, or the permission is requested with code 121.
     */
    public boolean checkIfAlreadyhavePermission() {
        boolean result;
        if (Build.VERSION.SDK_INT >= 23) {
            result = Settings.System.canWrite(this);
        } else {
            result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        Log.v(TAG, "Permission is granted==" + result);
        if (result) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 111);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, 121);
            }
        }


        return true;
    }

    /**
     * Connects to each selected peer in turn, indexing the selected map's key set by position, and
     * picks the transport from the peer's band type string, which must equal one of bandType's
     * toString values. A failure for one peer is caught so the loop moves on to the next.
     */
    public void iniTiateConnections() {

        try {


            _request_counter_peers = 0;
            while (_request_counter_peers < adapter.getSelectedPeersList().size()) {
                try {
                    currentDevice = (String) adapter.getSelectedPeersList().keySet().toArray()[_request_counter_peers];
                    PoptvPeers neysPath = (PoptvPeers) adapter.getSelectedPeersList().get(currentDevice);
                    Log.d("connectedDevices: " + currentDevice, "" + neysPath.getName());
                    switch (neysPath.getServiceBandType()) {
                        case "WIFIP2P":
                            P2pConnectedDevice preToconnect = (P2pConnectedDevice) neysPath.getFoundDevice();
                            // From the second Wi-Fi Direct peer on, the shared network object is
                            // re-initialised for that peer's instance name on port 7950 before
                            // registering.
                            if (_request_counter_peers > 0) {
                                POPTVApplication.network = POPTVApplication.mpopTVp2pView.init(this, "poptv_v_p2p2", 7950, preToconnect.instanceName, new P2PDataCallback() {
                                    @Override
                                    public void onDataReceived(Socket senderAdress, final Object data) {
                                        Log.d(TAG, "onDataReceived: ");
                                    }
                                }, MainActivity.comunicationinstance);

                            }
                            // Registration is tried up to three times: the first failure retries
                            // at once, the second waits 1000 ms and retries with mFailuere as the
                            // last failure callback. Any success runs mP2pCallback.
                            POPTVApplication.network.registerWithHost(preToconnect, mP2pCallback, new P2pCallback() {
                                @Override
                                public void call() {
                                    try {
                                        POPTVApplication.network.registerWithHost(preToconnect, mP2pCallback, new P2pCallback() {
                                            @Override
                                            public void call() {
                                                try {
                                                    Thread.sleep(1000);
                                                    POPTVApplication.network.registerWithHost(preToconnect, mP2pCallback, mFailuere);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Waits 2000 ms before moving on to the next peer.
                            Thread.sleep(2000);
                            break;
                        case "NSD":
                            // NSD peers get a client thread to the host and port that the resolved
                            // service reports.
                            NsdServiceInfo mmclient = (NsdServiceInfo) neysPath.getFoundDevice();
                            if (mmclient != null) {
                                Log.d(TAG, "Connecting.");
                                WiFiP2PClientThread client = new WiFiP2PClientThread(
                                        new InetSocketAddress(mmclient.getHost(), mmclient.getPort()), "0",
                                        MainActivity.comunicationinstance);
                                client.start();

                                showWaitingReceivingScreen(true);
                            }
                            break;
                        case "HOTSPOT":
                            // Hotspot clients are reached at their scanned IP address on the fixed
                            // port 7950.
                            ClientScanResult mmclients = (ClientScanResult) neysPath.getFoundDevice();
                            WiFiP2PClientThread client = new WiFiP2PClientThread(
                                    new InetSocketAddress(mmclients.getIpAddr(), 7950), "0",
                                    MainActivity.comunicationinstance);
                            client.start();
                            showWaitingReceivingScreen(true);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                _request_counter_peers++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops service discovery on the shared network object, passing false, when that object
     * exists; errors are printed and ignored.
     */
    public void destroyPeerServices() {
        try {
            if (POPTVApplication.network != null) {
                POPTVApplication.network.stopServiceDiscovery(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Publishes this activity on the application object each time it starts.
        POPTVApplication.actviity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Restarts runnableCode: removes any pending run from the old handler, then posts the runnable
     * on a new handler 10 ms out. new Handler() binds to the calling thread's looper, so this must
     * be called on the main thread.
     */
    public void setUpHost() {
        if (handler != null) {
            handler.removeCallbacks(runnableCode);
        }
        handler = null;
        handler = new Handler();
        handler.postDelayed(runnableCode, 10);
    }

    /**
     * Cancels the dialog, unregisters the receiver and stops the poller; removeCallbacks sits in
     * finally so polling stops even if unregisterReceiver throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mDialogue != null) {
                mDialogue.cancel();
            }
            mDialogue = null;
            if (br != null) {
                unregisterReceiver(br);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (handler != null) {
                handler.removeCallbacks(runnableCode);

            }

        }
    }

    /**
     * Transport tags for a peer. The toString strings are stored through setServiceBandType and
     * matched as literals in iniTiateConnections, so the two must stay in step.
     */
    public enum bandType {
        HOTSPOT {
            @Override
            public String toString() {
                return "HOTSPOT";
            }
        },
        NSD {
            @Override
            public String toString() {
                return "NSD";
            }
        },
        WIFIP2P {
            @Override
            public String toString() {
                return "WIFIP2P";
            }
        }
    }
}
