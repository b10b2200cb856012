/*
 * Scans a QR code with the camera and acts on its text in one of two ways. Text containing
 * "response" is parsed as JSON, and its "response" field is decrypted with a key made from the MD5
 * of the package name. The result is sent as request 1109 through NetworkClassHandler, and the
 * reply comes back in onResponse. There it is enriched with an endpoint and server data and passed
 * to UserLogin.redirectLogin. Text containing "ssid" is handed as JSON to
 * WifiConnectionConfiguration, and the screen closes five seconds later. The camera starts only
 * once permission request 1408 is satisfied, either in onResume or in onRequestPermissionsResult.
 */
package com.seldedor.poptv.QRGeneratorScanner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.seldedor.poptv.Interface.NetworkInterface;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.WifiConnectionConfiguration;
import com.seldedor.poptv.login.UserLogin;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.NetworkClassHandler;
import com.seldedor.poptv.service.ServerReponseThread;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

import poptv.library.custom.drm.DecryptedValue;
import poptv.library.custom.drm.PoptvEncryptor;
import poptv.library.custom.drm.PrivatePreferences;

public class QRgeneratorScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler, NetworkInterface {
    private ZXingScannerView mScannerView;
    WifiManager wifiManager;
    /**
     * Compared case-insensitively in onResponse with each server entry's "ssid" to choose which
     * entry sets the subscription expiry. Nothing in this class assigns it after initialisation.
     */
    String current_ssid="";
    /**
     * Shown while request 1109 is pending and cancelled in onResponse, or in handleResult when
     * processing throws.
     */
    ProgressDialog dialog;

    /**
     * Fetched once in onCreate and also used later from the Wi-Fi network callback registered in
     * handleResult.
     */
    ConnectivityManager connectionManager = null;

