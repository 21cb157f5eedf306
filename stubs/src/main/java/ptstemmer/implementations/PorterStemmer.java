/*
 * Stand-in for the PTStemmer library's Porter stemmer (PTStemmer is served by no registry). The
 * stemming is handed on to Lucene's Snowball Portuguese stemmer.
 */
package ptstemmer.implementations;

import org.tartarus.snowball.ext.PortugueseStemmer;

import ptstemmer.Stemmer;

public class PorterStemmer extends Stemmer {

	@Override
	protected String stem(String word) {
		PortugueseStemmer stemmer = new PortugueseStemmer();
		stemmer.setCurrent(word.toLowerCase());
		stemmer.stem();
		return stemmer.getCurrent();
	}
}
