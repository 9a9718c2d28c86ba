/*
 * Decodes standard Base64 text to bytes; invalid input throws IllegalArgumentException.
 */
package com.bravinix.incuba.trayicon.core;

public class Base64 {

	public static byte[] decode(String texto) {
		return java.util.Base64.getDecoder().decode(texto);
	}
}
