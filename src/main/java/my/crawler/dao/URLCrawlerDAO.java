/*
 * Opens the crawl-log collection once the Spring bean is built, then inserts entries into it
 * through the shared base insert. connectCrawlerDB runs after injection, so the connection manager
 * is set by then; until it has run, the collection field is null and neither public method can
 * work.
 */
package my.crawler.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.dao.MongoDBBaseDAO;
import my.s2s.dao.MongoDBConnectionManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The crawl log: one entry per crawled URL, with u the URL, dt when it was crawled, and what the
 * crawl extracted.
 */
@Component("URLCrawlerDAO")
public class URLCrawlerDAO extends MongoDBBaseDAO {

	public static final String CRAWLER_DB = "crawler";

	public static final String CRAWLER_LOG_TABLE = "log";

	@Autowired
	MongoDBConnectionManager mongoDBConnectionManager;

	DB crawlerDB = null;

	DBCollection crawlerLogTable = null;

	@PostConstruct
	private void connectCrawlerDB() throws Exception {
		crawlerDB = mongoDBConnectionManager.getDatabase(CRAWLER_DB);
		crawlerLogTable = super.getTable(crawlerDB, CRAWLER_LOG_TABLE);
		// An ascending index on u lets lookups of a crawled URL avoid scanning the whole log;
		// ensureIndex leaves an existing index as it is.
		crawlerLogTable.ensureIndex(new BasicDBObject("u", 1));
	}

	public DBCollection getCrawlerLogTable() {
		return crawlerLogTable;
	}

	public String insertRecord(Map<String, Object> dataMap) {
		// Returns the _id of the new entry as text, from the base class insert.
		return super.insertRecord(crawlerLogTable, dataMap);
	}
}
