/*
 * Static helper that writes each message at INFO level to the log4j logger named rootLogger.
 */
package my.s2s.logger;

import org.apache.log4j.Logger;

public class ApplicationLogger {

    static private Logger log = Logger.getLogger("rootLogger");

    public static void log(String str) {
        log.info(str);
    }
}
