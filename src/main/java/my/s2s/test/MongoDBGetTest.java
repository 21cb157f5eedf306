/*
 * Fetches every crawler log entry whose u field equals one fixed short URL through the
 * URLCrawlerDAO bean and prints each entry's dt value.
 */
package my.s2s.test;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCursor;

import java.util.Map;

import my.crawler.dao.URLCrawlerDAO;
import my.s2s.spring.ApplicationContext;

public class MongoDBGetTest {

	public static void main(String[] args) {

		URLCrawlerDAO crawlerDAO = (URLCrawlerDAO) ApplicationContext.getInstance().getBean("URLCrawlerDAO");
		BasicDBObject query = new BasicDBObject();
		query.put("u", "http://t.co/F5RFGObH");
		DBCursor dbObjects = crawlerDAO.getCrawlerLogTable().find(query);
		BasicDBObject next = null;
		while(dbObjects.hasNext())	{
			// Each cursor document is cast to BasicDBObject so toMap can expose its fields; a
			// missing dt prints null.
			next = (BasicDBObject) dbObjects.next();
			Map<String, Object> map = next.toMap();
			System.out.println(map.get("dt"));
		}
	}

	
	
	
}
