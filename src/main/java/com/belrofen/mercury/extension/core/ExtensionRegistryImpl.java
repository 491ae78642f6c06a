/*
 * Keeps every extension point in a concurrent map keyed by point name, shared through one eagerly
 * created instance. Registering an extension before its point exists creates a default
 * BeanExtensionPoint for it, and registering a point later under the same name carries those
 * extensions over. Lookups delegate to the point's own sorted array, and the filtered lookup tests
 * each extension's fields with an OSGi LDAP filter.
 */
package com.belrofen.mercury.extension.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

public class ExtensionRegistryImpl implements ExtensionRegistry {

	private static ExtensionRegistry extensionRegistry = new ExtensionRegistryImpl();
	
	
	public static ExtensionRegistry getExtensionRegistryInstance(){
		return extensionRegistry;
	}
	
	private Map<String, ExtensionPoint> pointMap = new ConcurrentHashMap<String, ExtensionPoint>();
	
	public Extension[] getExtensionFor(String extensionPointId) {
		if(null == extensionPointId){
			return null;
		}
		ExtensionPoint point = pointMap.get(extensionPointId);
		Extension[] ret = null;
		if(null != point ){
			ret =  point.getExtensions();
		}
		return ret;
	}

	public synchronized void registryExtension(Extension extension) {
		if(null == extension || extension.getExtensionPointName() == null){
			return;
		}
		
		ExtensionPoint extensionPoint = pointMap.get(extension.getExtensionPointName());
		// Extensions may arrive before their point; a placeholder point gathers them until a real
		// point replaces it.
		if(null == extensionPoint){
			// create default ExtensionPoint.
			extensionPoint = new BeanExtensionPoint();
			pointMap.put(extension.getExtensionPointName(), extensionPoint);
		}
		// Only BeanExtensionPoint accepts additions, so an extension aimed at any other point type
		// is dropped without notice.
		if(extensionPoint instanceof BeanExtensionPoint){
			((BeanExtensionPoint)extensionPoint).addExtensions(extension);
		}
	}

	/**
	 * Matches the OSGi filter against each extension's name, label, priority, valid and
	 * extensionPointName; returns null when nothing matches or the filter is malformed.
	 */
	public Extension[] getExtensionFor(String extensionPointId, String filter) {
		Extension[] extensionArray = getExtensionFor(extensionPointId);
		if(null == filter || null == extensionArray){
			return extensionArray;
		}
		try {
			Filter osgiFilter = FrameworkUtil.createFilter(filter);
			List<Extension> ret = new ArrayList<Extension>();
			for (Extension extension : extensionArray) {
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("name", extension.getName());
				properties.put("label", extension.getLabel());
				// Priority is boxed as an Integer, so a filter such as
				// (&(valid=true)(priority<=3)) compares it numerically.
				properties.put("priority", extension.getPriority());
				properties.put("valid", extension.isValid());
				properties.put("extensionPointName", extension.getExtensionPointName());
				if(osgiFilter.matches(properties)){
					ret.add(extension);
				}
			}
			// An empty match gives null, just as an unknown point does.
			return ret.isEmpty() ? null : ret.toArray(new Extension[ret.size()]);
		} catch (InvalidSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.belrofen.mercury.extension.core.ExtensionRegistry#registryExtensionPoint(com.belrofen.mercury.extension.core.ExtensionPoint)
	 */
	public synchronized void registryExtensionPoint(ExtensionPoint extensionPoint) {
		if(null == extensionPoint){
			return;
		}
		
		if(extensionPoint.getName() == null){
			throw new InvalidRegistryObjectException("扩展点名称不能为空 "+ extensionPoint.toString());
		}
		ExtensionPoint point = pointMap.get(extensionPoint.getName());
		// Extensions already gathered under the old point are copied into the new one only when
		// the new point is a BeanExtensionPoint; otherwise they are lost when the map entry is
		// replaced.
		if(null != point && extensionPoint instanceof BeanExtensionPoint){
			
			BeanExtensionPoint beanExtensionPoint = (BeanExtensionPoint)extensionPoint;
			
			Extension[] extensionArray = point.getExtensions();
			if(extensionArray != null && extensionArray.length > 0){
				
				for (Extension extension : extensionArray) {
					beanExtensionPoint.addExtensions(extension);
				}
			}
		}
		pointMap.put(extensionPoint.getName(), extensionPoint);
	}


}
