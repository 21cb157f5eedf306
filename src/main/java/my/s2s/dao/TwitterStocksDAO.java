/*
 * Same setup as the news DAO, but against the stocks database. After injection it binds the
 * inherited twitterDB and twitterPostTable to the posts collection there and adds no index.
 */
package my.s2s.dao;

import javax.annotation.PostConstruct;

import my.s2s.MappingMaster;
import my.s2s.workers.NewsWorker;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TwitterStocksDAO extends TwitterBaseDAO {

    // Table Name for posts
    public static final String POSTS_TABLE = "posts";

    // DB Name for twitter-posts
    public static final String TWITTER_DB = "stocks";

    @Autowired
    MongoDBConnectionManager mongoDBConnectionManager;

    @Autowired
    MappingMaster mappingMaster;

    @Autowired
    NewsWorker newsWorker;

    @PostConstruct
    private void connectTwitterDB() throws Exception {
        // stocks db
        twitterDB = mongoDBConnectionManager.getDatabase(TwitterStocksDAO.TWITTER_DB);
        // posts table
        twitterPostTable = super.getTable(twitterDB, POSTS_TABLE);

        // The local newsWorker hides the inherited field, so assigning through super is what makes
        // the injected worker visible to base-class code.
        super.newsWorker = newsWorker;
    }
}
