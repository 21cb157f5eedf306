/*
 * Groups posts from the users mapped to the "World" category and flags posts whose keywords
 * overlap an earlier post. Posts are first filtered by user, then every post's keywords are
 * counted across all the filtered posts' texts, building a per-post keyword map. A post is a
 * duplicate when another post's map shares at least two of its keywords, and the first such post
 * in ascending id order wins. The method returns the duplicates under "D" and the remaining posts
 * under "A".
 */
package my.s2s.workers;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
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
public class WorldNewsWorker {

	@Autowired
	private MappingMaster master;

	public Map<String, Object> processAllPosts(Map<Long, RawPost> allRawPosts) {

		Map<String, Object> retMap = new HashMap<String, Object>();

		// The mappings supply the users whose posts count for this category; an empty list leaves
		// every result map empty.
		List<MappingBean> mappingsForCategory = master.getMappingsForCategory("World");

		System.out.println("Found matches #" + mappingsForCategory.size());
		MappingBean[] currentNewArray = new MappingBean[mappingsForCategory.size()];
		mappingsForCategory.toArray(currentNewArray);
		GenericMappingBeanComparator categoryMappingBeanComparator = new GenericMappingBeanComparator();
		categoryMappingBeanComparator.setKeyToCompare("CAT");
		Arrays.sort(currentNewArray, categoryMappingBeanComparator);

		Map<Long, RawPost> allCurrentPosts = new HashMap<Long, RawPost>();
		// The TreeMap iterates in ascending post id, and that order decides which post of an
		// overlapping group is kept and which are marked as duplicates.
		Map<Long, RawPost> orgCurrentPosts = new TreeMap<Long, RawPost>();
		Map<Long, RawPost> resultPosts = new HashMap<Long, RawPost>();

		for (MappingBean mb : mappingsForCategory) {

			for (Entry<Long, RawPost> pe : allRawPosts.entrySet()) {

				RawPost rs = pe.getValue();

				// if the post is from the mapped user
				if (StringUtils.equalsIgnoreCase(rs.getUser(), mb.getUser())) {
					// All three maps hold the same RawPost objects, so keyword counts written
					// through resultPosts are read back through orgCurrentPosts; a post matching
					// several mappings keeps the last one set here.
					rs.setSelectedMappingBean(mb);
					allCurrentPosts.put(pe.getKey(), rs);
					orgCurrentPosts.put(pe.getKey(), rs);
					resultPosts.put(pe.getKey(), rs);
				}
			}
		}

		System.out.println("orgCurrentPosts.size ->" + orgCurrentPosts.size());
		// For each post's keyword, every filtered post whose text contains it gets that keyword
		// counted, so a post's map gathers keywords from all posts that share words with it, its
		// own included.
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {

			Set<String> keyWords = getKeywords(ce.getValue().getText());

			for (String s : keyWords) {
				for (Entry<Long, RawPost> ac : allCurrentPosts.entrySet()) {
					RawPost post = ac.getValue();
					// This is a case-insensitive substring test, so a keyword "iran" also counts
					// in a text containing "iranian".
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
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {

			RawPost rs = ce.getValue();
			long anyOtherKeyMatches = anyOtherKeyMatches(rs.getKeyWordsMap().keySet(), orgCurrentPosts);

			// Example: posts 10 and 20 both contain "iran" and "nuclear"; for post 20 the scan
			// reaches post 10 first and returns 10, so 20 is stored as a duplicate of 10, while
			// post 10 matches itself and is kept.
			if (anyOtherKeyMatches != -1 && (anyOtherKeyMatches != ce.getKey())) {
				dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
			}
		}
		// Keys are the duplicate post ids, values the id of the matched post as a string.
		retMap.put("D", dupIdsList);

		for (Entry<Long, String> s : dupIdsList.entrySet()) {
			RawPost rs = orgCurrentPosts.get(s.getKey());
			System.out.println(rs.getDate() + "-" + s.getKey() + "..DUP.." + s.getValue() + "--" + rs.getUser() + "," + rs.getText()
					+ ", " + gson.toJson(rs.getKeyWordsMap()));
		}
		System.out.println("=================================");
		Map<Long, RawPost> mainPosts = new HashMap<Long, RawPost>();
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
			if (!dupIdsList.containsKey(ce.getKey())) {
				System.out.println(rs.getDate() + "---" + ce.getKey() + " - " + rs.getUser() + "," + rs.getText() + ", "
						+ gson.toJson(rs.getKeyWordsMap()));
				mainPosts.put(ce.getKey(), rs);
			}
		}
		// Only posts not listed as duplicates go into the returned "A" map.
		retMap.put("A", mainPosts);
		return retMap;
	}

	/**
	 * Returns the id of the first post, in the map's order, whose keyword map shares at least two
	 * words with the given keys, or -1 when none does.
	 */
	private long anyOtherKeyMatches(Set<String> keys, Map<Long, RawPost> orgCurrentPosts) {

		for (Entry<Long, RawPost> entry : orgCurrentPosts.entrySet()) {
			RawPost value = entry.getValue();
			Map<String, Integer> keyWordsMap = value.getKeyWordsMap();
			int counter = 1;
			for (String word : keyWordsMap.keySet()) {
				if (keys.contains(word)) {
					counter++;
				}
			}
			// The counter starts at 1, so reaching 3 needs two shared words.
			if (counter >= 3) {
				return entry.getKey();
			}
		}
		return -1;
	}

	/**
	 * Keeps the entries whose text contains the first word but not the second, both compared
	 * case-insensitively.
	 */
	private Map<Integer, RawPost> getPostsContainsAWord(Map<Integer, RawPost> postMap, String contains, String ignore) {
		Map<Integer, RawPost> filteredMap = new HashMap<Integer, RawPost>();

		for (Entry<Integer, RawPost> p : postMap.entrySet()) {
			RawPost val = p.getValue();
			if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)) {
				filteredMap.put(p.getKey(), val);
			}
		}
		return filteredMap;
	}

