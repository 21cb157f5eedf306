/*
 * Turns an RSS or Atom feed URL into a list of maps, one per entry. ROME parses the feed, and
 * ArticleUrlCrawler fetches each entry's linked article. getResponse downloads the feed text
 * through goose's HtmlFetcher. It serves both isValidRssFeed, which only checks that the text
 * parses, and grabRssFeeds, which builds the entry maps.
 */
package my.s2s.rss;

import com.jimplush.goose.network.HtmlFetcher;
import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedInput;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.crawler.ArticleUrlCrawler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RSSGrabber {

    @Autowired
    ArticleUrlCrawler articleUrlCrawler;

    @PostConstruct
    public void init() {
        System.setProperty("java.awt.headless", "true");

    }


    public List<Map<String, Object>> grabRssFeeds(String url) {


        // Always passes saveArticles as true on to the crawler.
        return grabRssFeeds(url, true);
    }

    /**
     * Returns the parsed feed, or null when fetching or parsing fails. A null response makes the
     * StringReader constructor throw, and that is caught here too.
     */
    public SyndFeed isValidRssFeed(String url) {
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed = null;
        try {
            StringReader stringReader = new StringReader(getResponse(url));
            feed = input.build(stringReader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feed;

    }

    /**
     * Any failure, including a response map without RESULT_HTML, prints the trace and returns
     * null.
     */
    private String getResponse(String url) {
        try {
            Map<String, String> responseMap = HtmlFetcher.getHtml(url);
            // \p{C} matches every Unicode "other" character, including line breaks, tabs and
            // format characters. Each one becomes a space before the XML is parsed.
            String s = responseMap.get("RESULT_HTML");
            // strip control characters
            return s.replaceAll("\\p{C}", " ");


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each map holds link, date, info, title and src, plus desc and descType or content and
     * contentType when present. On any exception the entries built so far are returned.
     */
    public List<Map<String, Object>> grabRssFeeds(String url, boolean saveArticles) {

        List<Map<String, Object>> feedsList = new ArrayList<>();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed = null;
        try {

            String response = getResponse(url);
            if (response != null) {
                StringReader stringReader = new StringReader(response);
                feed = input.build(stringReader);

                if (feed != null) {

                    Map<String, Object> rssPost = null;


                    List<SyndEntry> entries = feed.getEntries();
                    for (SyndEntry entry : entries) {
                        rssPost = new HashMap<>();

                        rssPost.put("link", entry.getLink());


                        rssPost.put("date", entry.getPublishedDate());

                        // The crawl runs once per entry inside this loop, so a feed of 20 entries
                        // means 20 article fetches during this call.
                        Map<String, Object> crawledObj = articleUrlCrawler.crawlURL(entry.getLink(), saveArticles);

                        rssPost.put("info", crawledObj);


                        rssPost.put("title", entry.getTitle());

                        if (entry.getDescription() != null) {
                            rssPost.put("desc", entry.getDescription().getValue());
                            rssPost.put("descType", entry.getDescription().getType());
                        }

                        if (entry.getContents() != null) {
                            List<SyndContent> contents = entry.getContents();

                            // Each content value overwrites the previous one, so only the entry's
                            // final SyndContent is kept.
                            for (SyndContent syndContent : contents) {
                                rssPost.put("content", syndContent.getValue());
                                rssPost.put("contentType", syndContent.getType());
                            }
                        }
                        // src is the feed's own link, the same for every entry of this feed.
                        rssPost.put("src", feed.getLink());

                        feedsList.add(rssPost);
                    }
                }
            }
        } catch (FeedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedsList;
    }
}
