/*
 * Same keyword and JSON-query API as KeywordNewsFetcher, but backed by TwitterFilterDAO, so the
 * calls run against the news database it connects to at startup.
 */
package my.s2s.fetch;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterFilterDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * API class to get articles from mongoDB
 *
 */
@Service
public class KeywordNewsFilterFetcher {

	@Autowired
	TwitterFilterDAO twitterDAO;
	
	/**
	 * Only key, value and limit come from the caller, while -18, "dt", "rdt" and -1 are fixed.
	 */
	public List<Map<String, Object>> getPostsByKeyword(String key, String value, int limit) {
		return twitterDAO.getPostsByExactKeyword(-18, key, value, limit, "dt", "rdt", -1);
	}

	/**
	 * Fixed limit of 300, using the non-exact keyword query.
	 */
	public List<Map<String, Object>> getPostsByKeyword(String key, String value) {
		return twitterDAO.getPostsByKeyword(key, value, 300);
	}

	public List<Map<String, Object>> executeJSONQuery(String query) {
		return twitterDAO.executeJSONQuery(query);
	}
}
