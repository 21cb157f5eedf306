package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class provide interface to MongoDB for web log operations
 *
 */
@Component
public class WebLogDAO extends MongoDBBaseDAO {

	// DB Name
	public static final String WEBLOG_DB = "weblogs";

	// Logs Table
	public static final String LOGS_TABLE = "logs";

	@Autowired
	MongoDBConnectionManager mongoDBConnectionManager;

	DB weblogsDB = null;
	DBCollection logsTable = null;
	
	/**
	 * Runs once after injection. insertLogEntry depends on logsTable being set here.
	 */
	@PostConstruct
	private void connectWebLogDB() throws Exception {
		// weblogs db
		weblogsDB = mongoDBConnectionManager.getDatabase(WebLogDAO.WEBLOG_DB);
		// logs table
		logsTable = super.getTable(weblogsDB, LOGS_TABLE);
		// indexing
		BasicDBObject pathDateIndex = new BasicDBObject("path", 1);
		pathDateIndex.put("insert_dt", -1);
		BasicDBObject dateIndex = new BasicDBObject();
		dateIndex.put("insert_dt", -1);
		
		// Compound index on path and then insert_dt, and one on insert_dt alone, each created only
		// if it is absent.
		logsTable.ensureIndex(pathDateIndex);
		logsTable.ensureIndex(dateIndex);
	}

	/**
	 * Saves the log entry
	 * @param dataMap
	 * @return
	 */
	public String insertLogEntry(Map<String, Object> dataMap) {
		// logsTable stays null until connectWebLogDB has run.
		return super.insertRecord(logsTable, dataMap);
	}
}
