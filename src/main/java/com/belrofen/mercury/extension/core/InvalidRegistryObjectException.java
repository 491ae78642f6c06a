/*
 * Unchecked exception for registry objects that cannot be accepted, thrown when an extension point
 * has no name.
 */
package com.belrofen.mercury.extension.core;

public class InvalidRegistryObjectException extends RuntimeException {
	
	private static final long serialVersionUID = -5659357361113186655L;

	private static final String message = "Invalid registry object";

	public InvalidRegistryObjectException(){
        super(message);
    }

    public InvalidRegistryObjectException(String message){
        super(message);
     }
}
