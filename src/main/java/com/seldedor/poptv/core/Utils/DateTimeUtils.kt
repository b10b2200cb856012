/*
 * Converts date strings into display forms, choosing the input pattern from the string's
 * separators. A "/" means a day-first dd/MM/yyyy layout, a "-" means yyyy-MM-dd, and a space
 * (together with a colon in getDateFormat) adds an HH:mm:ss time part. The formatting methods
 * return their input unchanged when it is empty, the text "null", or unparseable, and they only
 * print the exception. inDateFormate is the one entry point that lets a ParseException reach the
 * caller. A new SimpleDateFormat with the default locale is created on every call, so month names
 * follow the device locale.
 */
package com.seldedor.poptv.core.Utils

import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtils {

    fun getYearBirthInFormated(year:String):String{

        // No validation is done: "1990" becomes "1990-01-01", and any text is simply suffixed.
        return  year+"-01-01"
    }

    fun getYearArray(year:Int):Array<String>{

        // Builds 105 entries in descending order, so index 0 holds year itself and index 104 holds
        // year minus 104.
        val data = Array(105){index -> (year-index).toString()}
        return data
    }
    fun getFormatedYear(date:String):String{
        var strConvertedYear = date
        try {
            if(!TextUtils.isEmpty(date) && !date.equals("null",ignoreCase = true))
            {
                // For example, "12/05/2020" is parsed as dd/MM/yyyy and gives "2020".
                val scheduledDate: Date = getDateFormat(date).parse(date)
                val formatter = SimpleDateFormat("yyyy")
                strConvertedYear = formatter.format(scheduledDate)
            }
        }
        catch (e:Exception){e.printStackTrace()}
        return  strConvertedYear
    }
    fun getFormatedMonthDay(date:String):String{
        var strConvertedMonthDay = date
        try {
            if(!TextUtils.isEmpty(date) && !date.equals("null",ignoreCase = true))
            {
                val dateFor = getDateFormat(date)?:return  strConvertedMonthDay
                val scheduledDate: Date = dateFor.parse(date)
                // For example, "2020-05-20" gives "May 20" in an English locale.
                val formatter = SimpleDateFormat("MMM dd")
                strConvertedMonthDay = formatter.format(scheduledDate)

            }
        }
        catch (e:Exception){e.printStackTrace()}
        return strConvertedMonthDay

    }
    fun getConvertInFormatedDate(date:String):String{
        var strConvertedDate = date
        try {
            if(!TextUtils.isEmpty(date) && !date.equals("null",ignoreCase = true)){
                val dateFor = getDateFormat(date)?:return strConvertedDate
                val scheduledDate: Date = dateFor.parse(date)
                val formatter = SimpleDateFormat("MMM dd, yyyy")
                strConvertedDate = formatter.format(scheduledDate)
            }
        }
        catch (e:Exception){
            e.printStackTrace();}
        return strConvertedDate

    }
    // e.g. May 20, 2020 05:00 PM
    fun getConvertInFormatedDateTime(date:String):String{
        // Unlike getDateFormat, a space alone selects a pattern with a time part, with no colon
        // check, and the text "null" is not filtered out; it contains no separator, so it is
        // returned unchanged.
        var formatter:SimpleDateFormat? = null
        var parser:SimpleDateFormat? = null
        var scheduledDate: Date?
        var strConvertedDate = date
        try {
            if(!TextUtils.isEmpty(date)){
                when {
                    date.contains("/") -> {
                        when {
                            date.contains(" ") -> {
                                parser = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                                formatter = SimpleDateFormat("MMM dd, yyyy hh:mm aa")
                            }
                            else -> {
                                parser = SimpleDateFormat("dd/MM/yyyy")
                                // For example, "20/05/2020" becomes "May 20, 2020".
                                formatter = SimpleDateFormat("MMM dd, yyyy")
                            }
                        }
                    }
                    date.contains("-") ->
                    {
                        when {
                            date.contains(" ") -> {
                                parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                formatter = SimpleDateFormat("MMM dd, yyyy hh:mm aa")
                            }
                            else -> {
                                parser = SimpleDateFormat("yyyy-MM-dd")
                                formatter = SimpleDateFormat("MMM dd, yyyy")
                            }
                        }
                    }
                    else -> {
                        parser = null
                        formatter = null
                    }
                }
                // When the string has neither "/" nor "-", both patterns are null and the input is
                // returned as is.
                if(formatter != null && parser != null) {
                    scheduledDate = parser.parse(date)
                    strConvertedDate = formatter.format(scheduledDate)
                }
            }
        }
        catch (e:Exception){e.printStackTrace()}
        return  strConvertedDate
    }

    /**
     * Parses the date string with the format detected from its layout.
     * */

    @Throws(ParseException::class)
    fun inDateFormate(inComingDate:String):Date{

        // Nothing guards against empty input; an empty string falls to yyyy-MM-dd and parse throws
        // ParseException to the caller.
        val format = getDateFormat(inComingDate)
        val date:Date = format.parse(inComingDate)
        return date
    }

    /**
     * "/" is checked before "-", so a string with both is read as day-first, and a string with
     * neither defaults to yyyy-MM-dd.
     */
    private fun getDateFormat(date: String): SimpleDateFormat {

        val dateFormat = when {
            date.contains("/") -> {
                when {
                    date.contains(" ") && date.contains(":") -> SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                    else -> SimpleDateFormat("dd/MM/yyyy")
                }

            }
            date.contains("-") -> {
                when {
                    // A time without seconds, such as "2020-05-20 17:00", still selects HH:mm:ss;
                    // parse then fails, and callers that catch the error return the input
                    // unchanged.
                    date.contains(" ") && date.contains(":") -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    else -> SimpleDateFormat("yyyy-MM-dd")
                }
            }
            else ->SimpleDateFormat("yyyy-MM-dd")
        }

        return dateFormat
    }

    /**
     * Produces the same "MMM dd" output as getFormatedMonthDay.
     */
    fun getConvertInFormatedMonthDate(date:String):String{
        var strConvertedDate = date
        try {
            if(!TextUtils.isEmpty(date) && !date.equals("null",ignoreCase = true)){
                val dateFor = getDateFormat(date)?:return strConvertedDate
                val scheduledDate: Date = dateFor.parse(date)
                val formatter = SimpleDateFormat("MMM dd")
                strConvertedDate = formatter.format(scheduledDate)
            }
        }
        catch (e:Exception){
            e.printStackTrace();}
        return strConvertedDate

    }
}
