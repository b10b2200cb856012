/*
 * Static helpers shared across the app, holding no state except the current toast and a font
 * cache. The date helpers work with two text forms, "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss": they
 * parse through DateTimeUtils.inDateFormate and use hasTime to choose between them. When parsing
 * fails they return 0, false or the input rather than throwing. Other helpers read and write
 * UserPreferences (login JSON, the logging switch, the storage share, the deep link), build
 * intents for screens, services and alarms, and wrap platform services. Several fall back to
 * POPTVApplication.getAppContext when they need a context that is not passed in.
 */
package com.seldedor.poptv.network;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.FileDownloader;
import com.seldedor.poptv.AppDialog;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.DateTimeUtils;
import com.seldedor.poptv.core.Utils.NetworkState;
import com.seldedor.poptv.core.customeui.CustomeDialouge;
import com.seldedor.poptv.core.customeui.LocaleHelper;
import com.seldedor.poptv.core.customeui.mClickableSpans;
import com.seldedor.poptv.database.ControlDBHelper;
import com.seldedor.poptv.database.TitleWatched;
import com.seldedor.poptv.presentation.menu.BirthScreenActivity;
import com.seldedor.poptv.service.AlarmBootReceiver;
import com.seldedor.poptv.service.InsertDownloadService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: dates in the API's formats, network checks, dialogs and toasts, device facts,
 * file paths and a few preference-backed rules. All members are static.
 */
public class GlobalMethod {

    /** Keystore alias under which PoptvEncryptor/PoptvDecryptor keep the app's API key. */
    public static String POPTV_ALIASE_API = "POPTV_ALIASE_API";
    /** Secure-preference keys of the encrypted response/request token ids and the guest token. */
    public static String AppPOPTVResponseTokenId = "AppPOPTVResponseTokenId";
    public static String AppPOPTVRequestTokenId = "AppPOPTVRequestTokenId";
    public static String AppGUESTToken = "AppGUESTToken";
    /** Log tag, one per day. */
    public static String App_Log = "POPTV_" + getDate();
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** Camera and storage; from Android 11 storage is no permission (the app writes to its own folders). */
    public static String[] CAMERA_SD_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? new String[]{Manifest.permission.CAMERA} : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The toast now showing, so the next toast or snackbar can cancel it. */
    public static Toast toast;

    /** Request code of the storage permission request; MainActivity handles it. */
    static final int STORAGE_REQUEST_CODE = 1408;
    /**
     * Each use builds its formatter with Locale.ENGLISH, so digits and separators stay ASCII
     * whatever the device language.
     */
    static final String API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * A fixed 24 hours; a calendar day across a daylight-saving change is 23 or 25 hours, which is
     * why the day counts round instead of truncating.
     */
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Asset fonts by path; font() is synchronized because a HashMap has no locking of its own.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();

    // ---------------------------------------------------------------- logging and dates

    /** Logs when logging is switched on in the settings (POPTVApplication.ENABLED_LOGES). */
    public static void write(String message) {
        try {
            Context ctx = POPTVApplication.getAppContext();
            // With no application context, nothing is logged.
            if (ctx == null)
                return;
            String logs = UserPreferences.getUserKeyValuePreferences(ctx, POPTVApplication.ENABLED_LOGES);
            // An empty value or "0" means off; any other stored value turns logging on.
            if (!TextUtils.isEmpty(logs) && !logs.equals("0"))
                Log.d(App_Log, String.valueOf(message));
        } catch (Exception e) {
            // logging never fails the caller
        }
    }

