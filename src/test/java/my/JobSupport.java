package my;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.mongodb.BasicDBObject;

import my.s2s.spring.ApplicationContext;
import stubs.server.StubServers;

/**
 * Starts the stand-in servers once for the whole test run, with the folders the code names, and
 * runs programs with their output captured.
 */
public class JobSupport {

	public static final int MONGO_PORT = 27117;

	public static final int EMBED_PORT = 18061;

	private static StubServers servers;

	private static PageServer web;

	private static GreenMail mail;

	/**
	 * Hosts written in the code; programs run by runMain reach them on this machine.
	 */
	private static final String HOSTS_FILE = "target/test-run/hosts";

	public interface Job {
		void run() throws Exception;
	}

	public static synchronized ApplicationContext context() {
		if (servers == null) {
			deleteAll(new File("target/test-run"));
			for (String folder : new String[] { "target/test-run/logs", "target/test-run/embed", "target/test-run/tumblr",
					"/Users/sampleuser/temp", "/Users/newsuser/Run/Email", "/Users/appuser/Run/Email" }) {
				new File(folder).mkdirs();
			}
			try {
				for (String user : new String[] { "sampleuser", "exampleuser", "appuser" }) {
					Path calendar = Paths.get("/Users/" + user + "/Documents/workspace/Algo/resources/calendar/01.jpg");
					Files.createDirectories(calendar.getParent());
					Files.copy(Paths.get("resources/calendar/01.jpg"), calendar, StandardCopyOption.REPLACE_EXISTING);
				}
				Files.copy(Paths.get("resources/oauth_application.png"), Paths.get("/Users/appuser/Run/oauth_application.png"),
						StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			try {
				servers = new StubServers(MONGO_PORT, EMBED_PORT);
				Files.writeString(Paths.get(HOSTS_FILE), "127.0.0.1 localhost t.co media-cache-ec9.pinterest.com blogs.oracle.com"
						+ " 4.mshcdn.com files.explore.org smtp.gmail.com\n");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return ApplicationContext.getInstance();
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			deleteAll(child);
		}
		file.delete();
	}

	/**
	 * The SMTP server the settings and the hosts written in the code lead to, any login accepted.
	 */
	public static synchronized GreenMail mail() {
		context();
		if (mail == null) {
			mail = new GreenMail(new ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			mail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
			mail.start();
		}
		return mail;
	}

	/**
	 * The web server on port 80 of this machine that the hosts written in the code lead to.
	 */
	public static synchronized PageServer web() throws Exception {
		context();
		if (web == null) {
			web = new PageServer(80);
		}
		return web;
	}

	/**
	 * Runs a program's main in its own JVM, on the test classpath and settings, against the
	 * stand-ins of this JVM, and returns what it printed.
	 */
	public static String runMain(Class<?> program, String... args) throws Exception {
		context();
		List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Djava.awt.headless=true",
				"-Djdk.net.hosts.file=" + HOSTS_FILE, program.getName()));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		process.getInputStream().transferTo(bytes);
		if (!process.waitFor(180, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		String printed = bytes.toString(StandardCharsets.UTF_8);
		System.out.print(printed);
		return printed;
	}

	/**
	 * A post document as the writer stores it, dated hoursAgo hours back.
	 */
	public static BasicDBObject post(long uid, String src, String cat, String title, List<String> ctags, int hoursAgo) {
		Date dt = new Date(System.currentTimeMillis() - hoursAgo * 3600 * 1000L);
		return new BasicDBObject("uid", uid).append("src", src).append("cat", cat).append("t", title).append("tw", title + " now")
				.append("stw", "T").append("tc", "T").append("dt", dt).append("rdt", dt).append("rt", false).append("ruid", -1L)
				.append("rtcnt", 0).append("dup", false).append("ctags", ctags).append("ttags", ctags).append("dups", new ArrayList<Long>()).append("dcnt", 0);
	}

	/**
	 * A status as the streaming API logs it; entities are the url entities, extra closes the
	 * entities object and may add fields.
	 */
	public static String status(long id, String screenName, String text, String entities, String extra) {
		return "{\"created_at\":\"Wed Dec 16 10:00:00 +0000 2026\",\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":\"" + text
				+ "\",\"retweet_count\":2,\"in_reply_to_status_id\":null,\"in_reply_to_user_id\":null,"
				+ "\"user\":{\"id\":" + (id + 7) + ",\"screen_name\":\"" + screenName + "\",\"name\":\"" + screenName
				+ "\",\"created_at\":\"Tue Mar 15 19:17:33 +0000 2011\"},\"entities\":{\"urls\":[" + entities + "],\"hashtags\":[{\"text\":\"economy\",\"indices\":[0,8]}],"
				+ "\"user_mentions\":[{\"id\":5,\"name\":\"Reuters\",\"screen_name\":\"Reuters\",\"indices\":[0,8]}]" + extra + "}";
	}

	/**
	 * A line of the JSON tweet log, dated second seconds after an hour ago.
	 */
	public static String logLine(int second, String json) {
		return new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 3600000L + second * 1000L))
				+ " - " + json + "\n";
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
