/*
 * Asks the articlesFilterFinder bean for technology articles, passing -18 and 10 as the other
 * arguments. It prints the uid, rtcnt, t and dts entries of each returned map, one line per map.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.fetch.ArticlesFilterFinder;
import my.s2s.spring.ApplicationContext;

public class CategoryTest {


    public static void main(String[] args) {
        ArticlesFilterFinder instance = (ArticlesFilterFinder) ApplicationContext.getInstance().getBean("articlesFilterFinder");
        List<Map<String, Object>> technology = instance.getArticles("-18","technology",10);
        for(Map<String,Object> map:technology){
            System.out.println(String.format("%s , %s , %s , %s",map.get("uid"),map.get("rtcnt"),map.get("t"),map.get("dts")));
        }


    }


}
