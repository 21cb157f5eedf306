/*
 * Loads raw posts through the generateContent bean, runs them through the WorldNewsWorker, prints
 * the input size and the sizes of the result's "A" and "D" maps, and reports elapsed wall-clock
 * time against a 3000 ms threshold.
 */
package my.s2s.test;

import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.loader.TwitterDataLoader;
import my.s2s.spring.ApplicationContext;
import my.s2s.workers.WorldNewsWorker;

public class WorldMain {

	public static void main(String[] args) throws Exception {
		 long stTime = System.currentTimeMillis(); 
		
		TwitterDataLoader contentInstance = (TwitterDataLoader) ApplicationContext.getInstance().getBean("generateContent");
		WorldNewsWorker wnw = (WorldNewsWorker) ApplicationContext.getInstance().getBean("worldNewsWorker");


		Map<Long, RawPost> allRawPosts = contentInstance.getAllRawPosts();
		Map<String, Object> resultPosts  = wnw.processAllPosts(allRawPosts);
		System.out.println("Post sent --->"+ allRawPosts.size());
		// A null result skips the size output; a non-null result must carry both "A" and "D"
		// entries, or size() throws NullPointerException.
		if(resultPosts!=null) {
			Map<Integer, String> dupsMap = (Map<Integer, String>) resultPosts.get("D");
			Map<Integer, RawPost> approvedPosts = (Map<Integer, RawPost>) resultPosts.get("A");
			System.out.println("approvedPosts --->"+approvedPosts.size());
			System.out.println("Dups --->"+dupsMap.size());
		}

		long endTime = System.currentTimeMillis();
		 
		long resultTime = endTime - stTime;
		 
		String kudos = "Improve Buddy......! You are taking too much time";
		if(resultTime < 3000)
			 kudos = "Well done Buddy.";
		 
		System.out.println("Total time taken for Search :-" + resultTime + "ms.-$$$$$-" + kudos);
		
		
	}
	
}
