/*
 * Mongo access to tweets, plus a per-user category feed. After injection connectTwitterDB binds
 * the inherited twitterDB and twitterPostTable to "tweets", its own twitterRTPostTable to
 * "tweetsrt", and passes newsWorker to the superclass. getArticlesByCategory(cat, limit, user_key)
 * fetches recent category posts, drops those the user has read, tops up from an older window, caps
 * the list, then groups near-duplicates by tag overlap so that only parents are returned, with
 * their duplicates nested under "childs".
 */
package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import my.s2s.MappingMaster;
import my.s2s.workers.NewsWorker;
import my.users.dao.UserDAO;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TwitterDAO extends TwitterBaseDAO {

	public static final String			POSTS_TABLE						= "tweets";

	public static final String			POSTS_RT_TABLE					= "tweetsrt";

	public static final String			TWITTER_DB						= "twitter";

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	@Autowired
	MappingMaster				mappingMaster;
	@Autowired
	NewsWorker					newsWorker;
	@Autowired
	UserDAO						userDAO;

	public DBCollection			twitterRTPostTable				= null;

	@PostConstruct
	private void connectTwitterDB() throws Exception {

		twitterDB = mongoDBConnectionManager.getDatabase(TWITTER_DB);
		twitterPostTable = super.getTable(twitterDB, POSTS_TABLE);
		twitterRTPostTable = super.getTable(twitterDB, POSTS_RT_TABLE);

		BasicDBObject indexObj = new BasicDBObject();
		indexObj.put("uid", 1);
		twitterRTPostTable.ensureIndex(indexObj);

		super.newsWorker = newsWorker;

	}

	public void insertRtRecord(Map<String, Object> dataMap) throws Exception {

		super.insertRecord(twitterRTPostTable, dataMap);

	}

	public List<Map<String, Object>> getArticlesByCategory(String cat,
			int limit, String user_key) {
		Set<String> historyPosts = new HashSet<>();

		// If the history lookup throws, the stack trace is printed and the empty set stays, so no
		// post counts as read.
		try {
			historyPosts = userDAO.getUserHistoryPostIds(user_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Asks for 100 more posts than limit, leaving room for those removed as read; with limit
		// -1 this asks for 99.
		List<Map<String, Object>> posts = getArticlesByCategory(-6, cat,
				limit + 100, -1);
		removeReadPosts(user_key, posts, historyPosts);

		int userLimit = limit;
		if (userLimit == -1) {
			userLimit = 200;
		}

		// With limit 50 and 30 unread posts left, the older window is fetched with limit 50,
		// cleared of read posts and appended after the newer ones.
		if (posts.size() < userLimit) {

			List<Map<String, Object>> olderPosts = getArticlesByCategory(-12,
					cat, limit, -6);

			removeReadPosts(user_key, olderPosts, historyPosts);

			posts.addAll(olderPosts);
		}

		List<Map<String, Object>> subListPosts = null;

		// Up to 201 posts are kept whole and longer lists are cut to the first 200, unless limit
		// is -1; the cut is a subList view of posts.
		if (limit == -1 || posts.size() <= 201) {
			subListPosts = posts;
		} else {
			subListPosts = posts.subList(0, 200);
		}

		List<String> allDupsForEachPost = new ArrayList<String>();

		// Only posts with blank PAR_ID act as parents, and each scan sets PAR_ID on the posts it
		// matches, so a post claimed earlier is not scanned. A post matched by two parents is
		// listed twice, with PAR_ID naming the later parent.
		for (Map<String, Object> post : subListPosts) {

			if (StringUtils.isBlank((String) post.get("PAR_ID"))) {
				List<String> duplicateForEachPost = findDuplicateForEachPost(
						subListPosts, post);
				allDupsForEachPost.addAll(duplicateForEachPost);
			}
		}

		List<Map<String, Object>> retPosts = new ArrayList<Map<String, Object>>();

		// Duplicates leave the top level but stay reachable in their parent's childs; posts whose
		// stw ends in F, in either case, are dropped, while a null stw keeps the post.
		for (Map<String, Object> post : subListPosts) {
			String currPostKey = post.get("_id").toString();
			if (!allDupsForEachPost.contains(currPostKey)
					&& !StringUtils.endsWithIgnoreCase((String) post.get("stw"), "F")) {
				retPosts.add(post);
			}
		}

		System.out
				.println(String
						.format("No of Total posts before Algo are [%d] and # of dup matches [%d]. Final list of posts sent are [%d]",
								subListPosts.size(), allDupsForEachPost.size(),
								retPosts.size()));
		return retPosts;

	}

	/**
	 * Matches every other post whose rank, union size divided by shared tag count, lies in (0,
	 * 3.1]: ctags [a, b, c] and [b, c, d] give union 4, shared 3 + 3 - 4 = 2, rank 2.0, a match.
	 * No shared tags gives infinity and two empty lists give NaN, so neither matches. Every post
	 * needs a ctags list, as addAll on null throws.
	 */
	public List<String> findDuplicateForEachPost(
			List<Map<String, Object>> allPosts, Map<String, Object> currPost) {
		List<String> allReturnList = new ArrayList<String>();

		List<String> currentTags = (List<String>) currPost.get("ctags");
		Set<String> currentPostKeyWordsSet = null;
		Set<String> allKeywordsSet = null;

		List<Map<String, Object>> childs = (List<Map<String, Object>>) currPost
				.get("childs");

		if (childs == null) {
			childs = new ArrayList<Map<String, Object>>();
		}

		for (Map<String, Object> post : allPosts) {

			allKeywordsSet = new HashSet<String>();

			List<String> postTags = (List<String>) post.get("ctags");
			allKeywordsSet.addAll(currentTags);
			allKeywordsSet.addAll(postTags);

			float sharedSize = -1;
			float allKeysSize = allKeywordsSet.size();

			if (StringUtils.equals(post.get("_id").toString(), currPost.get("_id").toString())) {
				continue;
			} else {

				// number of tags shared by both posts
				sharedSize = currentTags.size() + postTags.size() - allKeysSize;
			}
			float rank = allKeysSize / sharedSize;

			// posts sharing enough tags become children of currPost
			if (rank > 0 && rank <= 3.1) {
				post.put("C_DUP_RANK_ID", rank);
				post.put("PAR_ID", currPost.get("_id").toString());

				childs.add(post);
				allReturnList.add(post.get("_id").toString());
			}

		}

		// The list is stored even when empty, and an existing childs list is appended to, so a
		// second call adds the same matches again.
		currPost.put("childs", childs);

		return allReturnList;

	}

	/**
	 * With a blank user_key nothing is removed and an empty list is returned; otherwise posts
	 * whose uidStr is in historyPosts are removed in place, and the uidStr of every scanned post,
	 * read or not, is returned.
	 */
	private List<String> removeReadPosts(String user_key,
			List<Map<String, Object>> posts, Set<String> historyPosts) {
		List<String> retList = new ArrayList<>();
		if (StringUtils.isNotBlank(user_key)) {
			List<Map<String, Object>> readPosts = new ArrayList<>();
			for (Map<String, Object> post : posts) {
				if (historyPosts.contains(post.get("uidStr"))) {
					readPosts.add(post);
				}
				retList.add((String) post.get("uidStr"));
			}

			posts.removeAll(readPosts);
		}
		return retList;
	}

	/**
	 * Category queries delegate to the base exact-keyword lookup on field cat with dt and rdt; the
	 * two-argument forms below fix timeDiff at -18 and lastSince at -1.
	 */
	public List<Map<String, Object>> getArticlesByCategory(int timeDiff,
			String cat, int limit, int lastSince) {

		return getPostsByExactKeyword(timeDiff,
				"cat", cat, limit, "dt", "rdt", lastSince);

	}

	public Map<String, Map<String, Object>> getArticlesMapByCategory(
			int timeDiff, String cat, int limit, int lastSince) {

		return getPostsMapByExactKeyword(timeDiff, "cat", cat, limit, "dt",
				"rdt", lastSince);

	}

	public Map<String, Map<String, Object>> getArticlesMapByCategory(
			String cat, int limit) {

		return getPostsMapByExactKeyword(-18, "cat", cat, limit, "dt", "rdt",
				-1);

	}

	public List<Map<String, Object>> getArticlesByCategory(String cat, int limit) {

		return getPostsByExactKeyword(-18, "cat",
				cat, limit, "dt", "rdt", -1);

	}

}
