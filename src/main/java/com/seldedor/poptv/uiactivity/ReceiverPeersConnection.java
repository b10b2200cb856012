/*
 * onCreate shows the waiting view, registers a receiver for the app's P2P broadcast and hands
 * mDeviceCallback to the shared p2p view. The device callback and the broadcast both write into
 * binding.message. The first shows a connected device's name, and the second shows the sender's
 * name. A p2p_peersinfo broadcast sets isaccepted, switches to the transfer animation and closes
 * after 2000 ms with RESULT_OK. A back press after acceptance returns the same result. onStart
 * publishes this activity through POPTVApplication.actviity, and onDestroy unregisters the
 * receiver.
 */
package com.seldedor.poptv.uiactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mirarex.poptv.Callbacks.P2PDeviceCallback;
import com.mirarex.poptv.P2pConnectedDevice;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.QRGeneratorScanner.QRgeneratorScanner;
import com.seldedor.poptv.R;
import com.seldedor.poptv.database.DBConstant;
import com.seldedor.poptv.databinding.SearchingViewPeerBinding;
import com.seldedor.poptv.huawei.AnalyticsHelper;
import com.seldedor.poptv.network.GlobalMethod;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Receive side of the P2P sharing, the twin of SenderPeersConnection. It makes this device
 * visible to senders (Wi-Fi Direct service plus the file server on the transfer port) and waits.
 * "connect" scans a sender's hotspot QR code to join its Wi-Fi. When a sender's title list
 * arrives (p2p_peersinfo) the screen shows who sends and closes with RESULT_OK, on which
 * MainActivity stores the titles and asks the sender for the files.
 */
public class ReceiverPeersConnection extends AppCompatActivity implements View.OnClickListener {
    public static String TAG = "PopTvP2pReceiver";
    SearchingViewPeerBinding binding;
    BroadcastReceiver br;
    /**
     * Set once a sender's title list has arrived. After that, leaving by back still reports
     * RESULT_OK.
     */
    boolean isaccepted = false;

    /**
     * Device events may arrive off the main thread, so the view update is posted with
     * runOnUiThread. A null device or empty name is ignored.
     */
    P2PDeviceCallback mDeviceCallback = new P2PDeviceCallback() {
        @Override
        public void call(P2pConnectedDevice device) {
            if (device != null && !TextUtils.isEmpty(device.deviceName)) {
                runOnUiThread(() -> binding.message.setText(device.deviceName));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalMethod.setDeviceTitleBar(this);
        GlobalMethod.setOrientation(this);
        binding = SearchingViewPeerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display on while this screen waits for a sender.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.connect.setOnClickListener(this);
        binding.message.setText(getString(R.string.look_for_the_tapow));
        showWaitingReceivingScreen(false);
        setupReceiver();
        // With no shared p2p view, no device callback is set, and only the broadcast can update
        // this screen.
        if (POPTVApplication.mpopTVp2pView != null) {
            POPTVApplication.mpopTVp2pView.setNetworkServices(mDeviceCallback);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AnalyticsHelper.setScreenView("p2preceiverscreen");
    }

    private void setupReceiver() {
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an "action" extra, or with any action other than
                // p2p_peersinfo, change nothing.
                String action = intent.getStringExtra("action");
                if (action == null) {
                    return;
                }
                if (action.equalsIgnoreCase("p2p_peersinfo")) {
                    String name = intent.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) {
                        // An empty name keeps the current message text.
                        binding.message.setText(name);
                    }
                    showWaitingReceivingScreen(true);
                    isaccepted = true;
                    // The 2000 ms delay leaves the transfer animation on screen before the
                    // activity closes with RESULT_OK.
                    binding.message.postDelayed(() -> {
                        ReceiverPeersConnection.this.setResult(Activity.RESULT_OK, new Intent());
                        finishAfterTransition();
                    }, 2000);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DBConstant.INTENT_P2P_WIFI_RECEIVER);
        // From API 33 this overload takes an export flag. RECEIVER_NOT_EXPORTED lets only this
        // app's own broadcasts, plus system ones, reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, filter);
        }
    }

    /**
     * true shows the transfer animation, false the waiting view with its connect button.
     */
    public void showWaitingReceivingScreen(boolean isReceiving) {
        // Hides the waiting views and shows the transfer view, loading the share animation as a
        // GIF with the same drawable as placeholder.
        if (isReceiving) {
            binding.frameLine.setVisibility(View.GONE);
            binding.myProgressBar.setVisibility(View.GONE);
            GlideApp.with(this)
                    .asGif()
                    .load(R.drawable.share_animation)
                    .placeholder(R.drawable.share_animation)
                    .into(binding.transferImg);
            binding.transferView.setVisibility(View.VISIBLE);
        } else {
            // The waiting state also hides the transfer view so only one of the two is visible.
            binding.frameLine.setVisibility(View.VISIBLE);
            binding.myProgressBar.setVisibility(View.VISIBLE);
            binding.transferView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.connect) {
            // Opens the QR scanner used to join a sender's hotspot.
            startActivity(new Intent(this, QRgeneratorScanner.class));
        }
    }

    @Override
    public void onBackPressed() {
        if (isaccepted) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Publishes this activity as the application's current one each time it starts.
        POPTVApplication.actviity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, so failures are only
        // logged.
        try {
            if (br != null) {
                unregisterReceiver(br);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is applied again after every configuration change.
        GlobalMethod.setOrientation(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets ViewPump intercept the views this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
