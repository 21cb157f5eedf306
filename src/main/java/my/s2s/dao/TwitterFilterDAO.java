/*
 * Spring component for the news database. After injection it opens the database, binds the
 * inherited twitterDB and twitterPostTable to posts and its own postsRTPostTable to postsrt, and
 * indexes postsrt by uid. Reads come from inherited methods, and insertRtRecord writes only to
 * postsrt.
 */
package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.MappingMaster;
import my.s2s.workers.NewsWorker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TwitterFilterDAO extends TwitterBaseDAO {

    // Table Name for posts

    public static final String POSTS_TABLE = "posts";

    // Table Name for RTposts

    public static final String POSTS_RT_TABLE = "postsrt";

    // DB Name for twitter-posts

    public static final String TWITTER_DB = "news";

    // 	Table for postsRTPostTable;
    public DBCollection postsRTPostTable = null;

    @Autowired
    MongoDBConnectionManager mongoDBConnectionManager;

    @Autowired
    MappingMaster mappingMaster;

    @Autowired
    NewsWorker newsWorker;

    /**
     * Runs once after injection. Inherited queries use the twitterDB and twitterPostTable set
     * here, so they depend on this having run.
     */
    @PostConstruct
    private void connectTwitterDB() throws Exception {
        // news db
        twitterDB = mongoDBConnectionManager.getDatabase(TwitterFilterDAO.TWITTER_DB);
        // posts table
        twitterPostTable = super.getTable(twitterDB, POSTS_TABLE);
        // RT posts table
        this.postsRTPostTable = super.getTable(twitterDB, POSTS_RT_TABLE);

        // indexing

        BasicDBObject indexObj = new BasicDBObject();
        // Single-field ascending index on uid. ensureIndex creates it only when absent, so
        // restarts don't duplicate it.
        indexObj.put("uid", 1);
        this.postsRTPostTable.ensureIndex(indexObj);

        // The local newsWorker field hides the inherited one, so the worker must be copied through
        // super for base-class code to see it.
        super.newsWorker = newsWorker;
    }

    /**
     * Insert Record into $POSTS_RT_TABLE
     * @param dataMap
     * @throws Exception
     */
    public void insertRtRecord(Map<String, Object> dataMap) throws Exception {
        // postsRTPostTable stays null until connectTwitterDB has run.
        super.insertRecord(postsRTPostTable, dataMap);
    }
}
