/*
 * Builds a fixed stop-word set once, when the class loads, and uses it to drop tokens in an
 * analyzer that splits text into lowercased letter runs. The static block fills a mutable set and
 * then publishes a read-only view of it as the default. The constructors take either that default
 * or a caller's set, which can also be loaded from a file or reader by the base class.
 * createComponents chains the tokenizer into a stop filter each time the analyzer needs components
 * for a field.
 */
package my.search.lucene;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.core.LowerCaseTokenizer;
import org.apache.lucene.analysis.core.StopFilter;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.analysis.util.StopwordAnalyzerBase;
import org.apache.lucene.util.Version;

public class CustomStopAnalyzer extends StopwordAnalyzerBase {

	/**
	 * Read-only default set, assigned only at the end of the static block, so it is null before
	 * class initialisation finishes.
	 */
	public static  CharArraySet ENGLISH_STOP_WORDS_SET;

	/**
	 * The mutable set the static block fills; the default set is built from it.
	 */
	public static CharArraySet stopSet;

	static{
		List<String> stopWords = Arrays.asList("rsquo","can","could","we","us","quot","nbsp",
				"all", "dont",  "do", "ask","mrs", "mr", "your","you","ok","have", "should", 
				"would", "from","up", "i","s","it","his", "has","he","she","her","said",
				"been","being","final","now",
				"hour","minute","second",
				"stop","start","first","third","fast","slow","large","small"
				,"been"
				, "did", "a", "an", "and", "are", "as", "at", "be", "but", "by",
				"for", "if", "in", "into", "is", "it",
				"no", "not", "of", "on", "or", "such",
				"that", "the", "their", "then", "there", "these",
				"they", "this", "too", "to", "was", "will", "with"
				);
		// ignoreCase false makes matching case-sensitive, which still works because the tokenizer
		// lowercases every token first; repeated words such as "been" and the later adds of "has"
		// or "can" leave a single entry.
		stopSet = new CharArraySet(Version.LUCENE_43, stopWords, false);
		stopSet.add("has");
		stopSet.add("can");
		stopSet.add("been");
		stopSet.add("from");
		stopSet.add("had");
		stopSet.add("have");
		stopSet.add("say");		
		stopSet.add("...");
		stopSet.add("soon");
		stopSet.add("details");
		stopSet.add("you");
		stopSet.add("your");
		stopSet.add("with");
		stopSet.add("them");
		stopSet.add("this");
		stopSet.add("that");
		stopSet.add("will");
		stopSet.add("live");
		stopSet.add("news");
		stopSet.add("only");
		stopSet.add("#tweetreview");
		stopSet.add("tweeting");
		stopSet.add("its");
		stopSet.add("it's");
		stopSet.add("what");
		stopSet.add("why");
		stopSet.add("are");
		stopSet.add("the");
		

		// Wrapping makes add and remove through the default set fail, so analyzers sharing it
		// cannot change it.
		ENGLISH_STOP_WORDS_SET = CharArraySet.unmodifiableSet(stopSet);
	}
	
	public CustomStopAnalyzer(Version matchVersion) {
		this(matchVersion, ENGLISH_STOP_WORDS_SET);
	}
	
	public CustomStopAnalyzer(Version matchVersion, CharArraySet stopWords) {
		super(matchVersion, stopWords);
	}

	public CustomStopAnalyzer(Version matchVersion, File stopwordsFile)
			throws IOException {
		// The base class loader reads the words from the file and throws IOException if reading
		// fails.
		this(matchVersion, loadStopwordSet(stopwordsFile, matchVersion));
	}

	public CustomStopAnalyzer(Version matchVersion, Reader stopwords)
			throws IOException {
		this(matchVersion, loadStopwordSet(stopwords, matchVersion));
	}

	
	
	@Override
	protected Analyzer.TokenStreamComponents createComponents(String fieldName,
			Reader reader) {
		// A fresh tokenizer and filter are made per call; matchVersion and stopwords are fields
		// inherited from the base class.
		final Tokenizer source = new LowerCaseTokenizer(matchVersion, reader);
		return new Analyzer.TokenStreamComponents(source,
				new StopFilter(matchVersion, source, stopwords));
	}

}
