/*
 * Exposes twitter4j's status parsing through a public class whose public constructor accepts raw
 * JSON text. Each constructor builds one StatusJSONImpl, or throws, and stores it in a final
 * field. Every accessor, compareTo and toString then returns exactly what that held status
 * returns, so the wrapper adds no state or logic of its own. The other two constructors are
 * package-private and can only be called from within twitter4j.internal.json.
 */
package twitter4j.internal.json;

import java.util.Date;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.Place;
import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.SymbolEntity;
import twitter4j.TwitterException;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;
import twitter4j.conf.Configuration;
import twitter4j.internal.http.HttpResponse;
import twitter4j.internal.org.json.JSONException;
import twitter4j.internal.org.json.JSONObject;

/**
 * Public status that can be built from a raw JSON string. StatusJSONImpl is final, so the parsed
 * status is held and every call is handed on to it.
 */

public class StatusJSON implements Status {

	/**
	 * Set once in whichever constructor runs; a constructor that throws leaves no instance, so a
	 * built wrapper always holds a status.
	 */
	private final StatusJSONImpl status;


    /**
     * Builds the status from an HTTP response using the given configuration.
     */
    StatusJSON(HttpResponse res, Configuration conf) throws TwitterException {
		status = new StatusJSONImpl(res, conf);
		
	}
	
	/**
	 * Builds the status from an already parsed JSON object.
	 */
	StatusJSON(JSONObject json) throws TwitterException {
		status = new StatusJSONImpl(json);
	}

	/**
	 * Parses the raw string first, so malformed JSON throws JSONException before the status is
	 * built.
	 */
	public StatusJSON(String json) throws TwitterException, JSONException{
		status = new StatusJSONImpl(new JSONObject(json));
	}

	public Date getCreatedAt() {
		return status.getCreatedAt();
	}

	public long getId() {
		return status.getId();
	}

	public String getText() {
		return status.getText();
	}

	public String getSource() {
		return status.getSource();
	}

	public boolean isTruncated() {
		return status.isTruncated();
	}

	public long getInReplyToStatusId() {
		return status.getInReplyToStatusId();
	}

	public long getInReplyToUserId() {
		return status.getInReplyToUserId();
	}

	public String getInReplyToScreenName() {
		return status.getInReplyToScreenName();
	}

	public GeoLocation getGeoLocation() {
		return status.getGeoLocation();
	}

	public Place getPlace() {
		return status.getPlace();
	}

	public boolean isFavorited() {
		return status.isFavorited();
	}

	public boolean isRetweeted() {
		return status.isRetweeted();
	}

	public int getFavoriteCount() {
		return status.getFavoriteCount();
	}

	public User getUser() {
		return status.getUser();
	}

	public boolean isRetweet() {
		return status.isRetweet();
	}

	public Status getRetweetedStatus() {
		return status.getRetweetedStatus();
	}

	public long[] getContributors() {
		return status.getContributors();
	}

	public int getRetweetCount() {
		return status.getRetweetCount();
	}

	public boolean isRetweetedByMe() {
		return status.isRetweetedByMe();
	}

	public long getCurrentUserRetweetId() {
		return status.getCurrentUserRetweetId();
	}

	public boolean isPossiblySensitive() {
		return status.isPossiblySensitive();
	}

	public String getIsoLanguageCode() {
		return status.getIsoLanguageCode();
	}

	public RateLimitStatus getRateLimitStatus() {
		return status.getRateLimitStatus();
	}

	public int getAccessLevel() {
		return status.getAccessLevel();
	}

	public UserMentionEntity[] getUserMentionEntities() {
		return status.getUserMentionEntities();
	}

	public URLEntity[] getURLEntities() {
		return status.getURLEntities();
	}

	public HashtagEntity[] getHashtagEntities() {
		return status.getHashtagEntities();
	}

	public MediaEntity[] getMediaEntities() {
		return status.getMediaEntities();
	}

	public SymbolEntity[] getSymbolEntities() {
		return status.getSymbolEntities();
	}

	/**
	 * Ordering is decided by the held status, with the other status passed on unchanged.
	 */
	public int compareTo(Status that) {
		return status.compareTo(that);
	}

	@Override
	public String toString() {
		// Printing the wrapper shows the held status's own string form.
		return status.toString();
	}
}
