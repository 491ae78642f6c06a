package com.belrofen.mercury.extension.core;

/**
 * Contract for one contribution to an extension point, identified by name within that point.
 */
public interface Extension {
	
	//return extension instance.
	Object getExtensionInstance();
	
	String getLabel();

	String getName();

	/**
	 * point or extension point id
	 * @return String
	 */
	String getExtensionPointName();

	boolean isValid();
	
	int getPriority();
}
