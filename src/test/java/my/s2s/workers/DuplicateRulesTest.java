/*
 * Checks how the news workers mark posts as duplicates and which posts they approve, and how
 * ShortInfoWorker fills and reloads its embed cache. putMappings stores each of @one, @two and
 * @three under three categories and loads them into MappingMaster once for the class. Each test
 * builds RawPost maps ordered by key, passes them to one worker and reads its result map. D maps a
 * duplicate's key to the key it duplicates, as a string, and A holds the approved posts.
 */
package my.s2s.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import my.JobSupport;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.dao.CategoryBaseDAO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The duplicate rules of the workers, and the embed cache they fill.
 */
public class DuplicateRulesTest {

	private static Object bean(String name) {
		return JobSupport.context().getBean(name);
	}

	@BeforeClass
	public static void putMappings() {
		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) bean("categoryBaseDAO");
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		for (String user : new String[] { "@one", "@two", "@three" }) {
			// Both sports and Sports are stored because the category workers are called with each
			// spelling below.
			for (String category : new String[] { "BreakingNews", "sports", "Sports" }) {
				categoryBaseDAO.insert(new BasicDBObject("user", user).append("name", user).append("category", category)
						.append("cRank", 1).append("relevancyRank", 1));
			}
		}
		((MappingMaster) bean("mappingMaster")).loadAllMappings();
	}

	/**
	 * Builds a post at the given second of one fixed minute, so posts sort in time by that second.
	 */
	private static RawPost post(int second, String user, String text) {
		return new RawPost(String.format("16 Dec 2026 10:00:%02d,000", second), text, null, false, user, "T", second, -1, null);
	}

	/**
	 * Pairs keys with posts by position in a TreeMap, so workers see them in key order; keys must
	 * be at least as many as posts.
	 */
	private static <K> Map<K, RawPost> posts(List<K> keys, RawPost... posts) {
		Map<K, RawPost> map = new TreeMap<>();
		for (int i = 0; i < posts.length; i++) {
			map.put(keys.get(i), posts[i]);
		}
		return map;
	}

	private static List<Integer> ints(int n) {
		List<Integer> keys = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			keys.add(i);
		}
		return keys;
	}

	private static List<Long> longs(int n) {
		List<Long> keys = new ArrayList<>();
		for (long i = 1; i <= n; i++) {
			keys.add(i);
		}
		return keys;
	}

	@Test
	public void breakingNewsNeedsTwoSharedKeywords() {
		// Only post 2 is marked, as a duplicate of post 1, and two posts are approved; the texts
		// vary the form and case of the breaking marker and how many keywords they share.
		Map<String, Object> result = ((BreakingNewsWorker) bean("breakingNewsWorker")).processAllPosts(posts(ints(5),
				post(1, "@one", "Breaking: Quake hits Tokyo Japan"), post(2, "@two", "BREAKING quake strikes Tokyo"),
				post(3, "@one", "Breaking: elections held"), post(4, "@two", "@Breaking quake Tokyo Japan"), post(5, "@two", "Quake Tokyo Japan")));
		Map<Integer, String> dups = (Map<Integer, String>) result.get("D");
		assertEquals(1, dups.size());
		assertEquals("1", dups.get(2));
		assertEquals(2, ((Map<?, ?>) result.get("A")).size());
	}

	@Test
	public void masterAndCategoryWorkersNeedTwoAndThreeSharedKeywords() {
		Map<String, Object> master = ((MasterNewsWorker) bean("masterNewsWorker")).processAllPosts(posts(ints(3),
				post(1, "@one", "Final match tonight stadium"), post(2, "@two", "Final match delayed"), post(3, "@other", "Final match tonight")), "sports");
		// The master worker marks post 2, which shares final and match with post 1, and approves
		// one post.
		assertEquals("1", ((Map<Integer, String>) master.get("D")).get(2));
		assertEquals(1, ((Map<?, ?>) master.get("A")).size());

		// The category worker needs three shared keywords: post 2 shares two with post 1 and stays
		// unmarked, post 3 shares four and is marked, and the kept post counts it with a dup count
		// of one.
		Map<String, Object> category = ((CategoryNewsWorker) bean("categoryNewsWorker")).processAllPosts(posts(longs(3),
				post(1, "@one", "Final match tonight stadium"), post(2, "@two", "Final match delayed"), post(3, "@three", "Final match tonight stadium")), "sports");
		assertEquals(1, ((Map<?, ?>) category.get("D")).size());
		assertEquals("1", ((Map<Long, String>) category.get("D")).get(3L));
		assertEquals(1, ((RawPost) ((Map<?, ?>) category.get("A")).values().iterator().next()).getDupCount());
	}

	@Test
	public void algoWorkerKeepsOneSideOfAMutualPairByIntegerRank() throws Exception {
		// Posts 1 and 2 share alpha and bravo, so one of them becomes the duplicate, leaving two
		// approved posts.
		Map<String, Object> result = ((CategoryNewsAlgoWorker) bean("categoryNewsAlgoWorker")).processAllPosts(posts(longs(4),
				post(1, "@one", "alpha bravo charlie delta echo"), post(2, "@two", "alpha bravo foxtrot golf"),
				post(3, "@three", "hotel india juliet kilo"), post(4, "@one", "lonely")), "Sports");
		Map<Long, String> dups = (Map<Long, String>) result.get("D");
		assertEquals(1, dups.size());
		Map<Long, RawPost> approved = (Map<Long, RawPost>) result.get("A");
		assertEquals(2, approved.size());
		for (RawPost p : approved.values()) {
			// Rebuilding the user as '@' plus the rest compares each short info title with its
			// post's user name.
			assertEquals("@" + p.getUser().substring(1), p.getShortInfo().get("title"));
		}
	}

	private static Map<String, Object> row(long uid, String tw) {
		Map<String, Object> row = new HashMap<>();
		row.put("uid", uid);
		row.put("cat", "sports");
		row.put("src", "@one");
		row.put("tw", tw);
		// The date is the uid in seconds after the epoch, so the rows are one second apart in uid
		// order.
		row.put("dt", new java.util.Date(uid * 1000));
		return row;
	}

	@Test
	public void runnerMatchesWithinTheRatioAndKeepsOneSideOfAPair() throws Exception {
		List<Map<String, Object>> rows = new ArrayList<>();
		rows.add(row(1, "alpha bravo charlie delta"));
		rows.add(row(2, "alpha bravo charlie echo"));
		rows.add(row(3, "papa quebec romeo sierra"));
		rows.add(row(4, "papa quebec tango uniform victor whiskey"));
		rows.add(row(5, "lonely"));
		// Rows 1 and 2 share three of their four words and one of them becomes the duplicate; rows
		// 3 and 4 share two words and both stay approved, while the one-word row 5 is not
		// approved.
		Map<String, Object> result = ((CategoryNewsAlgoRunner) bean("categoryNewsAlgoRunner")).processAllPosts(rows, "Sports");
		Map<Long, String> dups = (Map<Long, String>) result.get("D");
		assertEquals(1, dups.size());
		assertTrue(dups.containsKey(1L) || dups.containsKey(2L));
		Map<Long, Map<String, Object>> approved = (Map<Long, Map<String, Object>>) result.get("A");
		assertEquals(3, approved.size());
		List<Object> uids = new ArrayList<>();
		approved.values().forEach(p -> uids.add(p.get("uid")));
		assertTrue(uids.toString(), uids.contains(3L) && uids.contains(4L) && !uids.contains(5L));
	}

	@Test
	public void embedAnswersAreCachedLoggedAndReadBackAtStart() throws Exception {
		ShortInfoWorker worker = (ShortInfoWorker) bean("shortInfoWorker");
		String missing = "http://127.0.0.1:1/none.html";
		// An unreachable port gives no short info, yet the URL is still cached as {} and logged as
		// the URL, ' %&@ ' and the answer.
		assertNull(worker.getShortInfo(post(1, "@one", "x"), missing));
		assertEquals("{}", ShortInfoWorker.cachedURLs.get(missing));
		assertTrue(Files.readString(new File("target/test-run/embed/embed.log").toPath()).contains(missing + " %&@ {}\n"));

		String logged = "http://127.0.0.1:1/logged.html";
		// A log file written before the restart is read at start, so the logged title comes back
		// for a URL that cannot be fetched.
		Files.writeString(new File("target/test-run/embed/earlier.log").toPath(), logged + " %&@ {\"title\":\"From the log\"}\n");
		ClassPathXmlApplicationContext restarted = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			assertEquals("From the log", ((ShortInfoWorker) restarted.getBean("shortInfoWorker")).getShortInfo(post(1, "@one", "x"), logged).get("title"));
		} finally {
			restarted.close();
			// The extra log is removed so later starts do not load it.
			new File("target/test-run/embed/earlier.log").delete();
		}
	}
}
