/*
 * Runs four try programs, each in its own JVM through runMain, after serving the pages and images
 * their built-in addresses point to. Each test then checks the printed output for text built from
 * those pages. The pages are put once for the whole class on the shared server, so every test
 * finds them.
 */
package my.crawler;

import static my.JobSupport.runMain;
import static org.junit.Assert.assertTrue;

import my.JobSupport;
import my.PageServer;
import my.s2s.test.BasicArticleUrlCrawlerTest;
import my.s2s.test.LoggerTest;
import my.search.lucene.LuceneHTMLParserTest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tries that read the pages whose addresses are written in them, served here.
 */
public class PageTriesTest {

	@BeforeClass
	public static void servePages() throws Exception {
		// Each page's image path is served as well, so image fetching gets a real JPEG of known
		// size; crawler.jpg is named by a full t.co address, which the hosts file sends to this
		// server.
		JobSupport.web().put("/DACSawdk", "text/html", PageServer.article("Google on iOS", "/ios.jpg"))
				.put("/ios.jpg", "image/jpeg", PageServer.jpeg(64, 48))
				.put("/WdvsK6zX9Z", "text/html", PageServer.article("Crawler page", "http://t.co/crawler.jpg"))
				.put("/crawler.jpg", "image/jpeg", PageServer.jpeg(20, 10))
				.put("/8ZHrwKhM0I", "text/html", PageServer.article("Lucene parsed title", null))
				.put("/upload/168040629816832749_Yh4iyd2i_b.jpg", "image/jpeg", PageServer.jpeg(40, 30));
	}

	@Test
	public void loggerTestPrintsTheArticle() throws Exception {
		String out = runMain(LoggerTest.class);
		// The expected text comes from article("Google on iOS", ...): the title, then both
		// paragraphs with a blank line between them.
		assertTrue(out, out.contains("article.getTitle() = Google on iOS ,, First paragraph of Google on iOS.\n\nSecond paragraph."));
		assertTrue(out, out.contains("Meta desc: About Google on iOS"));
		// The served image is 64 wide and 48 high, and the program prints height before width,
		// hence 48*64.
		assertTrue(out, out.contains("http://t.co/ios.jpg48*64"));
		assertTrue(out, out.contains("Image Candidates ->http://t.co/ios.jpg"));
	}

	@Test
	public void basicArticleUrlCrawlerTestPrintsTitleAndImage() throws Exception {
		String out = runMain(BasicArticleUrlCrawlerTest.class);
		assertTrue(out, out.contains("article = Crawler page , http://t.co/crawler.jpg"));
	}

	@Test
	public void luceneHtmlParserTestPrintsTheTitle() throws Exception {
		String out = runMain(LuceneHTMLParserTest.class);
		assertTrue(out, out.contains("parser = Lucene parsed title"));
	}

	@Test
	public void testImagePrintsTheImageSize() throws Exception {
		String out = runMain(TestImage.class);
		// 40 and 30 are the width and height given to jpeg for the upload path.
		assertTrue(out, out.contains("width*height = 40 , 30"));
	}
}
