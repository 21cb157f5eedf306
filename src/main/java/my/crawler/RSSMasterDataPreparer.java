/*
 * Batch entry point that takes no arguments. It gets the RSSDataPreparer bean and calls
 * loadAllRssFeeds once. Free memory is printed before and after, then the elapsed milliseconds.
 */
package my.crawler;

import my.s2s.rss.RSSDataPreparer;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;

public class RSSMasterDataPreparer {

    public static void main(String[] args) {
        long stTime = System.currentTimeMillis();
        System.setProperty("java.awt.headless", "true");
        MemoryUtil.printCurrentMemoryLeftOut();
        RSSDataPreparer rssDataPreparer = (RSSDataPreparer) ApplicationContext.getInstance().getBean("RSSDataPreparer");
        rssDataPreparer.loadAllRssFeeds();
        MemoryUtil.printCurrentMemoryLeftOut();
        System.out.println(String.format("Total time taken for the process is  ---> %d mSecs", System
                .currentTimeMillis() - stTime));

    }
}
