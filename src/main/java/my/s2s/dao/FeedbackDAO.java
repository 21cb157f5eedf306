package my.s2s.dao;

import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FeedbackDAO extends MongoDBBaseDAO {

	public static final String	POSTS_TABLE			= "comments";

	public static final String	TWITTER_DB			= "feedback";

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	DB							crawlerLogDB		= null;

	DBCollection				crawlerLogTable		= null;

	/**
	 * Binds this DAO to the "comments" collection of the "feedback" database. insertRecord relies
	 * on it.
	 */
	@PostConstruct
	private void connectCrawlerDB() throws Exception {

		crawlerLogDB = mongoDBConnectionManager.getDatabase(TWITTER_DB);
		crawlerLogTable = super.getTable(crawlerLogDB, POSTS_TABLE);

	}

	public void insertRecord(Map<String, Object> dataMap) throws Exception {

		super.insertRecord(crawlerLogTable, dataMap);

	}
}
