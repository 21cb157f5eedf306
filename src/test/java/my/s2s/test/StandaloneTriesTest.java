/*
 * Runs the trial programs that need no seeded data through their main methods, capturing standard
 * output with JobSupport.output and checking it for fixed fragments.
 */
package my.s2s.test;

import static my.JobSupport.output;
import static org.junit.Assert.assertTrue;

import my.JobSupport;
import my.s2s.stemmer.PTStemmer;

import org.junit.Test;

public class StandaloneTriesTest {

	@Test
	public void applicationContextTestPrintsTheDataLocation() throws Exception {
		// Starts the shared context before the program runs; the data location it prints must be
		// the test run's logs directory.
		JobSupport.context();
		String out = output(() -> ApplicationContextTest.main(new String[0]));
		assertTrue(out, out.contains("sdadsf ->target/test-run/logs/"));
	}

	@Test
	public void lunarTestPrintsTheIslamicDate() throws Exception {
		String out = output(() -> LunarTest.main(new String[0]));
		assertTrue(out, out.contains("dtBudd = 1431-01-15T12:00:00.000"));
	}

	@Test
	public void stringPermutationKeepsTheLastWord() throws Exception {
		String out = output(() -> StringPermutation.main(new String[0]));
		// Only the end of the output is checked: the last printed list must be the one word sdf.
		assertTrue(out, out.trim().endsWith("[sdf]"));
	}

	@Test
	public void testStrSplitsTheLogLineAtEveryMinute() throws Exception {
		String out = output(() -> TestStr.main(new String[0]));
		assertTrue(out, out.contains("whichFreqLinks = "));
		assertTrue(out, out.contains("= 28 May 2012 21:38:51,563;"));
		assertTrue(out, out.contains("s.substring(dashIndex+3) ={\"contributors\":null"));
	}

	@Test
	public void testUserPrintsEveryField() throws Exception {
		String out = output(() -> TestUser.main(new String[0]));
		assertTrue(out, out.contains("jane.doe@mail.example"));
		assertTrue(out, out.contains("firstName=Jane"));
		assertTrue(out, out.contains("layout=3"));
	}

	@Test
	public void ptStemmerStemsWithBothStemmers() throws Exception {
		String out = output(() -> PTStemmer.main(new String[0]));
		// One input word shows both stemmers: differences becomes differenc with the first and
		// differ with the second.
		assertTrue(out, out.contains("Input ->differences , out = differ ,1 ->differenc , 2 ->differ"));
		assertTrue(out, out.contains("Input ->testing , out = test"));
	}
}
