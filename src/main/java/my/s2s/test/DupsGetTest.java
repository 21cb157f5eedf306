/*
 * Asks the articlesFinder bean for the posts matching one fixed post id and prints each returned
 * map.
 */
package my.s2s.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import my.s2s.fetch.ArticlesFinder;
import my.s2s.spring.ApplicationContext;

public class DupsGetTest {


                        private static final String TAGS = "ctags";
                        public static final String DUPLICATE_RANK_ID =  "drank" ;

    public static void main(String[] args) {

        ArticlesFinder articlesFinder = (ArticlesFinder) ApplicationContext.getInstance().getBean("articlesFinder");
        List<Object> matchingList = new ArrayList<Object>();
        matchingList.add(228614183153987587l);
        // The id is passed as a long literal. An empty result list prints nothing, and a null one
        // would throw NullPointerException at the loop.
        List<Map<String, Object>> matchingPosts = articlesFinder.getMatchingPosts(228614183153987587l);
        for (Map<String, Object> post : matchingPosts) {
            System.out.println("post = " + post);

        }

    }
}
