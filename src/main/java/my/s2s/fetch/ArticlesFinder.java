/*
 * Thin service over TwitterDAO. Each method forwards its arguments unchanged to one DAO call and
 * returns that result, with no caching, paging or checks of its own.
 */
package my.s2s.fetch;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * API class to get articles from mongoDB
 *
 */
@Service
public class ArticlesFinder {

	@Autowired
	TwitterDAO twitterDAO;

	public List<Map<String, Object>> getArticles(String query, int limit) {
			return twitterDAO.getArticlesByCategory(query, limit);
	}

	/**
	 * Same query and limit as getArticles, but returns the DAO's map keyed by String instead of a
	 * list.
	 */
	public Map<String, Map<String, Object>> getArticlesMap(String query, int limit) {
		return twitterDAO.getArticlesMapByCategory(query, limit);
	}

	/**
	 * Overload that also passes user_key through to the DAO.
	 */
	public List<Map<String, Object>> getArticles(String query, int limit, String user_key) {
		return twitterDAO.getArticlesByCategory(query, limit, user_key);
	}

	public List<Map<String, Object>> getArticlesSince(int since, int limit) {
		return twitterDAO.getPostsSince(since, limit);
	}

	/**
	 * uid is a primitive long here, so callers cannot pass null.
	 */
	public List<Map<String, Object>> getMatchingPosts(long uid) {
		return twitterDAO.getMatchingPosts(uid);
	}

	public List<Map<String, Object>> getByUID(Long uid){
		return twitterDAO.getByUID(uid);
	}
}
