/*
 * Times one pass of the country news pipeline and prints the elapsed time. All raw posts are
 * loaded through the generateContent bean and handed to countryNewsWorker, and the sizes of the
 * approved and duplicate maps in its result are printed.
 */
package my.s2s.test;

import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterDataLoader;
import my.s2s.spring.ApplicationContext;
import my.s2s.workers.CountryNewsWorker;

public class CountryMain {

    public static void main(String[] args) throws Exception {
        long stTime = System.currentTimeMillis();
        TwitterDataLoader contentInstance = (TwitterDataLoader) ApplicationContext.getInstance().getBean("generateContent");
        Map<Long, RawPost> allRawPosts = contentInstance.getAllRawPosts();

        CountryNewsWorker countryNewsWorker = (CountryNewsWorker) ApplicationContext.getInstance().getBean("countryNewsWorker");

        Map<String, Object> resultPosts = countryNewsWorker.processAllPosts(allRawPosts);

        System.out.println("Post sent --->" + allRawPosts.size());

        // A null result skips the counts. Otherwise the map must hold "D" and "A" entries, since a
        // missing one makes the size call throw NullPointerException.
        if (resultPosts != null) {
            Map<Integer, String> dupsMap = (Map<Integer, String>) resultPosts.get("D");
            Map<Integer, RawPost> approvedPosts = (Map<Integer, RawPost>) resultPosts.get("A");
            System.out.println("approvedPosts --->" + approvedPosts.size());
            System.out.println("Dups --->" + dupsMap.size());
        }
        long endTime = System.currentTimeMillis();
        long resultTime = endTime - stTime;
        String kudos = "Improve Buddy......! You are taking too much time";
        // Anything under 3000 ms earns the praise message. For example, 2500 ms prints "Well done
        // Buddy.", while 3000 ms or more keeps the default text.
        if (resultTime < 3000) {
            kudos = "Well done Buddy.";
        }
        System.out.println("Total time taken for Search :-" + resultTime + "ms." + "-$$$$$-" + kudos);

    }

}
