/*
 * Checks that MercuryPlatform.getBean finds beans in Spring contexts, either local or published as
 * services of an embedded Felix framework, and that it returns null for a name no context holds or
 * once the project's bundle has stopped.
 */
package com.belrofen.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.belrofen.mercury.example.FelixExample;

public class MercuryPlatformTest {

	@Test
	public void findsServiceBeansOnlyWhileTheBundleRuns() throws Exception {
		Framework felix = FelixExample.startFelix();
		try {
			Bundle bundle = FelixExample.startBundle(felix);
			FelixExample.publishContext(felix.getBundleContext(), "bundleTestBean", "service bean");
			assertEquals("service bean", MercuryPlatform.getBean("bundleTestBean"));
			// The service was registered through the framework's own context, so it stays
			// registered after this call; the null expected next comes from the stopped bundle
			// alone.
			bundle.stop();
			assertNull(MercuryPlatform.getBean("bundleTestBean"));
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the framework running, and
			// waitForStop(0) waits with no time limit until it has stopped.
			felix.stop();
			felix.waitForStop(0);
		}
	}

	@Test
	public void fallsThroughTheLocalFactoryAndEveryServiceContext() throws Exception {
		Framework felix = FelixExample.startFelix();
		try {
			FelixExample.startBundle(felix);
			new ClassPathXmlApplicationContext("example-context.xml");
			FelixExample.publishContext(felix.getBundleContext(), "inFirst", "first");
			FelixExample.publishContext(felix.getBundleContext(), "inSecond", "second");
			assertEquals("a bean of the local context", MercuryPlatform.getBean("localBean"));
			assertEquals("first", MercuryPlatform.getBean("inFirst"));
			assertEquals("second", MercuryPlatform.getBean("inSecond"));
			assertNull(MercuryPlatform.getBean("heldByNone"));
		} finally {
			felix.stop();
			felix.waitForStop(0);
		}
	}
}
