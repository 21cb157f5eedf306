package my.search.lucene;

/**
 * The English Porter stemmer, handed on to Lucene's Snowball implementation.
 */
public class PorterStemmer {

	private final org.tartarus.snowball.ext.PorterStemmer stemmer = new org.tartarus.snowball.ext.PorterStemmer();

	public String stem(String word) {
		stemmer.setCurrent(word);
		stemmer.stem();
		return stemmer.getCurrent();
	}
}
