/*
 * Gives the printer code Base64 decoding through core.Base64.
 */
package com.bravinix.incuba.trayicon.printer.util;

import com.bravinix.incuba.trayicon.core.Base64;

public class CodificacionUtils {

	public static byte[] decodeBase64ByteArray(String data) {
		return Base64.decode(data);
	}
}
