/*
 * Checks the read and write calls of the article finders, keyword fetchers and smaller DAOs
 * against MongoDB collections reached through beans of the shared Spring context from JobSupport.
 * Before each test, setUp empties the posts collections of both the twitter and filter DAOs. It
 * then seeds three posts in the main one (two in category world, one in sports, with post 2
 * listing uid 1 as its duplicate) and one sports post in the filter one. Tests that need more data
 * insert it on top of this seed, so every count asserted later depends on it. The category-mapping
 * test clears and refills the category collection itself before loading the mappings.
 */
package my.s2s.fetch;

import static my.JobSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.DuplicateKeyException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import my.JobSupport;
import my.s2s.MappingMaster;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.dao.FeedbackDAO;
import my.s2s.dao.MongoDBConnectionManager;
import my.s2s.dao.RSSBaseDAO;
import my.s2s.dao.TwitterDAO;
import my.s2s.dao.TwitterFilterDAO;
import my.s2s.dao.WebLogDAO;

import org.junit.Before;
import org.junit.Test;

/**
 * The public calls a caller makes on the finders, fetchers and the smaller DAOs.
 */
public class FindersTest {

	private TwitterDAO twitterDAO;
	private TwitterFilterDAO filterDAO;

	/**
	 * Looks a bean up by its Spring name; each caller casts the result to the type it expects, so
	 * a renamed or retyped bean fails with a lookup or ClassCastException before any assertion
	 * runs.
	 */
	private Object bean(String name) {
		return JobSupport.context().getBean(name);
	}

	@Before
	public void setUp() {
		twitterDAO = (TwitterDAO) bean("twitterDAO");
		filterDAO = (TwitterFilterDAO) bean("twitterFilterDAO");
		// Removing with an empty query object deletes every document, so each test starts from
		// only the seeded posts whatever earlier tests inserted.
		twitterDAO.twitterPostTable.remove(new BasicDBObject());
		filterDAO.twitterPostTable.remove(new BasicDBObject());
		// Each call gives uid, source, category, text and a keyword list; post 2 also gets a dups
		// list naming uid 1, which getMatchingPosts follows later.
		twitterDAO.twitterPostTable.insert(post(1L, "@reuters", "world", "Quake hits Japan", Arrays.asList("quake", "japan"), 1));
		twitterDAO.twitterPostTable.insert(post(2L, "@bbc", "world", "Elections in India", Arrays.asList("india"), 2)
				.append("dups", Arrays.asList(1L)));
		twitterDAO.twitterPostTable.insert(post(3L, "@espn", "sports", "Cup final tonight", Arrays.asList("cup"), 3));
		// Uid 4 exists only in the filter DAO's own collection, which lets the filter finder tests
		// tell the two collections apart.
		filterDAO.twitterPostTable.insert(post(4L, "@espn", "sports", "Filtered cup news", Arrays.asList("cup"), 1));
	}

	@Test
	public void articlesFinderAnswersEveryForm() {
		ArticlesFinder finder = (ArticlesFinder) bean("articlesFinder");
		// All three forms of getArticles for world count the same two seeded posts, uids 1 and 2.
		assertEquals(2, finder.getArticles("world", 10).size());
		assertEquals(2, finder.getArticlesMap("world", 10).size());
		assertEquals(2, finder.getArticles("world", 10, "").size());
		// Since 0 covers all three posts of the main collection; the post in the filter collection
		// is not counted.
		assertEquals(3, finder.getArticlesSince(0, 10).size());
		// Post 2 lists uid 1 in its dups, so the matching posts of 2 begin with post 1.
		assertEquals(1L, finder.getMatchingPosts(2L).get(0).get("uid"));
		assertEquals("Cup final tonight", finder.getByUID(3L).get(0).get("t"));
		assertTrue(finder.getByUID(99L).isEmpty());
		assertTrue(finder.getMatchingPosts(99L).isEmpty());
		assertTrue(finder.getArticles("unknown", 10).isEmpty());
		// A post whose dups field is removed must give an empty match list rather than an error.
		BasicDBObject undoubled = post(5L, "@afp", "world", "Never doubled", Arrays.asList("never"), 1);
		undoubled.removeField("dups");
		twitterDAO.twitterPostTable.insert(undoubled);
		assertTrue(finder.getMatchingPosts(5L).isEmpty());
	}

	@Test
	public void filterFinderReadsTheFilteredPosts() {
		ArticlesFilterFinder finder = (ArticlesFilterFinder) bean("articlesFilterFinder");
		// The filter finder reads only the filter collection, so the sports query returns uid 4,
		// here with null as the first argument.
		assertEquals(4L, finder.getArticles(null, "sports", 10).get(0).get("uid"));
		assertEquals(1, finder.getArticlesSince(0, 10).size());
		// Post 4 was seeded with no other uid as its duplicate, so its matching list is empty.
		assertTrue(finder.getMatchingPosts(4L).isEmpty());
	}

