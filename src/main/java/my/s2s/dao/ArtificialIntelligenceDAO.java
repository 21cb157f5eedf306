/*
 * Mongo access to the "learn" collection of the "ai" database. At startup connectAIDB opens the
 * collection, indexes it and loads the stop-word list into exactMatchList. The other methods
 * insert learn records, reread the stop words, or modify one learn record by uid, and all of them
 * need connectAIDB to have run first.
 */
package my.s2s.dao;

import com.mongodb.BasicDBList;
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
public class ArtificialIntelligenceDAO extends MongoDBBaseDAO {

	public static final String	LEARN	= "learn";

	@Autowired
	MongoDBConnectionManager	mongoDBConnectionManager;

	public static final String	AI_DB	= "ai";

	public MongoDBConnectionManager getMongoDBConnectionManager() {
		return mongoDBConnectionManager;
	}

	public void setMongoDBConnectionManager(
			MongoDBConnectionManager mongoDBConnectionManager) {
		this.mongoDBConnectionManager = mongoDBConnectionManager;
	}

	public List<String> getExactMatchList() {
		return exactMatchList;
	}

	public void setExactMatchList(List<String> exactMatchList) {
		this.exactMatchList = exactMatchList;
	}

	private List<String>	exactMatchList		= new ArrayList<String>();
	public DB				artificalIntelligenceDB	= null;

	public DBCollection		learnTable				= null;

	@PostConstruct
	private void connectAIDB() throws Exception {

		artificalIntelligenceDB = mongoDBConnectionManager.getDatabase(AI_DB);
		learnTable = super.getTable(artificalIntelligenceDB, LEARN);
		learnTable
				.ensureIndex(new BasicDBObject("uid", 1).append("unique", true));
		// exactMatchList is filled only here or through its setter, so stop words changed later
		// are not seen in it until it is rebuilt.
		exactMatchList.addAll(getAllExactStopWordsSet());

	}

	public void insertLearnRecord(Map<String, Object> dataMap) throws Exception {

		super.insertRecord(learnTable, dataMap);

	}

	/**
	 * Merges the "exactMatch" and then the "addOns" array of every document whose uid is
	 * "custom_stopwords", keeping first-seen order and dropping repeats: exactMatch [a, b] and
	 * addOns [b, c] give [a, b, c]. Missing arrays are skipped, and no matching document gives an
	 * empty list.
	 */
	public List<String> getAllExactStopWordsSet() {

		List<String> retSet = new ArrayList<String>();
		BasicDBObject query = new BasicDBObject();
		query.put("uid", "custom_stopwords");

		DBCursor dbCursor = learnTable.find(query);
		BasicDBObject next;

		while (dbCursor.hasNext() == true) {
			next = (BasicDBObject) dbCursor.next();
			BasicDBList retSetList = (BasicDBList) next.get("exactMatch");
			if (retSetList != null) {
				for (Object o : retSetList) {
					String s = String.valueOf(o);
					if (!retSet.contains(s)) {
						retSet.add(s);
					}
				}
			}
			retSetList = (BasicDBList) next.get("addOns");
			if (retSetList != null) {
				for (Object o : retSetList) {
					String s = String.valueOf(o);
					if (!retSet.contains(s)) {
						retSet.add(s);
					}
				}
			}
		}

		return retSet;
	}

	/**
	 * Builds one update for the document with this uid: $set from setVals when it is given, plus
	 * pushVal under $push, or under $pullAll when pull is true, where each value must be a list.
	 * This update call changes at most one document and creates none; the result is true
	 * regardless.
	 */
	public boolean updateLearnSystem(String uid, Map<String, Object> setVals,
			Map<String, Object> pushVal, boolean pull) {

		BasicDBObject cond = new BasicDBObject();
		cond.put("uid", uid);
		BasicDBObject uObj = new BasicDBObject();

		if (setVals != null) {
			uObj.put("$set", setVals);
		}
		if (!pull) {
			uObj.put("$push", pushVal);
		} else {
			uObj.put("$pullAll", pushVal);
		}
		System.out.println("uObj = " + uObj);

		learnTable.update(cond, uObj);

		return true;
	}

}
