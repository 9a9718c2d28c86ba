/*
 * Contract for running a parsed Command against an AbstractPrinter.
 */
package com.bravinix.incuba.trayicon.printer.poscommand;

import com.bravinix.incuba.trayicon.printer.AbstractPrinter;

public interface Executor {
	
	public void execute(Command data, AbstractPrinter printer);

}
