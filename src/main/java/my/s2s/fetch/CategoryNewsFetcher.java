package my.s2s.fetch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterMongoDBDataLoader;
import my.s2s.workers.CategoryNewsAlgoRunner;
import my.s2s.workers.ShortInfoWorker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * This will fetch content from the mongoDB data loader, apply the category
 * algorithm to separate dups and send the approved content for Display.
 * Returns limited content based on start and limit.
 * 
 */
@Service
public class CategoryNewsFetcher {

	@Autowired
	CategoryNewsAlgoRunner categoryNewsAlgoRunner;

	@Autowired
	TwitterMongoDBDataLoader twitterMongoDBDataLoader;

	@Autowired
	ShortInfoWorker shortInfoWorker;

	// Map to hold local data and dups
	Map<String, Map<String, Object>> allFilteredRawpostMap = new HashMap<String, Map<String, Object>>();

	@Value("#{algoProperties['disable.embedData']}")
	boolean disableEmbedData;

	/**
	 * Deletes all map objects in 'allFilteredRawpostMap'
	 */
	public void deleteCategoryData() {
		System.out.println("Deleting category data... ");
		// Clearing forces the next lookup for any category to reload everything from MongoDB and
		// process it again.
		synchronized (allFilteredRawpostMap) {
			this.allFilteredRawpostMap.clear();
		}
	}

	/**
	 * returns data for given category limit the results from 0 to int["limit"]
	 * Means start is assumed as 0 here
	 */
	public List<Map<String, Object>> fetchData(String category, int limit) throws Exception {
		// Lowercased so that cache lookups do not depend on the caller's case. A null category
		// throws NullPointerException here.
		category = category.toLowerCase();

		return limitData(category, 0, limit);
	}

	/**
	 * returns data for given category limit the results from start to
	 * int["limit"]
	 */
	public List<Map<String, Object>> fetchData(String category, int start, int limit) throws Exception {
		category = category.toLowerCase();

		return limitData(category, start, limit);
	}

	/**
	 * returns count of approved data for given category
	 */
	public int getApprovedDataCount(String category) throws Exception {
		category = category.toLowerCase();

		// A category with no cached entry has its display data loaded first, and then the "A"
		// entry's size is returned.
		if (allFilteredRawpostMap.get(category) == null) {
			loadDisplayData(category);
		}
		Map<String, Object> map = allFilteredRawpostMap.get(category);
		Map<Long, RawPost> rawPostMap = (Map<Long, RawPost>) map.get("A");
		return rawPostMap.size();
	}

	/**
	 * returns count of data for given category limit the results from 0 to int["limit"]
	 * Means start is assumed as 0 here
	 */
	public int getApprovedDataCount(String category, int limit) throws Exception {
		category = category.toLowerCase();

		if (allFilteredRawpostMap.get(category) == null) {
			loadDisplayData(category);
		}

		// Delegates with start 0. The three-argument overload repeats the cache check.
		return getApprovedDataCount(category, 0, limit);
	}

	/**
	 * returns count of data for given category limit the results from start to
	 * int["limit"]
	 */
	public int getApprovedDataCount(String category, int start, int limit) throws Exception {
		category = category.toLowerCase();

		if (allFilteredRawpostMap.get(category) == null) {
			loadDisplayData(category);
		}
		return limitedApprovedDataCount(category, start, limit);
	}

	/**
	 * Counts the rows that limitData returns for the same start and limit, rebuilding the list on
	 * every call. With 8 rows and limit 5: start 0 gives 5, start 5 gives 3, start 8 gives 0.
	 */
	private int limitedApprovedDataCount(String category, int start, int limit) throws Exception {
		List<Map<String, Object>> mapList = loadDisplayData(category);
		if (start == 0) {
			if (mapList.size() > limit) {
				return mapList.subList(start, limit).size();
			} else {
				return mapList.subList(start, mapList.size()).size();
			}
		} else {
			if (mapList.size() > (limit + start)) {
				return mapList.subList(start, (start + limit)).size();
			} else if (mapList.size() > start && mapList.size() <= (limit + start)) {
				return mapList.subList(start, (mapList.size())).size();
			} else {
				return new ArrayList<Map<String, String>>().size();
			}
		}
	}

