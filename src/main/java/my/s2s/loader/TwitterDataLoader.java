/*
 * Reads dated plain-text tweet logs and parses their lines into RawPost objects keyed by a running
 * number. loadAndParse runs once after injection. It builds one log file name per day from `since`
 * days ago up to today and gets the lines of those files from the file reader. Each "- onStatus"
 * line starts a post. A post whose line lacks "ReplyUserId:" stays open, and later lines are
 * appended to its text until one carries the id fields. loadLatestData reruns the parse and then
 * calls deleteCategoryData on CategoryContentFetcher.
 */
package my.s2s.loader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import my.s2s.bean.RawPost;
import my.s2s.fetch.CategoryContentFetcher;
import my.s2s.reader.TwitterFileDataReader;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Deprecated
public class TwitterDataLoader implements DataLoader {

	@Autowired
	TwitterFileDataReader twitterFileDataReader;
	
	@Autowired
	CategoryContentFetcher categoryContentFetcher;

	private static final String MASTER_DATA_LOCATION = "master.data.location";

	/**
	 * The TreeMap keeps posts ordered by their numeric key. A rerun restarts keys at 1, so it
	 * overwrites entries with the same keys.
	 */
	Map<Long, RawPost> allRawPosts = new TreeMap<Long, RawPost>();


	public Map<Long, RawPost> getAllRawPosts() {
		return allRawPosts;
	}

	public void setAllRawPosts(Map<Long, RawPost> allRawPosts) {
		this.allRawPosts = allRawPosts;
	}

	@Value("#{algoProperties['"+MASTER_DATA_LOCATION+"']}")
	String masterFileLocation;

	@Value("#{algoProperties['master.data.since']}")
	int since;

	String UID_PATTERN = null;

	/**
	 * Shifts the current date by the given number of days; for example, -1 gives yesterday.
	 */
	private Date getDate(int addOrMinusFromCurrent) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, addOrMinusFromCurrent);
		return c.getTime();
	}

	private String getFormattedDate(int addOrMinusFromCurrent) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		return sd.format(getDate(addOrMinusFromCurrent));
	}

	@Override
	public void  loadLatestData(String requesterName) throws Exception {
		System.out.println("Load request received as  -->"+requesterName);
		loadAndParse();
		//Delete Category Data
		categoryContentFetcher.deleteCategoryData();
	}

	@PostConstruct
	private void loadAndParse() {
		// TODO Remove Hard Code and read from DB or Properties file
		Set<String> datePatternsToConsider = new HashSet<String>();

		System.out.println("Load and Parse.............TDL--Old");

		// With since = -2 this adds three names: "MyTweets.log." followed by the yyyy-MM-dd dates
		// of two days ago, yesterday and today.
		for (int i = since; i <= 0; i++) {
			 System.out.println("Date ->"+getFormattedDate(i) +" , "+i);
			datePatternsToConsider.add("MyTweets.log."+getFormattedDate(i));
		}
		// A local counter, so every parse numbers its posts from 1 again.
		long id = 1;
		//TODO Remove Hard Code
		Collection<String> allDataList = twitterFileDataReader.getAllFolderContents(masterFileLocation, datePatternsToConsider, "_All");
		if (allDataList == null) {
		} else {
			RawPost rs = null;
			String date;
			int statusStIndex;
			String user;
			String text;
			String uid;
			String replyToUserId;
			boolean checkForNextline = false;
			for (String s : allDataList) {

				// Continuation of a post that started on an earlier line
				if (checkForNextline) {
					// A continuation line without the " RTC~N: " marker is appended whole, and the
					// post stays open.
					int textEndIndex = s.indexOf(" RTC~N: ");
					if (textEndIndex == -1) {
						text = s.substring(0);
						rs.setText(rs.getText() + " " + text);
					} else {
						text = s.substring(0, textEndIndex);
						int idStartIndex = s.indexOf("-ID~:");
						// The uid is the text after the 5-character "-ID~:" up to the next '-'
						// after it, and it must parse as a long.
						uid = s.substring(idStartIndex + 5, s.indexOf("-", idStartIndex + 2));
						rs.setUid(Long.parseLong(uid));
						rs.setText(rs.getText() + " " + text);
						int replyUserIdIndex = s.indexOf("ReplyUserId:");
						// Only a line carrying "ReplyUserId:" stores and closes the open post;
						// otherwise the following lines keep being appended to it.
						if (replyUserIdIndex != -1) {
							replyToUserId = s.substring(replyUserIdIndex + 12);
							rs.setReplyToUserId(Long.parseLong(replyToUserId));
							allRawPosts.put(id, rs);
							id++;
							checkForNextline = false;
						}
					}
					continue;
				}
				// A header line holds the date, a space, "- onStatus", a space, the user name, " -
				// ", and then the text. The user name therefore starts 11 characters after the
				// marker's index.
				statusStIndex = s.indexOf("- onStatus");
				if (statusStIndex != -1) {
					date = s.substring(0, statusStIndex - 1);
					int userNameEndIndex = s.indexOf(" - ", statusStIndex + 11);
					user = s.substring(statusStIndex + 11, userNameEndIndex);
					int textEndIndex = s.indexOf(" RTC~N: ", userNameEndIndex);
					int replyUserIdIndex = s.indexOf("ReplyUserId:");
					// The whole post fits on this line, so it is stored at once with its running
					// id.
					if (replyUserIdIndex != -1) {
						text = s.substring(userNameEndIndex + 3, textEndIndex);
						int idStartIndex = s.indexOf("-ID~:");
						uid = s.substring(idStartIndex + 5, s.indexOf("-", idStartIndex + 2));
						replyToUserId = s.substring(replyUserIdIndex + 12);
						rs = new RawPost(date, text, null, false, user, "Twitter", Long.parseLong(uid), Long.parseLong(replyToUserId), String.valueOf(id));
						allRawPosts.put(id, rs);
						id++;
						continue;
					} else {
						// The rest of the line starts the text. The post is stored later by the
						// continuation branch above. Lines matching neither case are ignored.
						text = s.substring(userNameEndIndex + 3);
						rs = new RawPost(date, text, null, false, user, "Twitter", -1, -1, null);
						checkForNextline = true;
					}
				}
			}
		}

	}

	private TwitterDataLoader() {
	}
}
