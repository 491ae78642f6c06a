/*
 * Registers extensions and extension points and returns the extensions of a point, optionally
 * narrowed by a filter string.
 */
package com.belrofen.mercury.extension.core;

public interface ExtensionRegistry {
	
	Extension[] getExtensionFor(String extensionPointId);

	Extension[] getExtensionFor(String extensionPointId,String filter);

	void registryExtension(Extension extension);
	
	void registryExtensionPoint(ExtensionPoint extensionPoint);
	
}
