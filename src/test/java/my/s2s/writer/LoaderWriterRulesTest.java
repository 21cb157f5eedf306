/*
 * Checks the rules TwitterJSONDataLoader applies when parsing logged status lines, and those
 * TwitterJSONWriter applies when storing posts. status builds one log line from a date, ' - ' and
 * a status JSON whose reply ids and retweet count come from the caller. Loader tests write such
 * lines to a file and parse it, clearing the loader's shared post map before and after, so no
 * posts leak between tests. The writer tests build RawPost maps directly and check the documents
 * written.
 */
package my.s2s.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import my.s2s.bean.RawPost;
import my.s2s.dao.TwitterFilterDAO;
import my.s2s.loader.TwitterJSONDataLoader;

import org.junit.Test;

public class LoaderWriterRulesTest {

	/**
	 * Date prefix of every log line, in the form the loader parses.
	 */
	private static final String DATE = "16 Dec 2026 10:00:00,000";

	/**
	 * replyTo goes into the JSON unquoted, so "null" gives a JSON null and "501" a numeric id.
	 */
	private static String status(long id, String text, String replyTo, int retweets) {
		return DATE + " - {\"created_at\":\"Wed Dec 16 10:00:00 +0000 2026\",\"id\":" + id + ",\"text\":\"" + text + "\",\"retweet_count\":" + retweets + ","
				+ "\"in_reply_to_status_id\":" + replyTo + ",\"in_reply_to_user_id\":" + replyTo + ",\"user\":{\"id\":1,\"screen_name\":\"desk\","
				+ "\"created_at\":\"Tue Mar 15 19:17:33 +0000 2011\"},\"entities\":{\"urls\":[],\"hashtags\":[],\"user_mentions\":[]}}\n";
	}

	@Test
	public void aReplyIsMarkedRtAndCountsOnItsParent() throws Exception {
		TwitterJSONDataLoader loader = (TwitterJSONDataLoader) JobSupport.context().getBean("twitterJSONDataLoader");
		TwitterJSONWriter writer = (TwitterJSONWriter) JobSupport.context().getBean("twitterJSONWriter");
		TwitterFilterDAO filterDAO = (TwitterFilterDAO) JobSupport.context().getBean("twitterFilterDAO");
		filterDAO.twitterPostTable.remove(new BasicDBObject());
		File log = new File("target/test-run/logs/replies.log");
		Files.writeString(log.toPath(), status(501L, "Original words here", "null", 3) + status(502L, "Reply words here", "501", 0));
		loader.getAllRawPosts().clear();
		loader.loadAndParse(log.getPath());
		// The TreeMap copy orders the posts by key, and the test takes the first as the original
		// and the last as the reply.
		TreeMap<Long, RawPost> posts = new TreeMap<>(loader.getAllRawPosts());
		loader.getAllRawPosts().clear();

		RawPost original = posts.get(posts.firstKey());
		RawPost reply = posts.get(posts.lastKey());
		assertTrue(reply.isRT());
		assertTrue(reply.isUpdateParentPost());
		assertEquals(501L, reply.getReplyToStatusId());
		// The reply is marked RT with its parent's id, and its retweet count is 1 although its
		// line says 0.
		assertEquals(1, reply.getReTweetCount());
		assertFalse(original.isRT());

		// Writing counts the reply on its parent: rtcnt goes from 3 to 4, dups lists the replying
		// user, and the reply is stored in the RT table with dup set to true.
		writer.writeTwitterContentToDB(posts, true, true);
		Map<String, Object> parent = filterDAO.getByUID(501L).get(0);
		assertEquals(4, parent.get("rtcnt"));
		assertEquals("[ \"@desk\"]", parent.get("dups").toString());
		assertEquals(true, filterDAO.postsRTPostTable.find(new BasicDBObject("uid", 502L)).next().get("dup"));
	}

