/*
 * Prints the value of whichFreqLinks and a second line when it is at least 5, then splits a sample
 * log line at its first " - " into the timestamp prefix and the JSON tweet payload after it.
 */
package my.s2s.test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestStr {

	public static void main(String[] args) {
		// whichFreqLinks returns 60 divided by the current minute, minute 0 counting as 60.
		int whichFreqLinks = whichFreqLinks();
		System.out.println("whichFreqLinks = " + whichFreqLinks);
		// Integer division passes this check only for minutes 1 through 12: minute 12 gives 60/12
		// = 5, minute 13 gives 4, and minute 0 gives 1.
		if(whichFreqLinks >= 5) {
			System.out.println("whichFreqLinks running  = " + whichFreqLinks);
		}

		String s = "28 May 2012 21:38:51,563 - {\"contributors\":null,\"text\":\"@NBA ACTUALLY FIRE ALL YOUR OFFICIALS! Worst officials in all 4 major US sports!\",\"geo\":null,\"retweeted\":false,\"in_reply_to_screen_name\":\"NBA\",\"truncated\":false,\"entities\":{\"urls\":[],\"hashtags\":[],\"user_mentions\":[{\"id\":19923144,\"name\":\"NBA\",\"indices\":[0,4],\"screen_name\":\"NBA\",\"id_str\":\"19923144\"}]},\"in_reply_to_status_id_str\":null,\"id\":207284838678540288,\"source\":\"<a href=\\\"http://twitter.com/#!/download/iphone\\\" rel=\\\"nofollow\\\">Twitter for iPhone<\\/a>\",\"in_reply_to_user_id_str\":\"19923144\",\"favorited\":false,\"in_reply_to_status_id\":null,\"retweet_count\":0,\"created_at\":\"Tue May 29 01:38:51 +0000 2012\",\"in_reply_to_user_id\":19923144,\"id_str\":\"207284838678540288\",\"place\":null,\"user\":{\"location\":\"\",\"default_profile\":false,\"profile_background_tile\":true,\"statuses_count\":822,\"lang\":\"en\",\"profile_link_color\":\"0084B4\",\"id\":266756641,\"following\":null,\"protected\":false,\"favourites_count\":3,\"profile_text_color\":\"333333\",\"verified\":false,\"description\":\"\",\"contributors_enabled\":false,\"name\":\"Sample User\",\"profile_sidebar_border_color\":\"C0DEED\",\"profile_background_color\":\"c0deed\",\"created_at\":\"Tue Mar 15 19:17:33 +0000 2011\",\"default_profile_image\":false,\"followers_count\":83,\"profile_image_url_https\":\"\",\"geo_enabled\":false,\"profile_background_image_url\":\"\",\"profile_background_image_url_https\":\"\",\"follow_request_sent\":null,\"url\":null,\"utc_offset\":null,\"time_zone\":null,\"notifications\":null,\"profile_use_background_image\":true,\"friends_count\":167,\"profile_sidebar_fill_color\":\"DDEEF6\",\"screen_name\":\"sampleuser01\",\"id_str\":\"266756641\",\"profile_image_url\":\"\",\"show_all_inline_media\":false,\"listed_count\":0,\"is_translator\":false},\"coordinates\":null}";
		// indexOf finds the first separator, which comes before the JSON; if none were present it
		// would return -1 and substring(0, -1) would throw StringIndexOutOfBoundsException.
		int indexOf = s.indexOf(" - ");
		System.out.println("s.substring(0,s.indexOf(\" - \")) = "+ s.substring(0,indexOf) + ";");
		// Adding 3 skips the whole " - " separator, so the output starts at the opening brace of
		// the JSON.
		System.out.println("s.substring(dashIndex+3) ="+ s.substring(indexOf+3));

	}
	
	private static int whichFreqLinks() {
		// The "mm" pattern formats only the minute of the hour, 00 to 59, in the default time
		// zone, and parseInt turns "07" into 7.
		SimpleDateFormat sdf = new SimpleDateFormat("mm");
		final int minStr = Integer.parseInt(sdf.format(new Date()));
		return 60 / (minStr == 0 ? 60 : minStr);
	}

}
