/*
 * Stand-in for the outside backend library com.cc.backend (not to be had): the failure of a
 * backend service call. Unchecked, because some callers catch it and others call the services
 * without a try block.
 */
package com.cc.backend.exception;

public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
