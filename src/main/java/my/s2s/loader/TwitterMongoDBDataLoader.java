/*
 * Loads posts from TwitterDAO instead of from files. loadAllData asks the DAO for posts since
 * `since` and returns them as maps, logging memory use before and after as well as the count and
 * first record. loadLatestData does nothing in this loader.
 */
package my.s2s.loader;

import java.util.List;
import java.util.Map;

import my.s2s.dao.TwitterDAO;
import my.s2s.util.MemoryUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class TwitterMongoDBDataLoader implements DataLoader {

	@Autowired
	TwitterDAO twitterDAO;

	@Value("#{algoProperties['master.data.since']}")
	int since;

	
	@Override
	public void loadLatestData(String requesterName) throws Exception {
	}

	public List<Map<String, Object>> loadAllData() {
		MemoryUtil.printCurrentMemoryLeftOut();
		List<Map<String,Object>> postsSince = twitterDAO.getPostsSince(since);
		// For an empty result, null is printed in place of the first record.
		System.out.println("postsSince.size() = "+ postsSince.size()+ " , "+(postsSince.isEmpty() ? null : postsSince.get(0)));
		MemoryUtil.printCurrentMemoryLeftOut();
		return postsSince;
	}
	
}
