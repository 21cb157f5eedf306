/*
 * Pulls every stored RSS link through RSSBaseDAO and fetches its entries with RSSGrabber. Entries
 * not yet known are stored. Each entry, new or existing, is appended as one JSON line to a local
 * text file. init runs after injection and opens that file for appending. The shared writer bw and
 * the writeToFile flag decide whether any line gets written.
 */
package my.s2s.rss;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.dao.RSSBaseDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RSSDataPreparer {

    @Autowired
    RSSBaseDAO rssBaseDAO;

    @Autowired
    RSSGrabber rssGrabber;


    @PostConstruct
    public void init() {
        System.setProperty("java.awt.headless", "true");
        initFile();
    }

    SimpleDateFormat sdf = new SimpleDateFormat("mm");

    /**
     * Cleared when the output file cannot be opened, so writeToFile(String) then skips bw
     * entirely.
     */
    boolean writeToFile = true;
    BufferedWriter bw = null;

    public void initFile() {
        FileWriter fw;
        try {
            File file = new File("/Users/sampleuser/temp/skills-content.txt");

            if (!file.exists()) {
                file.createNewFile();
            }

            // The true argument opens in append mode, so lines from earlier runs are kept.
            fw = new FileWriter(file.getAbsoluteFile(), true);
            bw = new BufferedWriter(fw);


        } catch (IOException e) {
            e.printStackTrace();
            // Without a writer the feeds are still stored, just not written to the file.
            writeToFile = false;
        }

    }


    public void loadAllRssFeeds() {
        Gson gson = new Gson();
        List<Map<String, Object>> allRssLinkRecords = rssBaseDAO.getAllRssLinkRecords();
        whichFreqLinks();
        for (Map<String, Object> linkRecord : allRssLinkRecords) {

            String feedUrl = (String) linkRecord.get("feedUrl");
            System.out.println("feedUrl = " + feedUrl);
            // Each record needs a non-null Integer under updateFrequency. Unboxing a missing value
            // throws and ends the whole load.
            int freq = (Integer) linkRecord.get("updateFrequency");
            List<Map<String, Object>> resultList = rssGrabber.grabRssFeeds(feedUrl, true);
            int insertCount = 0;
            for (Map<String, Object> result : resultList) {

                // An entry counts as known when the DAO finds the same link and title. content is
                // removed only after insertFeed, so the stored feed keeps it while the file line
                // does not.
                if (!rssBaseDAO.feedExist((String) result.get("link"), (String) result.get("title"))) {
                    rssBaseDAO.insertFeed(result);

                    result.remove("content");
                    writeToFile(gson.toJson(result));

                    insertCount++;
                } else {
                    Map<String, Object> feed = rssBaseDAO.getFeed((String) result.get("link"), (String) result.get("title"));
                    feed.remove("content");
                    // The stored row's _id is copied as a string into _objId, so the JSON line
                    // carries a plain text id.
                    feed.put("_objId", feed.get("_id").toString());
                    writeToFile(gson.toJson(feed));
                }
            }

            System.out.println("No of Total Results = " + resultList.size() + " , Valid Ones ->" + insertCount);
        }


    }

    public void writeToFile(String s) {
        if (writeToFile) {
            try {
                bw.write(s);
                bw.write("\n");
                // Flushing after each line keeps the file up to date even if the process stops
                // midway.
                bw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private int whichFreqLinks() {
        // "mm" is minute of the hour, 0 to 59. Minute 15 gives 60/15 = 4, and minute 45 gives 1 by
        // integer division.
        int minStr = Integer.parseInt(sdf.format(new Date()));
        // Minute 0 is the top of the hour and counts as 60, so it gives 1 instead of dividing by 0.
        return 60 / (minStr == 0 ? 60 : minStr);

    }
}
