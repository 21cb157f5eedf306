/*
 * Command-line job that loads posts from the source given as the first argument, using the
 * Spring-managed loader. It then passes the whole map of posts to the writer in one call. An
 * optional second argument sets the writer's insert flag. Free memory is printed before and after
 * the work, followed by the elapsed milliseconds.
 */
package my.crawler;

import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterJSONDataLoader;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;
import my.s2s.writer.TwitterJSONWriter;

import twitter4j.internal.org.json.JSONException;

public class MasterDataPreparer {

    public static void main(String[] args) {
        // With no source argument there is nothing to load, so the process exits with status -1.
        if (args.length < 1) {
            System.out.println("Nothing to run .. exiting");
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
                // Without a second argument insert stays true; with one, only "true" in any letter
                // case gives true and any other text gives false.
                if (args.length > 1) {
                    insert = Boolean.parseBoolean(args[1]);
                }
                // The third flag is false here; the filter and stock jobs pass true.
                jsonWriter.writeTwitterContentToDB(allRawPosts, insert, false);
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
