/*
 * Retrieves the records stored for one fixed numeric UID through the TwitterDAO bean and prints
 * each record on its own line; an empty result prints nothing.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterDAO;
import my.s2s.spring.ApplicationContext;

public class MongoDBGetUIDTest {

	public static void main(String[] args) {
		 TwitterDAO twitterDAO = (TwitterDAO)ApplicationContext.getInstance().getBean("twitterDAO");
		 List<Map<String,Object>> records = twitterDAO.getByUID(new Long("228614183153987587"));
		 printRecords(records);
	}

	
	
	private static void printRecords(List<Map<String, Object>> records) {
		for(Map<String,Object> record : records){
			System.out.println("record = " + record);
		}
	}
	
}
