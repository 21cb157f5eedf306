/*
 * Runs the three preparer programs' main methods against one shared log and checks what each
 * stores in MongoDB. writeLog builds that log once, from JSON statuses made by JobSupport.status,
 * and starts a local page server for the linked article. setUp empties every post collection the
 * preparers write to before each test, so counts and the single-document lookups in only see just
 * that test's run. assertParentAndPhoto holds the checks that all three preparers must pass on
 * whichever collection they fill.
 */
package my.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import my.JobSupport;
import my.PageServer;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.dao.TwitterDAO;
import my.s2s.dao.TwitterFilterDAO;
import my.s2s.dao.TwitterStocksDAO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three preparers load a log of statuses: a post linking to a page served here, a retweet of
 * it, a post with a photo, and a line that is not JSON.
 */
public class PreparersTest {

	/**
	 * One fixed port, used both to start the page server and inside every URL written into the
	 * statuses, so the two must agree.
	 */
	private static final int PORT = 18080;
	/**
	 * Static so stopPages can shut the server down after the last test.
	 */
	private static PageServer pages;
	/**
	 * Written once in writeLog and read by every test, so no test may change it.
	 */
	private static File log;
	private TwitterDAO twitterDAO;
	private TwitterFilterDAO filterDAO;
	private TwitterStocksDAO stocksDAO;

