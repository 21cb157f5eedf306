/*
 * Chooses the posts whose user matches a mapping of the India category, gives each chosen post
 * keyword counts, and splits the chosen posts into near-duplicates and main posts. getKeywords
 * breaks each chosen text into words. A counting pass raises a word's count on every chosen post
 * whose text holds that word. anyOtherKeyMatches then compares keyword maps in ascending key
 * order. The RawPost objects are changed in place, so their mapping and counts stay set after the
 * call.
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
public class CountryNewsWorker {

	@Autowired
	private MappingMaster master;

	/**
	 * Returns "D", which maps each duplicate key to the key it repeats as a string, and "A", which
	 * holds every other chosen post; callers must cast the values. When several mappings share a
	 * user, the last one in the list stays on the post.
	 */
	public Map<String, Object> processAllPosts(Map<Long, RawPost> allRawPosts) {
		Map<String, Object> retMap = new HashMap<String, Object>();
		List<MappingBean> mappingsForCategory = master.getMappingsForCategory("India");
		System.out.println("Found matches #"+mappingsForCategory.size());
		MappingBean[] currentNewArray = new MappingBean[mappingsForCategory.size()];
		mappingsForCategory.toArray(currentNewArray);
		GenericMappingBeanComparator categoryMappingBeanComparator = new GenericMappingBeanComparator();
		categoryMappingBeanComparator.setKeyToCompare("CAT");
		Arrays.sort(currentNewArray,categoryMappingBeanComparator);
		
		Map<Long, RawPost> allCurrentPosts = new HashMap<Long, RawPost>();
		Map<Long, RawPost> orgCurrentPosts = new TreeMap<Long, RawPost>();

		Map<Long, RawPost> resultPosts = new HashMap<Long, RawPost>();

		for (MappingBean mb : mappingsForCategory) {
			for (Map.Entry<Long, RawPost> pe : allRawPosts.entrySet()) {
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
		// For each keyword of each chosen post, every chosen post whose text contains it as a
		// case-blind substring gets one more for that word. If posts 1 and 2 both yield "flood",
		// each adds 2, and a post 3 holding "flooding" adds 2 as well.
		for (Map.Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			Set<String> keyWords = getKeywords(ce.getValue().getText());
			for (String s : keyWords) {
				for (Map.Entry<Long, RawPost> ac : allCurrentPosts.entrySet()) {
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
		Map<Long, String> dupIdsList = new HashMap<Long, String>();
		// A post is flagged only when the first post in key order that shares at least two
		// keyword-map keys with it is a different post. A post with fewer than two keys never
		// reaches the threshold.
		for (Map.Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
			long anyOtherKeyMatches = anyOtherKeyMatches(rs.getKeyWordsMap().keySet(), orgCurrentPosts);
			if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
				dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
			}
		}
		retMap.put("D", dupIdsList);
		for(Map.Entry<Long, String> s:dupIdsList.entrySet()) {
			RawPost rs = orgCurrentPosts.get(s.getKey());
			System.out.println(rs.getDate()+"-"+s.getKey()+"..DUP.."+s.getValue()+"--" + rs.getUser()  + "," + rs.getText() + ", " + gson.toJson(rs.getKeyWordsMap()) );
		}
		System.out.println("=================================");
		Map<Long, RawPost> mainPosts = new HashMap<Long, RawPost>();
		for (Map.Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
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
	 * counter starts at 1, so the test needs two shared keys. Keys {rain, delhi, flood} checked
	 * against a post holding rain and flood give 3 and return that post's key; -1 means no post
	 * qualified.
	 */
	private long anyOtherKeyMatches(Set<String> keys, Map<Long, RawPost> orgCurrentPosts) {
		for (Map.Entry<Long, RawPost> e : orgCurrentPosts.entrySet()) {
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
	 * Keeps entries whose text holds contains and lacks ignore, both checked case-blind.
	 * StringUtils reports a null ignore as not found, so nothing is excluded in that case.
	 */
	private Map<Long, RawPost> getPostsContainsAWord(Map<Long, RawPost> postMap, String contains, String ignore) {
		Map<Long, RawPost> filteredMap = new HashMap<Long, RawPost>();
		for (Map.Entry<Long, RawPost> p : postMap.entrySet()) {
			RawPost val = p.getValue();
			if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore))
				filteredMap.put(p.getKey(), val);
		}
		return filteredMap;
	}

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

	/**
	 * getKeywords' length rule already removes the three-letter entries; "..." is caught only
	 * here.
	 */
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
	 * Lower-cases the text and keeps tokens longer than two characters that pass the filters
	 * below; text must be non-null. For example, "Rain hits Delhi+Mumbai" gives {rain, hits,
	 * delhi, mumbai}. When "details soon" occurs, every "details" and "soon" substring is removed
	 * first.
	 */
	private Set<String> getKeywords(String text) {
		text = text.toLowerCase();
		if (StringUtils.containsIgnoreCase(text, "Details soon")) {
			text = StringUtils.remove(text, "details");
			text = StringUtils.remove(text, "soon");
		}
		Set<String> keys = new HashSet<String>();
		// The class matches a single whitespace or '+' character, so runs of spaces give empty
		// tokens, which the length check drops.
		Pattern p = Pattern.compile("[\\s+]");
		String[] result = p.split(text);
		for (int i = 0; i < result.length; i++) {
			String s = result[i];
			if (StringUtils.length(s) > 2) {
				// After lower-casing, a three-letter token made only of letters is all lower case
				// and is dropped. "us1" survives, while "-10" and "$20" do not.
				if (StringUtils.length(s) == 3
						&& (StringUtils.isAllLowerCase(s) || StringUtils.startsWith(s, "-") || StringUtils.startsWith(s, "$")))
					continue;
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
