/*
 * A named group of extensions, readable singly by id or all together.
 */
package com.belrofen.mercury.extension.core;

public interface ExtensionPoint {

    String getName();
	
	Extension getExtension(String extensionId);
	
	Extension[] getExtensions();
	
	String getLabel();
	
	boolean isValid();
}
