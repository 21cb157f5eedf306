/*
 * Parses the current tweet log, whose lines hold a date, " - " and a status in JSON, into RawPost
 * objects and merges them into a shared map keyed by number. Each status is read with twitter4j.
 * The loader records retweet and reply links, mentions, the geo point, hashtags and user mappings
 * from MappingMaster. It also records either the tweet's own media sizes or, for an original post
 * without media, a title, description, keywords and image crawled from its link. At startup and on
 * each loadLatestData call, when loadCurrentData is set, it parses the file and then calls
 * deleteCategoryData on CategoryContentFetcher.
 */
package my.s2s.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.PostConstruct;

import my.crawler.ArticleUrlCrawler;
import my.s2s.MappingMaster;
import my.s2s.bean.RawPost;
import my.s2s.fetch.CategoryContentFetcher;
import my.s2s.reader.TwitterFileDataReader;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import twitter4j.HashtagEntity;
import twitter4j.Status;
import twitter4j.TwitterException;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;
import twitter4j.internal.json.StatusJSON;
import twitter4j.internal.org.json.JSONArray;
import twitter4j.internal.org.json.JSONException;
import twitter4j.internal.org.json.JSONObject;

@Component
public class TwitterJSONDataLoader implements DataLoader {
	public static final String TWEETS_CURRENT_LOG = "MyTweets.log";
	
	@Autowired
	TwitterFileDataReader twitterFileDataReader;

	@Autowired
	CategoryContentFetcher categoryContentFetcher;

	@Autowired
	ArticleUrlCrawler urlCrawler;
	
	@Autowired
	private MappingMaster master;
	
	private static final String MASTER_DATA_LOCATION = "master.data.location";

	/**
	 * Posts from every parse accumulate here; no shown code removes them.
	 */
	Map<Long, RawPost> allRawPosts = new TreeMap<Long, RawPost>();


	@Value("#{algoProperties['loader.testMode']}")
	boolean testMode;

	@Value("#{algoProperties['loader.testMode.endNumber']}")
	String testModeFileEndNumber;
	
	@Value("#{algoProperties['master.data.location']}")
	String masterFileLocation;

	@Value("#{algoProperties['master.data.since']}")
	int since;

	@Value("#{algoProperties['loadCurrentData']}")
	boolean loadCurrentData;

	public Map<Long, RawPost> getAllRawPosts() {
		return allRawPosts;
	}

	public void setAllRawPosts(Map<Long, RawPost> allRawPosts) {
		this.allRawPosts = allRawPosts;
	}

	String UID_PATTERN = null;

	private boolean reloadCurrent  = false;

	/**
	 * With loadCurrentData set, parses the current log (only the lines added since its last read)
	 * and clears the category cache.
	 */
	@Override
	public void  loadLatestData(String requesterName) {
		System.out.println("Load request received as  -->"+requesterName);
		if (loadCurrentData) {
			loadAndParse(masterFileLocation + TWEETS_CURRENT_LOG);
			categoryContentFetcher.deleteCategoryData();
		}
	}

	/**
	 * Runs once after injection, so the map already holds the current log when the bean is ready.
	 */
	@PostConstruct
	private void loadOnStart() {
		loadLatestData("context start");
	}

	/**
	 * Key and string id of the next post. It only grows across calls, so each call's posts get
	 * keys after earlier ones, and a line that fails to parse does not use up a number.
	 */
	long id = 1;

