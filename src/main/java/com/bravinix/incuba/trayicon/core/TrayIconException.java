/*
 * Unchecked error with a message and optional cause, which DatacenterHTTPServer sends back as a
 * 500 body.
 */
package com.bravinix.incuba.trayicon.core;

/**
 * Error whose message is returned to the caller of the service.
 */
@SuppressWarnings("serial")
public class TrayIconException extends RuntimeException {

	public TrayIconException(String mensaje) {
		super(mensaje);
	}

	public TrayIconException(String mensaje, Exception ex) {
		super(mensaje, ex);
	}
}
