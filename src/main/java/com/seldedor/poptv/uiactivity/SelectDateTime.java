/*
 * Lets the user pick a day from a strip of seven dates and a half-hour start time on that day,
 * then returns both to the caller as an activity result. onCreate reads any earlier choice from
 * the launching intent, builds the date list, fills the time list through getTimeSlot, and wires
 * up the strip, the today and tomorrow tabs and the set button. After that, every change of day
 * runs notifyTimeSlot, which rebuilds the slot list and resets the time choice. The fields
 * dateSelected, timeSelected, dateSlot and timeSlot are shared by all of these handlers, and a
 * registered broadcast receiver can move the time selection from outside the activity.
 */
package com.seldedor.poptv.uiactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldedor.poptv.Adapter.TimeSlotAdapter;
import com.seldedor.poptv.R;
import com.seldedor.poptv.core.customeui.RecyclerViewHolder;
import com.seldedor.poptv.network.GlobalMethod;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SelectDateTime extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.btnSet)
    TextView btnSet;
    @BindView(R.id.select_time)
    RecyclerView select_time;
    @BindView(R.id.select_date_rc)
    Gallery select_date_rc;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.today)
    TextView today;

    /**
     * These intent extra keys are read in onCreate to restore an earlier choice and written in
     * onClick for the result, so the returned intent can be passed straight back in on the next
     * launch.
     */
    public static String time_selected = "time_selected";
    public static String time_selected_pos = "time_selected_pos";
    public static String date_selected = "date_selected";
    public static String date_selected_pos = "date_selected_pos";

    /**
     * Holds one Calendar per listed day, seven in all, starting at today or late at night at
     * tomorrow; dateSelected is an index into this list.
     */
    ArrayList<Calendar> dateSlot = new ArrayList<>();
    /**
     * Slot lists are keyed only by 0 (first strip index) or 1 (any other index), and each rebuild
     * overwrites that entry.
     */
    private HashMap<Integer, ArrayList<JSONObject>> timeSlot = new HashMap<>();
    /**
     * Index of the chosen slot within the current slot list; it is reset to 0 whenever the day
     * changes.
     */
    int timeSelected = 0;
    int dateSelected = 0;
    DatePagerAdapter mAdapterDate = null;

    /**
     * Is 0 normally and 1 when the list starts at tomorrow; it also decides which strip index the
     * tomorrow tab picks.
     */
    int startpos = 0;


    public static String TAG = "PopTvP2p";
    BroadcastReceiver br;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated in this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalMethod.setDeviceTitleBar(SelectDateTime.this);
        GlobalMethod.setOrientation(SelectDateTime.this);

        setContentView(R.layout.select_watchparty_date_time);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);
        btnSet.setOnClickListener(this);

        // The receiver registered here is unregistered in onDestroy.
        setupReceiver();
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar selectedDateNow = Calendar.getInstance();

            // A position above 0 means the caller passed back an earlier day. Position 0 keeps the
            // current moment, so today's slots start from now.
            dateSelected = getIntent().getIntExtra(date_selected_pos, 0);
            if (dateSelected > 0) {
                String strDatSelectedStr = getIntent().getStringExtra(date_selected);
                // The returned date is formatted as yyyy-MM-dd with no time, so midnight is
                // appended to suit the full-format parser.
                if (!strDatSelectedStr.contains(":"))
                    strDatSelectedStr = strDatSelectedStr + " 00:00:00";

                selectedDateNow.setTime(sdf.parse(strDatSelectedStr));
            }
            timeSelected = getIntent().getIntExtra(time_selected_pos, 0);
            Log.d(TAG, "timeSelected : " + timeSelected);

            dateSlot.clear();

            Calendar selectdate = Calendar.getInstance();
            int starthours = selectdate.getTime().getHours();
            int startminutes = selectdate.getTime().getMinutes();

            Log.d(TAG, "starthours : " + starthours);
            Log.d(TAG, "startminutes : " + startminutes);

            // After 23:30 the list starts at tomorrow. For example, at 23:45 startpos becomes 1
            // and the days run from tomorrow to seven days ahead.
            if (starthours >= 23) {

                if (startminutes > 30) {
                    startpos = 1;
                }
            }

            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            for (int day = startpos; day < startpos + 7; day++) {

                Calendar now = Calendar.getInstance();

                // Only day 0 (today) keeps the current clock time. Every later day is reset to
                // midnight by formatting and reparsing the date, so getTimeSlot lists it from
                // 00:00.
                if (day > 0) {
                    String curDate = sdf2.format(now.getTime()) + " 00:00:00";
                    now.setTime(sdf2.parse(curDate));
                }
                now.add(Calendar.DAY_OF_MONTH, day);
                dateSlot.add(now); // one date slot per day, 7 days in total
            }


            // This runs before the time adapter is set, so getTimeSlot only stores the list and
            // skips its adapter refresh.
            getTimeSlot(selectedDateNow);

            select_time.setNestedScrollingEnabled(false);

            select_time.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectDateTime.this, LinearLayoutManager.VERTICAL, false);
            select_time.setLayoutManager(linearLayoutManager);

            // The key expression maps any non-zero date index to 1, which matches where
            // getTimeSlot stored the list.
            TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(select_time, SelectDateTime.this, timeSlot.get(dateSelected != 0 ? 1 : dateSelected), timeSelected);
            select_time.setAdapter(timeSlotAdapter);

            mAdapterDate = new DatePagerAdapter();
            select_date_rc.setAdapter(mAdapterDate);
            select_date_rc.setSpacing(10);
            select_date_rc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    Log.d(TAG, "dateSelected: " + dateSelected + ", position : " + position);
                    // Only a different day resets the time choice and rebuilds the slots. The
                    // strip is redrawn so that its highlight follows dateSelected.
                    if (dateSelected != position) {
                        timeSelected = 0;
                        dateSelected = position;
                        notifyTimeSlot();
                        mAdapterDate.notifyDataSetChanged();

                        setTabSelected(dateSlot.get(dateSelected));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Skips a position from the intent that lies beyond the listed days.
            if (dateSelected < dateSlot.size()) {
                select_date_rc.setSelection(dateSelected);
            }

            Log.d("scroll:", "ONCREATE timeSelected:" + timeSelected);

            // Scrolls only when the restored slot index lies inside the current list.
            if (timeSelected < timeSlot.get(dateSelected == 0 ? dateSelected : 1).size()) {
                select_time.smoothScrollToPosition(timeSelected);
            }

            // When the list starts at tomorrow, the date is shifted one day so the tab highlight
            // matches the first listed day.
            selectedDateNow.add(Calendar.DAY_OF_MONTH,startpos);
            setTabSelected(selectedDateNow);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the slot list for the current date and resets the time selection.
     */
    public void notifyTimeSlot() {
        TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) select_time.getAdapter();
        // getTimeSlot replaces the stored list and refreshes the adapter's old data; the new list
        // is handed to the adapter on the next line.
        getTimeSlot(dateSlot.get(dateSelected));

        timeSlotAdapter.setNewData(timeSlot.get(dateSelected != 0 ? 1 : dateSelected));
        timeSlotAdapter.clearSelection();
        timeSlotAdapter.notifyDataSetChanged();
        select_time.smoothScrollToPosition(timeSlotAdapter.getSelectedItentPosition());
    }

    public void setTabSelected(Calendar inComingDate) {
        int cal = inComingDate.get(Calendar.DAY_OF_MONTH);
        int todaycal = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Compares only day-of-month numbers. For example, today 31 and selected 1 gives -30,
        // which becomes 1 and lights the tomorrow tab, while selected 2 lights neither tab.
        int diff = cal - todaycal;
        // the selected day lies in the next month
        if (diff < 0) {
            diff = cal;
        }

        if (diff == 1) {
            tomorrow.setTextColor(getResources().getColor(R.color.yellow));
            today.setTextColor(getResources().getColor(R.color.deselect_colour));
        } else if (diff == 0) {
            today.setTextColor(getResources().getColor(R.color.yellow));
            tomorrow.setTextColor(getResources().getColor(R.color.deselect_colour));
        } else {
            tomorrow.setTextColor(getResources().getColor(R.color.deselect_colour));
            today.setTextColor(getResources().getColor(R.color.deselect_colour));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSet) {
            TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) select_time.getAdapter();
            // Set only goes ahead once a slot is picked; otherwise an alert asks the user to
            // choose a time.
            if (timeSlotAdapter.getSelectedPeersList().size() > 0) {
                Log.d("SET", "mAdapterTimePOS: " + timeSlotAdapter.getSelectedItentPosition());
                Log.d("SET", "mAdapterTimeLIST: " + timeSlotAdapter.getSelectedPeersList());

                // The adapter's selection map is keyed by the slot position as a string.
                JSONObject obj = timeSlotAdapter.getSelectedPeersList().get("" + timeSlotAdapter.getSelectedItentPosition());

                Calendar calNow = dateSlot.get(dateSelected);
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                // Only the day is returned, as yyyy-MM-dd; onCreate appends midnight when this
                // value comes back in.
                String publishDate = sdf2.format(calNow.getTime());
                Log.d("currentoutput", publishDate);


                Intent in = new Intent();
                in.putExtra(time_selected, obj.toString());
                in.putExtra(date_selected, publishDate);
                in.putExtra(time_selected_pos, timeSlotAdapter.getSelectedItentPosition());
                // Both positions are returned too, so the caller can relaunch with the same strip
                // index and slot highlighted.
                in.putExtra(date_selected_pos, dateSelected);
                setResult(Activity.RESULT_OK, in);
                finishAfterTransition();


            } else {
                GlobalMethod.showCustomToastInCenter(SelectDateTime.this, getResources().getString(R.string.alert), getResources().getString(R.string.select_time), null);
            }
        } else if (id == R.id.today) {
            // Jumps to strip index 0, which is tomorrow when startpos is 1.
            timeSelected = 0;
            dateSelected = 0;
            notifyTimeSlot();
            mAdapterDate.notifyDataSetChanged();

            setTabSelected(dateSlot.get(dateSelected));

            select_date_rc.setSelection(dateSelected);
        } else if (id == R.id.tomorrow) {
            // When the list already starts at tomorrow, tomorrow is index 0 rather than 1.
            dateSelected = startpos == 1 ? 0 : 1;
            timeSelected = 0;
            notifyTimeSlot();
            mAdapterDate.notifyDataSetChanged();

            setTabSelected(dateSlot.get(dateSelected));
            select_date_rc.setSelection(dateSelected);
        }
    }

    /**
     * Feeds the date strip from dateSlot, showing the month abbreviation and day number. It
     * highlights the entry at dateSelected, so notifyDataSetChanged must follow any change to
     * dateSelected.
     */
    public class DatePagerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dateSlot.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone, and getItem returns the index rather than
            // the Calendar.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(SelectDateTime.this);
                convertView = inflater.inflate(R.layout.item_day, parent, false);
            }

            Calendar now = dateSlot.get(position);

            // A fresh holder is built on every call around the reused or newly inflated view.
            RecyclerViewHolder holder = new RecyclerViewHolder(convertView);

            holder.date_month.setText((String) DateFormat.format("MMM", now.getTime()));
            holder.view_colour.setVisibility(View.GONE);
            holder.date.setText((String) DateFormat.format("dd", now.getTime()));

            // Both branches set every style, because a recycled view may still carry the other
            // state.
            if (dateSelected == position) {
                holder.view_colour.setVisibility(View.VISIBLE);
                holder.date.setTextColor(getResources().getColor(R.color.white));
                holder.date_month.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.view_colour.setVisibility(View.GONE);
                holder.date.setTextColor(getResources().getColor(R.color.date_d_select));
                holder.date_month.setTextColor(getResources().getColor(R.color.date_d_select));
            }

            return convertView;
        }
    }

    /**
     * Fills timeSlot with half-hour entries from the given moment, rounded up to a half hour,
     * until the midnight that ends that day.
     */
    public void getTimeSlot(Calendar inComingCalendar) {
        try {
            // Start getting the TIME PERIOD
            Log.d("currentoutput", "" + inComingCalendar.getTime());
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(inComingCalendar.getTime());

            if (startCal.get(Calendar.MINUTE) == 0) { //set Start time to round 0
                startCal.clear(Calendar.MINUTE);
                startCal.clear(Calendar.SECOND);
                startCal.clear(Calendar.MILLISECOND);
            } else if (startCal.get(Calendar.MINUTE) < 30) {
                startCal.set(Calendar.MINUTE, 30);
            } else {
                // Minutes 30 to 59 roll into the next hour and are cleared to its start. For
                // example, 10:45 becomes 11:15 and then 11:00, and 23:45 becomes 00:00 of the next
                // day.
                startCal.add(Calendar.MINUTE, 30);
                startCal.clear(Calendar.MINUTE);
            }

            Calendar endcal = Calendar.getInstance();
            endcal.setTime(startCal.getTime());

            int uppercal = 24; //adjust hour to 12 midnight of the next day.
            // Adds the hours left until 24. For example, a 22:30 start gets 2 hours, reaching
            // 00:30 the next day, and clearing the minute gives 00:00; a 00:00 start gets 24
            // hours.
            endcal.add(Calendar.HOUR_OF_DAY, uppercal - startCal.get(Calendar.HOUR_OF_DAY));
            endcal.clear(Calendar.MINUTE);
            endcal.clear(Calendar.SECOND);
            endcal.clear(Calendar.MILLISECOND);

            SimpleDateFormat dfdate = new SimpleDateFormat("hh:mma", Locale.ENGLISH);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ArrayList<JSONObject> timeSlotlist = new ArrayList<>();
            // Emits one entry per half hour before the end, so a start of 22:30 yields 22:30,
            // 23:00 and 23:30.
            while (endcal.after(startCal)) {
                // Each entry pairs the 12-hour label for display with the full date-time string.
                getList(timeSlotlist, dfdate.format(startCal.getTime()), sdf2.format(startCal.getTime()));
                startCal.add(Calendar.MINUTE, 30);
            }
            // The key comes from dateSelected rather than the incoming date, so dateSelected must
            // be set before this method is called.
            timeSlot.put(dateSelected != 0 ? 1 : dateSelected, timeSlotlist);
            TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) select_time.getAdapter();
            // The adapter is still null during onCreate's first call, before it is set.
            if (timeSlotAdapter != null) {
                timeSlotAdapter.clearSelection();
                timeSlotAdapter.notifyDataSetChanged();
                select_time.smoothScrollToPosition(timeSelected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one formatted slot into a JSON entry with the AM/PM marker, the raw date-time and a
     * spaced hour:minute label, and adds it to dateList.
     */
    public void getList(ArrayList<JSONObject> dateList, String slotStartTime, String selectedDate) {
        try {
            // builds an entry like {"noon":"PM","selected_date":"...","hh":"11  :  30"}
            Log.d(TAG, "slotStartTime: " + slotStartTime + ", selectedDate:" + selectedDate);
            JSONObject obj = new JSONObject();
            // Labels come from an English hh:mma formatter, so lowercasing leaves only "am" or
            // "pm" to strip; for example, 11:30PM leaves 11:30.
            String hh = slotStartTime.toLowerCase().replace("pm", "");
            hh = hh.toLowerCase().replace("am", "");
            if (slotStartTime.toLowerCase().contains("am")) {
                obj.put("noon", "AM");
            } else {
                obj.put("noon", "PM");
            }

            obj.put("selected_date", selectedDate);


            obj.put("hh", hh.replace(":", "  :  "));

            if (!dateList.contains(obj))
                dateList.add(obj);
        } catch (Exception f) {
            f.printStackTrace();
        }
    }

    /**
     * Listens for SELECT_DATE broadcasts whose action extra is change_time, and moves the
     * highlighted slot to the sent index without rebuilding the list.
     */
    private void setupReceiver() {
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                try {
                    // A broadcast without the action extra fails here and ends in the catch block.
                    String action = intent.getStringExtra("action");
                    if (action.equalsIgnoreCase("change_time")) {

                        TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) select_time.getAdapter();

                        timeSelected = intent.getIntExtra("timeSelected", 0);
                        timeSlotAdapter.setSelectedItentPosition(timeSelected);
                        timeSlotAdapter.notifyItemChanged(timeSelected);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        this.registerReceiver(br, new IntentFilter("com.seldedor.poptv.SELECT_DATE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeSlot.clear();
        dateSlot.clear();
        // Undoes the registration made in setupReceiver, since a receiver registered on the
        // activity must be unregistered before it is destroyed.
        unregisterReceiver(br);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the orientation call from onCreate after each handled configuration change.
        GlobalMethod.setOrientation(SelectDateTime.this);
    }
}
