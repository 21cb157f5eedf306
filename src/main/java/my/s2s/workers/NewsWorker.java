package my.s2s.workers;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Base of the news workers: turns a post's text into its keyword set. The DAOs and the writer use
 * the bean itself for their tags.
 */
@Service("newsWorker")
public class NewsWorker {

	/**
	 * The same ignore words as the sibling workers; MasterNewsWorker holds them.
	 */
	static final Set<String> THREE_WORDS_TO_IGNORE = MasterNewsWorker.THREE_WORDS_TO_IGNORE;

	private static final Pattern SEPARATORS = Pattern.compile("[\\s+]");

	/**
	 * Lowercases and splits on whitespace or '+'. Drops tokens of two characters or less,
	 * three-character tokens that are all letters or start with '-' or '$', links, "says", the
	 * ignore words and @mentions. A null text has no keywords.
	 */
	public Set<String> getKeywords(String text) {
		return keywordsOf(text);
	}

	/**
	 * The keywords of the text less those that contain the source's own name.
	 */
	public Set<String> getKeywords(String text, String src) {
		return getRawKeywords(text, src);
	}

	/**
	 * src may come with or without its leading '@'; a blank src removes nothing.
	 */
	public static Set<String> getRawKeywords(String text, String src) {
		Set<String> keys = keywordsOf(text);
		String name = StringUtils.lowerCase(StringUtils.removeStart(src, "@"));
		if (StringUtils.isNotBlank(name)) {
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				if (it.next().contains(name)) {
					it.remove();
				}
			}
		}
		return keys;
	}

	private static Set<String> keywordsOf(String text) {
		Set<String> keys = new HashSet<String>();
		if (text == null) {
			return keys;
		}
		text = text.toLowerCase();
		if (StringUtils.contains(text, "details soon")) {
			text = StringUtils.remove(text, "details");
			text = StringUtils.remove(text, "soon");
		}
		for (String s : SEPARATORS.split(text)) {
			if (StringUtils.length(s) <= 2) {
				continue;
			}
			if (StringUtils.length(s) == 3
					&& (StringUtils.isAllLowerCase(s) || StringUtils.startsWith(s, "-") || StringUtils.startsWith(s, "$"))) {
				continue;
			}
			if (StringUtils.contains(s, "http") || StringUtils.contains(s, "says") || THREE_WORDS_TO_IGNORE.contains(s)
					|| StringUtils.startsWith(s, "@")) {
				continue;
			}
			keys.add(s);
		}
		return keys;
	}
}
