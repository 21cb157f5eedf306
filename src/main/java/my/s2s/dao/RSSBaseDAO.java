/*
 * Mongo access to two collections of the "rss" database: srcinfo holds feed source records keyed
 * by feedUrl, and feeds holds items looked up by link and title. connectRSSDB opens both after
 * injection and builds their indexes. Saving a source first checks feedUrl, while insertFeed
 * inserts with no check, and feedExist and getFeed match items on both fields.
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
public class RSSBaseDAO extends MongoDBBaseDAO {

	public static final String	ALL_RSS_LINKS	= "srcinfo";
	public static final String	RSS_MAIN_DB		= "rss";
	public static final String	FEEDS			= "feeds";

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	DB							rssDB			= null;

	DBCollection				rssLinksTableCollection	= null;
	DBCollection				feedsCollection	= null;

	@PostConstruct
	private void connectRSSDB() throws Exception {

		rssDB = mongoDBConnectionManager.getDatabase(RSS_MAIN_DB);
		rssLinksTableCollection = super.getTable(rssDB, ALL_RSS_LINKS);
		feedsCollection = super.getTable(rssDB, FEEDS);

		// ensure index on feedUrl
		rssLinksTableCollection.ensureIndex(new BasicDBObject("feedUrl", 1),
				new BasicDBObject("unique", true));
		// Only the feedUrl index is unique; tags and cat here, and link and title in feeds, get
		// plain indexes for lookups.
		rssLinksTableCollection.ensureIndex(new BasicDBObject("tags", 1));
		rssLinksTableCollection.ensureIndex(new BasicDBObject("cat", 1));
		feedsCollection.ensureIndex(new BasicDBObject("link", 1));
		feedsCollection.ensureIndex(new BasicDBObject("title", 1));

	}

	/**
	 * Returns -1 without inserting when a record with the same feedUrl exists, else inserts and
	 * returns 1; a map without feedUrl queries for null, which in Mongo also matches records
	 * lacking the field.
	 */
	public int saveRssLinkRecord(Map<String, Object> dataMap) throws Exception {

		// check if feed already exists
		String link = (String) dataMap.get("feedUrl");
		if (isExist(link)) {
			return -1;
		}
		super.insertRecord(rssLinksTableCollection, dataMap);
		return 1;

	}

	public int insertFeed(Map<String, Object> dataMap) {
		super.insertRecord(feedsCollection, dataMap);
		return 1;

	}

	public boolean feedExist(String url, String title) {
		BasicDBObject query = new BasicDBObject();
		query.put("link", url);
		query.put("title", title);
		int findOne = feedsCollection.find(query).count();
		if (findOne > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the first document matching both link and title, the same query that feedExist
	 * counts.
	 */
	public Map<String, Object> getFeed(String url, String title) {
		BasicDBObject query = new BasicDBObject();
		query.put("link", url);
		query.put("title", title);
		return (Map<String, Object>) feedsCollection.find(query).next();
	}

	public boolean isExist(String url) {
		BasicDBObject query = new BasicDBObject();
		query.put("feedUrl", url);
		int findOne = rssLinksTableCollection.find(query).count();
		if (findOne > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Loads every source record into memory; an empty collection gives an empty list.
	 */
	public List<Map<String, Object>> getAllRssLinkRecords() {
		List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();
		DBCursor dbCursor = rssLinksTableCollection.find();

		BasicDBObject next;

		while (dbCursor.hasNext() == true) {
			next = (BasicDBObject) dbCursor.next();
			retList.add(next);

		}

		return retList;

	}
}