	@Test
	public void loaderSkipsALineWithoutDateAndKeepsAPhotoWithoutLinkUnlinked() throws Exception {
		TwitterJSONDataLoader loader = (TwitterJSONDataLoader) JobSupport.context().getBean("twitterJSONDataLoader");
		String size = "{\"w\":340,\"h\":255,\"resize\":\"fit\"}";
		String media = "\"media\":[{\"id\":9,\"id_str\":\"9\",\"indices\":[0,5],\"media_url\":\"http://img.local/701.jpg\","
				+ "\"media_url_https\":\"https://img.local/701.jpg\",\"url\":\"http://t.co/pic\",\"display_url\":\"pic.local/701\","
				+ "\"expanded_url\":\"http://pic.local/701\",\"type\":\"photo\",\"sizes\":{\"small\":" + size + ",\"thumb\":" + size
				+ ",\"medium\":" + size + ",\"large\":" + size + "}}]";
		File log = new File("target/test-run/logs/photos.log");
		// The blank first line has no date and is skipped, leaving one post; the media array is
		// spliced into entities after user_mentions.
		Files.writeString(log.toPath(), "\n" + status(701L, "Photo of the day", "null", 0).replace("\"user_mentions\":[]", "\"user_mentions\":[]," + media));
		loader.getAllRawPosts().clear();
		loader.loadAndParse(log.getPath());
		List<RawPost> posts = new ArrayList<>(loader.getAllRawPosts().values());
		loader.getAllRawPosts().clear();

		assertEquals(1, posts.size());
		assertEquals("http://img.local/701.jpg", posts.get(0).getMedia().get("media_url"));
		// The photo sets only the post's media, and the post's URL stays null.
		assertNull(posts.get(0).getUrl());
	}

	/**
	 * Builds a post whose media has a small size of width 100 and the given height; a null height
	 * leaves the post with no media.
	 */
	private static RawPost withImage(long uid, Long height) {
		RawPost post = new RawPost(DATE, "Some post text", null, false, "@desk", "T", uid, -1, "1");
		if (height != null) {
			Map<String, Object> small = new HashMap<>();
			small.put("w", 100L);
			small.put("h", height);
			Map<String, Object> sizes = new HashMap<>();
			sizes.put("small", small);
			Map<String, Object> media = new HashMap<>();
			media.put("media_url", "http://img.local/" + uid + ".jpg");
			media.put("sizes", sizes);
			post.setMedia(media);
		}
		return post;
	}

	@Test
	public void imageHeightDecidesTcAndIsCapped() throws Exception {
		TwitterJSONWriter writer = (TwitterJSONWriter) JobSupport.context().getBean("twitterJSONWriter");
		Map<Long, RawPost> posts = new TreeMap<>();
		posts.put(1L, withImage(601L, null));
		posts.put(2L, withImage(602L, -1L));
		posts.put(3L, withImage(603L, 400L));
		posts.put(4L, withImage(604L, 120L));
		posts.put(5L, withImage(605L, 250L));
		List<Map<String, Object>> written = writer.writeTwitterContentToDB(posts, false, false);
		// Expected tc and ih per post: no media gives F and integer 0, a negative height T and
		// 250, 400 is capped at 250 as an Integer, 120 keeps its Long with F, and 250 stays a Long
		// with T.
		String[] tc = { "F", "T", "T", "F", "T" };
		Object[] ih = { 0, 250L, 250, 120L, 250L };
		for (int i = 0; i < tc.length; i++) {
			assertEquals("post " + i, tc[i], written.get(i).get("tc"));
			assertEquals("post " + i, ih[i], written.get(i).get("ih"));
		}
		// The first post also checks the defaults: the text is kept as t, stw is F and the
		// category is Unknown.
		assertEquals("Some post text", written.get(0).get("t"));
		assertEquals("F", written.get(0).get("stw"));
		assertEquals("Unknown", written.get(0).get("cat"));
	}
}
