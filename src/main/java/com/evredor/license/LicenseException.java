package com.evredor.license;

/**
 * Thrown when the license can not be loaded or does not allow the use.
 */
public class LicenseException extends RuntimeException {
	public LicenseException(String message){
		super(message);
	}
	public LicenseException(String message, Throwable cause){
		super(message, cause);
	}
}
