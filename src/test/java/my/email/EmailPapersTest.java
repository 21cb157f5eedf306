/*
 * Runs the programs that build the HTML and PDF news papers, the sample PDF pages and the stock
 * news mails, and checks the files they write and the mails the shared SMTP server gets.
 * putPostsAndPages sets up, once for all tests, three user-to-category mappings, the article pages
 * on the shared web server, an embed answer already cached for paper4, and a MyTweets.log with
 * five statuses. Because the mail server is shared, countMail records how many messages it already
 * holds before each test, and newMessages and onlyMessage look only at the ones after that.
 */
package my.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.mongodb.BasicDBObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import my.JobSupport;
import my.PageServer;
import my.pdf.EmailPDFGenerator;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.test.EmailOrgPDFGeneratorTest;
import my.s2s.test.EmailPDFPageTest;
import my.s2s.test.EmailPDFUtilityTest;
import my.s2s.test.EmailStockNewsPlainTest;
import my.s2s.test.EmailStockNewsTest;
import my.s2s.test.EmailUtilityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HTML and PDF papers built from two categories of posts, the sample PDF pages, and the stock
 * news mails, received by the SMTP server here.
 */
public class EmailPapersTest {

	/**
	 * Base URL of the pages; the links and the cached embed entry must both start with it so they
	 * match.
	 */
	private static final String SITE = "http://127.0.0.1/";

	/**
	 * Builds one numbered log line for a status linking to SITE + page + ".html"; the line number
	 * is id mod 50, so 4001 gives 1 and 4005 gives 5.
	 */
	private static String line(long id, String user, String text, String page) {
		String link = "{\"url\":\"" + SITE + page + ".html\",\"expanded_url\":null,\"indices\":[0,10]}";
		return JobSupport.logLine((int) (id % 50), JobSupport.status(id, user, text, link, "}"));
	}

