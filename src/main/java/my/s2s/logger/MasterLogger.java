/*
 * Spring-managed bean that writes each given string at INFO level to the log4j logger named
 * masterTwitterLogger.
 */
package my.s2s.logger;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class MasterLogger {
    private Logger masterTwitterLogger = Logger.getLogger("masterTwitterLogger");

    public void logMasterData(String str) {
        masterTwitterLogger.info(str);
    }
}