	/**
	 * Pages the approved list. With start 0 it returns the first limit rows. Otherwise it returns
	 * rows start to start+limit-1, clipped at the end of the list, or an empty list when start is
	 * at or past the end. subList returns a view of the freshly built list.
	 */
	private List<Map<String, Object>> limitData(String category, int start, int limit) throws Exception {

		List<Map<String, Object>> mapList = loadDisplayData(category);


		if (start == 0) {
			if (mapList.size() > limit) {
				return mapList.subList(start, limit);
			} else {
				return mapList.subList(start, mapList.size());
			}
		} else {
			if (mapList.size() > (limit + start)) {
				return mapList.subList(start, (start + limit));
			} else if (mapList.size() > start && mapList.size() <= (limit + start)) {
				return mapList.subList(start, (mapList.size()));
			} else {
				return new ArrayList<Map<String, Object>>();
			}
		}
	}

	/**
	 * returns data for given category
	 */
	public List<Map<String, Object>> fetchData(String category, String subCategory) throws Exception {
		category = category.toLowerCase();

		return loadDisplayData(category, subCategory);
	}

	/**
	 * returns data for given category
	 */
	public List<Map<String, Object>> fetchData(String category) throws Exception {
		category = category.toLowerCase();

		return loadDisplayData(category);
	}

	private List<Map<String, Object>> loadDisplayData(String category) throws Exception {
		return loadDisplayData(category, null);
	}

	/**
	 * Filter the content from mongoDB using category, approved posts.
	 * 
	 * @param category
	 * @param subCategory
	 * @return list of Post Info
	 */
	private List<Map<String, Object>> loadDisplayData(String category, String subCategory) throws Exception {
		// Timing covers the MongoDB load and category processing.
		long stTime = System.currentTimeMillis();
		Map<Long, Map<String, Object>> approvedPosts = getAllRawApprovedPosts(category);

		long endTime = System.currentTimeMillis();
		long resultTime = (endTime - stTime);
		String kudos = "Improve Buddy......! You are taking too much time";
		// Only picks the log message; a run over 3000 ms still returns its data.
		if (resultTime < 3000) {
			kudos = "Well done Buddy.";
		}

		System.out.println("displayResultsList -->" + approvedPosts.size());
		System.out.println("Total time taken for Search :-" + resultTime + "ms.-$$$$$-" + kudos);
		List<Map<String, Object>> approvedList = new ArrayList<>();

		// Rows are the approved maps themselves, not copies, in the iteration order of the "A"
		// map. A caller that edits a row edits that map.
		for(Map<String, Object> map : approvedPosts.values()){
			approvedList.add(map);
		}

		return approvedList;
	}

	/**
	 * Fetch all posts from mongo db and process them by category
	 * 
	 * @param category
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> getAllRawPosts(String category) throws Exception {
		// A cached entry is returned as it is. On a miss every post is processed for this category
		// and the result is stored in allFilteredRawpostMap until deleteCategoryData clears it.
		if (allFilteredRawpostMap.get(category) == null) {
			List<Map<String, Object>> allPosts = twitterMongoDBDataLoader.loadAllData();
			System.out.println("Post sent --->" + allPosts.size());
			Map<String, Object> resultPosts = categoryNewsAlgoRunner.processAllPosts(allPosts, category);
			allFilteredRawpostMap.put(category, resultPosts);
			return resultPosts;
		}
		return allFilteredRawpostMap.get(category);
	}

	/**
	 * Convenient method to get all approved posts.
	 * 
	 * @param category
	 * @return
	 * @throws Exception
	 */
	private Map<Long, Map<String, Object>> getAllRawApprovedPosts(String category) throws Exception {
		Map<Long, Map<String, Object>> approvedPosts = null;
		Map<Long, String> dupPosts = null;

		Map<String, Object> resultPosts = getAllRawPosts(category);
		// A null result from getAllRawPosts makes this method return null.
		if (resultPosts != null) {
			// Both the "D" and "A" entries are read and their sizes logged, so each must be
			// present.
			dupPosts = (Map<Long, String>) resultPosts.get("D");
			approvedPosts = (Map<Long, Map<String, Object>>) resultPosts.get("A");
			System.out.println("approvedPosts --->" + approvedPosts.size());
			System.out.println("Dups --->" + dupPosts.size());
		}
		return approvedPosts;
	}

	/**
	 * Builds a new list in reverse order and leaves the input unchanged.
	 */
	private static List<Map<String, String>> reverse(List<Map<String, String>> resList) {
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();
		for (int i = (resList.size() - 1); i > -1; i--) {
			displayResultsList.add(resList.get(i));
		}
		return displayResultsList;
	}
}