    /** Stores a server answer under name; getData(getDataFileImagePath(name)) reads it back. */
    public static void writeServer_Response(String data, String name) {
        // The file goes into the app's files folder under name and is overwritten each time; a
        // write error is only printed.
        try (FileOutputStream out = new FileOutputStream(getDataFileImagePath(name))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the date-time format the API and the events use. */
    public static String getAPIDate() {
        // A new formatter per call, because SimpleDateFormat keeps parse state and sharing one
        // across threads can mix up results.
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return setAddDate(0);
    }

    /** Today plus days, as "yyyy-MM-dd". */
    public static String setAddDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR rolls across month and year ends, and a negative days counts back.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /** The date plus days, in the date's own format; an unparseable date comes back unchanged. */
    public static String setAddDate(String date, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The output format follows the input's form, so a date-time stays a date-time and a
            // plain date stays plain.
            calendar.setTime(DateTimeUtils.INSTANCE.inDateFormate(date));
            calendar.add(Calendar.DAY_OF_YEAR, days);
            return new SimpleDateFormat(hasTime(date) ? API_DATE_FORMAT : DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /** Now plus hours, as "yyyy-MM-dd HH:mm:ss". */
    public static String setAddSubscriptionHours(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /** Seconds from start to end, both "yyyy-MM-dd HH:mm:ss"; 0 when either does not parse. */
    public static float timeDifference(String end, String start) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.ENGLISH);
            // Dividing by 1000f gives seconds as a float: an end of 10:01:30 and a start of
            // 10:00:00 give 90.0, and an end before the start is negative.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 1000f;
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }

    /**
     * Days from now until date: positive ahead, negative once passed (any part of a day past
     * counts as -1). A date without a time counts in whole calendar days from today, so it is 0
     * through the whole of that day.
     */
    public static long getDateDifferences(String date) {
        try {
            if (hasTime(date))
                return Math.floorDiv(DateTimeUtils.INSTANCE.inDateFormate(date).getTime() - System.currentTimeMillis(), DAY_MILLIS);
            // A plain date is compared with today's date by the string overload, in whole calendar
            // days.
            return getDateDifferences(date, getDate()) ;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Calendar days from second to first (first - second), each taken as its day on this device. */
    public static long getDateDifferences(Date first, Date second) {
        // Both dates are moved to local midnight first, and rounding absorbs daylight-saving days:
        // a 23-hour span is 0.958 days, rounded to 1.
        return Math.round((dayStart(first) - dayStart(second)) / (double) DAY_MILLIS);
    }

    private static long dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Calendar days from second to first (first - second). */
    public static long getDateDifferences(String first, String second) {
        try {
            // Only the part before the first space is parsed, so a date-time and a plain date for
            // the same day give 0.
            long diff = DateTimeUtils.INSTANCE.inDateFormate(first.trim().split(" ")[0]).getTime()
                    - DateTimeUtils.INSTANCE.inDateFormate(second.trim().split(" ")[0]).getTime();
            return Math.round(diff / (double) DAY_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Milliseconds from now until date: negative once it has started, which is how far in to play. */
    public static long getDateDifferencesForPlayback(String date) {
        try {
            // Not clamped: a programme that started five minutes ago gives -300000.
            return DateTimeUtils.INSTANCE.inDateFormate(date).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Age in whole years for the date of birth; 0 when it does not parse. */
    public static int getUserBirthDateDifferences(Context ctx, String dateOfBirth) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(DateTimeUtils.INSTANCE.inDateFormate(dateOfBirth));
            Calendar today = Calendar.getInstance();
            // The year difference, less one while this year's day-of-year has not yet reached the
            // birth day-of-year.
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
                age--;
            // A birth date in the future gives 0, not a negative age.
            return Math.max(age, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Whether the signed-in user's birthday falls in the month of date ("yyyy-MM-dd"). */
    public static boolean getUserBirthDaysMonth(String date) {
        try {
            String details = UserPreferences.getUserLoginDetails(POPTVApplication.getAppContext());
            if (TextUtils.isEmpty(details))
                return false;
            JSONObject user = new JSONObject(details);
            // optString returns the text "null" for a JSON null, so that text is treated as
            // unknown, like an empty value.
            String dateOfBirth = user.optString("date_of_birth", "");
            if (TextUtils.isEmpty(dateOfBirth) || dateOfBirth.equalsIgnoreCase("null"))
                return false;
            Calendar birth = Calendar.getInstance();
            birth.setTime(DateTimeUtils.INSTANCE.inDateFormate(dateOfBirth));
            Calendar now = Calendar.getInstance();
            now.setTime(DateTimeUtils.INSTANCE.inDateFormate(date));
            // Only the month is compared; the year and the day are ignored.
            return birth.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean hasTime(String date) {
        // A space and a colon mark a date-time: the "yyyy-MM-dd HH:mm:ss" form has both, and
        // "yyyy-MM-dd" has neither.
        return date != null && date.trim().contains(" ") && date.contains(":");
    }

    // ---------------------------------------------------------------- network and device

    /**
     * Whether the network in use reaches the internet, as NetworkMonitor last saw it (a validated
     * network). A PopSpot's local Wi-Fi is available (isNetworkAvailable) but not online.
     */
    public static boolean checkNetwork() {
        return NetworkState.INSTANCE.isNetworkConnected();
    }

    /** Whether a Wi-Fi or mobile network is active (NetworkState.isNetworkAvailable). */
    public static boolean isNetworkAvailable(Context ctx) {
        return NetworkState.INSTANCE.isNetworkAvailable(ctx);
    }

    /** Whether the screen is a large (tablet) one. */
    public static boolean getisLarge(Context ctx) {
        if (ctx == null)
            return false;
        // The mask keeps only the size bits, so both LARGE and XLARGE count as large.
        int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getOrientation(Context ctx) {
        return ctx.getResources().getConfiguration().orientation;
    }

    /** The app-wide orientation rule: landscape on large screens, portrait otherwise. */
    public static void setOrientation(Context ctx) {
        // Other contexts are ignored, since only an activity has a requested orientation.
        if (ctx instanceof Activity)
            ((Activity) ctx).setRequestedOrientation(getisLarge(ctx) ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** Gives the status bar the app's background colour. */
    public static void setDeviceTitleBar(Context ctx) {
        if (ctx instanceof Activity)
            ((Activity) ctx).getWindow().setStatusBarColor(ContextCompat.getColor(ctx, R.color.background_color));
    }

    public static void hideSoftKeyboard(Context ctx) {
        if (!(ctx instanceof Activity))
            return;
        View focus = ((Activity) ctx).getCurrentFocus();
        if (focus == null)
            focus = ((Activity) ctx).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Puts the cursor in the field that failed validation, at the end of its text. */
    public static void setFoucseState(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Selecting at the text length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    /** Stores the screen size as "height##width" (UserPreferences.getDeviceHeight). */
    public static void getHeightWidthofDevice(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Sizes in pixels for the current orientation, joined by "##": 2400 by 1080 gives
        // "2400##1080".
        UserPreferences.setDeviceHeight(ctx, metrics.heightPixels + "##" + metrics.widthPixels);
    }

    /** Whether the device takes its time from the network, which the date checks rely on. */
    public static boolean isTimeAutomatic(Context ctx) {
        // 1 is the platform's own default for an unset AUTO_TIME.
        return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
    }

    // ---------------------------------------------------------------- fonts

    public static Typeface fontawesome(Context ctx) {
        return font(ctx, "fonts/fontawesome.ttf");
    }

    public static Typeface fontawesomeRegular(Context ctx) {
        return font(ctx, "fonts/fontawesome_regular.ttf");
    }

    public static Typeface fontawesomeSolid(Context ctx) {
        return font(ctx, "fonts/fontawesome_solid.ttf");
    }

    public static Typeface fontawesomeBold(Context ctx) {
        return font(ctx, "fonts/fontawesome_bold.ttf");
    }

    public static void setCustomFontType(Context ctx, TextView textView, String path) {
        textView.setTypeface(font(ctx, path));
    }

    /** Loads an asset font once. */
    private static synchronized Typeface font(Context ctx, String path) {
        // createFromAsset builds a new Typeface on each call, so the first load of each path is
        // kept for the life of the process.
        Typeface typeface = fonts.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(ctx.getAssets(), path);
            fonts.put(path, typeface);
        }
        return typeface;
    }

    // ---------------------------------------------------------------- dialogs and toasts

    /** The app's loader (R.layout.loader) as a progress dialog; callers show and cancel it. */
    public static ProgressDialog createProgressDialogue(Context ctx, boolean isCancelable) {
        // An anonymous subclass swaps in the loader layout in onCreate, which runs on the first
        // show(), and makes the window transparent so only the layout is visible.
        ProgressDialog dialog = new ProgressDialog(ctx) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.loader);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        };
        dialog.setCancelable(isCancelable);
        // A touch outside never cancels the dialog; the back key cancels it only when isCancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showToast(Context ctx, String message) {
        // Cancelling the previous toast stops messages from queuing behind each other.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the alerttoast layout centred. icon is a font-awesome glyph (String, shown in the
     * font) or a Drawable; null shows the default glyph.
     */
    public static void showCustomToastInCenter(Context ctx, String title, String message, Object icon) {
        if (ctx == null)
            return;
        View layout = LayoutInflater.from(ctx).inflate(R.layout.alerttoast, null);
        TextView image = layout.findViewById(R.id.image);
        image.setTypeface(fontawesome(ctx));
        // A Drawable becomes the background with no glyph text; a non-empty String is shown in the
        // font set above; anything else, an empty String included, shows R.string.icon_view.
        if (icon instanceof Drawable) {
            image.setText("");
            image.setBackground((Drawable) icon);
        } else {
            image.setText(icon instanceof String && ((String) icon).length() > 0 ? (String) icon : ctx.getString(R.string.icon_view));
        }
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        // An empty message hides the body line, so only the title shows.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (toast != null)
            toast.cancel();
        // Built on the application context, so the toast does not hold on to the activity passed
        // in.
        toast = new Toast(ctx.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /** The app alert whose buttons finish the activity (POPTVApplication.showAlertFinishActivity). */
    public static void showAlertFinishLandScapeActivity(Activity activity, String title, String message, int icon) {
        POPTVApplication.getInstance().showAlertFinishActivity(activity, title, message, icon);
    }

    public static AppDialog showAlertMobileDataUsage(Context activity, int icon, String title, String message) {
        return CustomeDialouge.INSTANCE.showAlertMobileDataUsage(activity, icon, title, message);
    }

    public static void showNotification(Context ctx, String title, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one that already exists only
        // updates it, so this runs every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("com.seldedor.poptv", "com.seldedor.poptv", NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "com.seldedor.poptv")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        if (intent != null)
            builder.setContentIntent(PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // An id taken from the current time makes each notification a separate entry rather than a
        // replacement for the last one.
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }

    // ---------------------------------------------------------------- text and navigation

    /**
     * Turns the sign-in, create-account, terms and privacy labels found in text into links
     * (mClickableSpans) drawn in color, and puts the text in textView.
     */
    public static void Linkfiy(Activity activity, String text, TextView textView, String color) {
        SpannableString spannable = new SpannableString(text);
        // Each pair holds a label and the number passed to mClickableSpans as an int; labels that
        // share a number get the same value.
        String[][] labels = {{mClickableSpans.ss_en, "1"}, {mClickableSpans.ss_tl, "1"}, {mClickableSpans.ca_en, "2"}, {mClickableSpans.ca_tl, "2"},
                {mClickableSpans.tn_en, "0"}, {mClickableSpans.tn_tl, "0"}, {mClickableSpans.pp_en, "0"}, {mClickableSpans.pp_tl, "0"}};
        for (String[] label : labels) {
            // indexOf finds only the first occurrence of each label; a label that is absent is
            // skipped, so text without any labels gets no links.
            int start = text.indexOf(label[0]);
            if (start >= 0)
                spannable.setSpan(new mClickableSpans(activity, label[0], Integer.parseInt(label[1]), color), start, start + label[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the spans are drawn, but taps on them do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static String html2text(String html) {
        if (html == null)
            return "";
        // Legacy mode separates block elements with blank lines; trim removes the ones at either
        // end.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Starts the screen with the map as extras; clearTask starts it as the only screen of a new task. */
    public static void DisplayActivity(Context ctx, Class<?> target, HashMap<String, String> extras, boolean clearTask) {
        Intent intent = new Intent(ctx, target);
        for (Map.Entry<String, String> entry : extras.entrySet())
            intent.putExtra(entry.getKey(), entry.getValue());
        // A context that is not an activity must start in a new task; clearTask adds CLEAR_TASK so
        // the target becomes the only screen.
        if (clearTask || !(ctx instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (clearTask ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        ctx.startActivity(intent);
    }

    /**
     * Keeps the link an intent was opened with (a dynamic link's "link" parameter, else the data
     * itself) as the pending deep link and asks MainActivity to open it.
     */
    public static void processReferralIntent(Activity activity, Intent intent) {
        if (intent == null || intent.getData() == null)
            return;
        Uri data = intent.getData();
        // A hierarchical Uri with a "link" query parameter gives that parameter; any other Uri is
        // kept whole.
        String link = data.isHierarchical() && data.getQueryParameter("link") != null ? data.getQueryParameter("link") : data.toString();
        UserPreferences.setDeepLink(activity, link);
        // The broadcast carries no link; the receiver reads it from UserPreferences, where it was
        // just stored.
        Intent deepLinking = new Intent("com.poptv.updateitems");
        deepLinking.putExtra("action", "deeplinking");
        deepLinking.putExtra("message", "Deeplinking");
        activity.sendBroadcast(deepLinking);
    }

    /** Stores the unread count and passes it to launchers that show badges. */
    public static void setBadge(Context ctx, int count) {
        if (ctx == null)
            return;
        UserPreferences.setPUSH_COUNT_NUMBER(ctx, String.valueOf(count));
        // Launchers that do not listen for this action ignore it, while the stored count stays
        // either way.
        Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badge.putExtra("badge_count", count);
        badge.putExtra("badge_count_package_name", ctx.getPackageName());
        badge.putExtra("badge_count_class_name", AlarmBootReceiver.packageClass);
        ctx.sendBroadcast(badge);
    }

    public static void setAppLocale(String language) {
        LocaleHelper.setLocale(POPTVApplication.getAppContext(), language);
    }

    // ---------------------------------------------------------------- identity and files

    public static String appp_name_version(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String appp_version_code(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        // getLongVersionCode exists from API 28; an unreadable package gives "".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo(Context ctx) {
        try {
            // A null ctx falls back to the application context.
            Context context = ctx != null ? ctx : POPTVApplication.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** ANDROID_ID; where the device has none, an id made once and kept in the app preferences. */
    public static String getDeviceUniqueID(Context ctx) {
        // From Android 8, ANDROID_ID differs per signing key and per user, so it is stable for
        // this app on this device.
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UserPreferences.getInAppPreferences(ctx).getString("DEVICE_UNIQUE_ID", "");
            if (TextUtils.isEmpty(id)) {
                // Sixteen hex characters, the same length as an ANDROID_ID; storing it means later
                // calls return the same id until the app data is cleared.
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                UserPreferences.getInAppPreferences(ctx).edit().putString("DEVICE_UNIQUE_ID", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Apps cannot read the IMEI since Android 10; the device id stands in for it. */
    public static String getIMEI(Context ctx) {
        return getDeviceUniqueID(ctx);
    }

    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /** Where a title's files are fetched from: the package location on the connected PopSpot server, else on the CDN. */
    public static String getUrlToDownload() {
        // The two values are joined with no separator, so the stored server URL and package
        // location must meet with exactly one slash between them.
        return UserPreferences.getConnectedServerDownloadURL(POPTVApplication.getAppContext())
                + UserPreferences.getFilePackageLocation(POPTVApplication.getAppContext());
    }

    /** Key of a playback file in the pause history. */
    public static String getFilePageInMd5(String playBackAction) {
        // A null action hashes the empty string, so all null actions share one key.
        return md5(playBackAction == null ? "" : playBackAction);
    }

    public static String getData(File file) {
        try {
            // The whole file is read into memory; a missing or unreadable file gives "".
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any name under the app's files folder, the same place writeServer_Response writes to.
     */
    public static File getDataFileImagePath(String name) {
        return new File(POPTVApplication.getAppContext().getFilesDir(), name);
    }

    /** Splits a fragment file name at its number: "frag-12.ts" gives "frag-##12##.ts". */
    public static String getStartingPosition(String fragmentName) {
        // A lazy prefix, the last run of digits and a non-digit tail: "frag-12.ts" splits as
        // "frag-", "12" and ".ts", and "v2frag10" gives "v2frag##10##".
        Matcher matcher = Pattern.compile("^(.*?)(\\d+)(\\D*)$").matcher(fragmentName.trim());
        if (matcher.find())
            return matcher.group(1) + "##" + matcher.group(2) + "##" + matcher.group(3);
        // With no digits, the number defaults to 1 and the tail is empty: "intro.ts" gives
        // "intro.ts##1##".
        return fragmentName + "##1##";
    }

    // ---------------------------------------------------------------- downloads and permissions

    /** Stops what FileDownloader is doing and starts the download queue again. */
    public static void getForceReDownloads(Context ctx) {
        // pauseAll stops every FileDownloader task, and the flag is cleared before the service is
        // started again.
        FileDownloader.getImpl().pauseAll();
        POPTVApplication.isDownloading = false;
        reInitiateDownload(ctx);
    }

    /** Asks InsertDownloadService to run the download worker over the queued files. */
    public static void reInitiateDownload(Context ctx) {
        try {
            Intent intent = new Intent(ctx, InsertDownloadService.class);
            intent.putExtra(InsertDownloadService.ACTION, InsertDownloadService.DOWNLOAD);
            // On Android 8 and later, startService from the background can throw
            // IllegalStateException; it is caught and printed, and no download starts.
            ctx.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether free space on the download storage is below the share set in the settings. */
    public static boolean isMemmoryAvailableBelow_Threshold(Context ctx) {
        String path = UserPreferences.getUserKeyValuePreferences(ctx, POPTVApplication.SDCARD_INTERNALPATH_KEY);
        // An empty or missing configured path falls back to the internal files folder.
        File storage = TextUtils.isEmpty(path) ? ctx.getFilesDir() : new File(path);
        if (!storage.exists())
            storage = ctx.getFilesDir();
        StatFs stat = new StatFs(storage.getPath());
        // The setting is used as a share of the total: with 0.1 on 64 GB, this is true when less
        // than 6.4 GB is free.
        return stat.getAvailableBytes() < stat.getTotalBytes() * UserPreferences.getMobileStorage(ctx);
    }

    /**
     * Whether files may be written; asks for the permission (request 1408) when not. From
     * Android 11 the app writes only to its own folders, which need no permission.
     */
    public static boolean isStoragePermissionGranted(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return true;
        // The cast requires ctx to be an Activity on Android 10 and below, or this throws
        // ClassCastException.
        return hasPermissions(ctx, (Activity) ctx, STORAGE_REQUEST_CODE, WRITE_EXTERNAL_STORAGE);
    }

    public static boolean verifyStoragePermissions(Activity activity) {
        return isStoragePermissionGranted(activity);
    }

    /** Whether all permissions are held; asks for the missing ones with requestCode when not. */
    public static boolean hasPermissions(Context ctx, Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            // From Android 11 write access is never requested, even when it is listed.
            if (permission.equals(WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                continue;
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole list is requested again, granted permissions included; the answer
                // arrives in the activity's onRequestPermissionsResult with requestCode.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- reminders and the user

    /**
     * Sets an alarm for AlarmBootReceiver at date; action picks what it shows (null: the
     * subscription check), title its heading. id tells reminders apart and cancels them.
     */
    public static void setReminder(Context ctx, String date, int id, String action, String title) {
        try {
            long at = DateTimeUtils.INSTANCE.inDateFormate(date).getTime();
            // A time already past sets nothing, so no alarm fires late.
            if (at < System.currentTimeMillis())
                return;
            AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            // cancelReminder builds the same action and component, and extras play no part in
            // PendingIntent matching, so request code id alone tells reminders apart.
            Intent intent = reminderIntent(ctx)
                    .putExtra("action", action == null ? "SUBSCRIPTION_REMINDER" : action)
                    .putExtra("title", title)
                    .putExtra("c_id", String.valueOf(id));
            // FLAG_UPDATE_CURRENT lets a second reminder with the same id replace the first one's
            // extras; set() is inexact, so the system may deliver the alarm slightly late.
            alarms.set(AlarmManager.RTC_WAKEUP, at, PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelReminder(Context ctx, int id) {
        // FLAG_NO_CREATE returns null when no reminder with this id exists, so nothing is
        // cancelled and nothing is created.
        PendingIntent pending = PendingIntent.getBroadcast(ctx, id, reminderIntent(ctx), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup no longer
            // finds it.
            pending.cancel();
        }
    }

    private static Intent reminderIntent(Context ctx) {
        return new Intent(ctx, AlarmBootReceiver.class).setAction("com.seldedor.poptv.REMINDER");
    }

    /** Shows the screen tutorials again, as for a new user. */
    public static void enableTtutorial(Context ctx) {
        UserPreferences.setUserKeyValuePreferences(ctx, "1", UserPreferences.SCREEN_TUTORIAL);
    }

    /**
     * Whether the signed-in user's birth date is known; when not, opens BirthScreenActivity to ask
     * for it. A guest has no profile to complete and passes (the sign-in check comes next).
     */
    public static boolean checkPinandAge(Context ctx) {
        try {
            String details = UserPreferences.getUserLoginDetails(ctx);
            // No stored login gives an empty object, which fails both checks and opens the birth
            // screen.
            JSONObject user = TextUtils.isEmpty(details) ? new JSONObject() : new JSONObject(details);
            String dateOfBirth = user.optString("date_of_birth", "");
            // A birth date needs more than one character and must not be the text "null"; a
            // user_type of "guest" passes in any letter case.
            if ((dateOfBirth.length() > 1 && !dateOfBirth.equalsIgnoreCase("null")) || user.optString("user_type").equalsIgnoreCase("guest"))
                return true;
            Intent intent = new Intent(ctx, BirthScreenActivity.class);
            intent.putExtra("isUpdateBirth", "1");
            if (!(ctx instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false both when the screen was opened and when reading the details threw.
        return false;
    }

    /** The signed-in user's subscription type ("subscriptiontype"), "" when unknown. */
    public static String getUserSubscription(Context ctx) {
        try {
            String details = UserPreferences.getUserLoginDetails(ctx);
            if (!TextUtils.isEmpty(details))
                return new JSONObject(details).optString("subscriptiontype", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Whether the version the server announced (getCurrentVersion) is newer than this app. */
    public static boolean isNotifytoupdateUponcompareVersion(Context ctx) {
        try {
            // Both values must be whole numbers: "120" against 118 gives true, and a value such as
            // "1.2.0" throws and gives false.
            return Long.parseLong(UserPreferences.getCurrentVersion(ctx).trim()) > Long.parseLong(appp_version_code(ctx).trim());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNumeric(String value) {
        // \d matches only 0 to 9, so the empty string, a sign or a decimal point fails.
        return value != null && value.matches("\\d+");
    }

    // ---------------------------------------------------------------- data

    /** The URL with unsafe characters (spaces and the like) percent-encoded. */
    public static String encodeURL(String url) {
        try {
            URL parsed = new URL(url);
            // The multi-argument URI constructor quotes illegal characters and always quotes "%",
            // and toASCIIString escapes non-ASCII: a space becomes %20, and an existing %20
            // becomes %2520.
            return new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(), parsed.getPath(), parsed.getQuery(), parsed.getRef()).toASCIIString();
        } catch (Exception e) {
            // A malformed URL comes back unchanged.
            return url;
        }
    }

    /** The national number: the country code and leading zeros taken off phoneNumber. */
    public static String getFinalPhoneNumber(String countryCode, String phoneNumber) {
        // For example, code "+44" and number "+44 07 700" become "+4407700", then "4407700", then
        // "07700", and finally "7700".
        String number = phoneNumber == null ? "" : phoneNumber.trim().replace(" ", "");
        String code = countryCode == null ? "" : countryCode.trim().replace("+", "");
        if (number.startsWith("+"))
            number = number.substring(1);
        if (code.length() > 0 && number.startsWith(code))
            number = number.substring(code.length());
        // The lookahead keeps a lone zero, so "000" gives "0" rather than the empty string.
        return number.replaceFirst("^0+(?!$)", "");
    }

    /** Records the title in TitleWatched, with iswatch "1" once it is played. */
    public static void setInWatchtable(JSONObject title, String iswatch) {
        TitleWatched watched = ControlDBHelper.createModelClassForTitleWatched(title);
        watched.setIswatch(iswatch);
        POPTVApplication.getDatabaseInstace(POPTVApplication.getAppContext()).poptvQueryDao().insert(watched);
    }

    /** The stored library title, or null when it lacks the catalog_publish_id the list is keyed by. */
    public static JSONObject filteredData(JSONObject title) {
        // Returns the same object, not a copy.
        return TextUtils.isEmpty(title.optString("catalog_publish_id", "")) ? null : title;
    }

    /** Saves the signed-in user's details (UserPreferences.setPreferenceValue). */
    public static void setPreferenceUserData(Context ctx, Activity activity, JSONObject user, HashMap<String, String> params, int from) {
        // Only ctx and user are used; activity, params and from do not change what is saved.
        UserPreferences.setPreferenceValue(ctx, user);
    }
}
