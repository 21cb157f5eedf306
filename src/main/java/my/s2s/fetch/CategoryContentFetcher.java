package my.s2s.fetch;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterJSONDataLoader;
import my.s2s.workers.CategoryNewsAlgoWorker;
import my.s2s.workers.ShortInfoWorker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * This will fetch content from content loader, apply the category algorithm
 * to separate dups and send the approved content for Display. Returns limited
 * content based on start and limit.
 * 
 */
@Deprecated
@Service
public class CategoryContentFetcher {

	@Autowired
	CategoryNewsAlgoWorker categoryNewsAlgoWorker;

	@Autowired
	TwitterJSONDataLoader contentInstance;
	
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
		// Clearing forces the next lookup for any category to fetch and process all raw posts
		// again.
		synchronized (allFilteredRawpostMap) {
			this.allFilteredRawpostMap.clear();
		}
	}

	/**
	 * returns data for given category limit the results from 0 to int["limit"]
	 * Means start is assumed as 0 here
	 */
	public List<Map<String, String>> fetchData(String category, int limit) throws Exception {
		// Lowercased so that cache lookups do not depend on the caller's case. A null category
		// throws NullPointerException here.
		category = category.toLowerCase();

		return limitData(category, 0, limit);
	}

	/**
	 * returns data for given category limit the results from start to
	 * int["limit"]
	 */
	public List<Map<String, String>> fetchData(String category, int start, int limit) throws Exception {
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
	 * Counts the rows that limitData returns for the same start and limit, rebuilding the display
	 * list on every call. With 25 rows and limit 10: start 10 gives 10, start 20 gives 5, start 30
	 * gives 0.
	 */
	private int limitedApprovedDataCount(String category, int start, int limit) throws Exception {
		List<Map<String, String>> mapList = loadDisplayData(category);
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
	 * Pages the display list. With start 0 it returns the first limit rows. Otherwise it returns
	 * rows start to start+limit-1, clipped at the end of the list, or an empty list when start is
	 * at or past the end. subList returns a view of the freshly built list.
	 */
	private List<Map<String, String>> limitData(String category, int start, int limit) throws Exception {
		List<Map<String, String>> mapList = loadDisplayData(category);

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
				return new ArrayList<Map<String, String>>();
			}
		}
	}

	/**
	 * returns data for given category
	 */
	public List<Map<String, String>> fetchData(String category, String subCategory) throws Exception {
		category = category.toLowerCase();

		return loadDisplayData(category, subCategory);
	}

	/**
	 * returns data for given category
	 */
	public List<Map<String, String>> fetchData(String category) throws Exception {
		category = category.toLowerCase();

		return loadDisplayData(category);
	}

	private List<Map<String, String>> loadDisplayData(String category) throws Exception {
		return loadDisplayData(category, null);
	}

	/**
	 * Filter the loaded content using category, approved posts.
	 * 
	 * @param category
	 * @param subCategory
	 * @return list of Post Info
	 */
	private List<Map<String, String>> loadDisplayData(String category, String subCategory) throws Exception {
		// Timing covers only fetching and category processing, not building the display list.
		long stTime = System.currentTimeMillis();
		Map<Long, RawPost> approvedPosts = getAllRawApprovedPosts(category);

		Gson gson = new Gson();
		long endTime = System.currentTimeMillis();
		long resultTime = (endTime - stTime);
		String kudos = "Improve Buddy......! You are taking too much time";
		// Only picks the log message; a run over 3000 ms still returns its data.
		if (resultTime < 3000) {
			kudos = "Well done Buddy.";
		}
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();
		// Row order follows the iteration order of the map stored under "A".
		for (Map.Entry<Long, RawPost> allApprovedEntry : approvedPosts.entrySet()) {
			RawPost rawPost = allApprovedEntry.getValue();
			// Both branches add the same short info; subCategory changes only the log line.
			if (subCategory != null) {
				displayResultsList.add(rawPost.getShortInfo());
				System.out.println(rawPost.getDate() + "-SubCategory-" + subCategory + "--" + allApprovedEntry.getKey() + " - " + rawPost.getDupCount()
						+ " - " + rawPost.getUser() + "," + rawPost.getText() + ", " + gson.toJson(rawPost.getKeyWordsMap()));
			} else {
				displayResultsList.add(rawPost.getShortInfo());
				System.out.println(rawPost.getDate() + "-category-" + category + "--" + allApprovedEntry.getKey() + " - " + rawPost.getDupCount()
						+ " - " + rawPost.getUser() + "," + rawPost.getText() + ", " + gson.toJson(rawPost.getKeyWordsMap()));
			}
		}
		System.out.println("displayResultsList -->" + displayResultsList.size());
		System.out.println("Total time taken for Search :-" + resultTime + "ms.-$$$$$-" + kudos);
		return displayResultsList;
	}

	/**
	 * Fetch all posts from the content loader and process them by category
	 * 
	 * @param category
	 * @return
	 * @throws Exception
	 */
	private Map<String, Object> getAllRawPosts(String category) throws Exception {
		// A cached entry is returned as it is. On a miss every post is processed for this category
		// and the result is stored in allFilteredRawpostMap until deleteCategoryData clears it.
		if (allFilteredRawpostMap.get(category) == null) {
			Map<Long, RawPost> allRawPosts = contentInstance.getAllRawPosts();
			System.out.println("Post sent --->" + allRawPosts.size());
			Map<String, Object> resultPosts = categoryNewsAlgoWorker.processAllPosts(allRawPosts, category);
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
	private Map<Long, RawPost> getAllRawApprovedPosts(String category) throws Exception {
		Map<Long, RawPost> approvedPosts = null;
		Map<Long, String> dupPosts = null;

		Map<String, Object> resultPosts = getAllRawPosts(category);
		// A null result from getAllRawPosts makes this method return null.
		if (resultPosts != null) {
			// Both the "D" and "A" entries are read and their sizes logged, so each must be
			// present.
			dupPosts = (Map<Long, String>) resultPosts.get("D");
			approvedPosts = (Map<Long, RawPost>) resultPosts.get("A");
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
