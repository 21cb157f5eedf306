package my.s2s.fetch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterDataLoader;
import my.s2s.workers.CategoryNewsWorker;
import my.s2s.workers.ShortInfoWorker;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MasterContentFetcher {
	private String category;

	@Autowired
	CategoryNewsWorker categoryNewsWorker;

	@Autowired
	TwitterDataLoader contentInstance;
	
	@Autowired
	ShortInfoWorker shortInfoWorker;

	private static MasterContentFetcher ourInstance=null;

	static Map<Integer, RawPost> allRawPosts = null;
	static Map<Integer, RawPost> approvedPosts = null;
	static Map<Integer, String> dupPosts = null;

	/**
	 * Keyed by category; only loadData adds entries, and no shown code removes them.
	 */
	static Map<String, List<Map<String, String>>> allMappedFinalMap = new HashMap<String, List<Map<String, String>>>();

	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static MasterContentFetcher getInstance() {
		if(ourInstance==null){
			ourInstance = new MasterContentFetcher();
		}
		return ourInstance;
	}


	/**
	 * The list is read back from the cache after loading, so callers always get the stored object
	 * rather than a separate copy.
	 */
	public List<Map<String, String>> fetchData(String category){
		if(allMappedFinalMap.get(category)!=null){
			return allMappedFinalMap.get(category);
		} else {
			loadData(category);
		}
		return allMappedFinalMap.get(category);
	}

	private void loadData(String category) {

		long stTime = System.currentTimeMillis();
		
		Map<Long, RawPost> allRawPosts = contentInstance.getAllRawPosts();
		Map<String, Object> resultPosts = categoryNewsWorker.processAllPosts(allRawPosts, category);
		System.out.println("Post sent --->" + allRawPosts.size());
		if (resultPosts != null) {
			// The worker's result carries duplicates under "D" and approved posts under "A". Each
			// load replaces both static fields for every caller.
			dupPosts = (Map<Integer, String>)resultPosts.get("D");
			approvedPosts = (Map<Integer, RawPost>)resultPosts.get("A");
			System.out.println("approvedPosts --->" + approvedPosts.size());
			System.out.println("Dups --->" + dupPosts.size());
		}

		long endTime = System.currentTimeMillis();

		// The elapsed time covers only fetching and classifying; the link summaries below are not
		// counted.
		long resultTime = (endTime - stTime);

		String kudos = "Improve Buddy......! You are taking too much time";

		// Only a load under 3000 ms gets the "Well done" message, and the message is used only in
		// the final log line.
		if (resultTime < 3000) {
			kudos = "Well done Buddy.";
		}
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();

		for(Map.Entry<Integer, RawPost> entry: approvedPosts.entrySet()){
			RawPost rs = entry.getValue();
			if(StringUtils.contains(rs.getText(), "http://")){
				String text = rs.getText();
				int stIndex = text.indexOf("http://");
				int lastIndex = text.indexOf(" ", stIndex);
				if(lastIndex==-1){
					lastIndex = text.length();
				}
				String url = text.substring(stIndex, lastIndex);
				if(StringUtils.isNotBlank(url)){
					Map<String, String> shortInfo = shortInfoWorker.getShortInfo(url);
					// A post whose summary comes back null adds nothing to the list.
					if(shortInfo!=null){
						displayResultsList.add(shortInfo);
					}
				}
			}
		}
		System.out.println("displayResultsList -->"+displayResultsList.size());
		List<Map<String, String>> finalList = reverse(displayResultsList);

		allMappedFinalMap.put(category, finalList);

		System.out.println("Total time taken for Search :-" + resultTime + "ms.-$$$$$-" + kudos);
	}

	
	
	/**
	 * Returns a new list and leaves the input unchanged; [a, b, c] becomes [c, b, a], so the last
	 * approved entry is shown first.
	 */
	private static List<Map<String, String>> reverse(List<Map<String, String>> resList) {
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();
		for(int i=resList.size()-1;i>-1;i--){
			displayResultsList.add(resList.get(i));
		}
		return displayResultsList;
	}

	public static Map<Integer, RawPost> getAllRawPosts() {
		return allRawPosts;
	}

	public static void setAllRawPosts(Map<Integer, RawPost> allRawPosts) {
		MasterContentFetcher.allRawPosts = allRawPosts;
	}

	public static Map<Integer, RawPost> getApprovedPosts() {
		return approvedPosts;
	}

	public static void setApprovedPosts(Map<Integer, RawPost> approvedPosts) {
		MasterContentFetcher.approvedPosts = approvedPosts;
	}

	public static Map<Integer, String> getDupPosts() {
		return dupPosts;
	}

	public static void setDupPosts(Map<Integer, String> dupPosts) {
		MasterContentFetcher.dupPosts = dupPosts;
	}
}
