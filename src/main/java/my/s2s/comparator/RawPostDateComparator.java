package my.s2s.comparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

import my.s2s.bean.RawPost;

import org.apache.commons.lang3.time.DateUtils;

public class RawPostDateComparator implements Comparator {

	Map		base;
	boolean	desc	= true;

	public RawPostDateComparator(Map base, boolean desc) {
		this.base = base;
		this.desc = desc;
	}

	/**
	 * Parses dates such as "05 Mar 2014 10:15:30,250". Month names follow the default locale.
	 * SimpleDateFormat is not thread-safe, so one comparator must not sort from several threads at
	 * once.
	 */
	SimpleDateFormat	sdfDestination	= new SimpleDateFormat(
												"dd MMM yyyy HH:mm:ss,SSS");

	/**
	 * Keys resolve through base to RawPost values. A parse failure prints the stack trace and
	 * leaves that date null. With desc true, later dates sort first. Equal dates are ordered by key in
	 * the same direction, so no two keys tie.
	 */
	@Override
	public int compare(Object a, Object b) {

		RawPost firstPost = (RawPost) base.get(a);
		RawPost secondPost = (RawPost) base.get(b);
		Date firstDate = null;
		try {
			firstDate = sdfDestination.parse(firstPost.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date secondDate = null;
		try {
			secondDate = sdfDestination.parse(secondPost.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar firstCal = DateUtils.toCalendar(firstDate);
		Calendar secondCal = DateUtils.toCalendar(secondDate);

		if (firstCal != null && secondCal != null) {
			if (firstCal.before(secondCal)) {
				return desc == true ? 1 : -1;
			} else if (firstCal.after(secondCal)) {
				return desc == true ? -1 : 1;
			} else {
				return desc == true ? ((Comparable) b).compareTo(a) : ((Comparable) a).compareTo(b);
			}
		} else {
			return 0;
		}

	}

}
