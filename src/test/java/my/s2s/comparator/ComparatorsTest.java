/*
 * Checks that posts which compare as equal on the compared value still stay separate in a TreeMap
 * built with each comparator. Three raw posts share one date and a dup count of 2, and three map
 * posts share one Date object, so every comparison between them is a tie.
 */
package my.s2s.comparator;

import static org.junit.Assert.assertEquals;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import my.s2s.bean.RawPost;

import org.junit.Test;

/**
 * The workers keep their approved posts in TreeMaps ordered by these comparators: posts that tie
 * must keep their own keys, be found again, and come out in one order whichever way they are put.
 */
public class ComparatorsTest {

	/**
	 * One timestamp for all three raw posts, in the form day, month, year, time with milliseconds,
	 * so they tie on date.
	 */
	private static final String DATE = "16 Dec 2026 10:00:00,000";

	/**
	 * Fills one TreeMap in key order and one in reverse; equal sizes show no tie merged two keys,
	 * equal key lists show the order does not depend on the order of insertion, and containsKey
	 * shows each key can be found again.
	 */
	private static void assertTiesKeepTheirKeys(Comparator comparator, List<Long> keys) {
		TreeMap<Long, Object> forward = new TreeMap<>(comparator);
		TreeMap<Long, Object> backward = new TreeMap<>(comparator);
		for (int i = 0; i < keys.size(); i++) {
			forward.put(keys.get(i), i);
			backward.put(keys.get(keys.size() - 1 - i), i);
		}
		assertEquals(keys.size(), forward.size());
		assertEquals(new ArrayList<>(forward.keySet()), new ArrayList<>(backward.keySet()));
		for (Long key : keys) {
			assertEquals(true, forward.containsKey(key));
		}
	}

	@Test
	public void postsThatTieStayApartAndInOneOrder() {
		Map<Long, RawPost> rawPosts = new HashMap<>();
		Map<Long, Map<String, Object>> mapPosts = new HashMap<>();
		Date now = new Date();
		for (long key = 1; key <= 3; key++) {
			// The arguments differ only in the key, which is passed as the post's id.
			RawPost post = new RawPost(DATE, "Same time", null, false, "@desk", "T", key, -1, null);
			post.setDupCount(2);
			rawPosts.put(key, post);
			Map<String, Object> map = new HashMap<>();
			map.put("dt", now);
			mapPosts.put(key, map);
		}
		List<Long> keys = Arrays.asList(1L, 2L, 3L);
		assertTiesKeepTheirKeys(new RawPostDupComparator(rawPosts), keys);
		assertTiesKeepTheirKeys(new RawPostDateComparator(rawPosts, true), keys);
		assertTiesKeepTheirKeys(new MapPostDateComparator(mapPosts, true), keys);

		RawPostMapDateComparator entries = new RawPostMapDateComparator();
		Map.Entry<Long, RawPost> first = new AbstractMap.SimpleEntry<>(1L, rawPosts.get(1L));
		Map.Entry<Long, RawPost> second = new AbstractMap.SimpleEntry<>(2L, rawPosts.get(2L));
		Map.Entry<Long, RawPost> undated = new AbstractMap.SimpleEntry<>(3L,
				new RawPost("not a date", "Undated", null, false, "@desk", "T", 3L, -1, null));
		// Swapping the arguments must flip the sign of the result, both for a tie and for the
		// undated post.
		assertEquals(-Integer.signum(entries.compare(first, second)), Integer.signum(entries.compare(second, first)));
		assertEquals(-Integer.signum(entries.compare(first, undated)), Integer.signum(entries.compare(undated, first)));
		assertEquals(0, entries.compare(first, first));
	}
}
