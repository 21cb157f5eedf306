/*
 * Checks LuceneRanking.searchDocs on three posts: b shares earthquake, Tokyo and buildings with a
 * and ends up in a's childs list, while c shares no words with either and stays alone.
 */
package my.search.lucene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LuceneRankingTest {

	private static Map<String, Object> post(String id, String tw) {
		Map<String, Object> post = new HashMap<>();
		post.put("_id", id);
		post.put("tw", tw);
		post.put("src", "@desk");
		return post;
	}

	@Test
	public void similarPostsBecomeChildrenWithTheirScore() throws Exception {
		List<Map<String, Object>> posts = new ArrayList<>();
		posts.add(post("a", "Earthquake shakes Tokyo buildings #japan"));
		posts.add(post("b", "Tokyo buildings shaken by strong earthquake"));
		posts.add(post("c", "Football final tonight in Madrid"));
		Map<String, Map<String, Object>> ranked = LuceneRanking.searchDocs(posts);

		List<Map<String, Object>> childs = (List<Map<String, Object>>) ranked.get("a").get("childs");
		assertEquals(1, childs.size());
		assertEquals("b", childs.get(0).get("_id"));
		// Passes only when lScore is stored as a String that Float.valueOf can parse; the class
		// comparison itself cannot fail.
		assertEquals(Float.class, Float.valueOf((String) childs.get(0).get("lScore")).getClass());
		// A post placed under another as a child gets no childs key of its own, whereas c, which
		// has no similar post, gets an empty list.
		assertNull(ranked.get("b").get("childs"));
		assertEquals(0, ((List<?>) ranked.get("c").get("childs")).size());
	}
}
