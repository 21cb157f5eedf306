/*
 * Selects posts, held as string-keyed maps, whose "cat" ends with the requested keyword, and tags
 * each one with keywords drawn from its "tw" text and "src". It then pairs near-duplicates by how
 * much their tag sets overlap. processAllPosts must tag every post before applyAlgo runs, because
 * applyAlgo reads the "tags" set of every other post. A match raises duplicate counts, stores the
 * overlap ratio on the matched post and records the duplicate in "D"; posts that are not
 * duplicates and have at least two tags go into "A", ordered by MapPostDateComparator.
 */
package my.s2s.workers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.comparator.MapPostDateComparator;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import twitter4j.internal.org.json.JSONException;

@Service
public class CategoryNewsAlgoRunner extends NewsWorker {

    /**
     * Keys written into each post map: the overlap ratio of a match, the keyword set, and the
     * duplicate count.
     */
    public static final String DUPLICATE_RANK_ID = "drid";
    public static final String TAGS = "tags";
    public static final String DUPLICATE_COUNT = "dpcnt";
    @Autowired
    private MappingMaster master;

    SimpleDateFormat sdfDestination = new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS");



    /**
     * True when the post's date, parsed with sdfDestination, lies fewer than 12 whole hours before
     * now. Hours.hoursBetween truncates, so 11 hours 59 minutes counts as 11 and passes; a future
     * date gives a negative difference, which also passes.
     */
    private boolean isValidTimedEntry(RawPost rs) {
        Date parsedDate = null;
        try {
            parsedDate = sdfDestination.parse(rs.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Joda treats a null instant as now, so an unparseable date gives a difference of 0 and
        // counts as recent.
        DateTime oldDate = new DateTime(parsedDate);
        DateTime futureDate = new DateTime(new Date());
        int diff = Hours.hoursBetween(oldDate, futureDate).getHours();

        if (diff < 12) {
            return true;
        }
        return false;
    }

    /**
     * Looks up mappings by the lowercased keyword. With no mappings, a keyword ending in "unknown"
     * is accepted at once; otherwise the user must equal, ignoring case, the user of one of the
     * mappings.
     */
    private boolean isValidCategory(String user, String keyWord) {


        List<MappingBean> mappingsForCategory = master.getMappingsForCategory(keyWord.toLowerCase());
        if (mappingsForCategory == null && StringUtils.endsWithIgnoreCase(keyWord, "unknown")) {
            return true;
        }

        for (MappingBean mappingBean : mappingsForCategory) {
            if (StringUtils.equalsIgnoreCase(user, mappingBean.getUser())) {
                return true;
            }
        }
        return false;
    }

    public Map<String, Object> processAllPosts(List<Map<String, Object>> allRawPosts, String keyWord) throws JSONException {
        Map<String, Object> retMap = new HashMap<String, Object>();
        Map<Long, Map<String, Object>> filteredPosts = new HashMap<Long, Map<String, Object>>();

        for (Map<String, Object> rawPost : allRawPosts) {
            // Suffix test ignoring case. Posts are keyed by their Long "uid", so a repeated uid
            // keeps the later map.
            if (StringUtils.endsWithIgnoreCase((String) rawPost.get("cat"), keyWord)) {
                filteredPosts.put((Long) rawPost.get("uid"), rawPost);
                // Each selected post starts with dpcnt 0, because the increment below unboxes this
                // value and would fail if it were missing.
                rawPost.put(DUPLICATE_COUNT, 0);
            }
        }


        System.out.println("filteredPosts.size ->" + filteredPosts.size());


        String text;
        Set<String> keyWords = null;
        String src = null;
        Map<String, Integer> kwMap = null;
        Map<String, Object> filteredPost;
        for (Map.Entry<Long, Map<String, Object>> mapEntry : filteredPosts.entrySet()) {

            filteredPost = mapEntry.getValue();

            text = (String) filteredPost.get("tw");
            src = (String) filteredPost.get("src");

            // The source is passed without its first character, or as an empty string when it is
            // blank.
            keyWords = getKeywords(text, StringUtils.isNotBlank(src) ? StringUtils.substring(src, 1) : "");
            filteredPost.put(TAGS, keyWords);
            kwMap = new HashMap<String, Integer>();
            for (String s : keyWords) {
                // tagsMap gives each keyword a count of 1 and so mirrors the tag set.
                kwMap.put(s, 1);
            }

            filteredPost.put("tagsMap", kwMap);

            if (!StringUtils.equalsIgnoreCase(text, (String) filteredPost.get("tw"))) {

                keyWords = getKeywords(text, StringUtils.isNotBlank(src) ? StringUtils.substring(src, 1) : "");
                filteredPost.put("tags1", keyWords);
                kwMap = new HashMap<String, Integer>();
                for (String s : keyWords) {
                    kwMap.put(s, 1);
                }

                filteredPost.put("tagsMap1", kwMap);

            }
        }

        long anyOtherKeyMatches = 0;

        Map<Long, String> dupIdsList = new HashMap<Long, String>();
        for (Map.Entry<Long, Map<String, Object>> ce : filteredPosts.entrySet()) {
            // applyAlgo skips the post's own uid, so it returns either -1 or another post's uid.
            anyOtherKeyMatches = applyAlgo(ce, filteredPosts);

            if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
                Map<String, Object> dRow = filteredPosts.get(anyOtherKeyMatches);
                // The matched post's count rises by one, and the current post's count is set one
                // above that new value.
                dRow.put(DUPLICATE_COUNT, (Integer) dRow.get(DUPLICATE_COUNT) + 1);
                ce.getValue().put(DUPLICATE_COUNT, (Integer) dRow.get(DUPLICATE_COUNT) + 1);
            }

            if (anyOtherKeyMatches != -1) {
                // Records the current post as a duplicate unless the matched post is already
                // recorded as a duplicate of it. For example, if uid 7 matched 9 first, D holds
                // 7→9; when 9 later matches 7, D.get(7) is "9", equal to 9's own key, so 9 stays
                // eligible for "A".
                if (dupIdsList.get(anyOtherKeyMatches) == null || ((dupIdsList.get(anyOtherKeyMatches) != null) && (Long.parseLong(dupIdsList.get(anyOtherKeyMatches)) != ce.getKey()))) {
                    dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
                }
            }
        }

        retMap.put("D", dupIdsList);

        //Publishing Duplicate ones
        for (Map.Entry<Long, String> s : dupIdsList.entrySet()) {
            Map<String, Object> rs = filteredPosts.get(s.getKey());


            System.out.println(rs.get("dt") + "-" +
                    s.getKey() + " Dup Cnt ->" + rs.get(DUPLICATE_COUNT) + " , Relevancy Rank -" + rs.get(DUPLICATE_RANK_ID) + "..DUP.." + s.getValue() + "--" + rs.get("src") + "," + rs.get("tw") + ", " + StringUtils.join((Set) rs.get(TAGS), ","));
        }
        System.out.println("=================================");

        MapPostDateComparator comparator = new MapPostDateComparator(filteredPosts, true);
        // Order in "A" comes from MapPostDateComparator built over filteredPosts; two uids that it
        // ranks equal occupy one entry, and the later put wins.
        TreeMap<Long, Map<String, Object>> mainPosts = new TreeMap<Long, Map<String, Object>>(comparator);
        boolean ignore;
        for (Map.Entry<Long, Map<String, Object>> ce : filteredPosts.entrySet()) {
            Map<String, Object> rs = ce.getValue();
            ignore = false;
            // Posts with one keyword or none are left out of "A" even when they are not
            // duplicates.
            if (((Set) rs.get(TAGS)).size() <= 1) {
                ignore = true;
            }

            if (!dupIdsList.containsKey(ce.getKey()) && !ignore) {


                mainPosts.put(ce.getKey(), rs);

            }
        }

        retMap.put("A", mainPosts);

        return retMap;
    }

    private int anyOtherKeyMatches(Set<String> keys, Map<Integer, RawPost> orgCurrentPosts) {
        for (Map.Entry<Integer, RawPost> entry : orgCurrentPosts.entrySet()) {
            RawPost value = entry.getValue();
            Map<String, Integer> keyWordsMap = value.getKeyWordsMap();
            // Three shared words are needed here, since counter must exceed 3 (1 + 3 = 4).
            int counter = 1;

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


    // Returns the id of the first other post whose tags overlap enough with this post's tags, or -1.
    private long applyAlgo(Map.Entry<Long, Map<String, Object>> rawPostEntry, Map<Long, Map<String, Object>> orgCurrentPosts) {
        // The other posts are visited in HashMap order, so when several qualify, which one is
        // returned is not fixed.
        Map<String, Object> rawPostEntryValue = rawPostEntry.getValue();
        Set<String> keys = (Set) rawPostEntryValue.get("tags");
        Set<String> currentPostKeyWordsSet = null;
        Set<String> allKeywordsSet = null;

        for (Map.Entry<Long, Map<String, Object>> entry : orgCurrentPosts.entrySet()) {
            if (entry.getKey().longValue() != rawPostEntry.getKey().longValue()) {
                Map<String, Object> value = entry.getValue();

                allKeywordsSet = new HashSet<String>();
                currentPostKeyWordsSet = (Set) value.get("tags");

                allKeywordsSet.addAll(currentPostKeyWordsSet);
                allKeywordsSet.addAll(keys);

                float sharedSize = -1;

                float allKeysSize = allKeywordsSet.size();
                // When the union is as large as both sets added together, the sets share no tag
                // and the pair is skipped.
                if (allKeysSize == (keys.size() + currentPostKeyWordsSet.size())) {
                    continue;
                }

                // The two sizes added together, minus the union size, give the number of shared
                // tags.
                sharedSize = (keys.size() + currentPostKeyWordsSet.size()) - allKeysSize;

                if (sharedSize == 0) {
                    value.put(DUPLICATE_RANK_ID, 0);
                    return entry.getKey();
                }


                // rank is the union size over the shared size, so a lower rank means more overlap.
                // For example, {quake, chile, tsunami} and {chile, tsunami, alert} give a union of
                // 4 and 2 shared, rank 2.0, a match; {a, b, c, d} and {d, e, f} give 6 / 1 = 6, no
                // match.
                float rank = allKeysSize / sharedSize;


                if (rank > 0 && rank <= 3.1) {
                    // The ratio is stored on the other post, not on the one being checked.
                    value.put(DUPLICATE_RANK_ID, rank);
                    return entry.getKey();

                }

            }
        }

        return -1;

    }

    /**
     * Keeps the entries whose text contains contains but not ignore, both ignoring case.
     */
    private Map<Integer, RawPost> getPostsContainsAWord(Map<Integer, RawPost> postMap, String contains, String ignore) {

        Map<Integer, RawPost> filteredMap = new HashMap<Integer, RawPost>();

        RawPost val = null;
        for (Map.Entry<Integer, RawPost> p : postMap.entrySet()) {
            val = p.getValue();
            if (StringUtils.containsIgnoreCase(val.getText(), contains) && !StringUtils.containsIgnoreCase(val.getText(), ignore)) {
                filteredMap.put(p.getKey(), val);

            }
        }
        return filteredMap;
    }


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
}
