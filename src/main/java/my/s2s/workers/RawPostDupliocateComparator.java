/*
 * compareTo returns zero for any argument, so all instances compare equal.
 */
package my.s2s.workers;

public class RawPostDupliocateComparator implements Comparable{

	@Override
	public int compareTo(Object o) {
		return 0;
	}

}
