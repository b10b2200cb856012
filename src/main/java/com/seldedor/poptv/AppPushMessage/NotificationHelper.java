/*
 * Turns an incoming Firebase message into a posted notification. processRemoteFCMMessage merges
 * the data payload and the notification title and body into one string map. It increments the
 * persisted push counter and keeps it in number, which then serves as notification id,
 * PendingIntent request code and badge count. onReceivedBundleMessageNotification picks the
 * activity to open from "type", runs side effects for some types and may suppress the
 * notification. createNotification then builds custom RemoteViews layouts and posts a text-only
 * notification; if an image URL is present, SendHttpRequestTask downloads it and re-posts the same
 * id with the image.
 */
package com.seldedor.poptv.AppPushMessage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.SplashScreen;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.fragements.SubscriptionFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.ServerReponseThread;
import com.seldedor.poptv.uiactivity.WatchPartyList;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public class NotificationHelper {

    /**
     * Holds the current push counter as text. It is set before any notification is built and
     * parsed as an int wherever an id is needed, so it must stay numeric.
     */
    String number = "0";
    private static final String TAG = "FCMMessagingService";

    public void processRemoteFCMMessage(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        try {
            // Everything below works on this plain map, so data keys and notification fields are
            // read the same way whichever payload kind arrived.
            Map<String, String> bundle = new HashMap<String, String>();
            String countNum = "0";
            // Data messages take this branch, and a notification title or body then overwrites
            // data keys of the same name. An image is passed on here only if the data already
            // holds an "image_url" key.
            if (remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size()
                    > 0) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                if (remoteMessage.getData() != null) {
                    bundle.putAll(remoteMessage.getData());
                }
                if (!bundle.containsKey("type")) {
                    bundle.put("type", "0");
                }

                if (remoteMessage.getNotification() != null) {
                    if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                        bundle.put("title", remoteMessage.getNotification().getTitle());
                    }

                    if (!TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
                        bundle.put("message", remoteMessage.getNotification().getBody());
                    }
                }
            } else if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Notification From: " + remoteMessage.getFrom());
                Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
                Log.d(TAG, "Notification Title: " + remoteMessage.getNotification().getTitle());
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                if (remoteMessage.getData() != null) {
                    bundle.putAll(remoteMessage.getData());
                }
                if (!bundle.containsKey("type")) {
                    bundle.put("type", "0");
                }

                if (remoteMessage.getNotification() != null) {
                    if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                        bundle.put("title", remoteMessage.getNotification().getTitle());
                    }

                    if (!TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
                        bundle.put("message", remoteMessage.getNotification().getBody());
                    }
                }

                if (remoteMessage.getData().containsKey("image")) {
                    bundle.put("image_url", remoteMessage.getData().get("image"));
                } else {
                    bundle.put("image_url", "");
                }
            }

            // type is present once either branch ran, so this only skips messages with an empty
            // data map and no notification part. Example: a stored counter of "4" becomes 5 and is
            // saved, and number reads back "5"; an empty stored value counts from "0" to 1. A
            // non-numeric value makes parseInt throw, and the catch below drops the message.
            if (bundle.containsKey("type")) {
                String countString = UserPreferences.getPUSH_COUNT_NUMBER(POPTVApplication.getAppContext());
                if (!TextUtils.isEmpty(countString)) {
                    countNum = UserPreferences.getPUSH_COUNT_NUMBER(POPTVApplication.getAppContext());
                }
                int toatCount = Integer.parseInt(countNum);
                toatCount++;
                number = countNum;
                UserPreferences.setPUSH_COUNT_NUMBER(POPTVApplication.getAppContext(), toatCount + "");
                // Read back after saving so number holds the new count rather than the previous
                // one.
                number = UserPreferences.getPUSH_COUNT_NUMBER(POPTVApplication.getAppContext());
                onReceivedBundleMessageNotification(POPTVApplication.getAppContext(), bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * An inner, non-static class, so onPostExecute reads the outer helper's number and re-posts
     * under the same id as the text-only notification. It changes the same RemoteViews and
     * Notification objects that createNotification posted.
     */
    public class SendHttpRequestTask extends AsyncTask<String, Void, Bitmap> {
        String imgURL;
        Context ctx;
        RemoteViews notificationLayoutExpanded;
        RemoteViews contentView;
        Notification notification;


        public SendHttpRequestTask(Context ctx, String imgURL, RemoteViews contentView,
                                   RemoteViews notificationLayoutExpanded, Notification notification) {
            this.imgURL = imgURL;
            this.ctx = ctx;
            this.notificationLayoutExpanded = notificationLayoutExpanded;
            this.notification = notification;
            this.contentView = contentView;
        }

        /**
         * Runs off the main thread, with the connection wrapped for Firebase Performance
         * monitoring. Any failure, such as a malformed or unreachable URL, returns null instead of
         * throwing, and so does data that BitmapFactory cannot decode.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bm = null;
            try {
                URL aURL = new URL(imgURL);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(aURL.openConnection());
                conn.setDoInput(true);
                conn.connect();
                bm = BitmapFactory.decodeStream(conn.getInputStream());
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return bm;
        }

        /**
         * Runs on the main thread after the download. RemoteViews apply their recorded actions in
         * order, so this GONE overrides a VISIBLE for message_long recorded before it. The bitmap
         * may be null, in which case the image views are shown with no image. The small layout
         * becomes the collapsed view and the large one the expanded view.
         */
        @Override
        protected void onPostExecute(Bitmap bmp) {
            notificationLayoutExpanded.setViewVisibility(R.id.message_long, View.GONE);
            contentView.setViewVisibility(R.id.image, View.VISIBLE);
            notificationLayoutExpanded.setViewVisibility(R.id.image, View.VISIBLE);
            notificationLayoutExpanded.setViewVisibility(R.id.img_info, View.VISIBLE);
            contentView.setImageViewBitmap(R.id.image, bmp);
            notificationLayoutExpanded.setImageViewBitmap(R.id.image, bmp);
            notification.bigContentView = notificationLayoutExpanded;
            notification.contentView = contentView;

                // On Android 8.0 and later the channel is registered before posting. Both notify
                // calls use the same id, so the later one replaces the earlier and only one
                // notification is shown.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

                    // The user-visible name of the channel.
                    CharSequence name = "com.seldedor.poptv";
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel("com.seldedor.poptv", name, importance);

                        // Configure the notification channel.
                        mChannel.enableLights(true);
                        // Sets the notification light color for notifications posted to this
                        // channel, if the device supports this feature.
                        mChannel.setLightColor(Color.RED);
                        mChannel.enableVibration(true);

                        notificationManager.createNotificationChannel(mChannel);
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.
                                from(ctx);
                        notificationManagerCompat.notify(Integer.parseInt(number), notification);
                    }
                }
                ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify
                        (Integer.parseInt(number), notification);
                GlobalMethod.setBadge(POPTVApplication.getAppContext(), Integer.parseInt(number));

        }
    }

    public void processNotification() {
    }
    /* Create and display notification */
    public void onReceivedBundleMessageNotification(Context ctx, Map<String, String> bundle) {

        // Chooses the launch intent from the bundle's "type" and decides whether to post. A bundle
        // with no type opens SplashScreen, or MainActivity when a catalog id is given. Unlisted
        // types, including 1, 5 and 9, keep the SplashScreen default.
        try {
            Intent i = null;
            boolean showNotification = true;
            if (bundle == null || !bundle.containsKey("type")) {
                i = new Intent(ctx, SplashScreen.class);
                if (bundle != null && bundle.containsKey("catalog_publish_id") && !TextUtils.isEmpty(bundle.get("catalog_publish_id"))) {
                    i = new Intent(ctx, MainActivity.class);
                    i.putExtra("catalog_publish_id", bundle.get("catalog_publish_id"));
                }
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                createNotification(ctx, i, bundle);
                return;
            }
            String type = bundle.get("type");

            i = new Intent(ctx, SplashScreen.class);

            switch (type) {
                // Example: {type:"0", catalog_publish_id:"42"} opens MainActivity with that id.
                // The catalog id wins when both ids are present, and with neither, SplashScreen
                // stays.
                case "0":
                    //If it has this key it belongs to open a video
                    if (bundle.containsKey("catalog_publish_id") && !TextUtils.isEmpty(bundle.get("catalog_publish_id"))) {
                        i = new Intent(ctx, MainActivity.class);
                        i.putExtra("catalog_publish_id", bundle.get("catalog_publish_id"));
                    } else if (bundle.containsKey("live_movie_id") && !TextUtils.isEmpty(bundle.get("live_movie_id"))) {
                        i = new Intent(ctx, MainActivity.class);
                        i.putExtra("live_movie_id", bundle.get("live_movie_id"));
                    }
                    break;
                // Types 6 and 8 open this app's package listing through a market URI; type 8 also
                // blanks the stored current version.
                case "6":
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + POPTVApplication.getAppContext().getPackageName()));
                    break;
                case "7":
                    i = new Intent(ctx, SplashScreen.class);
                    break;
                case "8":
                    i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + POPTVApplication.getAppContext().getPackageName()));
                    UserPreferences.setCurrentVersion(POPTVApplication.getAppContext(), "");
                    break;
                case "12":
                    i = new Intent(ctx, WatchPartyList.class);
                    break;
                // Opens SingleFragmentActivity hosting the fragment name and arguments that
                // SubscriptionFragment's companion supplies, with the screen name passed as an
                // extra.
                case "10":
                    Pair<String, Bundle> frg = SubscriptionFragment.Companion.getFragment();
                    i = new Intent(ctx, SingleFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("ex_fragment_name", frg.getFirst()).putExtra("ex_bundle", frg.getSecond()).putExtra("ex_screen", "Subscriptions");
                    break;

            }
            // Runs for every typed message, including those that show no notification or only
            // trigger cleanup; the value from setAddSubscriptionHours(-1) is stored under
            // "LAS_USED_TIME".
            UserPreferences.setUserKeyValuePreferences(POPTVApplication.getAppContext(),
                    GlobalMethod.setAddSubscriptionHours(-1), "LAS_USED_TIME");

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Type 9 removes the downloaded content
            if (type.equalsIgnoreCase("9")) {
                // Each of the three directories is deleted only if it exists, and the last two
                // share the stored internal-path base. The thread starts with code 5136 after the
                // deletions. Any failure is caught here, so the broadcast below is still sent.
                try {
                    File cacheLocation = new File(Constants.SDCARD_CACHES_PATH);
                    if (cacheLocation.exists()) {
                        ControlDBHelper.deleteDir(cacheLocation);
                    }
                    cacheLocation = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.poptv/");
                    if (cacheLocation.exists()) {
                        ControlDBHelper.deleteDir(cacheLocation);
                    }

                    cacheLocation = new File(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY) + "/.metadata/");
                    if (cacheLocation.exists()) {
                        ControlDBHelper.deleteDir(cacheLocation);
                    }
                    ServerReponseThread serverReponseThread = new ServerReponseThread(null, "", null, null, 5136);
                    serverReponseThread.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // The broadcast carries an update action and a user message under a library action
                // string. Type 9 still goes on to show a notification.
                Intent intent = new Intent("com.seldedor.poptv.fragements.library");
                intent.putExtra("action", "update");
                intent.putExtra("message", "Content is deleted.");
                POPTVApplication.getAppContext().sendBroadcast(intent);
            } else if (type.equalsIgnoreCase("5") || type.equalsIgnoreCase("1"))
                showNotification = false;


            //Show notification
            if (showNotification) {
                // Types 1 and 5 reach here with showNotification false: the counter has already
                // been raised and the time stored, but nothing is posted.
                createNotification(ctx, i, bundle);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds the notification with custom layouts and posts it under the id in number. Posting
     * happens in the finally block, so it still runs if filling in the text or starting the
     * download fails, as long as the expanded layout was created.
     */
    public void createNotification(Context ctx, Intent i, Map<String, String> bundle) {

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = null;
        RemoteViews notificationLayout = null;

        RemoteViews notificationLayoutExpanded = null;
        try {

            NotificationCompat.Builder mBuilder;
            // Before Android 8.0 the builder takes no channel id; from 8.0 on it uses the channel
            // that the finally block registers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(ctx, "com.seldedor.poptv");
            } else {
                mBuilder = new NotificationCompat.Builder(ctx);
            }
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(alarmSound);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // setFlags replaces every flag set before it, including SINGLE_TOP and any the caller
            // added, so the target activity starts in a new, cleared task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Android 12 and later reject a PendingIntent that declares neither MUTABLE nor
            // IMMUTABLE. The notification id is the request code, so each notification keeps
            // its own intent and extras.
            int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;


            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(number), i, pendingIntentFlags);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setTicker(ctx.getResources().getString(R.string.app_name));
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setAutoCancel(true);
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            // Built before the layouts exist; the custom views are attached later by assigning
            // contentView and bigContentView directly on this object.
            notification = mBuilder.build();
            // This assignment replaces any flags that build() set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;


            notificationLayout = new RemoteViews(ctx.getPackageName(), R.layout.notification);
            notificationLayoutExpanded = new RemoteViews(ctx.getPackageName(), R.layout
                    .notification_large);

            String message = "";
            String title = "";

            // Message text prefers "message", then "body", and is otherwise empty; the title falls
            // back to the app name.
            if (bundle.containsKey("message")) {
                message = bundle.get("message");
            } else if (bundle.containsKey("body")) {
                message = bundle.get("body");
            }

            if (bundle.containsKey("title")) {
                title = bundle.get("title");
            } else {
                title = ctx.getResources().getString(R.string.app_name);
            }

            String image_url = "";

            if (bundle.containsKey("image_url")) {
                image_url = bundle.get("image_url");
            }

            notificationLayout.setTextViewText(R.id.title, title);
            notificationLayoutExpanded.setTextViewText(R.id.title, title);
            notificationLayout.setTextViewText(R.id.message, message);
            notificationLayoutExpanded.setTextViewText(R.id.message_long, message);
            notificationLayoutExpanded.setTextViewText(R.id.message, message);
            // The image areas start hidden, and only SendHttpRequestTask makes them visible.
            notificationLayoutExpanded.setViewVisibility(R.id.img_info, View.GONE);
            notificationLayout.setViewVisibility(R.id.image, View.GONE);//No image till now

            mBuilder.setBadgeIconType(Notification.BADGE_ICON_SMALL);
            mBuilder.setPriority(Notification.PRIORITY_MAX);

            // Only a non-empty URL starts a download. The thread pool executor lets several image
            // downloads run at once instead of queueing on AsyncTask's serial default.
            if (image_url.length() > 0) {
                if (Build.VERSION.SDK_INT >= 11)
                    new SendHttpRequestTask(ctx, image_url, notificationLayout,
                            notificationLayoutExpanded, notification).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new SendHttpRequestTask(ctx, image_url, notificationLayout,
                            notificationLayoutExpanded, notification).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The text-only notification is posted in every case; a loaded image re-posts it later
            if (notificationLayoutExpanded == null)
                return;


            // notification is built before either layout is created, so a non-null expanded layout
            // means it is non-null here. The text-only version uses the large layout, with
            // message_long shown, as its collapsed view.
            notificationLayoutExpanded.setViewVisibility(R.id.message_long, View.VISIBLE);
            notification.contentView = notificationLayoutExpanded;
            // Same channel setup and double post as in SendHttpRequestTask, plus badge display on
            // the channel. Because the id is the same, the image version later replaces this one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

                // The user-visible name of the channel.
                CharSequence name = "com.seldedor.poptv";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel("com.seldedor.poptv", name, importance);

                    // Configure the notification channel.
                    mChannel.enableLights(true);
                    // Sets the notification light color for notifications posted to this
                    // channel, if the device supports this feature.
                    mChannel.setLightColor(Color.RED);
                    mChannel.enableVibration(true);
                    mChannel.setShowBadge(true);

                    notificationManager.createNotificationChannel(mChannel);
                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.
                            from(ctx);
                    notificationManagerCompat.notify(Integer.parseInt(number), notification);
                }
            }
            ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify
                    (Integer.parseInt(number), notification);
            // The badge count is the same push counter used as the notification id.
            GlobalMethod.setBadge(POPTVApplication.getAppContext(), Integer.parseInt(number));

        }
    }
}
