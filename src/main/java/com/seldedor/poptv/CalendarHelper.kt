/*
 * Adds and removes release reminders in the device calendar through the CalendarContract content
 * provider. Adding picks a writable calendar with getCalendar, skips the insert when checkIfExist
 * finds an event with the same description, and otherwise inserts one event. queryEvents finds
 * events by description, optionally narrowed to an exact start time, and hands each id to
 * deleteCalendar. The movie title is stored as the event description, and every lookup and delete
 * matches on that description.
 */
package com.seldedor.poptv

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

class CalendarHelper {
    private val EVENT_PROJECTION = arrayOf("_id", "account_name", "calendar_displayName", "ownerAccount", "title", "description", "dtstart")

    /**
     * Passes end 0, so the event lasts one hour from dateStart.
     */
    fun addEventToCalendar(ctx: Context, dateStart: Long, title: String, movieId: Int?, from: Int = DIGITAL_PREMIUM) {
        addEventToCalendar(ctx, dateStart, title, movieId, from, 0)
    }
    fun getCalendar(c: Context): Long? {
        // Calendar id 1 is returned when the query yields no rows or no row with an id.
        var result: Long = 1
        val projection = arrayOf("_id", "calendar_displayName")
        val calendars: Uri = Uri.parse("content://com.android.calendar/calendars")
        val cur: Cursor = c.contentResolver.query(calendars, projection,
                "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
                arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), null)!!
        if (cur.moveToFirst()) {
            val colDisplayName: Int = cur.getColumnIndex(projection[1])
            val colId: Int = cur.getColumnIndex(projection[0])
            // Only writable calendars are listed, and the first one with an id is used.
            do {
                if (cur.getString(colId) != null) {
                    cur.getString(colDisplayName)
                    result = cur.getString(colId).toLong()
                }
            } while (cur.getString(colId) == null && cur.moveToNext())
            cur.close()
        }
        return result
    }

    /**
     * A null movieId returns before touching the calendar. Otherwise any exception from the lookup
     * or the insert is caught and printed, so callers never see it.
     */
    fun addEventToCalendar(ctx: Context, dateStart: Long, title: String, movieId: Int?, from: Int = DIGITAL_PREMIUM, end: Long = 0) {
        if (movieId == null)// nothing to add without a movie
            return
        try {
            val calenderID: Long? = getCalendar(ctx)
            val dtStart: Long = dateStart
            var dtend: Long = end
            if (end == 0.toLong())
                // Example: a dateStart of 1,000,000 ms with end 0 gives a dtend of 4,600,000 ms.
                dtend = dateStart + (60 * 60 * 1000) // add one hour on release time
            // Any event whose description equals this title blocks the insert, whatever its start
            // time.
            if (checkIfExist(ctx, dateStart, title)) {
                return
            }
            val values: ContentValues = ContentValues()
            values.put(CalendarContract.Events.DTSTART, dtStart)
            values.put(CalendarContract.Events.DTEND, dtend)
            // The event title is a fixed label chosen by from; the movie title goes into the
            // description that lookups match on.
            values.put(CalendarContract.Events.TITLE, if (from == DIGITAL_PREMIUM) ctx.getString(R.string.txt_pemieres) else ctx.getString(R.string.watch_party))
            values.put(CalendarContract.Events.DESCRIPTION, title)
            values.put(CalendarContract.Events.CALENDAR_ID, calenderID)
            values.put(CalendarContract.Events.EVENT_LOCATION, "On POP TV")
            // dtStart and dtend are epoch milliseconds; the zone is fixed whatever the device's
            // setting.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Singapore")
            ctx.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("Recycle")
    private fun checkIfExist(ctx: Context, startDate: Long, title: String): Boolean {
        val uriEvent: Uri = CalendarContract.Events.CONTENT_URI
        val selection = "description = ?"
        val selectionArgs = arrayOf(title)
        val eventCursor: Cursor? = ctx.contentResolver.query(uriEvent, EVENT_PROJECTION, selection, selectionArgs, null)
        // True once one row matches the description; a null cursor counts as no match.
        return if (eventCursor != null && eventCursor.count > 0) true else false
    }


    fun deleteCalendar(ctx: Context, id: Long) {
        val deleteUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
        val rows: Int = ctx.contentResolver.delete(deleteUri, null, null)
        Log.i("Calendar", "Rows deleted: $rows")
    }

    fun queryEvents(ctx: Context, title: String, startDate: Long, movieId: Int?) { //for query and delete suitable calender entry
        val uriEvent: Uri = CalendarContract.Events.CONTENT_URI
        var selection: String
        var selectionArgs = arrayOf("")
        // A startDate of 0 deletes every event with this title; any other value must also equal
        // dtstart exactly.
        if (startDate != 0L) {
            selectionArgs = arrayOf(title, startDate.toString())
            selection = "description = ? AND dtstart = ?"
        } else {
            selectionArgs = arrayOf(title)
            selection = "description = ?"
        }
        val eventCursor: Cursor? = ctx.contentResolver.query(uriEvent, EVENT_PROJECTION, selection, selectionArgs,
                null)
        eventCursor?.let {
            while (eventCursor.moveToNext()) {
                // Column 0 of EVENT_PROJECTION is _id, so each matching event is deleted by its id
                // as the cursor is walked.
                deleteCalendar(ctx, eventCursor.getLong(0))
            }
        }
    }

    companion object {
        /**
         * Values for from: DIGITAL_PREMIUM selects the premieres label, and any other value
         * selects the watch-party label.
         */
        const val DIGITAL_PREMIUM = 1
        const val WATCH_LIST = 2
    }
}
