/*
 * Fetches a page with HtmlFetcher, takes its HTML from the "RESULT_HTML" entry of the returned
 * map, parses it with Lucene's demo HTML parser and prints the parsed title.
 */
package my.search.lucene;

import com.jimplush.goose.network.HtmlFetcher;

import java.io.StringReader;
import java.util.Map;

import org.apache.lucene.benchmark.byTask.feeds.DemoHTMLParser;
import org.apache.lucene.queryparser.classic.ParseException;

public class LuceneHTMLParserTest {
	public static void main(String[] args) throws Exception,ParseException {

		Map<String,String> htmlReturnResult= HtmlFetcher.getHtml("http://t.co/8ZHrwKhM0I");
		
		// A missing entry gives null here, and StringReader then throws NullPointerException.
		String rawHtml=htmlReturnResult.get("RESULT_HTML");
		
		DemoHTMLParser.Parser parser= new DemoHTMLParser.Parser(new StringReader(rawHtml));
		
		System.out.println("parser = "+parser.title);

		
		
	}

}
