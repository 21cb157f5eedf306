package my.s2s.fetch;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterFilterDAO;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * API class to get articles from mongoDB
 *
 */
@Service
public class ArticlesFilterFinder {

	@Autowired
	TwitterFilterDAO twitterDAO;
	
	/**
	 * Method to fetch last posts
	 * @param since
	 * @param query
	 * @param limit
	 * @return
	 */
	public List<Map<String, Object>> getArticles(String since, String query, int limit) {
		// Default used when since is null, empty or whitespace. Any other value must parse as an
		// int, or NumberFormatException is thrown.
		int sinceInt = -18;
		if(!StringUtils.isBlank(since)) {
			sinceInt = Integer.parseInt(since);
		}
		
		return twitterDAO.getArticlesByCategory(sinceInt, query, limit);
	}
	
	/**
	 * Passed straight to the filter DAO, with no default applied.
	 */
	public List<Map<String, Object>> getArticlesSince(int since, int limit) {
		return twitterDAO.getPostsSince(since, limit);
	}

	public List<Map<String, Object>> getMatchingPosts(long uid) {
		return twitterDAO.getMatchingPosts(uid);
	}
}
