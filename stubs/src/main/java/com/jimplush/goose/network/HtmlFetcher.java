/*
 * Stand-in for the goose extractor's page fetcher (goose is served by no registry). Only the
 * members this project calls, written from its callers; the fetch is done with jsoup.
 */
package com.jimplush.goose.network;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class HtmlFetcher {

	public static final String RESULT_HTML = "RESULT_HTML";

	public static final String RESULT_URL = "RESULT_URL";

	private static final int TIMEOUT_MILLIS = 20000;

	/**
	 * Fetches the page, following redirects, and returns its body under RESULT_HTML and the final
	 * address under RESULT_URL. An HTTP error status or an unreachable host throws.
	 */
	public static Map<String, String> getHtml(String url) throws Exception {
		Connection.Response response = Jsoup.connect(url).ignoreContentType(true).followRedirects(true)
				.timeout(TIMEOUT_MILLIS).maxBodySize(0).userAgent("Mozilla/5.0").execute();
		Map<String, String> result = new HashMap<String, String>();
		result.put(RESULT_HTML, response.body());
		result.put(RESULT_URL, response.url().toString());
		return result;
	}
}
