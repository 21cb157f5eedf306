/*
 * Tests TwitterDAO's queries on the posts collection: duplicate marking by map-reduce over tag
 * sets, the category articles list that drops a user's read posts and groups near duplicates, and
 * the list by exact keyword that drops repeated titles. setUp empties the posts table before each
 * test, so each test's inserted posts are the only ones there.
 */
package my.s2s.dao;

import static my.JobSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.JobSupport;
import my.users.dao.UserDAO;

import org.junit.Before;
import org.junit.Test;

public class TwitterDAOTest {

	/**
	 * Larger than 2^53, so it cannot be held exactly as a double; the test expects it back as this
	 * exact Long.
	 */
	private static final long BIG_UID = 229178803954540544L;

	private TwitterDAO twitterDAO;

	@Before
	public void setUp() {
		twitterDAO = (TwitterDAO) JobSupport.context().getBean("twitterDAO");
		twitterDAO.twitterPostTable.remove(new BasicDBObject());
	}

	private static Set<String> tags(String... tags) {
		return new HashSet<>(Arrays.asList(tags));
	}

	/**
	 * The first stored document with this uid.
	 */
	private Map<String, Object> stored(long uid) {
		return twitterDAO.getByUID(uid).get(0);
	}

	@Test
	public void mapReduceMarksPostsWhoseTagsOverlapClosely() {
		// Post BIG_UID shares a and b of a, b, c; 102 matches only through its ttags; 103 is a
		// retweet; 104 is in another category; 105 shares only a.
		twitterDAO.twitterPostTable.insert(post(BIG_UID, "@src1", "world", "Close", Arrays.asList("a", "b", "d"), 1));
		twitterDAO.twitterPostTable.insert(post(102L, "@src2", "world", "Only titles close", Arrays.asList("a", "x", "y", "z"), 1)
				.append("ttags", Arrays.asList("a", "b", "c", "q")));
		twitterDAO.twitterPostTable.insert(post(103L, "@src3", "world", "Retweet", Arrays.asList("a", "b", "c"), 1).append("rt", true));
		twitterDAO.twitterPostTable.insert(post(104L, "@src4", "technology", "Other category", Arrays.asList("a", "b", "c"), 1));
		twitterDAO.twitterPostTable.insert(post(105L, "@e", "world", "Far", Arrays.asList("a", "k", "l", "m"), 1)
				.append("ttags", Arrays.asList("n")));

		Set<Long> ids = new HashSet<>();
		// With false the call only returns the matches: BIG_UID, 102 and 104, even though 104 is
		// in technology, while the retweet and the far post are left out; nothing is written, so
		// dcnt stays 0.
		for (DBObject row : twitterDAO.applyMapReduceForDups(999L, "World", tags("a", "b", "c"), tags("a", "b", "c"), false)) {
			ids.add((Long) row.get("_id"));
		}
		assertEquals(new HashSet<>(Arrays.asList(BIG_UID, 102L, 104L)), ids);
		assertEquals(0, stored(BIG_UID).get("dcnt"));

		// With true the matches are written: BIG_UID gets dup true, the new uid 999 in dups and
		// dcnt 1, while 104 gets dcnt 1 but dup false.
		twitterDAO.applyMapReduceForDups(999L, "World", tags("a", "b", "c"), tags("a", "b", "c"), true);
		assertEquals(true, stored(BIG_UID).get("dup"));
		assertEquals(Arrays.asList(999L), stored(BIG_UID).get("dups"));
		assertEquals(1, stored(BIG_UID).get("dcnt"));
		assertEquals(false, stored(104L).get("dup"));
		assertEquals(1, stored(104L).get("dcnt"));
		assertEquals(0, stored(103L).get("dcnt"));
		assertEquals(0, stored(105L).get("dcnt"));
	}

	@Test
	public void mapReduceByTagsMarksEveryMatch() {
		twitterDAO.twitterPostTable.insert(post(201L, "@src1", "world", "x y z", Arrays.asList("x", "y", "z"), 1));
		twitterDAO.twitterPostTable.insert(post(202L, "@src2", "world", "x q r s", Arrays.asList("x", "q", "r", "s"), 1));
		// Post 201 holds both x and y and is marked dup; 202 holds only x and is not.
		assertEquals(new HashSet<>(Arrays.asList(201L)), twitterDAO.applyMapReduceForDups(300L, tags("x", "y")));
		assertEquals(true, stored(201L).get("dup"));
		assertEquals(false, stored(202L).get("dup"));
	}

