/*
 * Returns the first parameter's text as bytes in the platform default charset, as literal text
 * with no command prefix.
 */
package com.bravinix.incuba.trayicon.printer.poscommand.epson;

import com.bravinix.incuba.trayicon.printer.poscommand.AbstractPosCommand;

public class NTCommand extends AbstractPosCommand{
	
	@Override
	public byte[] getPosCommand(String... params) {
		byte[] bytes = params[0].getBytes();
	    return bytes;
	}
}
