package my.users.dao;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import my.s2s.dao.MongoDBBaseDAO;
import my.s2s.dao.MongoDBConnectionManager;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Users in the "users" collection of the "users" database. A user's record keeps the uidStr of
 * each post the user has read in its "history" list.
 */
@Component
public class UserDAO extends MongoDBBaseDAO {

	public static final String USERS_DB = "users";

	public static final String USERS_TABLE = "users";

	@Autowired
	MongoDBConnectionManager mongoDBConnectionManager;

	DB usersDB = null;

	DBCollection usersTable = null;

	@PostConstruct
	private void connectUsersDB() throws Exception {
		usersDB = mongoDBConnectionManager.getDatabase(USERS_DB);
		usersTable = super.getTable(usersDB, USERS_TABLE);
	}

	/**
	 * Returns the new user's id.
	 */
	public String insertRecord(Map<String, Object> dataMap) {
		return super.insertRecord(usersTable, dataMap);
	}

	/**
	 * The uidStr values the user has read; empty for an unknown user_key.
	 */
	public Set<String> getUserHistoryPostIds(String user_key) {
		Set<String> retSet = new HashSet<String>();
		if (!ObjectId.isValid(user_key)) {
			return retSet;
		}
		DBObject user = usersTable.findOne(new BasicDBObject("_id", new ObjectId(user_key)));
		if (user != null && user.get("history") instanceof Iterable) {
			for (Object o : (Iterable<?>) user.get("history")) {
				retSet.add(String.valueOf(o));
			}
		}
		return retSet;
	}
}
