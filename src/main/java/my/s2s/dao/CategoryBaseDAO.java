/*
 * Mongo access to the "cat" collection of the "news" database, bound once by init after injection;
 * insert adds one record and getAllRecords reads the whole collection.
 */
package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CategoryBaseDAO extends MongoDBBaseDAO {

	public static final String	CAT_TABLE			= "cat";

	public static final String	TWITTER_FILTER_DB	= "news";

	public DB					twitterFilterDB		= null;

	public DBCollection			categoryTable		= null;

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	@PostConstruct
	public void init() throws Exception {

		twitterFilterDB = mongoDBConnectionManager.getDatabase(TWITTER_FILTER_DB);
		categoryTable = super.getTable(twitterFilterDB, CAT_TABLE);

	}

	public void insert(Map<String, Object> dataMap) {
		super.insertRecord(categoryTable, new BasicDBObject(dataMap));
	}

	/**
	 * Reads every category document into memory in cursor order, each element being the
	 * BasicDBObject itself; an empty collection gives an empty list.
	 */
	public List<Map<String, Object>> getAllRecords() {

		DBCursor dbCursor = categoryTable.find();
		BasicDBObject next;
		List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();

		while (dbCursor.hasNext() == true) {
			next = (BasicDBObject) dbCursor.next();
			retList.add(next);
		}

		return retList;
	}

}
