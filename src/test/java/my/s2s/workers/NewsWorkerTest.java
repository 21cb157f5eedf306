/*
 * Checks the keyword sets NewsWorker extracts from post text: which words are dropped, and which
 * are kept in lower case with trailing punctuation.
 */
package my.s2s.workers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class NewsWorkerTest {

	@Test
	public void keywordsDropShortWordsLinksMentionsAndIgnoreWords() {
		// Plus splits words and japan keeps its comma, while at, war, the numbers, the amount, the
		// link, the mention, says and with are all dropped.
		assertEquals(new HashSet<>(Arrays.asList("quake", "hits", "japan,", "g20", "tokyo")),
				new NewsWorker().getKeywords("Quake+hits JAPAN, at g20 war -10 $25 http://t.co/x @Reuters says with Tokyo"));
	}

	@Test
	public void rawKeywordsDropTheSourceName() {
		assertEquals(new HashSet<>(Arrays.asList("markets")), NewsWorker.getRawKeywords("Reuters: markets #reuters", "@Reuters"));
		assertEquals(new HashSet<>(Arrays.asList("markets")), new NewsWorker().getKeywords("Reuters: markets", "reuters"));
	}

	@Test
	public void detailsSoonIsRemoved() {
		assertEquals(new HashSet<>(Arrays.asList("blast")), new NewsWorker().getKeywords("Blast Details soon"));
	}
}