	@BeforeClass
	public static void writeLog() throws Exception {
		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) JobSupport.context().getBean("categoryBaseDAO");
		// Leaves only the Reuters mapping, so the parent post gets the category world and the
		// unmapped photo post stays "Unknown".
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		categoryBaseDAO.insert(new BasicDBObject("user", "@Reuters").append("name", "Reuters").append("category", "world")
				.append("cRank", 1).append("relevancyRank", 1));
		// The article's title and first image are what the parent post's t, desc, content and ih
		// fields are checked against.
		pages = new PageServer(PORT).put("/article.html", "text/html", PageServer.article("Markets rally on growth", "/top.jpg"))
				.put("/top.jpg", "image/jpeg", PageServer.jpeg(400, 300));
		String link = "{\"url\":\"http://127.0.0.1:" + PORT + "/article.html\",\"expanded_url\":null,\"indices\":[40,60]}";
		String parent = JobSupport.status(1001L, "reuters", "Markets rally as economy grows http://127.0.0.1:" + PORT + "/article.html", link, "}");
		// The retweet carries the parent inside retweeted_status with retweet_count changed from 2
		// to 6, and the tests expect 6 as the parent's stored rtcnt.
		String retweet = JobSupport.status(1002L, "bbc", "RT @reuters: Markets rally as economy grows", "", "},\"retweeted_status\":" + parent.replace("\"retweet_count\":2", "\"retweet_count\":6") + "}");
		// The photo status has a media entity but no link, and moon.jpg is never put on the page
		// server, so its image fields come from the entity itself.
		String media = JobSupport.status(1003L, "nasa", "Photo of the moon tonight", "", ",\"media\":[{\"id\":9,\"id_str\":\"9\",\"media_url\":\"http://127.0.0.1:"
				+ PORT + "/moon.jpg\",\"media_url_https\":\"https://127.0.0.1/moon.jpg\",\"url\":\"http://t.co/m\",\"display_url\":\"pic\",\"expanded_url\":\"http://t.co/m\","
				+ "\"type\":\"photo\",\"indices\":[20,30],\"sizes\":{\"small\":{\"w\":340,\"h\":120,\"resize\":\"fit\"},\"thumb\":{\"w\":150,\"h\":150,\"resize\":\"crop\"},"
				+ "\"medium\":{\"w\":600,\"h\":212,\"resize\":\"fit\"},\"large\":{\"w\":1024,\"h\":362,\"resize\":\"fit\"}}}]}");
		// Removes a MyTweets.log left by other test classes, which write that file too.
		new File("target/test-run/logs/MyTweets.log").delete();
		log = new File("target/test-run/logs/preparers.log");
		// Four numbered lines; the third is not valid JSON, and the master preparer reports three
		// posts to process, so that line is dropped.
		Files.writeString(log.toPath(), JobSupport.logLine(1, parent) + JobSupport.logLine(2, retweet) + JobSupport.logLine(3, "{\"text\": broken") + JobSupport.logLine(4, media));
	}

	@AfterClass
	public static void stopPages() {
		pages.stop();
	}

	@Before
	public void setUp() {
		twitterDAO = (TwitterDAO) JobSupport.context().getBean("twitterDAO");
		filterDAO = (TwitterFilterDAO) JobSupport.context().getBean("twitterFilterDAO");
		stocksDAO = (TwitterStocksDAO) JobSupport.context().getBean("twitterStocksDAO");
		// All five collections are cleared, so a test can also prove a preparer left the other
		// collections empty.
		for (DBCollection table : new DBCollection[] { twitterDAO.twitterPostTable, twitterDAO.twitterRTPostTable, filterDAO.twitterPostTable,
				filterDAO.postsRTPostTable, stocksDAO.twitterPostTable }) {
			table.remove(new BasicDBObject());
		}
	}

	/**
	 * Fails unless exactly one document has this uid, which catches both a missing post and a post
	 * stored twice.
	 */
	private static Map<String, Object> only(DBCollection table, long uid) {
		List<DBObject> found = table.find(new BasicDBObject("uid", uid)).toArray();
		assertEquals(1, found.size());
		return found.get(0).toMap();
	}

	/**
	 * Checks shared by every preparer: the linked post gets its page's title and text, while the
	 * photo post gets its image from the media entity.
	 */
	private void assertParentAndPhoto(DBCollection posts) {
		Map<String, Object> parent = only(posts, 1001L);
		assertEquals("Markets rally on growth", parent.get("t"));
		// The stored tweet text keeps the space that came before the link, so the expected value
		// ends in a space.
		assertEquals("Markets rally as economy grows ", parent.get("tw"));
		assertTrue((String) parent.get("desc"), ((String) parent.get("desc")).startsWith("First paragraph of Markets rally on growth."));
		assertTrue(((String) parent.get("content")).contains("Second paragraph."));
		assertEquals(2, ((Map<?, ?>) parent.get("termFrequencyMap")).get("ralli"));
		assertTrue(((List<?>) parent.get("ctags")).contains("economy"));
		assertTrue(((List<?>) parent.get("ttags")).contains("growth"));
		// Swapping one order for the other lets the two keywords pass in either order.
		assertEquals("economy,markets", parent.get("kw").toString().replace("markets,economy", "economy,markets"));
		assertEquals("T", parent.get("tc"));
		// The page image's height is stored as an int, 250, while the photo's at 102 is a long,
		// 120, matching the height of the media's small size; assertEquals on Objects needs the
		// exact boxed type.
		assertEquals(250, parent.get("ih"));
		assertEquals("world", parent.get("cat"));
		assertEquals(false, parent.get("rt"));

		Map<String, Object> photo = only(posts, 1003L);
		assertEquals("Unknown", photo.get("cat"));
		assertEquals("F", photo.get("tc"));
		assertEquals(120L, photo.get("ih"));
		assertEquals("photo", ((Map<?, ?>) photo.get("media")).get("type"));
		assertEquals("http://127.0.0.1:" + PORT + "/moon.jpg", photo.get("i"));
	}

	@Test
	public void masterDataPreparerStoresPostsAndCountsTheRetweet() throws Exception {
		// runMain returns the program's output, which lets the test read the post count the
		// program prints.
		String out = JobSupport.runMain(MasterDataPreparer.class, log.getPath());
		assertTrue(out, out.contains("No of Posts to process ---> 3"));
		assertParentAndPhoto(twitterDAO.twitterPostTable);
		Map<String, Object> parent = only(twitterDAO.twitterPostTable, 1001L);
		assertEquals(6, parent.get("rtcnt"));
		assertTrue(((List<?>) parent.get("dups")).contains("@bbc"));
		Map<String, Object> retweet = only(twitterDAO.twitterRTPostTable, 1002L);
		assertEquals(true, retweet.get("rt"));
		assertEquals(1001L, retweet.get("ruid"));
		// Two documents, not three: the retweet goes to the retweet table, not to the posts table.
		assertEquals(2, twitterDAO.twitterPostTable.count());
	}

	@Test
	public void filterDataPreparerStoresInTheNewsCollections() throws Exception {
		JobSupport.runMain(MasterFilterDataPreparer.class, log.getPath(), "true");
		assertParentAndPhoto(filterDAO.twitterPostTable);
		assertEquals(6, only(filterDAO.twitterPostTable, 1001L).get("rtcnt"));
		assertEquals(true, only(filterDAO.postsRTPostTable, 1002L).get("rt"));
		assertEquals(0, twitterDAO.twitterPostTable.count());
	}

	@Test
	public void stockDataPreparerStoresEveryPostInStocks() throws Exception {
		JobSupport.runMain(MasterStockDataPreparer.class, log.getPath());
		assertParentAndPhoto(stocksDAO.twitterPostTable);
		// Unlike the other two, the stock preparer keeps the retweet in the same collection as the
		// posts, marked rt true.
		assertEquals(true, only(stocksDAO.twitterPostTable, 1002L).get("rt"));
	}

	@Test
	public void falseAsSecondArgumentStoresNothing() throws Exception {
		// With "false" the program prints "Not inserting ..." and both the post and retweet tables
		// stay empty.
		String out = JobSupport.runMain(MasterDataPreparer.class, log.getPath(), "false");
		assertTrue(out, out.contains("Not inserting ..."));
		assertEquals(0, twitterDAO.twitterPostTable.count());
		assertEquals(0, twitterDAO.twitterRTPostTable.count());
	}
}
