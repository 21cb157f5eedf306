package my.s2s.comparator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

public class MapPostDateComparator implements Comparator {

	Map		base;
	boolean	desc	= true;

	public MapPostDateComparator(Map base, boolean desc) {
		this.base = base;
		this.desc = desc;
	}

	SimpleDateFormat	sdfDestination	= new SimpleDateFormat(
												"dd MMM yyyy HH:mm:ss,SSS");

	/**
	 * Both keys are looked up in base. Each value must be a Map holding a Date under "dt". With
	 * desc true, an earlier first date returns 1, so later posts sort first. Equal dates are ordered by
	 * key in the same direction, so no two keys tie.
	 */
	@Override
	public int compare(Object a, Object b) {

		Map firstPost = (Map) base.get(a);
		Map secondPost = (Map) base.get(b);
		Date firstDate = (Date) firstPost.get("dt");
		Date secondDate = (Date) secondPost.get("dt");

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
