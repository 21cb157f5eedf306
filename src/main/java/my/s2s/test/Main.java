/*
 * Cuts date, user and text out of log lines by fixed offsets from markers, stores each as a
 * RawPost under ids counting from 1, and counts lines without the month-year marker as errors. It
 * then passes the map to a BreakingNewsWorker and times the run.
 */
package my.s2s.test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.bean.RawPost;
import my.s2s.workers.BreakingNewsWorker;

import org.apache.commons.lang3.StringUtils;

public class Main {

	public static void main(String[] args) throws Exception {
		 long stTime = System.currentTimeMillis(); 
		 List<String> allDataList  = null;
		
		 if(allDataList == null)
			 return;
		 
		 
		 int errorCount = 0;
		 
		 Map<Integer, RawPost> allRawPosts = new HashMap<Integer, RawPost>();
		 int id =1;
		 for ( String s : allDataList) {
		 if (StringUtils.contains(s, "May 2012")) {
			 int dateStIndex = s.indexOf("May 2012");
			 int statusStIndex = s.indexOf("- onStatus");
			 // Starts three characters before the month-year marker to take a day such as "28 ",
			 // and ends one short of "- onStatus" to drop the space.
			 String date = s.substring(dateStIndex-3, statusStIndex-1);
			 
			 // Offset 11 skips the ten characters of "- onStatus" plus one, so the user name runs
			 // from there to the next " - ".
			 int userNameEndIndex = s.indexOf(" - ", statusStIndex+11);
			 String user = s.substring(statusStIndex+11, userNameEndIndex);
			 
			 int textEndIndex = s.indexOf(" RTC~N: ", userNameEndIndex);
			 String text = s.substring(userNameEndIndex+3, textEndIndex);
			 
			 int idStartIndex = s.indexOf("-ID~:");
			 
			 s.substring(idStartIndex + 5, s.indexOf("-" , idStartIndex+2));
			 
			 RawPost rs = new RawPost(date, text, null, false, user, "Twitter", -1, -1, null);
			 
			allRawPosts.put(id, rs);
			id++;
		 } else {
			 errorCount++;
		 }
		 }
		 System.out.println("Error Count -->" + errorCount);

		
		 
		 BreakingNewsWorker bnw = new BreakingNewsWorker();
		 
		 bnw.processAllPosts(allRawPosts);
		 long endTime = System.currentTimeMillis();
		 
		 long resultTime = endTime - stTime;
		 
		 String kudos = "Improve Buddy......! You are taking too much time";
		 if(resultTime < 2000)
			 kudos = "Well done Buddy.";
		 
		 System.out.println("Total time taken for Search :-" + resultTime + "ms.-$$$$$-" + kudos);

	}
	
	
}