    /**
     * Shared between callbacks: handleResult first stores the raw QR text here, then, for response
     * codes, replaces it with the decrypted value that onResponse later cuts to build the
     * endpoint.
     */
    String scan_info=null;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.qrscannerview);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        wifiManager=(WifiManager)POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The progress dialog is created up front and hidden at once, so later code only has to
        // show or cancel it.
        dialog=GlobalMethod.createProgressDialogue(this,false);
        dialog.cancel();

        if(connectionManager == null) {
            connectionManager =(ConnectivityManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (wifiManager == null)
            wifiManager = (WifiManager) POPTVApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        TextView dialog_close=findViewById(R.id.close_dialogue);
        dialog_close.setVisibility(View.VISIBLE);
        dialog_close.setTypeface(GlobalMethod.fontawesome(POPTVApplication.actviity));
        dialog_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finish();
            }
        });

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        contentFrame.addView(mScannerView);              // Add the scanner view to the content frame
    }
    @Override
    public void onResume() {
        super.onResume();
        // The camera is started only when hasPermissions returns true. Request code 1408 is the
        // one onRequestPermissionsResult checks before retrying the same start.
        if(GlobalMethod.hasPermissions(this,this,1408,GlobalMethod.CAMERA_SD_PERMISSIONS)) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        if (mScannerView != null)
            mScannerView.stopCamera();

    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            // Stops the preview so further scans do not arrive while this result is being
            // processed.
            if (mScannerView != null && mScannerView.isActivated())
                mScannerView.stopCamera();
            scan_info = rawResult.getText();
            Log.v("kkkk", scan_info);                          // Prints scan results
            Log.v("uuuu", rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)
            // A null scan_info skips this branch, but the else-if below still calls contains on
            // it; the resulting exception is caught at the end of the method.
            if(scan_info!=null && scan_info.contains("response")) {
                PrivatePreferences.Editor editor = POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).edit();
                // Both token ids receive the same encrypted, Base64 value derived from the package
                // name's MD5. commit writes synchronously, so the values are stored before the
                // request below is sent.
                editor.putString(GlobalMethod.AppPOPTVResponseTokenId, Base64.encodeToString(new PoptvEncryptor().encrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, GlobalMethod.md5(POPTVApplication.getAppContext().getPackageName())), Base64.NO_WRAP));
                editor.putString(GlobalMethod.AppPOPTVRequestTokenId, Base64.encodeToString(new PoptvEncryptor().encrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, GlobalMethod.md5(POPTVApplication.getAppContext().getPackageName())), Base64.NO_WRAP));
                editor.commit();
                dialog.show();

                JSONObject jesonObject = new JSONObject(scan_info);
                // Only the "response" field is decrypted. A missing field or failed decryption
                // throws and falls into the catch block, which hides the dialog.
                scan_info = DecryptedValue.decryptString(GlobalMethod.md5(POPTVApplication.getAppContext().getPackageName()), jesonObject.getString("response"));

                // Bind the process to the Wi-Fi network once it becomes available
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The callback matches any network with Wi-Fi transport. On availability it
                    // binds the whole process to that network: bindProcessToNetwork on M and
                    // later, the older static setProcessDefaultNetwork before that.
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);


                    connectionManager.registerNetworkCallback(
                            builder.build(),
                            new ConnectivityManager.NetworkCallback() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onAvailable(Network network) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        connectionManager.bindProcessToNetwork(network);
                                    } else {
                                        ConnectivityManager.setProcessDefaultNetwork(network);
                                    }
                                }
                            });
                }


                //scan info
                Log.v("scan_info", scan_info);
                // The same empty map is passed both as the request parameters and as the return
                // parameters.
                HashMap<String, String > mapParams = new HashMap<>();

                NetworkClassHandler networkClassHandler = new NetworkClassHandler();
                // Type 1109 must match the case in onResponse that parses the guest user info.
                networkClassHandler.onRequest(this, 1109, scan_info, mapParams, mapParams);


            }else if(scan_info.contains("ssid")) {
                // The whole QR text must be valid JSON here; createAPConfiguration receives it
                // with a null second argument.
                JSONObject json_data = new JSONObject(scan_info);
                WifiConnectionConfiguration.Companion.createAPConfiguration(json_data, null, wifiManager);
                // The Handler binds to the looper of the thread running handleResult and closes
                // the screen after 5000 ms, whether or not the configuration succeeded.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 5000);


            }


        }catch (Exception ex){
            // Catches parse, decryption and network setup failures alike; only the dialog is
            // dismissed.
            ex.printStackTrace();
            if (dialog != null)
                dialog.cancel();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1408) {
            // Only the first permission's result decides whether the camera is started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Permissions are re-checked because CAMERA_SD_PERMISSIONS may cover more than the
                // first entry.
                if (GlobalMethod.hasPermissions(this, this, 1408, GlobalMethod.CAMERA_SD_PERMISSIONS)) {
                    mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
                    mScannerView.startCamera();          // Start camera
                }

            } else {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When a rationale may still be shown, nothing happens. Only the "don't ask
                    // again" case opens the alert that points the user to the app settings.
                    if (shouldShowRequestPermissionRationale(permissions[0])
                    ) {
                    } else {// Return false when  pressed don't ask again
                        //Show a dialog which lets the user go to the permission settings and enable it
                        String message = getResources().getString(R.string.camera_permission);
                        POPTVApplication.Companion.getInstance().showAlertToEnablePermissionFinishActivity(this, getResources().getString(R.string.app_setting), message, null,1408);


                    }
                }


            }
        }
    }

    @Override
    public void onResponse(final String serverResponse, int urlType, HashMap<String, String> returnParams) {
        // The dialog is cancelled for every response type, before the type is examined.
        dialog.cancel();
        switch (urlType) {
            case 1109:
                if(serverResponse!=null) {
                    try {
                        //parse the server response
                        JSONObject jsonObject = new JSONObject(serverResponse).getJSONObject("guest_user_info");
                        // The endpoint is scan_info up to its last '/', for example "a/b/c" gives
                        // index 3 and "a/b". Without any '/' the index is -1, substring throws,
                        // and the catch below ends processing.
                        int lastPathIdx = scan_info.lastIndexOf('/');
                        //add the poptsation endpoint end
                        jsonObject .put("popstation_endpoint",scan_info.substring(0,lastPathIdx));
                        if(jsonObject.has("server")) {
                            JSONArray jsonArray=jsonObject.getJSONArray("server");
                            JSONObject testObject;
                            for(int indexValue=0;indexValue<jsonArray.length();indexValue++) {
                               testObject=jsonArray.getJSONObject(indexValue);
                               if(testObject.getString("ssid").equalsIgnoreCase(current_ssid)){
                                 // The hours value is trimmed and parsed, for example " 24 " gives
                                 // 24, and defaults to 10 when the key is absent. A non-numeric
                                 // value throws NumberFormatException and aborts the whole login.
                                 jsonObject.put("subscriptionexpirydate", GlobalMethod.setAddSubscriptionHours(testObject.has("number_hours_subscription")?Integer.parseInt(testObject.getString("number_hours_subscription").trim()):10) );
                               }

                                //insert the server list in database
                                ServerReponseThread.insertInSERVERTable(this,testObject);

                            }
                        }


                        final JSONObject finalJsonObject = jsonObject;
                        // The redirect is posted to the UI thread because it starts UI work from a
                        // network callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                 try {
                                     UserLogin.redirectLogin(false, QRgeneratorScanner.this,QRgeneratorScanner.this,QRgeneratorScanner.this, finalJsonObject);
                                 }catch (Exception ex){
                                  ex.printStackTrace();
                                 }

                            }
                        });

                    }catch (Exception ex){
                        ex.printStackTrace();

                    }





                }
                break;

            // No 5015 request is sent in this class. The activity is passed as a callback to
            // UserLogin.redirectLogin, so replies of this type are handled here by opening
            // MainActivity with FROM=CREATEACCOUNT and closing this screen.
            case 5015:
                if(serverResponse!=null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap<String,String> map=new HashMap<>();
                                map.put("FROM","CREATEACCOUNT");
                                GlobalMethod.DisplayActivity(QRgeneratorScanner.this, MainActivity.class,map,false);
                                finish();

                            }catch (Exception ex ){
                                ex.printStackTrace();
                            }

                        }
                    });
                }
                break;
        }
    }




}
