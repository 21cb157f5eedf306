/*
 * Loads posts from both log formats, a dated text log and a JSON log, and from the MongoDB posts
 * table, then checks the country, world and final test programs, the two category fetchers, the
 * master fetcher and the short info worker. putPosts runs once: it sets up the mappings and pages,
 * writes both logs, has the two DataLoader beans read them, and then replaces the posts table with
 * four technology posts for the fetcher that reads from MongoDB. Every page linked from a post is
 * served by the shared web server, which is where the embed titles "Page ..." come from.
 */
package my.s2s.fetch;

import static my.JobSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import my.JobSupport;
import my.PageServer;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.dao.TwitterDAO;
import my.s2s.loader.DataLoader;
import my.s2s.loader.TwitterDataLoader;
import my.s2s.test.CountryMain;
import my.s2s.test.FinalTest;
import my.s2s.test.WorldMain;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Category, country and world news from both log formats and from MongoDB, with embed info from
 * the stand-in for pages served here.
 */
public class CategoryNewsTest {

	/**
	 * Base of every linked URL, and the prefix the short info test asks about.
	 */
	static final String SITE = "http://127.0.0.1/";

	/**
	 * Two users each for India, World and technology, so each category has a pair that can be near
	 * duplicates.
	 */
	private static final String[][] MAPPINGS = { { "@ndtv", "India" }, { "@htindia", "India" }, { "@reuters", "World" }, { "@bbc", "World" },
			{ "@techcrunch", "technology" }, { "@verge", "technology" } };

	/**
	 * Looks a bean up by name in the shared Spring context.
	 */
	private static Object bean(String name) {
		return JobSupport.context().getBean(name);
	}

