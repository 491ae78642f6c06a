/*
 * Resolves a bean by name, first through the local Spring factory and then through every Spring
 * application context published as an OSGi service, using the bundle context set by the activator.
 */
package com.belrofen.mercury;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.springframework.context.ApplicationContext;

public class MercuryPlatform {
	
	protected static BundleContext context = null;
	
	public static Object getBean(String name){
		Object ret = MercuryBeanFactory.getLocalBean(name);
		if(ret == null){
			try {
				ApplicationContext[] contextArray = getSpringContext();
				if(null != contextArray && contextArray.length > 0){
					for (ApplicationContext applicationContext : contextArray) {
						// Contexts are tried in the order the service registry returned them; the
						// first one holding the name wins, otherwise the result is null.
						ret = applicationContext.containsBean(name) ? applicationContext.getBean(name) : null;
						if(null != ret){
							return ret;
						}
					}
				}
			} catch (InvalidSyntaxException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	private static ApplicationContext[] getSpringContext() throws InvalidSyntaxException{
		// Before the bundle starts or after it stops there is no context, so only local beans
		// resolve.
		if(null == context){
			return null;
		}
		ApplicationContext[] ret = null;
        ServiceReference[] sr = context.getServiceReferences(ApplicationContext.class.getName(), null);
        if(null != sr && sr.length > 0){
        	ret = new ApplicationContext[sr.length];
        	for (int i=0; i < sr.length; i++) {
    			ServiceReference serviceReference = sr[i];
    			ret[i] = (ApplicationContext)context.getService(serviceReference);
    			context.ungetService(serviceReference);
    		}
        }
		return ret;
	}
}
