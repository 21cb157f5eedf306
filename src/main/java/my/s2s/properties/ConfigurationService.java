/*
 * Spring bean that answers key lookups from the Properties bean named algoProperties. A key it
 * lacks yields null, as java.util.Properties returns.
 */
package my.s2s.properties;

import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ConfigurationService {
	
	@Resource(name = "algoProperties")
	private Properties myProperties;
	

	@PostConstruct
	public void init() {
	}
	
	public String getProperty(String key) {
		return myProperties.getProperty(key);
	}
}
