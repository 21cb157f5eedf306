/*
 * Builds a cached list of flat string maps for each post type from the posts TumblrDataLoader
 * indexed. The first request for a type scans every loaded post and keeps those whose "type"
 * matches, ignoring case. It flattens each kept post through writePhotoContent and stores the list
 * in a static cache, which later calls return without rescanning.
 */
package my.s2s.tumblr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.spring.ApplicationContext;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Repository;

@Repository
@Component
public class TumblrFetcher {


    /**
     * Static, so every instance shares it; keys are the type strings exactly as passed, so "Photo"
     * and "photo" get separate entries even though the match itself ignores case.
     */
    static Map<String, List<Map<String, String>>> allMappedFinalMap = new HashMap<String, List<Map<String, String>>>();

    public List<Map<String, String>> getTumblrDataFor(String type) throws Exception {
        if (allMappedFinalMap.get(type) == null) {
            TumblrDataLoader tumblrDataLoader = (TumblrDataLoader) ApplicationContext.getInstance().getBean("tumblrDataLoader");
            Map<Long, JSONObject> allPosts = tumblrDataLoader.getAllPosts();

            List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
            JSONObject currentPost = null;


            for (Long j : allPosts.keySet()) {
                currentPost = allPosts.get(j);

                if (StringUtils.equalsIgnoreCase(currentPost.getString("type"), type)) {
                    // Each matching post must carry a non-empty "photos" array and the keys
                    // caption, post_url, tags, blog_name, note_count and id, because
                    // writePhotoContent reads them with getters that throw when a key is missing.
                    retList.add(writePhotoContent(currentPost));
                }

            }
            allMappedFinalMap.put(type, retList);
            return retList;
        } else {
            return allMappedFinalMap.get(type);
        }
    }


    private static Map<String, String> writePhotoContent(JSONObject rs) throws JSONException {
        Map<String, String> result = new HashMap<String, String>();
        JSONArray photosArray = rs.getJSONArray("photos");

        JSONObject firstPhotoJSONObject = (JSONObject) photosArray.get(0);
        JSONObject orgSize = firstPhotoJSONObject.getJSONObject("original_size");
        // main_photo is the original-size URL of the first photo only, while the whole photo array
        // is kept as its JSON text.
        result.put("photos_array", photosArray.toString());
        result.put("main_photo", orgSize.getString("url"));
        result.put("title", rs.getString("caption"));
        result.put("source_title", "source_title");
        result.put("provider_url", rs.getString("post_url"));


        String tags = rs.getJSONArray("tags").toString();
        result.put("tags", tags);

        result.put("blog_name", rs.getString("blog_name"));
        result.put("note_count", String.valueOf(rs.getLong("note_count")));
        result.put("id", String.valueOf(rs.getLong("id")));
        return result;
    }
}
