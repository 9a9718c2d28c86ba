/*
 * Renders an exception's stack trace, causes included, as a String for text logs.
 */
package com.bravinix.incuba.trayicon.core.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtils {

	/**
	 * The stack trace as printed by printStackTrace.
	 */
	public static String getStackTrace(Exception ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
