/*
 * Maps a printer type code to an implementation: "POS" gives DefaultPrinter and "LASER" gives
 * LaserPrinter. Any other code, including null, throws.
 */
package com.bravinix.incuba.trayicon.printer;

public class FactoryPrinter {

	public static AbstractPrinter get(String code) throws Exception {
		if ("POS".equals(code)) {
			return new DefaultPrinter();
		} 
		else if ("LASER".equals(code)) {
			return new LaserPrinter();
		}
		else
			throw new Exception("Tipo de impresora " + code + " no encontrada.");

	}

}
