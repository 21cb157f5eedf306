/*
 * Takes raw posts, keeps those that mention "breaking" but not "@breaking", and splits them into
 * originals and near-duplicates. getKeywords supplies each post's keywords, and every filtered
 * post whose text contains one of those keywords gets it counted in its own keyWordsMap.
 * anyOtherKeyMatches then compares these maps to find an earlier-id post that shares at least two
 * words. The returned map holds "D", each duplicate id mapped to its matched id, and "A", the
 * remaining posts by id.
 */
package my.s2s.workers;

import com.google.gson.Gson;

import java.util.ArrayList;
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BreakingNewsWorker extends NewsWorker {

    @Autowired
    private MappingMaster master;

    public Map<String, Object> processAllPosts(Map<Integer, RawPost> allRawPosts) {

        Map<String, Object> retMap = new HashMap<String, Object>();
        // Both tests ignore case, so a post containing "@breaking" anywhere is dropped even if it
        // also says "breaking" elsewhere.
        Map<Integer, RawPost> bkNewsMap = getPostsContainsAWord(allRawPosts, "BREAKING", "@Breaking");
        // The mapping list is only used for the printed count.
        List<MappingBean> mappingsForBreakingNews = master.getMappingsForCategory("BreakingNews");

        System.out.println("Found matches #" + mappingsForBreakingNews.size());

        Map<Integer, RawPost> allCurrentPosts = new HashMap<Integer, RawPost>();
        // A TreeMap, so later passes visit posts in ascending id order, which anyOtherKeyMatches
        // relies on.
        Map<Integer, RawPost> orgCurrentPosts = new TreeMap<Integer, RawPost>();
        Map<Integer, RawPost> resultPosts = new HashMap<Integer, RawPost>();

        for (Map.Entry<Integer, RawPost> pe : bkNewsMap.entrySet()) {
            RawPost rs = pe.getValue();
            allCurrentPosts.put(pe.getKey(), rs);
            orgCurrentPosts.put(pe.getKey(), rs);
            resultPosts.put(pe.getKey(), rs);
        }

        System.out.println("orgCurrentPosts.size ->" + orgCurrentPosts.size());

        Set<String> keyWords = null;
        RawPost post = null;
        int count;

        // Each keyword of each post is checked against every filtered post, itself included. For
        // example, if post 1 yields "quake" and post 2's text also contains "quake", post 2's map
        // gains quake=1, and quake=2 if post 2 yields it too. Counts add onto whatever the maps
        // already held.
        for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
            keyWords = getKeywords(ce.getValue().getText());
            for (String s : keyWords) {
                for (Map.Entry<Integer, RawPost> ac : allCurrentPosts.entrySet()) {

                    count = 0;
                    post = ac.getValue();
                    if (StringUtils.containsIgnoreCase(post.getText(), s)) {
                        // resultPosts holds the same RawPost objects as allCurrentPosts, so this
                        // updates the map of the post just tested.
                        Map<String, Integer> keyWordsMap = resultPosts.get(ac.getKey()).getKeyWordsMap();
                        count = 1;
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
        int anyOtherKeyMatches = 0;
        // A post counts as a duplicate only when the first match in id order is a different post.
        // A post whose map holds two or more words matches itself, so only lower ids can claim it.
        for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
            RawPost rs = ce.getValue();
            anyOtherKeyMatches = anyOtherKeyMatches(rs.getKeyWordsMap().keySet(), orgCurrentPosts);
            if (anyOtherKeyMatches != -1 && anyOtherKeyMatches != ce.getKey()) {
                dupIdsList.put(ce.getKey(), String.valueOf(anyOtherKeyMatches));
            }
        }

        retMap.put("D", dupIdsList);

        //Publishing Duplicate ones
        for (Map.Entry<Integer, String> s : dupIdsList.entrySet()) {
            RawPost rs = orgCurrentPosts.get(s.getKey());

            System.out.println(rs.getDate() + "-" + s.getKey() + "..DUP.." + s.getValue() + "--" + rs.getUser() + "," + rs.getText() + ", " + gson.toJson(rs.getKeyWordsMap()));
        }
        System.out.println("=================================");

        Map<Integer, RawPost> mainPosts = new HashMap<Integer, RawPost>();

        for (Map.Entry<Integer, RawPost> ce : orgCurrentPosts.entrySet()) {
            RawPost rs = ce.getValue();
            // Everything not recorded as a duplicate goes into "A", including posts that others
            // were matched to.
            if (!dupIdsList.containsKey(ce.getKey())) {
                System.out.println(rs.getDate() + "---" + ce.getKey() + " - " + rs.getUser() + "," + rs.getText() + ", " + gson.toJson(rs.getKeyWordsMap()));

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
            // counter starts at 1, so two shared words reach the threshold (1 + 2 = 3). For
            // example, keys {quake, chile, tsunami} against a map holding quake and chile gives 3
            // and returns that post's id.
            int counter = 1;

            for (String word : keyWordsMap.keySet()) {
                if (keys.contains(word)) {
                    counter++;
                }
            }

            if (counter >= 3) {
                return entry.getKey();
            }
        }
        // -1 means no post in the map, the caller's own included, shares two words.
        return -1;

    }

    /**
     * Keeps the entries whose text contains contains but not ignore, both ignoring case, and keeps
     * their ids.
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

    @Override
    public Set<String> getKeywords(String text) {
        // After lowercasing, every three-letter token made only of letters counts as all lowercase
        // and is dropped below; a three-character token with a digit or punctuation, such as
        // "u.s", survives.
        text = text.toLowerCase();
        if (StringUtils.containsIgnoreCase(text, "Details soon")) {
            // StringUtils.remove deletes every occurrence, also inside longer words, so "soonest"
            // becomes "est".
            text = StringUtils.remove(text, "details");
            text = StringUtils.remove(text, "soon");
        }
        String[] search;
        String[] result;
        Set<String> keys = new HashSet<String>();
        // The character class matches one whitespace character or a literal '+', so runs of spaces
        // give empty tokens, which the length test drops.
        search = new String[]{"[\\s+]"};
        Pattern p = Pattern.compile(search[0]);
        result = p.split(text);
        for (int i = 0; i < result.length; i++) {
            String s = result[i];
            // A token is kept only if it is longer than two characters and is not a
            // three-character token that is all lowercase or starts with "-" or "$". It also must
            // not contain "breaking", "http:" or "says", must not be in THREE_WORDS_TO_IGNORE, and
            // must not start with "@".
            if (StringUtils.length(s) > 2 && !(StringUtils.length(s) == 3 && (StringUtils.isAllLowerCase(s) || StringUtils.startsWith(s, "-") || StringUtils.startsWith(s, "$"))) &&
                    !StringUtils.containsIgnoreCase(s, "breaking") && !StringUtils.containsIgnoreCase(s, "http:") &&
                    !StringUtils.containsIgnoreCase(s, "says")
                    && !THREE_WORDS_TO_IGNORE.contains(s)
                    && !StringUtils.startsWith(s, "@")
                    ) {
                keys.add(s);
            }
        }
        return keys;
    }


}
