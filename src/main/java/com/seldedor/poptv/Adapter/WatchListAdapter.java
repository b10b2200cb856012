/*
 * Binds a JSON array of watch-party entries to RecyclerView rows, each showing title, poster,
 * start time, role, reminder state and status-specific buttons. The constructor attaches a scroll
 * listener that asks an OnLoadMoreListener for more data once the last row is visible; callers
 * swap data with setListArray and redraw with notifi_list. Each bind compares the party's start
 * and end times with the current time to choose a playable, finished or upcoming layout, and may
 * start a per-row CountDownTimer kept in the am_pm view's tag and cancelled on rebind and recycle.
 * Row taps either open other activities or send a WATCH_PARTY_LIST broadcast carrying the party
 * JSON for a receiver to act on the reminder or leave request.
 */
package com.seldedor.poptv.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldedor.poptv.Interface.OnLoadMoreListener;
import com.seldedor.poptv.Interface.ParceableIntentClass;
import com.seldedor.poptv.Interface.RecyclerViewPositionHelper;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.GlideApp;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.Utils.DateTimeUtils;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UniversalImageDownloader;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.uiactivity.AcceptedWatchPartyUserList;
import com.seldedor.poptv.uiactivity.ShareContent;
import com.seldedor.poptv.uiactivity.WatchPlayActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row data always comes from listArray by adapter position; per-row timers live in view tags
 * rather than in adapter fields.
 */
