/*
 * Loads posts from the source named by the first argument and writes them through the writer's
 * four-argument method. That call sets the third flag to true and passes the string "STOCKS". The
 * insert flag defaults to true unless a second argument overrides it. Free memory and elapsed time
 * are printed before and after.
 */
package my.crawler;

import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterJSONDataLoader;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;
import my.s2s.writer.TwitterJSONWriter;

import twitter4j.internal.org.json.JSONException;

public class MasterStockDataPreparer {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.out.println("Nothing to run .. exiting");
            // Ends with status -1 when no source argument is given.
            System.exit(-1);
        }
        long stTime = System.currentTimeMillis();
        System.setProperty("java.awt.headless", "true");
        MemoryUtil.printCurrentMemoryLeftOut();
        TwitterJSONDataLoader tdataLoader = (TwitterJSONDataLoader) ApplicationContext.getInstance()
                .getBean("twitterJSONDataLoader");
        TwitterJSONWriter jsonWriter = (TwitterJSONWriter) ApplicationContext.getInstance()
                .getBean("twitterJSONWriter");
        tdataLoader.loadAndParse(args[0]);
        Map<Long, RawPost> allRawPosts = tdataLoader.getAllRawPosts();
        System.out.println("No of Posts to process ---> " + allRawPosts.size());
        if (allRawPosts != null && allRawPosts.size() > 0) {
            try {
                boolean insert = true;
                // Only "true", in any letter case, keeps insert true once a second argument is
                // present; any other text makes it false.
                if (args.length > 1) {
                    insert = Boolean.parseBoolean(args[1]);
                }
                // Unlike the two other master jobs, this call uses the overload that takes an
                // extra string, here "STOCKS".
                jsonWriter.writeTwitterContentToDB(allRawPosts, insert, true, "STOCKS");
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("Exception while writing the twitter contents -----> " + e.getMessage());
            }
        }
        MemoryUtil.printCurrentMemoryLeftOut();
        System.out.println(String.format("Total time taken for the process is  ---> %d mSecs", System
                .currentTimeMillis() - stTime));

    }
}
