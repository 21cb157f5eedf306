package twitter4j.internal.json;

import twitter4j.TwitterException;
import twitter4j.conf.Configuration;
import twitter4j.internal.http.HttpResponse;
import twitter4j.internal.org.json.JSONException;
import twitter4j.internal.org.json.JSONObject;

/**
 * Public subclass that allows building a status from a raw JSON string.
 *
 */

public class StatusJSON extends StatusJSONImpl{


    StatusJSON(HttpResponse res, Configuration conf) throws TwitterException {
		super(res, conf);
		
	}
	
	StatusJSON(JSONObject json) throws TwitterException {
		super(json);
	}

	/**
	 * Parses the raw string first, so malformed JSON throws JSONException before the superclass is
	 * reached.
	 */
	public StatusJSON(String json) throws TwitterException, JSONException{
		super(new JSONObject(json));
	}

}
