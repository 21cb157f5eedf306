package my.s2s.spring;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The program's start: one Spring context, built from applicationContext.xml on first use, that
 * hands out the beans by name.
 */
public class ApplicationContext {

	private static ApplicationContext instance;

	private final ClassPathXmlApplicationContext context;

	private ApplicationContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		context.registerShutdownHook();
	}

	public static synchronized ApplicationContext getInstance() {
		if (instance == null) {
			instance = new ApplicationContext();
		}
		return instance;
	}

	public Object getBean(String name) {
		return context.getBean(name);
	}
}
