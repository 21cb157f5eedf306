/*
 * Looks up the configurationService bean from the shared application context and prints the value
 * it returns for the master.data.location key.
 */
package my.s2s.test;

import my.s2s.properties.ConfigurationService;
import my.s2s.spring.ApplicationContext;

public class ApplicationContextTest {

    public static void main(String[] args) {
        ConfigurationService service = (ConfigurationService) ApplicationContext.getInstance().getBean("configurationService");
        String property = service.getProperty("master.data.location");
        System.out.println("sdadsf ->" + property);
    }


}
