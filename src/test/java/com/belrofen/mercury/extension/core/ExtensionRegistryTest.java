/*
 * Exercises the static extension registry behind MercuryExtensionPlatform and
 * ExtensionRegistryImpl with extensions declared in Spring XML, extensions built in code before
 * their point exists, and filtered lookups. The registry outlives each test, so each test uses its
 * own point name to keep its results apart.
 */
package com.belrofen.mercury.extension.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ExtensionRegistryTest {

	/**
	 * The tests find the extension after init alone, with no other registration call; label may be
	 * null.
	 */
	private static BeanExtension extension(String pointName, String name, int priority, String label) {
		BeanExtension extension = new BeanExtension();
		extension.setExtensionPointName(pointName);
		extension.setName(name);
		extension.setPriority(priority);
		extension.setLabel(label);
		extension.init();
		return extension;
	}

	@Test
	public void extensionsDeclaredInSpringXmlComeInPriorityOrder() {
		new ClassPathXmlApplicationContext("example-context.xml");
		// A lower priority number comes first, so the priority 1 greeter precedes the priority 9
		// one.
		assertEquals("[greeter with priority 1, greeter with priority 9]",
				Arrays.toString(MercuryExtensionPlatform.getExtensionInstance("example.greeters")));
		assertEquals("example.greetersjava.lang.StringBuilder",
				MercuryExtensionPlatform.getExtensionFor("example.greeters")[0].getName());
		assertNull(MercuryExtensionPlatform.getExtensionInstance("test.noSuchPoint"));
	}

	@Test
	public void pointRegisteredLaterTakesEarlierExtensionsAndNeedsAName() {
		BeanExtension extension = extension("test.late", "early", 5, null);
		BeanExtensionPoint point = new BeanExtensionPoint();
		point.setName("test.late");
		// The extension was built before this point existed, and registering the point is expected
		// to take it up.
		MercuryExtensionPlatform.registryExtension(point);
		assertSame(extension, point.getExtension("early"));
		assertArrayEquals(new Extension[] { extension }, MercuryExtensionPlatform.getExtensionFor("test.late"));
		try {
			MercuryExtensionPlatform.registryExtension(new BeanExtensionPoint());
			fail("a point with no name was registered");
		} catch (InvalidRegistryObjectException expected) {
		}
	}

	@Test
	public void filteredLookupMatchesExtensionProperties() {
		BeanExtension low = extension("test.filter", "low", 9, "third");
		BeanExtension middle = extension("test.filter", "middle", 5, "second");
		BeanExtension high = extension("test.filter", "high", 1, "first");
		ExtensionRegistry registry = ExtensionRegistryImpl.getExtensionRegistryInstance();
		// Filters use LDAP syntax on extension properties: priority<=5 keeps high (1) and middle
		// (5) in priority order and drops low (9).
		assertArrayEquals(new Extension[] { high, middle }, registry.getExtensionFor("test.filter", "(priority<=5)"));
		assertArrayEquals(new Extension[] { low }, registry.getExtensionFor("test.filter", "(label=third)"));
		// The missing closing parenthesis makes the filter malformed, and the lookup then returns
		// null instead of throwing.
		assertNull(registry.getExtensionFor("test.filter", "(label=third"));
	}
}
