/*
 * Mutable carrier for one post as it passes through the workers. The constructor takes the nine
 * values read for every post, and everything else is filled in later through setters. Fields the
 * constructor does not set keep Java defaults (zero, false or null), with three exceptions: the
 * reply status id starts at -1, and the keyword map and keyword set start empty. Getters return
 * the stored objects themselves, not copies, so changing a returned collection changes the post.
 */
package my.s2s.bean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import my.s2s.MappingBean;

/**
 * One post as read from the logs: the status itself, what the crawl of its link added, and the
 * keywords and duplicate counts the workers compute. date is the log's text form
 * ("dd MMM yyyy HH:mm:ss,SSS"). A reply status id of -1 means the post answers nothing.
 */
public class RawPost {
	/**
	 * Kept as the text given; nothing here parses it or checks it against the pattern.
	 */
	private String date;
	private String text;
	private String url;
	private boolean RT;
	private String user;
	private String type;
	private long uid;
	/**
	 * Set by the constructor, unlike replyToStatusId; nothing here ties the two together, so
	 * either can be set without the other.
	 */
	private long replyToUserId;
	/**
	 * The constructor does not take this value, so a reply keeps -1 until setReplyToStatusId is
	 * called.
	 */
	private long replyToStatusId = -1;
	/**
	 * The post's id is held as text, while uid and the reply ids are longs.
	 */
	private String id;
	private String title;
	private String description;
	private int reTweetCount;
	private boolean updateParentPost;
	private int dupCount;
	private int duplicateRankId;
	private MappingBean selectedMappingBean;
	/**
	 * Starts empty rather than null, so callers can add keyword counts at once; setKeyWordsMap can
	 * still replace it, with null too.
	 */
	private Map<String, Integer> keyWordsMap = new HashMap<String, Integer>();
	/**
	 * Starts empty for the same reason as keyWordsMap; the set and the map are kept separately,
	 * and nothing here keeps them in step.
	 */
	private Set<String> keyWordsSet = new HashSet<String>();
	/**
	 * This set and the maps and list below it stay null until their setters run, so readers have
	 * to check for null.
	 */
	private Set<String> hashTags;
	private Map<String, Object> geoInfo;
	private Map<String, Object> media;
	private List<Map<String, Object>> userMentionsList;
	private Map<String, String> additionalInfo;
	private Map<String, String> shortInfo;

	/**
	 * Takes the values known for every post; crawl results, keywords, counts and entity data are
	 * set afterwards through setters.
	 */
	public RawPost(String date, String text, String url, boolean isRT, String user, String type, long uid, long replyToUserId, String id) {
		this.date = date;
		this.text = text;
		this.url = url;
		this.RT = isRT;
		this.user = user;
		this.type = type;
		this.uid = uid;
		this.replyToUserId = replyToUserId;
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isRT() {
		return RT;
	}

	public void setRT(boolean rT) {
		RT = rT;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getReplyToUserId() {
		return replyToUserId;
	}

	public void setReplyToUserId(long replyToUserId) {
		this.replyToUserId = replyToUserId;
	}

	public long getReplyToStatusId() {
		return replyToStatusId;
	}

	public void setReplyToStatusId(long replyToStatusId) {
		this.replyToStatusId = replyToStatusId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getReTweetCount() {
		return reTweetCount;
	}

	public void setReTweetCount(int reTweetCount) {
		this.reTweetCount = reTweetCount;
	}

	public boolean isUpdateParentPost() {
		return updateParentPost;
	}

	public void setUpdateParentPost(boolean updateParentPost) {
		this.updateParentPost = updateParentPost;
	}

	public int getDupCount() {
		return dupCount;
	}

	public void setDupCount(int dupCount) {
		this.dupCount = dupCount;
	}

	public int getDuplicateRankId() {
		return duplicateRankId;
	}

	public void setDuplicateRankId(int duplicateRankId) {
		this.duplicateRankId = duplicateRankId;
	}

	public MappingBean getSelectedMappingBean() {
		return selectedMappingBean;
	}

	public void setSelectedMappingBean(MappingBean selectedMappingBean) {
		this.selectedMappingBean = selectedMappingBean;
	}

	/**
	 * Returns the live map, so callers can add counts to it directly.
	 */
	public Map<String, Integer> getKeyWordsMap() {
		return keyWordsMap;
	}

	public void setKeyWordsMap(Map<String, Integer> keyWordsMap) {
		this.keyWordsMap = keyWordsMap;
	}

	/**
	 * Returns the live set; adding to it adds to the post.
	 */
	public Set<String> getKeyWordsSet() {
		return keyWordsSet;
	}

	public void setKeyWordsSet(Set<String> keyWordsSet) {
		this.keyWordsSet = keyWordsSet;
	}

	public Set<String> getHashTags() {
		return hashTags;
	}

	public void setHashTags(Set<String> hashTags) {
		this.hashTags = hashTags;
	}

	public Map<String, Object> getGeoInfo() {
		return geoInfo;
	}

	public void setGeoInfo(Map<String, Object> geoInfo) {
		this.geoInfo = geoInfo;
	}

	public Map<String, Object> getMedia() {
		return media;
	}

	public void setMedia(Map<String, Object> media) {
		this.media = media;
	}

	public List<Map<String, Object>> getUserMentionsList() {
		return userMentionsList;
	}

	public void setUserMentionsList(List<Map<String, Object>> userMentionsList) {
		this.userMentionsList = userMentionsList;
	}

	public Map<String, String> getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(Map<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Map<String, String> getShortInfo() {
		return shortInfo;
	}

	public void setShortInfo(Map<String, String> shortInfo) {
		this.shortInfo = shortInfo;
	}
}
