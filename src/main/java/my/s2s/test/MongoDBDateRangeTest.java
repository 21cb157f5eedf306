/*
 * Looks up the TwitterDAO bean, prints memory use around the work, assembles a dt filter from
 * getDateSince(-1) up to getDateSince(0), and prints how many posts getPostsSince(0) returns
 * together with the first one. A private helper prints the query and the count of documents with
 * dt at or after getDateSince(0).
 */
package my.s2s.test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.DateTimeUtil;
import my.s2s.util.MemoryUtil;

public class MongoDBDateRangeTest {

	public static void main(String[] args) {
		TwitterDAO twitterDAO = (TwitterDAO) ApplicationContext.getInstance().
		getBean("twitterDAO");

		BasicDBObject query = new BasicDBObject();
		
		
		MemoryUtil.printCurrentMemoryLeftOut();
		
		Map<String, Date> dtMap = new HashMap<String,Date>();
		
		//select all rows where dt >=lastday
		dtMap.put("$gte", DateTimeUtil.getDateSince(-1));
		dtMap.put("$lt", DateTimeUtil.getDateSince(0));
		// Nesting the map under dt yields {dt: {$gte: ..., $lt: ...}}, so a document matches only
		// when both bounds hold.
		query.put("dt", dtMap);
		
		List<Map<String,Object>> posts = twitterDAO.getPostsSince(0);
		// The first post, or null when the list is empty.
		System.out.println("postsSince.size() = " + posts.size() + " , " + (posts.isEmpty() ? null : posts.get(0)));
		
		MemoryUtil.printCurrentMemoryLeftOut();
		
	}
	
	private static void printOnlyTodaysRecordCount(DBCollection twitterPostTable) {
		BasicDBObject query = new BasicDBObject();
		
		
		Map<String, Date> dtMap = new HashMap<String,Date>();
		
		
		dtMap.put("$gte", DateTimeUtil.getDateSince(0));
		query.put("dt", dtMap);
		// Printing the query shows the operator document that find will send.
		System.out.println("query = " + query);
		DBCursor dbObjects = twitterPostTable.find(query);
		
		System.out.println(String.format(" %s - Today's Post count ---> %s" , DateTimeUtil.getDateSince(0) , dbObjects.count()));
	}

}
