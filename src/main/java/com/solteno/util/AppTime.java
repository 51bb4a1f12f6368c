/*
 * Static helpers that turn times and durations into display strings or minute counts using
 * SimpleDateFormat, building a new formatter on each call. Only getDestinationTime reads the
 * device clock; the others work on their argument alone.
 */
package com.solteno.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class AppTime
{
    static final long ONE_MINUTE_IN_MILLIS = 60000;

    /**
     * getDestinationTime method use for find Estimate Time
     *
     * @param totalTimeInMins
     * @return String estimate time
     */
    public static String getDestinationTime(final int totalTimeInMins)
    {
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");

        final Calendar calendar = Calendar.getInstance();
        final long timeInMilli = calendar.getTimeInMillis();

        // An int times a long widens to long, so large minute counts don't overflow. Example: at
        // 13:50 with 25 minutes this gives 14:15, shown as 02:15 with the locale's PM marker.
        final Date date = new Date(timeInMilli + (totalTimeInMins * ONE_MINUTE_IN_MILLIS));
        final String amPm = sdf.format(date);

        Log.d("Destination Time", ":::" + amPm);

        return amPm;
    }

    /**
     * getAMPM method used for convert 24 hours format into AM-PM format
     *
     * @param time
     * @return String am and pm format
     */
    public static String getAMPM(String time) {
        String _24HourTime = time;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("h:mm a");
        String _12HourTime=null;
        // Example: "18:05" parses under HH:mm and is reformatted as "6:05 PM". Input that won't
        // parse is logged, and null is returned.
        try {
            Date _24HourDt = _24HourSDF.parse(_24HourTime);
            _12HourTime = _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return _12HourTime;
    }

    /**
     * getPreOrderDate() method used for return formated date
     *
     * @param date
     * @return String formated date
     */
    public static String getPreOrderDate(Date date)
    {
        // Weekday and month are abbreviated and the time is 24-hour, all in the default locale.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM, HH:mm");
        return sdf.format(date);
    }

    public static int getRoundMin(final int sec)
    {
        final SimpleDateFormat secondsParser = new SimpleDateFormat("ss");
        final SimpleDateFormat minutesFormat = new SimpleDateFormat("mm");
        Date parsedSeconds;
        String min = null;

        try
        {
            // The lenient parser rolls seconds above 59 into minutes, so 150 parses as 2 min 30 s.
            parsedSeconds = secondsParser.parse(String.valueOf(sec));
            // Rounds half up on the seconds, so 2:30 becomes 3:00 and 89 s (1:29) becomes 1:00.
            parsedSeconds = DateUtils.round(parsedSeconds, Calendar.MINUTE);
            // Only the minute field is kept, so whole hours drop out: 3600 s gives "00", which is
            // 0.
            min = minutesFormat.format(parsedSeconds);

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        Log.w("RoundMin", ":::" + min);

        return Integer.parseInt(min);
    }
}
