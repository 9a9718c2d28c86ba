/*
 * Splits text on a literal delimiter string, unlike String.split, which takes a regex.
 */
package com.bravinix.incuba.trayicon.printer.util;

import java.util.ArrayList;
import java.util.List;

public class StringHelper {

	/**
	 * The pieces between the delimiters, in order; empty pieces are left out, e.g. "@" and
	 * "@{INIT}@{LF}" give ["{INIT}", "{LF}"].
	 */
	public static String[] parseDividedStringIntoArray(String delimiter, String text) {
		List<String> partes = new ArrayList<String>();
		int inicio = 0;
		int fin;
		while ((fin = text.indexOf(delimiter, inicio)) != -1) {
			if (fin > inicio)
				partes.add(text.substring(inicio, fin));
			// The delimiter must not be empty: indexOf would keep returning inicio and the loop
			// would never end.
			inicio = fin + delimiter.length();
		}
		// Text with no delimiter yields one piece, and empty text yields an empty array.
		if (inicio < text.length())
			partes.add(text.substring(inicio));
		return partes.toArray(new String[0]);
	}
}
