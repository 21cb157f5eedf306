package my;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import my.s2s.spring.ApplicationContext;
import stubs.server.StubServers;

/**
 * Starts the stand-in servers once for the whole test run, with the folders the code names, and
 * runs programs with their output captured.
 */
public class JobSupport {

	public static final int MONGO_PORT = 27117;

	private static StubServers servers;

	public interface Job {
		void run() throws Exception;
	}

	public static synchronized ApplicationContext context() {
		if (servers == null) {
			for (String folder : new String[] { "target/test-run/logs", "target/test-run/embed", "target/test-run/tumblr",
					"/Users/sampleuser/temp" }) {
				new File(folder).mkdirs();
			}
			servers = new StubServers(MONGO_PORT);
		}
		return ApplicationContext.getInstance();
	}

	/**
	 * Runs the job and returns what it printed.
	 */
	public static String output(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString("UTF-8");
		out.print(printed);
		return printed;
	}
}