	final static int articleDescLength=500;
	/**
	 * Posts are first collected in a local map, so the shared map is locked only once, for the
	 * final merge.
	 */
	public void loadAndParse(String fileName) {
		// TODO Remove Hard Code and read from DB or Properties file


		Map<Long, RawPost>  currentRawPosts = new TreeMap<Long, RawPost>();
		//TODO Remove Hard Code
		Collection<String> allDataList = null;

		allDataList = twitterFileDataReader.getAllCurrentFileContents(fileName);
		
		if (allDataList == null) {
		} else {
			Status userPostStatusObj;
			Status userRTStatusObj = null;
			boolean userRTStatusFlag = false;
			String url = null;
			int dashIndex;
			String dateStr;
			String postStr;

			for (String s : allDataList) {
				// Reset on every line so that a retweeted status from the previous line cannot
				// carry over.
				userRTStatusObj = null;
				// A line without " - ", such as a blank line, is skipped like a bad status.
				dashIndex = s.indexOf(" - ");
				if (dashIndex == -1) {
					continue;
				}
				// The line is split at the first " - ": the part before it is kept as the date
				// string, and the part after it must be status JSON.
				dateStr = s.substring(0, dashIndex);
				postStr = s.substring(dashIndex+3);

				
				try {
					 userPostStatusObj = new StatusJSON(postStr);
					userRTStatusFlag = false;
					if(userPostStatusObj.getRetweetedStatus()!=null){
						userRTStatusObj = userPostStatusObj.getRetweetedStatus();
						userRTStatusFlag = true;
					}
					
					url = null;
						// Keeps the first URL entity whose text is not blank; url stays null when
						// there is none.
						if(userPostStatusObj.getURLEntities()!=null) {
							for (URLEntity ul: userPostStatusObj.getURLEntities()) {
							if (ul!=null && ul.getURL()!=null && StringUtils.isNotBlank(ul.getURL().toString())) {
									url = ul.getURL().toString();
									break;
								}
							}
						}

					// The user is stored as "@" plus the screen name, the same string later passed
					// to master.getMappingsForUser.
					RawPost rs = new RawPost(dateStr, userPostStatusObj.getText(), url, userPostStatusObj.isRetweet(), "@" + userPostStatusObj.getUser().getScreenName(), "Twitter", userPostStatusObj.getId(), userPostStatusObj.getInReplyToUserId(), String.valueOf(id));
					rs.setReplyToStatusId(userPostStatusObj.getInReplyToStatusId());
					rs.setReTweetCount(userPostStatusObj.getRetweetCount());
					// A retweet is linked to the original status and its author and takes the
					// original's retweet count. A reply with no retweeted status keeps its reply
					// ids, adds one to its own count and is flagged to update its parent. Both
					// cases are marked RT, which later skips the link crawl. The -1 comparisons
					// treat -1 as "not a reply".
					if (userRTStatusFlag || userPostStatusObj.getInReplyToStatusId() != -1 || userPostStatusObj.getInReplyToUserId() != -1) {
						if(userRTStatusObj==null){
							rs.setReplyToStatusId(userPostStatusObj.getInReplyToStatusId());
							rs.setReplyToUserId(userPostStatusObj.getInReplyToUserId());
							rs.setReTweetCount(userPostStatusObj.getRetweetCount()+1);
							rs.setUpdateParentPost(true);
						} else {
							rs.setReplyToStatusId(userRTStatusObj.getId());
							rs.setReplyToUserId(userRTStatusObj.getUser().getId());
							rs.setReTweetCount(userRTStatusObj.getRetweetCount());
						}
						rs.setRT(true);
					}
					
					UserMentionEntity[] userMentionEntities = userPostStatusObj.getUserMentionEntities(); 

					List<Map<String, Object>> userMentionedList = new ArrayList<Map<String,Object>>();
					Map<String, Object> userMentionedMap = null;
					// Each mention becomes a map with keys "id", "name" and "sname"; the list is
					// attached only when it has at least one entry.
					if(userMentionEntities!=null){
						for(UserMentionEntity userMentionEntity : userMentionEntities){
							userMentionedMap = new HashMap<String, Object>();
							userMentionedMap.put("id", userMentionEntity.getId());
							userMentionedMap.put("name", userMentionEntity.getName());
							userMentionedMap.put("sname", userMentionEntity.getScreenName());
							userMentionedList.add(userMentionedMap);
						}
					}
					if(userMentionedList.size()>0){
						rs.setUserMentionsList(userMentionedList);
					}					
					//If GEO INFO Available.
					Map<String, Object> geoInfo = new HashMap<String, Object>();				
					// geoInfo is always set, as an empty map when the status has no location.
					if(userPostStatusObj.getGeoLocation()!=null){					
						geoInfo.put("lng", userPostStatusObj.getGeoLocation().getLongitude());
						geoInfo.put("lat", userPostStatusObj.getGeoLocation().getLatitude());					
					}
					rs.setGeoInfo(geoInfo);
					
					rs.setSelectedMappingBean(master.getMappingsForUser(rs.getUser()));
					//If Media Info Available.					
					if(userPostStatusObj.getMediaEntities()!=null && userPostStatusObj.getMediaEntities()!=null  && userPostStatusObj.getMediaEntities().length!=0){
						// The sizes are read again from the raw JSON at entities.media[0].sizes,
						// so only the first media item is used. "aimg" false marks the image as
						// coming from the tweet, unlike the crawled image set by
						// overrideRawPostData.
						JSONObject jsonObject = new JSONObject(postStr);
						JSONArray jsonArray = jsonObject.getJSONObject("entities").getJSONArray("media");
						JSONObject o = (JSONObject)jsonArray.get(0);
						JSONObject avaliableSizes = (JSONObject) o.get("sizes");

						Map<String, Map<String, Object>> sizesMap = new HashMap<String, Map<String, Object>>();
						sizesMap.put("small", getImageDetails((JSONObject) avaliableSizes.get("small")));
						sizesMap.put("thumb", getImageDetails((JSONObject) avaliableSizes.get("thumb")));
						sizesMap.put("medium", getImageDetails((JSONObject) avaliableSizes.get("medium")));
						sizesMap.put("large", getImageDetails((JSONObject) avaliableSizes.get("large")));
						
						Map<String, Object> medaiInfo = new HashMap<String, Object>();
						medaiInfo.put("type", (String)o.get("type"));
						medaiInfo.put("media_url", (String)o.get("media_url"));
						medaiInfo.put("sizes", sizesMap);
						medaiInfo.put("aimg", false);

						rs.setMedia(medaiInfo);
						
						// A post without a link keeps none.
						if(url!=null){
							if(avaliableSizes.get("small")!=null){
								url = url+":small";
							} else if(avaliableSizes.get("medium")!=null){
								url = url+":medium";
							} else if(avaliableSizes.get("thumb")!=null){
								url = url+":thumb";
							}
						}
						
					} else {
						
						//If Url is Blank Then Search For Url in the posted Text
						if(StringUtils.isBlank(url)){
							String title = userPostStatusObj.getText();
							if(StringUtils.contains(title, "http://")){
								int stIndex = title.indexOf("http://");
								int lastIndex = title.indexOf(" ", stIndex);
								if(lastIndex==-1){
									lastIndex = title.length();
								}
								url = title.substring(stIndex, lastIndex);
							}
						}
						
						// Only posts not marked RT are crawled, so retweets and replies keep their
						// tweet text only.
						if(!rs.isRT()){
							overrideRawPostData(rs);
						}
					}
					// The final url, possibly with a size suffix, replaces the value given to the
					// constructor.
					rs.setUrl(url);

					
					if(userPostStatusObj.getHashtagEntities()!=null){
						Set<String> hashTags = new HashSet<String>();
						HashtagEntity[] hashtagEntities = userPostStatusObj.getHashtagEntities();
						for(HashtagEntity he : hashtagEntities){
							hashTags.add(he.getText());
						}
						rs.setHashTags(hashTags);
					}
					
					// Strips the url from the text and removes newlines. When url is null,
					// commons-lang returns the text unchanged.
					String alteredString = StringUtils.replace(rs.getText(), url, "");
					String formattedText = StringUtils.replace(alteredString, "\n", "");
					rs.setText(formattedText);
					
					currentRawPosts.put(id, rs);
					id++;

				} catch (TwitterException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					System.out.println("JSON Exception for -->s = "+s +", ->"+e.getMessage());
				}
			}
		}

		synchronized(allRawPosts){
			// Keys that already exist are overwritten by the newly parsed posts.
			allRawPosts.putAll(currentRawPosts);
		}

		currentRawPosts.clear();
		currentRawPosts = null;
	}

	
	/**
	 * w and h are stored as Long values. After a JSONException the map keeps only the entries put
	 * before the failure, possibly none.
	 */
	private Map<String, Object> getImageDetails(JSONObject jsonObject) {
		Map<String, Object> sizeMap = new HashMap<String, Object>();		
		try {
			sizeMap.put("w", ((Integer)jsonObject.get("w")).longValue());
			sizeMap.put("h", ((Integer)jsonObject.get("h")).longValue());
			sizeMap.put("resize", (String)jsonObject.get("resize"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sizeMap;
	}

	/**
	 * Crawls the post's URL, or the first "http://" link in its text if the URL is blank. Fills
	 * title, description, full description and, when an image is found, media.
	 */
	private void overrideRawPostData(RawPost rs) {
		String url = rs.getUrl();
		String text = rs.getText();		
		if(StringUtils.isBlank(url) && StringUtils.contains(text, "http://")){
			int stIndex = text.indexOf("http://");
			int lastIndex = text.indexOf(" ", stIndex);
			if(lastIndex==-1){
				lastIndex = text.length();
			}
			url = text.substring(stIndex, lastIndex);
		}
		// The crawler's map supplies "t" (title), "d" (description), "i" (image URL), "iw" and
		// "ih" (image size as strings) and "mKeywords". A null result leaves the post unchanged.
		Map<String, Object> crawledObj = urlCrawler.crawlURL(url);
		if(crawledObj!=null){
			String title = (String) crawledObj.get("t");
			String description = (String) crawledObj.get("d");
			rs.setTitle(title);
			if(crawledObj.get("i") !=null ){
				Map<String, Map<String, Object>> sizesMap = new HashMap<String, Map<String, Object>>();
				Map<String, Object> mediaSizesMap = new HashMap<String, Object>();
				// The crawled image is recorded under "small" only, with resize "fit" and "aimg"
				// true; iw and ih must parse as longs.
				mediaSizesMap.put("w", Long.parseLong((String) crawledObj.get("iw")));
				mediaSizesMap.put("h", Long.parseLong((String) crawledObj.get("ih")));
				mediaSizesMap.put("resize", "fit");
				sizesMap.put("small", mediaSizesMap);
				Map<String, Object> medaiInfo = new HashMap<String, Object>();
				medaiInfo.put("type", "P");
				medaiInfo.put("media_url", (String)crawledObj.get("i"));
				medaiInfo.put("sizes", sizesMap);
				medaiInfo.put("aimg", true);

				rs.setMedia(medaiInfo);
			}
			Map<String,String> additionalInfo = rs.getAdditionalInfo();
			if(additionalInfo==null){
				additionalInfo = new HashMap();
				rs.setAdditionalInfo(additionalInfo);
			}
			// The full description is kept here before it is cut below.
			additionalInfo.put("FULL_DESC", (String) crawledObj.get("d"));
			// A 700-character description becomes its first 490 characters plus "...", which is
			// 493 characters.
			if(StringUtils.length(description)>articleDescLength)
				description = description.substring(0, articleDescLength-10)+"...";
			rs.setDescription(description);

			if(StringUtils.isNotBlank((String) crawledObj.get("mKeywords"))){
				// The keywords are split on whitespace and added to the post's keyword set, so
				// repeated words collapse into one entry.
				String[] mKeywordses = StringUtils.split((String) crawledObj.get("mKeywords"));
				for(String s : mKeywordses){
					rs.getKeyWordsSet().add(s);
				}

			}
		}
	}
}
