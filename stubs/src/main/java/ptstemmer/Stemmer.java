/*
 * Stand-in for the PTStemmer library's base class (PTStemmer is served by no registry): a
 * Portuguese word stemmer with an optional cache of recent results.
 */
package ptstemmer;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Stemmer {

	private Map<String, String> cache;

	/**
	 * Keeps up to size results, dropping the oldest first.
	 */
	public void enableCaching(final int size) {
		cache = new LinkedHashMap<String, String>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
				return size() > size;
			}
		};
	}

	public String getWordStem(String word) {
		if (cache == null) {
			return stem(word);
		}
		String stem = cache.get(word);
		if (stem == null) {
			stem = stem(word);
			cache.put(word, stem);
		}
		return stem;
	}

	protected abstract String stem(String word);
}
