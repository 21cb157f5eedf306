/*
 * Keyword lookups against TwitterDAO, plus a pass-through that hands a raw JSON query string to
 * the DAO.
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
public class KeywordNewsFetcher {

	@Autowired
	TwitterDAO twitterDAO;
	
	/**
	 * Only key, value and limit come from the caller. The other four arguments are fixed
	 * constants.
	 */
	public List<Map<String, Object>> getPostsByKeyword(String key, String value, int limit) {
		return twitterDAO.getPostsByExactKeyword(-18, key, value, limit, "dt", "rdt", -1);
	}

	/**
	 * Uses a fixed limit of 300 and the DAO's non-exact keyword query.
	 */
	public List<Map<String, Object>> getPostsByKeyword(String key, String value) {
		return twitterDAO.getPostsByKeyword(key, value, 300);
	}

	public List<Map<String, Object>> executeJSONQuery(String query) {
		return twitterDAO.executeJSONQuery(query);
	}
}
