/*
 * String constants: one-letter codes named for approved and duplicate posts, two region names and
 * a country key.
 */
package my.s2s.constants;

public interface AlgoConstants {

	String	APPROVED_POSTS		= "A";
	String	DUPLICATE_POSTS		= "D";

	String	WORLD				= "World";
	String	INDIA				= "India";
	String	COUNTRY				= "COUNTRY";

}