public class WatchListAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    private Activity context;
    /**
     * Base URL from GlobalMethod.getUrlToDownload; each poster path is appended to it after being
     * given a leading slash.
     */
    String frontPath  = null;
    RecyclerView mRecyclerView;
    UniversalImageDownloader universalImageDownloader;
    private OnLoadMoreListener mOnLoadMoreListener;
    int lastVisibleItem=0;
    /**
     * Each entry holds a "watch_party" object plus "user_type", "status" and an optional
     * "reminder"; null is shown as an empty list.
     */
    JSONArray listArray=null;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Holder whose leave/reject button was tapped last, exposed through getItemCLicked so the
     * caller can find the row a leave broadcast refers to; a reminder tap resets it to null.
     */
    RecyclerViewHolder mholder=null;
    /**
     * Makes only the first status "5" row bound after notifi_list get the view_colour highlight;
     * notifi_list clears it before each full redraw.
     */
    boolean isLeaved=false;
    /**
     * Keeps the activity for launching screens and sending broadcasts, and the RecyclerView so
     * loadMoreItems can hand it to the listener. Any exception here is printed and swallowed, so
     * the adapter may be left without its scroll listener.
     */
    public WatchListAdapter(final RecyclerView mrecyclerview, Activity dcontext, JSONArray mlistArray , int ftimeSelected) {
        try {
            context=dcontext;
            mRecyclerView=mrecyclerview;
            frontPath = GlobalMethod.getUrlToDownload();
            universalImageDownloader = new UniversalImageDownloader();
            listArray=mlistArray;
            mrecyclerview.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
            mrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The helper is rebuilt on every scroll callback from the RecyclerView's
                    // current layout manager.
                    mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                    lastVisibleItem = mRecyclerViewHelper.findLastVisibleItemPosition();
                    // Fires when the last visible position is the final index, e.g. with 20
                    // entries when position 19 is visible; position 0 is excluded, so a one-row
                    // list never triggers it. It runs on every onScrolled call while that row
                    // stays visible, so the listener can be called several times in a row and must
                    // tolerate repeats.
                    if (lastVisibleItem > 0 && (lastVisibleItem == (listArray.length() - 1))) {
                        loadMoreItems();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Synchronized on the adapter; does nothing until setOnLoadMoreListener has been called.
     */
    public synchronized void loadMoreItems(){
        if(mOnLoadMoreListener!=null)
            mOnLoadMoreListener.onLoadMore(mRecyclerView);
    }

    public RecyclerViewHolder getItemCLicked(){
        return mholder;
    }

    public  JSONArray getListArray(){
       return listArray;
   }

   public void setListArray(JSONArray finalData){
        listArray=finalData;
   }

    /**
     * Clears isLeaved so the highlight can be assigned afresh, then redraws every row through
     * whichever adapter is currently attached to the RecyclerView.
     */
    public synchronized void notifi_list() {
        try {
            isLeaved=false;
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null array counts as zero rows.
            return listArray==null?0:listArray.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onViewRecycled(RecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        cancelCountDown(holder);
    }

    private void cancelCountDown(RecyclerViewHolder holder) {
        // The timer lives in the am_pm tag; clearing the tag afterwards makes a second call a
        // no-op.
        if (holder.am_pm.getTag() instanceof CountDownTimer)
            ((CountDownTimer) holder.am_pm.getTag()).cancel();
        holder.am_pm.setTag(null);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder mainHolder, int position) {
        try {
            // A reused holder may still carry a timer from its previous entry, so it is stopped
            // before any new data is bound.
            cancelCountDown(mainHolder);
            final  JSONObject mJson=listArray.getJSONObject(position);
            // "watch_party" is required; if it is missing the throw is caught below and the row
            // keeps whatever content it had been showing.
            final JSONObject mWatchParty_info=mJson.getJSONObject("watch_party");

            // A JSON null catalog becomes an empty object, which has no "title", so the title
            // stays empty and the default poster is used.
            JSONObject catalog_info= mWatchParty_info.isNull("catalog_info")?new JSONObject():mWatchParty_info.getJSONObject("catalog_info");

            String title="";
            mainHolder.fa_more_invite.setTypeface(GlobalMethod.fontawesomeRegular(context));

            if(catalog_info!=null && catalog_info.has("title")){
                // Copied into the party object so later broadcasts carry the catalog id.
                mWatchParty_info.put("catalog_publish_id",catalog_info.getString("catalog_publish_id"));
                title=catalog_info.getString("title");
                // Non-movies get an episode line. Example: title "Show", no episode_label,
                // episode_number "3", episode_name "Pilot" gives "Show\nEpisode 3: Pilot"; a
                // literal "null" string counts as absent.
                if(!catalog_info.getString("type").equalsIgnoreCase("movie")){
                    String episode_label_number="";
                    if(catalog_info.has("episode_label") && !catalog_info.getString("episode_label").equalsIgnoreCase("null") && !TextUtils.isEmpty(catalog_info.getString("episode_label")) ){
                        episode_label_number=catalog_info.getString("episode_label");
                    }
                    else if(catalog_info.has("episode_number") && !catalog_info.getString("episode_number").equalsIgnoreCase("null") && !TextUtils.isEmpty(catalog_info.getString("episode_number"))){
                        episode_label_number="Episode "+catalog_info.getString("episode_number");
                    }

                    String episode_title="";
                    if(catalog_info.has("episode_name") && !catalog_info.getString("episode_name").equalsIgnoreCase("null") && !TextUtils.isEmpty(catalog_info.getString("episode_name"))){
                        episode_title=catalog_info.getString("episode_name");
                    }

                    // With an empty series title only the episode part is shown, e.g. "Episode 3:
                    // Pilot".
                    title=TextUtils.isEmpty(title)?episode_label_number+": "+episode_title:title+"\n"+episode_label_number+": "+episode_title;
                }
            }

            mainHolder.title.setText(title);
            // Stored as watch_title so the broadcast copy carries the displayed text.
            mWatchParty_info.put("watch_title",title);

            mainHolder.fa_reminder.setTypeface(GlobalMethod.fontawesomeSolid(context));
            mainHolder.txtcollection.setTypeface(GlobalMethod.fontawesomeSolid(context));
            mainHolder.username.setTextColor(context.getResources().getColor(R.color.yellow));
            mainHolder.username.setText(mJson.getString("user_type").toUpperCase());
            // Only a host gets the invite control; for any other role both the invite control and
            // the role label are hidden.
            if(mJson.getString("user_type").toLowerCase().equalsIgnoreCase("host")){
                mainHolder.fa_more_invite.setVisibility(View.VISIBLE);
            }
            else{
                mainHolder.fa_more_invite.setVisibility(View.GONE);
                mainHolder.username.setVisibility(View.GONE);
            }

            // Stored with a default of "0" so broadcasts always carry a reminder flag.
            mWatchParty_info.put("reminder",mJson.has("reminder")?mJson.getString("reminder"):"0");
            // Reminder "1" shows the checked icon and orange text; any other value or a missing
            // key shows the white unchecked style.
            if(mJson.has("reminder") && mJson.getString("reminder").equalsIgnoreCase("1")){
                mainHolder.fa_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.fa_check_square));
                mainHolder.fa_reminder.setTextColor(context.getResources().getColor(R.color.orange_colour));
                mainHolder.txt_reminder.setTextColor(context.getResources().getColor(R.color.orange_colour));
                mainHolder.line_view.setBackgroundResource(R.drawable.white_button);
            }
            else{
                mainHolder.fa_reminder.setTextColor(context.getResources().getColor(R.color.white));
                mainHolder.txt_reminder.setTextColor(context.getResources().getColor(R.color.white));
                mainHolder.fa_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.unmute));
                mainHolder.line_view.setBackgroundResource(R.drawable.grey_button);
            }
            mainHolder.fa_reminder.setTypeface(GlobalMethod.fontawesomeRegular(context));

            mainHolder.title.setTag(null);
            // Values of five characters or fewer are treated as no image. The full URL is also
            // kept in the title view's tag so the invite share can reuse it.
            if(catalog_info!=null && catalog_info.has("images") && catalog_info.has("images") && !catalog_info.isNull("images") && catalog_info.getString("images").length()>5){
                String mPath=catalog_info.getString("images").trim();
                mPath=mPath.startsWith("/")?mPath.trim():"/"+mPath.trim();
                String full_path=frontPath+mPath;
                mainHolder.title.setTag(full_path);
                universalImageDownloader.setHostpotCloudImageInDisplayer(mainHolder.imageview.getContext(),full_path, mainHolder.imageview, R.drawable.defaultthumb,catalog_info.getString("images").trim(), UserPreferences.mImageLoaderHandler);
            }
            else{
                // Clearing Glide cancels any load still pending for a reused view, so an earlier
                // entry's poster cannot land after the default is set.
                GlideApp.with(context).clear(mainHolder.imageview);
                mainHolder.imageview.setImageResource(R.drawable.defaultthumb);
            }

            // Start and end strings are parsed as yyyy-MM-dd HH:mm:ss in Asia/Singapore time; a
            // value that does not parse throws and abandons the rest of the bind.
            Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone tz = TimeZone.getTimeZone("Asia/Singapore");
            ((SimpleDateFormat) formatter).setTimeZone(tz);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(tz);



            // Calendar.getTime returns the current instant whatever the zone; the zone only
            // affects field reads.
            final Date currentLocalTime = calendar.getTime();
            Date mStartTime = ((SimpleDateFormat) formatter).parse(mWatchParty_info.getString("start_time"));
            Date mEndTime = ((SimpleDateFormat) formatter).parse(mWatchParty_info.getString("end_time"));


            // Positive while the start is still ahead; a start 90 seconds away gives 90000.
            long startTimeInMilisecond=mStartTime.getTime()-currentLocalTime.getTime();
            // Integer division truncates toward zero, so anything under one hour, including a
            // start less than an hour past, gives 0.
            long hours = startTimeInMilisecond/1000/60/60;
            // Whole calendar days from today to the start day, so a start in a later month is
            // counted correctly; a past start gives a negative count.
            int days = (int) GlobalMethod.getDateDifferences(mStartTime, currentLocalTime);
            long endTimeInMilisecond=mEndTime.getTime()-currentLocalTime.getTime();

            // Playable from the start instant (difference 0 or negative) through the end instant
            // inclusive.
            boolean isPlayable=(startTimeInMilisecond <1 && (endTimeInMilisecond >= 0))?true:false ;
            Log.d("startTimeInMilisecond","days: "+days+" , startTimeInMilisecond: "+startTimeInMilisecond+" ,endTimeInMilisecond: "+endTimeInMilisecond);

            // mNow uses the device's default zone, so the clock fields read below show the parsed
            // start instant in device-local time.
            Calendar mNow =  Calendar.getInstance();
            Date currentLocalTime1 = mNow.getTime();

           // A date-only value gets midnight appended so the same pattern can parse it.
           String  start_day = mWatchParty_info.getString("start_time").contains(":")? mWatchParty_info.getString("start_time") : mWatchParty_info.getString("start_time")+" 00:00:00";
           Date   mStartTime1 = ((SimpleDateFormat) formatter).parse(start_day);
            mNow.setTime(mStartTime1);
            mainHolder.play_icon.setVisibility(View.GONE);


            // Twelve-hour hour with a leading zero: HOUR 0 becomes "12", 1 to 9 become "01" to
            // "09", 10 and 11 stay as they are; a start at 14:05 local shows "02:05  PM".
            String  mStringhour=mNow.get(Calendar.HOUR)>0 &&  mNow.get(Calendar.HOUR)<10   ?"0"+mNow.get(Calendar.HOUR):mNow.get(Calendar.HOUR)==0?"12":""+mNow.get(Calendar.HOUR);
            mainHolder.hh.setText(POPTVApplication.getAppContext().getResources().getString(R.string.time_set)+" "+mStringhour+":"+(mNow.get(Calendar.MINUTE)<10?"0"+mNow.get(Calendar.MINUTE):mNow.get(Calendar.MINUTE))+"  "+ (mNow.get(Calendar.AM_PM)==0?"AM":"PM" ));

            // Reminder controls are reset to enabled and visible because a reused holder may still
            // hold the disabled state of a finished party.
            mainHolder.txt_reminder.setClickable(true);
            mainHolder.txt_reminder.setEnabled(true);
            mainHolder.fa_reminder.setVisibility(View.VISIBLE);
            // Zero or negative days use txt_ngayon, exactly one uses txt_bukas, and more use the
            // month-day form of the date part before the first space.
            if(days <=0){
                mainHolder.day.setText(POPTVApplication.getAppContext().getResources().getString(R.string.time_date)+" "+POPTVApplication.getAppContext().getResources().getString(R.string.txt_ngayon));
            }
            else if(days ==1){
                mainHolder.day.setText(POPTVApplication.getAppContext().getResources().getString(R.string.time_date)+" "+POPTVApplication.getAppContext().getResources().getString(R.string.txt_bukas));
            }
            else{
                String date_name=DateTimeUtils.INSTANCE.getFormatedMonthDay(mWatchParty_info.getString("start_time").split(" ")[0]);
                mainHolder.day.setText(POPTVApplication.getAppContext().getResources().getString(R.string.time_date)+" "+date_name);
            }

            // Default layout shows the time and day rows with the countdown row hidden; countdown
            // ticks swap them.
            mainHolder.btnreject.setVisibility(View.VISIBLE);

            mainHolder.hh.setVisibility(View.VISIBLE);
            mainHolder.day.setVisibility(View.VISIBLE);
            mainHolder.list_items.setVisibility(View.GONE);
            // A countdown runs only when the start is 0 to 600000 ms (ten minutes) away. Any
            // earlier timer of this holder is cancelled on rebind and on recycle.
            if(startTimeInMilisecond>=0 && startTimeInMilisecond <=600000 && hours <=0) {
                // Inside this range hours is always 0. The timer goes into the am_pm tag so
                // cancelCountDown can find it later.
                mainHolder.am_pm.setTag(new CountDownTimer(startTimeInMilisecond, 1000) {

                    @Override
                    public void onFinish() {
                        // Rebinds the row when the countdown ends, which recomputes the times and
                        // normally switches it to the playable layout.
                        notifyItemChanged(mainHolder.getAdapterPosition());
                    }

                    @Override
                    public void onTick(long millis) {
                        // Minutes and seconds are each taken modulo 60: 125000 ms gives "02:05".
                        String countdownText = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),

                                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                        mainHolder.hh.setVisibility(View.GONE);
                        mainHolder.day.setVisibility(View.GONE);
                        mainHolder.list_items.setVisibility(View.VISIBLE);
                        mainHolder.am_pm.setText(POPTVApplication.getAppContext().getResources().getString(R.string.starting_in)+" " + countdownText+" min");
                    }
                }.start());
            }





            // Playable layout: leave label, play icon and no reminder icon; the reminder text and
            // the play icon both open the player.
            if(isPlayable){
                mainHolder.txt_reminder.setEnabled(true);
                mainHolder.txt_reminder.setClickable(true);
                mainHolder.btnreject.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_leave));
                mainHolder.fa_reminder.setVisibility(View.GONE);
                mainHolder.txt_reminder.setTextColor(context.getResources().getColor(R.color.white));
                mainHolder.txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.now_showing));
                mainHolder.play_icon.setVisibility(View.VISIBLE);
                mainHolder.line_view.setBackgroundResource(R.drawable.grey_round);

                mainHolder.txt_reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Disabled and then re-enabled one second later from finally, even
                            // when the launch fails, so a double tap cannot open two players.
                            mainHolder.txt_reminder.setEnabled(false);
                            // The title is added to the row's own JSON object, so it stays in
                            // listArray; the object is passed to WatchPlayActivity inside
                            // ParceableIntentClass and the result comes back with request code
                            // 111.
                            mJson.put("title",catalog_info.getString("title"));
                            ParceableIntentClass pic=new ParceableIntentClass(mJson.toString(),"0");
                            Intent intent=new Intent(context, WatchPlayActivity.class);
                            intent.putExtra("jsonparcedata",pic);
                            context.startActivityForResult(intent,111);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            mainHolder.txt_reminder.postDelayed(new Runnable() {
                                public void run() {
                                    mainHolder.txt_reminder.setEnabled(true);
                                }
                            }, 1000);
                        }

                    }
                });

                // Same launch as the reminder text, guarded the same way.
                mainHolder.play_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainHolder.play_icon.setEnabled(false);
                            mJson.put("title",catalog_info.getString("title"));
                            ParceableIntentClass pic=new ParceableIntentClass(mJson.toString(),"0");
                            Intent intent=new Intent(context, WatchPlayActivity.class);
                            intent.putExtra("jsonparcedata",pic);
                            context.startActivityForResult(intent,111);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            mainHolder.play_icon.postDelayed(new Runnable() {
                                public void run() {
                                    mainHolder.play_icon.setEnabled(true);
                                }
                            }, 1000);
                        }
                    }
                });
            }
            else if(currentLocalTime1.after(mStartTime1)){
                mainHolder.txt_reminder.setClickable(false);
                mainHolder.txt_reminder.setEnabled(false);
                mainHolder.fa_reminder.setVisibility(View.GONE);
                mainHolder.btnreject.setVisibility(View.GONE);
                mainHolder.fa_more_invite.setVisibility(View.GONE);
                mainHolder.txt_reminder.setTextColor(context.getResources().getColor(R.color.red_color));
                mainHolder.txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.party_over));
            }
            else if(currentLocalTime1.before(mStartTime1)){
                mainHolder.txt_reminder.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_remind));
                mainHolder.txt_reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainHolder.txt_reminder.setEnabled(false);
                            // Clears mholder, so getItemCLicked returns null after a reminder tap.
                            mholder=null;
                            // The tag toggles locally, null or "0" becoming "1" and anything else
                            // "0"; the icon changes only when a later bind reads the entry's
                            // "reminder" value.
                            String is_selected=mainHolder.txt_reminder.getTag()==null?"0":mainHolder.txt_reminder.getTag().toString();
                            if(is_selected !=null && !is_selected.equalsIgnoreCase("0"))
                                mainHolder.txt_reminder.setTag("0");
                            else
                                mainHolder.txt_reminder.setTag("1");


                            // No data in listArray changes here; the adapter position goes both as
                            // an extra and inside the party JSON.
                            Intent mIntent=new Intent("com.seldedor.poptv.WATCH_PARTY_LIST");
                            mIntent.putExtra("action","remind_set");
                            mIntent.putExtra("position",mainHolder.getAdapterPosition());
                            mWatchParty_info.put("item_position",mainHolder.getAdapterPosition());
                            mIntent.putExtra("watch_party_info",mWatchParty_info.toString());
                            context.sendBroadcast(mIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            mainHolder.txt_reminder.postDelayed(new Runnable() {
                                public void run() {
                                    mainHolder.txt_reminder.setEnabled(true);
                                }
                            }, 1000);
                        }

                    }
                });
            }

            // Hidden by default; only the status "5" case can show it.
            mainHolder.view_colour.setVisibility(View.GONE);
            // The status string chooses the reject button's look; unknown values hide play, invite
            // and reject.
            switch(mJson.getString("status")){
                case "0":
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    // The cancel label applies only before the party is playable; when playable
                    // the leave label set above stays.
                    if(!isPlayable)
                        mainHolder.btnreject.setText(POPTVApplication.getAppContext().getResources().getString(R.string.cancel));
                    mainHolder.btnreject.setBackgroundResource(R.drawable.redbg_button);
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    mainHolder.btnreject.setBackgroundResource(R.drawable.redbg_button);
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mainHolder.btnreject.setBackgroundResource(R.drawable.redbg_button);
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    break;
                // Disables the reminder and play controls and makes the button orange with
                // txt_sumali. The highlight goes only to the first such row since notifi_list, and
                // only when the list has more than one entry.
                case "5":
                    if(!isLeaved && getItemCount()>1){
                        isLeaved=true;
                        mainHolder.view_colour.setVisibility(View.VISIBLE);
                    }
                    mainHolder.txt_reminder.setEnabled(false);
                    mainHolder.txt_reminder.setClickable(false);
                    mainHolder.play_icon.setVisibility(View.GONE);
                    mainHolder.fa_more_invite.setVisibility(View.GONE);
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    mainHolder.btnreject.setText(POPTVApplication.getAppContext().getResources().getString(R.string.txt_sumali));
                    mainHolder.btnreject.setBackgroundResource(R.drawable.orange_button);
                    break;
                case "4":
                    mainHolder.btnreject.setBackgroundResource(R.drawable.redbg_button);
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    break;
                // Status "3" keeps whatever background the button already had.
                case "3":
                    mainHolder.btnreject.setVisibility(View.VISIBLE);
                    break;
                default:
                    mainHolder.play_icon.setVisibility(View.GONE);
                    mainHolder.fa_more_invite.setVisibility(View.GONE);
                    mainHolder.btnreject.setVisibility(View.GONE);
                    break;

            }

            final JSONObject finalCatalog_info = catalog_info;
            mainHolder.fa_more_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mainHolder.fa_more_invite.setEnabled(false);
                        JSONObject watch_invite_data=new JSONObject();
                        // Parsed here without a zone, so the invite text shows the same wall-clock
                        // time as stored, formatted as day, short month, year and 12-hour time.
                        Date mStartTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(  mWatchParty_info.getString("start_time").contains(":")? mWatchParty_info.getString("start_time") : mWatchParty_info.getString("start_time")+" 00:00:00");
                        String mStart_dateTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa").format(mStartTime2).toString();
                        // Built from the watch_party_invite_msg format string; with an empty
                        // catalog the title lookup throws and no share screen opens.
                        watch_invite_data.put("message",String.format( POPTVApplication.getAppContext().getResources().getString(R.string.watch_party_invite_msg), mStart_dateTime));
                        watch_invite_data.put("subject", finalCatalog_info.getString("title"));

                        Intent shareIntent = new Intent(context, ShareContent.class);
                        shareIntent.putExtra("message_info", watch_invite_data.toString());
                        // Reuses the poster URL stored in the title tag at bind time, falling back
                        // to a fixed share banner under GET_VIDEO_PARENTURL.
                        shareIntent.putExtra("image_url",mainHolder.title.getTag()!=null?mainHolder.title.getTag().toString():POPTVApplication.GET_VIDEO_PARENTURL+"/GBL/metadata/posters/POPTV_sharebanner.jpg");
                        shareIntent.putExtra("watch_party_id",mWatchParty_info.getString("id"));
                        shareIntent.putExtra("section","watch_party");
                        shareIntent.putExtra("title",finalCatalog_info.getString("title"));
                        shareIntent.putExtra("catalog_published_id",finalCatalog_info.getString("catalog_publish_id"));
                        // ShareContent reports back with request code 1022; the fade animation
                        // replaces the default transition.
                        context.startActivityForResult(shareIntent,1022);
                        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        mainHolder.fa_more_invite.postDelayed(new Runnable() {
                            public void run() {
                                mainHolder.fa_more_invite.setEnabled(true);
                            }
                        }, 1000);
                    }
                }
            });

            mainHolder.btnreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mainHolder.btnreject.setEnabled(false);
                        // Recorded so the caller can reach this row through getItemCLicked after
                        // receiving the broadcast.
                        mholder=mainHolder;
                        Intent mIntent=new Intent("com.seldedor.poptv.WATCH_PARTY_LIST");
                        mIntent.putExtra("position",mainHolder.getAdapterPosition());
                        mIntent.putExtra("action","leave_party");
                        // Role, position, playable flag and status are written into the party JSON
                        // so the receiver gets them without looking up the row. isPlayable is the
                        // value computed at this bind.
                        mWatchParty_info.put("user_type",mJson.getString("user_type"));
                        mWatchParty_info.put("item_position",mainHolder.getAdapterPosition());
                        mWatchParty_info.put("isPlayable",isPlayable);
                        mWatchParty_info.put("watch_party_status",mJson.getString("status"));
                        mIntent.putExtra("watch_party_info",mWatchParty_info.toString());
                        context.sendBroadcast(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        mainHolder.btnreject.postDelayed(new Runnable() {
                            public void run() {
                                mainHolder.btnreject.setEnabled(true);
                            }
                        }, 1000);
                    }
                }
            });

            mainHolder.txtcollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mainHolder.txtcollection.setEnabled(false);
                        Intent intent=new Intent(context, AcceptedWatchPartyUserList.class);
                        // Opens the accepted-user list for this party's id.
                        intent.putExtra("watch_party_id",mWatchParty_info.getString("id"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Posted through the image view's handler; the delay only needs a view on
                        // the same main thread.
                        mainHolder.imageview.postDelayed(new Runnable() {
                            public void run() {
                                mainHolder.txtcollection.setEnabled(true);
                            }
                        }, 1000);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.watch_party_row, viewGroup, false);
        RecyclerViewHolder holder=new RecyclerViewHolder(view);
        return holder;
    }

}
