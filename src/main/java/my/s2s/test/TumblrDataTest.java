/*
 * Fetches the posts getTumblrDataFor returns for "photo" through the TumblrFetcher bean and prints
 * each post's id and main_photo values, with null shown for any missing key.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.spring.ApplicationContext;
import my.s2s.tumblr.TumblrFetcher;

public class TumblrDataTest {

	public static void main(String[] args) throws Exception {
		TumblrFetcher tumblrFetcher = (TumblrFetcher) ApplicationContext.getInstance().getBean("tumblrFetcher");
		
		List<Map<String,String>> data = tumblrFetcher.getTumblrDataFor("photo");
		for(Map<String,String> post : data) {
			System.out.println(post.get("id") + " -- " + post.get("main_photo"));
		}
	}
}