	@Test
	public void categoryArticlesDropReadPostsAndGroupDuplicates() {
		UserDAO userDAO = (UserDAO) JobSupport.context().getBean("userDAO");
		// The user's history lists uid 303 as a string, so post 303 counts as read.
		Map<String, Object> user = new BasicDBObject("history", Arrays.asList("303"));
		String userKey = userDAO.insertRecord(user);
		twitterDAO.twitterPostTable.insert(post(301L, "@src1", "world", "Parent", Arrays.asList("quake", "japan", "tokyo"), 1));
		twitterDAO.twitterPostTable.insert(post(302L, "@src2", "world", "Child", Arrays.asList("quake", "japan", "tsunami"), 2));
		twitterDAO.twitterPostTable.insert(post(303L, "@src3", "world", "Read", Arrays.asList("read"), 3));
		// Posts 304 and 306 differ only in the last post argument, 8 and 13, and only 304 is
		// returned.
		twitterDAO.twitterPostTable.insert(post(304L, "@src4", "world", "Older window", Arrays.asList("older"), 8));
		twitterDAO.twitterPostTable.insert(post(305L, "@e", "world", "No title", Arrays.asList("notitle"), 2).append("stw", "F"));
		twitterDAO.twitterPostTable.insert(post(306L, "@f", "world", "Too old", Arrays.asList("old"), 13));
		twitterDAO.twitterPostTable.insert(post(307L, "@g", "sports", "Other category", Arrays.asList("quake"), 1));

		List<Map<String, Object>> posts = twitterDAO.getArticlesByCategory("world", 10, userKey);
		List<Object> uids = new ArrayList<>();
		for (Map<String, Object> p : posts) {
			uids.add(p.get("uid"));
		}
		// From the seven posts only 301 and 304 are top entries: 302 is grouped under 301 as a
		// child, 303 is read, 305 has stw "F", 306 is excluded, and 307 is sports.
		assertEquals(Arrays.asList(301L, 304L), uids);
		List<Map<String, Object>> childs = (List<Map<String, Object>>) posts.get(0).get("childs");
		assertEquals(1, childs.size());
		assertEquals(302L, childs.get(0).get("uid"));

		// With an unknown user key nothing counts as read, so 303 comes back too, giving 301, 303
		// and 304.
		assertEquals(3, twitterDAO.getArticlesByCategory("world", 10, "unknown user").size());
		assertTrue(twitterDAO.getArticlesByCategory("none", 10, userKey).isEmpty());
	}

	@Test
	public void exactKeywordDropsRepeatedLongTitles() {
		twitterDAO.twitterPostTable.insert(post(401L, "@src1", "world", "Markets fall sharply today", Arrays.asList("a"), 1));
		twitterDAO.twitterPostTable.insert(post(402L, "@src2", "world", "Markets fall sharply today", Arrays.asList("a"), 2));
		twitterDAO.twitterPostTable.insert(post(403L, "@src3", "world", "Short title", Arrays.asList("a"), 3));
		twitterDAO.twitterPostTable.insert(post(404L, "@src4", "world", "Short title", Arrays.asList("a"), 4));
		// A second document with uid 401, which the list must not give twice.
		twitterDAO.twitterPostTable.insert(post(401L, "@src1", "world", "Same uid again", Arrays.asList("a"), 5));

		List<Map<String, Object>> posts = twitterDAO.getPostsByExactKeyword(-18, "cat", "world", -1, "dt", "rdt", -1);
		List<Object> uids = new ArrayList<>();
		for (Map<String, Object> p : posts) {
			uids.add(p.get("uid"));
		}
		// 402 repeats 401's longer title and is dropped, both "Short title" posts stay, and the
		// second 401 is dropped, leaving 401, 403 and 404.
		assertEquals(Arrays.asList(401L, 403L, 404L), uids);
		assertEquals(3, twitterDAO.getPostsMapByExactKeyword(-18, "cat", "world", -1, "dt", "rdt", -1).size());
		// With -2 as the last argument some posts remain, and with -6 none do.
		assertFalse(twitterDAO.getPostsByExactKeyword(-18, "cat", "world", -1, "dt", "rdt", -2).isEmpty());
		assertTrue(twitterDAO.getPostsByExactKeyword(-18, "cat", "world", -1, "dt", "rdt", -6).isEmpty());
	}
}
