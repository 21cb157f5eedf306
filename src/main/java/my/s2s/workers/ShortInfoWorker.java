/*
 * Turns a link into a map of embed fields by calling a configured endpoint through RestTemplate
 * and parsing its JSON with Gson. The two-argument getShortInfo keeps replies in the static
 * cachedURLs map and passes each new one to EmbedLogger as url, separator and JSON. loadCachedData
 * fills the map at startup from files under embedLogLocation in that same form. A failed lookup is
 * stored as "{}", so later calls for that link return null without fetching. The one-argument form
 * fetches every time and caches nothing.
 */
package my.s2s.workers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.embed.logger.EmbedLogger;
import my.s2s.bean.RawPost;
import my.s2s.reader.FileDataReader;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/*
 * Fetches embed info for URLs and caches the responses
 */
@Component
public class ShortInfoWorker {

	/**
	 * Static, so it is shared by every instance; a value of "{}" marks a failed link.
	 */
	static Map<String, String> cachedURLs = new HashMap<String, String>();
	/**
	 * Written between url and JSON and searched for when reading, so writing and reading must use
	 * the same text.
	 */
	private static final String SEPERATOR = " %&@ ";
	static ShortInfoWorker instance = null;
	public static final int READ_TIMEOUT = 20 * 1000;
    private static Logger log = Logger.getLogger(ShortInfoWorker.class);


	@Value("#{algoProperties['embedURLWithKey']}")
	private String embedURLWithKey;
	
	@Value("#{algoProperties['embedLogLocation']}")
	private String embedLogLocation;

	@Autowired
	FileDataReader fileDataReader;

	private ShortInfoWorker() {
	}

	/**
	 * Each line reads "url %&@ json" and is split at the first separator only. Runs when the bean
	 * starts, so the answers logged by earlier runs are cached again.
	 */
	@PostConstruct
	private void loadCachedData() {
		List<String> allDataList = fileDataReader.getAllFolderContents(embedLogLocation, null);
		if (allDataList != null)
		for (String s : allDataList) {
			try {
				int firstEndIndex = s.indexOf(SEPERATOR);
				// Lines without the separator make substring throw and are skipped.
				cachedURLs.put(s.substring(0, firstEndIndex), s.substring(firstEndIndex + SEPERATOR.length(), s.length()));
			} catch (Exception e) {

			}
		}
	}
	/**
	 * Returns the parsed reply, or null when the call or parsing throws; Gson also gives null for
	 * an empty reply.
	 */
	public Map<String, String> getShortInfo(String url) {
		try {
			RestTemplate rest = new RestTemplate();
			SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
			requestFactory.setReadTimeout(READ_TIMEOUT);
			rest.setRequestFactory(requestFactory);
			// The link goes in as a URI variable, so its own query is encoded into the url parameter.
			String response = rest.getForObject(embedURLWithKey + "&url={url}&maxwidth=500", String.class, url);
			System.out.println("response"+response);
			Gson gson = new Gson();
			Type mapType = new TypeToken<Map<String, String>>() {
			}.getType();
			return gson.fromJson(response, mapType);
		} catch (Exception e) {
			System.out.println("error for url->" + url +" " +e.getMessage());
		}
		return null;
	}
	static Gson gson = new Gson();
	static Type mapType = new TypeToken<Map<String, String>>() {
	}.getType();
	private static final String ERROR_DATA = "{}";

	public Map<String, String> getShortInfo(RawPost post, String url) {
		
		try {
			// A key stored with a null reply counts as missing, so that link is fetched again.
			if (cachedURLs.get(url) == null) {
				RestTemplate rest = new RestTemplate();
				SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
				rest.setRequestFactory(requestFactory);
		
				String response = rest.getForObject(embedURLWithKey + "&url={url}&maxwidth=500", String.class, url);
				log.debug("response"+response);
				EmbedLogger.log(new StringBuffer(url).append(SEPERATOR).append(response).toString());
				cachedURLs.put(url, response);
				return gson.fromJson(response, mapType);
			} else {
				String json = cachedURLs.get(url);
				// An endpoint reply that is literally "{}" is also treated as a failure here.
				if (StringUtils.equalsIgnoreCase(json, ERROR_DATA))
					return null;
				return gson.fromJson(json, mapType);
			}

		} catch (Exception e) {
			// If parsing fails after a fetch, the raw reply is already cached and logged. These
			// lines then replace it with "{}" and log a second line for the link.
			log.error("error for url->" + url +" " +e.getMessage());
			EmbedLogger.log(new StringBuffer(url).append(SEPERATOR).append(ERROR_DATA).toString());
			cachedURLs.put(url, ERROR_DATA);
		}
		return null;
	}
	

}
