/*
 * Loads the posts matching one uid through the DAO, derives keyword sets from each post's text and
 * title with the news worker, and prints them. Posts without a non-empty tag collection get the
 * text keywords as their tags. applyAlgo then compares each post's tags with those of every other
 * post and reports the uid of the first near-duplicate, or -1 when there is none. The tagging loop
 * must finish before the comparison loop, because applyAlgo reads the tags of every post in the
 * list.
 */
package my.s2s.test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;
import my.s2s.workers.NewsWorker;

import org.apache.commons.lang.StringUtils;

public class KeywordMatchingTest {
    private static final String TAGS = "ctags";
    /**
     * This is the key under which applyAlgo stores the overlap rank on the post it matched.
     */
    public static final String DUPLICATE_RANK_ID = "drank";

    public static void main(String[] args) {
        TwitterDAO tdao = (TwitterDAO) ApplicationContext.getInstance().getBean("twitterDAO");
        NewsWorker newsWorker = (NewsWorker) ApplicationContext.getInstance().getBean("newsWorker");

        List<Object> matchingList = new ArrayList<Object>();
        matchingList.add(229178803954540544L);
        List<Map<String, Object>> matchingPosts = tdao.getMatchingPosts("uid", matchingList);

        for (Map<String, Object> post : matchingPosts) {

            Set<String> textKeywords = newsWorker.getKeywords((String) post.get("tw"), (String) post.get("src"));
            System.out.println(" =================== " + StringUtils.join(textKeywords, ","));
            Set<String> titleKeywords = newsWorker.getKeywords((String) post.get("t"), (String) post.get("src"));
            System.out.println(" =================== " + StringUtils.join(titleKeywords, ","));

            System.out.println(post.get("uid") + " - post = " + post.get("tw") + " , catgs:" + post.get("ctags"));

            // The loop continues only when tags exist and are non-empty, so only posts with
            // missing or empty tags receive the text keywords.
            if (post.get(TAGS) != null && (post.get(TAGS) == null || ((Collection) post.get(TAGS)).size() != 0)) {
                continue;
            }
            post.put(TAGS, textKeywords);
        }

        for (Map<String, Object> post : matchingPosts) {
            System.out.println(post.get("uid") + " - applyA = " + applyAlgo(post, matchingPosts));
        }


        Set<String> tSet = new HashSet<String>();
        tSet.add("acquisition");
        tSet.add("yammer");
        tSet.add("$1.2b");
        tSet.add("completes");
        tSet.add("microsoft");


        Set<String> tSet1 = new HashSet<String>();
        tSet1.add("microsoft");


    }

    /**
     * Copies the array into a HashSet, which drops repeated strings.
     */
    private static Set<String> buildSet(String[] strings) {
        Set<String> newSet = new HashSet<String>();
        for (String s : strings) {
            newSet.add(s);
        }
        return newSet;
    }

    /**
     * Returns the uid of the first other post, in list order, whose tag overlap qualifies, and
     * writes the rank under DUPLICATE_RANK_ID on that post. It returns -1 when no post qualifies.
     */
    private static long applyAlgo(Map<String, Object> rawPostEntry, List<Map<String, Object>> orgCurrentPosts) {
        Collection<String> keys = (Collection<String>) rawPostEntry.get(TAGS);
        Set<String> postKeys = new HashSet<String>(keys);

        Collection<String> currentPostKeyWordsSet = null;
        Set<String> allKeywordsSet = null;
        for (Map<String, Object> currentPost : orgCurrentPosts) {


            // Posts with the same uid as the raw post are skipped, so a post is never compared
            // with itself.
            if (((Long) currentPost.get("uid")).longValue() != ((Long) rawPostEntry.get("uid")).longValue()) {
                allKeywordsSet = new HashSet<String>();
                currentPostKeyWordsSet = (Collection<String>) currentPost.get(TAGS);

                Set<String> currentPostKeys = new HashSet<String>(currentPostKeyWordsSet);

                for (String s : currentPostKeys) {
                    allKeywordsSet.add(s);
                }

                for (String s : postKeys) {
                    allKeywordsSet.add(s);
                }


                float rank = -1;
                float allKeysSize = allKeywordsSet.size();
                // Overlap is measured as the total tag count minus the union size. For example, 5
                // tags and 3 tags with a union of 6 means 2 shared tags.
                if (allKeysSize == (keys.size() + currentPostKeyWordsSet.size())) { // no match

                } else {//we got some match
                    rank = (keys.size() + currentPostKeyWordsSet.size()) - allKeysSize;
                    if (rank == 0) { //exact match
                        currentPost.put(DUPLICATE_RANK_ID, 0);
                        return (Long) currentPost.get("uid");
                    } else if (rank > 0) {
                        // The rank is the union size divided by the shared count, so a lower rank
                        // means more overlap. 6/2 = 3.0 passes the 3.1 limit, while 5 and 4 tags
                        // sharing one give 8/1 = 8.0 and fail.
                        rank = allKeysSize / rank;
                        if (rank > 0 && rank <= 3.1) {
                            currentPost.put(DUPLICATE_RANK_ID, rank);
                            return (Long) currentPost.get("uid");
                        }

                    }
                }

            }
        }
        return -1;
    }
}