	/**
	 * Same filter over a list, printing each post it keeps.
	 */
	private List<RawPost> getPostsContainsAWord(List<RawPost> allPosts, String contains, String ignore) {
		List<RawPost> filteredIds = new ArrayList<RawPost>();

		for (RawPost val : allPosts) {
			if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)) {
				System.out.println(val.getUser() + "," + val.getText());
				filteredIds.add(val);
			}
		}
		return filteredIds;
	}

	/**
	 * Entries are lowercase because they are compared against tokens of already lowercased text.
	 */
	static final Set<String> THREE_WORDS_TO_IGNORE = new HashSet<String>();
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

	private Set<String> getKeywords(String text) {
		text = text.toLowerCase();
		if (StringUtils.containsIgnoreCase(text, "Details soon")) {
			// Both removals act on substrings anywhere in the text, so a word such as "soonest" is
			// left as "est".
			text = StringUtils.remove(text, "details");
			text = StringUtils.remove(text, "soon");
		}
		Set<String> keys = new HashSet<String>();

		// The character class splits on a single whitespace character or a literal '+', so runs of
		// spaces yield empty tokens that the length check below drops.
		Pattern p = Pattern.compile("[\\s+]");
		String[] result = p.split(text);
		for (int i = 0; i < result.length; i++) {
			String s = result[i];
			// skip short words, common filler words, links and mentions
			if (StringUtils.length(s) > 2 && !(StringUtils.length(s) == 3 && (StringUtils.isAllLowerCase(s) || StringUtils.startsWith(s, "-")
					|| StringUtils.startsWith(s, "$")))
					&& !(StringUtils.containsIgnoreCase(s, "world") || StringUtils.containsIgnoreCase(s, "http")
							|| StringUtils.containsIgnoreCase(s, "says") || THREE_WORDS_TO_IGNORE.contains(s) ||

							StringUtils.startsWith(s, "@") || false))
				keys.add(s);
		}
		return keys;
	}
}
