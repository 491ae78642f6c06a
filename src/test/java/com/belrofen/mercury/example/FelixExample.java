package com.belrofen.mercury.example;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

import com.belrofen.mercury.MercuryPlatform;
import com.belrofen.mercury.extension.core.MercuryExtensionPlatform;

/**
 * The example's start. It plays the host's part, an embedded Apache Felix that installs and
 * starts the project's bundle, and the Spring-DM extender's part, publishing a Spring context
 * as an ApplicationContext service.
 */
public class FelixExample {

	/**
	 * Boot delegation of com.belrofen.mercury lets the bundle and this launcher share one copy of
	 * the static state.
	 */
	public static Framework startFelix() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
		// The cache is cleared on first init, so bundles cached by an earlier run are not
		// installed again.
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// The system bundle exports the classpath's Spring packages, so the bundle and this
		// launcher share one ApplicationContext type.
		config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
				"org.springframework.beans,org.springframework.beans.factory,org.springframework.context");
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "com.belrofen.mercury,com.belrofen.mercury.*");
		// Boot delegation then goes to the framework's class loader, which holds
		// com.belrofen.mercury, rather than to the boot class path.
		config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
		Framework felix = new Felix(config);
		felix.start();
		return felix;
	}

	public static Bundle startBundle(Framework felix) throws Exception {
		// "reference:" runs the bundle in place from target/classes, so those classes must be
		// built first.
		Bundle bundle = felix.getBundleContext().installBundle("reference:" + new File("target/classes").toURI());
		bundle.start();
		return bundle;
	}

	/**
	 * Publishes a context holding one singleton, as a Spring-DM extender would.
	 */
	public static void publishContext(BundleContext context, String beanName, Object bean) {
		GenericApplicationContext applicationContext = new GenericApplicationContext();
		applicationContext.getBeanFactory().registerSingleton(beanName, bean);
		// The context is refreshed before registering, because beans cannot be fetched from an
		// unrefreshed context.
		applicationContext.refresh();
		// The service is registered under the given context, so with these callers the system
		// bundle owns it and it outlives the project bundle.
		context.registerService(ApplicationContext.class.getName(), applicationContext, null);
	}

	public static void main(String[] args) throws Exception {
		Framework felix = startFelix();
		Bundle bundle = startBundle(felix);
		new ClassPathXmlApplicationContext("example-context.xml");
		publishContext(felix.getBundleContext(), "serviceBean", "a bean of the ApplicationContext service");
		System.out.println("localBean: " + MercuryPlatform.getBean("localBean"));
		System.out.println("serviceBean: " + MercuryPlatform.getBean("serviceBean"));
		System.out.println("example.greeters: "
				+ Arrays.toString(MercuryExtensionPlatform.getExtensionInstance("example.greeters")));
		bundle.stop();
		System.out.println("serviceBean after the bundle stopped: " + MercuryPlatform.getBean("serviceBean"));
		felix.stop();
		felix.waitForStop(0);
	}
}
