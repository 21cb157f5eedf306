package my.crawler;

import com.jimplush.goose.Article;
import com.jimplush.goose.Configuration;
import com.jimplush.goose.ContentExtractor;

/**
 * Reads one page as a goose Article, with its top image fetched for its size.
 */
public class BasicArticleUrlCrawler {

	private static final Configuration DEFAULT_CONFIG = new Configuration();

	/**
	 * Returns null when the page cannot be fetched.
	 */
	public static Article getArticle(String url) {
		return new ContentExtractor(DEFAULT_CONFIG).extractContent(url);
	}
}
