/*
 * Looks up the country content bean from the application context singleton, reads the static final
 * result list, and logs its size twice: once through the application logger and once through a
 * log4j logger named rootLogger.
 */
package my.s2s.test;

import java.util.List;
import java.util.Map;

import my.s2s.CountryContent;
import my.s2s.logger.ApplicationLogger;
import my.s2s.spring.ApplicationContext;

import org.apache.log4j.Logger;

public class FinalTest {


    public static void main(String[] args) {
        CountryContent instance = (CountryContent)ApplicationContext.getInstance().getBean("countryContent");
        List<Map<String,String>> finalResList = CountryContent.getFinalResList();
        ApplicationLogger.log("finalResList -->" + finalResList.size());

        Logger log = Logger.getLogger("rootLogger");
        log.info("finalResList -->" + finalResList.size());


    }




}
