package com.belrofen.mercury.extension.core;

public class MercuryExtensionPlatform {
	
	
	
	public static Extension[] getExtensionFor(String extensionPointId){
		return getRegistry().getExtensionFor(extensionPointId);
		
	}
	
	/**
	 * Returns null, not an empty array, when the point is unknown or has no extensions; order
	 * follows priority.
	 */
	public static Object[] getExtensionInstance(String extensionPointId){
		Extension[] extension = getExtensionFor(extensionPointId);
		Object[] ret = null;
		if(extension!=null){
			ret = new Object[extension.length];
			for (int i = 0; i < extension.length; i++) {
				ret[i] = extension[i].getExtensionInstance();
			}
			return ret;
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
