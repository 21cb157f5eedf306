package my.s2s.comparator;

import java.util.Comparator;
import java.util.Map;

import my.s2s.bean.RawPost;

public class RawPostDupComparator implements Comparator {

	Map	base;

	public RawPostDupComparator(Map base) {
		this.base = base;
	}

	/**
	 * A larger dupCount sorts first: a smaller first count returns 1. Equal counts are ordered by
	 * key, the larger key first, so no two keys tie.
	 */
	@Override
	public int compare(Object a, Object b) {

		RawPost firstPost = (RawPost) base.get(a);
		RawPost secondPost = (RawPost) base.get(b);

		if (firstPost.getDupCount() < secondPost.getDupCount()) {
			return 1;
		} else if (firstPost.getDupCount() == secondPost.getDupCount()) {
			return ((Comparable) b).compareTo(a);
		} else {
			return -1;
		}

	}

}
