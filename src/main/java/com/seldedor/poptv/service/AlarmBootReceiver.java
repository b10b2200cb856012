/*
 * Handles alarm broadcasts by switching on their "action" extra. Watch-party and premiere actions
 * post a notification through DownloadsFragmentWorker and broadcast a refresh to the matching
 * screen. Any other action either checks the stored subscription expiry date and posts an expiry
 * or reminder notice, or, for RE_START_DOWNLOADS, starts InsertDownloadService and restarts
 * downloads. Separately, setICON picks a seasonal launcher component from the current date and
 * server JSON. It hands the choice to setAppIconRUntime, which enables exactly one component under
 * package_name and disables the rest.
 */
package com.seldedor.poptv.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.stats.GCoreWakefulBroadcastReceiver;
import com.seldedor.poptv.MainActivity;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.WorkManagerClass.DownloadsFragmentWorker;
import com.seldedor.poptv.core.base.SingleFragmentActivity;
import com.seldedor.poptv.fragements.SubscriptionFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.uiactivity.WatchPartyList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BroadcastReceiver to wake up app
 */
public class AlarmBootReceiver extends GCoreWakefulBroadcastReceiver {
    /**
     * Package part of every ComponentName that setAppIconRUntime toggles.
     */
    public static String package_name = "com.seldedor.poptv";
    /**
     * Default launcher component; seasonal variants are this name plus a suffix such as
     * "Birthday".
     */
    public static String packageClass = "com.seldedor.poptv.SplashScreen";
    static final String PERIOD = "period";

