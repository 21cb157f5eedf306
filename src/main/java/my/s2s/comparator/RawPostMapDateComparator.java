package my.s2s.comparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

import my.s2s.bean.RawPost;

import org.apache.commons.lang3.time.DateUtils;

public class RawPostMapDateComparator implements Comparator {

	private String				keyToCompare			= null;

	public String getKeyToCompare() {
		return keyToCompare;
	}

	public void setKeyToCompare(String keyToCompare) {
		this.keyToCompare = keyToCompare;
	}

	/**
	 * Expects dates like "05 Mar 2014 10:15:30,250" in the default locale. The formatter instance
	 * is shared by every compare call, so it is not for concurrent use.
	 */
	SimpleDateFormat	sdfDestination	= new SimpleDateFormat(
												"dd MMM yyyy HH:mm:ss,SSS");

	/**
	 * Arguments must be Map.Entry<Long, RawPost>. Ordering is by the RawPost date, later dates
	 * first. An unparsable date prints the stack trace and stays null; dated posts sort before
	 * undated ones. Equal or missing dates are ordered by key, the larger first.
	 */
	@Override
	public int compare(Object pojo1, Object pojo2) {

		Map.Entry<Long, RawPost> firstEntry = (Map.Entry<Long, RawPost>) pojo1;
		Map.Entry<Long, RawPost> secondEntry = (Map.Entry<Long, RawPost>) pojo2;
		RawPost firstPost = firstEntry.getValue();
		Date firstDate = null;
		try {
			firstDate = sdfDestination.parse(firstPost.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		RawPost secondPost = secondEntry.getValue();
		Date secondDate = null;
		try {
			secondDate = sdfDestination.parse(secondPost.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar firstCal = firstDate == null ? null : DateUtils.toCalendar(firstDate);
		Calendar secondCal = secondDate == null ? null : DateUtils.toCalendar(secondDate);

		if (firstCal != null && secondCal != null) {
			if (firstCal.before(secondCal)) {
				return 1;
			} else if (firstCal.after(secondCal)) {
				return -1;
			} else {
				return secondEntry.getKey().compareTo(firstEntry.getKey());
			}
		} else if (firstCal != null) {
			return -1;
		} else {
			if (secondCal != null) {
				return 1;
			} else {
				return secondEntry.getKey().compareTo(firstEntry.getKey());
			}
		}

	}

}
