/*
 * Lazily creates and returns one shared ContextPrinter instance; the class holds no state.
 */
package com.bravinix.incuba.trayicon.printer;

public class ContextPrinter {

	private static ContextPrinter instance;

	private ContextPrinter() {

	}

	public static ContextPrinter getInstance() {
		if (instance == null)
			instance = new ContextPrinter();
		return instance;
	}

}
