/*
 * Fetches the Firebase Cloud Messaging token into user preferences, and wraps a SafetyNet device
 * check in an RxJava Observable. One shared instance holds one TokenCallback. getPushToken checks
 * the network, initializes Firebase and, in every path shown, ends by calling onProcessComplete on
 * that callback. Callers register with setCallback before getPushToken and clear it with
 * removeCallback. The safety check emits a JSON object with ctsProfileMatch and basicIntegrity
 * flags, or an error.
 */
package com.seldedor.poptv.huawei;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.scottyab.safetynet.SafetyNetHelper;

import io.reactivex.Observable;

import org.json.JSONObject;

public class PushHelper {

    private static PushHelper instance = null;
    public TokenCallback mTokenCallback;


    /**
     * Lazily creates the single instance on the first call and returns that same object
     * afterwards.
     */
    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }



    /**
     * Without a network the token fetch is skipped, and the callback hears completion at once, so
     * callers waiting on it still proceed.
     */
    public void getPushToken(){
        if (GlobalMethod.checkNetwork()) {
            if (POPTVApplication.getAppContext() != null) {
                // Firebase is set up before getFCMPushToken uses FirebaseMessaging. With a null
                // app context this step is skipped and the fetch is still tried.
                FirebaseApp.initializeApp(POPTVApplication.getAppContext());
            }
            getFCMPushToken();
        } else {
            if(mTokenCallback!=null)
            mTokenCallback.onProcessComplete();
        }
    }


    /**
     * Each subscription starts a fresh SafetyNet request for the given activity and gets one
     * onNext or onError from it.
     */
    public Observable<JSONObject> getSafteryChecksInAndroid(final Activity activity) {
        return Observable.create(emitter -> {

            if (AnalyticsHelper.isGooglePlayServicesAvailable()) {
                SafetyNetHelper mSafetyNetHelper = new SafetyNetHelper("YOUR_SAFETYNET_API_KEY");
                mSafetyNetHelper.requestTest(activity, new SafetyNetHelper.SafetyNetWrapperCallback() {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                        try {
                            // A message containing ApiException or Response payload counts as a
                            // pass, as do the listed codes. For example, errorCode 500 with a null
                            // message leaves both flags false and leads to onError.
                            boolean flag = (null != errorMessage) && (errorMessage.contains("ApiException[7]") || errorMessage.contains("Response payload") || errorMessage.contains("ApiException"));
                            boolean flags = false;
                            // These error codes are treated as a passed check
                            switch (errorCode) {
                                case 999:
                                case 1002:
                                case 1003:
                                case 1000:
                                    flags=true;
                                    break;
                                default:
                                    flags=false;
                                    break;
                            }

                            // A passing error is reported in the same shape as a success, with
                            // both flags true.
                            if (flag || flags) {
                                JSONObject json = new JSONObject();
                                json.put("ctsProfileMatch",true);
                                json.put("basicIntegrity",true);
                                emitter.onNext(json);
                            }else{
                                emitter.onError(new Throwable("Device authentications is failed."));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void success(boolean ctsProfileMatch, boolean basicIntegrity) {

                        JSONObject json = new JSONObject();
                        try {
                            Log.e("Safety_ctsMatch: ",ctsProfileMatch+"");
                            Log.e("Safety_basicIntegrity: ",basicIntegrity+"");
                            json.put("ctsProfileMatch",ctsProfileMatch);
                            json.put("basicIntegrity",basicIntegrity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // Emitted in finally, so the subscriber gets the object even when put
                            // throws, possibly with fields missing.
                            emitter.onNext(json);
                        }
                    }
                });
            }else{
                emitter.onError(new Throwable("Please Update Google Play Services on your device"));
            }
        });
    }


    private void getFCMPushToken() {
        try {
            Task<String> mToken = FirebaseMessaging.getInstance().getToken();
            // The cancel and failure listeners only log. The complete listener runs for every
            // outcome and is the one that notifies the callback.
            mToken.addOnCanceledListener(() -> {
                Log.w("TAG", "Fetching FCM registration token cancelled");
            }).addOnFailureListener(e -> {
                Log.w("TAG", "Fetching FCM registration token failed", e);
            }).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    // Only a successful result is stored; a failed fetch makes no call to the
                    // preference setter.
                    UserPreferences.setGCMREGISTRATION(POPTVApplication.getAppContext(),token);
                } else {
                    // If task is failed then
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                }
                if(mTokenCallback!=null)
                mTokenCallback.onProcessComplete();
            });

        } catch (Exception e) {
            // Exceptions thrown while obtaining the task or adding listeners still complete the
            // callback.
            e.printStackTrace();
            if(mTokenCallback!=null)
            mTokenCallback.onProcessComplete();
        }
    }

    public interface TokenCallback {
        void onTokenReceived(String token);
        void onProcessComplete();
    }

    /**
     * Returns the static instance rather than this, for chaining after getInstance.
     */
    public PushHelper setCallback(TokenCallback callback) {
        this.mTokenCallback = callback;
        return instance;
    }

    /**
     * Clearing stops later token completions from reaching a callback whose owner is gone.
     */
    public void removeCallback() {
        this.mTokenCallback = null;
    }
}
