/*
 * Receives Firebase Cloud Messaging callbacks for the app. New registration tokens are saved
 * through UserPreferences, and each incoming message goes to a fresh NotificationHelper, which
 * builds and posts the notification. The delete callback only defers to the base class, and the
 * send-error callback also logs. The static clreadLoginData wipes stored user preferences and
 * cookie state and re-initialises the Facebook SDK; when notifyServer is true it also clears the
 * local database tables and starts a ServerReponseThread.
 */
package com.seldedor.poptv.AppPushMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.facebook.FacebookSdk;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.ServerReponseThread;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class FCMMessagingService extends FirebaseMessagingService {

    String number = "0";
    private static final String TAG = "FCMMessagingService";

    private NotificationHelper notificationHelper;

    @Override
    public void onNewToken(String s) { //when new token generated this method will calls and store new toke
        // locally
        super.onNewToken(s);
        Log.d("token_onNewToken", "new token received");
        // Called whenever Firebase issues or rotates the token; the value goes straight to
        // UserPreferences with no check for null or empty.
        UserPreferences.setGCMREGISTRATION(POPTVApplication.getAppContext(), s);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // A new helper per message means its number field starts at "0" and is then set from the
        // stored push counter, so a delayed image download for this message still posts under this
        // message's id.
        notificationHelper = new NotificationHelper();
        notificationHelper.processRemoteFCMMessage(remoteMessage);
    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Log.i(TAG, "onSendError called, message id:" + msgId + ", ErrCode:" + ", description:" +
                exception.getMessage());
    }


    /**
     * The preference resets run in order, and if any of them throws, the rest of the try is
     * skipped. The finally block still clears the database and starts the server thread when
     * notifyServer is true, so that happens even if the local cleanup failed.
     */
    public static void clreadLoginData(boolean notifyServer) {
        try {
            UserPreferences.setSurveyUserSubscriptionNotifiy(POPTVApplication.getAppContext(), "");
            UserPreferences.setUserLogin(POPTVApplication.getAppContext(), "");
            UserPreferences.setUserEmail(POPTVApplication.getAppContext(), "");
            UserPreferences.setUserPreferences(POPTVApplication.getAppContext(), "", UserPreferences
                    .USER_COUNTRY);
            UserPreferences.setUserPreferences(POPTVApplication.getAppContext(), "", UserPreferences
                    .USER_AGE_GROUP);

            SharedPreferences.Editor editor = POPTVApplication.getAppContext().getSharedPreferences
                    (UserPreferences.USER_OTHER_PREFERENCES, MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            SharedPreferences.Editor prefs = POPTVApplication.getAppContext().getSharedPreferences
                    (UserPreferences.USER_PREFERENCES, Context.MODE_PRIVATE).edit();
            prefs.clear();
            prefs.commit();

            CookieSyncManager.createInstance(POPTVApplication.getAppContext());

            // Installs a process-wide java.net cookie handler that accepts no cookies, so later
            // HttpURLConnection requests that go through it store none.
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_NONE);
            CookieHandler.setDefault(cookieManager);
            FacebookSdk.setApplicationId(POPTVApplication.getAppContext().getResources().getString
                    (R.string.fb_login_centralized_scheme));
            FacebookSdk.sdkInitialize(POPTVApplication.getAppContext());


            if (!notifyServer)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (notifyServer == true) {
                ControlDBHelper.clearAllTable(POPTVApplication.getAppContext());
                ServerReponseThread jacketcolthread = new ServerReponseThread(null, "", null, null, 1120);
                jacketcolthread.start();
            }

        }
    }

}
