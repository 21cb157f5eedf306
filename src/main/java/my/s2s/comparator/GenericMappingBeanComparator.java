/*
 * Comparator for MappingBean with a settable keyToCompare string; compare returns -1 when exactly
 * one argument is null, whichever it is, and 0 in every other case.
 */
package my.s2s.comparator;

import java.util.Comparator;

import my.s2s.MappingBean;

public class GenericMappingBeanComparator implements Comparator<MappingBean> {

	private String keyToCompare = null;

	public String getKeyToCompare() {
		return keyToCompare;
	}

	public void setKeyToCompare(String keyToCompare) {
		this.keyToCompare = keyToCompare;
	}

	@Override
	public int compare(MappingBean pojo1, MappingBean pojo2) {
		if (pojo1 == null || pojo2 == null) {
			if (pojo1 != null) {
				return -1;
			} else if (pojo2 != null) {
				return -1;
			}
		}

		return 0;
	}

}