    /**
     * Every failure in this method, including malformed login JSON or a missing key, is caught and
     * printed at the end, so the broadcast ends without a notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null && intent.hasExtra("action")) {
                Log.d("onReceive", "AlarmBootReceiver, action: " + intent.hasExtra("action"));

                // Intents without an "action" extra are ignored entirely.
                switch (intent.getStringExtra("action")) {

                    // The notification title comes from the "title" extra when it is present and
                    // non-empty, and otherwise from a string resource; the same rule applies in
                    // every branch below.
                    case "WATCH_PARTY_ONGOING": {
                        Intent partyIntent = new Intent(context, WatchPartyList.class);
                        partyIntent.putExtra(InsertDownloadService.TYPE, "party");
                        partyIntent.putExtra("account_type", "");
                        DownloadsFragmentWorker.showAllertforAddtoCollection(context, (intent.hasExtra("title") && !TextUtils.isEmpty(intent.getStringExtra("title"))) ? intent.getStringExtra("title") : context.getResources().getString(R.string.watch_party),
                                context.getResources().getString(R.string.stream_started), partyIntent);
                        // Tells a listening watch-party list to reload now that a stream has
                        // started.
                        Intent watch_party = new Intent("com.seldedor.poptv.WATCH_PARTY_LIST");
                        watch_party.putExtra("action", "refresh_list");
                        context.sendBroadcast(watch_party);

                    }
                    break;
                    case "PREMIERES_ONGOING": {
                        Intent pemieresIntent = new Intent(context, MainActivity.class);
                        pemieresIntent.putExtra(InsertDownloadService.TYPE, "premiere");
                        // live_movie_id is attached only when the alarm carried c_id.
                        if(intent.hasExtra("c_id"))
                        pemieresIntent.putExtra("live_movie_id", intent.getStringExtra("c_id"));
                        DownloadsFragmentWorker.showAllertforAddtoCollection(context, (intent.hasExtra("title") && !TextUtils.isEmpty(intent.getStringExtra("title"))) ? intent.getStringExtra("title") : context.getResources().getString(R.string.txt_pemieres),
                                context.getResources().getString(R.string.txt_premiere_started), pemieresIntent);
                        // Sent through the application context to the home screen to refresh its
                        // premiere entry at position 0.
                        Intent actionHome = new Intent("com.seldedor.poptv.fragements.home");
                        actionHome.putExtra("action", "update_digital_premiere");
                        actionHome.putExtra("reminder", "");
                        actionHome.putExtra("position", 0);
                        POPTVApplication.getAppContext().sendBroadcast(actionHome);
                    }
                    break;

                    default:
                        // Reached for every unmatched action; RE_START_DOWNLOADS goes to the else
                        // branch, and everything else runs the subscription check.
                        if (intent != null && intent.hasExtra("action") && !intent.getStringExtra("action").equalsIgnoreCase("RE_START_DOWNLOADS")) {
                            Log.d("onReceive", intent.getStringExtra("action"));
                            // The stored login details must parse as a JSON object, or JSONObject
                            // throws and the catch below ends the broadcast.
                            String strUserDetail = UserPreferences.getUserLoginDetails(context);
                            JSONObject jsonObject = new JSONObject(strUserDetail);

                            // Because negative differences are taken by the expired branch first,
                            // only 15, 10, 5 and 0 can lead to a reminder.
                            List<Integer> reminderDays = new ArrayList<Integer>();
                            reminderDays.add(15);
                            reminderDays.add(10);
                            reminderDays.add(5);
                            reminderDays.add(0);
                            reminderDays.add(-1);
                            reminderDays.add(-2);
                            reminderDays.add(-3);

                            if (jsonObject.has("subscriptionexpirydate")) {
                                // A negative difference for the expiry date counts as expired: the
                                // user is notified and the playback screen receives
                                // account_sub_expired.
                                if(GlobalMethod.getDateDifferences(jsonObject.getString("subscriptionexpirydate"))<0){
                                    Pair<String, Bundle> fragmentBundle = SubscriptionFragment.Companion.getFragment();
                                    // Tapping the notification opens SingleFragmentActivity on the
                                    // subscription fragment; CLEAR_TOP and SINGLE_TOP reuse an
                                    // existing instance instead of stacking a new one.
                                    Intent account = new Intent(context, SingleFragmentActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("ex_fragment_name", fragmentBundle.getFirst())
                                            .putExtra("ex_bundle", fragmentBundle.getSecond())
                                            .putExtra("ex_screen", "Subscriptions");

                                    DownloadsFragmentWorker.showAllertforAddtoCollection(context, (intent.hasExtra("title") && !TextUtils.isEmpty(intent.getStringExtra("title"))) ? intent.getStringExtra("title") : context.getResources().getString(R.string.notify_expired), context.getResources().getString(R.string.submitted_survey_expired), account);

                                    Intent sendIntent = new Intent("scom.seldedor.movieplayback");
                                    sendIntent.putExtra("action", "account_sub_expired");
                                    POPTVApplication.getAppContext().sendBroadcast(sendIntent);
                                }else if ((reminderDays.contains((int) GlobalMethod.getDateDifferences(jsonObject.getString("subscriptionexpirydate"))))&&GlobalMethod.getDateDifferences(jsonObject.getString("subscriptionexpirydate"))>-1){
                                    Pair<String, Bundle> fragmentBundle = SubscriptionFragment.Companion.getFragment();
                                    Intent account = new Intent(context, SingleFragmentActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .putExtra("ex_fragment_name", fragmentBundle.getFirst())
                                            .putExtra("ex_bundle", fragmentBundle.getSecond())
                                            .putExtra("ex_screen", "Subscriptions");

                                    StringBuilder sb_report = new StringBuilder();
                                    // The "DATE" placeholder in the resource text is replaced with
                                    // the raw expiry string from the login JSON.
                                    sb_report.append(context.getResources().getString(R.string.subscription_expired).replace("DATE", jsonObject.getString("subscriptionexpirydate")));
                                    DownloadsFragmentWorker.showAllertforAddtoCollection(context, (intent.hasExtra("title") && !TextUtils.isEmpty(intent.getStringExtra("title"))) ? intent.getStringExtra("title") : context.getResources().getString(R.string.notify_expired), sb_report.toString(), account);
                                }
                            }

                        } else {
                            // The service is started through startWakefulService, so the device
                            // stays awake while InsertDownloadService begins its work.
                            startWakefulService(context, new Intent(POPTVApplication.getAppContext(), InsertDownloadService.class));
                            // Always true on this path, since the outer condition only sends
                            // RE_START_DOWNLOADS here.
                            if (intent != null && intent.hasExtra("action") && intent.getStringExtra("action").equalsIgnoreCase("RE_START_DOWNLOADS")) {
                                Log.d("onReceive", intent.getStringExtra("action"));
                                GlobalMethod.reInitiateDownload(context);
                            }
                        }

                        break;
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getCurrentSystemDate() {
        // Formats today's date in the device's default time zone as year-month-day, the form
        // passed to the GlobalMethod date helpers below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayString = df.format(date);
        return todayString;
    }

    /**
     * The birthday check wins over server data; otherwise the first custom_icon_detail entry whose
     * window contains today picks the icon. If no entry picks one, an empty name restores the
     * default icon.
     */
    public void setICON(Context ctx,JSONObject serverjsonObject) {
        try {
            String system_date = getCurrentSystemDate();

            Log.d("APP-ICON-TAG", system_date);
            if(GlobalMethod.getUserBirthDaysMonth(system_date)){
                String setIconName = "";
                setIconName = packageClass+"Birthday";
                setAppIconRUntime(ctx, setIconName);
                return;
            }


            String setIconName = "";
            // With no server object or no custom_icon_detail key, the empty name falls through to
            // setAppIconRUntime and restores the default icon.
            if (serverjsonObject != null && serverjsonObject.has("custom_icon_detail")) {
                JSONArray jsonArrayIcon = serverjsonObject.getJSONArray("custom_icon_detail");
                if (jsonArrayIcon != null) {
                    // The length() > 0 test only repeats the loop bound; an empty array skips the
                    // loop and restores the default icon.
                    for (int i = 0; jsonArrayIcon.length()>0 && i < jsonArrayIcon.length(); i++) {
                        JSONObject jsonObject = jsonArrayIcon.getJSONObject(i);
                        String strStarDate = jsonObject.getString("start_date");
                        String strEndDate = jsonObject.getString("end_date");
                        long end_days = GlobalMethod.getDateDifferences(system_date, strEndDate);
                        Log.d("Alarm", "end days--" + end_days);
                        // An entry matches when the difference to end_date is at most zero and the
                        // difference to start_date is at least zero.
                        if (end_days <= 0) {
                            long custome_days = GlobalMethod.getDateDifferences(system_date, strStarDate);
                            Log.d("Alarm", "custome_days days--" + custome_days);
                            if (custome_days >= 0) {

                                // Names are compared ignoring case; hariraya_pausa and
                                // hariraya_haji share one icon, while newyear and unknown names
                                // leave the default.
                                if (jsonObject.getString("custom_name").equalsIgnoreCase("christmas")) {
                                    setIconName = packageClass+"Christmas";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("chinese_ny")) {
                                    setIconName = packageClass+"Chinesenewyear";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("diwali")) {
                                    setIconName = packageClass+"Diwali";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("newyear")) {
                                    setIconName = "";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("hariraya_pausa")) {
                                    setIconName = packageClass+"Hariraya";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("national_day")) {
                                    setIconName = packageClass+"Nationalday";
                                } else if (jsonObject.getString("custom_name").equalsIgnoreCase("hariraya_haji")) {
                                    setIconName = packageClass+"Hariraya";
                                } else {
                                    setIconName = "";
                                }


                            }

                        }
                        // Stops at the first entry that names an icon; an entry that sets an empty
                        // name, such as newyear, lets the scan continue.
                        if (setIconName.length() > 0)
                            break;

                    }

                }
                setAppIconRUntime(ctx, setIconName);
            }else
                setAppIconRUntime(ctx, setIconName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //runtime dynamic change of the app icon
    public synchronized static void setAppIconRUntime(Context ctx, String iconDefaultName) {

        // Synchronized so that two concurrent callers cannot interleave their enable and disable
        // calls and leave two launcher components enabled. DONT_KILL_APP keeps the running process
        // alive while the components change.
        try {
            GlobalMethod.write("APP-ICON-TAG-----" + iconDefaultName);
            // A non-empty name enables that component and disables the default and every other
            // seasonal variant. An empty name enables the default and disables all six variants.
            if (iconDefaultName.length() > 0) {
                // The chosen component is enabled before the default is disabled.
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, iconDefaultName),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                // Skips the chosen name so it stays enabled; a name outside this list is still
                // enabled while all six listed variants are disabled.
                for (String suffix : new String[]{"Birthday", "Chinesenewyear", "Christmas", "Diwali", "Hariraya", "Nationalday"}) {
                    if (!(packageClass + suffix).equals(iconDefaultName))
                        ctx.getPackageManager().setComponentEnabledSetting(
                                new ComponentName(package_name, packageClass + suffix),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                }
            } else {
                // Restores the default launcher component and then disables each seasonal variant
                // one by one.
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                //Birthday
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Birthday"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                //Chinesenewyear
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Chinesenewyear"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                //Christmas
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Christmas"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                //Diwali
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Diwali"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                //Hariraya
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Hariraya"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                //Nationalday
                ctx.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(package_name, packageClass+"Nationalday"),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }

        } catch (Exception e) {
            // A null name or a component missing from the package makes these calls throw, and the
            // error is only printed.
            e.printStackTrace();
        }

    }

}