	@Test
	public void keywordFetchersMatchExactlyBySubstringAndByJson() {
		KeywordNewsFetcher fetcher = (KeywordNewsFetcher) bean("keywordNewsFetcher");
		// With a limit, the keyword lookup matches the field value exactly and with case, so @bbc
		// finds post 2 while @BBC finds nothing.
		assertEquals(1, fetcher.getPostsByKeyword("src", "@bbc", 10).size());
		assertTrue(fetcher.getPostsByKeyword("src", "@BBC", 10).isEmpty());
		// Without a limit, the match is on a substring and ignores case: JAPAN finds post 1 in its
		// text, and each result map carries the uid as a string under uidStr.
		List<Map<String, Object>> found = fetcher.getPostsByKeyword("t", "JAPAN");
		assertEquals(1, found.size());
		assertEquals("1", found.get(0).get("uidStr"));
		// The JSON query string becomes the filter itself; category world matches posts 1 and 2.
		assertEquals(2, fetcher.executeJSONQuery("{cat: 'world'}").size());
		KeywordNewsFilterFetcher filterFetcher = (KeywordNewsFilterFetcher) bean("keywordNewsFilterFetcher");
		assertEquals(1, filterFetcher.getPostsByKeyword("cat", "sports", 10).size());
		assertEquals(1, filterFetcher.getPostsByKeyword("t", "cup").size());
		assertEquals(1, filterFetcher.executeJSONQuery("{uid: 4}").size());
	}

	@Test
	public void updateEntriesSetsTheCategoryOfEverySourcePost() {
		// A second @espn post shows updateEntries changes every post of the source, not just the
		// first found; posts of other sources keep their category, and an unknown source changes
		// nothing.
		twitterDAO.twitterPostTable.insert(post(5L, "@espn", "sports", "Second espn post", Arrays.asList("x"), 1));
		twitterDAO.updateEntries("@espn", "games");
		assertEquals("games", twitterDAO.getByUID(3L).get(0).get("cat"));
		assertEquals("games", twitterDAO.getByUID(5L).get(0).get("cat"));
		twitterDAO.updateEntries("@nobody", "games");
		assertEquals("world", twitterDAO.getByUID(1L).get(0).get("cat"));
	}

	@Test
	public void smallDAOsStoreTheirRecords() throws Exception {
		((FeedbackDAO) bean("feedbackDAO")).insertRecord(new BasicDBObject("comment", "Nice paper"));
		String id = ((WebLogDAO) bean("webLogDAO")).insertLogEntry(new BasicDBObject("path", "/news"));
		// insertLogEntry returns the new document's id as text, expected as the 24 hex characters
		// of an ObjectId.
		assertTrue(id, id.matches("[0-9a-f]{24}"));

		RSSBaseDAO rssDAO = (RSSBaseDAO) bean("RSSBaseDAO");
		// Saving the same feed URL a second time returns -1 instead of 1, and only one record of
		// it remains.
		assertEquals(1, rssDAO.saveRssLinkRecord(new BasicDBObject("feedUrl", "http://feeds.local/a").append("updateFrequency", 5)));
		assertEquals(-1, rssDAO.saveRssLinkRecord(new BasicDBObject("feedUrl", "http://feeds.local/a").append("updateFrequency", 5)));
		assertEquals(1, rssDAO.getAllRssLinkRecords().stream().filter(r -> "http://feeds.local/a".equals(r.get("feedUrl"))).count());
		rssDAO.insertFeed(new BasicDBObject("link", "http://feeds.local/a/1").append("title", "One"));
		// feedExist needs both link and title to match; the same link with another title is not
		// found.
		assertTrue(rssDAO.feedExist("http://feeds.local/a/1", "One"));
		assertFalse(rssDAO.feedExist("http://feeds.local/a/1", "Two"));
		assertNotNull(rssDAO.getFeed("http://feeds.local/a/1", "One").get("_id"));

		MongoDBConnectionManager connections = (MongoDBConnectionManager) bean("mongoDBConnectionManager");
		DBCollection links = connections.getDatabase(RSSBaseDAO.RSS_MAIN_DB).getCollection(RSSBaseDAO.ALL_RSS_LINKS);
		// Writing the same feed record straight into the links collection must raise
		// DuplicateKeyException, which shows the collection itself carries a unique index over
		// these records.
		try {
			rssDAO.insertRecord(links, new BasicDBObject("feedUrl", "http://feeds.local/a").append("updateFrequency", 5));
			fail("a second record of the same feed was saved");
		} catch (DuplicateKeyException expected) {
		}
		List<Object> keys = new ArrayList<>();
		// Collects each index key of the web log collection as text; the assertion expects a
		// compound index on path ascending with insert_dt descending, and a single index on
		// insert_dt descending.
		for (DBObject index : connections.getDatabase(WebLogDAO.WEBLOG_DB).getCollection(WebLogDAO.LOGS_TABLE).getIndexInfo()) {
			keys.add(index.get("key").toString());
		}
		assertTrue(keys.toString(), keys.contains("{ \"path\" : 1 , \"insert_dt\" : -1}") && keys.contains("{ \"insert_dt\" : -1}"));
	}

	@Test
	public void mappingMasterLooksUpUsersAndCategories() {
		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) bean("categoryBaseDAO");
		// The category collection is emptied so only the two mappings below are in it.
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		categoryBaseDAO.insert(new BasicDBObject("user", "@Reuters").append("name", "Reuters").append("category", "world")
				.append("cRank", 1).append("relevancyRank", 2).append("tags", Collections.emptyList()));
		categoryBaseDAO.insert(new BasicDBObject("user", "@BBC").append("name", "BBC").append("category", "world")
				.append("cRank", 2).append("relevancyRank", 1));
		MappingMaster master = (MappingMaster) bean("mappingMaster");
		// loadAllMappings runs after both inserts, since the lookups below expect to see the two
		// records.
		master.loadAllMappings();
		// User lookup ignores case, so @REUTERS finds the record stored as @Reuters; an unknown
		// user or a category with no records gives null, not an empty result.
		assertEquals("world", master.getMappingsForUser("@REUTERS").getCategory());
		assertEquals(null, master.getMappingsForUser("@nobody"));
		assertEquals(2, master.getMappingsForCategory("world").size());
		assertEquals(null, master.getMappingsForCategory("sports"));
	}
}
