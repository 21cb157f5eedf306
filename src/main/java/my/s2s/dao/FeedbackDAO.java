/*
 * Mongo access to the "comments" collection of the "feedback" database: connectFeedbackDB binds it
 * after injection, and insertRecord stores one map there through the inherited insert.
 */
package my.s2s.dao;

import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FeedbackDAO extends MongoDBBaseDAO {

	public static final String	COMMENTS_TABLE			= "comments";

	public static final String	FEEDBACK_DB			= "feedback";

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	DB							feedbackDB		= null;

	DBCollection				commentsTable		= null;

	@PostConstruct
	private void connectFeedbackDB() throws Exception {

		feedbackDB = mongoDBConnectionManager.getDatabase(FEEDBACK_DB);
		commentsTable = super.getTable(feedbackDB, COMMENTS_TABLE);

	}

	/**
	 * Uses commentsTable, which stays null until connectFeedbackDB has run.
	 */
	public void insertRecord(Map<String, Object> dataMap) throws Exception {

		super.insertRecord(commentsTable, dataMap);

	}
}
