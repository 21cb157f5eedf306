/*
 * Cuts date, user, text and a numeric uid out of log lines by offsets from markers, builds a
 * RawPost per line with the running id also given as a string, prints each text with its uid, and
 * counts lines without the month-year marker as errors.
 */
package my.s2s.test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.s2s.bean.RawPost;

import org.apache.commons.lang3.StringUtils;

public class MainV01 {

	public static void main(String[] args) throws Exception {
		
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
			 String date = s.substring(dateStIndex-3, statusStIndex-1);
			 
			 int userNameEndIndex = s.indexOf(" - ", statusStIndex+11);
			 String user = s.substring(statusStIndex+11, userNameEndIndex);
			 
			 int textEndIndex = s.indexOf(" , " , userNameEndIndex);
			 String text = s.substring(userNameEndIndex+3, textEndIndex);
			 
			 int idStartIndex = s.indexOf("-" , textEndIndex);
			 // The uid lies between the first "-" after the text and the next "-" searched from
			 // two past it; Long.parseLong throws NumberFormatException if that span is not a
			 // plain number.
			 String uid =s.substring(idStartIndex +1, s.indexOf("-" , idStartIndex+2));
			 
			 RawPost rs = new RawPost(date, text, null, false, user, "Twitter", 
					 Long.parseLong(uid), -1, String.valueOf(id));
			 
			allRawPosts.put(id, rs);
			id++;
			 System.out.println("text -->" + text + " - " + uid);
		 } else {
			 errorCount++;
		 }
		 }
		 System.out.println("Error Count -->" + errorCount);
	}
	
	
}
