/*
 * Fetches one article from a fixed short link through BasicArticleUrlCrawler and prints its title
 * and top image source.
 */
package my.s2s.test;

import com.jimplush.goose.Article;

import my.crawler.BasicArticleUrlCrawler;

public class BasicArticleUrlCrawlerTest {


    public static void main(String[] args) throws Exception {
        // Set before the crawl so any AWT image handling it triggers can run without a display.
        System.setProperty("java.awt.headless", "true");
        Article article = BasicArticleUrlCrawler.getArticle("http://t.co/WdvsK6zX9Z");
        System.out.println("article = " + article.getTitle() + " , " + article.getTopImage().getImageSrc());

    }

}
