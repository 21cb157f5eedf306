package my.s2s.stemmer;

import org.tartarus.snowball.ext.PorterStemmer;

/**
 * The English Porter algorithm over a word given as characters: add the word, stem it, read the
 * result with toString. The work is handed on to Lucene's Snowball implementation.
 */
public class PorterStemmingAlgo {

	private final StringBuilder word = new StringBuilder();

	private String result = "";

	public void add(char[] w, int length) {
		word.append(w, 0, length);
	}

	public void stem() {
		PorterStemmer stemmer = new PorterStemmer();
		stemmer.setCurrent(word.toString());
		stemmer.stem();
		result = stemmer.getCurrent();
		word.setLength(0);
	}

	@Override
	public String toString() {
		return result;
	}
}
