/*
 * Reads every "MyTumblr.log" file under the configured tumblr.logs.folder through FileDataReader
 * once the lazy bean is built. It parses the JSON that follows the first "- " on each line and
 * indexes every post object by its numeric "id" in allPosts. TumblrFetcher later pulls this map
 * from the context, so it holds only what the logs held at load time.
 */
package my.s2s.tumblr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.reader.FileDataReader;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class TumblrDataLoader {

    /**
     * Keyed by post id, so a post that appears in several log lines keeps only the copy read last.
     */
    Map<Long, JSONObject> allPosts = new HashMap<Long, JSONObject>();

    public Map<Long, JSONObject> getAllPosts() {
        return allPosts;
    }

    public void setAllPosts(Map<Long, JSONObject> allPosts) {
        this.allPosts = allPosts;
    }

    @Value("#{algoProperties['tumblr.logs.folder']}")
    private String masterDataLocation;

    @Autowired
    FileDataReader fileDataReader;


    @PostConstruct
    public void init() {
        // A failure other than bad JSON is printed and swallowed, and allPosts keeps whatever was
        // added before it.
        try {
            getAllTumblrData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<String> getAllTumblrData() throws Exception {

        List<String> allDataList = fileDataReader.getAllFolderContents(masterDataLocation, "MyTumblr.log");
        System.out.println("allDataList--->" + allDataList.size());
        String response = "";
        JSONObject result = null;
        JSONObject responseObject = null;

        JSONArray postsArray = null;


        for (String s : allDataList) {
            // The JSON payload starts after the first "- " on each line; a line without that
            // marker yields an empty string.
            response = StringUtils.substringAfter(s, "- ");

            try {
                result = new JSONObject(response);
                responseObject = result.getJSONObject("response");
                postsArray = responseObject.getJSONArray("posts");

                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postObject = postsArray.getJSONObject(i);
                    allPosts.put(postObject.getLong("id"), postObject);
                }
            } catch (JSONException e) {
                System.out.println("Exception in reading  --->" + e.getMessage() + " for " + new JSONObject(response).toString(2));
                e.printStackTrace();
                // A line whose payload fails to parse or lacks response.posts stops the whole JVM
                // instead of being skipped.
                System.exit(-1);
            }
        }

        return null;
    }


}
