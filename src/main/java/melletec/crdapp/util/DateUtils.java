/*
 * Formats epoch-second timestamps as US-locale date or time text, and formats a Calendar as
 * combined date-and-time text.
 */
package melletec.crdapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

	public static String getDate(long seconds){
		Calendar cal= Calendar.getInstance(TimeZone.getTimeZone("GMT"),Locale.US );
		cal.setTimeInMillis(seconds*1000);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
		// The calendar is in GMT, so both offsets are 0 and milis equals seconds*1000. The
		// formatter then renders that instant in the device's default time zone; for example, 0
		// seconds gives 01-Jan-1970 only on a device zone at or ahead of GMT.
		int zoneOffset = cal.get(Calendar.DST_OFFSET)+cal.get(Calendar.ZONE_OFFSET);
		long milis = cal.getTimeInMillis()-zoneOffset;
		Date date = new Date(milis);
		return mSimpleDateFormat.format(date);
	}

	public static String getTime(long seconds){
		Calendar cal= Calendar.getInstance(TimeZone.getTimeZone("GMT"),Locale.US );
		cal.setTimeInMillis(seconds*1000);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("hh:mm aa",Locale.US);
		int zoneOffset = cal.get(Calendar.DST_OFFSET)+cal.get(Calendar.ZONE_OFFSET);
		long milis = cal.getTimeInMillis()-zoneOffset;
		Date date = new Date(milis);
		return mSimpleDateFormat.format(date);
	}
	/**
	 * Formats the calendar's instant in the default time zone, not in the calendar's own zone,
	 * with two spaces between the date and the time.
	 */
	public static  String getLocalDateTimeInString(Calendar cal){
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy  hh:mm aa", Locale.US);

		Date dt1 = cal.getTime();
		return mSimpleDateFormat.format(dt1);

	}
}
