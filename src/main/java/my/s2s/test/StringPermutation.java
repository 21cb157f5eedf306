/*
 * Recursively strips the first word of a space-separated string and returns a one-element list
 * holding the last word. For "abc def sdf" it recurses on "def sdf", then "sdf", and yields [sdf].
 */
package my.s2s.test;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringPermutation {

	public static List<String> getPermutation(String s) {
		System.out.println("$"+ s);
		List<String> collection = null;
		int indexOf = s.indexOf(" ");
		// A string with no space, including the empty string left by a trailing space, ends the
		// recursion.
		if (indexOf == -1) {
			collection = new ArrayList<String>();
			collection.add(s);
			return collection;
		}
		System.out.println(collection+"--"+ s);
		String substring = s.substring(indexOf+1);
		
		collection = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(s, " ");
		while (st.hasMoreTokens()) {
			st.nextToken();
		}
		List<String> permutation = getPermutation(substring);
		
		collection.addAll(permutation);
		
		return collection;
	}

	public static void main(String[] args) {
		System.out.println(getPermutation("abc def sdf"));
	}
}
