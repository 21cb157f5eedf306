/*
 * Selects the distinct posts for one category from a batch of raw posts. Posts whose user matches
 * a mapping of the category are collected in ascending key order, tagged with that mapping and
 * given keyword sets. applyAlgo pairs each post with the first other post whose keywords overlap
 * enough, which builds a map from duplicate key to matched key and raises dup counters on the
 * matched posts. Posts that are not duplicates and have more than one keyword form result "A", and
 * are either handed to the JSON writer or given short info. The duplicate map is returned as "D".
 */
package my.s2s.workers;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.comparator.GenericMappingBeanComparator;
import my.s2s.comparator.RawPostDateComparator;
import my.s2s.writer.TwitterJSONWriter;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import twitter4j.internal.org.json.JSONException;

@Service
public class CategoryNewsAlgoWorker extends NewsWorker {

	@Autowired
	private MappingMaster master;

	@Autowired
	ShortInfoWorker shortInfoWorker;

	@Autowired
	TwitterJSONWriter twitterJSONWriter;

	SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS");

	/**
	 * When true, the selected posts go to the JSON writer and no short info is attached; when
	 * false, each post gets a short info map instead.
	 */
	@Value("#{algoProperties['disable.embedData']}")
	boolean disableEmbedData ;

	/**
	 * Returns true when the post's date lies fewer than 12 whole hours in the past; hoursBetween
	 * truncates, so 11h59m counts as 11. A date that fails to parse only prints its stack trace
	 * and leaves parsedDate null.
	 */
	private boolean isValidTimedEntry(RawPost rs) {
		Date parsedDate = null;
		try {
			parsedDate = sdfDestination.parse(rs.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		DateTime oldDate = new DateTime(parsedDate);
		DateTime futureDate = new DateTime(new Date());

		int diff = Hours.hoursBetween(oldDate, futureDate).getHours();
		if(diff < 12)
			return true;
		else
			return false;
	}
	
	@Deprecated
	private static Map<String, String> writeTwitterContent(RawPost rs) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("thumbnail_url",
				"https://si0.twimg.com/a/1335998505/images/oauth_application.png");
		result.put("title", rs.getUser());
		result.put("provider_name", rs.getUser());
		result.put("provider_url",
				"https://twitter.com/#!/" + rs.getUser().substring(1));
		result.put("url", rs.getUrl());
		result.put("thumbnail_width", "72");
		result.put("thumbnail_height", "72");
		result.put("description", rs.getText());
		result.put("eData", "N");
		result.put("rawpost", new JSONObject(rs).toString());
		return result;
	}

	public Map<String, Object> processAllPosts(Map<Long, RawPost> allRawPosts, String keyWord) throws JSONException {

		Map<String, Object> retMap = new HashMap<String, Object>();

		// The category is lower-cased before lookup, so mapping keys are expected in lower case.
		List<MappingBean> mappingsForCategory = master.getMappingsForCategory(keyWord.toLowerCase());

		System.out.println("Found matches #" + mappingsForCategory.size());

		MappingBean[] currentNewArray = new MappingBean[mappingsForCategory.size()];
		mappingsForCategory.toArray(currentNewArray);

		GenericMappingBeanComparator categoryMappingBeanComparator = new GenericMappingBeanComparator();
		categoryMappingBeanComparator.setKeyToCompare("CAT");
		Arrays.sort(currentNewArray, categoryMappingBeanComparator);

		// A TreeMap, so every later pass visits posts in ascending key order, and that order
		// decides which post of a matching pair is kept. A post whose user fits several mappings
		// keeps the bean of the last one.
		Map<Long, RawPost> orgCurrentPosts = new TreeMap<Long, RawPost>();

		for (MappingBean mb : mappingsForCategory) {
			for (Entry<Long, RawPost> pe : allRawPosts.entrySet()) {
				RawPost rs = pe.getValue();
				if (StringUtils.equalsIgnoreCase(rs.getUser(), mb.getUser())) {
					orgCurrentPosts.put(pe.getKey(), rs);
					rs.setSelectedMappingBean(mb);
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
			
			// Each keyword goes into both the set, which applyAlgo compares, and the map with a
			// count of 1, which is only printed.
			currentPost.getKeyWordsSet().addAll(keyWords);
			
			for (String s : keyWords) {
				currentPost.getKeyWordsMap().put(s, 1);
			}

		}

		Map<Long, String> dupIdsList = new HashMap<Long, String>();

		// Example: posts 10 and 20 match each other. For 10, applyAlgo returns 20, so 20 gets
		// dupCount 1 and 10 -> "20" is stored. For 20, it returns 10; since 10 already points to
		// 20, both counters rise again and the entry 20 -> "10" is not stored, so 20 stays a main
		// post.
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			long anyOtherKeyMatches = applyAlgo(ce, orgCurrentPosts);

			if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
				RawPost rawPost = orgCurrentPosts.get(anyOtherKeyMatches);
				rawPost.setDupCount(rawPost.getDupCount() + 1);

				// The matched post is itself already a duplicate, so the post it points to gets a
				// count too, and the matched post gets a second one.
				if(dupIdsList.get(anyOtherKeyMatches) != null) {
					RawPost dRaw = orgCurrentPosts.get(Long.parseLong(dupIdsList.get(anyOtherKeyMatches)));
					dRaw.setDupCount(dRaw.getDupCount() + 1);
					rawPost.setDupCount(rawPost.getDupCount() + 1);
				}

				// Reduces to: skip the entry only when the matched post is already recorded as a
				// duplicate of this very post, which keeps a mutual pair from removing both posts.
				if(!( dupIdsList.get(anyOtherKeyMatches) != null 
						&& (dupIdsList.get(anyOtherKeyMatches) == null || Long.parseLong(dupIdsList.get(anyOtherKeyMatches)) == ce.getKey()))) {
					dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
				}
			}
		}

		Gson gson = new Gson();

		retMap.put("D", dupIdsList);

		for (Entry<Long, String> s : dupIdsList.entrySet()) {

			RawPost rs = orgCurrentPosts.get(s.getKey());
			System.out.println(rs.getDate() + "-" + s.getKey() + " Relevancy Rank -"+ rs.getDuplicateRankId() + "..DUP.." + s.getValue() + "--"
					+ rs.getUser() + "," + rs.getText() + ", "
					+ gson.toJson(rs.getKeyWordsMap()));

		}

		System.out.println("=================================");

		RawPostDateComparator comp = new RawPostDateComparator(orgCurrentPosts, true);
		// Keys are ordered by the date comparator built over the posts; any two keys it ranks as
		// equal keep only one entry in this TreeMap.
		TreeMap<Long, RawPost> mainPosts = new TreeMap<Long, RawPost>(comp);
		
		for (Entry<Long, RawPost> ce : orgCurrentPosts.entrySet()) {
			RawPost rs = ce.getValue();
			boolean ignore = false;
			
			// Posts with at most one keyword are left out even when they have no duplicate.
			if(rs.getKeyWordsSet().size() <= 1)
				ignore = true;
			
			if (!dupIdsList.containsKey(ce.getKey()) && !ignore) {
				mainPosts.put(ce.getKey(), rs);
			}
		}

		if(disableEmbedData){
			twitterJSONWriter.writeTwitterContentToDB(mainPosts, true, false);
		}else{
			for (Entry<Long, RawPost> entry : mainPosts.entrySet()) {
				RawPost rs = entry.getValue();

				if (rs.getUrl() != null) {
					Map<String, String> shortInfo = shortInfoWorker.getShortInfo(rs, rs.getUrl());
					rs.setShortInfo(shortInfo);
				} else {
					rs.setShortInfo(writeTwitterContent(rs));
				}
			}
		}

		retMap.put("A", mainPosts);


		return retMap;
	}


	/**
	 * Returns the key of the first entry, in the map's iteration order, whose keyword map shares
	 * at least three words with keys; the counter starts at 1, so three shared words give 4, which
	 * passes > 3.
	 */
	private int anyOtherKeyMatches(Set<String> keys,
			Map<Integer, RawPost> orgCurrentPosts) {

		// entry -> main post
		for (Entry<Integer, RawPost> entry : orgCurrentPosts.entrySet()) {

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


	private void validateDupCount(Map<Integer, RawPost> orgCurrentPosts, Map<String, String> dupIdsList) {
	}


	// Returns the key of the first other post sharing enough keywords with the given one, or -1.
	private long applyAlgo(Entry<Long, RawPost> rawPostEntry,
			Map<Long, RawPost> orgCurrentPosts) {

		Set<String> keys = rawPostEntry.getValue().getKeyWordsSet();
		Set<String> currentPostKeyWordsSet = null;
		Set<String> allKeywordsSet = null;

		for (Entry<Long, RawPost> entry : orgCurrentPosts.entrySet()) {
			// Skips the post being checked, so it can never match itself.
			if (rawPostEntry.getKey().intValue() == entry.getKey().intValue()) { // ignore
				continue;
			}

			RawPost value = entry.getValue();
			allKeywordsSet = new HashSet<String>();

			currentPostKeyWordsSet = value.getKeyWordsSet();

				allKeywordsSet.addAll(currentPostKeyWordsSet);
				allKeywordsSet.addAll(keys);

				int sharedSize = -1;

				int allKeysSize = allKeywordsSet.size();
				// A union as large as both sets together means no keyword is shared, so this post
				// is not compared further.
				if (allKeysSize == keys.size() + currentPostKeyWordsSet.size()) {
					continue;
				} else {
					// The number of shared keywords, at least 1 here.
					sharedSize = keys.size() + currentPostKeyWordsSet.size() - allKeysSize;
				}

				if (sharedSize == 0) {
					value.setDuplicateRankId(0);

					return entry.getKey();
				} else {
					// Example: {a,b,c} and {b,c,d} give a union of 4 and 2 shared, so rank 2
					// matches; {a,b,c,d,e} and {e,f} give 6 / 1 = 6, no match. The rank is stored
					// on the matched post, not on the one being checked.
					int rank = allKeysSize / sharedSize;
					if (rank > 0 && rank <= 3) {
						value.setDuplicateRankId(rank);
						return entry.getKey();
					}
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