	@BeforeClass
	public static void putPostsAndPages() throws Exception {
		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) JobSupport.context().getBean("categoryBaseDAO");
		categoryBaseDAO.categoryTable.remove(new BasicDBObject());
		// Two technology sources and one sports source, so the paper gets exactly these two
		// sections.
		for (String[] mapping : new String[][] { { "@techcrunch", "technology" }, { "@verge", "technology" }, { "@espn", "sports" } }) {
			categoryBaseDAO.insert(new BasicDBObject("user", mapping[0]).append("name", mapping[0]).append("category", mapping[1])
					.append("cRank", 1).append("relevancyRank", 1));
		}
		PageServer web = JobSupport.web();
		// Each page has its own 160x90 image, which the papers use as thumbnails.
		for (String page : new String[] { "paper1", "paper2", "paper3", "paper5" }) {
			web.put("/" + page + ".html", "text/html", PageServer.article("Story " + page, "/" + page + ".jpg"));
			web.put("/" + page + ".jpg", "image/jpeg", PageServer.jpeg(160, 90));
		}
		// paper4's image path is never served, and its embed answer comes from the cache file
		// written below.
		web.put("/paper4.html", "text/html", PageServer.article("Story paper4", "/unreachable.jpg"));
		// An embed answer already cached for paper4, whose links use a script scheme.
		Files.writeString(new File("target/test-run/embed/cached.log").toPath(), SITE + "paper4.html %&@ {\"type\":\"link\","
				+ "\"url\":\"javascript:alert(1)\",\"title\":\"Story paper4\",\"provider_name\":\"Site\",\"provider_url\":\" JavaScript:alert(2)\"}\n");
		web.put("/wp-content/uploads/2012/05/iphone5-concept-600.jpg", "image/jpeg", PageServer.jpeg(600, 400));
		web.put("/files/Santa-Monica-Cam_150px.jpg", "image/jpeg", PageServer.jpeg(150, 100));
		// Five statuses, three technology and two sports; the PDF test checks that every one of
		// their titles appears.
		Files.writeString(new File("target/test-run/logs/MyTweets.log").toPath(),
				line(4001, "techcrunch", "Robots learn to cook dinner", "paper1") + line(4002, "verge", "Electric planes take flight", "paper2")
						+ line(4005, "verge", "Chip makers expand factories", "paper5")
						+ line(4003, "espn", "Marathon record broken today", "paper3") + line(4004, "espn", "Tennis star retires early", "paper4"));
	}

	/**
	 * How many messages the mail server had before the current test, set in countMail.
	 */
	private int before;

	@Before
	public void countMail() {
		before = JobSupport.mail().getReceivedMessages().length;
	}

	private MimeMessage[] newMessages() {
		MimeMessage[] received = JobSupport.mail().getReceivedMessages();
		// Only the messages that arrived after the count taken in countMail.
		return Arrays.copyOfRange(received, before, received.length);
	}

	/**
	 * Fails unless the test produced exactly one new mail.
	 */
	private MimeMessage onlyMessage() {
		MimeMessage[] received = newMessages();
		assertEquals(1, received.length);
		return received[0];
	}

	/**
	 * Picks the most recently modified file with this suffix, so the test reads the paper just
	 * written; a missing folder or no match fails the test with an exception.
	 */
	private static File newest(String folder, String suffix) {
		File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(suffix));
		Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		return files[0];
	}

	private static String pdfText(String path) throws Exception {
		PdfReader pdf = new PdfReader(path);
		String text = "";
		// PDF pages are numbered from 1, so the loop runs up to and including the page count.
		for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
			text += PdfTextExtractor.getTextFromPage(pdf, page);
		}
		pdf.close();
		return text;
	}

	@Test
	public void htmlPaperIsSavedAndMailed() throws Exception {
		JobSupport.runMain(EmailUtilityTest.class);
		MimeMessage message = onlyMessage();
		assertEquals("Daily personalized Social-News paper", message.getSubject());
		// The mail is sent with the highest X-Priority.
		assertEquals("1", message.getHeader("X-Priority")[0]);
		Multipart parts = (Multipart) message.getContent();
		assertTrue(GreenMailUtil.getBody(parts.getBodyPart(0)).contains("Enjoy our daily Social-News paper."));
		assertEquals("DailySocialNews.html", parts.getBodyPart(1).getFileName());
		String paper = Files.readString(newest("/Users/newsuser/Run/Email/", ".htm").toPath());
		assertTrue(paper.contains("<a name=\"sports\"></a>") && paper.contains("<a name=\"technology\"></a>"));
		// Story paper4 must appear even though its image is not served, and an img height of 82 is
		// expected in the paper.
		assertTrue(paper.contains("Story paper1") && paper.contains("Story paper4") && paper.contains("height=\"82\""));
		assertTrue(paper.contains("<a href=\"#technology\">Technology</a>"));
		// Lower-casing first means "JavaScript:" in the cached provider_url is caught as well as
		// "javascript:".
		assertFalse(paper, paper.toLowerCase().contains("javascript:alert"));
	}

	@Test
	public void pdfPaperIsSavedAndMailed() throws Exception {
		JobSupport.runMain(EmailPDFUtilityTest.class);
		MimeMessage message = onlyMessage();
		assertEquals("Alpha Testing:Daily personalized Social-News paper", message.getSubject());
		assertTrue(((Multipart) message.getContent()).getBodyPart(1).getFileName().startsWith("DailySocialNewsPaper_"));
		// The PDF paper is read back from the folder the program saves it to and must hold all
		// five titles.
		String text = pdfText(newest("/Users/appuser/Run/Email/", ".pdf").getPath());
		for (String title : new String[] { "Story paper1", "Story paper2", "Story paper5", "Story paper3", "Story paper4" }) {
			assertTrue(text, text.contains(title));
		}
	}

	@Test
	public void samplePdfPagesOpen() throws Exception {
		// These three programs write their PDFs into the working directory, where the loop below
		// opens them by name.
		for (Class<?> program : new Class<?>[] { EmailPDFGenerator.class, EmailPDFPageTest.class, EmailOrgPDFGeneratorTest.class }) {
			JobSupport.runMain(program);
		}
		for (String name : new String[] { "bg_table.pdf", "bg_table2.pdf", "bg_table1.pdf" }) {
			PdfReader pdf = new PdfReader(name);
			assertTrue(name, pdf.getNumberOfPages() >= 1);
			pdf.close();
		}
		String text = pdfText("bg_table2.pdf");
		// Only bg_table2.pdf is checked for its text; the other two are only checked to open with
		// one page or more.
		assertTrue(text, text.contains("Masjid blast anniversary on Friday"));
	}

	@Test
	public void stockNewsMailsReachTheServer() throws Exception {
		for (Class<?> program : new Class<?>[] { EmailStockNewsTest.class, EmailStockNewsPlainTest.class }) {
			String out = JobSupport.runMain(program);
			// Each program must print "Done".
			assertTrue(out, out.contains("Done"));
		}
		MimeMessage[] received = newMessages();
		assertEquals(2, received.length);
		assertEquals("Test Stock News Mail", received[0].getSubject());
		// The two new messages are expected in run order: the first has the subject, the second an
		// HTML body.
		assertTrue(GreenMailUtil.getBody(received[1]).contains("<html"));
	}
}
