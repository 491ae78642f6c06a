/*
 * Static entry point that forwards every lookup and registration to the shared registry singleton,
 * so callers never hold the registry themselves.
 */
package com.belrofen.mercury.extension.core;

public class MercuryExtensionPlatform {
	
	
	
	public static Extension[] getExtensionFor(String extensionPointId){
		return getRegistry().getExtensionFor(extensionPointId);
		
	}
	
	public static Object[] getExtensionInstance(String extensionPointId){
		Extension[] extensions = getExtensionFor(extensionPointId);
		Object[] ret = null;
		// The instances keep the point's priority order; an unknown or empty point yields null
		// rather than an empty array.
		if(extensions!=null){
			ret = new Object[extensions.length];
			for (int i = 0; i < extensions.length; i++) {
				ret[i] = extensions[i].getExtensionInstance();
			}
		}
		return ret;
	}
	
	public static void registryExtension(Extension extension){
		 getRegistry().registryExtension(extension);
	}
	
	public static void registryExtension(ExtensionPoint extensionPoint){
		 getRegistry().registryExtensionPoint(extensionPoint);
	}
	
	private static ExtensionRegistry getRegistry(){
		return ExtensionRegistryImpl.getExtensionRegistryInstance();
	}
	
	
}
