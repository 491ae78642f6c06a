/*
 * Describes one extension as a bean: a target object, the name of the extension point it joins, a
 * label, a validity flag and a priority defaulting to 5, where lower values sort first. Calling
 * init adds it to the shared registry.
 */
package com.belrofen.mercury.extension.core;

public class BeanExtension implements Extension{

	private boolean valid = true;
	
	private String extensionPointName;
	
	private String name;
	
	private String label;
	
	private int priority = 5;
	
	private Object extensionInstance;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	
	public void init(){
		MercuryExtensionPlatform.registryExtension(this);
	}
	
	public Object getExtensionInstance() {
		return extensionInstance;
	}

	public boolean isValid() {
		return valid;
	}

	public String getExtensionPointName() {
		return extensionPointName;
	}

	public String getName() {
		return name;
	}

	public void setExtensionInstance(Object extensionInstance) {
		this.extensionInstance = extensionInstance;
		autosetName();
	}

	public String getLabel() {
		return label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setExtensionPointName(String extensionPointName) {
		this.extensionPointName = extensionPointName;
		autosetName();
	}
	
	private void autosetName(){
		if(null == name && (null != extensionPointName && null != extensionInstance)){
			// Both setters call this, so the name is derived whichever of them runs last, and only
			// if no name was given; point "menu" with an instance of a.B yields "menua.B", with no
			// separator.
			name = new StringBuilder(extensionPointName).append(extensionInstance.getClass().getName()).toString();
		}
	}

}
