/*
 * Runs the same load-then-write sequence as MasterDataPreparer, but calls the writer with its
 * third flag set to true. The first argument names what the loader parses, and an optional second
 * argument sets the insert flag. Free memory and elapsed time are printed around the work.
 */
package my.crawler;

import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterJSONDataLoader;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;
import my.s2s.writer.TwitterJSONWriter;

import twitter4j.internal.org.json.JSONException;

public class MasterFilterDataPreparer {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.out.println("Nothing to run .. exiting");
            // No argument means nothing to load, so the process ends with status -1.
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
        // An empty map skips the writer entirely.
        if (allRawPosts != null && allRawPosts.size() > 0) {
            // Only a JSONException from the write is caught and printed; any other exception ends
            // main.
            try {
                boolean insert = true;
                if (args.length > 1) {
                    insert = Boolean.parseBoolean(args[1]);
                }
                // The third argument true is the only difference from MasterDataPreparer's call.
                jsonWriter.writeTwitterContentToDB(allRawPosts, insert, true);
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
