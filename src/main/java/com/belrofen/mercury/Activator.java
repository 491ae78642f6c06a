/*
 * Keeps the OSGi bundle context in MercuryPlatform while this bundle runs and clears it on stop,
 * ending OSGi lookups.
 */
package com.belrofen.mercury;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator{

	public void start(BundleContext context) throws Exception {
		MercuryPlatform.context = context;
	}

	public void stop(BundleContext context) throws Exception {
		MercuryPlatform.context = null;
	}
}
