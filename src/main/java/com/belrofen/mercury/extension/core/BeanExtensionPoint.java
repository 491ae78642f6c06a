/*
 * Default extension point: keeps extensions keyed by name and hands out a priority-sorted array
 * that is built on first request and discarded whenever an extension is added.
 */
package com.belrofen.mercury.extension.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanExtensionPoint implements ExtensionPoint {
	
	private Map<String, Extension> extensionMap =new ConcurrentHashMap<String, Extension>();
	
	/**
	 * Cached sorted view, null when stale or when no extension exists, so callers then get null.
	 */
	private Extension[] extensionArray;
	
	private String name;
	
	private boolean valid = true;
	
	private String label;

	public Extension getExtension(String extensionId) {
		if(extensionId == null){
			return null;
		}
		return extensionMap.get(extensionId);
	}

	public synchronized Extension[] getExtensions() {
		if(null == extensionArray && extensionMap.size() > 0){
			if(extensionMap.size() > 0 ){
				Extension[] ret = extensionMap.values().toArray(new Extension[extensionMap.size()]);
				// 按优先级升序排序
				for (int i = 0; i < ret.length; i++) {
					// Exchange sort: each pass leaves the smallest remaining priority at i, e.g.
					// 5,3,7 becomes 3,5,7; equal priorities keep no guaranteed order.
					for (int j =i +1; j < ret.length; j++) {
						Extension exti = ret[i];
						Extension extj = ret[j];
						if(extj.getPriority() < exti.getPriority()){
							ret[j] = ret[i];
							ret[i] = extj;
						}
					}
				}
				extensionArray = ret;
			}
		}
		return extensionArray;
	}


	public String getName() {
		return name;
	}
	
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public synchronized void addExtensions(Extension extension){
		// A later extension with the same name replaces the earlier one; the name must not be null
		// because the concurrent map rejects null keys.
		if(extensionMap.get(extension.getName()) != null){
			System.out.println("extension refresh:" +extension.getName());
		}
		extensionMap.put(extension.getName(),extension);
		this.extensionArray = null;
	}
	
	public String getLabel() {
		return label;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * @param valid the valid to set
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}
