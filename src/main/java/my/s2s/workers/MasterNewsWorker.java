/*
 * Groups posts for a category that the caller names. Posts whose user matches one of the
 * category's mappings are kept, scored by keyword, and divided into near-duplicates and main
 * posts. Keywords come from getKeywords, and each chosen post whose text contains a keyword gets
 * its count for that keyword raised. anyOtherKeyMatches then walks the chosen posts in ascending
 * Integer key order to find repeats. The keyword maps and selected mappings are written onto the
 * shared RawPost objects.
 */
package my.s2s.workers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.comparator.GenericMappingBeanComparator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MasterNewsWorker {

	@Autowired
	private MappingMaster master;

	/**
	 * keyWord names the category passed to getMappingsForCategory. The result holds "D", which
	 * maps each duplicate key to the repeated key as text, and "A", which holds the remaining
	 * chosen posts; every chosen post ends up in exactly one of them.
	 */
	public Map<String, Object> processAllPosts(Map<Integer, RawPost> allRawPosts, String keyWord) {
		Map<String, Object> retMap = new HashMap<String, Object>();
		List<MappingBean> mappingsForCategory = master.getMappingsForCategory(keyWord);
		System.out.println("Found matches #"+mappingsForCategory.size());
		MappingBean[] currentNewArray = new MappingBean[mappingsForCategory.size()];
		mappingsForCategory.toArray(currentNewArray);
		GenericMappingBeanComparator categoryMappingBeanComparator = new GenericMappingBeanComparator();
		categoryMappingBeanComparator.setKeyToCompare("CAT");
		Arrays.sort(currentNewArray,categoryMappingBeanComparator);
		
		Map<Integer, RawPost> allCurrentPosts = new HashMap<Integer, RawPost>();
		// This is a TreeMap, so the duplicate search and the output passes visit keys in ascending
		// order; the two HashMaps hold the same keys and objects.
		Map<Integer, RawPost> orgCurrentPosts = new TreeMap<Integer, RawPost>();

		Map<Integer, RawPost> resultPosts = new HashMap<Integer, RawPost>();

		for (MappingBean mb : mappingsForCategory) {
			for (Map.Entry<Integer, RawPost> pe : allRawPosts.entrySet()) {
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
		// Each keyword of each chosen post raises by one the count of that keyword on every chosen
		// post whose text contains it, ignoring case. Two posts that both yield "delhi" each gain
		// 2 for it.
		for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
			Set<String> keyWords = getKeywords(ce.getValue().getText());
			for (String s : keyWords) {
				for (Map.Entry<Integer, RawPost> ac : allCurrentPosts.entrySet()) {
					RawPost post = ac.getValue();
					if (StringUtils.containsIgnoreCase(post.getText(), s)) {
						Map<String, Integer> keyWordsMap = resultPosts.get(ac.getKey()).getKeyWordsMap();
						int count = 1;
						if (keyWordsMap.containsKey(s)) {
							count = keyWordsMap.get(s) + 1;
						}
						keyWordsMap.put(s, count);
					}
				}
			}
		}

		Gson gson = new Gson();

		System.out.println("After orgCurrentPosts.size ->" + orgCurrentPosts.size());
		Map<Integer, String> dupIdsList = new HashMap<Integer, String>();
		// A post with two or more keys always matches itself at the latest, since its own key set
		// is compared with itself. It therefore lands in "D" only when a lower key qualified
		// first.
		for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
			int anyOtherKeyMatches = anyOtherKeyMatches(rs.getKeyWordsMap().keySet(), orgCurrentPosts);
			if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
				dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
			}
		}
		retMap.put("D", dupIdsList);
		for(Map.Entry<Integer, String> s:dupIdsList.entrySet()) {
			RawPost rs = orgCurrentPosts.get(s.getKey());
			System.out.println(rs.getDate()+"-"+s.getKey()+"..DUP.."+s.getValue()+"--" + rs.getUser()  + "," + rs.getText() + ", " + gson.toJson(rs.getKeyWordsMap()) );
		}
		System.out.println("=================================");
		Map<Integer, RawPost> mainPosts = new HashMap<Integer, RawPost>();
		for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
				if(dupIdsList.containsKey(ce.getKey())) {
					continue;
				}
				System.out.println(rs.getDate()+"---"+ce.getKey() + " - " + rs.getUser()+ "," + rs.getText() + ", " + gson.toJson(rs.getKeyWordsMap()));
			mainPosts.put(ce.getKey(), rs);
		}
		retMap.put("A", mainPosts);
		return retMap;
	}
	/**
	 * counter starts at 1 and must reach 3, so the first post sharing two or more keys is
	 * returned, or -1 if none does. A later post with more shared keys is never reached.
	 */
	private int anyOtherKeyMatches(Set<String> keys, Map<Integer, RawPost> orgCurrentPosts) {
		for (Map.Entry<Integer, RawPost> e : orgCurrentPosts.entrySet()) {
			RawPost value = e.getValue();
			Map<String, Integer> keyWordsMap = value.getKeyWordsMap();
			int counter = 1;
			for (String s : keyWordsMap.keySet()) {
				if (keys.contains(s))
					counter++;
			}
			if (counter >= 3)
				return e.getKey();
		}
		return -1;

	}

	/**
	 * Filters by case-blind substring: an entry is kept when its text has contains and lacks
	 * ignore.
	 */
	private Map<Integer, RawPost> getPostsContainsAWord(Map<Integer, RawPost> postMap, String contains, String ignore) {
		Map<Integer, RawPost> filteredMap = new HashMap<Integer, RawPost>();
		for (Map.Entry<Integer, RawPost> p : postMap.entrySet()) {
			RawPost val = p.getValue();
			if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore))
				filteredMap.put(p.getKey(), val);
		}
		return filteredMap;
	}

	/**
	 * List form of the same filter; it keeps the input order and prints each kept post.
	 */
	private List<RawPost> getPostsContainsAWord(List<RawPost> allPosts, String contains, String ignore) {
		List<RawPost> filteredIds = new ArrayList<RawPost>();
		for (RawPost val : allPosts) {
			if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)) {
				System.out.println(val.getUser()+","+val.getText());
				filteredIds.add(val);
			}
		}
		return filteredIds;
	}

	final static Set<String> THREE_WORDS_TO_IGNORE = new HashSet<String>();
	static {
		THREE_WORDS_TO_IGNORE.add("has");
		THREE_WORDS_TO_IGNORE.add("can");
		THREE_WORDS_TO_IGNORE.add("been");
		THREE_WORDS_TO_IGNORE.add("from");
		THREE_WORDS_TO_IGNORE.add("had");
		THREE_WORDS_TO_IGNORE.add("have");
		THREE_WORDS_TO_IGNORE.add("say");
		THREE_WORDS_TO_IGNORE.add("...");
		THREE_WORDS_TO_IGNORE.add("soon");
		THREE_WORDS_TO_IGNORE.add("details");
		THREE_WORDS_TO_IGNORE.add("you");
		THREE_WORDS_TO_IGNORE.add("your");
		THREE_WORDS_TO_IGNORE.add("with");
		THREE_WORDS_TO_IGNORE.add("them");
	}

	/**
	 * Turns text into a lower-case keyword set, splitting at each whitespace or '+' character.
	 * "Rain in Pune+Mumbai" gives {rain, pune, mumbai}, because "in" is too short. If "details
	 * soon" appears, all "details" and "soon" substrings are cut before splitting.
	 */
	private Set<String> getKeywords(String text) {
		text = text.toLowerCase();
		if (StringUtils.containsIgnoreCase(text, "Details soon")) {
			text = StringUtils.remove(text, "details");
			text = StringUtils.remove(text, "soon");
		}
		Set<String> keys = new HashSet<String>();
		Pattern p = Pattern.compile("[\\s+]");
		String[] result = p.split(text);
		for (int i = 0; i < result.length; i++) {
			String s = result[i];
			if (StringUtils.length(s) > 2) {
				// A three-character token is kept only if it holds a non-letter and does not start
				// with '-' or '$', as "g20" does.
				if (StringUtils.length(s) == 3
						&& (StringUtils.isAllLowerCase(s) || StringUtils.startsWith(s, "-") || StringUtils.startsWith(s, "$")))
					continue;
				// These are substring tests, so "worldwide" and any token containing a link are
				// dropped too.
				if (StringUtils.containsIgnoreCase(s, "world") || StringUtils.containsIgnoreCase(s, "http"))
					continue;
				if (StringUtils.containsIgnoreCase(s, "says"))
					continue;
				if (THREE_WORDS_TO_IGNORE.contains(s))
					continue;
				if (StringUtils.startsWith(s, "@"))
					continue;
				keys.add(s);
			}
		}
		return keys;
	}
}
