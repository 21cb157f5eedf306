package my.s2s;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterDataLoader;
import my.s2s.workers.CountryNewsWorker;
import my.s2s.workers.ShortInfoWorker;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Results live in static fields, so every instance and every static caller sees the last load.
 * Lazy bean: loadData runs once, when the bean is first requested.
 */
@Component
@Lazy
public class CountryContent {

	private static CountryContent ourInstance = null;


	static Map<Integer, RawPost> allRawPosts = null;

	/**
	 * Filled from the worker result under key "A"; the display loop iterates over it.
	 */
	static Map<Integer, RawPost> approvedPosts = null;

	/**
	 * Filled from the worker result under key "D"; it is only counted here.
	 */
	static Map<Integer, String> dupPosts = null;

	/**
	 * Summary maps for approved posts with links, in reverse of the approved map's iteration
	 * order.
	 */
	static List<Map<String, String>> finalResList = null;

	@Autowired
	TwitterDataLoader contentInstance;

	@Autowired
	CountryNewsWorker countryNewsWorker;

	@Autowired
	ShortInfoWorker shortInfoWorker;

	@PostConstruct
	public void loadData() {
		long stTime = System.currentTimeMillis();
		// A local map keyed by Long; it hides the static Integer-keyed field of the same name,
		// which this method leaves unchanged.
		Map<Long, RawPost> allRawPosts = contentInstance.getAllRawPosts();
		Map<String, Object> resultPosts = countryNewsWorker.processAllPosts(allRawPosts);
		System.out.println("Post sent --->" + allRawPosts.size());
		// When the worker returns null, the static maps keep whatever they held before.
		if (resultPosts != null) {
			dupPosts = (Map<Integer, String>) resultPosts.get("D");
			approvedPosts = (Map<Integer, RawPost>) resultPosts.get("A");
			System.out.println("approvedPosts --->" + approvedPosts.size());
			System.out.println("Dups --->" + dupPosts.size());
		}

		// The elapsed time covers only loading and worker processing; the link lookups below come
		// after it.
		long endTime = System.currentTimeMillis();
		long resultTime = (endTime - stTime);
		String kudos = "Improve Buddy......! You are taking too much time";
		// 2999 ms gives the praise message; 3000 ms or more keeps the default message.
		if (resultTime < 3000) {
			kudos = "Well done Buddy.";
		}
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();
		for (Map.Entry<Integer, RawPost> entry : approvedPosts.entrySet()) {
			RawPost rs = entry.getValue();
			if (StringUtils.contains(rs.getText(), "http://")) {
				String text = rs.getText();
				int stIndex = text.indexOf("http://");
				int lastIndex = text.indexOf(" ", stIndex);
				// A link at the end of the text has no following space, so it runs to the end of
				// the text.
				if (lastIndex == -1) {
					lastIndex = text.length();
				}
				String url = text.substring(stIndex, lastIndex);
				if (StringUtils.isNotBlank(url)) {
					Map<String, String> shortInfo = shortInfoWorker
							.getShortInfo(url);
					if (shortInfo != null) {
						displayResultsList.add(shortInfo);
					}
				}

			}

		}
		System.out.println("displayResultsList -->" + displayResultsList.size());
		finalResList = reverse(displayResultsList);


		// The size check prevents an index error when there are fewer than two results.
		if (finalResList.size() > 1) {
			System.out.println(finalResList.get(1).get("title"));
		}

		System.out.println("Total time taken for Search :-" + resultTime
				+ "ms.-$$$$$-" + kudos);

	}

	/**
	 * Builds a new list from the last element to the first; the input list is left unchanged and
	 * an empty input gives an empty list.
	 */
	private static List<Map<String, String>> reverse(
			List<Map<String, String>> resList) {
		List<Map<String, String>> displayResultsList = new ArrayList<Map<String, String>>();
		for (int i = resList.size() - 1; i > -1; i--) {
			displayResultsList.add(resList.get(i));
		}
		return displayResultsList;
	}

	public static Map<Integer, RawPost> getAllRawPosts() {
		return allRawPosts;
	}

	public static void setAllRawPosts(Map<Integer, RawPost> allRawPosts) {
		CountryContent.allRawPosts = allRawPosts;
	}

	public static Map<Integer, RawPost> getApprovedPosts() {
		return approvedPosts;
	}

	public static void setApprovedPosts(Map<Integer, RawPost> approvedPosts) {
		CountryContent.approvedPosts = approvedPosts;
	}

	public static Map<Integer, String> getDupPosts() {
		return dupPosts;
	}

	public static void setDupPosts(Map<Integer, String> dupPosts) {
		CountryContent.dupPosts = dupPosts;
	}

	public static List<Map<String, String>> getFinalResList() {
		return finalResList;
	}

	/**
	 * Replaces the list that every caller of the static getter sees.
	 */
	public static void setFinalResList(List<Map<String, String>> finalResList) {
		CountryContent.finalResList = finalResList;
	}

}
