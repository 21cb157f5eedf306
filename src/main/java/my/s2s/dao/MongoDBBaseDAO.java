package my.s2s.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;

import java.util.Map;

/**
 * What every DAO shares: opening a collection and inserting one document.
 */
public class MongoDBBaseDAO {

	public DBCollection getTable(DB db, String name) {
		return db.getCollection(name);
	}

	/**
	 * Inserts the map as one document and returns its new _id as text.
	 */
	public String insertRecord(DBCollection table, Map<String, Object> dataMap) {
		BasicDBObject doc = new BasicDBObject(dataMap);
		table.insert(doc);
		return doc.get("_id").toString();
	}
}
