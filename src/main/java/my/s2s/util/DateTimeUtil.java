package my.s2s.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date offsets from now, as the DAOs and the tries use them in queries.
 */
public class DateTimeUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Midnight of the day that lies days from today: 0 is today, -1 yesterday.
	 */
	public static Date getDateSince(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Now plus hours; a negative value goes back.
	 */
	public static Date getHoursSince(int hours) {
		return new Date(System.currentTimeMillis() + hours * HOUR);
	}

	public static Date getDateByHours(int hours) {
		return getHoursSince(hours);
	}

	/**
	 * How long ago the given time was, as short text: "5m", "3h", "2d"; "now" under a minute.
	 */
	public static String getPeriodicDiffStr(long millis) {
		long diff = System.currentTimeMillis() - millis;
		if (diff < MINUTE) {
			return "now";
		} else if (diff < HOUR) {
			return (diff / MINUTE) + "m";
		} else if (diff < DAY) {
			return (diff / HOUR) + "h";
		}
		return (diff / DAY) + "d";
	}
}
