package my.crawler;

import com.jimplush.goose.Article;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import my.crawler.dao.URLCrawlerDAO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Crawls a post's link: t the title, d the article text, i the top image URL with iw and ih its
 * size as decimal text, mKeywords the page's meta keywords separated by spaces.
 */
@Component
public class ArticleUrlCrawler {

	@Autowired
	URLCrawlerDAO urlCrawlerDAO;

	public Map<String, Object> crawlURL(String url) {
		return crawlURL(url, true);
	}

	/**
	 * Returns null when there is no URL or the page cannot be had. With saveArticles the crawl is
	 * also logged, under u and dt, in the crawl log.
	 */
	public Map<String, Object> crawlURL(String url, boolean saveArticles) {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		Article article = BasicArticleUrlCrawler.getArticle(url);
		if (article == null) {
			return null;
		}
		Map<String, Object> crawled = new HashMap<String, Object>();
		crawled.put("t", article.getTitle());
		crawled.put("d", article.getCleanedArticleText());
		if (article.getTopImage() != null) {
			crawled.put("i", article.getTopImage().getImageSrc());
			crawled.put("iw", String.valueOf(article.getImageWidth()));
			crawled.put("ih", String.valueOf(article.getImageHeight()));
		}
		crawled.put("mKeywords", StringUtils.join(StringUtils.split(StringUtils.defaultString(article.getMetaKeywords()), " ,"), " "));

		if (saveArticles) {
			Map<String, Object> logEntry = new HashMap<String, Object>(crawled);
			logEntry.put("u", url);
			logEntry.put("dt", new Date());
			urlCrawlerDAO.insertRecord(logEntry);
		}
		return crawled;
	}
}
