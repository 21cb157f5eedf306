/*
 * Runs each MongoDB trial program of my.s2s.test through its main and checks its printed output.
 * putPosts seeds the data once for the class: three world posts in the main posts collection (the
 * second lists the third as its duplicate), two technology posts in the filter collection and two
 * crawler log records. The tests share this data, and JUnit does not fix their order. The keyword
 * test leaves one post's ctags empty for any test run after it, so a new test must not rely on
 * those tags.
 */
package my.s2s.test;

import static my.JobSupport.post;
import static my.JobSupport.runMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;

import java.util.Arrays;
import java.util.Date;

import my.JobSupport;
import my.crawler.dao.URLCrawlerDAO;
import my.s2s.dao.ArtificialIntelligenceDAO;
import my.s2s.dao.TwitterDAO;
import my.s2s.dao.TwitterFilterDAO;
import my.search.lucene.CustomStopAnalyzerTest;
import my.users.test.UserDAOTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The tries of my.s2s.test that read MongoDB, each run from its main on posts put into the
 * stand-in.
 */
public class MongoTriesTest {

	@BeforeClass
	public static void putPosts() {
		TwitterDAO twitterDAO = (TwitterDAO) JobSupport.context().getBean("twitterDAO");
		TwitterFilterDAO filterDAO = (TwitterFilterDAO) JobSupport.context().getBean("twitterFilterDAO");
		twitterDAO.twitterPostTable.remove(new BasicDBObject());
		filterDAO.twitterPostTable.remove(new BasicDBObject());
		// The tests below expect these exact uids in the programs' output, so they must stay as
		// written.
		twitterDAO.twitterPostTable.insert(post(227898784577884160L, "@reuters", "world", "Queried post", Arrays.asList("queried"), 1));
		twitterDAO.twitterPostTable.insert(post(228614183153987587L, "@reuters", "world", "Microsoft completes Yammer acquisition",
				Arrays.asList("microsoft", "completes", "yammer", "acquisition"), 1).append("dups", Arrays.asList(229178803954540544L)));
		twitterDAO.twitterPostTable.insert(post(229178803954540544L, "@bbc", "world", "Microsoft buys Yammer in acquisition",
				Arrays.asList("microsoft", "buys", "yammer", "acquisition"), 2));
		filterDAO.twitterPostTable.insert(post(11L, "@techcrunch", "technology", "Phone launch today", Arrays.asList("phone"), 2).append("rtcnt", 7));
		filterDAO.twitterPostTable.insert(post(12L, "@techcrunch", "technology", "Chip maker results", Arrays.asList("chip"), 30));
		URLCrawlerDAO crawlerDAO = (URLCrawlerDAO) JobSupport.context().getBean("URLCrawlerDAO");
		crawlerDAO.getCrawlerLogTable().remove(new BasicDBObject());
		// This record is dated at the epoch, so 1970 appears exactly once in the get test's
		// output; the other record uses the current time.
		crawlerDAO.insertRecord(new BasicDBObject("u", "http://t.co/F5RFGObH").append("dt", new Date(0)).append("t", "Page"));
		crawlerDAO.insertRecord(new BasicDBObject("u", "http://t.co/other").append("dt", new Date()));
	}

	@Test
	public void executeJsonQueryFindsThePostByUid() throws Exception {
		String out = runMain(ExecuteJSONQueryTest.class);
		assertTrue(out, out.contains("\"t\" : \"Queried post\""));
		// The uid is accepted in either of two printed forms, as a map entry or as a JSON field.
		assertTrue(out, out.contains("uidStr=227898784577884160") || out.contains("\"uidStr\" : \"227898784577884160\""));
	}

	@Test
	public void getUidTestPrintsTheRecordWithItsAge() throws Exception {
		String out = runMain(MongoDBGetUIDTest.class);
		assertTrue(out, out.contains("record = ") && out.contains("Microsoft completes Yammer acquisition"));
		// The printed record carries a dts age string, expected as 1h for this post.
		assertTrue(out, out.contains("\"dts\" : \"1h\""));
	}

	@Test
	public void dupsGetTestPrintsTheDuplicatesOfThePost() throws Exception {
		String out = runMain(DupsGetTest.class);
		assertTrue(out, out.contains("post = ") && out.contains("Microsoft buys Yammer in acquisition"));
		// Only the duplicate post is printed; the closing quote checks that the original's text
		// does not appear as a field value.
		assertFalse(out, out.contains("Microsoft completes Yammer acquisition\""));
	}

	@Test
	public void keywordMatchingTestRanksTheMatch() throws Exception {
		String out = runMain(KeywordMatchingTest.class);
		assertTrue(out, out.contains("229178803954540544 - applyA = -1"));
		assertTrue(out, out.contains(" =================== "));
		// A post stored without tags is ranked on the keywords of its text.
		TwitterDAO twitterDAO = (TwitterDAO) JobSupport.context().getBean("twitterDAO");
		// Emptying ctags makes the program rank the post on the keywords of its text, and the
		// printed rank must not change.
		twitterDAO.twitterPostTable.update(new BasicDBObject("uid", 229178803954540544L),
				new BasicDBObject("$set", new BasicDBObject("ctags", Arrays.asList())));
		out = runMain(KeywordMatchingTest.class);
		assertTrue(out, out.contains("229178803954540544 - applyA = -1"));
	}

	@Test
	public void dateRangeTriesPrintTodaysPosts() throws Exception {
		for (Class<?> program : new Class<?>[] { MongoDBDateRangeTest.class, MongoDBCategoryUpdater.class }) {
			String out = runMain(program);
			// Both programs print the count of posts since today, from one to three given the
			// seed, followed by a post.
			assertTrue(out, out.matches("(?s).*postsSince.size\\(\\) = [1-3] , \\{.*"));
		}
	}

	@Test
	public void getTestPrintsTheCrawlDateOfTheUrl() throws Exception {
		String out = runMain(MongoDBGetTest.class);
		// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
		// exact number of times 1970 occurs.
		assertEquals(1, out.split("1970", -1).length - 1);
	}

	@Test
	public void categoryTestListsTheCategoryWithinTheWindow() throws Exception {
		String out = runMain(CategoryTest.class);
		// Post 11 is listed with its rtcnt of 7 and age 2h, and post 12 must not appear at all.
		assertTrue(out, out.contains("11 , 7 , Phone launch today , 2h"));
		assertFalse(out, out.contains("Chip maker results"));
	}

	@Test
	public void userDaoTestPrintsTheNewId() throws Exception {
		String out = runMain(UserDAOTest.class);
		assertTrue(out, out.matches("(?s).*Object ID = [0-9a-f]{24}.*"));
	}

	@Test
	public void customStopWordsAreLoadedAtTheNextStart() throws Exception {
		runMain(CustomStopAnalyzerTest.class);
		ArtificialIntelligenceDAO aiDAO = (ArtificialIntelligenceDAO) JobSupport.context().getBean("artificialIntelligenceDAO");
		assertEquals(1, aiDAO.learnTable.find(new BasicDBObject("uid", "custom_stopwords")).count());
		assertTrue(aiDAO.getAllExactStopWordsSet().contains("the"));
		// A second context built from the same XML shows the saved stop words are read back when
		// the DAO starts; the finally closes it so its beans shut down.
		ClassPathXmlApplicationContext restarted = new ClassPathXmlApplicationContext("applicationContext.xml");
		try {
			assertTrue(((ArtificialIntelligenceDAO) restarted.getBean("artificialIntelligenceDAO")).getExactMatchList().contains("the"));
		} finally {
			restarted.close();
		}
	}
}
