/*
 * Sends each message to a Log4j logger at info level.
 */
package my.embed.logger;

import org.apache.log4j.Logger;

public class EmbedLogger {

	private static Logger log = Logger.getLogger(EmbedLogger.class);

	public static void log(String s) {
		log.info(s);
	}

}
