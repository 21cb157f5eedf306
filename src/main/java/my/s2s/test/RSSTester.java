/*
 * Fetches one Atom feed through the RSSGrabber bean, prints how many entry maps came back, and
 * prints each entry's link, content and info map.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.rss.RSSGrabber;
import my.s2s.spring.ApplicationContext;

public class RSSTester {
    public static void main(String[] args) {
        // Headless mode must be set before any AWT class loads, so the run needs no display.
        System.setProperty("java.awt.headless", "true");
        RSSGrabber rssGrabber = (RSSGrabber) ApplicationContext.getInstance().getBean("RSSGrabber");
        rssGrabber.isValidRssFeed("http://blogs.oracle.com/main/feed/entries/atom");
        final List<Map<String,Object>> maps = rssGrabber.grabRssFeeds("http://blogs.oracle.com/main/feed/entries/atom", false);
        System.out.println("maps = " + maps.size());
        for(Map<String,Object> map :maps){
        	
        	final Map<String, Object> info = (Map<String, Object>) map.get("info");
			System.out.println("map.get(\"link\") = " + map.get("link") +  " , " + map.get("content")+ " , " + info);
        }
    }
}
