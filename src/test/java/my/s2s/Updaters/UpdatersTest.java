/*
 * Runs the three updater programs against the posts and category collections. setUp clears both
 * collections before each test and inserts two mappings, @Reuters to world and @TechCrunch to
 * technology, and each test then inserts its own posts with JobSupport.post before running a
 * program.
 */
package my.s2s.Updaters;

import static my.JobSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;

import java.util.Arrays;
import java.util.Collections;

import my.JobSupport;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.dao.TwitterDAO;

import org.junit.Before;
import org.junit.Test;

public class UpdatersTest {

	private TwitterDAO twitterDAO;
	private CategoryBaseDAO categoryBaseDAO;

	@Before
	public void setUp() {
		twitterDAO = (TwitterDAO) JobSupport.context().getBean("twitterDAO");
		categoryBaseDAO = (CategoryBaseDAO) JobSupport.context().getBean("categoryBaseDAO");
		twitterDAO.twitterPostTable.remove(new BasicDBObject());
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		// Only this mapping has relevance and tags fields, both empty lists; the TechCrunch
		// mapping has neither.
		categoryBaseDAO.insert(new BasicDBObject("user", "@Reuters").append("name", "Reuters").append("category", "world")
				.append("cRank", 1).append("relevancyRank", 2).append("relevance", Collections.emptyList()).append("tags", Collections.emptyList()));
		categoryBaseDAO.insert(new BasicDBObject("user", "@TechCrunch").append("name", "TechCrunch").append("category", "technology")
				.append("cRank", 1).append("relevancyRank", 2));
	}

	@Test
	public void categoryInsertLoadsTheMappings() throws Exception {
		String out = JobSupport.runMain(CategoryInsert.class);
		// The program must report both mappings and both records set up above.
		assertTrue(out, out.contains("allMappings size -->2 , allRecords ->2"));
	}

	@Test
	public void categoryUpdaterSetsTheCategoryOfEachMappedUser() throws Exception {
		// The posts use lower-case users against the capitalized mapping users, yet 1, 2 and 6 are
		// expected to get their mapped category, while @other, which has no mapping, stays
		// "Unknown".
		twitterDAO.insertRecord(post(1L, "@reuters", "Unknown", "Markets fall", Arrays.asList("markets"), 1));
		twitterDAO.insertRecord(post(2L, "@techcrunch", "Unknown", "New phone", Arrays.asList("phone"), 1));
		twitterDAO.insertRecord(post(3L, "@other", "Unknown", "Other news", Arrays.asList("other"), 1));
		twitterDAO.insertRecord(post(6L, "@reuters", "Unknown", "Markets rise", Arrays.asList("markets"), 2));
		JobSupport.runMain(TwitterPostsCategoryUpdater.class);
		assertEquals("world", twitterDAO.getByUID(1L).get(0).get("cat"));
		assertEquals("world", twitterDAO.getByUID(6L).get(0).get("cat"));
		assertEquals("technology", twitterDAO.getByUID(2L).get(0).get("cat"));
		assertEquals("Unknown", twitterDAO.getByUID(3L).get(0).get("cat"));
	}

	@Test
	public void postsUpdaterSetsStwOnEveryPostWithoutTallImage() throws Exception {
		twitterDAO.insertRecord(post(4L, "@reuters", "world", "Tall image", Arrays.asList("a"), 1));
		twitterDAO.insertRecord(post(5L, "@reuters", "world", "No image", Arrays.asList("b"), 1).append("tc", "F").append("stw", "F"));
		twitterDAO.insertRecord(post(7L, "@reuters", "world", "No image either", Arrays.asList("c"), 2).append("tc", "F").append("stw", "F"));
		JobSupport.runMain(TwitterPostsUpdater.class);
		// stw is changed to "T" on posts 5 and 7, while tc on post 5 stays "F".
		assertEquals("T", twitterDAO.getByUID(5L).get(0).get("stw"));
		assertEquals("T", twitterDAO.getByUID(7L).get(0).get("stw"));
		assertEquals("F", twitterDAO.getByUID(5L).get(0).get("tc"));
	}
}
