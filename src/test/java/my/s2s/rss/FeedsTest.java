/*
 * Runs the RSS loading programs end to end against feeds served by the local web server from
 * JobSupport, and checks what they store in MongoDB and write to a lines file. serveFeeds
 * publishes two RSS feeds and the two entry pages their items link to, once for the whole class,
 * so every test reads the same content. The loading tests empty the feeds collection, register the
 * tech feed URL and run RSSMasterDataPreparer's main. The other tests run the RSSTester and
 * TumblrDataTest mains and inspect their printed output.
 */
package my.s2s.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import my.JobSupport;
import my.PageServer;
import my.crawler.RSSMasterDataPreparer;
import my.s2s.dao.MongoDBConnectionManager;
import my.s2s.dao.RSSBaseDAO;
import my.s2s.test.RSSTester;
import my.s2s.test.TumblrDataTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RSS feeds served here, loaded and tried, and Tumblr posts read from their log.
 */
public class FeedsTest {

	/**
	 * Fixed file the loader writes entry lines to; tests delete it first so its line count
	 * reflects only their own run.
	 */
	private static final File SKILLS = new File("/Users/sampleuser/temp/skills-content.txt");

	private static String feed(String title) {
		StringBuilder items = new StringBuilder();
		for (int i = 1; i <= 2; i++) {
			items.append("<item><title>Entry ").append(i).append("</title><link>http://127.0.0.1/rss").append(i)
					.append(".html</link><description>About entry ").append(i).append("</description>")
					.append("<pubDate>Wed, 16 Dec 2026 10:00:00 GMT</pubDate></item>");
		}
		return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>" + title + "</title><link>http://127.0.0.1/</link>"
				+ "<description>Feed</description>" + items + "</channel></rss>";
	}

	@BeforeClass
	public static void serveFeeds() throws Exception {
		JobSupport.web().put("/feeds/tech.xml", "application/rss+xml", feed("Tech feed"))
				.put("/main/feed/entries/atom", "application/rss+xml", feed("Oracle blogs"))
				.put("/rss1.html", "text/html", PageServer.article("First entry page", null))
				.put("/rss2.html", "text/html", PageServer.article("Second entry page", null));
	}

	@Test
	public void rssLoadStoresEachEntryOnceAndWritesItsLines() throws Exception {
		RSSBaseDAO rssDAO = (RSSBaseDAO) JobSupport.context().getBean("RSSBaseDAO");
		DB rssDB = ((MongoDBConnectionManager) JobSupport.context().getBean("mongoDBConnectionManager")).getDatabase(RSSBaseDAO.RSS_MAIN_DB);
		DBCollection feeds = rssDB.getCollection(RSSBaseDAO.FEEDS);
		feeds.remove(new BasicDBObject());
		rssDB.getCollection(RSSBaseDAO.ALL_RSS_LINKS).remove(new BasicDBObject());
		rssDAO.saveRssLinkRecord(new BasicDBObject("feedUrl", "http://127.0.0.1/feeds/tech.xml").append("updateFrequency", 5));
		SKILLS.delete();

		// The preparer runs twice, yet the feeds collection must still hold two documents, so the
		// second run stores no entry again.
		JobSupport.runMain(RSSMasterDataPreparer.class);
		JobSupport.runMain(RSSMasterDataPreparer.class);

		assertEquals(2, feeds.count());
		// Each stored feed gets an info object read from its linked page, whose t field holds the
		// page's title.
		assertEquals("First entry page", ((BasicDBObject) rssDAO.getFeed("http://127.0.0.1/rss1.html", "Entry 1").get("info")).get("t"));
		List<String> lines = Files.readAllLines(SKILLS.toPath());
		// Two runs over two entries give four lines: the first has an entry title and no _objId,
		// while the last carries an _objId.
		assertEquals(4, lines.size());
		assertTrue(lines.get(0), lines.get(0).contains("\"title\":\"Entry ") && !lines.get(0).contains("_objId"));
		assertTrue(lines.get(3), lines.get(3).contains("\"_objId\""));
	}

	@Test
	public void rssLoadStoresTheEntriesWhenItsLinesFileCannotBeOpened() throws Exception {
		DBCollection feeds = ((MongoDBConnectionManager) JobSupport.context().getBean("mongoDBConnectionManager"))
				.getDatabase(RSSBaseDAO.RSS_MAIN_DB).getCollection(RSSBaseDAO.FEEDS);
		feeds.remove(new BasicDBObject());
		((RSSBaseDAO) JobSupport.context().getBean("RSSBaseDAO"))
				.saveRssLinkRecord(new BasicDBObject("feedUrl", "http://127.0.0.1/feeds/tech.xml").append("updateFrequency", 5));
		SKILLS.delete();
		// Deleting the parent directory makes the lines file impossible to open; the entries must
		// still be stored, and the finally recreates the directory so later tests can write the
		// file again.
		SKILLS.getParentFile().delete();
		try {
			JobSupport.runMain(RSSMasterDataPreparer.class);
		} finally {
			SKILLS.getParentFile().mkdirs();
		}
		assertEquals(2, feeds.count());
	}

	@Test
	public void rssTesterPrintsTheEntriesWithoutSaving() throws Exception {
		String out = JobSupport.runMain(RSSTester.class);
		assertTrue(out, out.contains("maps = 2"));
		// The tester prints each entry's link, a null and the info map read from its page.
		assertTrue(out, out.contains("map.get(\"link\") = http://127.0.0.1/rss2.html , null , {"));
		assertTrue(out, out.contains("t=Second entry page"));
	}

	@Test
	public void tumblrFetcherGivesOnlyThePhotoPosts() throws Exception {
		String photo = "{\"id\":11,\"type\":\"photo\",\"caption\":\"Sunset\",\"post_url\":\"http://blog.local/11\",\"blog_name\":\"blog\","
				+ "\"note_count\":4,\"tags\":[\"sky\"],\"photos\":[{\"original_size\":{\"url\":\"http://blog.local/11.jpg\"}}]}";
		String text = "{\"id\":12,\"type\":\"text\",\"body\":\"Words\"}";
		// Writes one log line whose JSON, after the date prefix and ' - ', holds a photo post and
		// a text post; only the photo's id and picture URL may be printed.
		Files.writeString(new File("target/test-run/tumblr/MyTumblr.log").toPath(),
				"2026-12-16 10:00:00 INFO - {\"response\":{\"posts\":[" + photo + "," + text + "]}}\n");
		String out = JobSupport.runMain(TumblrDataTest.class);
		assertTrue(out, out.contains("11 -- http://blog.local/11.jpg"));
		assertFalse(out, out.contains("12 -- "));
	}
}
