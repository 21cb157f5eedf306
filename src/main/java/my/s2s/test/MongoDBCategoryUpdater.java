/*
 * Resolves the TwitterDAO bean from the application context, prints memory use before and after,
 * builds a dt range filter between getDateSince(-1) and getDateSince(0), and prints the size and
 * first element of the list getPostsSince(0) returns. A helper counts documents in a given
 * collection whose dt is at or after getDateSince(0).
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

public class MongoDBCategoryUpdater {

 

    public static void main(String[] args) {
        TwitterDAO twitterDAO = (TwitterDAO) ApplicationContext.getInstance().
                getBean("twitterDAO");

 

        BasicDBObject query = new BasicDBObject();

 

        MemoryUtil.printCurrentMemoryLeftOut();


 

         Map<String, Date> dtMap = new HashMap<String, Date>();


//select all rows where dt >=lastday
        dtMap.put("$gte", DateTimeUtil.getDateSince(-1));
        // With $gte and $lt under one key, the filter becomes {dt: {$gte: start, $lt: end}}, a
        // half-open range that includes the start and excludes the end.
        dtMap.put("$lt", DateTimeUtil.getDateSince(0));
        query.put("dt", dtMap);
        List<Map<String, Object>> postsSince = twitterDAO.getPostsSince(0);
        // The first post, or null when no posts come back.
        System.out.println("postsSince.size() = " + postsSince.size() + " , " + (postsSince.isEmpty() ? null : postsSince.get(0)));


        MemoryUtil.printCurrentMemoryLeftOut();

 

    }

 

    private static void printOnlyTodaysRecordCount(DBCollection twitterPostTable) {
        BasicDBObject query = new BasicDBObject();


        Map<String, Date> dtMap = new HashMap<String, Date>();

 

        dtMap.put("$gte", DateTimeUtil.getDateSince(0));
        query.put("dt", dtMap);
        System.out.println("query = " + query);
        // count() on the cursor asks the server for the number of matches without fetching the
        // documents.
        DBCursor dbObjects = twitterPostTable.find(query);

        System.out.println(String.format(" %s - Today's Post count ---> %s",
                DateTimeUtil.getDateSince(0), dbObjects.count()));
    }

}