	/**
	 * Mappings of the categories India, World and technology, and the pages the posts link to.
	 */
	public static void putMappingsAndPages() throws Exception {
		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) bean("categoryBaseDAO");
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		for (String[] mapping : MAPPINGS) {
			// The name is the user without its leading "@", so "@ndtv" gets the name "ndtv".
			categoryBaseDAO.insert(new BasicDBObject("user", mapping[0]).append("name", mapping[0].substring(1)).append("category", mapping[1])
					.append("cRank", 1).append("relevancyRank", 1));
		}
		((MappingMaster) bean("mappingMaster")).loadAllMappings();
		PageServer pages = JobSupport.web();
		// Each page's title is "Page " plus its name, and its image is 100x60, which is why a
		// thumbnail_width of "100" is expected.
		for (String page : new String[] { "mumbai", "mumbai2", "cricket", "chile", "chile2", "vote", "tech1", "tech2", "tech3" }) {
			pages.put("/" + page + ".html", "text/html", PageServer.article("Page " + page, "/" + page + ".jpg"));
			pages.put("/" + page + ".jpg", "image/jpeg", PageServer.jpeg(100, 60));
		}
	}

	private static String legacyLine(int id, String user, String text) {
		// Stamped one hour before now, in the default locale's month names, so a line for @ndtv
		// reads like "dd MMM yyyy HH:mm:ss,SSS - onStatus @ndtv - text RTC~N: 0 -ID~:3-
		// ReplyUserId:-1".
		String date = new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 3600000L));
		return date + " - onStatus " + user + " - " + text + " RTC~N: 0 -ID~:" + id + "- ReplyUserId:-1\n";
	}

	private static String jsonLine(long id, String user, String text, String page) {
		String link = "{\"url\":\"" + SITE + page + ".html\",\"expanded_url\":null,\"indices\":[0,10]}";
		return JobSupport.logLine((int) (id % 50), JobSupport.status(id, user, text, link, "}"));
	}

	@BeforeClass
	public static void putPosts() throws Exception {
		putMappingsAndPages();
		// The text log's name ends with today's date.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Files.writeString(new File("target/test-run/logs/MyTweets.log." + today).toPath(),
				legacyLine(1, "@ndtv", "Monsoon floods swamp Mumbai suburbs " + SITE + "mumbai.html")
						+ legacyLine(2, "@htindia", "Monsoon floods swamp Mumbai again " + SITE + "mumbai2.html")
						+ legacyLine(3, "@ndtv", "Cricket team wins\nseries " + SITE + "cricket.html")
						+ legacyLine(4, "@reuters", "Earthquake strikes Chile coast " + SITE + "chile.html")
						+ legacyLine(5, "@bbc", "Earthquake strikes Chile coastline " + SITE + "chile2.html")
						+ legacyLine(6, "@reuters", "Elections held peacefully " + SITE + "vote.html"));
		Files.writeString(new File("target/test-run/logs/MyTweets.log").toPath(),
				jsonLine(2001, "techcrunch", "Apple launches iPhone model today", "tech1")
						+ jsonLine(2002, "verge", "Apple launches iPhone model officially", "tech2")
						+ jsonLine(2003, "techcrunch", "Startup raises funding round", "tech3"));
		((DataLoader) bean("generateContent")).loadLatestData("test");
		((DataLoader) bean("twitterJSONDataLoader")).loadLatestData("test");

		// The loaders have already read the logs, so the table is cleared and refilled with four
		// technology posts from @techcrunch and @verge for CategoryNewsFetcher.
		TwitterDAO twitterDAO = (TwitterDAO) bean("twitterDAO");
		twitterDAO.twitterPostTable.remove(new BasicDBObject());
		twitterDAO.twitterPostTable.insert(post(3001L, "@techcrunch", "technology", "Apple launches iPhone model today", null, 1));
		twitterDAO.twitterPostTable.insert(post(3002L, "@verge", "technology", "Apple launches iPhone model officially", null, 2));
		twitterDAO.twitterPostTable.insert(post(3003L, "@verge", "technology", "Startup raises funding round", null, 3));
		twitterDAO.twitterPostTable.insert(post(3004L, "@verge", "technology", "Chips", null, 3));
	}

	@Test
	public void textLoaderJoinsAPostWrittenOverTwoLines() {
		// Post 3's text was written with a line break between "wins" and "series"; the loader must
		// join the two lines with a space.
		List<String> texts = new java.util.ArrayList<>();
		for (RawPost post : ((TwitterDataLoader) bean("generateContent")).getAllRawPosts().values()) {
			texts.add(post.getUser() + " " + post.getText());
		}
		assertTrue(texts.toString(), texts.contains("@ndtv Cricket team wins series " + SITE + "cricket.html"));
		assertTrue(texts.toString(), texts.contains("@reuters Earthquake strikes Chile coast " + SITE + "chile.html"));
	}

	@Test
	public void countryMainFindsTheIndianDuplicates() throws Exception {
		// Among the three India posts the two Mumbai flood posts count as duplicates, giving two
		// approved posts and one dup.
		String out = JobSupport.runMain(CountryMain.class);
		assertTrue(out, out.contains("approvedPosts --->2"));
		assertTrue(out, out.contains("Dups --->1"));
	}

	@Test
	public void worldMainFindsTheWorldDuplicates() throws Exception {
		// The two Chile earthquake posts count as one duplicate pair, leaving two approved World
		// posts.
		String out = JobSupport.runMain(WorldMain.class);
		assertTrue(out, out.contains("approvedPosts --->2"));
		assertTrue(out, out.contains("Dups --->1"));
	}

	@Test
	public void finalTestLogsTheCountryContent() throws Exception {
		String out = JobSupport.runMain(FinalTest.class);
		assertTrue(out, out.contains("displayResultsList -->2"));
		assertTrue(out, out.contains("finalResList -->2"));
		assertTrue(out, out.contains("Page "));
		// With the cricket page no longer a page, only one post gets its embed info.
		JobSupport.web().put("/cricket.html", "image/jpeg", PageServer.jpeg(10, 10));
		try {
			out = JobSupport.runMain(FinalTest.class);
		} finally {
			// Puts the page back even if the run fails, because the shared web server is used by
			// the other tests.
			JobSupport.web().put("/cricket.html", "text/html", PageServer.article("Page cricket", "/cricket.jpg"));
		}
		assertTrue(out, out.contains("finalResList -->1"));
	}

	@Test
	public void categoryContentFetcherPagesTheApprovedPosts() throws Exception {
		CategoryContentFetcher fetcher = (CategoryContentFetcher) bean("categoryContentFetcher");
		// Clears any category data first so this test starts from an empty fetcher.
		fetcher.deleteCategoryData();
		// "Technology" with a capital letter gives the same result as the lower-case name, with
		// two approved posts out of the three technology posts.
		List<Map<String, String>> all = fetcher.fetchData("Technology");
		assertEquals(2, all.size());
		assertTrue(all.get(0).get("title").startsWith("Page tech"));
		assertEquals("100", all.get(0).get("thumbnail_width"));
		assertEquals(2, fetcher.getApprovedDataCount("technology"));
		assertTrue(fetcher.allFilteredRawpostMap.containsKey("technology"));
		assertEquals(1, fetcher.fetchData("technology", 1).size());
		// The second argument acts as a start index here: starting at 1 gives the second post of
		// the full list, and starting at 2 gives nothing.
		assertEquals(all.get(1), fetcher.fetchData("technology", 1, 5).get(0));
		assertTrue(fetcher.fetchData("technology", 2, 5).isEmpty());
		assertEquals(2, fetcher.fetchData("technology", "gadgets").size());
		assertEquals(1, fetcher.getApprovedDataCount("technology", 1));
		assertEquals(1, fetcher.getApprovedDataCount("technology", 1, 1));
		// A start of 5 is past both posts, so the count is 0.
		assertEquals(0, fetcher.getApprovedDataCount("technology", 5, 1));
		fetcher.deleteCategoryData();
		// deleteCategoryData also empties allFilteredRawpostMap.
		assertTrue(fetcher.allFilteredRawpostMap.isEmpty());
	}

	@Test
	public void categoryNewsFetcherPagesThePostsFromMongo() throws Exception {
		CategoryNewsFetcher fetcher = (CategoryNewsFetcher) bean("categoryNewsFetcher");
		fetcher.deleteCategoryData();
		// Two of the four posts in the table come back, and 3003 is one of them.
		List<Map<String, Object>> all = fetcher.fetchData("technology");
		assertEquals(2, all.size());
		assertTrue(all.stream().anyMatch(p -> p.get("uid").equals(3003L)));
		assertEquals(2, fetcher.getApprovedDataCount("Technology"));
		assertEquals(1, fetcher.fetchData("technology", 1).size());
		assertEquals(1, fetcher.fetchData("technology", 1, 1).size());
		assertTrue(fetcher.fetchData("technology", 3, 1).isEmpty());
		// Starting at 2 is past the two posts, so the count is 0.
		assertEquals(0, fetcher.getApprovedDataCount("technology", 2, 2));
	}

	@Test
	public void masterContentFetcherGivesTheEmbedInfoOfACategory() {
		MasterContentFetcher fetcher = (MasterContentFetcher) bean("masterContentFetcher");
		List<Map<String, String>> india = fetcher.fetchData("India");
		assertEquals(2, india.size());
		assertTrue(india.get(0).get("title").startsWith("Page "));
		assertEquals("127.0.0.1", india.get(0).get("provider_name"));
		// A second call for the same category returns the very same list object.
		assertTrue(fetcher.fetchData("India") == india);
	}

	@Test
	public void shortInfoIsNullForUnknownPagesAndKeepsTheWholeLink() {
		my.s2s.workers.ShortInfoWorker worker = (my.s2s.workers.ShortInfoWorker) bean("shortInfoWorker");
		// A page the server does not have gives null, not an empty map.
		assertNull(worker.getShortInfo(SITE + "missing.html"));
		assertEquals("Page vote", worker.getShortInfo(SITE + "vote.html").get("title"));
		// The url keeps its whole query string, both parameters included.
		assertEquals(SITE + "vote.html?a=1&b=2", worker.getShortInfo(SITE + "vote.html?a=1&b=2").get("url"));
		// The two-argument form with null as its first argument also keeps the whole link.
		assertEquals(SITE + "chile.html?a=1&b=2", worker.getShortInfo(null, SITE + "chile.html?a=1&b=2").get("url"));
	}
}
