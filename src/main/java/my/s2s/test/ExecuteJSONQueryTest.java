/*
 * Fetches the DAO bean from the application context, runs one JSON-style query string selecting by
 * uid, and prints the returned list of maps.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;

public class ExecuteJSONQueryTest {
    private static final String TAGS = "ctags";
    public static final String DUPLICATE_RANK_ID = "drank";

    public static void main(String[] args){


        TwitterDAO tdao = (TwitterDAO) ApplicationContext.getInstance().getBean("twitterDAO");

       List<Map<String, Object>> maps = tdao.executeJSONQuery("{uid:227898784577884160}");

        System.out.println("maps = " + maps);

    }

}
