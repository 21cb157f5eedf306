/*
 * Static helper that writes each message at INFO level to the usermappingLogger log4j logger.
 */
package my.s2s.logger;

import org.apache.log4j.Logger;

public class UserMappingLogger {

    static private Logger log = Logger.getLogger("usermappingLogger");

    public static void log(String str) {
        log.info(str);
    }
}
