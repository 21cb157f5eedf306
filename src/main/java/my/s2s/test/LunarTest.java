/*
 * Builds a fixed ISO date-time in the default time zone and prints the same instant in Joda-Time's
 * Islamic chronology.
 */
package my.s2s.test;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class LunarTest {

    public static void main(String[] args) {

        DateTime dtISO = new DateTime(2010, 1, 1, 12, 0, 0, 0);
        DateTime dtBudd = dtISO.withChronology(IslamicChronology.getInstance());
        System.out.println("dtBudd = " + dtBudd);
    }
}
