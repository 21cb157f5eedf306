/*
 * Builds the same "A" and "D" result as the algorithmic worker but with a cruder duplicate test.
 * Posts of users mapped to the category are gathered into three maps that share the same RawPost
 * objects, and each post's keyword map gets the keywords also found in the text of other posts. A
 * post is marked a duplicate when the first post in key order sharing at least three of its
 * keywords is a different post. Non-duplicates are ordered by the dup comparator and returned as
 * "A", with the duplicate-to-match map as "D".
 */
package my.s2s.workers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.comparator.GenericMappingBeanComparator;
import my.s2s.comparator.RawPostDupComparator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryNewsWorker extends NewsWorker {
	@Autowired
	private MappingMaster master;

	public Map<String, Object> processAllPosts(Map<Long, RawPost> allRawPosts,
			String keyWord) {

		Map<String, Object> retMap = new HashMap<String, Object>();

		// Unlike the algorithmic worker, the category is passed without lower-casing.
		List<MappingBean> mappingsForCategory = master.getMappingsForCategory(keyWord);

		System.out.println("Found matches #" + mappingsForCategory.size());

		MappingBean[] currentNewArray = new MappingBean[mappingsForCategory
				.size()];
		mappingsForCategory.toArray(currentNewArray);

		GenericMappingBeanComparator categoryMappingBeanComparator = new GenericMappingBeanComparator();
		categoryMappingBeanComparator.setKeyToCompare("CAT");
		Arrays.sort(currentNewArray, categoryMappingBeanComparator);

		Map<Long, RawPost> allCurrentPosts = new HashMap<Long, RawPost>();
		Map<Long, RawPost> orgCurrentPosts = new TreeMap<Long, RawPost>();
		Map<Long, RawPost> resultPosts = new HashMap<Long, RawPost>();

		// The three maps hold the same post objects: allCurrentPosts and resultPosts are the
		// lookup sources, while orgCurrentPosts gives ascending key order for the passes.
		for (MappingBean mb : mappingsForCategory) {
			for (Entry<Long, RawPost> pe : allRawPosts.entrySet()) {
				RawPost rs = pe.getValue();
				if (StringUtils.equalsIgnoreCase(rs.getUser(), mb.getUser())) {
					rs.setSelectedMappingBean(mb);
					allCurrentPosts.put(pe.getKey(), rs);
					orgCurrentPosts.put(pe.getKey(), rs);
					resultPosts.put(pe.getKey(), rs);
				}
			}
		}
		System.out.println("orgCurrentPosts.size ->" + orgCurrentPosts.size());
		/*
		 * FIRST PROCESS - Construct Key words
		 */
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {

			RawPost currentPost = ce.getValue();
			Set<String> keyWords = getKeywords(currentPost.getText());

			// A keyword is recorded only when some post's text contains it case-insensitively. The
			// count written is one more than the count the matching post already holds for that
			// word, so the last matching post visited decides the value; only the keys are used
			// later.
			for (String s : keyWords) {
				for (Entry<Long, RawPost> ac : allCurrentPosts.entrySet()) {
					RawPost post = ac.getValue();

					if (StringUtils.containsIgnoreCase(post.getText(), s)) {
						RawPost rs = resultPosts.get(ac.getKey());

						Map<String, Integer> keyWordsMap = rs
								.getKeyWordsMap();

						int count = 1;
						if (keyWordsMap.containsKey(s)) {
							count = keyWordsMap.get(s) + 1;
						}

						currentPost.getKeyWordsMap().put(s, count);
					}
				}
			}

		}

		Gson gson = new Gson();
		System.out.println("After orgCurrentPosts.size ->"
				+ orgCurrentPosts.size());
		/*
		 * SECOND Process
		 */
		Map<Long, String> dupIdsList = new HashMap<Long, String>();

		// Example: posts 10 and 20 share three keywords. For 10, the first entry checked is 10
		// itself, which already passes, so its own key comes back and is ignored. For 20, post 10
		// comes first, so 20 becomes a duplicate of 10 and 10 gets dupCount 1. The lowest key in a
		// group therefore survives.
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
			long anyOtherKeyMatches = anyOtherKeyMatches(rs.getKeyWordsMap()
					.keySet(), orgCurrentPosts);

			if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
				RawPost rawPost = orgCurrentPosts.get(anyOtherKeyMatches);
				rawPost.setDupCount(rawPost.getDupCount() + 1);

				dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
			}
		}

		retMap.put("D", dupIdsList);

		for (Entry<Long, String> s : dupIdsList.entrySet()) {

			RawPost rs = orgCurrentPosts.get(s.getKey());

			System.out.println(rs.getDate() + "-" + s.getKey() + "..DUP.."
					+ s.getValue() + "--" + rs.getUser() + "," + rs.getText()
					+ ", " + gson.toJson(rs.getKeyWordsMap()));

		}

		System.out.println("=================================");
		RawPostDupComparator comp = new RawPostDupComparator(orgCurrentPosts);
		// Keys are ordered by the dup comparator built over the posts; keys it ranks as equal keep
		// only one entry in this TreeMap.
		TreeMap<Long, RawPost> mainPosts = new TreeMap<Long, RawPost>(comp);
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {

			RawPost rs = ce.getValue();

			if (!dupIdsList.containsKey(ce.getKey())) {
				mainPosts.put(ce.getKey(), rs);
			}
		}

		for (Entry<Long, RawPost> ce : mainPosts.entrySet()) {
			RawPost rs = ce.getValue();
			System.out.println(rs.getDate() + "---" + ce.getKey() + " - " + rs.getDupCount() + " - "
					+ rs.getUser() + "," + rs.getText() + ", "
					+ gson.toJson(rs.getKeyWordsMap()));
		}
		

		
		retMap.put("A", mainPosts);

		return retMap;
	}

	/**
	 * Scans all posts, including the one whose keys are passed in. It returns the first key whose
	 * keyword map shares at least three words with keys: counter starts at 1, so three shared
	 * words reach 4, which passes > 3. It returns -1 if none does.
	 */
	private long anyOtherKeyMatches(Set<String> keys,
			Map<Long, RawPost> orgCurrentPosts) {

		for (Entry<Long, RawPost> entry : orgCurrentPosts.entrySet()) {

			RawPost value = entry.getValue();
			Map<String, Integer> keyWordsMap = value.getKeyWordsMap();

			int counter = 1; // Start from one to include current
			for (String word : keyWordsMap.keySet()) {
				if (keys.contains(word)) {
					counter++;
				}
			}

			if (counter > 3) {
				return entry.getKey();
			}
		}

		return -1;
	}


	/**
	 * Keeps the entries whose text contains contains and not ignore, both case-insensitive; a null
	 * text is never kept.
	 */
	private Map<Integer, RawPost> getPostsContainsAWord(Map<Integer, RawPost> postMap, String contains,  String ignore){
		Map<Integer, RawPost> filteredMap = new HashMap<Integer, RawPost>();

		for(Entry<Integer, RawPost> p : postMap.entrySet()){
			RawPost val = p.getValue();

			if(StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)){
				filteredMap.put(p.getKey(), val);
			}
		}

		return filteredMap;
	}

	/**
	 * Same filter over a list, printing the user and text of each post kept.
	 */
	private List<RawPost> getPostsContainsAWord(List<RawPost> allPosts, String contains,  String ignore){
		List<RawPost> filteredIds = new ArrayList<RawPost>();

		for(RawPost val : allPosts){
			if(StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)){
				System.out.println(val.getUser()+","+val.getText());

				filteredIds.add(val);
			}
		}

		return filteredIds;
	}

}
